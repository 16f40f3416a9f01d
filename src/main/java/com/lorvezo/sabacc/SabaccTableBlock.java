/*
 * Supplies the sabacc table block, which has no state properties of its own and leaves the game to
 * SabaccTableBlockEntity. It creates that entity and ticks it only on the server. A server-side
 * right-click by a ServerPlayer goes to the entity's open method. When the block is replaced by a
 * different block, every stake is refunded through refundAll.
 */
package com.lorvezo.sabacc;

import com.lorvezo.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** The table block; the game itself lives in {@link SabaccTableBlockEntity}. */
public class SabaccTableBlock extends Block implements EntityBlock {
    public static final MapCodec<SabaccTableBlock> CODEC = simpleCodec(SabaccTableBlock::new);

    public SabaccTableBlock(Properties props) {
        super(props);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SabaccTableBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // This follows the same server-only pattern as the chamber: there is no client ticker, and
        // the cast runs only when the type is the table's registered entity type.
        return level.isClientSide || type != ModBlockEntities.SABACC_TABLE.get() ? null
                : (l, pos, s, be) -> ((SabaccTableBlockEntity) be).serverTick();
    }

    /** Opens the table's screen: the server sends the state with open set. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide) return InteractionResult.SUCCESS;
        // open needs a ServerPlayer, so any other player object on the server opens nothing,
        // though the click is still consumed.
        if (level.getBlockEntity(pos) instanceof SabaccTableBlockEntity be && player instanceof ServerPlayer p) be.open(p);
        return InteractionResult.CONSUME;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A table broken mid-hand gives every human their stake back.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof SabaccTableBlockEntity be) {
            // This runs before super.onRemove, while the block entity is still in the level; a
            // state change that keeps the same block skips the refund.
            be.refundAll();
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
