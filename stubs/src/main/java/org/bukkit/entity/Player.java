// Stand-in for Bukkit's Player: a player online on the stand-in console server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

import stubserver.ConsoleServer;

public class Player implements CommandSender {

    private final ConsoleServer server;
    private final String name;
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(ConsoleServer server, String name) {
        this.server = server;
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Player getPlayer() {
        return this;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[to " + name + "] " + message);
    }

    /** An op has every permission, anyone else none. */
    @Override
    public boolean hasPermission(String permission) {
        // Ignores the name; in Bukkit permission defaults decide, so players who are not ops may
        // hold some.
        return server.isOp(name);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** Says the text as if typed; one that starts with "/" runs as a command. */
    public void chat(String message) {
        server.chat(this, message);
    }
}
