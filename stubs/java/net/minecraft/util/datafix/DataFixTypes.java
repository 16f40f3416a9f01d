// Stand-in for Minecraft's DataFixTypes: which data fixer upgrades saved data (none here).
package net.minecraft.util.datafix;

public enum DataFixTypes { SAVED_DATA }
