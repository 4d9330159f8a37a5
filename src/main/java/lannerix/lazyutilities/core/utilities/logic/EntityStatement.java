/*
 * Static helpers that pick living entities around a caster and act on them; nothing is stored
 * between calls. The gaze path gathers entities inside the caster's hitbox inflated by a radius
 * and keeps those whose view points at the caster within a cone and who have line of sight, then
 * blinds them. The executeFunction methods build a box around the caster's block position, filter
 * candidates by liveness and a TargetMethod rule, drop those farther than radius by true distance,
 * then pass each survivor to the given action. Their variants differ in whether the caster can be
 * included, whether the reference entity itself is skipped, and the box's vertical half-height.
 */
package lannerix.lazyutilities.core.utilities.logic;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unused")
public class EntityStatement {
    /**
     * Each target gets its own Blindness instance at amplifier 0 (level I), not ambient and with
     * particles shown; the duration is passed through in ticks.
     */
    public static void applyBlindnessToTargets(Player caster, Level casterLevel, double radius, float visionAngle, int durationTicks) {
        for (LivingEntity target : getEntitiesLookingAtPlayer(caster, casterLevel, radius, visionAngle)) {
            target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, durationTicks, 0, false, true));
        }
    }

    /**
     * The search box is the caster's hitbox grown by radius on every side and is never trimmed to
     * a sphere, so box corners count and reach is measured from the hitbox edges.
     */
    public static List<LivingEntity> getEntitiesLookingAtPlayer(Player caster, Level casterLevel, double radius, float visionAngle) {
        List<LivingEntity> targets = new ArrayList<>();
        for (LivingEntity entity : casterLevel.getEntitiesOfClass(LivingEntity.class, caster.getBoundingBox().inflate(radius))) {
            if (entity == caster) continue;
            // If the level has no server, getServer returns null and this throws
            // NullPointerException, so call it only with a level that has a server. While PvP is
            // off, players are never returned.
            if (!Objects.requireNonNull(casterLevel.getServer()).isPvpAllowed() && entity instanceof Player) continue;
            if (isEntityLookingAt(entity, caster, visionAngle)) targets.add(entity);
        }
        return targets;
    }

    /**
     * Cone test between the entity's look direction and the direction to the caster's eyes. With
     * maxAngleDegrees 30 the threshold is cos 30° ≈ 0.866: a gaze 20° off gives dot ≈ 0.940 and
     * passes, while one 45° off gives ≈ 0.707 and fails.
     */
    private static boolean isEntityLookingAt(LivingEntity entity, LivingEntity caster, float maxAngleDegrees) {
        Vec3 entityEye = entity.getEyePosition(1.0F);
        Vec3 casterEye = caster.getEyePosition(1.0F);
        Vec3 lookVec = entity.getLookAngle().normalize();
        Vec3 toTarget = casterEye.subtract(entityEye);
        double dist = toTarget.length();
        // Coincident eyes give no direction and would divide by zero, so they count as not
        // looking.
        if (dist < 1e-6) return false;
        Vec3 toTargetNorm = toTarget.scale(1.0 / dist);
        double dot = lookVec.dot(toTargetNorm);
        double threshold = Math.cos(Math.toRadians(maxAngleDegrees));
        // A dot exactly at the threshold is rejected, so the cone edge is excluded.
        if (dot <= threshold) return false;
        // The raycast runs last, only for entities already inside the cone.
        return entity.hasLineOfSight(caster);
    }
    /**
     * The cube is centred on the integer block position, not the exact position, so it can sit up
     * to a block off. The distanceTo trim then turns it into a sphere. With radius 5, an entity
     * near a cube corner about 8.7 away is dropped.
     */
    public static void executeFunctionOnEntitiesAABB(LivingEntity caster, Level level, float radius, TargetMethod targetType, @Nullable LivingEntity referenceTarget, @NotNull Consumer<LivingEntity> action) {
        BlockPos center = caster.blockPosition();
        AABB area = new AABB(center.getX() - radius, center.getY() - radius, center.getZ() - radius,center.getX() + radius, center.getY() + radius, center.getZ() + radius);

        Predicate<LivingEntity> filter = (candidate) -> {
            if (candidate == caster || !candidate.isAlive()) return false;

            boolean isHostile = candidate instanceof Enemy;
            boolean isNoPlayer = !(candidate instanceof Player);
            // SELECTIVE matches the reference entity and any entity of its type. With a null
            // reference it matches nothing, and BOTH then acts like HOSTILE.
            boolean isSameType = referenceTarget != null && (candidate == referenceTarget || candidate.getType() == referenceTarget.getType());

            // A switch expression over the enum must be exhaustive, so a new TargetMethod constant
            // needs a case here and in every copy below.
            return switch (targetType) {
                case HOSTILE -> isHostile;
                case SELECTIVE -> isSameType;
                case BOTH -> isHostile || isSameType;
                case ALL -> true;
                case ALL_NO_PLAYER -> isNoPlayer;
            };
        };

        List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class, area, filter);
        // Trims the cube's corners so only entities within radius of the caster remain.
        entities.removeIf((entity) -> entity.distanceTo(caster) > radius);

        for (LivingEntity entity : entities) {
            action.accept(entity);
        }
    }

    /**
     * The box is ±radius horizontally and ±maxY vertically, but the trim still uses the 3D radius.
     * If maxY is larger than radius, the extra height is cut away again. With radius 4 and maxY 2,
     * an entity 3 blocks straight up is outside the box even though it is within radius.
     */
    public static void executeFunctionOnEntitiesAABB(LivingEntity caster, Level level, float radius, float maxY, TargetMethod targetType, @Nullable LivingEntity referenceTarget, @NotNull Consumer<LivingEntity> action) {
        BlockPos center = caster.blockPosition();
        AABB area = new AABB(
                center.getX() - radius, center.getY() - maxY, center.getZ() - radius,
                center.getX() + radius, center.getY() + maxY, center.getZ() + radius
        );

        Predicate<LivingEntity> filter = (candidate) -> {
            if (candidate == caster || !candidate.isAlive()) return false;

            boolean isHostile = candidate instanceof Enemy;
            boolean isNoPlayer = !(candidate instanceof Player);
            boolean isSameType = referenceTarget != null && (candidate == referenceTarget || candidate.getType() == referenceTarget.getType());

            return switch (targetType) {
                case HOSTILE -> isHostile;
                case SELECTIVE -> isSameType;
                case BOTH -> isHostile || isSameType;
                case ALL -> true;
                case ALL_NO_PLAYER -> isNoPlayer;
            };
        };

        List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class, area, filter);
        entities.removeIf(entity -> entity.distanceTo(caster) > radius);

        for (LivingEntity entity : entities) {
            action.accept(entity);
        }
    }

    /**
     * The filter has no caster check, so the caster is acted on whenever it is alive and fits
     * targetType; its distance of 0 always survives the trim. A player caster is dropped under
     * HOSTILE and ALL_NO_PLAYER, and under SELECTIVE unless it is the reference or shares its
     * type.
     */
    public static void executeFunctionOnCasterAndEntitiesAABB(LivingEntity caster, Level level, float radius, TargetMethod targetType, @Nullable LivingEntity referenceTarget, @NotNull Consumer<LivingEntity> action) {
        BlockPos center = caster.blockPosition();
        AABB area = new AABB(center.getX() - radius, center.getY() - radius, center.getZ() - radius, center.getX() + radius, center.getY() + radius, center.getZ() + radius);

        Predicate<LivingEntity> filter = (candidate) -> {
            if (!candidate.isAlive()) return false;

            boolean isHostile = candidate instanceof Enemy;
            boolean isNoPlayer = !(candidate instanceof Player);
            boolean isSameType = referenceTarget != null && (candidate == referenceTarget || candidate.getType() == referenceTarget.getType());

            return switch (targetType) {
                case HOSTILE -> isHostile;
                case SELECTIVE -> isSameType;
                case BOTH -> isHostile || isSameType;
                case ALL -> true;
                case ALL_NO_PLAYER -> isNoPlayer;
            };
        };

        List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class, area, filter);
        entities.removeIf((entity) -> entity.distanceTo(caster) > radius);

        for (LivingEntity entity : entities) {
            action.accept(entity);
        }
    }

    /**
     * Same selection as the method above, with the vertical half-height maxY in place of radius;
     * the caster can be included here as well.
     */
    public static void executeFunctionOnCasterAndEntitiesAABB(LivingEntity caster, Level level, float radius, float maxY, TargetMethod targetType, @Nullable LivingEntity referenceTarget, @NotNull Consumer<LivingEntity> action) {
        BlockPos center = caster.blockPosition();
        AABB area = new AABB(
                center.getX() - radius, center.getY() - maxY, center.getZ() - radius,
                center.getX() + radius, center.getY() + maxY, center.getZ() + radius
        );

        Predicate<LivingEntity> filter = (candidate) -> {
            if (!candidate.isAlive()) return false;

            boolean isHostile = candidate instanceof Enemy;
            boolean isNoPlayer = !(candidate instanceof Player);
            boolean isSameType = referenceTarget != null && (candidate == referenceTarget || candidate.getType() == referenceTarget.getType());

            return switch (targetType) {
                case HOSTILE -> isHostile;
                case SELECTIVE -> isSameType;
                case BOTH -> isHostile || isSameType;
                case ALL -> true;
                case ALL_NO_PLAYER -> isNoPlayer;
            };
        };

        List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class, area, filter);
        entities.removeIf(entity -> entity.distanceTo(caster) > radius);

        for (LivingEntity entity : entities) {
            action.accept(entity);
        }
    }

    /**
     * The reference entity itself is always skipped, but others of its type still match SELECTIVE
     * and BOTH. When the reference is null, candidate == referenceTarget never holds and only
     * caster and liveness checks apply.
     */
    public static void executeFunctionOnEntitiesExcluderAABB(LivingEntity caster, Level level, float radius, TargetMethod targetType, @Nullable LivingEntity referenceTarget, @NotNull Consumer<LivingEntity> action) {
        BlockPos center = caster.blockPosition();
        AABB area = new AABB(center.getX() - radius, center.getY() - radius, center.getZ() - radius,center.getX() + radius, center.getY() + radius, center.getZ() + radius);

        Predicate<LivingEntity> filter = (candidate) -> {
            if (candidate == caster || candidate == referenceTarget || !candidate.isAlive()) return false;

            boolean isHostile = candidate instanceof Enemy;
            boolean isNoPlayer = !(candidate instanceof Player);
            boolean isSameType = referenceTarget != null && candidate.getType() == referenceTarget.getType();

            return switch (targetType) {
                case HOSTILE -> isHostile;
                case SELECTIVE -> isSameType;
                case BOTH -> isHostile || isSameType;
                case ALL -> true;
                case ALL_NO_PLAYER -> isNoPlayer;
            };
        };

        List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class, area, filter);
        entities.removeIf((entity) -> entity.distanceTo(caster) > radius);

        for (LivingEntity entity : entities) {
            action.accept(entity);
        }
    }

    /**
     * Box-height variant of the excluder: the caster and the reference entity are both skipped,
     * and the radius trim applies as in the other maxY methods.
     */
    public static void executeFunctionOnEntitiesExcluderAABB(LivingEntity caster, Level level, float radius,  float maxY, TargetMethod targetType, @Nullable LivingEntity referenceTarget, @NotNull Consumer<LivingEntity> action) {
        BlockPos center = caster.blockPosition();
        AABB area = new AABB(
                center.getX() - radius, center.getY() - maxY, center.getZ() - radius,
                center.getX() + radius, center.getY() + maxY, center.getZ() + radius
        );

        Predicate<LivingEntity> filter = (candidate) -> {
            if (candidate == caster || candidate == referenceTarget || !candidate.isAlive()) return false;

            boolean isHostile = candidate instanceof Enemy;
            boolean isNoPlayer = !(candidate instanceof Player);
            boolean isSameType = referenceTarget != null && candidate.getType() == referenceTarget.getType();

            return switch (targetType) {
                case HOSTILE -> isHostile;
                case SELECTIVE -> isSameType;
                case BOTH -> isHostile || isSameType;
                case ALL -> true;
                case ALL_NO_PLAYER -> isNoPlayer;
            };
        };

        List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class, area, filter);
        entities.removeIf(entity -> entity.distanceTo(caster) > radius);

        for (LivingEntity entity : entities) {
            action.accept(entity);
        }
    }

    /**
     * Asks Level.isRainingAt about the block one above the entity's feet block, not the feet block
     * itself.
     */
    public static boolean isInRain(LivingEntity livingEntity) {
        BlockPos pos = livingEntity.blockPosition();
        pos = pos.above(1);
        return livingEntity.level().isRainingAt(pos);
    }

    /**
     * Chooses which candidates pass the filters. HOSTILE means implements Enemy, SELECTIVE means
     * matches the reference entity's type, BOTH means either of those, ALL means any, and
     * ALL_NO_PLAYER means any non-player. The excluder methods never pass the reference entity
     * itself.
     */
    public enum TargetMethod {
        HOSTILE,
        SELECTIVE,
        BOTH,
        ALL,
        ALL_NO_PLAYER
    }
}
