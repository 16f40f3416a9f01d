/*
 * Declares the block entity type register for the starwars_syndicate namespace and three entries.
 * Each entry's supplier pairs a block entity constructor with one block taken from ModBlocks. The
 * suppliers run only when this register fires, and they call get() on block holders, so those
 * blocks must already be registered at that point. No entry exists until the register itself is
 * attached to the mod event bus.
 */
package com.lorvezo.registry;

import com.lorvezo.carbonite.CarboniteSlabBlockEntity;
import com.lorvezo.carbonite.UnfreezingChamberBlockEntity;
import com.lorvezo.sabacc.SabaccTableBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Block entity types registered by this mod. */
public final class ModBlockEntities {
    /**
     * Holds only static registry fields, so no instance is ever created.
     */
    private ModBlockEntities() {}

    /**
     * Each entry below ends with build(null), which attaches no data-fixer type to the block
     * entity type.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "starwars_syndicate");

    /** Carbonite slab. */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CarboniteSlabBlockEntity>> CARBONITE_SLAB =
            BLOCK_ENTITIES.register("carbonite_slab", () ->
                    BlockEntityType.Builder.of(CarboniteSlabBlockEntity::new, ModBlocks.CARBONITE_SLAB.get()).build(null));

    /** Unfreezing Chamber. */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<UnfreezingChamberBlockEntity>> UNFREEZING_CHAMBER =
            BLOCK_ENTITIES.register("unfreezing_chamber", () ->
                    BlockEntityType.Builder.of(UnfreezingChamberBlockEntity::new, ModBlocks.UNFREEZING_CHAMBER.get()).build(null));

    /** Sabacc Table. */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SabaccTableBlockEntity>> SABACC_TABLE =
            BLOCK_ENTITIES.register("sabacc_table", () ->
                    BlockEntityType.Builder.of(SabaccTableBlockEntity::new, ModBlocks.SABACC_TABLE.get()).build(null));
}
