// Stand-in for Minecraft's MapColor: a block's colour on maps.
package net.minecraft.world.level.material;

public record MapColor(int col) {
    public static final MapColor COLOR_GRAY = new MapColor(0x4C4C4C);
    public static final MapColor METAL = new MapColor(0xA7A7A7);
    public static final MapColor COLOR_GREEN = new MapColor(0x667F33);
    public static final MapColor COLOR_BLACK = new MapColor(0x191919);
}
