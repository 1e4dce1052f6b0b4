// Stand-in for Minecraft 1.21.1 (RandomSource): random numbers over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return new Random()::nextFloat; }

    float nextFloat();
}
