// Stand-in for Minecraft's LongTag: an NBT long.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class LongTag extends NumericTag {
    private LongTag(long v) { super(v); }

    public static LongTag valueOf(long v) { return new LongTag(v); }

    @Override
    public byte getId() { return TAG_LONG; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeLong(getAsLong()); }
}
