package com.lorvezo.compat;

import com.lorvezo.LorveZo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

/**
 * The single seam for Star Wars Syndicate to talk to starwarsmod.
 *
 * <p>Nothing outside this class imports a starwarsmod class at compile time. Everything is resolved
 * once, reflectively, and each piece degrades to a local fallback if its method is missing or
 * throws.</p>
 */
public final class StarWarsCompat {
    private StarWarsCompat() {
    }

    public static final String SW = "starwarsmod";

    /** starwarsmod dimensions that are not planets. */
    private static final Set<String> NOT_PLANETS = Set.of("space", "death_star");

    private static Boolean loaded;
    private static Method creditsGive, creditsBalance, creditsSync;
    private static Method forceDataGet, addHeat, alignmentShift, bountyOnKill;
    private static Method galaxyRecord, galaxyPlayTable, galaxyEra, galaxyWorldName;
    private static boolean resolved;

    public static boolean loaded() {
        if (loaded == null) {
            loaded = ModList.get().isLoaded(SW);
        }
        return loaded;
    }

    // ------------------------------------------------------------------ reflection core

    private static synchronized void resolve() {
        if (resolved || !loaded()) return;
        resolved = true;
        try {
            Class<?> credits = Class.forName("com.starwarsmod.economy.Credits");
            Class<?> forceData = Class.forName("com.starwarsmod.force.ForceData");
            creditsGive = credits.getMethod("give", ServerPlayer.class, int.class, String.class);
            creditsBalance = credits.getMethod("balance", ServerPlayer.class);
            creditsSync = credits.getMethod("sync", ServerPlayer.class);
            forceDataGet = forceData.getMethod("get", Player.class);
            addHeat = Class.forName("com.starwarsmod.world.Territory")
                    .getMethod("addHeat", ServerPlayer.class, forceData, int.class);
            alignmentShift = Class.forName("com.starwarsmod.force.Alignment")
                    .getMethod("shift", ServerPlayer.class, forceData, int.class, String.class);
            bountyOnKill = Class.forName("com.starwarsmod.entity.BountyBoard")
                    .getMethod("onKill", ServerPlayer.class, Entity.class);
        } catch (ReflectiveOperationException | LinkageError e) {
            // Each unbound Method stays null; every caller handles null with a fallback.
            LorveZo.LOG.warn("starwarsmod is present but its API could not be bound; running with fallbacks", e);
        }
        try {
            Class<?> galaxy = Class.forName("com.starwarsmod.api.Galaxy");
            galaxyRecord = galaxy.getMethod("record", ServerPlayer.class, String.class, int.class);
            galaxyPlayTable = galaxy.getMethod("playTable", ServerPlayer.class, String.class, int.class);
            galaxyEra = galaxy.getMethod("era");
            galaxyWorldName = galaxy.getMethod("worldName", String.class);
        } catch (ReflectiveOperationException | LinkageError ignored) {
            // Galaxy API absent: era/world names fall back to defaults.
        }
    }

