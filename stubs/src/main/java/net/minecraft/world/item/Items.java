// Stand-in for Minecraft 1.21.1 (Items): the vanilla items the mod and the stand-ins name, registered in
// BuiltInRegistries.ITEM (door and barrier as plain items here).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item BARRIER = register("barrier", 64);
    public static final Item BOW = register("bow", 1);
    public static final Item DIAMOND_SWORD = register("diamond_sword", 1);
    public static final Item IRON_SWORD = register("iron_sword", 1);
    public static final Item NETHERITE_SWORD = register("netherite_sword", 1);
    public static final Item OAK_DOOR = register("oak_door", 64);
    public static final Item PAPER = register("paper", 64);
    public static final Item STONE_SWORD = register("stone_sword", 1);

    private static Item register(String name, int maxStackSize) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties().stacksTo(maxStackSize)));
    }
}
