/*
 * Makes sure the world named by SOUL_WORLD_NAME exists, then registers EvvaTroListener. The
 * listener reads getSoulWorld to pick its teleport target and compares world names against the
 * constant to cancel void damage. The evvatro command sends a player with permission to that
 * world's spawn.
 */
package dev.evvatro;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class EvvaTroPlugin extends JavaPlugin {

    public static final String SOUL_WORLD_NAME = "soul_depths";
    private World soulWorld;

    @Override
    public void onEnable() {
        getLogger().info("EvvaTro loading...");

        // Load or create the soul world
        soulWorld = loadOrCreateSoulWorld();

        // When no world could be obtained, the plugin disables itself and returns before the
        // listener is registered, so no teleports or damage cancelling take place.
        if (soulWorld == null) {
            getLogger().severe("Failed to load/create soul_depths world! Plugin disabled.");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        // Register listener
        Bukkit.getPluginManager().registerEvents(new EvvaTroListener(this), this);

        getLogger().info("EvvaTro enabled! World: " + soulWorld.getName());
    }

    @Override
    public void onDisable() {
        getLogger().info("EvvaTro disabled.");
    }

    private World loadOrCreateSoulWorld() {
        // Check if world already loaded
        World existing = Bukkit.getWorld(SOUL_WORLD_NAME);
        // A world already loaded under this name is reused as it is, without attaching the custom
        // generator again.
        if (existing != null) return existing;

        // Create new world with our custom generator
        WorldCreator creator = new WorldCreator(SOUL_WORLD_NAME)
                .environment(World.Environment.NETHER)
                .type(WorldType.FLAT)
                .generator(new EvvaTroGenerator())
                .generateStructures(false);

        // Creates the world, or loads it from disk with these settings; the generator then fills
        // each new chunk.
        return creator.createWorld();
    }

    // Command to manually teleport to the soul world
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }

        Player player = (Player) sender;

        if (command.getName().equalsIgnoreCase("evvatro")) {
            if (!player.hasPermission("evvatro.teleport")) {
                player.sendMessage("§cYou don't have permission.");
                return true;
            }

            if (soulWorld != null) {
                player.teleport(soulWorld.getSpawnLocation());
                player.sendMessage("§dTeleported to Soul Depths!");
            } else {
                player.sendMessage("§cSoul Depths world is not loaded.");
            }
            return true;
        }

        // Returns false for any other command name so the server can report the usage.
        return false;
    }

    public World getSoulWorld() {
        return soulWorld;
    }
}
