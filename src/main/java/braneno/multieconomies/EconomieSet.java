/*
 * Handles "/<economy> set <player> <amount>" and "/<economy> setall <amount>" for every economy
 * under "Config.Economies" by reading the raw command text before the server runs it. For each
 * economy it loads the configured messages, applies HexColor and fills in %economy_name%. It then
 * compares the first word with "/<economy>" and branches on the argument count. Allowed calls
 * overwrite balances in the shared player data and save it at once, and cancelling the event keeps
 * the server from running the command itself.
 */
package braneno.multieconomies;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import braneno.multieconomies.utils.HexColor;

public class EconomieSet implements Listener {

    private final MultiEconomies main;

    public EconomieSet(MultiEconomies main){
        this.main = main;
    }

    @EventHandler
    public void readEconomies(PlayerCommandPreprocessEvent event){
        FileConfiguration config = main.getConfig();
        FileConfiguration data = main.getPlayerdata();
        Player player = event.getPlayer();
        String getCommand = event.getMessage();
        // Splitting on single spaces turns "/gold set Steve 50" into four parts, while doubled
        // spaces add empty parts and change the count.
        String[] splitCommand = getCommand.split(" ");
        HexColor hexColor = new HexColor();

        for(String commandSection : config.getConfigurationSection("Config.Economies").getKeys(false)){
            // Each economy has its own permission node, so a player may be able to set one economy
            // but not another.
            String permissionAdmin = config.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-set");

            // replaceAll reads its first argument as a regex; "%economy_name%" has no special
            // characters, so it matches literally.
            String permissionNoPermission = hexColor.hex(config.getString("Config.Economies." + commandSection + ".Messages.Others.economy-no-permission").replaceAll("%economy_name%", commandSection));

            String economySetUSE = hexColor.hex(config.getString("Config.Economies." + commandSection + ".Messages.Set.economy-set-incorrect").replaceAll("%economy_name%", commandSection));

            String economySetR = hexColor.hex(config.getString("Config.Economies." + commandSection + ".Messages.Set.economy-set"));
            String economySet = economySetR.replaceAll("%economy_name%", commandSection);

            String economySetToPlayerR = hexColor.hex(config.getString("Config.Economies." + commandSection + ".Messages.Set.economy-message-to-player"));
            String economySetToPlayer = economySetToPlayerR.replaceAll("%economy_name%", commandSection);

            String economySetAllUSE = hexColor.hex(config.getString("Config.Economies." + commandSection + ".Messages.Set.economy-set-all-incorrect").replaceAll("%economy_name%", commandSection));

            String economySetAllR = hexColor.hex(config.getString("Config.Economies." + commandSection + ".Messages.Set.economy-set-all"));
            String economySetAll = economySetAllR.replaceAll("%economy_name%", commandSection);

            String offlinePlayerR = hexColor.hex(config.getString("Config.Economies." + commandSection + ".Messages.Others.economy-player-offline"));
            String offlinePlayer = offlinePlayerR.replaceAll("%economy_name%", commandSection);

            // A bare "/<economy>" is cancelled without any message; because this branch takes
            // length 1, the branches below read splitCommand[1] only when it exists.
            if(splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand.length == 1){
                event.setCancelled(true);

            } else if(splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand[1].equalsIgnoreCase("set")){
                // Two or three parts is a set with missing arguments; without the permission only
                // the message is sent and the event stays uncancelled, so the command goes on to
                // the server.
                if(splitCommand.length == 2 || splitCommand.length == 3){
                    if(player.hasPermission(permissionAdmin)){
                        event.setCancelled(true);
                        event.getPlayer().sendMessage(economySetUSE);
                    } else {
                        event.getPlayer().sendMessage(permissionNoPermission);
                    }
                } else if(splitCommand.length == 4){
                    // Exactly four parts; five or more match no branch, and the command passes
                    // through unchanged.
                    event.setCancelled(true);
                    if(player.hasPermission(permissionAdmin)){
                        // Check player
                        Player onlinePlayer = Bukkit.getPlayer(splitCommand[2]);
                        // Bukkit.getPlayer looks among online players, so null means no online
                        // player was found for the typed name.
                        if(onlinePlayer == null){
                            event.getPlayer().sendMessage(offlinePlayer);
                        } else {
                            String playerOnline = Bukkit.getPlayer(splitCommand[2]).getName();
                            // Only a found player whose name equals the typed name, ignoring case,
                            // is changed; any other result gets the offline message.
                            if(playerOnline.equalsIgnoreCase(splitCommand[2])){
                                // A non-numeric amount such as "abc" makes parseFloat throw here,
                                // before any message is sent or value written; "1e3" parses as
                                // 1000.
                                float amount = Float.parseFloat(splitCommand[3]);
                                String getUUID = String.valueOf(Bukkit.getPlayer(splitCommand[2]).getUniqueId());
                                Player setPlayer = Bukkit.getPlayer(splitCommand[2]);
                                // The messages echo the typed amount, so "050" appears as "050"
                                // while 50.0 is stored.
                                event.getPlayer().sendMessage(economySet.replaceAll("%player%", splitCommand[2]).replaceAll("%amount%", splitCommand[3]));
                                setPlayer.sendMessage(economySetToPlayer.replaceAll("%amount%", splitCommand[3]));
                                // The balance is replaced, not added to, and is stored as a float.
                                data.set("Players." + getUUID + "." + commandSection, amount);
                                main.savePlayerdata();
                            } else {
                                event.getPlayer().sendMessage(offlinePlayer);
                            }
                        }
                    } else {
                        event.getPlayer().sendMessage(permissionNoPermission);
                    }
                }
            } else if(splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand[1].equalsIgnoreCase("setall")){
                // "setall" with no amount only shows the usage text to senders who have the
                // permission.
                if(splitCommand.length == 2){
                    if(player.hasPermission(permissionAdmin)){
                        event.setCancelled(true);
                        event.getPlayer().sendMessage(economySetAllUSE);
                    } else {
                        event.getPlayer().sendMessage(permissionNoPermission);
                    }
                } else if(splitCommand.length == 3){
                    // Exactly three parts; extra words leave the command to pass through
                    // untouched.
                    event.setCancelled(true);
                    if(player.hasPermission(permissionAdmin)){
                        // Parsed before the confirmation, so a bad amount throws before anything
                        // is sent or set.
                        float amount = Float.parseFloat(splitCommand[2]);
                        event.getPlayer().sendMessage(economySetAll.replaceAll("%amount%", splitCommand[2]));
                        // Only players who are online now are set, so stored records of offline
                        // players keep their balances; the file is saved after each player.
                        for(Player playerSetAll : Bukkit.getOnlinePlayers()){
                            String getUUID = String.valueOf(playerSetAll.getUniqueId());

                            playerSetAll.sendMessage(economySetToPlayer.replaceAll("%amount%", splitCommand[2]));
                            data.set("Players." + getUUID + "." + commandSection, amount);
                            main.savePlayerdata();
                        }
                    } else {
                        event.getPlayer().sendMessage(permissionNoPermission);
                    }
                }
            }
        }
    }
}
