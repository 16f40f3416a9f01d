// Stand-in for Minecraft's ServerLevel: ticks block entities and entities, keeps sounds and particles, saves to its folder.
package net.minecraft.server.level;

import host.ClientLink;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final Path folder;
    private final DimensionDataStorage dataStorage;
    // What this level played and showed lately, newest last: "sound id" and "particle id xN".
    public final List<String> sounds = new ArrayList<>(), particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, Path folder) {
        super(dimension, type, false);
        this.server = server;
        this.folder = folder;
        dataStorage = new DimensionDataStorage(folder.resolve("data"));
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }

    @Nullable
    public Entity getEntity(UUID id) {
        for (Entity e : entities) if (!e.isRemoved() && e.getUUID().equals(id)) return e;
        return null;
    }

    public void removePlayer(ServerPlayer p) { entities.remove(p); }

    @Override
    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        log(sounds, sound.getLocation().toString());
    }

    /**
     * Returns count whatever the audience; Minecraft's sendParticles returns how many players it
     * sent the particles to.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        log(particles, BuiltInRegistries.PARTICLE_TYPE.getKey(particle.getType()) + " x" + count);
        return count;
    }

    private static void log(List<String> list, String line) {
        list.add(line);
        if (list.size() > 200) list.remove(0);
    }

    // Sends to the clients joined as this level's players.
    private void toClients(Consumer<ClientLink> send) {
        for (Entity e : entities) if (e instanceof ServerPlayer p && p.client != null) send.accept(p.client);
    }

    @Override
    protected void blockChanged(BlockPos pos, BlockState old, BlockState state) { toClients(c -> c.blockChanged(pos, state)); }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState state, int flags) {
        BlockEntity be = getBlockEntity(pos);
        if (be != null && be.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet) toClients(c -> c.blockEntityData(packet));
    }

    /**
     * Drops one item of the block, carrying its block entity's components, whenever a loot table
     * file exists for it, without reading that file; Minecraft rolls the loot table to decide the
     * drops.
     */
    public void destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        if (drop && getClass().getClassLoader().getResource("data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json") != null) {
            ItemStack stack = new ItemStack(state.getBlock());
            BlockEntity be = getBlockEntity(pos);
            if (be != null) stack.getComponents().putAll(be.collectComponents().asMap());
            addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
        }
        removeBlock(pos, false);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        // Day time advances every tick here; Minecraft advances it only while the daylight cycle
        // game rule is on.
        dayTime++;
        for (BlockEntity be : blockEntities()) {
            if (be.isRemoved() || !(be.getBlockState().getBlock() instanceof EntityBlock eb)) continue;
            BlockEntityTicker ticker = eb.getTicker(this, be.getBlockState(), (BlockEntityType) be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
        }
        for (Entity e : new ArrayList<>(entities)) if (!e.isRemoved() && e.level() == this) e.tick();
        entities.removeIf(e -> e.isRemoved() && !(e instanceof ServerPlayer));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void save() throws IOException {
        CompoundTag t = new CompoundTag();
        t.putLong("Time", gameTime);
        t.putLong("DayTime", dayTime);
        ListTag placed = new ListTag();
        blocks.forEach((pos, state) -> {
            CompoundTag b = new CompoundTag();
            b.putLong("Pos", pos.asLong());
            b.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
            CompoundTag props = new CompoundTag();
            state.getValues().forEach((p, v) -> props.putString(p.getName(), ((Property) p).getName(v)));
            b.put("Properties", props);
            placed.add(b);
        });
        t.put("Blocks", placed);
        ListTag bes = new ListTag();
        for (BlockEntity be : blockEntities()) bes.add(be.saveWithFullMetadata(HolderLookup.Provider.INSTANCE));
        t.put("BlockEntities", bes);
        ListTag ents = new ListTag();
        for (Entity e : entities) {
            CompoundTag et = new CompoundTag();
            if (e.save(et)) ents.add(et);
        }
        t.put("Entities", ents);
        Files.createDirectories(folder);
        NbtIo.writeCompressed(t, folder.resolve("level.dat"));
        dataStorage.save();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load() throws IOException {
        Path file = folder.resolve("level.dat");
        if (!Files.exists(file)) return;
        CompoundTag t = NbtIo.readCompressed(file);
        gameTime = t.getLong("Time");
        dayTime = t.getLong("DayTime");
        for (Tag x : t.getList("Blocks", Tag.TAG_COMPOUND)) {
            CompoundTag b = (CompoundTag) x;
            Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(b.getString("Name")));
            if (block == null) continue;
            BlockState state = block.defaultBlockState();
            CompoundTag props = b.getCompound("Properties");
            for (Property p : block.getStateDefinition().getProperties()) {
                Comparable v = p.getValue(props.getString(p.getName()));
                if (v != null) state = state.setValue(p, v);
            }
            blocks.put(BlockPos.of(b.getLong("Pos")), state);
        }
        for (Tag x : t.getList("BlockEntities", Tag.TAG_COMPOUND)) {
            CompoundTag c = (CompoundTag) x;
            BlockPos pos = new BlockPos(c.getInt("x"), c.getInt("y"), c.getInt("z"));
            BlockEntityType<?> type = BuiltInRegistries.BLOCK_ENTITY_TYPE.get(ResourceLocation.parse(c.getString("id")));
            if (type == null || !type.isValid(getBlockState(pos))) continue;
            BlockEntity be = type.create(pos, getBlockState(pos));
            setBlockEntity(be);
            be.loadWithComponents(c, HolderLookup.Provider.INSTANCE);
        }
        for (Tag x : t.getList("Entities", Tag.TAG_COMPOUND)) EntityType.create((CompoundTag) x, this).ifPresent(this::addFreshEntity);
    }
}
