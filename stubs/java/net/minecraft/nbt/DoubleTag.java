// Stand-in for Minecraft's DoubleTag: an NBT double.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
    private DoubleTag(double v) { super(v, TAG_DOUBLE); }

    public static DoubleTag valueOf(double v) { return new DoubleTag(v); }
}
