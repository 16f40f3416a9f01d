// Stand-in for Minecraft's LivingEntity: health, attributes, effects that count down, hands, item use and death.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private boolean dead;
    public int hurtTime, deathTime;
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        health = getMaxHealth();
    }

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);
    public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);

    public static EquipmentSlot getSlotForHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(getSlotForHand(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(getSlotForHand(hand), stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public double getAttributeValue(Holder<Attribute> a) { return attributes.getValue(a); }

    public float getHealth() { return health; }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void setHealth(float h) { health = Math.max(0, Math.min(getMaxHealth(), h)); }
    @Override public boolean isAlive() { return !isRemoved() && health > 0; }
    @Override public boolean isPickable() { return !isRemoved(); }

    public boolean addEffect(MobEffectInstance inst) {
        MobEffect e = inst.getEffect().value();
        MobEffectInstance old = effects.get(e);
        if (old != null) {
            // A weaker or equal-but-shorter effect is refused here and a stronger one replaces the
            // old outright; Minecraft instead merges the two, keeping the weaker one hidden
            // underneath.
            if (old.getAmplifier() > inst.getAmplifier() || old.getAmplifier() == inst.getAmplifier() && old.getDuration() >= inst.getDuration()) return false;
            e.removeAttributeModifiers(attributes);
        }
        effects.put(e, inst);
        e.addAttributeModifiers(attributes, inst.getAmplifier());
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance old = effects.remove(effect.value());
        if (old != null) effect.value().removeAttributeModifiers(attributes);
        return old != null;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect.value()); }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isRemoved() || dead || health <= 0) return false;
        hurtTime = 10;
        // The raw amount comes straight off health here, with no armor, invulnerability ticks or
        // posted damage events as Minecraft applies.
        setHealth(health - amount);
        if (health <= 0) die(source);
        return true;
    }

    @Override
    public void kill() { hurt(damageSources().genericKill(), Float.MAX_VALUE); }

    public void die(DamageSource source) {
        if (dead) return;
        dead = true;
        // Dying here only sets the flag and sends entity event 3; no loot is dropped and no death
        // event is posted, unlike Minecraft.
        level().broadcastEntityEvent(this, (byte) 3);
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.getUseDuration(this);
        usedHand = hand;
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public InteractionHand getUsedItemHand() { return usedHand; }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    public void releaseUsingItem() {
        if (isUsingItem()) useItem.releaseUsing(level(), this, useItemRemaining);
        stopUsingItem();
    }

    @Override
    public void tick() {
        super.tick();
        for (MobEffectInstance inst : new ArrayList<>(effects.values())) if (!inst.tick(this)) removeEffect(inst.getEffect());
        if (isUsingItem() && getItemInHand(usedHand) != useItem) stopUsingItem();
        else if (isUsingItem()) {
            useItem.onUseTick(level(), this, useItemRemaining);
            // Running out of use time only stops use here; Minecraft finishes the item at zero, so
            // it never gets its finish-use call in this stub.
            if (--useItemRemaining <= 0) stopUsingItem();
        }
        if (hurtTime > 0) hurtTime--;
        if (health <= 0 && !isRemoved() && ++deathTime >= 20) discard();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
        ListTag list = new ListTag();
        for (MobEffectInstance i : effects.values()) list.add(i.save());
        tag.put("active_effects", list);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) health = tag.getFloat("Health");
        for (Tag t : tag.getList("active_effects", Tag.TAG_COMPOUND)) {
            MobEffectInstance i = MobEffectInstance.load((CompoundTag) t);
            if (i != null) addEffect(i);
        }
    }
}
