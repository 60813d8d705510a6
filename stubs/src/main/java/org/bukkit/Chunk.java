// Stand-in for Bukkit's Chunk.
package org.bukkit;

import org.bukkit.block.Biome;
import org.bukkit.generator.ChunkGenerator;

/**
 * Bukkit's Chunk is an interface apart from ChunkData and BiomeGrid; here one class is all three.
 */
public class Chunk implements ChunkGenerator.ChunkData, ChunkGenerator.BiomeGrid {
    private final int minY;
    Material[] blocks;
    private final Biome[] biomes;

    public Chunk(World world) {
        minY = world.minHeight();
        blocks = new Material[256 * (world.maxHeight() - minY)];
        biomes = new Biome[blocks.length];
    }

    private int index(int x, int y, int z) { return (y - minY) * 256 + z * 16 + x; }

    @Override
    public void setBlock(int x, int y, int z, Material material) { blocks[index(x, y, z)] = material; }

    @Override
    public void setBiome(int x, int y, int z, Biome biome) { biomes[index(x, y, z)] = biome; }

    Material getType(int x, int y, int z) { return blocks[index(x, y, z)]; }

    Biome getBiome(int x, int y, int z) { return biomes[index(x, y, z)]; }
}
