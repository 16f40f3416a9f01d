// Stand-in for Minecraft's FeatureFlagSet: the feature flags a registered thing needs.
package net.minecraft.world.flag;

public final class FeatureFlagSet {}
