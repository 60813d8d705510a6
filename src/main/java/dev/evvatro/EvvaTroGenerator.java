/*
 * Builds a custom nether-style world in Y 0..63 with every vanilla generation stage switched off,
 * so generateChunkData alone places the biome, two ragged bedrock layers and soul sand/soul soil
 * hills. Two simplex noise fields seeded from the world seed and sampled at world coordinates
 * shape hill height and cut ravines, so terrain lines up across chunk borders. The supplied Random
 * only picks bedrock density and block materials.
 */
package dev.evvatro;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.generator.BiomeProvider;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.generator.WorldInfo;
import org.bukkit.util.noise.SimplexOctaveGenerator;

public class EvvaTroGenerator extends ChunkGenerator {

    // Generated Y range is 0..63
    // Bedrock at top (y=60-63) and bottom (y=0-3)
    private static final int WORLD_MIN_Y  = 0;
    /**
     * Exclusive upper bound: loops run while y < 64, so the highest block placed is y=63.
     */
    private static final int WORLD_MAX_Y  = 64;

    private static final int BEDROCK_BOTTOM_TOP = 4;   // bedrock y 0..3
    private static final int BEDROCK_TOP_BOTTOM = 60;  // bedrock y 60..63
    private static final int TERRAIN_MIN = 4;
    private static final int TERRAIN_MAX = 60;

    /**
     * Returning false from all of these stops the server from adding its own terrain, bedrock,
     * caves, decorations, mobs or structures on top of what generateChunkData places.
     */
    @Override
    public boolean shouldGenerateNoise() { return false; }

    @Override
    public boolean shouldGenerateSurface() { return false; }

    @Override
    public boolean shouldGenerateBedrock() { return false; }

    @Override
    public boolean shouldGenerateCaves() { return false; }

    @Override
    public boolean shouldGenerateDecorations() { return false; }

    @Override
    public boolean shouldGenerateMobs() { return false; }

    @Override
    public boolean shouldGenerateStructures() { return false; }

