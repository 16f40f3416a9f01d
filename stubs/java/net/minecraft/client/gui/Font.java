// Stand-in for Minecraft's Font: measures text with an AWT font, formatting codes left out.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

public class Font {
    static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);

    /**
     * Measured with an AWT font, so widths differ from Minecraft's own glyph widths.
     */
    public int width(String text) { return (int) Math.ceil(advance(text.replaceAll("\u00a7.?", ""))); }

    float advance(String plain) { return (float) awt.getStringBounds(plain, FRC).getWidth(); }

    public String plainSubstrByWidth(String text, int maxWidth) {
        int n = text.length();
        while (n > 0 && width(text.substring(0, n)) > maxWidth) n--;
        return text.substring(0, n);
    }
}
