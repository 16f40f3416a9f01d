package com.lorvezo.carbonite;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class CarboniteSlabBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final MapCodec<CarboniteSlabBlock> CODEC = simpleCodec(CarboniteSlabBlock::new);

    /**
     * Pixel-unit boxes: 14 wide, full height, 6 deep. NS is used when facing lies on the Z axis.
     */
    private static final VoxelShape NS = Block.box(1, 0, 5, 15, 16, 11);
    private static final VoxelShape EW = Block.box(5, 0, 1, 11, 16, 15);

    public CarboniteSlabBlock(Properties props) {
        super(props);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
        b.add(FACING);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Faces the placing player, as encase does with its shooter.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState s, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return s.getValue(FACING).getAxis() == Direction.Axis.Z ? NS : EW;
    }

    @Override
    protected boolean canSurvive(BlockState s, LevelReader level, BlockPos pos) {
        // Stands on a sturdy top face or on any non-replaceable block below. Air or replaceable
        // plants below make it fail, which sends an encase to its item drop.
        return level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP)
                || !level.getBlockState(pos.below()).canBeReplaced();
    }

    @Override
    protected RenderShape getRenderShape(BlockState s) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CarboniteSlabBlockEntity(pos, state);
    }

    /** Interact to peek at contents; sneak-use to hoist it as an item. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Without the expected block entity the click passes to other handling.
        if (!(level.getBlockEntity(pos) instanceof CarboniteSlabBlockEntity be)) return InteractionResult.PASS;
        // The client reports success so the hand swings; the server does the actual work.
        if (level.isClientSide) return InteractionResult.SUCCESS;
        FrozenEntity f = be.frozen();
        if (player.isShiftKeyDown()) {
            // The stack is built before removeBlock, because removing the block also removes the
            // block entity holding the snapshot.
            ItemStack stack = f != null ? CarboniteFreezer.stackOf(f) : new ItemStack(asItem());
            level.removeBlock(pos, false);
            // If the inventory is full, the slab is dropped at the player instead of lost.
            if (!player.getInventory().add(stack)) player.drop(stack, false);
            level.playSound(null, pos, SoundEvents.ARMOR_EQUIP_NETHERITE.value(), SoundSource.BLOCKS, 1.0f, 0.6f);
            return InteractionResult.CONSUME;
        }
        // Days are whole in-game days of 24000 ticks, rounded down: 30000 ticks frozen shows 1
        // day.
        player.displayClientMessage(Component.literal(f == null
                ? "§7An empty carbonite block."
                : "§b❄ §f" + f.name() + " §7— frozen " + ((level.getGameTime() - f.frozenAt()) / 24000L) + " days. §8Sneak-use to hoist."), true);
        return InteractionResult.CONSUME;
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        // Pick-block on a filled slab yields the item carrying its snapshot; an empty slab gives
        // the plain block item.
        return level.getBlockEntity(pos) instanceof CarboniteSlabBlockEntity be && be.frozen() != null
                ? CarboniteFreezer.stackOf(be.frozen()) : super.getCloneItemStack(level, pos, state);
    }
}
