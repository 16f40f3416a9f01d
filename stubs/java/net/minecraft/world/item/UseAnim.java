// Stand-in for Minecraft's UseAnim: how a held use is animated.
package net.minecraft.world.item;

public enum UseAnim { NONE, BOW }
