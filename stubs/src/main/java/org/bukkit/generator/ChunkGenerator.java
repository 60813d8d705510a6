// Stand-in for Bukkit's ChunkGenerator.
package org.bukkit.generator;

import java.util.List;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;

public abstract class ChunkGenerator {
    public interface ChunkData {
        void setBlock(int x, int y, int z, Material material);
    }

    public interface BiomeGrid {
        void setBiome(int x, int y, int z, Biome biome);
    }

    /**
     * Abstract here, so every generator must override them; Bukkit gives each one a default body.
     */
    public abstract boolean shouldGenerateNoise();
    public abstract boolean shouldGenerateSurface();
    public abstract boolean shouldGenerateBedrock();
    public abstract boolean shouldGenerateCaves();
    public abstract boolean shouldGenerateDecorations();
    public abstract boolean shouldGenerateMobs();
    public abstract boolean shouldGenerateStructures();

    public abstract ChunkData generateChunkData(World world, Random random, int chunkX, int chunkZ, BiomeGrid biome);

    protected final ChunkData createChunkData(World world) {
        return new Chunk(world);
    }

    public abstract BiomeProvider getDefaultBiomeProvider(WorldInfo worldInfo);

    public abstract List<BlockPopulator> getDefaultPopulators(World world);

    public abstract boolean canSpawn(World world, int x, int z);
}
