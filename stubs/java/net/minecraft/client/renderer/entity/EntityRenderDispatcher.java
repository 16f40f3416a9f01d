// Stand-in for Minecraft's EntityRenderDispatcher: hands each entity to its type's renderer, placed at x, y, z.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    // The stand-in draws no shadows; the flag is only kept.
    public boolean renderShadow = true;

    public void setRenderShadow(boolean renderShadow) { this.renderShadow = renderShadow; }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        EntityRenderer<? super T> r = (EntityRenderer<? super T>) renderers.get(entity.getType());
        if (r == null) throw new IllegalStateException("No renderer registered for " + entity.getType());
        return r;
    }

    public <E extends Entity> void render(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.pushPose();
        pose.translate(x, y, z);
        getRenderer(entity).render(entity, yaw, partialTick, pose, buffers, light);
        pose.popPose();
    }
}
