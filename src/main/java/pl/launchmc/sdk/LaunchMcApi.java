// Talks to each player's LaunchMC client over a Bukkit plugin channel.
package pl.launchmc.sdk;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.function.BiConsumer;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class LaunchMcApi {
    private final JavaPlugin plugin;
    private final String channel;
    /**
     * Shared by all players and pre-incremented, so the first notification gets id 1.
     */
    private int requestId;

    public LaunchMcApi(JavaPlugin plugin, boolean legacy, BiConsumer<Player, Reply> onReply) {
        this.plugin = plugin;
        // The same name serves for sending and for the incoming listener.
        channel = legacy ? "LaunchMC" : "launchmc:sdk";
        plugin.getServer().getMessenger().registerOutgoingPluginChannel(plugin, channel);
        plugin.getServer().getMessenger().registerIncomingPluginChannel(plugin, channel,
                (name, player, message) -> onReply.accept(player, new Reply(ByteBuffer.wrap(message))));
    }

    public int putNotification(Player player, String key, String title, String text, int type, int millis) {
        byte[] strings = String.join("\n", key, title, text).getBytes(StandardCharsets.UTF_8);
        // Header is 10 bytes: opcode, int id, type byte, int millis. Key "k", title "t" and text
        // "x" join to 5 bytes, so the buffer holds 15 in all.
        ByteBuffer buffer = ByteBuffer.allocate(10 + strings.length);
        buffer.put((byte) 48).putInt(++requestId).put((byte) type).putInt(millis).put(strings);
        player.sendPluginMessage(plugin, channel, buffer.array());
        // Replies carry this id back in Reply.requestId.
        return requestId;
    }

    /**
     * Only incoming channels are removed; the outgoing one stays registered.
     */
    public void close() {
        plugin.getServer().getMessenger().unregisterIncomingPluginChannel(plugin);
    }

    public static final class Reply {
        public final int operation, requestId, status;

        /**
         * Reads the first six bytes as signed values; a shorter message throws
         * BufferUnderflowException.
         */
        Reply(ByteBuffer buffer) {
            operation = buffer.get();
            requestId = buffer.getInt();
            status = buffer.get();
        }
    }
}
