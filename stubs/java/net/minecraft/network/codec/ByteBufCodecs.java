// Stand-in for Minecraft's ByteBufCodecs: the basic stream codecs (var-int, boolean, compound tag).
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((b, v) -> {
        int x = v;
        for (; (x & ~0x7F) != 0; x >>>= 7) b.writeByte(x & 0x7F | 0x80);
        b.writeByte(x);
    }, b -> {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift > 28) throw new IllegalArgumentException("VarInt too big");
            byte k = b.readByte();
            v |= (k & 0x7F) << shift;
            if ((k & 0x80) == 0) return v;
        }
    });

    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    /**
     * Writes an empty root name and reads unbounded; Minecraft's network NBT omits the root name
     * and caps the read size.
     */
    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = StreamCodec.of((b, t) -> {
        try {
            NbtIo.write(t, new ByteBufOutputStream(b));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }, b -> {
        try {
            return NbtIo.read(new ByteBufInputStream(b));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    });
}
