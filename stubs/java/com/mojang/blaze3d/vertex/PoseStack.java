// Stand-in for Blaze3D's PoseStack: a stack of JOML transforms for rendering.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>(java.util.List.of(new Pose(new Matrix4f())));

    public void pushPose() { stack.push(new Pose(new Matrix4f(last().pose()))); }
    public void popPose() { stack.pop(); }
    public Pose last() { return stack.peek(); }
    public void translate(double x, double y, double z) { last().pose().translate((float) x, (float) y, (float) z); }
    public void mulPose(Quaternionf q) { last().pose().rotate(q); }
    public void scale(float x, float y, float z) { last().pose().scale(x, y, z); }

    /**
     * Only a position matrix here; Blaze3D's Pose also carries a normal matrix.
     */
    public record Pose(Matrix4f pose) {}
}
