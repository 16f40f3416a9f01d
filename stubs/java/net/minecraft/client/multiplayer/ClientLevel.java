// Stand-in for Minecraft's ClientLevel: the client's copy of the blocks and block entities around its player; keeps particles.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;

public class ClientLevel extends Level {
    public final List<ParticleOptions> particles = new ArrayList<>();

    public ClientLevel(ResourceKey<Level> dimension, DimensionType type) { super(dimension, type, true); }

    public void setGameTime(long time) { gameTime = time; }

    // A block update from the server: no onRemove side effects here, those ran on the server.
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        BlockEntity be = getBlockEntity(pos);
        if (!state.hasBlockEntity()) removeBlockEntity(pos);
        else if (be == null || !be.getType().isValid(state)) setBlockEntity(((EntityBlock) state.getBlock()).newBlockEntity(pos, state));
        else be.setBlockState(state);
        return true;
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(particle);
        if (particles.size() > 200) particles.remove(0);
    }
}
