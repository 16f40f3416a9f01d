// Stand-in for Minecraft's Screen: a titled GUI page with buttons, opened at the GUI size.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width, height;
    protected Minecraft minecraft;
    protected Font font;
    private final List<Button> renderables = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {}

    protected void rebuildWidgets() {
        renderables.clear();
        init();
    }

    protected Button addRenderableWidget(Button widget) {
        renderables.add(widget);
        return widget;
    }

    // A copy, as a click may rebuild the widgets.
    public List<Button> children() { return List.copyOf(renderables); }

    public void render(GuiGraphics g, int mx, int my, float partial) {
        renderBackground(g, mx, my, partial);
        for (Button w : renderables) w.render(g, mx, my, partial);
    }

    /**
     * Always the dimmed overlay here; Minecraft draws its menu backdrop instead when no level is
     * loaded.
     */
    public void renderBackground(GuiGraphics g, int mx, int my, float partial) { renderTransparentBackground(g); }
    /**
     * One flat colour here, where Minecraft fills a vertical gradient that starts from this
     * colour.
     */
    public void renderTransparentBackground(GuiGraphics g) { g.fill(0, 0, width, height, 0xC0101010); }

    public boolean mouseClicked(double mx, double my, int button) {
        for (Button w : children()) if (w.mouseClicked(mx, my, button)) return true;
        return false;
    }

    public void onClose() { minecraft.setScreen(null); }
    public void removed() {}
    public boolean isPauseScreen() { return true; }
}
