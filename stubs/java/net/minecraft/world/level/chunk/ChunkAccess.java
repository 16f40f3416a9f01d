// Stand-in for Minecraft's ChunkAccess: a loaded chunk; the flat stand-in world is always loaded.
package net.minecraft.world.level.chunk;

public record ChunkAccess(int x, int z) {}
