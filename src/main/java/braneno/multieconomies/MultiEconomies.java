/*
 * Holds the one in-memory copy of playerdata.yml, which the command executor, listeners and
 * placeholder expansion reach through this plug-in. It is loaded once at enable and reaches disk
 * again only when savePlayerdata writes the whole of it.
 */
package braneno.multieconomies;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import braneno.multieconomies.utils.chat;

/**
 * The plug-in's main class: writes the default config.yml, loads playerdata.yml, and registers the
 * /vme command, the listeners and the placeholders.
 */
public class MultiEconomies extends JavaPlugin {

    private File playerdataFile;
    private FileConfiguration playerdata;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        playerdataFile = new File(getDataFolder(), "playerdata.yml");
        playerdata = YamlConfiguration.loadConfiguration(playerdataFile);

        // vme must be declared in plugin.yml, or getCommand gives null and enabling fails here.
        getCommand("vme").setExecutor(new EconomiesGCommands(this));

        Bukkit.getPluginManager().registerEvents(new Data(this), this);
        Bukkit.getPluginManager().registerEvents(new EconomieSet(this), this);
        Bukkit.getPluginManager().registerEvents(new EconomiesAdd(this), this);
        Bukkit.getPluginManager().registerEvents(new EconomiesAliases(this), this);

        new APIEconomies(this).register();

        new chat().consoleMessage("&8[&bV-MultiEconomies&8] &7Enabled &bv" + getDescription().getVersion());
    }

    public FileConfiguration getPlayerdata() {
        return playerdata;
    }

    public void savePlayerdata() {
        try {
            playerdata.save(playerdataFile);
        } catch (IOException e) {
            // The error is only printed, so a caller is not told that the file and memory now
            // differ.
            e.printStackTrace();
        }
    }
}
