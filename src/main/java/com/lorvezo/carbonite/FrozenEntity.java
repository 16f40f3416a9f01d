/*
 * Immutable snapshot of a sealed entity: its full NBT, a display name and a long frozen-at value,
 * stored as one compound under the keys Entity, Name and FrozenAt. The persistent codec and the
 * network stream codec both go through save and load, so disk, item components and packets share
 * the same layout.
 */
package com.lorvezo.carbonite;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * A frozen entity: its full NBT plus display name and the time it was frozen.
 */
public record FrozenEntity(CompoundTag entity, String name, long frozenAt) {

    public static final Codec<FrozenEntity> CODEC =
            CompoundTag.CODEC.xmap(FrozenEntity::load, FrozenEntity::save);
    public static final StreamCodec<ByteBuf, FrozenEntity> STREAM_CODEC =
            ByteBufCodecs.COMPOUND_TAG.map(FrozenEntity::load, FrozenEntity::save);

    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        // Copied so that later edits to the returned tag cannot alter this record's entity tag.
        t.put("Entity", entity.copy());
        t.putString("Name", name);
        t.putLong("FrozenAt", frozenAt);
        return t;
    }

    public static FrozenEntity load(CompoundTag t) {
        // Missing keys fall back to an empty compound, an empty string and 0 instead of failing.
        return new FrozenEntity(t.getCompound("Entity"), t.getString("Name"), t.getLong("FrozenAt"));
    }

    public String typeId() {
        return entity.getString("id");
    }

    public Optional<UUID> uuid() {
        return entity.hasUUID("UUID") ? Optional.of(entity.getUUID("UUID")) : Optional.empty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FrozenEntity f && f.entity.equals(entity) && f.name.equals(name) && f.frozenAt == frozenAt;
    }

    @Override
    public int hashCode() {
        // frozenAt is left out of the hash; this still agrees with equals, because equal records
        // have equal entity and name hashes.
        return entity.hashCode() * 31 + name.hashCode();
    }
}
