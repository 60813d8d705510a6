// Stand-in for Bukkit's SimplexOctaveGenerator, on jnoise's simplex noise.
package org.bukkit.util.noise;

import java.util.Random;

import de.articdive.jnoise.generators.noisegen.opensimplex.FastSimplexNoiseGenerator;

public class SimplexOctaveGenerator {
    private final FastSimplexNoiseGenerator[] octaves;
    private double scale = 1;

    public SimplexOctaveGenerator(long seed, int octaves) {
        Random random = new Random(seed);
        this.octaves = new FastSimplexNoiseGenerator[octaves];
        for (int i = 0; i < octaves; i++) {
            this.octaves[i] = FastSimplexNoiseGenerator.newBuilder().setSeed(random.nextLong()).build();
        }
    }

    public void setScale(double scale) { this.scale = scale; }

    public double noise(double x, double z, double frequency, double amplitude) {
        double sum = 0, amplitudes = 0, f = 1, a = 1;
        for (FastSimplexNoiseGenerator octave : octaves) {
            sum += octave.evaluateNoise(x * scale * f, z * scale * f) * a;
            amplitudes += a;
            f *= frequency;
            a *= amplitude;
        }
        // Always normalised; Bukkit's four-argument noise returns the raw weighted sum.
        return sum / amplitudes;
    }
}
