// Stand-in for Minecraft's EntityRendererProvider: builds an entity renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context ctx);

    class Context {
        /**
         * Ignores the layer and returns an empty part; Minecraft bakes the layer's registered
         * model.
         */
        public ModelPart bakeLayer(ModelLayerLocation layer) { return new ModelPart(); }
    }
}
