/*
 * Defines the server-to-client message that carries a job board's offers as one NBT compound.
 * SyndicateNetwork registers it and hands each decoded message to ClientPayloads.jobOffers.
 */
package com.lorvezo.network;

import com.lorvezo.LorveZo;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server tells a client the jobs a job board is offering. */
public record JobOffersPayload(BlockPos pos, CompoundTag view) implements CustomPacketPayload {
    public static final Type<JobOffersPayload> TYPE = new Type<>(LorveZo.id("job_offers"));

    /**
     * Encodes the board position, then the whole view tag; the codec never looks inside the tag,
     * so its layout is up to the code that builds it.
     */
    public static final StreamCodec<FriendlyByteBuf, JobOffersPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, JobOffersPayload::pos,
            ByteBufCodecs.COMPOUND_TAG, JobOffersPayload::view,
            JobOffersPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
