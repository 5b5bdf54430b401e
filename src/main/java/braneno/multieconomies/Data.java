/*
 * Runs on every join to make sure the player has a record. It writes the current name under
 * "Players.<uuid>" and adds a zero balance for each economy under "Config.Economies" that the
 * record lacks, saving the file after each write. Balances already present are not touched, so
 * rejoining keeps them.
 */
package braneno.multieconomies;

import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Data implements Listener {

    private final MultiEconomies main;

    public Data(MultiEconomies main){
        this.main = main;
    }

    @EventHandler
    public void dataRegister(PlayerJoinEvent event) {
        FileConfiguration config = main.getConfig();
        FileConfiguration data = main.getPlayerdata();
        Player player = event.getPlayer();

        // The name is rewritten and saved once per configured economy, which also makes sure the
        // player's section exists before its keys are read below.
        for(String commandSection : config.getConfigurationSection("Config.Economies").getKeys(false)){
            String playerUniqueID = String.valueOf(player.getUniqueId());
            data.set("Players." + playerUniqueID + ".name", event.getPlayer().getName());
            main.savePlayerdata();

            // Both branches add the same missing key for the joining player, so each stored player
            // visited leads to the same result; the second branch only repeats the name.
            for(String getUUID : data.getConfigurationSection("Players").getKeys(false)){
                // The player's own keys, such as name and gold; contains() matches whole keys only.
                Set<String> playerKeys = data.getConfigurationSection("Players." + playerUniqueID).getKeys(false);

                // Check Player Data
                if(getUUID.contains(playerUniqueID)){
                    if(!playerKeys.contains(commandSection)){
                        data.set("Players." + playerUniqueID + "." + commandSection, 0);
                        main.savePlayerdata();
                    }

                } else {
                    // Create Player Data
                    data.set("Players." + playerUniqueID + ".name", player.getPlayer().getName());
                    if(!playerKeys.contains(commandSection)){
                        data.set("Players." + playerUniqueID + "." + commandSection, 0);
                        main.savePlayerdata();
                    }
                }
            }
        }
    }
}
