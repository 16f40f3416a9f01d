/*
 * Implements the mob that stands for a contract target. setup binds it to a contract, job and
 * syndicate and leashes it to a home position. While alive, it reports its position to the ledger
 * every 40 ticks, and its damage and death handlers resolve the contract through Contracts. A
 * debt-collection mark that a player beats below 40% health is marked paid: it drops its target,
 * stops its goals, takes no more damage and is removed about three seconds later. All of this
 * state goes into the entity's save data, so it survives saving and reloading.
 */
package com.lorvezo.bounty;

import com.lorvezo.syndicate.Syndicate;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

/**
 * A contract mark. It carries a persistent contract UUID so kills and
 * payoffs resolve against the contract ledger by identity.
 */
public class SyndicateMarkEntity extends PathfinderMob {

    /**
     * Synced between server and client, and always set either from nextInt(9), giving 0 to 8, or
     * from saved data.
     */
    private static final EntityDataAccessor<Integer> SKIN =
            SynchedEntityData.defineId(SyndicateMarkEntity.class, EntityDataSerializers.INT);

    /**
     * Stays null for a mark that never went through setup or was loaded without a Contract key,
     * and every ledger and Contracts call is skipped in that case.
     */
    private UUID contract;
    private Job job = Job.BOUNTY;
    private Syndicate syndicate = Syndicate.HUTT_CARTEL;
    /**
     * -1 means not paid, and 0 or more counts server ticks since paying up.
     */
    private int paidTicks = -1;

    public SyndicateMarkEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 36.0)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.ARMOR, 4.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(SKIN, 0);
    }

    public int skin() {
        return entityData.get(SKIN);
    }

    public UUID contract() {
        return contract;
    }

    public Job job() {
        return job;
    }

    /** Bind this mark to its contract. */
    public void setup(UUID contract, Job job, Syndicate syndicate, String name, BlockPos home) {
        // The name is set but hidden, persistence stops despawning, and restrictTo keeps the mark
        // within 20 blocks of home.
        this.contract = contract;
        this.job = job;
        this.syndicate = syndicate;
        setCustomName(Component.literal(name));
        setCustomNameVisible(false);
        setPersistenceRequired();
        restrictTo(home, 20);
        entityData.set(SKIN, random.nextInt(9));
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        // The only target goal is HurtByTargetGoal, so the mark attacks only whoever hurt it, and
        // the true flag keeps it chasing a target it cannot see.
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.15, true));
        goalSelector.addGoal(5, new MoveTowardsRestrictionGoal(this, 1.0));
        goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.7));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
    }

    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData) {
        SpawnGroupData result = super.finalizeSpawn(level, difficulty, spawnType, spawnData);
        // The weapon never drops because its drop chance is zero.
        setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(random.nextBoolean() ? Items.IRON_SWORD : Items.STONE_AXE));
        setDropChance(EquipmentSlot.MAINHAND, 0.0F);
        // A mark that already has a custom name, as one bound by setup does, keeps its name and
        // skin, while others get a random name and skin.
        if (!hasCustomName()) {
            setCustomName(Component.literal(Contracts.randomName(random)));
            entityData.set(SKIN, random.nextInt(9));
        }
        return result;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;

        // A debtor who has paid up vanishes shortly afterwards
        if (paidTicks >= 0 && ++paidTicks > 60) {
            // The check pre-increments, so with paidTicks starting at 0 the mark is discarded on
            // the 61st server tick after paying.
            level().broadcastEntityEvent(this, (byte) 60);
            discard();
            return;
        }

        // Keep the ledger fresh for roaming lookups
        if (contract != null && tickCount % 40 == 0 && level() instanceof ServerLevel sl) {
            // Runs every 40 ticks, and only for a mark bound to a contract.
            ContractLedger.get(sl.getServer()).track(contract, sl.dimension(), blockPosition());
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // A paid mark takes no damage, so it cannot be killed afterwards, and die never fails a
        // debt already settled.
        if (paidTicks >= 0) return false;   // paying isn't fighting
        boolean ok = super.hurt(source, amount);
        // Debt collection: rough them down to under 40% and they cough up
        // what they owe. Finish them and the contract fails.
        if (ok && isAlive() && job == Job.DEBT_COLLECTION && contract != null
                && getHealth() < getMaxHealth() * 0.4F
                && source.getEntity() instanceof ServerPlayer player
                && level() instanceof ServerLevel sl) {
            // Setting paidTicks first makes later hits return false at the top of hurt, so the
            // debt resolves only once. With 36 max health, this fires when a player's non-lethal
            // hit leaves health below 14.4.
            paidTicks = 0;
            setTarget(null);
            goalSelector.getAvailableGoals().forEach(WrappedGoal::stop);
            Contracts.resolve(sl.getServer(), contract, ContractStatus.DONE,
                    Component.literal("§a[Debt] §f" + getName().getString()
                            + " §7coughs up what they owe the " + syndicate.colored()
                            + "§7. Collect at a job board."));
            player.sendSystemMessage(Component.literal("§f" + getName().getString()
                    + "§7: \"Okay, okay! Tell them I'll pay! Just— let me go.\""));
            playSound(SoundEvents.VILLAGER_HURT, 1.0F, 0.8F);
        }
        return ok;
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        if (!(level() instanceof ServerLevel sl) || contract == null) return;
        // Extraction and debt collection need the mark alive, so death fails them, while every
        // other job counts a death as done.
        boolean fails = job == Job.EXTRACTION || job == Job.DEBT_COLLECTION;
        Contracts.resolve(sl.getServer(), contract,
                fails ? ContractStatus.FAILED : ContractStatus.DONE,
                Component.literal(fails
                        ? "§c[Contract] §f" + getName().getString() + " §cis dead. "
                        + (job == Job.EXTRACTION ? "The client wanted them breathing." : "Dead men pay no debts.")
                        : "§a[Contract] §f" + getName().getString() + " §7eliminated. Return the puck for payment."));
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        return false;   // contract marks don't despawn — state would be lost
    }

    @Override
    protected boolean shouldDespawnInPeaceful() {
        return false;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (contract != null) tag.putUUID("Contract", contract);
        tag.putString("Job", job.name());
        tag.putString("Syndicate", syndicate.name());
        tag.putInt("Skin", skin());
        // Saving -1 keeps an unpaid mark unpaid after reload.
        tag.putInt("Paid", paidTicks);
        if (hasRestriction()) tag.putLong("Home", getRestrictCenter().asLong());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        contract = tag.hasUUID("Contract") ? tag.getUUID("Contract") : null;
        try {
            job = Job.valueOf(tag.getString("Job"));
        } catch (IllegalArgumentException e) {
            job = Job.BOUNTY;
        }
        try {
            syndicate = Syndicate.valueOf(tag.getString("Syndicate"));
        } catch (IllegalArgumentException e) {
            syndicate = Syndicate.HUTT_CARTEL;
        }
        entityData.set(SKIN, tag.getInt("Skin"));
        // An absent key reads as -1 rather than getInt's default of 0, which would count the mark
        // as already paid.
        paidTicks = tag.contains("Paid") ? tag.getInt("Paid") : -1;
        // Only the centre is saved, so the radius 20 must match the one setup uses.
        if (tag.contains("Home")) restrictTo(BlockPos.of(tag.getLong("Home")), 20);
    }
}
