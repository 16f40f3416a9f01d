// Stand-in for Minecraft's DoubleTag: an NBT double.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class DoubleTag extends NumericTag {
    private DoubleTag(double v) { super(v); }

    public static DoubleTag valueOf(double v) { return new DoubleTag(v); }

    @Override
    public byte getId() { return TAG_DOUBLE; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeDouble(getAsDouble()); }
}
