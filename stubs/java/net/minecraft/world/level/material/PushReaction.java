// Stand-in for Minecraft's PushReaction: what pistons do to a block.
package net.minecraft.world.level.material;

public enum PushReaction { BLOCK }
