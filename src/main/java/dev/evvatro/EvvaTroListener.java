package dev.evvatro;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Moves players who fall out of the nether into the soul world, and cancels void damage in both
 * worlds.
 */
public class EvvaTroListener implements Listener {

    // Y threshold in the nether world to trigger teleport to soul_depths
    private static final int NETHER_TRIGGER_Y = -350;

    // Cooldown to prevent spam teleports
    private static final long TELEPORT_COOLDOWN_MS = 3000L;
    /**
     * Stores each player's last teleport time, recorded before the target chunk loads.
     */
    private final Map<UUID, Long> teleportCooldowns = new HashMap<>();

    private final EvvaTroPlugin plugin;

    public EvvaTroListener(EvvaTroPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        World world = player.getWorld();

        // Only trigger in the nether
        if (world.getEnvironment() != World.Environment.NETHER) return;

        // Check if player has fallen below the void threshold
        if (player.getLocation().getY() <= NETHER_TRIGGER_Y) {
            UUID uuid = player.getUniqueId();
            long now = System.currentTimeMillis();

            // Check cooldown
            Long lastTeleport = teleportCooldowns.get(uuid);
            // A falling player fires many move events below the threshold before the teleport
            // lands; this skips repeats within 3 seconds.
            if (lastTeleport != null && (now - lastTeleport) < TELEPORT_COOLDOWN_MS) return;

            // Soul world must already be loaded
            World soulWorld = plugin.getSoulWorld();
            if (soulWorld == null) return;

            // Teleport player to soul_depths at equivalent X/Z
            teleportCooldowns.put(uuid, now);
            final Location spawnLoc = new Location(soulWorld,
                    player.getLocation().getX(),
                    50, // safe Y in soul world
                    player.getLocation().getZ());

            // The teleport waits for the target chunk to load. X and Z are kept, and Y is fixed at
            // 50.
            soulWorld.getChunkAtAsync(spawnLoc).thenAccept(chunk -> {
                player.teleport(spawnLoc);
                player.sendMessage("§5§lВы провалились сквозь бедрок...");
                player.sendMessage("§dДобро пожаловать в §5Глубины Душ§d!");
            });
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onEntityDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();
        World world = player.getWorld();

        // Cancel void damage in the nether
        if (world.getEnvironment() == World.Environment.NETHER) {
            // Without this, a player falling below the nether floor would die before reaching the
            // y=-350 trigger.
            if (event.getCause() == EntityDamageEvent.DamageCause.VOID) {
                event.setCancelled(true);
            }
            return;
        }

        // In soul world, cancel void damage
        if (world.getName().equals(EvvaTroPlugin.SOUL_WORLD_NAME)) {
            if (event.getCause() == EntityDamageEvent.DamageCause.VOID) {
                event.setCancelled(true);
            }
        }
    }
}
