// Stand-in for Minecraft's DimensionType: the stand-in's flat terrain setting of a dimension (ground top, optional roof).
package net.minecraft.world.level.dimension;

public record DimensionType(int minY, int height, int ground, int ceiling) {
    public boolean hasCeiling() { return ceiling >= 0; }
}
