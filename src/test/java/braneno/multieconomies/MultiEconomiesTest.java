/*
 * Drives the plug-in end to end through the console server, with a fresh temporary plugins folder
 * and a newly enabled server for each test. Each test feeds console lines such as join, op, chat
 * and vme commands. It checks both the printed text and the YAML files the plug-in writes.
 * Balances are read back from playerdata.yml on disk, not from memory, so a passing check also
 * shows that the plug-in saved. Messages sent to a player show in the output as "[to <name>]
 * <text>".
 */
package braneno.multieconomies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubserver.ConsoleServer;

/** Each job of the plug-in, loaded from plugin.yml by the stand-in console server with a fresh data folder. */
class MultiEconomiesTest {

    /**
     * Texts the plug-in's replies contain; checks look for them as substrings, so colour prefixes
     * before them don't matter.
     */
    private static final String OFFLINE = "That player is offline.";
    private static final String NO_ECONOMY = "This economy doesn't exist.";

    @TempDir
    Path plugins;

    /**
     * Collects everything the server prints; start wraps it in an autoflushing UTF-8 stream so
     * nothing is held back.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private ConsoleServer server;

    @BeforeEach
    void start() throws IOException {
        server = new ConsoleServer(new PrintStream(printed, true, StandardCharsets.UTF_8), plugins.toFile());
        server.enable(getClass().getClassLoader());
    }

    /** Runs console lines and returns what the server printed for them. */
    private String run(String... lines) {
        // Reset so each call returns only the output of its own lines, not that of earlier setup
        // lines.
        printed.reset();
        for (String line : lines) {
            server.run(line);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    private File dataFile(String name) {
        // The plug-in's data folder is expected under plugins as MultiEconomies.
        return plugins.resolve("MultiEconomies").resolve(name).toFile();
    }

    /** Changes one value in the server's config.yml; "vme reload" then takes it. */
    private void setConfig(String path, Object value) throws IOException {
        FileConfiguration config = YamlConfiguration.loadConfiguration(dataFile("config.yml"));
        // A null value removes the key, which the alias test uses to drop the gold aliases
        // setting.
        config.set(path, value);
        config.save(dataFile("config.yml"));
    }

    private String balance(String player, String economy) {
        FileConfiguration data = YamlConfiguration.loadConfiguration(dataFile("playerdata.yml"));
        // Bukkit.getPlayer needs the player online here, or this throws; records are keyed by UUID
        // under Players, and the stub derives the UUID from the name, so it stays the same across
        // joins.
        return data.getString("Players." + Bukkit.getPlayer(player).getUniqueId() + "." + economy);
    }

    private ItemStack[] inventory(String player) {
        return Bukkit.getPlayer(player).getInventory().getStorageContents();
    }

    @Test
    void startWritesTheConfigAndAnswersVmeWithItsHelpList() {
        // start has already enabled the plug-in, so config.yml exists before any command runs.
        assertTrue(dataFile("config.yml").isFile());
        String out = run("vme");
        assertTrue(out.contains("/vme reload"), out);
        assertTrue(out.contains("/vme giveall <economy> <amount>"), out);
    }

    @Test
    void joinCreatesARecordWithZeroInEachEconomyAndKeepsItOnRejoin() throws IOException {
        run("join Steve");
        FileConfiguration data = YamlConfiguration.loadConfiguration(dataFile("playerdata.yml"));
        String record = "Players." + Bukkit.getPlayer("Steve").getUniqueId();
        assertEquals("Steve", data.getString(record + ".name"));
        assertEquals("0", data.getString(record + ".gold"));
        assertEquals("0", data.getString(record + ".gems"));

        // A rejoin keeps the balance that was set, and the set stores a decimal, so 12 reads back
        // as "12.0".
        run("vme set gold Steve 12", "join Steve");
        assertEquals("12.0", balance("Steve", "gold"));
        assertEquals("0", balance("Steve", "gems"));

        // A new economy key, gem, that has only an aliases setting; after the reload, a rejoin
        // must add a 0 for it to Steve's existing record.
        setConfig("Config.Economies.gem.aliases", false);
        run("vme reload", "join Steve");
        assertEquals("0", balance("Steve", "gem"));
    }

    @Test
    void reloadFromTheConsoleAndFromAnOpPlayerTakesTheEditedConfig() throws IOException {
        run("join Steve", "op Alex", "join Alex");
        Path config = dataFile("config.yml").toPath();
        String text = Files.readString(config);
        Files.writeString(config, text.replace("&6Your %economy_name% was set to %amount%.", "First edit %amount%"));
        // The file changed but the plug-in still holds the old text, so the edit shows only after
        // the reload.
        assertFalse(run("vme set gold Steve 1").contains("First edit"));
        assertTrue(run("vme reload").contains("Reloaded"));
        assertTrue(run("vme set gold Steve 1").contains("[to Steve] First edit 1"));

        Files.writeString(config, text.replace("&6Your %economy_name% was set to %amount%.", "Second edit %amount%"));
        // A reply to a player carries the prefix, with '&' codes already turned into '§'.
        assertTrue(run("chat Alex /vme reload").contains("[to Alex] §8[§bV-MultiEconomies§8] §7Reloaded"));
        assertTrue(run("vme set gold Steve 2").contains("[to Steve] Second edit 2"));
    }

    @Test
    void setAndSetallWriteBalancesFromTheConsoleAndAnOpPlayer() {
        run("join Steve", "join Alex", "op Alex");
        String out = run("vme set gold Steve 10");
        assertTrue(out.contains("You set the §bgold§7 of §bSteve§7 to §b10"), out);
        assertTrue(out.contains("[to Steve] §6Your gold was set to 10."), out);
        // The success path must not also print the unknown-economy text.
        assertFalse(out.contains(NO_ECONOMY), out);
        assertEquals("10.0", balance("Steve", "gold"));

        run("chat Alex /vme set gems Steve 4");
        assertEquals("4.0", balance("Steve", "gems"));

        // setall reaches every online player, so both Steve and Alex go from their old values to
        // 7.
        out = run("vme setall gold 7");
        assertTrue(out.contains("You set the §bgold§7 of all online players to §b7"), out);
        assertFalse(out.contains(NO_ECONOMY), out);
        assertEquals("7.0", balance("Steve", "gold"));
        assertEquals("7.0", balance("Alex", "gold"));
        out = run("chat Alex /vme setall gold 3");
        assertTrue(out.contains("[to Alex] §8[§bV-MultiEconomies§8] §7You set the §bgold§7 of all online players"), out);
        assertFalse(out.contains(NO_ECONOMY), out);
        assertEquals("3.0", balance("Steve", "gold"));
        assertEquals("3.0", balance("Alex", "gold"));
    }

    @Test
    void setRefusesTooFewWordsAnOfflineOrPartialNameAndAnUnknownEconomy() {
        run("join Steve", "op Alex", "join Alex");
        assertTrue(run("vme set gold Steve").contains("Use: /vme set <economy> <name> <amount>"));
        assertTrue(run("vme setall gold").contains("Use: /vme setall <economy> <amount>"));
        assertTrue(run("vme set gold Bob 5").contains(OFFLINE));
        // Ste is a prefix of Steve, and the stub's getPlayer would match it, so the offline reply
        // shows that the plug-in requires the full name.
        assertTrue(run("vme set gold Ste 5").contains(OFFLINE));
        // From a player, the same refusal comes prefixed and in red (§c).
        assertTrue(run("chat Alex /vme set gold Ste 5").contains("[to Alex] §8[§bV-MultiEconomies§8] §c" + OFFLINE));
        assertTrue(run("vme set coal Steve 5").contains(NO_ECONOMY));
        assertTrue(run("chat Alex /vme setall coal 5").contains("[to Alex] §8[§bV-MultiEconomies§8] §c" + NO_ECONOMY));
        // None of the refused commands touched the balance, which is still the "0" written at
        // join.
        assertEquals("0", balance("Steve", "gold"));
    }

    @Test
    void addAndAddallRaiseBalances() {
        run("join Steve", "join Alex", "op Alex", "vme set gold Steve 10");
        // 10 + 2.5 = 12.5.
        String out = run("vme add gold Steve 2.5");
        assertTrue(out.contains("[to Steve] §6You received 2.5 gold."), out);
        assertFalse(out.contains(NO_ECONOMY), out);
        assertEquals("12.5", balance("Steve", "gold"));

        // Steve 12.5 + 1 = 13.5; Alex had 0, so he reads "1.0".
        out = run("vme addall gold 1");
        assertTrue(out.contains("You added §b1 §bgold §7to all online players."), out);
        assertFalse(out.contains(NO_ECONOMY), out);
        assertEquals("13.5", balance("Steve", "gold"));
        assertEquals("1.0", balance("Alex", "gold"));
        // Steve 13.5 + 1 = 14.5; Alex's gems go 0 + 2 = 2.0.
        run("chat Alex /vme add gold Steve 1", "chat Alex /vme addall gems 2");
        assertEquals("14.5", balance("Steve", "gold"));
        assertEquals("2.0", balance("Alex", "gems"));
    }

    @Test
    void removeAndRemoveallLowerBalancesAndLeaveZeroBelowIt() {
        run("join Steve", "join Alex", "op Alex", "vme setall gold 10");
        // 10 - 4 = 6.
        String out = run("vme remove gold Steve 4");
        assertTrue(out.contains("You have removed §b4 §bgold§7 from §bSteve"), out);
        assertFalse(out.contains(NO_ECONOMY), out);
        assertEquals("6.0", balance("Steve", "gold"));

        // Removing 100 from 6 leaves 0, not -94. The message names the 6.0 actually taken, and the
        // split count checks that Steve gets exactly one message.
        out = run("chat Alex /vme remove gold Steve 100");
        assertFalse(out.contains(NO_ECONOMY), out);
        assertEquals(1, out.split("\\[to Steve]", -1).length - 1, out);
        assertTrue(out.contains("[to Steve] §66.0 gold was taken from you."), out);
        assertEquals("0", balance("Steve", "gold"));

        // Steve is already at 0, so his message says 0 was taken; Alex goes 10 - 3 = 7.
        out = run("vme removeall gold 3");
        assertTrue(out.contains("You have removed §b3 §bgold§7 from all online players."), out);
        assertFalse(out.contains(NO_ECONOMY), out);
        assertTrue(out.contains("[to Steve] §60 gold was taken from you."), out);
        assertEquals("0", balance("Steve", "gold"));
        assertEquals("7.0", balance("Alex", "gold"));
        // 7 - 2 = 5.
        run("chat Alex /vme removeall gold 2");
        assertEquals("5.0", balance("Alex", "gold"));
    }

    @Test
    void giveAndGiveallPutTheEconomyItemInTheInventory() {
        run("join Steve", "join Alex", "op Alex");
        // 70 items fill one stack of 64 and a second stack of 6.
        String out = run("vme give gold Steve 70");
        assertTrue(out.contains("[to Steve] §6Steve, you were given 70 gold items."), out);
        assertFalse(out.contains(NO_ECONOMY), out);
        ItemStack[] contents = inventory("Steve");
        assertEquals(Material.GOLD_NUGGET, contents[0].getType());
        assertEquals(64, contents[0].getAmount());
        assertEquals(6, contents[1].getAmount());
        // Name, lore, the level 1 LURE enchantment and the hidden-enchant flag all come from the
        // gold economy's item settings.
        ItemMeta meta = contents[0].getItemMeta();
        assertEquals("§6Gold coin", meta.getDisplayName());
        assertEquals(List.of("§7Worth one gold."), meta.getLore());
        assertEquals(1, meta.getEnchants().get(Enchantment.LURE));
        assertTrue(meta.getItemFlags().contains(ItemFlag.HIDE_ENCHANTS));

        // Alex gets 3 emeralds in slot 0 with no enchantment. Steve's land in slot 2, after his
        // gold stacks of 64 and 6.
        run("chat Alex /vme giveall gems 3");
        ItemStack gems = inventory("Alex")[0];
        assertEquals(Material.EMERALD, gems.getType());
        assertEquals(3, gems.getAmount());
        assertTrue(gems.getItemMeta().getEnchants().isEmpty());
        assertEquals(Material.EMERALD, inventory("Steve")[2].getType());
    }

    @Test
    void giveToAFullInventoryReportsNoSpace() {
        // 2240 = 35 × 64 gold. The loop at the end, after 64 more, needs every slot to hold 64
        // gold, so storage has 36 slots and exactly one is free at this point.
        run("join Steve", "op Alex", "join Alex", "vme give gold Steve 2240");
        // 65 gems need two stacks but only one slot is free. The whole give is refused: the final
        // loop finds no gems.
        assertTrue(run("vme give gems Steve 65").contains("Steve has no space in his inventory."));
        // This fills the last slot, so each later give finds a full inventory.
        run("vme give gold Steve 64");
        String out = run("vme give gems Steve 1");
        assertTrue(out.contains("Steve has no space in his inventory."), out);
        // Gold is refused as well, since every gold stack is already at 64.
        out = run("chat Alex /vme give gold Steve 1");
        assertTrue(out.contains("[to Alex] §8[§bV-MultiEconomies§8] §cSteve has no space"), out);
        assertFalse(out.contains(NO_ECONOMY), out);
        // giveall still gives to players with room: two runs put 2 emeralds in Alex's slot 0,
        // while Steve gets none.
        out = run("vme giveall gems 1");
        assertTrue(out.contains("§cSome players didn't have an empty inventory"), out);
        out = run("chat Alex /vme giveall gems 1");
        assertTrue(out.contains("[to Alex] §8[§bV-MultiEconomies§8] §cSome players didn't"), out);
        assertEquals(2, inventory("Alex")[0].getAmount());
        for (ItemStack stack : inventory("Steve")) {
            assertEquals(Material.GOLD_NUGGET, stack.getType());
            assertEquals(64, stack.getAmount());
        }
    }

    @Test
    void aPlayerWithoutTheAdminPermissionIsRefused() {
        // Steve is not op, and the stub's hasPermission answers with op status alone, so every
        // permission check fails.
        run("join Steve");
        String out = run("chat Steve /vme set gold Steve 100", "chat Steve /vme reload");
        assertTrue(out.contains("[to Steve] §8[§bV-MultiEconomies§8] §cYou don't have permissions."), out);
        assertFalse(out.contains("Reloaded"), out);
        assertEquals("0", balance("Steve", "gold"));
    }

    @Test
    void economySetAndSetallTypedByAPlayerNeedTheSetPermission() {
        run("join Steve", "join Alex");
        // /gold is the economy's own command typed in chat; the §x sequence is the hex colour form
        // that HexColor produces.
        String out = run("chat Steve /gold set Alex 5");
        assertTrue(out.contains("[to Steve] §x§F§F§5§5§5§5You can't use /gold."), out);
        assertEquals("0", balance("Alex", "gold"));

        run("op Steve");
        out = run("chat Steve /gold set Alex 5");
        assertTrue(out.contains("[to Steve] §x§F§F§A§A§0§0You set the gold of Alex to 5."), out);
        // The plug-in handles /gold itself, so the server must not answer it as unknown.
        assertFalse(out.contains("Unknown command"), out);
        assertEquals("5.0", balance("Alex", "gold"));

        // setall through the economy command sets every online player, the sender included.
        out = run("chat Steve /gems setall 8");
        assertFalse(out.contains("Unknown command"), out);
        assertEquals("8.0", balance("Steve", "gems"));
        assertEquals("8.0", balance("Alex", "gems"));
        // As with /vme, a partial name is refused as offline.
        assertTrue(run("chat Steve /gold set Al 5").contains("[to Steve] §x§F§F§5§5§5§5" + OFFLINE));
        assertTrue(run("chat Steve /gold set").contains("Use: /gold set <name> <amount>"));
    }

    @Test
    void economyAddAndAddallTypedByAPlayerNeedTheAddPermission() {
        run("join Steve", "join Alex");
        // A refused addall leaves Alex's gems at 0.
        assertTrue(run("chat Steve /gems addall 5").contains("[to Steve] §x§F§F§5§5§5§5You can't use /gems."));
        assertEquals("0", balance("Alex", "gems"));

        run("op Steve");
        // Two adds: 5 + 2 = 7.
        String out = run("chat Steve /gold add Alex 5", "chat Steve /gold add Alex 2");
        assertFalse(out.contains("Unknown command"), out);
        assertEquals("7.0", balance("Alex", "gold"));
        // Each player goes from 0 to 5.
        run("chat Steve /gems addall 5");
        assertEquals("5.0", balance("Steve", "gems"));
        assertEquals("5.0", balance("Alex", "gems"));
    }

    @Test
    void anAliasRunsItsEconomyCommandOnlyWhenAliasesAreOn() throws IOException {
        run("op Steve", "join Steve");
        // In the default config, gold's alias g runs the gold command.
        String out = run("chat Steve /g add Steve 5");
        assertFalse(out.contains("Unknown command"), out);
        assertEquals("5.0", balance("Steve", "gold"));

        // Aliases for gems are off at first, so /gm is unknown and gems stay at 0.
        assertTrue(run("chat Steve /gm add Steve 5").contains("Unknown command"));
        assertEquals("0", balance("Steve", "gems"));

        // Drops the gold aliases key entirely and turns gems aliases on; both take effect only
        // after the reload.
        setConfig("Config.Economies.gold.aliases", null);
        setConfig("Config.Economies.gems.aliases", true);
        run("vme reload");
        out = run("chat Steve /gm add Steve 5");
        // "Could not pass event" is how Bukkit reports an exception thrown by a listener; the
        // missing gold key must not cause one.
        assertFalse(out.contains("Could not pass event"), out);
        assertEquals("5.0", balance("Steve", "gems"));
    }

    @Test
    void placeholdersShowTheBalanceInEachForm() {
        Locale before = Locale.getDefault();
        // A US locale fixes the grouping comma and the decimal point in the expected text; the
        // finally block restores the old locale for other tests.
        Locale.setDefault(Locale.US);
        try {
            run("join Steve", "vme set gold Steve 1234.75", "vme set gems Steve 1500");
            String text = "%vmultieconomies_balance_gold% %vmultieconomies_balance_GOLD_commas%"
                    + " %vmultieconomies_balance_gems_formatted% %vmultieconomies_balance_gold_formatted%"
                    + " %vmultieconomies_balance_gold_decimal% %vmultieconomies_balance_coal%";
            // 1234.75 gives plain "1234", so the fraction is dropped rather than rounded. GOLD
            // still matches gold. 1500 / 1000 = 1.5K and 1234.75 / 1000 = 1.23K with two decimals.
            // coal has no economy, so the expansion's null leaves the placeholder as it is.
            assertEquals("1234 1,234.75 1.5K 1.23K 1234.75 %vmultieconomies_balance_coal%",
                    PlaceholderAPI.setPlaceholders(Bukkit.getPlayer("Steve"), text));
        } finally {
            Locale.setDefault(before);
        }
    }
}
