package com.lorvezo.syndicate;

import com.lorvezo.bounty.Contracts;
import com.lorvezo.network.JobOffersPayload;
import com.lorvezo.registry.ModComponents;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.network.PacketDistributor;

/** The underworld job board: shows the day's offers, and takes pucks in for payment. */
public class JobBoardBlock extends Block {
    public static final MapCodec<JobBoardBlock> CODEC = simpleCodec(JobBoardBlock::new);

    public JobBoardBlock(Properties props) {
        super(props);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    /** Used with a guild puck in hand, the board turns the puck in. */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Any other item falls through to useWithoutItem, which shows the offers.
        if (!stack.has(ModComponents.PUCK.get())) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (player instanceof ServerPlayer p && level instanceof ServerLevel sl) Contracts.turnIn(p, stack, sl, pos);
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Sends the offers to the player, whose client opens the board screen. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide) return InteractionResult.SUCCESS;
        if (player instanceof ServerPlayer p && level instanceof ServerLevel sl) {
            PacketDistributor.sendToPlayer(p, new JobOffersPayload(pos, JobOffers.view(p, sl, pos)));
        }
        return InteractionResult.CONSUME;
    }
}
