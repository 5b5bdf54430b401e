// Stand-in for Bukkit's static gateway (the real server API is not on Maven Central); it hands on
// to the stand-in console server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import stubserver.ConsoleServer;

public final class Bukkit {

    private static ConsoleServer server;

    private Bukkit() {
    }

    public static void setServer(ConsoleServer server) {
        Bukkit.server = server;
    }

    public static CommandSender getConsoleSender() {
        return server.getConsoleSender();
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    /** An exact name first, ignoring case, else the online player whose name starts with the text most closely. */
    public static Player getPlayer(String name) {
        Player found = null;
        for (Player player : getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())
                    && (found == null || player.getName().length() < found.getName().length())) {
                found = player;
            }
        }
        return found;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }
}
