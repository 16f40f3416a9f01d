/*
 * Defines the client-to-server message for a move at a sabacc table. SyndicateNetwork checks the
 * sender's distance to pos before passing action and arg to the table's block entity; LEAVE is the
 * one action exempt from the reach check.
 */
package com.lorvezo.network;

import com.lorvezo.LorveZo;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Client input for a sabacc table. {@code action} and {@code arg} are passed to
 * {@link com.lorvezo.sabacc.SabaccTableBlockEntity#handle}.
 */
public record SabaccActionPayload(BlockPos pos, int action, int arg) implements CustomPacketPayload {
    public static final Type<SabaccActionPayload> TYPE = new Type<>(LorveZo.id("sabacc_action"));

    /**
     * Action and arg both travel as VarInts, so small non-negative values take one byte; nothing
     * here checks them against SabaccAction.
     */
    public static final StreamCodec<FriendlyByteBuf, SabaccActionPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, SabaccActionPayload::pos,
            ByteBufCodecs.VAR_INT, SabaccActionPayload::action,
            ByteBufCodecs.VAR_INT, SabaccActionPayload::arg,
            SabaccActionPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
