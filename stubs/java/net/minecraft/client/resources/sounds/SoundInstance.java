// Stand-in for Minecraft's SoundInstance: one sound to play on the client.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {}
