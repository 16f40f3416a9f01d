/*
 * Defines the client-to-server message a player sends to take a job from a board. SyndicateNetwork
 * registers it under TYPE and decodes it with STREAM_CODEC before passing the position and index
 * to its accept handler.
 */
package com.lorvezo.network;

import com.lorvezo.LorveZo;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client asks the server to take the board-offered job at {@code index}. */
public record AcceptJobPayload(BlockPos pos, int index) implements CustomPacketPayload {
    public static final Type<AcceptJobPayload> TYPE = new Type<>(LorveZo.id("accept_job"));

    /**
     * Writes the position first, then the index as a VarInt; both sides must use this same order.
     */
    public static final StreamCodec<FriendlyByteBuf, AcceptJobPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, AcceptJobPayload::pos,
            ByteBufCodecs.VAR_INT, AcceptJobPayload::index,
            AcceptJobPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
