// Stand-in for Minecraft's RandomSource: a random number source backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return create(new Random().nextLong()); }

    static RandomSource create(long seed) {
        class Seeded extends Random implements RandomSource {
            Seeded() { super(seed); }
        }
        return new Seeded();
    }

    int nextInt(int bound);
    boolean nextBoolean();
    float nextFloat();
    double nextDouble();
    long nextLong();
}
