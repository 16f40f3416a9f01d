// Stand-in for Minecraft's Mob: goal selectors that only hold goals, a home restriction, persistence and equipment.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private boolean persistenceRequired;
    private BlockPos restrictCenter = BlockPos.ZERO;
    private float restrictRadius = -1;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.isClientSide) registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 20).add(Attributes.FOLLOW_RANGE, 16).add(Attributes.MOVEMENT_SPEED, 0.7);
    }

    protected void registerGoals() {}

    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData) {
        return spawnData;
    }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public void setDropChance(EquipmentSlot slot, float chance) {}
    /**
     * The target is thrown away, so a mob here never has one; Minecraft's mob stores it and posts
     * a target-change event.
     */
    public void setTarget(@Nullable LivingEntity target) {}

    public void setPersistenceRequired() { persistenceRequired = true; }
    public boolean removeWhenFarAway(double distance) { return true; }
    protected boolean shouldDespawnInPeaceful() { return false; }

    public void restrictTo(BlockPos center, int radius) {
        restrictCenter = center;
        restrictRadius = radius;
    }

    public boolean hasRestriction() { return restrictRadius != -1; }
    public BlockPos getRestrictCenter() { return restrictCenter; }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("PersistenceRequired", persistenceRequired);
        CompoundTag eq = new CompoundTag();
        // Equipment goes under one compound keyed by slot name, while Minecraft writes hand and
        // armor items as separate lists.
        equipment.forEach((slot, stack) -> { if (!stack.isEmpty()) eq.put(slot.name(), stack.save(HolderLookup.Provider.INSTANCE)); });
        tag.put("Equipment", eq);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        persistenceRequired = tag.getBoolean("PersistenceRequired");
        CompoundTag eq = tag.getCompound("Equipment");
        for (String k : eq.getAllKeys())
            equipment.put(EquipmentSlot.valueOf(k), ItemStack.parseOptional(HolderLookup.Provider.INSTANCE, eq.getCompound(k)));
    }
}
