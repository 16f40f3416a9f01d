// Stand-in for Minecraft's BlockItem: places its block, handing the stack's components to the new block entity and on to the clients.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final Block block;

    public BlockItem(Block block, Properties props) {
        super(props);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    @Override public String getDescriptionId() { return block.getDescriptionId(); }

    @Override
    public InteractionResult useOn(UseOnContext use) {
        BlockPlaceContext ctx = new BlockPlaceContext(use);
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        BlockState state = block.getStateForPlacement(ctx);
        // Unlike Minecraft's, there is no check for entities in the way.
        if (!level.getBlockState(pos).canBeReplaced() || state == null || !state.canSurvive(level, pos)) return InteractionResult.FAIL;
        // Minecraft's BlockItem places the block on the client as well; here the client only
        // reports success.
        if (level.isClientSide) return InteractionResult.SUCCESS;
        level.setBlockAndUpdate(pos, state);
        ItemStack stack = ctx.getItemInHand();
        BlockEntity be = level.getBlockEntity(pos);
        if (be != null) {
            be.applyComponentsFromItemStack(stack);
            level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL); // the clients get the block entity's data too
        }
        if (!ctx.getPlayer().isCreative()) stack.shrink(1);
        return InteractionResult.SUCCESS;
    }
}
