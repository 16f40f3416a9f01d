package com.lorvezo.carbonite;

import com.lorvezo.registry.ModComponents;

import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** Held-use rifle that sprays a sustained carbonite beam. */
public class CarboniteRifleItem extends Item {
    public static final double RANGE = 18.0;

    private static final DustParticleOptions CARBONITE = new DustParticleOptions(new Vector3f(0.55f, 0.6f, 0.68f), 1.1f);

    public CarboniteRifleItem(Properties props) {
        super(props);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 72000 ticks keeps use going until the player releases. The elapsed-tick count in
        // onUseTick is derived from this value.
        return 72000;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remaining) {
        // All beam work is server-side and for players only; client ticks return at once.
        if (!(level instanceof ServerLevel sl) || !(user instanceof ServerPlayer p)) return;

        Vec3 eye = p.getEyePosition();
        Vec3 look = p.getViewVector(1.0f);
        Vec3 end = eye.add(look.scale(RANGE));

        // Block hit first — the beam stops at walls.
        HitResult block = level.clip(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
        // Only collider blocks stop the beam; fluids are ignored.
        if (block.getType() != HitResult.Type.MISS) end = block.getLocation();

        // Entity hit along the clipped ray.
        EntityHitResult hit = ProjectileUtil.getEntityHitResult(level, p, eye, end,
                p.getBoundingBox().expandTowards(look.scale(RANGE)).inflate(1.0),
                e -> e instanceof LivingEntity && e.isPickable() && !e.isSpectator() && e != p, 0.3f);
        Vec3 stop = hit != null ? hit.getLocation() : end;

        // Elapsed ticks since use began. This paces the beam every 2 ticks, sound every 6, wear
        // every 10 and the refusal message every 20.
        int used = getUseDuration(stack, user) - remaining;
        // The beam starts 0.6 blocks ahead of the eye and 0.15 blocks lower, so it appears to
        // leave the barrel rather than the face.
        if (used % 2 == 0) beam(sl, eye.add(look.scale(0.6)).add(0, -0.15, 0), stop);
        if (used % 6 == 0) sl.playSound(null, p.blockPosition(), SoundEvents.FIRE_EXTINGUISH, SoundSource.PLAYERS, 0.25f, 1.8f);

        // Wear scales with time under the beam.
        if (used % 10 == 0) stack.hurtAndBreak(1, p, LivingEntity.getSlotForHand(p.getUsedItemHand()));

        int gauge = 0;
        if (hit != null && hit.getEntity() instanceof LivingEntity target) {
            if (CarboniteFreezer.canFreeze(p, target)) {
                gauge = (int) CarboniteFreezer.spray(sl, target, p);
                // A gauge of 100 means encase already ran and the target is gone. Use is stopped
                // so the beam doesn't continue into empty space.
                if (gauge >= 100) { // encased — stop spraying and reset the gauge
                    p.stopUsingItem();
                    gauge = 0;
                }
            } else if (used % 20 == 0) {
                p.displayClientMessage(Component.literal("§7No bounty on that target — carbonite won't take."), true);
            }
        }
        // The component is written only on change, to avoid updating the stack every tick. No hit,
        // or a refused target, writes 0.
        Integer old = stack.get(ModComponents.FREEZE_GAUGE.get());
        if (old == null || old != gauge) stack.set(ModComponents.FREEZE_GAUGE.get(), gauge);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity user, int remaining) {
        stack.remove(ModComponents.FREEZE_GAUGE.get());
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // The gauge changes the stack's components every tick; ignoring such changes within the
        // same slot avoids constant re-equip animation.
        return slotChanged || !ItemStack.isSameItem(oldStack, newStack);
    }

    private static void beam(ServerLevel level, Vec3 from, Vec3 to) {
        Vec3 d = to.subtract(from);
        // Two particles per block of beam length, with at least 2 segments. A full 18-block beam
        // gives 36 segments and 37 particles.
        int n = (int) Math.max(2, d.length() * 2);
        for (int i = 0; i <= n; i++) {
            Vec3 at = from.add(d.scale((double) i / n));
            level.sendParticles(CARBONITE, at.x, at.y, at.z, 1, 0.03, 0.03, 0.03, 0.0);
        }
        level.sendParticles(ParticleTypes.CLOUD, to.x, to.y, to.z, 2, 0.15, 0.15, 0.15, 0.01);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity holder, int slot, boolean selected) {
        // Compares by reference to the stack in use. This clears a leftover gauge when use ends by
        // any path other than releaseUsing, or when another stack is in use.
        if (!level.isClientSide && stack.has(ModComponents.FREEZE_GAUGE.get())
                && !(holder instanceof LivingEntity l && l.getUseItem() == stack)) {
            stack.remove(ModComponents.FREEZE_GAUGE.get());
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.literal("§7Hold use to spray carbonite."));
        lines.add(Component.literal("§8Freezes humanoid NPCs and marks with a bounty into a slab."));
    }
}
