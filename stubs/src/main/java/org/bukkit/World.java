// Stand-in for Bukkit's World.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CompletableFuture;

import org.bukkit.generator.BiomeProvider;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.generator.WorldInfo;

public class World implements WorldInfo {
    public enum Environment { NORMAL, NETHER }

    private final WorldCreator creator;
    private final long seed = new Random().nextLong();
    private final BiomeProvider biomeProvider;
    private final Map<String, Chunk> chunks = new HashMap<>();

    World(WorldCreator creator) {
        this.creator = creator;
        biomeProvider = creator.generator == null ? null : creator.generator.getDefaultBiomeProvider(this);
    }

    public String getName() { return creator.name; }

    public Environment getEnvironment() { return creator.environment; }

    public long getSeed() { return seed; }

    int minHeight() { return creator.environment == Environment.NETHER ? 0 : -64; }

    int maxHeight() { return creator.environment == Environment.NETHER ? 256 : 320; }

    Chunk getChunkAt(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(chunkX + " " + chunkZ, key -> makeChunk(chunkX, chunkZ));
    }

    private Chunk makeChunk(int chunkX, int chunkZ) {
        Chunk chunk = new Chunk(this);
        ChunkGenerator generator = creator.generator;
        if (generator == null) return chunk;
        Random random = new Random(seed ^ chunkX * 341873128712L ^ chunkZ * 132897987541L);
        for (int y = minHeight(); y < maxHeight(); y++) {
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    chunk.setBiome(x, y, z, biomeProvider.getBiome(this, chunkX * 16 + x, y, chunkZ * 16 + z));
                }
            }
        }
        chunk.blocks = ((Chunk) generator.generateChunkData(this, random, chunkX, chunkZ, chunk)).blocks;
        for (BlockPopulator populator : generator.getDefaultPopulators(this)) {
            populator.populate(this, random, chunk);
        }
        return chunk;
    }

    /**
     * Always already complete, whereas Paper's future may finish later on another thread.
     */
    public CompletableFuture<Chunk> getChunkAtAsync(Location location) {
        return CompletableFuture.completedFuture(
                getChunkAt((int) Math.floor(location.getX()) >> 4, (int) Math.floor(location.getZ()) >> 4));
    }

    /**
     * Bukkit returns the world's stored spawn; this one steps x by 16 along z 0 until the
     * generator allows spawning, then stands at the bottom of that column's tallest air gap.
     */
    public Location getSpawnLocation() {
        int x = 0;
        while (creator.generator != null && !creator.generator.canSpawn(this, x, 0)) x += 16;
        Chunk chunk = getChunkAt(x >> 4, 0);
        int floor = minHeight(), tallest = 0, air = 0;
        for (int y = minHeight(); y < maxHeight(); y++) {
            if (chunk.getType(x & 15, y, 0) != null) {
                air = 0;
            } else if (++air > tallest) {
                tallest = air;
                floor = y - air + 1;
            }
        }
        return new Location(this, x, floor, 0);
    }
}
