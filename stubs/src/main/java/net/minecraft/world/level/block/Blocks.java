// Stand-in for Minecraft 1.21.1 (Blocks).
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = register("air", BlockBehaviour.Properties.of().noCollission().air());
    public static final Block STONE = register("stone", BlockBehaviour.Properties.of());
    public static final Block WATER = register("water", BlockBehaviour.Properties.of().noCollission().liquid());
    /**
     * A plain block here, so it only lacks collision; Minecraft's cobweb also slows entities
     * inside it.
     */
    public static final Block COBWEB = register("cobweb", BlockBehaviour.Properties.of().noCollission());
    public static final Block DEEPSLATE_BRICKS = register("deepslate_bricks", BlockBehaviour.Properties.of());
    public static final Block CHISELED_DEEPSLATE = register("chiseled_deepslate", BlockBehaviour.Properties.of());

    private static Block register(String name, BlockBehaviour.Properties properties) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), new Block(properties));
    }
}
