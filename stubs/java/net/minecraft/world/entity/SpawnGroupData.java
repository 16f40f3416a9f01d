// Stand-in for Minecraft's SpawnGroupData: data shared by a group of spawns.
package net.minecraft.world.entity;

public interface SpawnGroupData {}
