/*
 * The three syndicates, each with a display name, chat colour, RGB value and motto. rival forms a
 * three-way cycle, and byId maps any int onto a constant.
 */
package com.lorvezo.syndicate;

import net.minecraft.ChatFormatting;

public enum Syndicate {
    HUTT_CARTEL("Hutt Cartel", ChatFormatting.GOLD, 0xD9A441,
            "Jabba's people pay well and forget nothing."),
    BLACK_SUN("Black Sun", ChatFormatting.BLUE, 0x3A6EA5,
            "Prince Xizor's shadow network. Information brokers, slicers, and assassins."),
    CRIMSON_DAWN("Crimson Dawn", ChatFormatting.RED, 0xC8323C,
            "Elegant, ruthless, and always three moves ahead.");

    public final String title;
    public final ChatFormatting color;
    public final int rgb;
    public final String motto;

    Syndicate(String title, ChatFormatting color, int rgb, String motto) {
        this.title = title;
        this.color = color;
        this.rgb = rgb;
        this.motto = motto;
    }

    /** Each syndicate's rival, in a fixed cycle. */
    public Syndicate rival() {
        // Hutt → Black Sun → Crimson Dawn → Hutt, so no syndicate is its own rival.
        return switch (this) {
            case HUTT_CARTEL -> BLACK_SUN;
            case BLACK_SUN -> CRIMSON_DAWN;
            case CRIMSON_DAWN -> HUTT_CARTEL;
        };
    }

    public String colored() {
        // ChatFormatting prints as its section-sign code, so the title appears in that colour.
        return color + title;
    }

    public static Syndicate byId(int i) {
        Syndicate[] v = values();
        // Wraps by ordinal, for example 4 gives BLACK_SUN and -1 gives CRIMSON_DAWN. Reordering
        // the constants changes what stored ids mean.
        return v[Math.floorMod(i, v.length)];
    }
}
