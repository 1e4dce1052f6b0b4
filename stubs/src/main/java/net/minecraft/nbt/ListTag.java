// Stand-in for Minecraft 1.21.1 (ListTag): an NBT list whose elements share one tag type.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    @Override
    public byte getId() { return TAG_LIST; }

    public int getElementType() { return type; }

    @Override
    public int size() { return list.size(); }

    @Override
    public Tag get(int index) { return list.get(index); }

    @Override
    public void add(int index, Tag tag) {
        // The element type is simply overwritten; Minecraft throws when a tag of another type is
        // added to a non-empty list.
        type = tag.getId();
        list.add(index, tag);
    }

    public CompoundTag getCompound(int index) {
        return index < size() && get(index) instanceof CompoundTag t ? t : new CompoundTag();
    }

    public String getString(int index) { return index < size() && get(index) instanceof StringTag t ? t.getAsString() : ""; }

    public double getDouble(int index) {
        return index < size() && get(index) instanceof DoubleTag t ? t.getAsDouble() : 0.0;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        list.forEach(t -> copy.add(t.copy()));
        return copy;
    }
}
