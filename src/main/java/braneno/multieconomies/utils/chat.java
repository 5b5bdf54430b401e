/*
 * Converts '&' colour codes to Bukkit chat colours and prints messages to the server console.
 */
package braneno.multieconomies.utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class chat {

    public void consoleMessage(String message) {
        Bukkit.getConsoleSender().sendMessage(chatColor(message));
    }

    public String chatColor(String message) {
        // For example '&aHi' becomes green Hi, while an '&' without a valid code character stays
        // as typed.
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
