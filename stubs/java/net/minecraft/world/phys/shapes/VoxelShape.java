// Stand-in for Minecraft's VoxelShape: a block's shape, one box in block-local units.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public record VoxelShape(AABB box) {
    public boolean isFullBlock() { return box.minX == 0 && box.minY == 0 && box.minZ == 0 && box.maxX == 1 && box.maxY == 1 && box.maxZ == 1; }
}
