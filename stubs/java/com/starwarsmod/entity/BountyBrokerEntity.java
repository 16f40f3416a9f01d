// Stand-in for starwarsmod's bounty broker: a plain humanoid that players talk to.
package com.starwarsmod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class BountyBrokerEntity extends PathfinderMob {
    public BountyBrokerEntity(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
}
