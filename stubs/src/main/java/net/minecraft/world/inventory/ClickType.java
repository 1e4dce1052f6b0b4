// Stand-in for Minecraft 1.21.1 (ClickType): the click kinds the stand-in menus handle.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP
}
