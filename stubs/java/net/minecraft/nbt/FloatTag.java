// Stand-in for Minecraft's FloatTag: an NBT float.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    private FloatTag(float v) { super(v, TAG_FLOAT); }

    public static FloatTag valueOf(float v) { return new FloatTag(v); }
}
