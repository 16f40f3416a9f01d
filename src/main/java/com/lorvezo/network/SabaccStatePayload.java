package com.lorvezo.network;

import com.lorvezo.LorveZo;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server tells a client a sabacc table's current state as a view tag.
 *
 * <p>{@code open} tells the client to open the screen for this table.</p>
 */
public record SabaccStatePayload(BlockPos pos, CompoundTag view, boolean open) implements CustomPacketPayload {
    public static final Type<SabaccStatePayload> TYPE = new Type<>(LorveZo.id("sabacc_state"));

    public static final StreamCodec<FriendlyByteBuf, SabaccStatePayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, SabaccStatePayload::pos,
            ByteBufCodecs.COMPOUND_TAG, SabaccStatePayload::view,
            ByteBufCodecs.BOOL, SabaccStatePayload::open,
            SabaccStatePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
