// Stand-in for Minecraft's MobEffectInstance: an effect with its remaining duration and amplifier.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /**
     * ambient and visible are dropped here; Minecraft keeps them to shape the particles and icon.
     */
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier); }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }

    // Counts down, applying the effect's tick when it asks; false once the effect is over.
    public boolean tick(LivingEntity entity) {
        MobEffect e = effect.value();
        // A duration of -1 ends at once here; Minecraft treats it as infinite.
        return duration > 0 && (!e.shouldApplyEffectTickThisTick(duration, amplifier) || e.applyEffectTick(entity, amplifier)) && --duration > 0;
    }

    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.putString("id", BuiltInRegistries.MOB_EFFECT.getKey(effect.value()).toString());
        t.putInt("duration", duration);
        t.putInt("amplifier", amplifier);
        return t;
    }

    public static MobEffectInstance load(CompoundTag t) {
        MobEffect e = BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.parse(t.getString("id")));
        return e == null ? null : new MobEffectInstance(Holder.direct(e), t.getInt("duration"), t.getInt("amplifier"));
    }
}
