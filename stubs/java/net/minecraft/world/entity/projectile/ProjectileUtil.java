// Stand-in for Minecraft's ProjectileUtil: the nearest entity a ray passes through.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class ProjectileUtil {
    @Nullable
    public static EntityHitResult getEntityHitResult(Level level, Entity shooter, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter, float margin) {
        EntityHitResult best = null;
        for (Entity e : level.getEntities(shooter, area, filter)) {
            Optional<Vec3> hit = e.getBoundingBox().inflate(margin).clip(from, to);
            // Here the result holds the clipped hit point; Minecraft's result holds the entity's
            // position instead.
            if (hit.isPresent() && (best == null || from.distanceToSqr(hit.get()) < from.distanceToSqr(best.getLocation()))) best = new EntityHitResult(e, hit.get());
        }
        return best;
    }
}
