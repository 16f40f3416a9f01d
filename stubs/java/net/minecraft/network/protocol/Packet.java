// Stand-in for Minecraft's Packet: a message to the side that listens with T.
package net.minecraft.network.protocol;

public interface Packet<T> {}
