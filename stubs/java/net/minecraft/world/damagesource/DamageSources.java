// Stand-in for Minecraft's DamageSources: the damage sources an entity hands out.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public final class DamageSources {
    public static final DamageSources INSTANCE = new DamageSources();

    public DamageSource playerAttack(Player p) { return new DamageSource("player", p); }
    public DamageSource genericKill() { return new DamageSource("genericKill", null); }
}
