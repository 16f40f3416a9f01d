// Stand-in for Minecraft's SpawnEggItem: used on a block, spawns its mob above it.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.context.UseOnContext;

public class SpawnEggItem extends Item {
    public SpawnEggItem(Properties props) { super(props); }

    /**
     * Always null here, unlike Minecraft's, which gives the egg's entity type; useOn relies on a
     * subclass overriding it.
     */
    public EntityType<?> getType(ItemStack stack) { return null; }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        if (!(ctx.getLevel() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        BlockPos at = ctx.getClickedPos().relative(ctx.getClickedFace());
        if (getType(ctx.getItemInHand()).create(level) instanceof Mob mob) {
            mob.moveTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5, 0, 0);
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(at), MobSpawnType.SPAWN_EGG, null);
            level.addFreshEntity(mob);
            ctx.getItemInHand().shrink(1);
        }
        return InteractionResult.CONSUME;
    }
}
