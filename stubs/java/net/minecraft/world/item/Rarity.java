// Stand-in for Minecraft's Rarity: an item's name colour.
package net.minecraft.world.item;

public enum Rarity { UNCOMMON, RARE }
