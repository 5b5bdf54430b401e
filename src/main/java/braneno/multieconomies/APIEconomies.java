/*
 * Serves PlaceholderAPI values that show a player's balance in one economy, read from the shared
 * player data where balances sit under "Players.<uuid>.<economy>". Each request walks the keys
 * stored for the player and returns on the first identifier form that matches. The forms give a
 * truncated whole number, a locale currency string, a FormatNumbers rendering or the raw stored
 * text. Identifiers that match no stored key give null.
 */
package braneno.multieconomies;

import java.text.NumberFormat;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import braneno.multieconomies.utils.FormatNumbers;

public class APIEconomies extends PlaceholderExpansion {

    private final MultiEconomies main;

    public APIEconomies(MultiEconomies main) {
        this.main = main;
    }
    @Override
    public boolean persist() {
        // Returning true keeps the expansion registered when PlaceholderAPI reloads its
        // expansions.
        return true;
    }

    @Override
    public boolean canRegister(){
        return true;
    }

    @Override
    public String getAuthor(){
        return "ExampleAuthor";
    }

    @Override
    public String getIdentifier(){
        return "vmultieconomies";
    }

    @Override
    public String getVersion(){
        // The version reported is the plugin's own, taken from its description file.
        return main.getDescription().getVersion();
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier){
        // With no player there is no balance to look up, so an empty string is returned instead of
        // null.
        if (player == null){
            return "";
        }

        FileConfiguration data = main.getPlayerdata();
        String getUUID = String.valueOf(player.getPlayer().getUniqueId());
        FormatNumbers format = new FormatNumbers();

        // The player's section must already exist, as Data creates it on join; its keys include
        // "name" besides the economies, and matching ignores case.
        for(String economies : data.getConfigurationSection("Players." + getUUID).getKeys(false)) {
            if(identifier.equalsIgnoreCase("balance_" + economies)){
                String getBalance = data.getString("Players." + getUUID + "." + economies);
                float balance = Float.parseFloat(getBalance);
                // The cast truncates toward zero, so 12.9 shows as "12" and -3.7 as "-3".
                int balanceInt = (int) balance;

                // %vmultieconomies_balance_<economy>%
                // Player Balance

                return String.valueOf(balanceInt).replace("$", "");
            }

            if(identifier.equalsIgnoreCase("balance_" + economies + "_commas")){
                String getBalance = data.getString("Players." + getUUID + "." + economies);
                float balance = Float.parseFloat(getBalance);
                // The default locale decides the symbol and separators; only "$" is removed, so
                // 1234.5 shows as "1,234.50" in a US locale.
                NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

                // %vmultieconomies_balance_<economy>_commas%
                // Player Balance

                return currencyFormat.format(balance).replace("$", "");
            }

            if(identifier.equalsIgnoreCase("balance_" + economies + "_formatted")){
                String getBalance = data.getString("Players." + getUUID + "." + economies);
                // The stored text is parsed to a float, and FormatNumbers decides the shape of
                // this form.
                float balance = Float.parseFloat(getBalance);

                // %vmultieconomies_balance_<economy>_formatted%
                // Player Balance

                return format.formatValue(balance);
            }

            if(identifier.equalsIgnoreCase("balance_" + economies + "_decimal")){
                // The stored value is returned as text without parsing, such as "12.5", or "0" for
                // an account Data has just created.
                String getBalance = data.getString("Players." + getUUID + "." + economies);

                // %vmultieconomies_balance_<economy>_decimal%
                // Player Balance

                return getBalance.replace("$", "");
            }
        }

        // Null tells PlaceholderAPI that this identifier is not handled here.
        return null;
    }
}
