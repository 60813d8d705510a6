// Stand-in for a Bukkit/Paper server: worlds, players and plug-ins, driven by console lines.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;

public class Server {
    final PluginManager pluginManager = new PluginManager();
    final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final File folder;
    private final CommandSender console = message -> System.out.println("[console] " + message);

    public Server(File folder, List<File> plugins) throws Exception {
        this.folder = folder;
        Bukkit.server = this;
        createWorld(new WorldCreator("world"));
        createWorld(new WorldCreator("world_nether").environment(World.Environment.NETHER));
        for (File plugin : plugins) pluginManager.load(plugin);
        pluginManager.enableAll();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), Arrays.stream(args).map(File::new).toList());
        Scanner in = new Scanner(System.in);
        while (server.run(in.hasNextLine() ? in.nextLine() : "stop")) {
        }
    }

    World createWorld(WorldCreator creator) {
        if (!worlds.containsKey(creator.name) && new File(folder, creator.name).isFile()) return null;
        return worlds.computeIfAbsent(creator.name, name -> new World(creator));
    }

    private void move(Player player, Location to) throws ReflectiveOperationException {
        player.teleport(to);
        // Fired after the teleport and cannot be cancelled, whereas Bukkit fires PlayerMoveEvent
        // before a move and lets handlers cancel it.
        pluginManager.callEvent(new PlayerMoveEvent(player));
        // One 4.0 hit per move that ends more than 64 blocks under the minimum height; a real
        // server keeps dealing void damage while the player stays below.
        if (player.getLocation().getY() < player.getWorld().minHeight() - 64) {
            EntityDamageEvent damage = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.VOID, 4.0);
            pluginManager.callEvent(damage);
            if (!damage.isCancelled()) System.out.println(player.getName() + " took " + damage.getDamage() + " void damage");
        }
    }

    /**
     * Bukkit's Server has no such method; each line here is a test action such as join, tp, move,
     * where, cmd or column.
     */
    public boolean run(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split("\\s+");
        Player player = words.length > 1 ? players.get(words[1]) : null;
        switch (words[0]) {
            case "join" -> players.put(words[1],
                    new Player(words[1], words.length > 2 && words[2].equals("op"), worlds.get("world").getSpawnLocation()));
            case "tp" -> move(player, location(worlds.get(words[2]), words, 3));
            case "move" -> move(player, location(player.getWorld(), words, 2));
            case "where" -> System.out.println(player.getLocation());
            case "cmd" -> pluginManager.dispatch(words[1].equals("console") ? console : player, Arrays.copyOfRange(words, 2, words.length));
            case "column" -> column(worlds.get(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
            case "reload" -> {
                pluginManager.disableAll();
                pluginManager.enableAll();
            }
            case "stop" -> {
                pluginManager.disableAll();
                return false;
            }
            default -> System.out.println("Unknown command");
        }
        return true;
    }

    private static Location location(World world, String[] words, int from) {
        return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]),
                Double.parseDouble(words[from + 2]));
    }

    private static void column(World world, int x, int z) {
        Chunk chunk = world.getChunkAt(x >> 4, z >> 4);
        System.out.println(chunk.getBiome(x & 15, world.minHeight(), z & 15));
        for (int y = world.minHeight(); y < world.maxHeight(); y++) {
            Material type = chunk.getType(x & 15, y, z & 15);
            if (type != null) System.out.println(y + " " + type);
        }
    }
}
