// Stand-in for Minecraft's EntityDataSerializers: the value kinds synced entity data can hold.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() {};
}
