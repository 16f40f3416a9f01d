// Stand-in for Minecraft's DamageSource: what dealt damage, and who caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public record DamageSource(String msgId, @Nullable Entity causingEntity) {
    @Nullable public Entity getEntity() { return causingEntity; }
}