    @Override
    public ChunkData generateChunkData(World world, Random random, int chunkX, int chunkZ, BiomeGrid biome) {
        ChunkData chunk = createChunkData(world);

        // Noise for surface variation
        SimplexOctaveGenerator noiseGen = new SimplexOctaveGenerator(world.getSeed() + 31337L, 4);
        // The seed offsets keep the hill and ravine fields distinct from each other while staying
        // fixed for a given world seed.
        noiseGen.setScale(0.02);

        // Secondary noise for ravines
        SimplexOctaveGenerator ravineGen = new SimplexOctaveGenerator(world.getSeed() + 99999L, 2);
        ravineGen.setScale(0.03);

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int worldX = chunkX * 16 + x;
                int worldZ = chunkZ * 16 + z;

                // Set biome to Soul Sand Valley for all heights
                for (int y = WORLD_MIN_Y; y < WORLD_MAX_Y; y++) {
                    biome.setBiome(x, y, z, Biome.SOUL_SAND_VALLEY);
                }

                // Bottom bedrock layer (y=0..3 with varying density)
                for (int y = WORLD_MIN_Y; y < BEDROCK_BOTTOM_TOP; y++) {
                    if (y == WORLD_MIN_Y) {
                        chunk.setBlock(x, y, z, Material.BEDROCK);
                    } else {
                        // Thinner as we go up
                        double chance = 1.0 - ((y - 1) / 3.0);
                        // The chance falls by a third per level: y=1 gives 1.0 (always bedrock),
                        // y=2 about 0.67 and y=3 about 0.33.
                        if (random.nextDouble() < chance) {
                            chunk.setBlock(x, y, z, Material.BEDROCK);
                        }
                    }
                }

                // Top bedrock layer (y=60..63 with varying density, denser at top)
                for (int y = BEDROCK_TOP_BOTTOM; y < WORLD_MAX_Y; y++) {
                    if (y == WORLD_MAX_Y - 1) {
                        chunk.setBlock(x, y, z, Material.BEDROCK);
                    } else {
                        // More bedrock near the very top ceiling
                        double chance = (y - BEDROCK_TOP_BOTTOM) / 3.0;
                        // The chance rises by a third per level: y=60 gives 0, so it never gets
                        // bedrock, y=61 gives about 0.33 and y=62 about 0.67.
                        if (random.nextDouble() < chance) {
                            chunk.setBlock(x, y, z, Material.BEDROCK);
                        }
                    }
                }

                // Surface noise for hills
                double rawNoise = noiseGen.noise(worldX, worldZ, 0.5, 0.5);
                // Maps the noise onto 4 plus a span of 46 (60 - 4 - 10); for example, noise 0
                // gives 4 + (int)(0.5 * 46) = 27.
                int hillHeight = TERRAIN_MIN + (int) ((rawNoise + 1.0) / 2.0 * (TERRAIN_MAX - TERRAIN_MIN - 10));
                // Clamps the height to 6..55, so even a noise value outside -1..1 cannot reach
                // into either bedrock layer.
                hillHeight = Math.max(TERRAIN_MIN + 2, Math.min(TERRAIN_MAX - 5, hillHeight));

                // Ravines: where ravine noise is close to zero, leave the column empty
                double ravineNoise = Math.abs(ravineGen.noise(worldX, worldZ, 0.5, 0.5));
                // Only values within 0.05 of zero count, so ravines follow thin lines where the
                // noise crosses zero.
                boolean isRavine = ravineNoise < 0.05; // narrow valleys

                if (isRavine) {
                    // Ravine floor — only just above bottom bedrock
                    if (random.nextInt(4) == 0) {
                        // A quarter of ravine columns get one soul sand block at y=4 on the bottom
                        // bedrock; the rest stay open down to it.
                        chunk.setBlock(x, TERRAIN_MIN, z, Material.SOUL_SAND);
                    }
                } else {
                    // Fill terrain from bottom of cave to hill height
                    for (int y = TERRAIN_MIN; y <= hillHeight; y++) {
                        if (y == hillHeight) {
                            // Surface
                            if (random.nextBoolean()) {
                                chunk.setBlock(x, y, z, Material.SOUL_SAND);
                            } else {
                                chunk.setBlock(x, y, z, Material.SOUL_SOIL);
                            }
                        } else if (y >= hillHeight - 3) {
                            // Subsurface mix
                            if (random.nextInt(4) == 0) {
                                chunk.setBlock(x, y, z, Material.SOUL_SAND);
                            } else {
                                chunk.setBlock(x, y, z, Material.SOUL_SOIL);
                            }
                        } else {
                            // Deep fill (mostly soul_soil with some soul_sand)
                            if (random.nextInt(8) == 0) {
                                chunk.setBlock(x, y, z, Material.SOUL_SAND);
                            } else {
                                chunk.setBlock(x, y, z, Material.SOUL_SOIL);
                            }
                        }
                    }
                }
            }
        }

        return chunk;
    }

    @Override
    public BiomeProvider getDefaultBiomeProvider(WorldInfo worldInfo) {
        // Answers the same single biome for every coordinate, matching the grid filled in
        // generateChunkData.
        return new BiomeProvider() {
            @Override
            public Biome getBiome(WorldInfo info, int x, int y, int z) {
                return Biome.SOUL_SAND_VALLEY;
            }

            @Override
            public List<Biome> getBiomes(WorldInfo info) {
                return Collections.singletonList(Biome.SOUL_SAND_VALLEY);
            }
        };
    }

    @Override
    public List<BlockPopulator> getDefaultPopulators(World world) {
        return Collections.emptyList();
    }

    @Override
    public boolean canSpawn(World world, int x, int z) {
        // Any X/Z is accepted as a spawn spot, even over a ravine.
        return true;
    }
}
