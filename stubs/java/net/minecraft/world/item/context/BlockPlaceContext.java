// Stand-in for Minecraft's BlockPlaceContext: where a block item would place its block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext ctx) { super(ctx.player, ctx.hand, ctx.hit); }

    @Override
    public BlockPos getClickedPos() {
        BlockPos hit = super.getClickedPos();
        return getLevel().getBlockState(hit).canBeReplaced() ? hit : hit.relative(getClickedFace());
    }
}
