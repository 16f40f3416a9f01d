// Stand-in for Minecraft's HumanoidModel: a two-armed, two-legged model baked from a layer (the stand-in draws boxes).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    public HumanoidModel(ModelPart root) {}
}
