// Stand-in for Minecraft 1.21.1 (AbstractContainerMenu): slots, the carried stack and PICKUP clicks (take, place, merge
// or swap between a slot and the cursor; button 1 takes half or places one). Nothing is sent to a client.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.containerId = containerId; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public ItemStack getCarried() { return carried; }
    public void broadcastChanges() { }
    public void sendAllDataToRemote() { }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) { return true; }
    public boolean canDragTo(Slot slot) { return true; }

    /**
     * Slot mayPlace and mayPickup are never consulted, and a click outside the slots drops
     * nothing, whereas Minecraft checks both and throws the carried stack for slot id -999.
     */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (clickType != ClickType.PICKUP || slotId < 0 || slotId >= slots.size()) {
            return;
        }
        Slot slot = slots.get(slotId);
        ItemStack held = slot.getItem();
        if (carried.isEmpty()) {
            carried = held.split(button == 0 ? held.getCount() : (held.getCount() + 1) / 2);
        } else if (held.isEmpty()) {
            slot.set(carried.split(button == 0 ? carried.getCount() : 1));
        } else if (ItemStack.isSameItemSameComponents(held, carried)) {
            int moved = Math.min(button == 0 ? carried.getCount() : 1, held.getMaxStackSize() - held.getCount());
            held.grow(moved);
            carried.shrink(moved);
        } else {
            slot.set(carried);
            carried = held;
        }
        slot.container.setChanged();
    }
}
