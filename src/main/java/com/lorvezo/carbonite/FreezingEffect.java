package com.lorvezo.carbonite;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/** Freezing: carbonite frost. Its slow and stiffness modifiers are chained on in ModEffects. */
public class FreezingEffect extends MobEffect {

    public FreezingEffect() {
        super(MobEffectCategory.HARMFUL, 0x8C9AAB);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // Runs every tick while the effect lasts; the gauge drains once the beam has been off for
        // 20 ticks.
        CarboniteFreezer.decay(entity, entity.level().getGameTime());
        return true;
    }
}
