// Stand-in for Bukkit's Player, who prints the messages sent to them.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender, Entity {
    private final String name;
    private final boolean op;
    private final UUID uniqueId = UUID.randomUUID();
    private Location location;

    public Player(String name, boolean op, Location location) {
        this.name = name;
        this.op = op;
        this.location = location;
    }

    public String getName() { return name; }

    public UUID getUniqueId() { return uniqueId; }

    public Location getLocation() { return location; }

    public World getWorld() { return location.getWorld(); }

    /**
     * Moves at once and returns true; Bukkit first fires a cancellable PlayerTeleportEvent.
     */
    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public boolean hasPermission(String permission) {
        return Bukkit.getPluginManager().hasPermission(op, permission);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
