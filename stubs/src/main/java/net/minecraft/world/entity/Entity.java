// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Anything in a level: an id, a position and rotation, a bounding box from its type, fire, and the
 * persistent data NeoForge gives every entity.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private Level level;
    private Vec3 position = Vec3.ZERO;
    public double xo;
    public double yo;
    public double zo;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    public int tickCount;
    /**
     * No method changes this field, so the entity always counts as on the ground. Minecraft
     * updates onGround as the entity moves and collides.
     */
    private boolean onGround = true;
    @Nullable
    private RemovalReason removalReason;
    private final CompoundTag persistentData = new CompoundTag();
    private int remainingFireTicks;
    public int invulnerableTime;
    public float fallDistance;
    protected final RandomSource random = RandomSource.create();
    private boolean invisible;
    private boolean addedToLevel;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Nullable
    public MinecraftServer getServer() {
        return level.getServer();
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public boolean isAddedToLevel() {
        return addedToLevel;
    }

    /** Called by the level when it adds or drops the entity. */
    public void setAddedToLevel(boolean added) {
        this.addedToLevel = added;
    }

    // ----- position, rotation, movement

    public Vec3 position() {
        return position;
    }

    /** The position between the last tick's and this one's. */
    public Vec3 getPosition(float partialTick) {
        return new Vec3(xo + (getX() - xo) * partialTick, yo + (getY() - yo) * partialTick, zo + (getZ() - zo) * partialTick);
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void moveTo(double x, double y, double z) {
        setPos(x, y, z);
        setOldPosAndRot();
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setYRot(yRot);
        setXRot(xRot);
        moveTo(x, y, z);
    }

    public void setOldPosAndRot() {
        xo = position.x;
        yo = position.y;
        zo = position.z;
        yRotO = yRot;
        xRotO = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public boolean onGround() {
        return onGround;
    }

    public EntityDimensions getDimensions(Pose pose) {
        return type.getDimensions();
    }

    public Pose getPose() {
        // Always STANDING in this stub; Minecraft reads the pose from synced entity data, which
        // setPose changes.
        return Pose.STANDING;
    }

    public float getBbWidth() {
        return getDimensions(getPose()).width();
    }

    public float getBbHeight() {
        return getDimensions(getPose()).height();
    }

    public float getEyeHeight() {
        return getDimensions(getPose()).eyeHeight();
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + getBbHeight(), getZ() + half);
    }

    public Vec3 getEyePosition() {
        return position.add(0, getEyeHeight(), 0);
    }

    public Vec3 getEyePosition(float partialTick) {
        double x = xo + (getX() - xo) * partialTick;
        double y = yo + (getY() - yo) * partialTick + getEyeHeight();
        double z = zo + (getZ() - zo) * partialTick;
        return new Vec3(x, y, z);
    }

    public Vec3 getLookAngle() {
        return Vec3.directionFromRotation(getXRot(), getYRot());
    }

    public Vec3 getViewVector(float partialTick) {
        // The partialTick argument is ignored, so the current rotation is used. Minecraft
        // interpolates between the old and new rotation here.
        return Vec3.directionFromRotation(getXRot(), getYRot());
    }

    public float distanceTo(Entity other) {
        return (float) position.distanceTo(other.position);
    }

    public double distanceToSqr(Entity other) {
        return position.distanceToSqr(other.position);
    }

    public double distanceToSqr(Vec3 pos) {
        return position.distanceToSqr(pos);
    }

    // ----- life

    public boolean isAlive() {
        return removalReason == null;
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void remove(RemovalReason reason) {
        this.removalReason = reason;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void kill() {
        remove(RemovalReason.KILLED);
    }

    public boolean isSpectator() {
        return false;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean fireImmune() {
        return false;
    }

    /** Takes damage; plain entities take none. */
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public boolean isAttackable() {
        return true;
    }

    public Component getName() {
        // This stub has no custom name, so the result is always the type's description.
        // Minecraft's getName returns the custom name when one is set.
        return type.getDescription();
    }

    public Component getDisplayName() {
        return getName();
    }

    // ----- fire and fluids

    public boolean isOnFire() {
        return !fireImmune() && remainingFireTicks > 0;
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public void igniteForSeconds(float seconds) {
        setRemainingFireTicks(Math.max(remainingFireTicks, (int) (seconds * 20)));
    }

    public void clearFire() {
        setRemainingFireTicks(0);
    }

    public boolean isInWater() {
        // Only the block at blockPosition is checked against Blocks.WATER here. Minecraft tracks
        // water contact from fluid heights over the bounding box, so waterlogged blocks and
        // partial overlaps count there.
        return level.getBlockState(blockPosition()).is(Blocks.WATER);
    }

    public boolean isInLava() {
        return level.getBlockState(blockPosition()).is(Blocks.LAVA);
    }

    public boolean isInWaterOrRain() {
        BlockPos pos = blockPosition();
        return isInWater() || level.isRainingAt(pos) || level.isRainingAt(BlockPos.containing(getX(), getBoundingBox().maxY, getZ()));
    }

    /** Struck by a lightning bolt (after EntityStruckByLightningEvent let it through). */
    public void thunderHit(ServerLevel level, LightningBolt lightning) {
        setRemainingFireTicks(remainingFireTicks + 1);
        if (remainingFireTicks == 0) igniteForSeconds(8.0F);
        hurt(damageSources().lightningBolt(), 5.0F);
    }

    // ----- ticking

    /** One game tick; the level has already counted tickCount and stored the old position. */
    public void tick() {
        baseTick();
    }

    public void baseTick() {
        if (level.isClientSide) {
            clearFire();
            return;
        }
        // Here baseTick itself looks at the block at the entity's feet for fire, lava and magma.
        // In Minecraft, fire and magma hits come from the blocks' own entity callbacks as the
        // entity moves, and lava contact comes from fluid heights.
        if (level.getBlockState(blockPosition()).is(Blocks.FIRE) && !fireImmune()) {
            if (remainingFireTicks < 160) setRemainingFireTicks(160);
            hurt(damageSources().inFire(), 1.0F);
        }
        if (isInLava() && !fireImmune()) {
            igniteForSeconds(15.0F);
            hurt(damageSources().lava(), 4.0F);
            fallDistance *= 0.5F;
        }
        if (level.getBlockState(blockPosition()).is(Blocks.MAGMA_BLOCK) && !fireImmune())
            hurt(damageSources().hotFloor(), 1.0F);
        if (remainingFireTicks > 0) {
            if (fireImmune()) {
                setRemainingFireTicks(Math.max(0, remainingFireTicks - 4));
            } else {
                if (remainingFireTicks % 20 == 0 && !isInLava()) hurt(damageSources().onFire(), 1.0F);
                setRemainingFireTicks(remainingFireTicks - 1);
            }
        }
        if (isInWaterOrRain()) clearFire();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "]";
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }
}
