// The stand-in host's start: boots the mods with a client, starts the server on a world folder, joins one operator, ticks 20 times a second, runs each typed line as that player's command and prints what the player is told.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.ChatFormatting;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class Main {
    private Main() {}

    private static final String EOF = new String("EOF");
    private static int chat, bar;

    public static void main(String[] args) throws InterruptedException {
        List<String> a = List.of(args);
        Path world = Path.of(a.contains("--world") ? a.get(a.indexOf("--world") + 1) : "run/world");
        Host.boot(true, a.contains("--starwarsmod"));
        MinecraftServer server = Host.startServer(world);
        ServerPlayer player = Host.join(server, "Player", 4, true);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
            } catch (UncheckedIOException ignored) {
                // Input closed: treated as its end.
            }
            lines.add(EOF);
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("Joined " + world + " as " + player.getGameProfile().getName() + " (operator). Type a command, e.g. /syndicate rep");
        for (long next = System.nanoTime(); ; next += 50_000_000L) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line == EOF) {
                    server.stopServer();
                    print(player);
                    System.out.println("World saved to " + world);
                    return;
                }
                if (!line.isBlank()) Host.command(player, line.trim());
            }
            Host.tick(server, 1);
            print(player);
            Thread.sleep(Math.max(0, (next + 50_000_000L - System.nanoTime()) / 1_000_000L));
        }
    }

    // Prints the chat and action-bar lines the player got since the last call.
    private static void print(ServerPlayer p) {
        p.chat.subList(chat, p.chat.size()).forEach(l -> System.out.println(ChatFormatting.stripFormatting(l)));
        p.actionBar.subList(bar, p.actionBar.size()).forEach(l -> System.out.println("[action bar] " + ChatFormatting.stripFormatting(l)));
        chat = p.chat.size();
        bar = p.actionBar.size();
    }
}
