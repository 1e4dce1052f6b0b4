// Stand-in for Minecraft 1.21.1 (CreativeModeTab): a creative inventory tab (entries are kept by the loader).
package net.minecraft.world.item;

public class CreativeModeTab {
}
