/*
 * Defines the block that holds a carbonite slab for thawing. Its state stores FACING and LIT, and
 * each placed block gets an UnfreezingChamberBlockEntity. On the server that entity is ticked
 * through serverTick and opened as the menu when a player right-clicks. When the block is replaced
 * by a different block, the entity's container contents are dropped before the base removal logic
 * runs.
 */
package com.lorvezo.carbonite;

import com.lorvezo.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** Thaws a carbonite slab; the entity comes out of the front face. */
public class UnfreezingChamberBlock extends HorizontalDirectionalBlock implements EntityBlock {
    /**
     * simpleCodec wraps the Properties constructor, and codec() below hands this back.
     */
    public static final MapCodec<UnfreezingChamberBlock> CODEC = simpleCodec(UnfreezingChamberBlock::new);

    /** True while a slab is inside and the power is on. */
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public UnfreezingChamberBlock(Properties props) {
        super(props);
        // LIT starts false, so a freshly placed chamber shows as off; getStateForPlacement later
        // overrides FACING.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(LIT, false));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
        // Both properties must be declared here, or the setValue calls in the constructor and in
        // placement would throw for an unknown property.
        b.add(FACING, LIT);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // The front, where the thawed entity steps out, faces the placer.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new UnfreezingChamberBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Clients get no ticker, and the cast to UnfreezingChamberBlockEntity only runs when the
        // type is the chamber's own registered entity type.
        return level.isClientSide || type != ModBlockEntities.UNFREEZING_CHAMBER.get() ? null
                : (l, pos, s, be) -> ((UnfreezingChamberBlockEntity) be).serverTick();
    }

    /** Opens the chamber's menu; the block entity is the menu provider. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client only reports success so the hand swings; the menu is opened from the server
        // branch below.
        if (level.isClientSide) return InteractionResult.SUCCESS;
        // If the block entity is missing or of another type, nothing opens, but the click is still
        // consumed.
        if (level.getBlockEntity(pos) instanceof UnfreezingChamberBlockEntity be) player.openMenu(be);
        return InteractionResult.CONSUME;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Breaking the chamber drops the slab inside; a LIT change keeps the block and its contents.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof UnfreezingChamberBlockEntity be) {
            // state.is(newState.getBlock()) also holds when only FACING changes, so contents drop
            // only when the block itself is replaced or broken.
            Containers.dropContents(level, pos, be.container());
        }
        // The drop must come before this call, because the base removal takes away the block
        // entity; reversed, getBlockEntity would no longer find the container.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
