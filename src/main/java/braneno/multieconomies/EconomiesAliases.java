/*
 * Lets an economy whose "aliases" option is true answer to the names in its "command-aliases"
 * list. A command whose first word is "/<alias>" is cancelled and sent again by the player as
 * "/<economy>" with the rest of the text kept. Chat with a leading slash runs as a command, so the
 * rewritten text fires a fresh preprocess event under the economy's own name.
 */
package braneno.multieconomies;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class EconomiesAliases implements Listener {

    private final MultiEconomies main;

    public EconomiesAliases(MultiEconomies main){
        this.main = main;
    }

    @EventHandler
    public void commandAliases(PlayerCommandPreprocessEvent event){
        FileConfiguration config = main.getConfig();

        for(String economies : config.getConfigurationSection("Config.Economies").getKeys(false)){
            // A missing "aliases" key gives null, which counts as off.
            String optionAliases = config.getString("Config.Economies." + economies + ".aliases");
            List<String> commandAliases = config.getStringList("Config.Economies." + economies + ".command-aliases");
            String getCommand = event.getMessage();
            // A limit of 2 keeps every argument in one part, so "/g set Steve 5" gives "/g" and
            // "set Steve 5".
            String[] splitCommand = getCommand.split(" ", 2);

            if("true".equalsIgnoreCase(optionAliases)){
                for(int i = 0; i < commandAliases.size(); ++i) {

                    // Command Aliases
                    String aliasCommand = commandAliases.get(i);

                    if(splitCommand[0].equalsIgnoreCase("/" + aliasCommand) && splitCommand.length == 1){
                        event.setCancelled(true);
                        event.getPlayer().chat("/" + economies);

                    } else if(splitCommand[0].equalsIgnoreCase("/" + aliasCommand) && splitCommand.length > 1){
                        event.setCancelled(true);
                        // The arguments are passed on unchanged after a single space.
                        event.getPlayer().chat("/" + economies + " " + splitCommand[1]);
                    }
                }
            }
        }
    }
}
