package com.lorvezo.client;

import com.lorvezo.LorveZo;
import com.lorvezo.bounty.SyndicateMarkEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Draws a contract mark as a player-shaped humanoid wearing one of nine skins. The skin index is
 * synced from the server, so every client shows the same mark in the same clothes.
 */
public class SyndicateMarkRenderer extends HumanoidMobRenderer<SyndicateMarkEntity, HumanoidModel<SyndicateMarkEntity>> {

    /** One texture per skin index, built once: syndicate_mark_0.png to syndicate_mark_8.png. */
    private static final ResourceLocation[] SKINS = new ResourceLocation[9];

    static {
        for (int i = 0; i < SKINS.length; i++) {
            SKINS[i] = LorveZo.id("textures/entity/syndicate_mark_" + i + ".png");
        }
    }

    public SyndicateMarkRenderer(EntityRendererProvider.Context ctx) {
        // The player layer fits the 64x64 skin layout; 0.5 is the usual humanoid shadow.
        super(ctx, new HumanoidModel<>(ctx.bakeLayer(ModelLayers.PLAYER)), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(SyndicateMarkEntity mark) {
        // A skin index outside 0 to 8 (say, from an edited save) is clamped rather than missing
        // its texture.
        return SKINS[Mth.clamp(mark.skin(), 0, SKINS.length - 1)];
    }
}
