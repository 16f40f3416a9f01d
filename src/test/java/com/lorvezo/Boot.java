package com.lorvezo;

import host.Host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import net.minecraft.server.MinecraftServer;

/** Boots the stand-in host once per test JVM (each test class gets its own) and starts a server. */
public final class Boot {
    private Boot() {}

    private static boolean booted;

    public static MinecraftServer server(boolean client, boolean starwarsmod) {
        if (!booted) Host.boot(client, starwarsmod);
        booted = true;
        try {
            return Host.startServer(Files.createTempDirectory("world"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
