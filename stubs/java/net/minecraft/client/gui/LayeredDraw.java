// Stand-in for Minecraft's LayeredDraw: a HUD layer, painted in the order registered.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;

public class LayeredDraw {
    public interface Layer {
        void render(GuiGraphics g, DeltaTracker delta);
    }
}
