/*
 * Runs the /vme admin command: it reloads the plugin config, changes per-economy balances for one
 * named player or for every online player, and hands out configured economy items. onCommand first
 * splits on the sender. Anything that is not a Player gets its replies on the server console,
 * while a Player must hold vmultieconomies.admin and gets replies in chat, and both halves run the
 * same chain of subcommands. Each subcommand resolves a player's UUID, lists the keys under
 * Players.<uuid> in the data file from main.getPlayerdata(), matches the typed economy name
 * ignoring case, writes a float and calls main.savePlayerdata(). Message and item templates come
 * from Config.Economies.<economy> in main.getConfig(), and emptySlotSpace backs the room checks of
 * the give subcommands.
 */
package braneno.multieconomies;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Keeps no state between commands beyond the plugin reference, so each call to onCommand reads the
 * config and the player data afresh.
 */
public class EconomiesGCommands implements CommandExecutor {

    /**
     * Plugin instance that supplies the config, the player data and savePlayerdata; every read and
     * write in this class goes through it.
     */
    private final MultiEconomies main;
    public EconomiesGCommands(MultiEconomies main) {
        this.main = main;
    }

    // How many items the player's empty storage slots hold, 64 to a slot.
    private long emptySlotSpace(Player player) {
        // getStorageContents has a null entry for each empty slot, so the count is the number of
        // free storage slots. Example: three nulls give 3 * 64 = 192. Every free slot counts as 64
        // whatever the item's own stack limit, and the long result is compared with an int amount
        // by widening.
        return 64 * Arrays.stream(player.getInventory().getStorageContents()).filter(Objects::isNull).count();
    }

