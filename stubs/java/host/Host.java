// The stand-in host: finds and loads the mods (FML's part), starts servers, joins players, and plays their steps.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
    private Host() {}

    private static final String TOML = "META-INF/neoforge.mods.toml";
    private static final ClassLoader LOADER = Host.class.getClassLoader();
    private static boolean booted;

    // Loads every mod whose mods.toml is on the class path, plus starwarsmod when asked (its toml is
    // at starwarsmod/META-INF/, found only on request), and fires the registration events.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static synchronized void boot(boolean client, boolean starwarsmod) {
        if (booted) throw new IllegalStateException("The host boots once per JVM");
        booted = true;
        // Loading these classes registers the vanilla entries.
        Stream.of(Blocks.AIR, Items.AIR, SoundEvents.BOOK_PAGE_TURN, MobEffects.GLOWING, ParticleTypes.CLOUD, MenuType.MERCHANT, DataComponents.DAMAGE).count();
        DefaultAttributes.put(EntityType.PLAYER, Player.createAttributes().build());
        Map<String, IEventBus> buses = new LinkedHashMap<>();
        try {
            List<String> ids = new ArrayList<>();
            for (URL url : Collections.list(LOADER.getResources(TOML))) ids.addAll(modIds(url));
            if (starwarsmod) ids.addAll(modIds(LOADER.getResource("starwarsmod/" + TOML)));
            ModList.set(new ModList(Set.copyOf(ids)));
            List<Class<?>> classes = classes();
            for (String id : ids) {
                Class<?> c = classes.stream().filter(k -> k.isAnnotationPresent(Mod.class) && k.getAnnotation(Mod.class).value().equals(id))
                        .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for mod " + id));
                IEventBus bus = BusBuilder.builder().build();
                buses.put(id, bus);
                try {
                    // Only an (IEventBus) constructor or a no-argument constructor is tried.
                    // NeoForge's loader also accepts ModContainer and Dist parameters.
                    c.getConstructor(IEventBus.class).newInstance(bus);
                } catch (NoSuchMethodException e) {
                    c.getConstructor().newInstance();
                }
            }
            for (Class<?> c : classes) {
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                if (sub != null && ids.contains(sub.modid()) && (client || !List.of(sub.value()).equals(List.of(Dist.CLIENT))))
                    (sub.bus() == EventBusSubscriber.Bus.MOD ? buses.get(sub.modid()) : NeoForge.EVENT_BUS).register(c);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct a mod", e);
        }
        List<Event> events = new ArrayList<>();
        BuiltInRegistries.ALL.forEach((key, registry) -> events.add(new RegisterEvent((ResourceKey) key, registry)));
        events.add(new EntityAttributeCreationEvent());
        events.add(new RegisterPayloadHandlersEvent());
        for (Event e : events) buses.values().forEach(b -> b.post(e));
        if (client) StandInClient.register(List.copyOf(buses.values()));
    }

    // The modId of each [[mods]] entry.
    private static List<String> modIds(URL toml) throws IOException {
        List<String> ids = new ArrayList<>();
        try (InputStream in = toml.openStream()) {
            // NeoForge's loader reads mods.toml with a full TOML parser. This splits the text
            // before each line that opens a table, and takes the first modId of each [[mods]]
            // section with a regex. So an id that is not double-quoted, or that has characters
            // other than lowercase letters, digits and underscores, is missed.
            for (String section : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n(?=\\s*\\[)")) {
                Matcher m = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([a-z0-9_]+)\"").matcher(section);
                if (section.trim().startsWith("[[mods]]") && m.find()) ids.add(m.group(1));
            }
        }
        return ids;
    }

    // Every class in the class-path folders (where the mods are built to).
    private static List<Class<?>> classes() throws IOException {
        List<Class<?>> out = new ArrayList<>();
        for (URL url : Collections.list(LOADER.getResources("")))
            if (url.getProtocol().equals("file")) {
                Path root = Path.of(URI.create(url.toString()));
                try (Stream<Path> files = Files.walk(root)) {
                    // Mod and subscriber classes are found only in file-system class-path folders,
                    // never in jars. Class names containing $ are skipped, so nested classes are
                    // never picked up, unlike the loader's annotation scan.
                    for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class") && !p.toString().contains("$"))::iterator) {
                        String name = root.relativize(f).toString().replace('/', '.').replace('\\', '.');
                        try {
                            out.add(Class.forName(name.substring(0, name.length() - 6), false, LOADER));
                        } catch (ClassNotFoundException | LinkageError ignored) {
                            // Not loadable here; it cannot be a mod class.
                        }
                    }
                }
            }
        return out;
    }

    // Starts a server on a world folder, loading the world saved there; one level per dimension setting found.
    public static MinecraftServer startServer(Path folder) {
        Map<ResourceKey<Level>, DimensionType> dims = new LinkedHashMap<>();
        try {
            for (String ns : List.of("minecraft", "starwars_syndicate", "starwarsmod"))
                if (ns.equals("minecraft") || ModList.get().isLoaded(ns))
                    for (String path : Resources.list("data/" + ns + "/dimension/", ".json")) {
                        JsonObject o;
                        try (InputStream in = LOADER.getResourceAsStream("data/" + ns + "/dimension/" + path + ".json")) {
                            o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                        }
                        dims.put(ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(ns, path)),
                                new DimensionType(0, 256, o.has("ground") ? o.get("ground").getAsInt() : -1, o.has("ceiling") ? o.get("ceiling").getAsInt() : -1));
                    }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new MinecraftServer(folder, dims);
    }

    // Joins a player by name; permission 4 makes an operator. With a client, the stand-in client is joined as it.
    public static ServerPlayer join(MinecraftServer server, String name, int permission, boolean client) {
        ServerPlayer p = new ServerPlayer(server, server.overworld(),
                new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
        p.setPermissionLevel(permission);
        server.getPlayerList().placeNewPlayer(p);
        if (client) StandInClient.connect(p);
        return p;
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer(() -> true);
    }

    public static int command(ServerPlayer p, String line) {
        return p.server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), line);
    }

    public static InteractionResult useItem(ServerPlayer p, InteractionHand hand) {
        return p.gameMode.useItem(p, p.level(), p.getItemInHand(hand), hand);
    }

    public static InteractionResult useItemOn(ServerPlayer p, BlockPos pos, Direction face) {
        return p.gameMode.useItemOn(p, p.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    public static ItemStack pickBlock(ServerPlayer p, BlockPos pos) {
        BlockState s = p.level().getBlockState(pos);
        return s.getBlock().getCloneItemStack(p.level(), pos, s);
    }
}
