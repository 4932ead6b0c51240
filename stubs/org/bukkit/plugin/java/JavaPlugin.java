// Bukkit stand-in: whoever loads it sets its server.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {
    public Server server;

    public Server getServer() { return server; }
    /**
     * Abstract here; Bukkit's JavaPlugin has an empty default.
     */
    public abstract void onEnable();
    public abstract void onDisable();
    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