    /**
     * strings holds the arguments after the label, and strings[0] picks the subcommand, ignoring
     * case. A first argument that matches no subcommand gets no reply, and every path ends by
     * returning true.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] strings) {
        // Both objects are fetched at the start of each call, so a reload done by one command
        // shows up in the next one; this call keeps the objects it already holds.
        FileConfiguration config = main.getConfig();
        // Player data is laid out as Players.<uuid>.<key>, and the keys under a player's section
        // are what every subcommand treats as that player's economies.
        FileConfiguration data = main.getPlayerdata();

        // noPermsError is sent to a player without the admin permission.
        String noPermsError = config.getString("Config.messages.no-permission");

        // Shared reply for two cases: no online player matches the typed name, or getPlayer
        // returned a player whose name differs from the typed text.
        String offlinePlayer = ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThat player is offline.");

        // Assigned only after the sender is known to be a Player; the console branch never touches
        // it.
        Player adminPlayer;

        // This branch covers anything that is not a Player, such as the console or a command
        // block, and always ends at the return true below. No permission check is made here.
        if(!(sender instanceof Player)) {
            // Replies in this branch go to Bukkit.getConsoleSender(), not to the sender object, so
            // a command block's output lands on the server console. With no arguments the else at
            // the end of this branch prints the help list.
            if(strings.length > 0){
                if(strings[0].equalsIgnoreCase("reload")){
                    // Only the main config is reloaded; the player data object returned by
                    // getPlayerdata is left as it is.
                    main.reloadConfig();
                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7Reloaded"));

                } else if (strings[0].equalsIgnoreCase("set")){
                    // One to three arguments get the usage line. Five or more arguments match
                    // neither branch, so the command is accepted with no reply.
                    if (strings.length == 1 || strings.length == 2 || strings.length == 3){
                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme set <economy> <name> <amount>"));

                    }else if (strings.length == 4){

                        // Bukkit.getPlayer(String) can also return an online player whose name
                        // only begins with the typed text, which is why the exact-name check
                        // follows.
                        Player playerget = Bukkit.getPlayer(strings[2]);
                        if(playerget == null){

                            Bukkit.getConsoleSender().sendMessage(offlinePlayer);

                        }else {


                            // Example: typing Ste while Steve is online returns Steve from
                            // getPlayer; Steve does not equal Ste even ignoring case, so the
                            // offline reply is sent and nothing changes.
                            String playerName = Bukkit.getPlayer(strings[2]).getName();
                            if(playerName.equalsIgnoreCase(strings[2])){

                                // The UUID in string form is the section key under Players in the
                                // data file.
                                String uuid = String.valueOf(Bukkit.getPlayer(strings[2]).getUniqueId());

                                // The player must already have a Players.<uuid> section in the
                                // data file. If it is missing, getConfigurationSection returns
                                // null and this line throws.
                                // Economies are found by the keys stored under the player's own
                                // section, not by the Config.Economies list. An economy is only
                                // reachable for a player who already has that key.
                                List<String> listEconomies = new ArrayList<>(data.getConfigurationSection("Players." + uuid).getKeys(false));

                                // Keys are scanned in the order getKeys returns them, and the
                                // first key equal to the typed economy ignoring case is the one
                                // changed.
                                for(int i = 0; i < listEconomies.size(); i++){

                                    // iLoop is the 1-based position of the key, so it equals the
                                    // list size only on the final key.
                                    int iLoop = i+1;

                                    // Matching ignores case, but the stored spelling from
                                    // listEconomies is used for every later path, so both the data
                                    // write and the config lookup use the key exactly as saved.
                                    if(listEconomies.get(i).equalsIgnoreCase(strings[1])){

                                        // A non-numeric amount makes parseFloat throw
                                        // NumberFormatException before any reply is sent or any
                                        // value written.
                                        float amount = Float.parseFloat(strings[3]);

                                        // The message template is looked up under the economy's
                                        // config section by the key's stored spelling, so that
                                        // section name has to match the data key, case included.
                                        String economySetToPlayerR = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Messages.Set.economy-message-to-player"));
                                        // %amount% is filled with the amount as typed, such as
                                        // 5.50, not with the parsed float, so the player sees the
                                        // sender's own formatting.
                                        String economySetToPlayer = economySetToPlayerR.replaceAll("%economy_name%", listEconomies.get(i)).replaceAll("%amount%", strings[3]);

                                        // The sender's confirmation repeats the economy and name
                                        // as typed, not the stored spellings.
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You set the &b" + strings[1] + "&7 of &b" + strings[2] + "&7 to &b" + strings[3] + "&7."));
                                        playerget.sendMessage(economySetToPlayer);


                                        // The new balance is stored as a float; later add and
                                        // remove calls read it back as text and parse it again.
                                        data.set("Players." + uuid + "." + listEconomies.get(i), amount);

                                        // Each successful change calls savePlayerdata straight
                                        // after data.set, so no change made here waits for a later
                                        // save.
                                        main.savePlayerdata();

                                        // break ends the scan at the first matching key, so the
                                        // not-found check on the final key never runs after a
                                        // match.
                                        break;

                                    }else{
                                        // Example: keys coins and gems with tokens typed. The
                                        // first key gives iLoop 1, not 2; the second gives iLoop
                                        // 2, equal to the size, so the reply is sent once. With no
                                        // keys at all the loop body never runs and nothing is
                                        // sent.
                                        if(iLoop == listEconomies.size()){
                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));

                                        }

                                    }
                                }
                            }else {

                                // Reached when getPlayer matched the typed name only as a prefix
                                // of a longer online name.
                                Bukkit.getConsoleSender().sendMessage(offlinePlayer);
                            }
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("setall")){
                    // setall takes no player name, so the economy is strings[1] and the amount
                    // strings[2].
                    if (strings.length == 1 || strings.length == 2){
                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme setall <economy> <amount>"));
                    }else if (strings.length == 3){

                        // The online players are copied into a list so they can be walked by index
                        // and each position compared with the online count.
                        List<Player> list = new ArrayList<>(Bukkit.getOnlinePlayers());

                        for(int o = 0; o < list.size(); o++){

                            // The name comes from an online Player, so getPlayer finds that same
                            // player again and its UUID picks the data section.
                            String uuid = String.valueOf(Bukkit.getPlayer(list.get(o).getName()).getUniqueId());

                            // Keys are read per player, so different players can hold different
                            // economies; each online player still needs an existing Players.<uuid>
                            // section.
                            List<String> listEconomies = new ArrayList<>(data.getConfigurationSection("Players." + uuid).getKeys(false));

                            // l is the 1-based position of this player. The last player is where
                            // the single summary reply is sent.
                            int l = o+1;

                            // There is no break in the *all loops. After a match the scan goes on
                            // over the player's remaining keys, which only matters for the
                            // "doesn't exist" check.
                            for(int i = 0; i < listEconomies.size(); i++){

                                // Per-key 1-based position, used together with l for the not-found
                                // check.
                                int iLoop = i+1;

                                // A player without the typed key is left unchanged and is sent
                                // nothing.
                                if(listEconomies.get(i).equalsIgnoreCase(strings[1])){

                                    // The same typed amount is parsed again for each matching
                                    // player, and each gets exactly that value, whatever they held
                                    // before.
                                    float amount = Float.parseFloat(strings[2]);

                                    String economySetToPlayerR = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Messages.Set.economy-message-to-player"));
                                    String economySetToPlayer = economySetToPlayerR.replaceAll("%economy_name%", listEconomies.get(i)).replaceAll("%amount%", strings[2]);


                                    // The summary is sent once, when the last player matches.
                                    if(l == Bukkit.getOnlinePlayers().size()){
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You set the &b" + strings[1] + "&7 of all online players to &b" + strings[2] + "&7."));

                                    }

                                    // Each matched player is told the new value with the amount as
                                    // typed.
                                    list.get(o).getPlayer().sendMessage(economySetToPlayer);

                                    // Every matching player gets a separate write and save, so n
                                    // matched players lead to n calls to savePlayerdata.
                                    data.set("Players." + uuid + "." + listEconomies.get(i), amount);

                                    main.savePlayerdata();



                                }else{
                                    // This reply is sent only when none of the last player's
                                    // keys match.
                                    if(iLoop == listEconomies.size() && l == Bukkit.getOnlinePlayers().size() && listEconomies.stream().noneMatch(strings[1]::equalsIgnoreCase)){
                                        // Example: keys coins and gems with coins typed. The first
                                        // key matches; the second reaches iLoop 2, equal to the
                                        // size, on the last player, but noneMatch is false, so no
                                        // not-found reply is sent.
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));

                                    }

                                }
                            }
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("add")){
                    // Same argument shape as set: economy, then player name, then amount.
                    if (strings.length == 1 || strings.length == 2 || strings.length == 3){
                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme add <economy> <name> <amount>"));

                    }else if (strings.length == 4){

                        // Prefix lookup as in set; the exact name is checked just below before any
                        // data is read.
                        Player playerget = Bukkit.getPlayer(strings[2]);
                        if(playerget == null){

                            Bukkit.getConsoleSender().sendMessage(offlinePlayer);

                        }else {


                            String playerName = Bukkit.getPlayer(strings[2]).getName();
                            if(playerName.equalsIgnoreCase(strings[2])){

                                String uuid = String.valueOf(Bukkit.getPlayer(strings[2]).getUniqueId());

                                // Keys of the target's data section; the section has to exist
                                // before any economy can be changed.
                                List<String> listEconomies = new ArrayList<>(data.getConfigurationSection("Players." + uuid).getKeys(false));

                                for(int i = 0; i < listEconomies.size(); i++){

                                    int iLoop = i+1;

                                    if(listEconomies.get(i).equalsIgnoreCase(strings[1])){

                                        // The typed amount is added as it is, so a negative amount
                                        // lowers the balance.
                                        float amount = Float.parseFloat(strings[3]);
                                        // getString turns a stored number into its text form, such
                                        // as 10.0, which parseFloat reads back.
                                        String storedBalance = data.getString("Players." + uuid + "." + listEconomies.get(i));

                                        float currentBalance = Float.parseFloat(storedBalance);

                                        // Example: stored 10.0 and typed 2.5 give 12.5, which
                                        // replaces the old value.
                                        float addCash = amount + currentBalance;

                                        String economyAddToPlayerR = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Messages.Add.economy-message-to-player"));
                                        // The player is told the amount added, not the new total.
                                        String economyAddToPlayer = economyAddToPlayerR.replaceAll("%economy_name%", listEconomies.get(i)).replaceAll("%amount%", strings[3]);

                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You added &b" + strings[3] + " &b" + strings[1] + "&7 to &b" + strings[2] + "&7."));
                                        playerget.sendMessage(economyAddToPlayer);


                                        // The sum overwrites the old balance under the stored key
                                        // spelling.
                                        data.set("Players." + uuid + "." + listEconomies.get(i), addCash);

                                        main.savePlayerdata();

                                        // Stops at the first matching key, as in set, so the
                                        // not-found reply cannot follow a successful add.
                                        break;

                                    }else{
                                        if(iLoop == listEconomies.size()){
                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));

                                        }

                                    }
                                }
                            }else {

                                Bukkit.getConsoleSender().sendMessage(offlinePlayer);
                            }
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("addall")){
                    // addall, like setall, has no player name: economy in strings[1], amount in
                    // strings[2].
                    if (strings.length == 1 || strings.length == 2){
                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme addall <economy> <amount>"));
                    }else if (strings.length == 3){

                        // Snapshot of the online players walked by index, as in setall.
                        List<Player> list = new ArrayList<>(Bukkit.getOnlinePlayers());
                        for(int o = 0; o < list.size(); o++){

                            String uuid = String.valueOf(Bukkit.getPlayer(list.get(o).getName()).getUniqueId());

                            // Each player's own keys decide whether they are changed; players
                            // lacking the economy are skipped silently.
                            List<String> listEconomies = new ArrayList<>(data.getConfigurationSection("Players." + uuid).getKeys(false));

                            int l = o+1;

                            for(int i = 0; i < listEconomies.size(); i++){

                                int iLoop = i+1;

                                if(listEconomies.get(i).equalsIgnoreCase(strings[1])){

                                    // Parsed from strings[2] for each matching player.
                                    float amount = Float.parseFloat(strings[2]);
                                    String storedBalance = data.getString("Players." + uuid + "." + listEconomies.get(i));

                                    // Each player's own stored balance is read, so every matched
                                    // player gains the same amount on top of what they had.
                                    float currentBalance = Float.parseFloat(storedBalance);

                                    // Example: players at 3.0 and 7.5 with 2 typed end at 5.0 and
                                    // 9.5.
                                    float addCash = amount + currentBalance;

                                    String economyAddToPlayerR = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Messages.Add.economy-message-to-player"));
                                    String economyAddToPlayer = economyAddToPlayerR.replaceAll("%economy_name%", listEconomies.get(i)).replaceAll("%amount%", strings[2]);

                                    // As in setall, the summary is sent at the last player.
                                    if(l == Bukkit.getOnlinePlayers().size()){
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You added &b" + strings[2] + " &b" + strings[1] + " &7to all online players."));

                                    }

                                    // Each matched player is told the amount added, not their new
                                    // total.
                                    list.get(o).getPlayer().sendMessage(economyAddToPlayer);

                                    // The per-player sum is written under that player's stored key
                                    // spelling and saved at once.
                                    data.set("Players." + uuid + "." + listEconomies.get(i), addCash);

                                    main.savePlayerdata();

                                }else{

                                    // The same three-part test as setall: final key, last player,
                                    // and no key of that player matching.
                                    if(iLoop == listEconomies.size() && l == Bukkit.getOnlinePlayers().size() && listEconomies.stream().noneMatch(strings[1]::equalsIgnoreCase)){
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));

                                    }

                                }
                            }
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("remove")){
                    // Same argument shape as set and add.
                    if (strings.length == 1 || strings.length == 2 || strings.length == 3){
                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme remove <economy> <name> <amount>"));

                    }else if (strings.length == 4){

                        // Prefix lookup; the exact-name check for remove comes later, inside the
                        // key loop.
                        Player playerget = Bukkit.getPlayer(strings[2]);
                        if(playerget == null){

                            Bukkit.getConsoleSender().sendMessage(offlinePlayer);

                        }else {


                            // Unlike set and add, the exact-name check for remove is made only
                            // after a key has matched.
                            String playerName = Bukkit.getPlayer(strings[2]).getName();

                                String uuid = String.valueOf(Bukkit.getPlayer(strings[2]).getUniqueId());

                                // The target's section must exist here too, even when the name
                                // check below would later fail.
                                List<String> listEconomies = new ArrayList<>(data.getConfigurationSection("Players." + uuid).getKeys(false));

                                for(int i = 0; i < listEconomies.size(); i++){

                                    int iLoop = i+1;

                                    if(listEconomies.get(i).equalsIgnoreCase(strings[1])){

                                        // An inexact name match sends the offline message for the
                                        // economy that matched, and the loop ends there.
                                        if(playerName.equalsIgnoreCase(strings[2])){

                                            // The amount is parsed only after the name check
                                            // passes, so a prefix match with a bad amount still
                                            // gets the offline reply.
                                            float amount = Float.parseFloat(strings[3]);



                                            // Example: balance 10.0 and typed 4 give 6.0, which is
                                            // stored; typed 15 gives -5.0, so the else branch
                                            // below empties the balance instead.
                                            float currentBalance = Float.parseFloat(data.getString("Players." + uuid + "." + listEconomies.get(i)));
                                            float newBalance = currentBalance - amount;

                                            // Zero counts as covered: removing exactly the balance
                                            // stores 0.0 through this branch.
                                            if(newBalance >= 0f){


                                                // The Remove message template of this economy is
                                                // used in both branches.
                                                String economyRemoveToPlayerR = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Messages.Remove.economy-message-to-player"));
                                                String economyRemoveToPlayer = economyRemoveToPlayerR.replaceAll("%economy_name%", listEconomies.get(i)).replaceAll("%amount%", strings[3]);

                                                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[3] + " &b" + strings[1] + "&7 from &b" + strings[2] + "&7."));
                                                playerget.sendMessage(economyRemoveToPlayer);

                                                data.set("Players." + uuid + "." + listEconomies.get(i), newBalance);

                                                main.savePlayerdata();
                                            }else {

                                                // Here %amount% is left in the template so it can be
                                                // filled with the stored balance just below.
                                                String economyRemoveToPlayerR = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Messages.Remove.economy-message-to-player"));
                                                String economyRemoveToPlayer = economyRemoveToPlayerR.replaceAll("%economy_name%", listEconomies.get(i));

                                                // The sender's reply shows the typed amount even
                                                // when less was actually taken.
                                                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[3] + " &b" + strings[1] + "&7 from &b" + strings[2] + "&7."));
                                                // The player is told the whole balance that is taken.
                                                playerget.sendMessage(economyRemoveToPlayer.replaceAll("%amount%", data.getString("Players." + uuid + "." + listEconomies.get(i))));


                                                // Zeroing has to come after the message above, which
                                                // reads the stored balance; in the other order the
                                                // player would be told 0. The value written is int
                                                // 0, which getString later returns as 0 and
                                                // parseFloat accepts.
                                                data.set("Players." + uuid + "." + listEconomies.get(i), 0);

                                                main.savePlayerdata();
                                            }



                                        }else{

                                            Bukkit.getConsoleSender().sendMessage(offlinePlayer);

                                        }
                                        // This break runs whether or not the name check passed,
                                        // ending the scan at the first matching key.
                                        break;


                                    }else{
                                        // Reached only when the final key did not match, because
                                        // any match leaves the loop through the break.
                                        if(iLoop == listEconomies.size()){
                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));

                                        }

                                    }
                                }


                        }
                    }
                } else if (strings[0].equalsIgnoreCase("removeall")){
                    // removeall takes economy and amount only and applies to every online player.
                    if (strings.length == 1 || strings.length == 2){
                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme removeall <economy> <amount>"));

                    }else if (strings.length == 3){

                        // Snapshot of the online players walked by index, as in setall and addall.
                        List<Player> list = new ArrayList<>(Bukkit.getOnlinePlayers());



                        for(int o = 0; o < list.size(); o++){

                            String uuid = String.valueOf(Bukkit.getPlayer(list.get(o).getName()).getUniqueId());

                            // Each player's own keys are scanned; players without the economy are
                            // skipped silently.
                            List<String> listEconomies = new ArrayList<>(data.getConfigurationSection("Players." + uuid).getKeys(false));

                            int l = o+1;

                            for(int i = 0; i < listEconomies.size(); i++){

                                int iLoop = i+1;

                                if(listEconomies.get(i).equalsIgnoreCase(strings[1])){

                                    // Parsed for each matching player from strings[2].
                                    float amount = Float.parseFloat(strings[2]);
                                    String storedBalance = data.getString("Players." + uuid + "." + listEconomies.get(i));

                                    float currentBalance = Float.parseFloat(storedBalance);

                                    // Each player's result is judged alone: with 5 typed, a player
                                    // at 8.0 ends at 3.0 while a player at 2.0 is emptied to 0.
                                    float newBalance = currentBalance - amount;


                                    String economyRemoveToPlayerR = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Messages.Remove.economy-message-to-player"));
                                    // %amount% stays open until the branch below picks either the
                                    // typed amount or the stored balance.
                                    String economyRemoveToPlayer = economyRemoveToPlayerR.replaceAll("%economy_name%", listEconomies.get(i));

                                            // A result of exactly zero takes this branch and
                                            // stores 0.0.
                                            if(newBalance >= 0f){

                                                // Both branches send the summary at the last player,
                                                // so it appears once when that player holds the key,
                                                // whichever branch they take.
                                                if(l == Bukkit.getOnlinePlayers().size()){
                                                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[2] + " &b" + strings[1] + "&7 from all online players."));

                                                }

                                                // A player who covers the amount is told the typed
                                                // amount.
                                                list.get(o).getPlayer().sendMessage(economyRemoveToPlayer.replaceAll("%amount%", strings[2]));

                                                // The reduced balance is written and saved for this
                                                // player before the scan moves on.
                                                data.set("Players." + uuid + "." + listEconomies.get(i), newBalance);

                                                main.savePlayerdata();
                                            }else {

                                                if(l == Bukkit.getOnlinePlayers().size()) {

                                                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[2] + " &b" + strings[1] + "&7 from all online players."));
                                                }
                                                // A clamped player is told the whole balance that
                                                // is taken.
                                                list.get(o).getPlayer().sendMessage(economyRemoveToPlayer.replaceAll("%amount%", data.getString("Players." + uuid + "." + listEconomies.get(i))));


                                                // As in remove, the stored balance has already been
                                                // read for the message above before this write sets
                                                // it to 0.
                                                data.set("Players." + uuid + "." + listEconomies.get(i), 0);

                                                main.savePlayerdata();

                                                }
                                }else{

                                    // The same three-part not-found test as the other all-player
                                    // subcommands.
                                    if(iLoop == listEconomies.size() && l == Bukkit.getOnlinePlayers().size() && listEconomies.stream().noneMatch(strings[1]::equalsIgnoreCase)){
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));

                                    }

                                }
                            }
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("give")){
                    // give takes economy, player name and item count.
                    if (strings.length == 1 || strings.length == 2 || strings.length == 3){
                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme give <economy> <name> <amount>"));

                    }else if (strings.length == 4){

                        // This one lookup also supplies the Player used for the room check, the
                        // message and the final addItem.
                        Player player = Bukkit.getPlayer(strings[2]);
                        if(player == null){

                            Bukkit.getConsoleSender().sendMessage(offlinePlayer);

                        }else {

                            // The data section is chosen by the looked-up player's UUID even
                            // before the exact-name check.
                            String uuid = String.valueOf(Bukkit.getPlayer(strings[2]).getUniqueId());

                            // firstEmpty gives the index of the first empty inventory slot, or -1
                            // when there is none; it is read once, before the key scan.
                            int emptySlotsGivePlayer = Bukkit.getPlayer(strings[2]).getInventory().firstEmpty();

                                // The exact-name check on this name happens after a key matches,
                                // as in remove.
                                String playerName = Bukkit.getPlayer(strings[2]).getName();

                                // Keys of the target's section decide which economies can be given
                                // as items.
                                List<String> listEconomies = new ArrayList<>(data.getConfigurationSection("Players." + uuid).getKeys(false));

                                for(int i = 0; i < listEconomies.size(); i++){

                                    int iLoop = i+1;

                                    if(listEconomies.get(i).equalsIgnoreCase(strings[1])){

                                        if(playerName.equalsIgnoreCase(strings[2])){

                                            String economyGiveToPlayerR = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Messages.Give.economy-message-to-player"));
                                            String economyGiveToPlayer = economyGiveToPlayerR.replaceAll("%economy_name%", listEconomies.get(i));

                                            // The amount is parsed as a float and then cut down to
                                            // a whole item count.
                                            float amount = Float.parseFloat(strings[3]);
                                            // The cast drops the fraction: 3.9 becomes 3, and that
                                            // count is used for the room check, the stack size and
                                            // the message.
                                            int amountInt = (int) amount;


                                            // Name, lore, material, data value and the enchanted
                                            // flag all come from
                                            // Config.Economies.<economy>.Item.EconomyItem, keyed
                                            // by the stored spelling.
                                            String itemName = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Item.EconomyItem.name"));
                                            // getStringList gives an empty list when the key is
                                            // missing, which leaves the item with no lore lines.
                                            List<String> itemLore = config.getStringList("Config.Economies." + listEconomies.get(i) + ".Item.EconomyItem.lore");
                                            // Material.valueOf needs the exact enum constant name
                                            // and throws IllegalArgumentException for any other
                                            // text; it runs before the room check, so an unknown
                                            // material fails even for a full inventory.
                                            Material material = Material.valueOf(config.getString("Config.Economies." + listEconomies.get(i) + ".Item.EconomyItem.material"));
                                            // The data value is read as text and parsed as an int,
                                            // then narrowed to short for the ItemStack
                                            // constructor.
                                            int materialShort = Integer.parseInt(config.getString("Config.Economies." + listEconomies.get(i) + ".Item.EconomyItem.data"));
                                            // If the enchanted key is missing, getString returns
                                            // null and equalsIgnoreCase below throws.
                                            String enchantedItem = config.getString("Config.Economies." + listEconomies.get(i) + ".Item.EconomyItem.enchanted");
                                            // A fresh lore list for this command, filled only when
                                            // the item is actually built.
                                            List<String> lore = new ArrayList<>();
                                                // The items are given only if firstEmpty is neither
                                                // -1 nor 36, and the empty slots hold the whole
                                                // amount in stacks of 64.
                                                if(emptySlotsGivePlayer != 36 && emptySlotsGivePlayer != -1 && amountInt <= emptySlotSpace(player)){
                                                    // Example: amount 130 with two empty slots gives 130
                                                    // <= 128, false, so the else branch replies; with
                                                    // three empty slots 130 <= 192 holds and the stack
                                                    // is built.
                                                    ItemStack itemStack = new ItemStack(material, amountInt, (short) materialShort);

                                                    // The meta is edited as a separate object and only
                                                    // takes effect once setItemMeta is called below.
                                                    ItemMeta itemMeta = itemStack.getItemMeta();

                                                    itemMeta.setDisplayName(itemName);

                                                    // Each lore line has its & colour codes translated
                                                    // before it is added.
                                                    for(int n = 0; n < itemLore.size(); n++){

                                                        String loreWC = ChatColor.translateAlternateColorCodes('&', itemLore.get(n));

                                                        lore.add(loreWC);
                                                    }

                                                    itemMeta.setLore(lore);

                                                    // Only the text true, in any case, adds the
                                                    // enchantment; LURE at level 1 with HIDE_ENCHANTS
                                                    // gives the item the enchanted glint without showing
                                                    // an enchantment line. The true argument lets the
                                                    // level ignore the usual limits.
                                                    if(enchantedItem.equalsIgnoreCase("true")){
                                                        itemMeta.addEnchant(Enchantment.LURE, 1, true);
                                                        itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                                                    }
                                                    // getItemMeta returns a copy, so without this call
                                                    // the name, lore and enchantment would not reach the
                                                    // stack.
                                                    itemStack.setItemMeta(itemMeta);

                                                    // Players.<uuid>.name from the data file fills
                                                    // %player%; replaceAll needs it to be non-null, so
                                                    // that key has to exist for the player.
                                                    String format = data.getString("Players." + uuid + "." + "name");

                                                    // The sender's reply uses the stored economy key and
                                                    // the typed player name.
                                                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have given &b" + strings[3] + " &b" + listEconomies.get(i) + "&7 items to &b" + strings[2] ));
                                                    // The player is told about the items before addItem
                                                    // runs.
                                                    player.getPlayer().sendMessage(economyGiveToPlayer.replaceAll("%amount%", String.valueOf(amountInt)).replaceAll("%player%", format));

                                                    // The check above leaves room for all of them, so
                                                    // addItem returns no overflow.
                                                    Bukkit.getPlayer(strings[2]).getInventory().addItem(itemStack);
                                                }else{
                                                    // %player% is filled with the target's actual name
                                                    // after colour translation.
                                                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &c%player% has no space in his inventory.").replaceAll("%player%", player.getName()));
                                                }
                                        }else{

                                            // Reached when the prefix lookup returned a player
                                            // whose name differs from the typed one.
                                            Bukkit.getConsoleSender().sendMessage(offlinePlayer);

                                        }
                                        // Ends the scan at the first matching key, whether the
                                        // items were given, refused for room or refused for the
                                        // name.
                                        break;


                                    }else{
                                        // Reached only when the final key did not match.
                                        if(iLoop == listEconomies.size()){
                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));

                                        }

                                    }
                                }


                        }
                    }
                } else if (strings[0].equalsIgnoreCase("giveall")){
                    // giveall takes economy and item count and runs over every online player.
                    if (strings.length == 1 || strings.length == 2){
                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme giveall <economy> <amount>"));

                    }else if (strings.length == 3){

                        // Snapshot of the online players, walked by index so each position can be
                        // compared with the online count.
                        List<Player> list = new ArrayList<>(Bukkit.getOnlinePlayers());



                        for(int o = 0; o < list.size(); o++){

                            String uuid = String.valueOf(Bukkit.getPlayer(list.get(o).getName()).getUniqueId());

                            List<String> listEconomies = new ArrayList<>(data.getConfigurationSection("Players." + uuid).getKeys(false));

                            int l = o+1;

                            // firstEmpty is read for each player before their key scan, so the
                            // room check uses that player's inventory as it stood before any items
                            // were added.
                            int emptySlotsGivePlayer = Bukkit.getPlayer(list.get(o).getName()).getInventory().firstEmpty();

                            // The amount is parsed once per player, even for players without the
                            // key, so a non-numeric amount throws at the first player.
                            float amount = Float.parseFloat(strings[2]);
                            int amountInt = (int) amount;

                            // One lore list per player, created outside the key scan.
                            List<String> lore = new ArrayList<>();

                            for(int i = 0; i < listEconomies.size(); i++){

                                int iLoop = i+1;

                                if(listEconomies.get(i).equalsIgnoreCase(strings[1])){

                                    // The Give message template has %economy_name% filled here and
                                    // %amount% and %player% filled once the item is built.
                                    String economyGiveToPlayerR = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Messages.Give.economy-message-to-player"));
                                    String economyGiveToPlayer = economyGiveToPlayerR.replaceAll("%economy_name%", listEconomies.get(i));

                                    String itemName = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Item.EconomyItem.name"));
                                    List<String> itemLore = config.getStringList("Config.Economies." + listEconomies.get(i) + ".Item.EconomyItem.lore");
                                    Material material = Material.valueOf(config.getString("Config.Economies." + listEconomies.get(i) + ".Item.EconomyItem.material"));
                                    int materialShort = Integer.parseInt(config.getString("Config.Economies." + listEconomies.get(i) + ".Item.EconomyItem.data"));
                                    String enchantedItem = config.getString("Config.Economies." + listEconomies.get(i) + ".Item.EconomyItem.enchanted");



                                    // As in give, a player whose empty slots cannot hold the
                                    // whole amount is skipped and reported.
                                    if(emptySlotsGivePlayer != 36 && emptySlotsGivePlayer != -1 && amountInt <= emptySlotSpace(list.get(o))){
                                        // Each player's stack is built from the same config
                                        // values, with amountInt items.
                                        ItemStack itemStack = new ItemStack(material, amountInt, (short) materialShort);

                                        ItemMeta itemMeta = itemStack.getItemMeta();

                                        itemMeta.setDisplayName(itemName);

                                        // Lore lines are translated one by one, as in give.
                                        for(int n = 0; n < itemLore.size(); n++){

                                            String loreWC = ChatColor.translateAlternateColorCodes('&', itemLore.get(n));


                                            lore.add(loreWC);

                                        }



                                        itemMeta.setLore(lore);

                                        // Only the text true, in any case, adds the hidden LURE
                                        // glint.
                                        if(enchantedItem.equalsIgnoreCase("true")){
                                            itemMeta.addEnchant(Enchantment.LURE, 1, true);
                                            itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                                        }
                                        // The edited meta copy is put back on the stack before it
                                        // is handed out.
                                        itemStack.setItemMeta(itemMeta);

                                        // The summary goes to the sender only at the last player.
                                        if(l == Bukkit.getOnlinePlayers().size()){
                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have given &b" + strings[2] + " &b" + strings[1] + "&7 items to all online players."));

                                        }


                                        // Players.<uuid>.name fills %player% for this player's
                                        // message and has to be present for replaceAll.
                                        String format = data.getString("Players." + uuid + "." + "name");

                                        // Each player gets their own message before their items
                                        // are added.
                                        list.get(o).getPlayer().sendMessage(economyGiveToPlayer.replaceAll("%amount%", String.valueOf(amountInt)).replaceAll("%player%", format));

                                        // As in give, addItem returns no overflow here.
                                        Bukkit.getPlayer(list.get(o).getName()).getInventory().addItem(itemStack);


                                    }else{
                                        // A skipped player is reported here. At the last player
                                        // the normal summary is sent first.
                                        if(l == Bukkit.getOnlinePlayers().size()){
                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have given &b" + strings[2] + " &b" + strings[1] + "&7 items to all online players."));
                                        }

                                        // This line is sent once per skipped player, so several
                                        // skipped players produce several copies.
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cSome players didn't have an empty inventory and didn't receive their items"));

                                    }
                                }else{

                                    // The same three-part not-found test as the other all-player
                                    // subcommands.
                                    if(iLoop == listEconomies.size() && l == Bukkit.getOnlinePlayers().size() && listEconomies.stream().noneMatch(strings[1]::equalsIgnoreCase)){
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));

                                    }

                                }
                            }
                        }
                    }
                }



            }else{
                // With no arguments the help list is printed to the console, one sendMessage per
                // line, with translated &r lines as blank separators.
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m--------------------------------"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m*&r &b/vme reload"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&r"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m*&r &b/vme set <economy> <name> <amount>"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m*&r &b/vme setall <economy> <amount>"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&r"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m*&r &b/vme add <economy> <name> <amount>"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m*&r &b/vme addall <economy> <amount>"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&r"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m*&r &b/vme remove <economy> <name> <amount>"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m*&r &b/vme removeall <economy> <amount>"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&r"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m*&r &b/vme give <economy> <name> <amount>"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m*&r &b/vme giveall <economy> <amount>"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&r"));
                // Closing rule of the help list; the branch then falls through to the return
                // below.
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m--------------------------------"));
            }
            // Returning true tells Bukkit the command was handled, so no usage text follows.
            return true;
        }
        // Only Player senders reach this cast, since the branch above returns for every other
        // sender.
        adminPlayer = (Player) sender;

        // Players without this node are only sent the no-permission text from the config.
        if(adminPlayer.hasPermission("vmultieconomies.admin")){
            // With no arguments an admin gets the help list from the else at the end.
            if(strings.length > 0){

                if(strings[0].equalsIgnoreCase("reload")){
                    // Reloads the main config only; the admin is told in chat instead of on the
                    // console.
                    main.reloadConfig();
                    adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7Reloaded"));

                } else if (strings[0].equalsIgnoreCase("set")){
                    // From here each subcommand repeats the console version, with replies sent to
                    // adminPlayer instead of the console sender.
                    if (strings.length == 1 || strings.length == 2 || strings.length == 3){
                        adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme set <economy> <name> <amount>"));

                    }else if (strings.length == 4){

                        // Prefix lookup; the exact-name check follows, as in the console set.
                        Player playerget = Bukkit.getPlayer(strings[2]);
                        if(playerget == null){

                            adminPlayer.getPlayer().sendMessage(offlinePlayer);

                        }else {


                            String playerName = Bukkit.getPlayer(strings[2]).getName();
                            if(playerName.equalsIgnoreCase(strings[2])){

                                // The UUID string selects the target's section under Players.
                                String uuid = String.valueOf(Bukkit.getPlayer(strings[2]).getUniqueId());

                                // The target's section has to exist before any economy can be set.
                                List<String> listEconomies = new ArrayList<>(data.getConfigurationSection("Players." + uuid).getKeys(false));

                                for(int i = 0; i < listEconomies.size(); i++){

                                    int iLoop = i+1;

                                    if(listEconomies.get(i).equalsIgnoreCase(strings[1])){

                                        // A non-numeric amount throws NumberFormatException before
                                        // any reply or write.
                                        float amount = Float.parseFloat(strings[3]);

                                        String economySetToPlayerR = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Messages.Set.economy-message-to-player"));
                                        String economySetToPlayer = economySetToPlayerR.replaceAll("%economy_name%", listEconomies.get(i)).replaceAll("%amount%", strings[3]);



                                        // The admin's confirmation shows the typed economy, name
                                        // and amount.
                                        adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You set the &b" + strings[1] + "&7 of &b" + strings[2] + "&7 to &b" + strings[3] + "&7."));
                                        playerget.sendMessage(economySetToPlayer);


                                        // Stored as a float and saved at once, as in the console
                                        // set.
                                        data.set("Players." + uuid + "." + listEconomies.get(i), amount);

                                        main.savePlayerdata();

                                        // Stops at the first matching key, so no not-found reply
                                        // follows a successful set.
                                        break;

                                    }else{
                                        // Reached only on the final key without a match; an empty
                                        // key list sends nothing.
                                        if(iLoop == listEconomies.size()){
                                            adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));

                                        }

                                    }
                                }
                            }else {

                                // Sent when getPlayer matched only a prefix of a longer online
                                // name.
                                adminPlayer.getPlayer().sendMessage(offlinePlayer);
                            }
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("setall")){
                    // Economy in strings[1] and amount in strings[2], since no player name is
                    // taken.
                    if (strings.length == 1 || strings.length == 2){
                        adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme setall <economy> <amount>"));
                    }else if (strings.length == 3){

                        // Mirrors the console setall branch, including the last-player summary
                        // rule.
                        List<Player> list = new ArrayList<>(Bukkit.getOnlinePlayers());

                        for(int o = 0; o < list.size(); o++){

                            // The exact online name finds the same player again, and its UUID
                            // picks the data section.
                            String uuid = String.valueOf(Bukkit.getPlayer(list.get(o).getName()).getUniqueId());

                            List<String> listEconomies = new ArrayList<>(data.getConfigurationSection("Players." + uuid).getKeys(false));

                            int l = o+1;

                            for(int i = 0; i < listEconomies.size(); i++){

                                int iLoop = i+1;

                                if(listEconomies.get(i).equalsIgnoreCase(strings[1])){

                                    // Each matching player gets exactly the typed value, whatever
                                    // they held before.
                                    float amount = Float.parseFloat(strings[2]);

                                    String economySetToPlayerR = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Messages.Set.economy-message-to-player"));
                                    String economySetToPlayer = economySetToPlayerR.replaceAll("%economy_name%", listEconomies.get(i)).replaceAll("%amount%", strings[2]);


                                    if(l == Bukkit.getOnlinePlayers().size()){
                                        adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You set the &b" + strings[1] + "&7 of all online players to &b" + strings[2] + "&7."));

                                    }

                                    // Each matched player is told the new value with the amount as
                                    // typed.
                                    list.get(o).getPlayer().sendMessage(economySetToPlayer);

                                    // One write and one save per matched player.
                                    data.set("Players." + uuid + "." + listEconomies.get(i), amount);

                                    main.savePlayerdata();



                                }else{
                                    // The not-found reply needs the final key, the last player and
                                    // no matching key for that player.
                                    if(iLoop == listEconomies.size() && l == Bukkit.getOnlinePlayers().size() && listEconomies.stream().noneMatch(strings[1]::equalsIgnoreCase)){
                                        adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));

                                    }

                                }
                            }
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("add")){
                    // Same argument shape as the console add.
                    if (strings.length == 1 || strings.length == 2 || strings.length == 3){
                        adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme add <economy> <name> <amount>"));

                    }else if (strings.length == 4){

                        Player playerget = Bukkit.getPlayer(strings[2]);
                        if(playerget == null){

                            adminPlayer.getPlayer().sendMessage(offlinePlayer);

                        }else {


                            String playerName = Bukkit.getPlayer(strings[2]).getName();
                            // Exact-name check before any data is read; a prefix match gets the
                            // offline reply.
                            if(playerName.equalsIgnoreCase(strings[2])){

                                String uuid = String.valueOf(Bukkit.getPlayer(strings[2]).getUniqueId());

                                // The target's keys decide whether the typed economy exists for
                                // them.
                                List<String> listEconomies = new ArrayList<>(data.getConfigurationSection("Players." + uuid).getKeys(false));

                                for(int i = 0; i < listEconomies.size(); i++){

                                    int iLoop = i+1;

                                    if(listEconomies.get(i).equalsIgnoreCase(strings[1])){

                                        // The typed amount is added as it is, so a negative value
                                        // lowers the balance.
                                        float amount = Float.parseFloat(strings[3]);
                                        String storedBalance = data.getString("Players." + uuid + "." + listEconomies.get(i));

                                        float currentBalance = Float.parseFloat(storedBalance);

                                        // Example: stored 4.0 and typed 1.5 give 5.5.
                                        float addCash = amount + currentBalance;

                                        String economyAddToPlayerR = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Messages.Add.economy-message-to-player"));
                                        String economyAddToPlayer = economyAddToPlayerR.replaceAll("%economy_name%", listEconomies.get(i)).replaceAll("%amount%", strings[3]);

                                        // The admin's reply shows the typed amount, not the new
                                        // total.
                                        adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You added &b" + strings[3] + " &b" + strings[1] + "&7 to &b" + strings[2] + "&7."));
                                        playerget.sendMessage(economyAddToPlayer);


                                        // The sum replaces the stored balance and is saved at
                                        // once.
                                        data.set("Players." + uuid + "." + listEconomies.get(i), addCash);

                                        main.savePlayerdata();

                                        // Ends the scan at the first matching key.
                                        break;

                                    }else{
                                        if(iLoop == listEconomies.size()){
                                            adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));

                                        }

                                    }
                                }
                            }else {

                                adminPlayer.getPlayer().sendMessage(offlinePlayer);
                            }
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("addall")){
                    // Economy in strings[1] and amount in strings[2] for every online player.
                    if (strings.length == 1 || strings.length == 2){
                        adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme addall <economy> <amount>"));
                    }else if (strings.length == 3){

                        List<Player> list = new ArrayList<>(Bukkit.getOnlinePlayers());
                        for(int o = 0; o < list.size(); o++){

                            String uuid = String.valueOf(Bukkit.getPlayer(list.get(o).getName()).getUniqueId());

                            List<String> listEconomies = new ArrayList<>(data.getConfigurationSection("Players." + uuid).getKeys(false));

                            int l = o+1;

                            for(int i = 0; i < listEconomies.size(); i++){

                                int iLoop = i+1;

                                if(listEconomies.get(i).equalsIgnoreCase(strings[1])){

                                    // Parsed again for each matching player from the same text.
                                    float amount = Float.parseFloat(strings[2]);
                                    String storedBalance = data.getString("Players." + uuid + "." + listEconomies.get(i));

                                    // Each player's own stored balance is read, so each gains the
                                    // typed amount on top of it.
                                    float currentBalance = Float.parseFloat(storedBalance);

                                    float addCash = amount + currentBalance;

                                    String economyAddToPlayerR = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Messages.Add.economy-message-to-player"));
                                    String economyAddToPlayer = economyAddToPlayerR.replaceAll("%economy_name%", listEconomies.get(i)).replaceAll("%amount%", strings[2]);

                                    if(l == Bukkit.getOnlinePlayers().size()){
                                        adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You added &b" + strings[2] + " &b" + strings[1] + " &7to all online players."));

                                    }

                                    // Each matched player is told the amount added.
                                    list.get(o).getPlayer().sendMessage(economyAddToPlayer);

                                    // Written and saved per matched player before the scan moves
                                    // on.
                                    data.set("Players." + uuid + "." + listEconomies.get(i), addCash);

                                    main.savePlayerdata();

                                }else{

                                    // The same three-part not-found test as addall on the console.
                                    if(iLoop == listEconomies.size() && l == Bukkit.getOnlinePlayers().size() && listEconomies.stream().noneMatch(strings[1]::equalsIgnoreCase)){
                                        adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));

                                    }

                                }
                            }
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("remove")){
                    // Same argument shape as the console remove.
                    if (strings.length == 1 || strings.length == 2 || strings.length == 3){
                        adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme remove <economy> <name> <amount>"));

                    }else if (strings.length == 4){

                        // Prefix lookup; the exact-name check waits until a key has matched.
                        Player playerget = Bukkit.getPlayer(strings[2]);
                        if(playerget == null){

                            adminPlayer.getPlayer().sendMessage(offlinePlayer);

                        }else {


                            String playerName = Bukkit.getPlayer(strings[2]).getName();

                            String uuid = String.valueOf(Bukkit.getPlayer(strings[2]).getUniqueId());

                            // The target's section must exist even when the later name check
                            // fails.
                            List<String> listEconomies = new ArrayList<>(data.getConfigurationSection("Players." + uuid).getKeys(false));

                            for(int i = 0; i < listEconomies.size(); i++){

                                int iLoop = i+1;

                                if(listEconomies.get(i).equalsIgnoreCase(strings[1])){

                                    // A prefix match reaches the offline reply only after a key
                                    // has matched, and the loop then ends.
                                    if(playerName.equalsIgnoreCase(strings[2])){

                                        float amount = Float.parseFloat(strings[3]);



                                        // Example: balance 3.0 and typed 5 give -2.0, so the else
                                        // branch below empties the balance.
                                        float currentBalance = Float.parseFloat(data.getString("Players." + uuid + "." + listEconomies.get(i)));
                                        float newBalance = currentBalance - amount;

                                        // A result of exactly zero stays in this branch and stores
                                        // 0.0.
                                        if(newBalance >= 0f){


                                            String economyRemoveToPlayerR = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Messages.Remove.economy-message-to-player"));
                                            String economyRemoveToPlayer = economyRemoveToPlayerR.replaceAll("%economy_name%", listEconomies.get(i)).replaceAll("%amount%", strings[3]);

                                            adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[3] + " &b" + strings[1] + "&7 from &b" + strings[2] + "&7."));
                                            // The player is told the typed amount that was taken.
                                            playerget.sendMessage(economyRemoveToPlayer);

                                            data.set("Players." + uuid + "." + listEconomies.get(i), newBalance);

                                            main.savePlayerdata();
                                        }else {

                                            String economyRemoveToPlayerR = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Messages.Remove.economy-message-to-player"));
                                            // %amount% is left open here and filled with the
                                            // stored balance on the next message.
                                            String economyRemoveToPlayer = economyRemoveToPlayerR.replaceAll("%economy_name%", listEconomies.get(i));

                                            // The admin's reply shows the typed amount even when
                                            // less was taken.
                                            adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[3] + " &b" + strings[1] + "&7 from &b" + strings[2] + "&7."));
                                            // The player is told the whole balance that is taken.
                                            playerget.sendMessage(economyRemoveToPlayer.replaceAll("%amount%", data.getString("Players." + uuid + "." + listEconomies.get(i))));


                                            // Zeroing follows the message above, which has already
                                            // read the old stored balance for the player.
                                            data.set("Players." + uuid + "." + listEconomies.get(i), 0);

                                            main.savePlayerdata();
                                        }



                                    }else{

                                        adminPlayer.getPlayer().sendMessage(offlinePlayer);

                                    }
                                    // Ends the scan at the first matching key, whether the removal
                                    // ran or the name check failed.
                                    break;


                                }else{
                                    // Reached only on the final key without a match.
                                    if(iLoop == listEconomies.size()){
                                        adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));

                                    }

                                }
                            }


                        }
                    }
                } else if (strings[0].equalsIgnoreCase("removeall")){
                    // Economy and amount only; every online player holding the key is charged.
                    if (strings.length == 1 || strings.length == 2){
                        adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme removeall <economy> <amount>"));

                    }else if (strings.length == 3){

                        List<Player> list = new ArrayList<>(Bukkit.getOnlinePlayers());



                        for(int o = 0; o < list.size(); o++){

                            String uuid = String.valueOf(Bukkit.getPlayer(list.get(o).getName()).getUniqueId());

                            // Each player's own keys are scanned; players without the economy are
                            // skipped silently.
                            List<String> listEconomies = new ArrayList<>(data.getConfigurationSection("Players." + uuid).getKeys(false));

                            int l = o+1;

                            for(int i = 0; i < listEconomies.size(); i++){

                                int iLoop = i+1;

                                if(listEconomies.get(i).equalsIgnoreCase(strings[1])){

                                    float amount = Float.parseFloat(strings[2]);
                                    String storedBalance = data.getString("Players." + uuid + "." + listEconomies.get(i));

                                    float currentBalance = Float.parseFloat(storedBalance);

                                    // Each player is judged alone: some can drop to a lower
                                    // balance while others are emptied to 0.
                                    float newBalance = currentBalance - amount;


                                    String economyRemoveToPlayerR = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Messages.Remove.economy-message-to-player"));
                                    String economyRemoveToPlayer = economyRemoveToPlayerR.replaceAll("%economy_name%", listEconomies.get(i));

                                    if(newBalance >= 0f){

                                        // The summary is sent at the last player in both branches,
                                        // so it appears once when that player holds the key.
                                        if(l == Bukkit.getOnlinePlayers().size()){
                                            adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[2] + " &b" + strings[1] + "&7 from all online players."));

                                        }

                                        // A player who covers the amount is told the typed amount.
                                        list.get(o).getPlayer().sendMessage(economyRemoveToPlayer.replaceAll("%amount%", strings[2]));

                                        // The reduced balance is written and saved before the next
                                        // key is checked.
                                        data.set("Players." + uuid + "." + listEconomies.get(i), newBalance);

                                        main.savePlayerdata();
                                    }else {

                                        if(l == Bukkit.getOnlinePlayers().size()) {

                                            adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[2] + " &b" + strings[1] + "&7 from all online players."));
                                        }
                                        // The stored balance is read for this message before the
                                        // write below sets it to 0.
                                        list.get(o).getPlayer().sendMessage(economyRemoveToPlayer.replaceAll("%amount%", data.getString("Players." + uuid + "." + listEconomies.get(i))));


                                        // Written as int 0, which later reads back as 0 through
                                        // getString.
                                        data.set("Players." + uuid + "." + listEconomies.get(i), 0);

                                        main.savePlayerdata();

                                    }
                                }else{

                                    // The same three-part not-found test as the other all-player
                                    // subcommands.
                                    if(iLoop == listEconomies.size() && l == Bukkit.getOnlinePlayers().size() && listEconomies.stream().noneMatch(strings[1]::equalsIgnoreCase)){
                                        adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));

                                    }

                                }
                            }
                        }
                    }
                }else if (strings[0].equalsIgnoreCase("give")){
                    // Same argument shape as the console give.
                    if (strings.length == 1 || strings.length == 2 || strings.length == 3){
                        adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme give <economy> <name> <amount>"));

                    }else if (strings.length == 4){

                        // This lookup supplies the Player used for the room check, the message and
                        // addItem.
                        Player player = Bukkit.getPlayer(strings[2]);
                        if(player == null){

                            adminPlayer.getPlayer().sendMessage(offlinePlayer);

                        }else {

                            String uuid = String.valueOf(Bukkit.getPlayer(strings[2]).getUniqueId());

                            // firstEmpty is -1 when every slot is filled, and it is read before
                            // the key scan.
                            int emptySlotsGivePlayer = Bukkit.getPlayer(strings[2]).getInventory().firstEmpty();

                            String playerName = Bukkit.getPlayer(strings[2]).getName();

                            // The target's keys decide which economies can be given as items.
                            List<String> listEconomies = new ArrayList<>(data.getConfigurationSection("Players." + uuid).getKeys(false));

                            for(int i = 0; i < listEconomies.size(); i++){

                                int iLoop = i+1;

                                if(listEconomies.get(i).equalsIgnoreCase(strings[1])){

                                    // The exact-name check runs only after a key has matched.
                                    if(playerName.equalsIgnoreCase(strings[2])){

                                        String economyGiveToPlayerR = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Messages.Give.economy-message-to-player"));
                                        String economyGiveToPlayer = economyGiveToPlayerR.replaceAll("%economy_name%", listEconomies.get(i));

                                        float amount = Float.parseFloat(strings[3]);
                                        // The fraction is dropped: 2.7 becomes 2 items.
                                        int amountInt = (int) amount;


                                        String itemName = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Item.EconomyItem.name"));
                                        List<String> itemLore = config.getStringList("Config.Economies." + listEconomies.get(i) + ".Item.EconomyItem.lore");
                                        // An unknown material name throws IllegalArgumentException
                                        // from valueOf before the room check.
                                        Material material = Material.valueOf(config.getString("Config.Economies." + listEconomies.get(i) + ".Item.EconomyItem.material"));
                                        // The data value is parsed as an int and narrowed to short
                                        // for the stack.
                                        int materialShort = Integer.parseInt(config.getString("Config.Economies." + listEconomies.get(i) + ".Item.EconomyItem.data"));
                                        String enchantedItem = config.getString("Config.Economies." + listEconomies.get(i) + ".Item.EconomyItem.enchanted");
                                        List<String> lore = new ArrayList<>();
                                        // The same check as the console give: not -1 or 36, and
                                        // room for the whole amount.
                                        if(emptySlotsGivePlayer != 36 && emptySlotsGivePlayer != -1 && amountInt <= emptySlotSpace(player)){
                                            // Example: amount 70 with one empty slot gives 70 <=
                                            // 64, false, so the admin gets the no-space reply;
                                            // with two empty slots 70 <= 128 holds.
                                            ItemStack itemStack = new ItemStack(material, amountInt, (short) materialShort);

                                            ItemMeta itemMeta = itemStack.getItemMeta();

                                            itemMeta.setDisplayName(itemName);

                                            for(int n = 0; n < itemLore.size(); n++){

                                                String loreWC = ChatColor.translateAlternateColorCodes('&', itemLore.get(n));

                                                lore.add(loreWC);
                                            }

                                            itemMeta.setLore(lore);

                                            // Only the text true, in any case, adds the hidden
                                            // LURE glint.
                                            if(enchantedItem.equalsIgnoreCase("true")){
                                                itemMeta.addEnchant(Enchantment.LURE, 1, true);
                                                itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                                            }
                                            // The edited meta copy is put back on the stack.
                                            itemStack.setItemMeta(itemMeta);

                                            // Players.<uuid>.name fills %player% and has to be
                                            // present for replaceAll.
                                            String format = data.getString("Players." + uuid + "." + "name");

                                            adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have given &b" + strings[3] + " &b" + listEconomies.get(i) + "&7 items to&b" + strings[2] ));
                                            player.getPlayer().sendMessage(economyGiveToPlayer.replaceAll("%amount%", String.valueOf(amountInt)).replaceAll("%player%", format));

                                            // The check above leaves room, so addItem returns no
                                            // overflow.
                                            Bukkit.getPlayer(strings[2]).getInventory().addItem(itemStack);
                                        }else{
                                            // %player% is filled with the target's actual name.
                                            adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &c%player% has no space in his inventory.").replaceAll("%player%", player.getName()));
                                        }
                                    }else{

                                        adminPlayer.getPlayer().sendMessage(offlinePlayer);

                                    }
                                    // Ends the scan at the first matching key.
                                    break;


                                }else{
                                    // Reached only on the final key without a match.
                                    if(iLoop == listEconomies.size()){
                                        adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));

                                    }

                                }
                            }


                        }
                    }
                } else if (strings[0].equalsIgnoreCase("giveall")){
                    // Economy and item count only; every online player is checked for room
                    // separately.
                    if (strings.length == 1 || strings.length == 2){
                        adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme giveall <economy> <amount>"));

                    }else if (strings.length == 3){

                        List<Player> list = new ArrayList<>(Bukkit.getOnlinePlayers());



                        for(int o = 0; o < list.size(); o++){

                            String uuid = String.valueOf(Bukkit.getPlayer(list.get(o).getName()).getUniqueId());

                            List<String> listEconomies = new ArrayList<>(data.getConfigurationSection("Players." + uuid).getKeys(false));

                            int l = o+1;

                            // Read per player before their key scan, so the check reflects that
                            // player's inventory before this command added anything.
                            int emptySlotsGivePlayer = Bukkit.getPlayer(list.get(o).getName()).getInventory().firstEmpty();

                            // Parsed once per player, even for players without the key.
                            float amount = Float.parseFloat(strings[2]);
                            int amountInt = (int) amount;

                            // One lore list per player, created outside the key scan.
                            List<String> lore = new ArrayList<>();

                            for(int i = 0; i < listEconomies.size(); i++){

                                int iLoop = i+1;

                                if(listEconomies.get(i).equalsIgnoreCase(strings[1])){

                                    // The Give template has %economy_name% filled here; %amount%
                                    // and %player% follow once the item is built.
                                    String economyGiveToPlayerR = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Messages.Give.economy-message-to-player"));
                                    String economyGiveToPlayer = economyGiveToPlayerR.replaceAll("%economy_name%", listEconomies.get(i));

                                    String itemName = ChatColor.translateAlternateColorCodes('&', config.getString("Config.Economies." + listEconomies.get(i) + ".Item.EconomyItem.name"));
                                    List<String> itemLore = config.getStringList("Config.Economies." + listEconomies.get(i) + ".Item.EconomyItem.lore");
                                    // An unknown material name throws here before any room check
                                    // for this player.
                                    Material material = Material.valueOf(config.getString("Config.Economies." + listEconomies.get(i) + ".Item.EconomyItem.material"));
                                    int materialShort = Integer.parseInt(config.getString("Config.Economies." + listEconomies.get(i) + ".Item.EconomyItem.data"));
                                    String enchantedItem = config.getString("Config.Economies." + listEconomies.get(i) + ".Item.EconomyItem.enchanted");



                                    // The same condition as the console giveall.
                                    if(emptySlotsGivePlayer != 36 && emptySlotsGivePlayer != -1 && amountInt <= emptySlotSpace(list.get(o))){
                                        // Each player's stack uses the same config values and
                                        // amountInt items.
                                        ItemStack itemStack = new ItemStack(material, amountInt, (short) materialShort);

                                        ItemMeta itemMeta = itemStack.getItemMeta();

                                        itemMeta.setDisplayName(itemName);

                                        for(int n = 0; n < itemLore.size(); n++){

                                            String loreWC = ChatColor.translateAlternateColorCodes('&', itemLore.get(n));


                                            lore.add(loreWC);

                                        }



                                        itemMeta.setLore(lore);

                                        // Only the text true, in any case, adds the hidden LURE
                                        // glint.
                                        if(enchantedItem.equalsIgnoreCase("true")){
                                            itemMeta.addEnchant(Enchantment.LURE, 1, true);
                                            itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                                        }
                                        itemStack.setItemMeta(itemMeta);

                                        // The summary goes to the admin once, when the last player
                                        // matches and has room.
                                        if(l == Bukkit.getOnlinePlayers().size()){
                                            adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have given &b" + strings[2] + " &b" + strings[1] + "&7 items to all online players."));

                                        }


                                        String format = data.getString("Players." + uuid + "." + "name");

                                        // Players.<uuid>.name fills %player% in this player's
                                        // message.
                                        list.get(o).getPlayer().sendMessage(economyGiveToPlayer.replaceAll("%amount%", String.valueOf(amountInt)).replaceAll("%player%", format));

                                        // The items are added after the player has already been
                                        // sent the give message.
                                        Bukkit.getPlayer(list.get(o).getName()).getInventory().addItem(itemStack);


                                    }else{
                                        // Sent at the last player, together with the notice about
                                        // skipped players.
                                        if(l == Bukkit.getOnlinePlayers().size()){
                                            adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have given &b" + strings[2] + " &b" + strings[1] + "&7 items to all online players."));
                                        }

                                        adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cSome players didn't have an empty inventory and didn't receive their items"));

                                    }
                                }else{

                                    // The same three-part not-found test as the console giveall.
                                    if(iLoop == listEconomies.size() && l == Bukkit.getOnlinePlayers().size() && listEconomies.stream().noneMatch(strings[1]::equalsIgnoreCase)){
                                        adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));

                                    }

                                }
                            }
                        }
                    }
                }


            }else{
                // With no arguments the admin sees the same help list as the console, line by
                // line.
                adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m--------------------------------"));
                adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m*&r &b/vme reload"));
                adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&r"));
                adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m*&r &b/vme set <economy> <name> <amount>"));
                adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m*&r &b/vme setall <economy> <amount>"));
                adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&r"));
                adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m*&r &b/vme add <economy> <name> <amount>"));
                adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m*&r &b/vme addall <economy> <amount>"));
                adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&r"));
                adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m*&r &b/vme remove <economy> <name> <amount>"));
                adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m*&r &b/vme removeall <economy> <amount>"));
                adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&r"));
                adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m*&r &b/vme give <economy> <name> <amount>"));
                adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m*&r &b/vme giveall <economy> <amount>"));
                adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&r"));
                adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m--------------------------------"));
            }
            }else{
            // The no-permission text comes from Config.messages.no-permission and has its & codes
            // translated before sending.
            adminPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', noPermsError));
        }
        // Every player command ends here as handled, so Bukkit shows no usage text.
        return true;
    }
}
