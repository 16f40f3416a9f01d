// Stand-in for Minecraft's UUIDUtil: UUIDs as a 4-int array tag and as two longs on the wire.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import java.util.UUID;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.network.codec.StreamCodec;

public final class UUIDUtil {
    /**
     * Casts straight to IntArrayTag, so another tag throws rather than giving a decode error as
     * Minecraft's codec does.
     */
    public static final Codec<UUID> CODEC = Codec.of(u -> new IntArrayTag(uuidToIntArray(u)),
            t -> uuidFromIntArray(((IntArrayTag) t).getAsIntArray()));
    public static final StreamCodec<ByteBuf, UUID> STREAM_CODEC = StreamCodec.of((b, u) -> {
        b.writeLong(u.getMostSignificantBits());
        b.writeLong(u.getLeastSignificantBits());
    }, b -> new UUID(b.readLong(), b.readLong()));

    public static int[] uuidToIntArray(UUID u) {
        long m = u.getMostSignificantBits(), l = u.getLeastSignificantBits();
        return new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l};
    }

    public static UUID uuidFromIntArray(int[] a) {
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
}
