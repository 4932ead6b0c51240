// Plays the server and the player's LaunchMC client; args: VERSION [STATUS].
package example;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Test;

public final class TestServer {
    public static void main(String[] args) {
        Server server = new Server();
        // The stub's getBukkitVersion returns this; the test expects 1.20.4 to give [launchmc:sdk]
        // and 1.12.2 to give [LaunchMC].
        server.version = args[0];
        LaunchMcDemo plugin = new LaunchMcDemo();
        // Set before onEnable, since the stub's getServer just returns this field.
        plugin.server = server;
        plugin.onEnable();
        System.out.println(server.channels.keySet());
        Player player = new Player();
        // Runs the command once from a printing console lambda, then twice from the same player.
        for (CommandSender sender : new CommandSender[] {System.out::println, player, player}) {
            plugin.onCommand(sender, null, "launchmcdemo", args);
        }
        if (args.length > 1) {
            // Keeps the opcode and request id of the last message sent to the player; index 5 is
            // the Reply status byte.
            byte[] reply = Arrays.copyOf(player.pluginMessage, 6);
            reply[5] = Byte.parseByte(args[1]);
            server.channels.forEach((channel, listener) -> listener.onPluginMessageReceived(channel, player, reply));
        }
        // Runs every queued delayed task at once, because the stub ignores delays.
        server.tasks.forEach(Runnable::run);
        plugin.onDisable();
        System.out.println(server.channels.keySet());
    }

    @Test
    public void repliesAndTimesOut() {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        // Only this first run gets a reply, with status 2.
        main(new String[] {"1.20.4-R0.1-SNAPSHOT", "2"});
        main(new String[] {"1.12.2-R0.1-SNAPSHOT"});
        System.setOut(console);
        assertTrue(out.toString(), out.toString().matches(
                "(?s)\\[launchmc:sdk].*status 2\\)\\.\\n\\[]\\n\\[LaunchMC].*trwa\\.\\nBrak [^\\n]*\\n\\[]\\n"));
    }
}
