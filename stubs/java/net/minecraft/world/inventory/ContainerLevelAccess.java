// Stand-in for Minecraft's ContainerLevelAccess: the level and block a menu belongs to.
package net.minecraft.world.inventory;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = new ContainerLevelAccess() {
        @Override public <T> T evaluate(BiFunction<Level, BlockPos, T> f, T fallback) { return fallback; }
    };

    <T> T evaluate(BiFunction<Level, BlockPos, T> f, T fallback);

    static ContainerLevelAccess create(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
            @Override public <T> T evaluate(BiFunction<Level, BlockPos, T> f, T fallback) { return Optional.ofNullable(f.apply(level, pos)).orElse(fallback); }
        };
    }
}
