package braneno.multieconomies.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

public class HexColor {

    /**
     * Only exactly six hex digits after '#' match; "#FFF" stays as text.
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("#[a-fA-F0-9]{6}");

    public String hex(String message) {
        // Turns each #RRGGBB into the server's hex colour code, then translates '&' codes.
        String colored = HEX_PATTERN.matcher(message).replaceAll(match -> Matcher.quoteReplacement(ChatColor.of(match.group()).toString()));
        return ChatColor.translateAlternateColorCodes('&', colored);
    }
}
