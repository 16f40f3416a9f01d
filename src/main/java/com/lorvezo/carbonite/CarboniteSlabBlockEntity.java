/*
 * Block entity for a placed carbonite slab, holding one optional FrozenEntity that moves between
 * world save data, the item stack's FROZEN component and the client. On the server, setFrozen is
 * the path for changes: it drops the render cache, marks the entity dirty and sends a block
 * update. That update carries saveWithoutMetadata through getUpdateTag and the data packet, and
 * loadAdditional applies it on the client. renderCache and renderFailed are cleared together
 * whenever the frozen value changes, so the next render starts from the new snapshot.
 */
package com.lorvezo.carbonite;

import com.lorvezo.registry.ModBlockEntities;
import com.lorvezo.registry.ModComponents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** Holds the serialized snapshot of whatever is sealed inside. */
public class CarboniteSlabBlockEntity extends BlockEntity {

    @Nullable
    private FrozenEntity frozen;

    /** Cached entity built from {@link #frozen} for rendering; never serialized. */
    @Nullable
    public Entity renderCache;
    /**
     * Cleared alongside renderCache whenever frozen changes, so a new snapshot always gets a fresh
     * render attempt.
     */
    public boolean renderFailed;

    public CarboniteSlabBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CARBONITE_SLAB.get(), pos, state);
    }

    @Nullable
    public FrozenEntity frozen() {
        return frozen;
    }

    public void setFrozen(@Nullable FrozenEntity f) {
        this.frozen = f;
        this.renderCache = null;
        this.renderFailed = false;
        setChanged();
        if (level != null) {
            // Passing the same state as old and new changes nothing in the world and only pushes
            // the update packet to clients.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    // ---- NBT ----

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (frozen != null) {
            tag.put("Frozen", frozen.save());
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        FrozenEntity f = tag.contains("Frozen") ? FrozenEntity.load(tag.getCompound("Frozen")) : null;
        // Compare before overwriting: repeated syncs of equal data keep the cached render entity,
        // while any change, including to or from empty, clears it.
        boolean changed = f == null ? frozen != null : !f.equals(frozen);
        this.frozen = f;
        if (changed) {
            this.renderCache = null;
            this.renderFailed = false;
        }
    }

    // ---- item-stack components ----

    @Override
    protected void applyImplicitComponents(BlockEntity.DataComponentInput input) {
        this.frozen = input.get(ModComponents.FROZEN.get());
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder builder) {
        if (frozen != null) {
            builder.set(ModComponents.FROZEN.get(), frozen);
        }
    }

    @Override
    public void removeComponentsFromTag(CompoundTag tag) {
        // Keeps the Frozen tag out of block entity data written to a stack, so the FROZEN
        // component set by collectImplicitComponents is the only copy.
        tag.remove("Frozen");
    }

    // ---- client sync ----

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
