// Stand-in for Minecraft's DifficultyInstance: the local difficulty handed to spawns.
package net.minecraft.world;

public record DifficultyInstance(float getEffectiveDifficulty) {}
