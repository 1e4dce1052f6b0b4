// Stand-in for Minecraft 1.21.1 (MenuType): the kind of a menu.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> GENERIC_9x3 = new MenuType<>();
}
