package com.lorvezo.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.lorvezo.carbonite.CarboniteSlabBlock;
import com.lorvezo.carbonite.CarboniteSlabBlockEntity;
import com.lorvezo.carbonite.FrozenEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * Renders a slab with the frozen entity on the plate. The captured entity is instantiated client-side, posed facing
 * the block face, and drawn through the normal entity dispatcher, with every vertex pushed through {@link Carbonite}
 * so it comes out grey. Each slab caches its own entity instance.
 */
public class CarboniteSlabRenderer implements BlockEntityRenderer<CarboniteSlabBlockEntity> {

    /** Display height in blocks a fully grown person should reach. */
    private static final float DISPLAY_HEIGHT = 0.92F;

    /** Squash into a slab so they read as frozen *to* the plate, not standing *on* it. */
    private static final float FLATTEN = 0.22F;

    public CarboniteSlabRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void render(
        CarboniteSlabBlockEntity be,
        float partialTick,
        PoseStack pose,
        MultiBufferSource buffers,
        int light,
        int overlay
    ) {
        FrozenEntity frozen = be.frozen();
        // A slab whose entity could not be created or drawn stays marked and is skipped from then
        // on, so a broken capture is not retried and does not throw every frame.
        if (frozen == null || be.renderFailed || be.getLevel() == null) return;

        Entity entity = be.renderCache;
        if (entity == null) {
            try {
                // EntityType.create yields an Optional; a constructor that throws is treated the
                // same as an empty result.
                entity = EntityType.create(frozen.entity(), be.getLevel()).orElse(null);
            } catch (RuntimeException ex) {
                entity = null;
            }
            if (entity == null) {
                be.renderFailed = true;
                return;
            }

            // Hard-pose the entity.
            entity.setYRot(0.0F);
            entity.setXRot(0.0F);
            // The previous-tick rotations are zeroed too, so blending old and new rotation by any
            // partial tick still gives 0.
            entity.yRotO = 0.0F;
            if (entity instanceof LivingEntity living) {
                // No body wiggle, no head turn, no death tilt, no hurt flash tint.
                living.yBodyRotO = 0.0F;
                living.yBodyRot = 0.0F;
                living.yHeadRotO = 0.0F;
                living.yHeadRot = 0.0F;
                living.hurtTime = 0;
                living.deathTime = 0;
            }
            // The instance is cached only after posing, so posing runs once per slab.
            be.renderCache = entity;
        }

        Direction facing = be.getBlockState().getValue(CarboniteSlabBlock.FACING);

        // The 0.1 floor keeps a zero-sized hitbox from dividing by zero.
        float height = Math.max(0.1F, entity.getBbHeight());
        float width = Math.max(0.1F, entity.getBbWidth());
        // The tighter limit wins. For a 1.8 by 0.6 box, 0.92/1.8 ≈ 0.51 beats 0.8/0.6 ≈ 1.33, so
        // the figure is 0.92 blocks tall.
        float scale  = Math.min(DISPLAY_HEIGHT / height, 0.8F / width);

        pose.pushPose();
        pose.translate(0.5, 0.04, 0.5);
        // Turn the figure to look out along `facing`.
        pose.mulPose(Axis.YP.rotationDegrees(-facing.toYRot()));
        // Push toward the slab front.
        pose.translate(0.0, 0.0, 0.20);
        // Z is scaled after the rotation, so flattening always squashes depth along the facing
        // direction.
        pose.scale(scale, scale, scale * FLATTEN);

        EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
        // The dispatcher is shared, so shadows are switched off only for this draw and restored in
        // finally even if it throws.
        dispatcher.setRenderShadow(false);
        try {
            dispatcher.render(
                entity, 0.0, 0.0, 0.0,
                0.0F,                 // yaw (posed by hand)
                0.0F,                 // partial tick
                pose,
                // Every requested buffer is wrapped so its colour is forced grey.
                rt -> new Carbonite(buffers.getBuffer(rt)),
                light
            );
        } catch (RuntimeException ex) {
            // A draw failure also disables this slab for good.
            be.renderFailed = true;
        } finally {
            dispatcher.setRenderShadow(true);
            pose.popPose();
        }
    }

    /**
     * Wraps a vertex consumer and stamps a fixed grey colour on every vertex, ignoring the incoming colour; all other
     * attributes pass through unchanged.
     */
    private record Carbonite(VertexConsumer delegate) implements VertexConsumer {
        @Override public VertexConsumer addVertex(float x, float y, float z) { delegate.addVertex(x, y, z); return this; }
        /**
         * Alpha passes through, so transparent parts stay transparent.
         */
        @Override public VertexConsumer setColor(int r, int g, int b, int a) { delegate.setColor(118, 126, 138, a); return this; }
        @Override public VertexConsumer setUv(float u, float v) { delegate.setUv(u, v); return this; }
        @Override public VertexConsumer setUv1(int u, int v) { delegate.setUv1(u, v); return this; }
        @Override public VertexConsumer setUv2(int u, int v) { delegate.setUv2(u, v); return this; }
        @Override public VertexConsumer setNormal(float x, float y, float z) { delegate.setNormal(x, y, z); return this; }
    }
}
