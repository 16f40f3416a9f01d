// Stand-in for Minecraft's Goal: a mob behaviour; the stand-in holds goals but runs none.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public void stop() {}
}
