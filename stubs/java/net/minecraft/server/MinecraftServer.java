// Stand-in for Minecraft's MinecraftServer: levels by key, players, commands, ticking, and a world folder.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.jetbrains.annotations.Nullable;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private final Path worldFolder;
    // What the console was told.
    public final List<String> consoleLog = new ArrayList<>();

    public MinecraftServer(Path worldFolder, Map<ResourceKey<Level>, DimensionType> dimensions) {
        this.worldFolder = worldFolder;
        // Every level, the overworld too, saves under dimensions/<namespace>/<path>; Minecraft
        // keeps the overworld in the world folder itself and the nether and end in DIM-1 and DIM1.
        dimensions.forEach((key, type) -> levels.put(key, new ServerLevel(this, key, type,
                worldFolder.resolve("dimensions/" + key.location().getNamespace() + "/" + key.location().getPath()))));
        playerList = new PlayerList(this, worldFolder.resolve("playerdata"));
        try {
            for (ServerLevel l : levels.values()) l.load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public Set<ResourceKey<Level>> levelKeys() { return levels.keySet(); }
    @Nullable public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public Path getWorldFolder() { return worldFolder; }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null, 4); }

    /**
     * hasTimeLeft is ignored and no autosave runs here.
     */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        for (ServerLevel l : levels.values()) l.tick();
        for (ServerPlayer p : playerList.getPlayers()) if (p.client != null) p.client.tick();
    }

    public void stopServer() {
        try {
            for (ServerLevel l : levels.values()) l.save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ServerPlayer p : new ArrayList<>(playerList.getPlayers())) playerList.remove(p);
    }
}
