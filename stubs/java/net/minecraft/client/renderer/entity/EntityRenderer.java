// Stand-in for Minecraft's EntityRenderer: the base emits the entity's box, turned by its yaw, as textured vertices.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    public abstract ResourceLocation getTextureLocation(T entity);

    public void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        float w = entity.getBbWidth(), h = entity.getBbHeight();
        VertexConsumer vc = buffers.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(entity)));
        pose.pushPose();
        pose.mulPose(Axis.YP.rotationDegrees(-yaw));
        // Each face: axis a held at side s (0 or 1) while the other two axes run round the corners as u, v.
        for (int f = 0; f < 24; f++) {
            int a = f / 8, s = f / 4 % 2, c = f % 4, u = c == 1 || c == 2 ? 1 : 0, v = c / 2;
            float[] p = new float[3], n = new float[3];
            p[a] = s;
            p[(a + 1) % 3] = u;
            p[(a + 2) % 3] = v;
            n[a] = s * 2 - 1;
            vc.addVertex(pose.last(), (p[0] - 0.5F) * w, p[1] * h, (p[2] - 0.5F) * w).setColor(255, 255, 255, 255).setUv(u, v)
                    .setUv1(0, 10).setUv2(light & 0xFFFF, light >> 16).setNormal(n[0], n[1], n[2]);
        }
        pose.popPose();
    }
}
