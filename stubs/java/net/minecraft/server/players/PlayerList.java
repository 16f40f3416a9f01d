// Stand-in for Minecraft's PlayerList: the joined players, saved to and loaded from playerdata.
package net.minecraft.server.players;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final MinecraftServer server;
    private final Path folder;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server, Path folder) {
        this.server = server;
        this.folder = folder;
    }

    public List<ServerPlayer> getPlayers() { return players; }

    @Nullable
    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }

    public void placeNewPlayer(ServerPlayer p) {
        Path file = folder.resolve(p.getUUID() + ".dat");
        ServerLevel level = server.overworld();
        BlockPos spawn = level.getSharedSpawnPos();
        p.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0, 0);
        if (Files.exists(file)) {
            try {
                CompoundTag t = NbtIo.readCompressed(file);
                ServerLevel saved = server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(t.getString("Dimension"))));
                if (saved != null) level = saved;
                p.load(t);
            } catch (IOException e) {
                // A playerdata file that cannot be read throws here; Minecraft logs a warning and
                // places the player as new.
                throw new UncheckedIOException(e);
            }
        }
        // No login event is posted here, unlike NeoForge, which posts PlayerLoggedInEvent once the
        // player is placed.
        players.add(p);
        level.addFreshEntity(p);
    }

    public void remove(ServerPlayer p) {
        CompoundTag t = p.saveWithoutId(new CompoundTag());
        t.putString("Dimension", p.level().dimension().location().toString());
        try {
            Files.createDirectories(folder);
            NbtIo.writeCompressed(t, folder.resolve(p.getUUID() + ".dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (p.containerMenu != null) p.closeContainer();
        players.remove(p);
        p.serverLevel().removePlayer(p);
    }
}
