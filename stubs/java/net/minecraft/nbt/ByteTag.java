// Stand-in for Minecraft's ByteTag: an NBT byte.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private ByteTag(byte v) { super(v, TAG_BYTE); }

    public static ByteTag valueOf(byte v) { return new ByteTag(v); }
}
