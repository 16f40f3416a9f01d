/*
 * Registers one status effect, freezing, whose supplier adds two attribute modifiers with ids
 * built by LorveZo.id. ADD_MULTIPLIED_TOTAL scales the final attribute value by one plus the
 * amount, so -0.20 multiplies it by 0.8. For example, a movement speed of 0.1 becomes 0.08.
 */
package com.lorvezo.registry;

import com.lorvezo.LorveZo;
import com.lorvezo.carbonite.FreezingEffect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Status effects registered by this mod. */
public final class ModEffects {
    private ModEffects() {}

    /**
     * The effect is created only when this register fires.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "starwars_syndicate");

    /** Freezing — cuts movement speed and attack speed by 20%. */
    public static final DeferredHolder<MobEffect, MobEffect> FREEZING = EFFECTS.register("freezing", () ->
            new FreezingEffect()
                    .addAttributeModifier(Attributes.MOVEMENT_SPEED,
                            LorveZo.id("freezing_slow"), -0.20,
                            AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)
                    .addAttributeModifier(Attributes.ATTACK_SPEED,
                            LorveZo.id("freezing_stiff"), -0.20,
                            AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
}
