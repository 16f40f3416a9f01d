/*
 * Holds the immutable state of one puck and converts it to and from an NBT compound. The save
 * codec and the network stream codec both go through save and load, so a field added there is
 * persisted and synced together. The with methods return copies with one field changed, which lets
 * callers compare old and new by record equality.
 */
package com.lorvezo.bounty;

import com.mojang.serialization.Codec;
import com.lorvezo.compat.StarWarsCompat;
import com.lorvezo.syndicate.Syndicate;

import io.netty.buffer.ByteBuf;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Everything a puck carries, stored in the stack's
 * {@link com.lorvezo.registry.ModComponents#PUCK} component.
 */
public record PuckData(
        UUID contract,
        Job job,
        Syndicate syndicate,
        String targetName,
        Optional<UUID> target,
        ResourceKey<Level> dim,
        BlockPos pos,
        ResourceKey<Level> origin,
        int reward,
        ContractStatus status) {

    /**
     * Maps through CompoundTag, so the stored and sent shape is exactly what save writes.
     */
    public static final Codec<PuckData> CODEC = CompoundTag.CODEC.xmap(PuckData::load, PuckData::save);
    public static final StreamCodec<ByteBuf, PuckData> STREAM_CODEC =
            ByteBufCodecs.COMPOUND_TAG.map(PuckData::load, PuckData::save);

    public PuckData withStatus(ContractStatus s) {
        return new PuckData(contract, job, syndicate, targetName, target, dim, pos, origin, reward, s);
    }

    public PuckData withLocation(ResourceKey<Level> d, BlockPos p) {
        return new PuckData(contract, job, syndicate, targetName, target, d, p, origin, reward, status);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("Contract", contract);
        tag.putString("Job", job.name());
        tag.putString("Syndicate", syndicate.name());
        tag.putString("Name", targetName);
        // The target key is written only when present, and load checks for it with hasUUID,
        // yielding an empty Optional otherwise.
        target.ifPresent(u -> tag.putUUID("Target", u));
        tag.putString("Dim", dim.location().toString());
        // The position is packed into one long and rebuilt with BlockPos.of in load.
        tag.putLong("Pos", pos.asLong());
        tag.putString("Origin", origin.location().toString());
        tag.putInt("Reward", reward);
        tag.putString("Status", status.name());
        return tag;
    }

    public static PuckData load(CompoundTag tag) {
        // Absent keys or unrecognised enum names fall back to defaults instead of failing, so a
        // partial tag still loads.
        return new PuckData(
                tag.hasUUID("Contract") ? tag.getUUID("Contract") : new UUID(0, 0),
                parse(Job.class, tag.getString("Job"), Job.BOUNTY),
                parse(Syndicate.class, tag.getString("Syndicate"), Syndicate.HUTT_CARTEL),
                tag.getString("Name"),
                tag.hasUUID("Target") ? Optional.of(tag.getUUID("Target")) : Optional.empty(),
                StarWarsCompat.dimension(tag.contains("Dim") ? tag.getString("Dim") : "minecraft:overworld"),
                BlockPos.of(tag.getLong("Pos")),
                StarWarsCompat.dimension(tag.contains("Origin") ? tag.getString("Origin") : "minecraft:overworld"),
                tag.getInt("Reward"),
                parse(ContractStatus.class, tag.getString("Status"), ContractStatus.ACTIVE));
    }

    private static <E extends Enum<E>> E parse(Class<E> type, String name, E fallback) {
        try {
            // Enum.valueOf throws IllegalArgumentException for a name that matches no constant,
            // and that exception becomes the fallback.
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
