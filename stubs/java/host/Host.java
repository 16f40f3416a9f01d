// The stand-in host: finds and loads the mods (FML's part), starts servers, joins players, and plays their steps.
package host;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.component.DataComponents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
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
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();
    private static boolean booted;

    // Loads every mod whose mods.toml is on the class path, plus starwarsmod when asked (its toml is
    // at starwarsmod/META-INF/, found only on request), and fires the registration events.
    public static synchronized void boot(boolean client, boolean starwarsmod) {
        if (booted) throw new IllegalStateException("The host boots once per JVM");
        booted = true;
        Stream.of(Blocks.AIR, Items.AIR, SoundEvents.BOOK_PAGE_TURN, MobEffects.GLOWING, ParticleTypes.CLOUD, EntityType.PLAYER,
                MenuType.MERCHANT, DataComponents.DAMAGE).count();
        DefaultAttributes.put(EntityType.PLAYER, Player.createAttributes().build());
        try {
            List<String> ids = new ArrayList<>();
            for (URL url : Collections.list(Host.class.getClassLoader().getResources(TOML))) ids.addAll(modIds(url));
            if (starwarsmod) ids.addAll(modIds(Host.class.getClassLoader().getResource("starwarsmod/" + TOML)));
            ModList.set(new ModList(new LinkedHashSet<>(ids)));
            Map<String, Class<?>> mods = new LinkedHashMap<>();
            List<Class<?>> subscribers = new ArrayList<>();
            for (Class<?> c : classes()) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && ids.contains(mod.value())) mods.put(mod.value(), c);
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                if (sub != null && ids.contains(sub.modid()) && (client || !List.of(sub.value()).equals(List.of(Dist.CLIENT)))) subscribers.add(c);
            }
            Map<String, IEventBus> buses = new LinkedHashMap<>();
            for (String id : ids) {
                Class<?> c = mods.get(id);
                if (c == null) throw new IllegalStateException("No @Mod class for mod " + id);
                IEventBus bus = BusBuilder.builder().build();
                buses.put(id, bus);
                MOD_BUSES.add(bus);
                try {
                    c.getConstructor(IEventBus.class).newInstance(bus);
                } catch (NoSuchMethodException e) {
                    c.getConstructor().newInstance();
                }
            }
            for (Class<?> c : subscribers) {
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                (sub.bus() == EventBusSubscriber.Bus.MOD ? buses.get(sub.modid()) : NeoForge.EVENT_BUS).register(c);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct a mod", e);
        }
        for (Map.Entry<ResourceKey<?>, Registry<?>> r : BuiltInRegistries.ALL.entrySet()) {
            @SuppressWarnings("unchecked")
            RegisterEvent e = new RegisterEvent((ResourceKey) r.getKey(), r.getValue());
            MOD_BUSES.forEach(b -> b.post(e));
        }
        EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
        MOD_BUSES.forEach(b -> b.post(attributes));
        RegisterPayloadHandlersEvent payloads = new RegisterPayloadHandlersEvent();
        MOD_BUSES.forEach(b -> b.post(payloads));
        if (client) StandInClient.register(MOD_BUSES);
    }

    private static List<String> modIds(URL toml) throws IOException {
        List<String> ids = new ArrayList<>();
        String section = "";
        try (InputStream in = toml.openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                line = line.trim();
                if (line.startsWith("[")) section = line;
                Matcher m = Pattern.compile("^modId\\s*=\\s*\"([a-z0-9_]+)\"").matcher(line);
                if (section.equals("[[mods]]") && m.find()) ids.add(m.group(1));
            }
        }
        return ids;
    }

    // Every class in the class-path folders (where the mods are built to).
    private static List<Class<?>> classes() throws IOException {
        List<Class<?>> out = new ArrayList<>();
        for (URL url : Collections.list(Host.class.getClassLoader().getResources(""))) {
            if (!"file".equals(url.getProtocol())) continue;
            Path root;
            try {
                root = Paths.get(url.toURI());
            } catch (URISyntaxException e) {
                continue;
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class") && !p.toString().contains("$"))::iterator) {
                    String name = root.relativize(f).toString().replace('/', '.').replace('\\', '.');
                    try {
                        out.add(Class.forName(name.substring(0, name.length() - 6), false, Host.class.getClassLoader()));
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
            for (String ns : namespaces())
                for (String path : Resources.list("data/" + ns + "/dimension/", ".json")) {
                    JsonObject o;
                    try (InputStream in = Host.class.getClassLoader().getResourceAsStream("data/" + ns + "/dimension/" + path + ".json")) {
                        o = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                    }
                    dims.put(ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(ns, path)),
                            new DimensionType(0, 256, o.has("ground") ? o.get("ground").getAsInt() : -1, o.has("ceiling") ? o.get("ceiling").getAsInt() : -1));
                }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new MinecraftServer(folder, dims);
    }

    private static List<String> namespaces() {
        List<String> ns = new ArrayList<>(List.of("minecraft"));
        for (String id : List.of("starwars_syndicate", "starwarsmod")) if (ModList.get().isLoaded(id)) ns.add(id);
        return ns;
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
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
        return p.gameMode.useItemOn(p, p.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND, hit);
    }

    public static ItemStack pickBlock(ServerPlayer p, BlockPos pos) {
        ServerLevel level = p.serverLevel();
        return level.getBlockState(pos).getBlock().getCloneItemStack(level, pos, level.getBlockState(pos));
    }
}
