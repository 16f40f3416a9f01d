/*
 * Declares the block register for the starwars_syndicate namespace and four blocks, each created
 * lazily by a supplier with its own BlockBehaviour properties. ModBlockEntities and ModItems call
 * get() on these holders inside their own suppliers, so blocks have to be registered before those
 * registers fire. The light functions are evaluated per block state: the chamber reads its LIT
 * property and gives 10 when lit and 0 otherwise, while the job board always gives 6. The
 * carbonite slab pairs a hardness of 4 with a blast resistance of 1200 and refuses piston pushes.
 * Three blocks use noOcclusion so they do not hide the faces of neighbouring blocks.
 */
package com.lorvezo.registry;

import com.lorvezo.carbonite.CarboniteSlabBlock;
import com.lorvezo.carbonite.UnfreezingChamberBlock;
import com.lorvezo.sabacc.SabaccTableBlock;
import com.lorvezo.syndicate.JobBoardBlock;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/** All block types registered by this mod. */
public final class ModBlocks {
    private ModBlocks() {}

    /**
     * createBlocks returns a register whose entries come back as DeferredBlock holders. The
     * namespace matches the one in the item register, so for example the carbonite slab block and
     * its item share the id starwars_syndicate:carbonite_slab.
     */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("starwars_syndicate");

    /**
     * Carbonite slab — the frozen visual block. Cannot be pushed by pistons.
     * See {@link CarboniteSlabBlock}.
     */
    public static final DeferredBlock<CarboniteSlabBlock> CARBONITE_SLAB = BLOCKS.register("carbonite_slab", () ->
            new CarboniteSlabBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_GRAY)
                    .strength(4.0f, 1200.0f)   // high blast resistance
                    .sound(SoundType.NETHERITE_BLOCK)
                    .noOcclusion()
                    .pushReaction(PushReaction.BLOCK)));

    /** Unfreezing Chamber — gives off light while lit. */
    public static final DeferredBlock<UnfreezingChamberBlock> UNFREEZING_CHAMBER = BLOCKS.register("unfreezing_chamber", () ->
            new UnfreezingChamberBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .strength(3.5f, 6.0f)
                    .sound(SoundType.METAL)
                    .requiresCorrectToolForDrops()
                    .lightLevel(s -> s.getValue(UnfreezingChamberBlock.LIT) ? 10 : 0)));

    /** Sabacc Table. */
    public static final DeferredBlock<SabaccTableBlock> SABACC_TABLE = BLOCKS.register("sabacc_table", () ->
            new SabaccTableBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_GREEN)
                    .strength(2.0f)
                    .sound(SoundType.WOOD)
                    .noOcclusion()));

    /** Underworld Job Board. */
    public static final DeferredBlock<JobBoardBlock> UNDERWORLD_JOB_BOARD = BLOCKS.register("underworld_job_board", () ->
            new JobBoardBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_BLACK)
                    .strength(2.0f)
                    .sound(SoundType.METAL)
                    .noOcclusion()
                    .lightLevel(s -> 6)));
}
