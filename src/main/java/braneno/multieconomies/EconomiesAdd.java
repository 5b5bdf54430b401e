/*
 * Handles "/<economy> add <player> <amount>" and "/<economy> addall <amount>" by reading the
 * command text before the server runs it. For each economy it uses the same message loading,
 * argument counts and permission flow as EconomieSet, but with the add permission and message
 * keys. Each allowed call reads the stored balance as text, parses it, adds the amount and writes
 * the float sum back. The player data is saved after each write.
 */
package braneno.multieconomies;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import braneno.multieconomies.utils.HexColor;

public class EconomiesAdd implements Listener {

    private final MultiEconomies main;

    public EconomiesAdd(MultiEconomies main){
        this.main = main;
    }

    @EventHandler
    public void readEconomies(PlayerCommandPreprocessEvent event){
        FileConfiguration config = main.getConfig();
        FileConfiguration data = main.getPlayerdata();
        Player player = event.getPlayer();
        String getCommand = event.getMessage();
        String[] splitCommand = getCommand.split(" ");
        HexColor hexColor = new HexColor();

        for(String commandSection : config.getConfigurationSection("Config.Economies").getKeys(false)){
            // The add permission is separate from the set permission, so one may be granted
            // without the other.
            String permissionAdmin = config.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-add");

            String permissionNoPermission = hexColor.hex(config.getString("Config.Economies." + commandSection + ".Messages.Others.economy-no-permission").replaceAll("%economy_name%", commandSection));

            String economyUSE = hexColor.hex(config.getString("Config.Economies." + commandSection + ".Messages.Add.economy-add-incorrect").replaceAll("%economy_name%", commandSection));

            String economyR = hexColor.hex(config.getString("Config.Economies." + commandSection + ".Messages.Add.economy-add"));
            // The confirmation keeps %player% and %amount% for filling in once the target is
            // known.
            String economy = economyR.replaceAll("%economy_name%", commandSection);

            String economyToPlayerR = hexColor.hex(config.getString("Config.Economies." + commandSection + ".Messages.Add.economy-message-to-player"));
            String economyToPlayer = economyToPlayerR.replaceAll("%economy_name%", commandSection);

            String economyAllUSE = hexColor.hex(config.getString("Config.Economies." + commandSection + ".Messages.Add.economy-add-all-incorrect").replaceAll("%economy_name%", commandSection));

            String economyAllR = hexColor.hex(config.getString("Config.Economies." + commandSection + ".Messages.Add.economy-add-all"));
            String economyAll = economyAllR.replaceAll("%economy_name%", commandSection);

            String offlinePlayerR = hexColor.hex(config.getString("Config.Economies." + commandSection + ".Messages.Others.economy-player-offline"));
            String offlinePlayer = offlinePlayerR.replaceAll("%economy_name%", commandSection);

            // The bare command is cancelled with no message; since length 1 is handled here,
            // splitCommand[1] is read below only when it is present.
            if(splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand.length == 1){
                event.setCancelled(true);

            } else if(splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand[1].equalsIgnoreCase("add")){
                // Without the permission the sender gets the message, but the event stays
                // uncancelled and reaches the server.
                if(splitCommand.length == 2 || splitCommand.length == 3){
                    if(player.hasPermission(permissionAdmin)){
                        event.setCancelled(true);
                        event.getPlayer().sendMessage(economyUSE);
                    } else {
                        event.getPlayer().sendMessage(permissionNoPermission);
                    }
                } else if(splitCommand.length == 4){
                    // The event is cancelled before the permission check, so a four-part add never
                    // reaches the server, whether or not it succeeds.
                    event.setCancelled(true);
                    if(player.hasPermission(permissionAdmin)){
                        // Check player
                        Player onlinePlayer = Bukkit.getPlayer(splitCommand[2]);
                        if(onlinePlayer == null){
                            event.getPlayer().sendMessage(offlinePlayer);
                        } else {
                            String playerOnline = Bukkit.getPlayer(splitCommand[2]).getName();
                            // The typed name must equal the found player's name, ignoring case;
                            // otherwise the offline message is sent.
                            if(playerOnline.equalsIgnoreCase(splitCommand[2])){
                                // A non-numeric amount throws here, before the balance is read or
                                // anything is sent; a negative one such as "-5" parses and lowers
                                // the balance.
                                float amount = Float.parseFloat(splitCommand[3]);
                                String getUUID = String.valueOf(Bukkit.getPlayer(splitCommand[2]).getUniqueId());
                                Player getPlayer = Bukkit.getPlayer(splitCommand[2]);
                                // The key normally holds a number that Data set to 0 on join; if
                                // it is missing, getString gives null and parseFloat throws.
                                String getBalance = data.getString("Players." + getUUID + "." + commandSection);
                                // The sum is kept as a float, so a stored "12.5" plus "2.5" gives
                                // 15.0. Above 16777216 whole numbers lose precision, so 16777216
                                // plus 1 stays 16777216.
                                float balance = Float.parseFloat(getBalance) + amount;
                                // Both messages show the typed amount text, not the new balance.
                                event.getPlayer().sendMessage(economy.replaceAll("%player%", splitCommand[2]).replaceAll("%amount%", splitCommand[3]));
                                getPlayer.sendMessage(economyToPlayer.replaceAll("%amount%", splitCommand[3]));
                                data.set("Players." + getUUID + "." + commandSection, balance);
                                main.savePlayerdata();
                            } else {
                                event.getPlayer().sendMessage(offlinePlayer);
                            }
                        }
                    } else {
                        event.getPlayer().sendMessage(permissionNoPermission);
                    }
                }
            } else if(splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand[1].equalsIgnoreCase("addall")){
                // This is the usage message for "addall" without an amount, shown only to senders
                // who have the permission.
                if(splitCommand.length == 2){
                    if(player.hasPermission(permissionAdmin)){
                        event.setCancelled(true);
                        event.getPlayer().sendMessage(economyAllUSE);
                    } else {
                        event.getPlayer().sendMessage(permissionNoPermission);
                    }
                } else if(splitCommand.length == 3){
                    // Exactly three parts; more words match no branch.
                    event.setCancelled(true);
                    if(player.hasPermission(permissionAdmin)){
                        // Parsed before the confirmation, so a bad amount throws before anything
                        // is sent or credited.
                        float amount = Float.parseFloat(splitCommand[2]);
                        event.getPlayer().sendMessage(economyAll.replaceAll("%amount%", splitCommand[2]));
                        // Each online player is credited and saved in turn. If one lacks the key,
                        // parseFloat throws mid-loop, and those already credited keep their new
                        // balances.
                        for(Player playerAll : Bukkit.getOnlinePlayers()){
                            String getUUID = String.valueOf(playerAll.getUniqueId());

                            String getBalance = data.getString("Players." + getUUID + "." + commandSection);
                            float balance = Float.parseFloat(getBalance) + amount;
                            playerAll.sendMessage(economyToPlayer.replaceAll("%amount%", splitCommand[2]));
                            data.set("Players." + getUUID + "." + commandSection, balance);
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
