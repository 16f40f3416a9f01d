// Stand-in for Minecraft's IntTag: an NBT int.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class IntTag extends NumericTag {
    private IntTag(int v) { super(v); }

    public static IntTag valueOf(int v) { return new IntTag(v); }

    @Override
    public byte getId() { return TAG_INT; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeInt(getAsInt()); }
}
