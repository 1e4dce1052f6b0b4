// Stand-in for Minecraft 1.21.1 (Inventory): 36 main slots, 4 armour, offhand.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() { return selected < 9 ? items.get(selected) : ItemStack.EMPTY; }

    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (ItemStack slot : items) {
            if (ItemStack.isSameItemSameComponents(slot, stack)) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            // The whole remainder goes into the first empty main slot here, even beyond the item's
            // max stack size, and the offhand is never filled; Minecraft's Inventory caps each
            // slot at the max stack size and tries the selected and offhand slots first.
            if (items.get(i).isEmpty()) items.set(i, stack.split(stack.getCount()));
        }
        return stack.isEmpty();
    }

    public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }

    public boolean isEmpty() {
        return compartments.stream().allMatch(list -> list.stream().allMatch(ItemStack::isEmpty));
    }

    public ItemStack getItem(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return list.get(slot);
            slot -= list.size();
        }
        return ItemStack.EMPTY;
    }

    public void setItem(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = getItem(slot);
        return stack.isEmpty() ? ItemStack.EMPTY : stack.split(amount);
    }

    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    /**
     * Empty in this stub, unlike Minecraft, where it increments the inventory's change counter.
     */
    public void setChanged() { }

    public boolean stillValid(Player player) { return player == this.player && player.isAlive(); }

    public void clearContent() { compartments.forEach(list -> list.replaceAll(stack -> ItemStack.EMPTY)); }
}
