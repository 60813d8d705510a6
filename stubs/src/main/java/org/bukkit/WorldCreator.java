// Stand-in for Bukkit's WorldCreator.
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

public class WorldCreator {
    final String name;
    World.Environment environment = World.Environment.NORMAL;
    /**
     * The type and generateStructures settings are stored but never read here; Bukkit applies
     * both.
     */
    WorldType type;
    ChunkGenerator generator;
    boolean generateStructures = true;

    public WorldCreator(String name) { this.name = name; }

    public WorldCreator environment(World.Environment environment) { this.environment = environment; return this; }

    public WorldCreator type(WorldType type) { this.type = type; return this; }

    public WorldCreator generator(ChunkGenerator generator) { this.generator = generator; return this; }

    public WorldCreator generateStructures(boolean generateStructures) { this.generateStructures = generateStructures; return this; }

    public World createWorld() { return Bukkit.server.createWorld(this); }
}
