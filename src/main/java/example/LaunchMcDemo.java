/*
 * Sends a demo notification through LaunchMcApi when a player runs the command, then waits for a
 * matching reply. The pending map holds, per player, the request id still awaited. The reply
 * callback, a 60-tick timeout task and the quit handler each remove that entry, so whichever comes
 * first ends the request and the others find no entry or a different id and do nothing.
 */
package example;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

import pl.launchmc.sdk.LaunchMcApi;

public final class LaunchMcDemo extends JavaPlugin implements Listener {
    private LaunchMcApi api;
    private final Map<UUID, Integer> pending = new HashMap<>();

    @Override
    public void onEnable() {
        String[] parts = getServer().getBukkitVersion().split("[.-]");
        // For a version string such as "1.12.2-R0.1-SNAPSHOT", splitting on dots and dashes gives
        // parts[0]="1" and parts[1]="12", and 12 < 13 makes legacy true.
        boolean legacy = parts.length > 1 && parts[0].equals("1") && Integer.parseInt(parts[1]) < 13;
        api = new LaunchMcApi(this, legacy, (player, reply) -> {
            Integer expected = pending.get(player.getUniqueId());
            // A reply counts only if it carries the awaited id for this player and operation 48;
            // anything else leaves the entry pending.
            if (expected == null || expected != reply.requestId
                    || reply.operation != 48) {
                return;
            }
            pending.remove(player.getUniqueId());
            player.sendMessage(reply.status == 0
                    ? "Klient potwierdzi\u0142 przyj\u0119cie powiadomienia."
                    : "Powiadomienie LaunchMC jest niedost\u0119pne (status " + reply.status + ").");
        });
        getServer().getPluginManager().registerEvents(this, this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Wykonaj t\u0119 komend\u0119 w grze.");
            return true;
        }
        Player player = (Player) sender;
        if (!player.hasPermission("launchmc.sdk.demo")) {
            return true;
        }
        // Only one request per player runs at a time, so the id stored below is never overwritten.
        if (pending.containsKey(player.getUniqueId())) {
            player.sendMessage("Poprzednia pr\u00f3ba jeszcze trwa.");
            return true;
        }
        int requestId = api.putNotification(player, "sdk.demo", "Witaj w LaunchMC",
                "Tw\u00f3j plugin mo\u017ce rozmawia\u0107 z interfejsem gry.", 1, 5_000);
        pending.put(player.getUniqueId(), requestId);
        getServer().getScheduler().runTaskLater(this, () -> {
            Integer active = pending.get(player.getUniqueId());
            // Comparing ids keeps an earlier request's timeout from ending a newer request started
            // after the earlier one was answered.
            if (active == null || active != requestId) {
                return;
            }
            pending.remove(player.getUniqueId());
            if (player.isOnline()) {
                player.sendMessage("Brak odpowiedzi LaunchMC. Zwyk\u0142y czat i komendy serwera pozostaj\u0105 dost\u0119pne.");
            }
        }, 60L);
        return true;
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        pending.remove(event.getPlayer().getUniqueId());
    }

    @Override
    public void onDisable() {
        // api stays null if onEnable did not reach its assignment.
        if (api != null) {
            api.close();
        }
        pending.clear();
    }
}
