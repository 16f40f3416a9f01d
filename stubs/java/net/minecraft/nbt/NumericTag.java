// Stand-in for Minecraft's NumericTag: an immutable number tag readable as any primitive.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public abstract class NumericTag implements Tag {
    private final Number value;
    private final byte id;

    NumericTag(Number value, int id) {
        this.value = value;
        this.id = (byte) id;
    }

    /**
     * Float and double values convert by truncation toward zero, so -1.5 gives -1; Minecraft's
     * FloatTag and DoubleTag floor instead, giving -2.
     */
    public byte getAsByte() { return value.byteValue(); }
    public int getAsInt() { return value.intValue(); }
    public long getAsLong() { return value.longValue(); }
    public float getAsFloat() { return value.floatValue(); }
    public double getAsDouble() { return value.doubleValue(); }

    @Override
    public byte getId() { return id; }

    @Override
    public Tag copy() { return this; }

    @Override
    public String getAsString() { return String.valueOf(value); }

    @Override
    public void write(DataOutput out) throws IOException {
        switch (id) {
            case TAG_BYTE -> out.writeByte(getAsByte());
            case TAG_INT -> out.writeInt(getAsInt());
            case TAG_LONG -> out.writeLong(getAsLong());
            case TAG_FLOAT -> out.writeFloat(getAsFloat());
            default -> out.writeDouble(getAsDouble());
        }
    }

    // The boxed types differ, so an IntTag never equals a LongTag of the same number.
    @Override
    public boolean equals(Object o) { return o instanceof NumericTag n && value.equals(n.value); }

    @Override
    public int hashCode() { return value.hashCode(); }

    @Override
    public String toString() {
        return value + switch (id) {
            case TAG_BYTE -> "b";
            case TAG_LONG -> "L";
            case TAG_FLOAT -> "f";
            case TAG_DOUBLE -> "d";
            default -> "";
        };
    }
}