    private static Object call(Method m, Object... args) {
        resolve();
        if (m == null) return null;
        try {
            return m.invoke(null, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            LorveZo.LOG.debug("starwarsmod call {} failed", m.getName(), e);
            return null;
        }
    }

    // -------------------------------------------------------------------- the Galaxy

    /** Records an event with starwarsmod's galaxy. Silently no-ops without starwarsmod. */
    public static void record(ServerPlayer p, String key, int magnitude) {
        resolve();
        if (galaxyRecord != null) call(galaxyRecord, p, key, magnitude);
    }

    /** Runs a table game through starwarsmod's galaxy API. No-op without starwarsmod. */
    public static void playTable(ServerPlayer p, String game, int stakes) {
        resolve();
        if (galaxyPlayTable != null) call(galaxyPlayTable, p, game, stakes);
    }

    /** The current era's short name, or "imperial" without starwarsmod. */
    public static String era() {
        resolve();
        Object r = call(galaxyEra);
        return r instanceof String s ? s : "imperial";
    }

    /** The display name for a planet id, or the id itself without starwarsmod. */
    public static String worldName(String planetId) {
        resolve();
        Object r = call(galaxyWorldName, planetId);
        return r instanceof String s ? s : planetId;
    }

    // ------------------------------------------------------------------ credits

    /**
     * Pays {@code amount} credits to the player. Uses starwarsmod's credits when present, otherwise
     * physical credit items via {@link CreditChips}.
     */
    public static void giveCredits(ServerPlayer p, int amount, String reason) {
        resolve();
        if (creditsGive != null) {
            call(creditsGive, p, amount, reason);
        } else {
            CreditChips.give(p, amount);
            if (reason != null) {
                p.displayClientMessage(Component.literal("§6+" + amount + " ¢ §7" + reason), true);
            }
        }
    }

    /** The player's credit balance from starwarsmod, or 0 without it. */
    public static int balance(ServerPlayer p) {
        resolve();
        Object r = call(creditsBalance, p);
        return r instanceof Integer i ? i : 0;
    }

    /** Formatted credits for display ("4,000 ¢"). */
    public static String fmt(int credits) {
        return String.format(Locale.ROOT, "%,d ¢", credits);
    }

    // ------------------------------------------------------------------ shared systems

    /** Adds heat to the player. Returns false (and does nothing) without starwarsmod. */
    public static boolean addHeat(ServerPlayer p, int amount) {
        resolve();
        if (addHeat == null || forceDataGet == null) return false;
        Object data = call(forceDataGet, p);
        if (data == null) return false;
        call(addHeat, p, data, amount);
        call(creditsSync, p);
        return true;
    }

    /** Shifts the player's dark/light alignment. No-op without starwarsmod. */
    public static void shiftAlignment(ServerPlayer p, int delta, String why) {
        resolve();
        if (alignmentShift == null || forceDataGet == null) return;
        Object data = call(forceDataGet, p);
        if (data != null) call(alignmentShift, p, data, delta, why);
    }

    /**
     * Whether {@code entity} is the bounty target this player currently carries for starwarsmod's
     * bounty board, read directly from the player's persistent data.
     */
    public static boolean isStarWarsBountyMark(ServerPlayer p, Entity entity) {
        CompoundTag b = p.getPersistentData().getCompound("starwarsmod_bounty");
        return b.hasUUID("Target") && b.getUUID("Target").equals(entity.getUUID());
    }

    /**
     * Completes a starwarsmod bounty on {@code entity} for {@code p}, paying it out under its own
     * rules. No-op when starwarsmod is absent.
     */
    public static void completeStarWarsBounty(ServerPlayer p, Entity entity) {
        call(bountyOnKill, p, entity);
    }

    /**
     * Whether {@code entity} is the starwarsmod entity named by {@code swPath}. Paths are given
     * without a namespace ({@code "boba_fett"}).
     */
    public static boolean isEntity(Entity entity, String swPath) {
        ResourceLocation key = BuiltInRegistries.ENTITY_TYPE
                .getKey(entity.getType());
        return key.getNamespace().equals(SW) && key.getPath().equals(swPath);
    }

    // ------------------------------------------------------------------ worlds

    /**
     * The heist targets currently available: every starwarsmod planet the server knows, falling
     * back to the overworld (and the Nether when present) when there are none.
     */
    public static List<ResourceKey<Level>> planets(MinecraftServer server) {
        List<ResourceKey<Level>> out = new ArrayList<>();
        for (ResourceKey<Level> key : server.levelKeys()) {
            ResourceLocation id = key.location();
            if (id.getNamespace().equals(SW) && !NOT_PLANETS.contains(id.getPath())) {
                out.add(key);
            }
        }
        if (out.isEmpty()) {
            out.add(Level.OVERWORLD);
            if (server.getLevel(Level.NETHER) != null) out.add(Level.NETHER);
        }
        out.sort(Comparator.comparing(k -> k.location().toString()));
        return out;
    }

    /** A friendly name for a dimension, for terminals and briefings. */
    public static String planetName(ResourceKey<Level> dim) {
        String p = dim.location().getPath();
        if (dim == Level.OVERWORLD) return "Overworld";
        if (dim == Level.NETHER) return "the Nether";
        if (dim == Level.END) return "the End";
        return Character.toUpperCase(p.charAt(0)) + p.substring(1).replace('_', ' ');
    }

    /** Resolves a (possibly foreign-namespace) dimension id to a key. */
    public static ResourceKey<Level> dimension(String id) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(id));
    }

    /** Looks up a starwarsmod item by its path, or null when it is not registered. */
    public static Item swItem(String path) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(SW, path);
        return BuiltInRegistries.ITEM.containsKey(id)
                ? BuiltInRegistries.ITEM.get(id) : null;
    }
}
