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

    // The stand-in draws no shadows.
    public void setRenderShadow(boolean renderShadow) {}

    @SuppressWarnings("unchecked")
    public <E extends Entity> void render(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        EntityRenderer<? super E> r = (EntityRenderer<? super E>) renderers.get(entity.getType());
        if (r == null) throw new IllegalStateException("No renderer registered for " + entity.getType());
        pose.pushPose();
        pose.translate(x, y, z);
        // Only the entity's own renderer runs here; Minecraft also draws flames on a burning
        // entity and, when enabled, its debug hitbox.
        r.render(entity, yaw, partialTick, pose, buffers, light);
        pose.popPose();
    }
}
