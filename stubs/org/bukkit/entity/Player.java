// Bukkit stand-in: prints messages, keeps the last plugin message.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final UUID uniqueId = UUID.randomUUID();
    public byte[] pluginMessage;

    public UUID getUniqueId() { return uniqueId; }
    public boolean hasPermission(String permission) { return true; }
    public boolean isOnline() { return true; }
    public void sendMessage(String message) { System.out.println(message); }
    /**
     * Stores the bytes instead of sending them to the client.
     */
    public void sendPluginMessage(Object source, String channel, byte[] message) { pluginMessage = message; }
}
