// Stand-in for Minecraft 1.21.1 (LevelAccessor).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;

public interface LevelAccessor extends BlockGetter {
    RandomSource getRandom();

    DifficultyInstance getCurrentDifficultyAt(BlockPos pos);
}
