// Stand-in for Minecraft's LevelReader: read access to a level's blocks and terrain.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    DimensionType dimensionType();
    int getHeight(Heightmap.Types type, int x, int z);

    default int getMinBuildHeight() { return dimensionType().minY(); }
    /**
     * Makes a new chunk on each call, while Minecraft returns the loaded one.
     */
    default ChunkAccess getChunk(int x, int z) { return new ChunkAccess(x, z); }
    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
}
