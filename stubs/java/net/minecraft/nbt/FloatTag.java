// Stand-in for Minecraft's FloatTag: an NBT float.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class FloatTag extends NumericTag {
    private FloatTag(float v) { super(v); }

    public static FloatTag valueOf(float v) { return new FloatTag(v); }

    @Override
    public byte getId() { return TAG_FLOAT; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeFloat(getAsFloat()); }
}
