// Stand-in for Minecraft 1.21.1 (ChestMenu): the container's slots, then the player's 27 main and 9 hotbar slots;
// abstract here, as the stand-in leaves quickMoveStack to the subclass.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public abstract class ChestMenu extends AbstractContainerMenu {
    private final Container container;

    public ChestMenu(MenuType<?> type, int containerId, Inventory playerInventory, Container container, int rows) {
        super(type, containerId);
        this.container = container;
        for (int i = 0; i < rows * 9; i++) {
            addSlot(new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        }
        for (int i = 0; i < 36; i++) {
            addSlot(new Slot(playerInventory, (i + 9) % 36, 8 + i % 9 * 18, 32 + rows * 18 + i / 9 * 18));
        }
    }

    public Container getContainer() { return container; }

    @Override
    public boolean stillValid(Player player) { return container.stillValid(player); }
}
