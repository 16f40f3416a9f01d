// Stand-in for Minecraft's Level: flat terrain plus placed blocks, block entities and entities of one dimension.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class Level implements LevelReader {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime, dayTime;

    protected Level(ResourceKey<Level> dimension, DimensionType type, boolean isClientSide) {
        this.dimension = dimension;
        this.dimensionType = type;
        this.isClientSide = isClientSide;
    }

    private static ResourceKey<Level> key(String name) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name)); }

    public ResourceKey<Level> dimension() { return dimension; }
    @Override public DimensionType dimensionType() { return dimensionType; }
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    @Nullable public MinecraftServer getServer() { return null; }
    /**
     * Always gives the same fixed difficulty, unlike Minecraft, which works it out from the
     * world's difficulty, the time and the chunk's inhabited time.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(2f); }
    public BlockPos getSharedSpawnPos() { return new BlockPos(0, getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0); }

    /**
     * Only the height range counts here, while Minecraft also asks whether the chunk holding the
     * position is loaded.
     */
    public boolean isLoaded(BlockPos pos) { return pos.getY() >= dimensionType.minY() && pos.getY() < dimensionType.minY() + dimensionType.height(); }

    // A placed block, else the flat terrain: bedrock at the bottom, stone up to the ground and from the roof.
    @Override
    public BlockState getBlockState(BlockPos pos) {
        int y = pos.getY();
        DimensionType t = dimensionType;
        return blocks.getOrDefault(pos, (!isLoaded(pos) ? Blocks.AIR : y == t.minY() ? Blocks.BEDROCK
                : y <= t.ground() || t.hasCeiling() && y >= t.ceiling() ? Blocks.STONE : Blocks.AIR).defaultBlockState());
    }

    public Map<BlockPos, BlockState> placedBlocks() { return blocks; }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored and the first non-air block from the top counts, unlike
        // Minecraft, whose types skip some blocks, such as leaves for MOTION_BLOCKING_NO_LEAVES.
        for (int y = dimensionType.minY() + dimensionType.height() - 1; y >= dimensionType.minY(); y--)
            if (!getBlockState(new BlockPos(x, y, z)).isAir()) return y + 1;
        return dimensionType.minY();
    }

    /**
     * The flags are ignored and no neighbour updates or lighting happen, unlike Minecraft, where
     * the flags choose which updates run.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!isLoaded(pos)) return false;
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) old.onRemove(this, pos, state, false);
        BlockEntity be = blockEntities.get(pos);
        if (state.hasBlockEntity() && be != null && be.getType().isValid(state)) be.setBlockState(state);
        else if (state.hasBlockEntity() && (be = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state)) != null) setBlockEntity(be);
        blockChanged(pos, old, state);
        return true;
    }

    protected void blockChanged(BlockPos pos, BlockState old, BlockState state) {}
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }
    public boolean removeBlock(BlockPos pos, boolean moving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    @Override @Nullable public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public Iterable<BlockEntity> blockEntities() { return List.copyOf(blockEntities.values()); }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        BlockEntity old = blockEntities.put(be.getBlockPos(), be);
        if (old != null && old != be) old.setRemoved();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState state, int flags) {}

    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo(), d = to.subtract(from);
        int steps = Math.max(1, (int) Math.ceil(d.length() * 10));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 at = from.add(d.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            BlockState s = getBlockState(pos);
            if (pos.equals(last) || s.isAir()) continue;
            last = pos;
            var hit = s.getShape(this, pos).box().move(pos.getX(), pos.getY(), pos.getZ()).clip(from, to);
            // The face is always UP in this stub, unlike Minecraft, which reports the face the ray
            // entered.
            if (hit.isPresent()) return new BlockHitResult(hit.get(), Direction.UP, pos, false);
        }
        return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to.x, to.y, to.z));
    }

    public boolean addFreshEntity(Entity e) {
        e.setLevel(this);
        if (!entities.contains(e)) entities.add(e);
        return true;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities)
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(area) && filter.test(e)) out.add(e);
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) { return getEntities(null, area, type::isInstance).stream().map(type::cast).toList(); }

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    /**
     * These do nothing in this stub, unlike Minecraft, which plays the sound, shows the particle
     * or sends the event.
     */
    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
    public void broadcastEntityEvent(Entity entity, byte event) {}
}
