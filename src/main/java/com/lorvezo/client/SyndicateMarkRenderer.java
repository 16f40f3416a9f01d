package com.lorvezo.client;

import com.lorvezo.LorveZo;
import com.lorvezo.bounty.SyndicateMarkEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws a contract mark as a player-shaped humanoid wearing one of nine skins. The skin index is
 * synced from the server, so every client shows the same mark in the same clothes.
 */
public class SyndicateMarkRenderer extends HumanoidMobRenderer<SyndicateMarkEntity, HumanoidModel<SyndicateMarkEntity>> {

    public SyndicateMarkRenderer(EntityRendererProvider.Context ctx) {
        // The player layer fits the 64x64 skin layout; 0.5 is the usual humanoid shadow.
        super(ctx, new HumanoidModel<>(ctx.bakeLayer(ModelLayers.PLAYER)), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(SyndicateMarkEntity mark) {
        // skin() runs 0 to 8: syndicate_mark_0.png to syndicate_mark_8.png.
        return LorveZo.id("textures/entity/syndicate_mark_" + mark.skin() + ".png");
    }
}
