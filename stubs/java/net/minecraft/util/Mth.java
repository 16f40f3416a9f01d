// Stand-in for Minecraft's Mth: small maths helpers.
package net.minecraft.util;

public final class Mth {
    public static final float RAD_TO_DEG = (float) (180 / Math.PI);

    /**
     * Exact here; Minecraft computes this with a faster table-based approximation.
     */
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
    public static int floor(double v) { return (int) Math.floor(v); }
    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static float wrapDegrees(float deg) {
        float f = deg % 360;
        return f >= 180 ? f - 360 : f < -180 ? f + 360 : f;
    }
}
