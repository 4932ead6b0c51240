// Bukkit stand-in: its own plugin manager, scheduler and messenger.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class Server {
    public String version;
    public final List<Runnable> tasks = new ArrayList<>();
    public final Map<String, PluginMessageListener> channels = new HashMap<>();

    public String getBukkitVersion() { return version; }
    public Server getPluginManager() { return this; }
    public Server getScheduler() { return this; }
    public Server getMessenger() { return this; }
    public void registerEvents(Object listener, Object plugin) { }
    /**
     * Only queues the task and ignores the delay, whereas Bukkit schedules it to run after delay
     * ticks.
     */
    public void runTaskLater(Object plugin, Runnable task, long delay) { tasks.add(task); }
    public void registerOutgoingPluginChannel(Object plugin, String channel) { }
    public void registerIncomingPluginChannel(Object plugin, String channel, PluginMessageListener listener) {
        channels.put(channel, listener);
    }
    public void unregisterIncomingPluginChannel(Object plugin) { channels.clear(); }

    public interface PluginMessageListener {
        void onPluginMessageReceived(String channel, Player player, byte[] message);
    }
}
