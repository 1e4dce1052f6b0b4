// Stand-in for Minecraft 1.21.1 (NumericTag): an NBT number of a fixed kind.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    private final Number value;

    protected NumericTag(Number value) { this.value = value; }
    public long getAsLong() { return value.longValue(); }
    public int getAsInt() { return value.intValue(); }
    public byte getAsByte() { return value.byteValue(); }
    public double getAsDouble() { return value.doubleValue(); }
    public float getAsFloat() { return value.floatValue(); }

    @Override
    public Tag copy() { return this; }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag t && t.getId() == getId() && t.value.equals(value);
    }

    @Override
    public int hashCode() { return value.hashCode(); }
}
