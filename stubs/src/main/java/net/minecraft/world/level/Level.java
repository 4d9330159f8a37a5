// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.jetbrains.annotations.Nullable;

/**
 * A world: its entities, the blocks set in it (air elsewhere), one biome, weather and time, and the
 * registries its data packs filled.
 */
public abstract class Level {
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final RegistryAccess registryAccess;
    private final DamageSources damageSources;
    private Holder<Biome> biome;
    protected long gameTime;
    protected float rainLevel;
    protected float thunderLevel;

    protected Level(boolean isClientSide, RegistryAccess registryAccess, ResourceKey<Biome> biome) {
        this.isClientSide = isClientSide;
        this.registryAccess = registryAccess;
        this.damageSources = new DamageSources(registryAccess);
        setBiome(biome);
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public RandomSource getRandom() {
        return random;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    @Nullable
    public abstract MinecraftServer getServer();

    public long getGameTime() {
        return gameTime;
    }

    public Difficulty getDifficulty() {
        // Fixed here; the game returns the difficulty stored with the world.
        return Difficulty.NORMAL;
    }

    // ----- entities

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        entity.setAddedToLevel(true);
        // Always true, even for an entity already present; the game can refuse an entity and
        // return false.
        return true;
    }

    /**
     * One tick of every entity, as the game runs it: the old position is kept, tickCount grows,
     * then EntityTickEvent.Pre, the entity's tick (unless Pre was cancelled) and EntityTickEvent.Post.
     * Removed entities leave the level.
     */
    protected void tickEntities() {
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isRemoved()) continue;
            entity.setOldPosAndRot();
            entity.tickCount++;
            if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) {
                entity.tick();
                NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
            }
        }
        for (Entity entity : List.copyOf(entities)) if (entity.isRemoved()) removeEntity(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
        entity.setAddedToLevel(false);
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB area) {
        return getEntities(except, area, e -> true);
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities)
            if (entity != except && entity.getBoundingBox().intersects(area) && filter.test(entity)) found.add(entity);
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities)
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area) && filter.test(type.cast(entity)))
                found.add(type.cast(entity));
        return found;
    }

    public abstract List<? extends Player> players();

    @Nullable
    public Player getPlayerByUUID(UUID uuid) {
        for (Player player : players()) if (player.getUUID().equals(uuid)) return player;
        return null;
    }

    // ----- blocks, biome and weather

    public BlockState getBlockState(BlockPos pos) {
        // Unset positions read as air; the game reads them from loaded chunks.
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Flags are ignored and this always returns true; the game updates neighbours and returns
     * false when nothing changes.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        // One biome covers the whole level; the game's biome varies by position.
        return biome;
    }

    public void setBiome(ResourceKey<Biome> key) {
        this.biome = registryAccess.<Biome>registryOrThrow(Registries.BIOME).getHolderOrThrow(key);
    }

    /** Open to the sky: no solid block above the position. */
    public boolean canSeeSky(BlockPos pos) {
        // Only solid blocks set above in the same column cover the sky here; the game checks sky
        // light.
        for (Map.Entry<BlockPos, BlockState> block : blocks.entrySet()) {
            BlockPos p = block.getKey();
            if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() > pos.getY() && block.getValue().isSolid()) return false;
        }
        return true;
    }

    public void setRainLevel(float level) {
        this.rainLevel = level;
    }

    public boolean isRaining() {
        return rainLevel > 0.2F;
    }

    public boolean isThundering() {
        return isRaining() && thunderLevel > 0.9F;
    }

    public boolean isRainingAt(BlockPos pos) {
        // Warm, dry biomes such as desert get rain here, unlike in the game.
        return isRaining() && canSeeSky(pos) && !biome.value().coldEnoughToSnow();
    }

    /** Steps along the ray and stops at the first block that its settings count as solid. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double length = from.distanceTo(to);
        // Samples every 0.05 blocks at most, so a 1-block ray gives 21 points. A hit is a sample
        // point, not the exact face point the game returns. The Block mode is ignored, and
        // SOURCE_ONLY acts as ANY.
        int steps = Math.max(1, (int) Math.ceil(length / 0.05));
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.lerp(to, (double) i / steps);
            BlockPos pos = BlockPos.containing(point);
            BlockState state = getBlockState(pos);
            boolean stops = state.isSolid() || (state.liquid() && context.getFluid() != ClipContext.Fluid.NONE);
            if (stops) return new BlockHitResult(point, pos, false);
        }
        return BlockHitResult.miss(to, BlockPos.containing(to));
    }

    // ----- particles and sounds

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
