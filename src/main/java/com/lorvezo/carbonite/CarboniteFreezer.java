package com.lorvezo.carbonite;

import com.lorvezo.LorveZo;
import com.lorvezo.bounty.ContractStatus;
import com.lorvezo.bounty.Contracts;
import com.lorvezo.bounty.SyndicateMarkEntity;
import com.lorvezo.compat.StarWarsCompat;
import com.lorvezo.registry.ModBlocks;
import com.lorvezo.registry.ModComponents;
import com.lorvezo.registry.ModEffects;
import com.lorvezo.registry.ModItems;
import com.lorvezo.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.Nullable;

/** Spray mechanics and the encase transition. Players and bosses are never frozen. */
public final class CarboniteFreezer {
    private CarboniteFreezer() {
    }

    /** Data-driven: anything the modpack adds to this tag may be frozen. */
    public static final TagKey<EntityType<?>> FREEZABLE =
            TagKey.create(Registries.ENTITY_TYPE, LorveZo.id("freezable"));

    /**
     * Persistent-data keys: the gauge as a float from 0 to 100, and the game time of the last
     * spray tick, which decay reads.
     */
    private static final String GAUGE = "starwars_syndicate_freeze";
    private static final String LAST_HIT = "starwars_syndicate_freeze_t";

    /**
     * Players, dead entities and anything tagged as a boss are rejected before any of the three
     * allow rules are checked.
     */
    public static boolean canFreeze(ServerPlayer shooter, LivingEntity e) {
        if (e instanceof Player || !e.isAlive() || e.getType().is(Tags.EntityTypes.BOSSES)) return false;
        return e instanceof SyndicateMarkEntity
                || e.getType().is(FREEZABLE)
                || StarWarsCompat.isStarWarsBountyMark(shooter, e);
    }

    /**
     * getFloat yields 0 when the key is absent, so an entity that was never sprayed, or has fully
     * decayed, reads as 0.
     */
    public static float gauge(LivingEntity e) {
        return e.getPersistentData().getFloat(GAUGE);
    }

    /** Add freeze to a target that is currently under the beam. */
    public static float spray(ServerLevel level, LivingEntity e, ServerPlayer shooter) {
        // With 20 max health the rate is 100/(30+30) ≈ 1.67 per tick, about 60 ticks to fill. With
        // 100 max health it is 100/180 ≈ 0.56, about 180 ticks. The result is clamped at 100.
        float rate = 100f / (30f + e.getMaxHealth() * 1.5f); // gauge gained per spray tick
        float g = Math.min(100f, gauge(e) + rate);
        e.getPersistentData().putFloat(GAUGE, g);
        e.getPersistentData().putLong(LAST_HIT, level.getGameTime());
        // Each spray refreshes a 60-tick effect whose amplifier is gauge/25 capped at 4: a gauge
        // of 10 gives 0, 50 gives 2 and 100 gives 4.
        e.addEffect(new MobEffectInstance(ModEffects.FREEZING, 60, (int) Math.min(4, g / 25f), false, true));
        if (g >= 100f) encase(level, e, shooter);
        return g;
    }

    /**
     * Waits until 20 ticks have passed since the last hit, then drops 4 per call. The key is
     * removed once the gauge reaches zero, so it never goes negative.
     */
    static void decay(LivingEntity e, long now) {
        if (now - e.getPersistentData().getLong(LAST_HIT) < 20) return;
        float g = gauge(e) - 4f;
        if (g <= 0) e.getPersistentData().remove(GAUGE);
        else e.getPersistentData().putFloat(GAUGE, g);
    }

    /**
     * Full encase: serialize the mob, resolve any contract, place or drop the slab.
     * The entity is gone afterward — this is a one-way trip.
     */
    public static void encase(ServerLevel level, LivingEntity e, @Nullable ServerPlayer by) {
        // Freeze data and effects are cleared before saving so the serialized tag doesn't carry a
        // partial freeze into a released entity.
        e.getPersistentData().remove(GAUGE);
        e.getPersistentData().remove(LAST_HIT);
        e.removeEffect(ModEffects.FREEZING);
        e.setTicksFrozen(0); // clear vanilla powder-snow frost

        // Detach from any vehicle and passengers so only this entity is encased.
        e.stopRiding();
        e.ejectPassengers();

        CompoundTag tag = new CompoundTag();
        // If save writes nothing, encasing aborts and the entity stays in the world, with its
        // gauge already cleared.
        if (!e.save(tag)) return;
        // PersistenceRequired keeps a restored mob from despawning. Dropping Motion stops it from
        // resuming its old velocity.
        tag.putBoolean("PersistenceRequired", true);
        tag.remove("Motion");

        // The display name and freeze time are captured now; the slab later reports days frozen
        // from this time.
        FrozenEntity frozen = new FrozenEntity(tag, e.getDisplayName().getString(), level.getGameTime());

        // Contracts are resolved while the entity still exists, since discard follows.
        if (e instanceof SyndicateMarkEntity mark && mark.contract() != null) {
            Contracts.resolve(level.getServer(), mark.contract(), ContractStatus.FROZEN,
                    Component.literal("§b[Contract] §f" + frozen.name() + " §bis in carbonite. §7Deliver the slab to collect."));
        }
        if (by != null && StarWarsCompat.isStarWarsBountyMark(by, e)) {
            StarWarsCompat.completeStarWarsBounty(by, e);
        }

        // The position is taken before discard so the slab lands where the entity stood.
        BlockPos pos = e.blockPosition();
        e.discard();

        // The slab faces back toward the shooter; with no shooter it faces north, matching the
        // block's default state.
        Direction facing = by != null ? by.getDirection().getOpposite() : Direction.NORTH;
        BlockState slab = ModBlocks.CARBONITE_SLAB.get().defaultBlockState().setValue(CarboniteSlabBlock.FACING, facing);
        // A slab is placed only if the spot is replaceable and the slab can stand there. Otherwise
        // an item at the block centre carries the same snapshot.
        if (level.getBlockState(pos).canBeReplaced() && slab.canSurvive(level, pos)) {
            level.setBlockAndUpdate(pos, slab);
            if (level.getBlockEntity(pos) instanceof CarboniteSlabBlockEntity be) be.setFrozen(frozen);
        } else {
            // The slab can't be placed here — drop the item form so nothing is lost.
            level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stackOf(frozen)));
        }

        level.playSound(null, pos, ModSounds.CARBONITE_FREEZE.get(), SoundSource.BLOCKS, 1.2f, 1.0f);
        level.playSound(null, pos, SoundEvents.ANVIL_LAND, SoundSource.BLOCKS, 0.5f, 0.5f);
        level.sendParticles(ParticleTypes.CLOUD, pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, 40, 0.4, 0.8, 0.4, 0.05);
        level.sendParticles(ParticleTypes.SNOWFLAKE, pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, 30, 0.5, 0.8, 0.5, 0.02);

        if (by != null) by.displayClientMessage(Component.literal("§b❄ " + frozen.name() + " encased in carbonite."), true);
    }

    /**
     * Builds the slab item carrying the snapshot. Used for the fallback drop here, and for the
     * block's hoist and pick-block.
     */
    public static ItemStack stackOf(FrozenEntity frozen) {
        ItemStack s = new ItemStack(ModItems.CARBONITE_SLAB.get());
        s.set(ModComponents.FROZEN.get(), frozen);
        return s;
    }
}
