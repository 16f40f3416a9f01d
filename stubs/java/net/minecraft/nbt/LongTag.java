// Stand-in for Minecraft's LongTag: an NBT long.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private LongTag(long v) { super(v, TAG_LONG); }

    public static LongTag valueOf(long v) { return new LongTag(v); }
}
