// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.world.capabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.jetbrains.annotations.Nullable;

import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.provider.ItemCapabilityProvider;

/**
 * The patches of entities and the capabilities of items. While mod {@code epicfight} is loaded,
 * every living entity gets a patch the first time one is asked for (a {@link ServerPlayerPatch}
 * for a server player, a {@link LocalPlayerPatch} for the local player, a {@link PlayerPatch} for
 * other players, a {@link LivingEntityPatch} for the rest); without the mod there are none.
 * From the first patch on, the patches tick with their entities (players on PlayerTickEvent.Post,
 * other entities on EntityTickEvent.Post), as Epic Fight's tick handlers do.
 */
public class EpicFightCapabilities {
    public static final String MODID = "epicfight";
    private static final Map<Entity, EntityPatch<?>> PATCHES = new WeakHashMap<>();
    private static boolean ticking;

    private static boolean loaded() {
        return ModList.get().isLoaded(MODID);
    }

    @Nullable
    private static synchronized EntityPatch<?> patchOf(@Nullable Entity entity) {
        if (!(entity instanceof LivingEntity living) || !loaded()) return null;
        EntityPatch<?> patch = PATCHES.get(entity);
        if (patch == null) {
            if (living instanceof ServerPlayer serverPlayer) patch = new ServerPlayerPatch(serverPlayer);
            else if (living instanceof LocalPlayer localPlayer) patch = new LocalPlayerPatch(localPlayer);
            else if (living instanceof Player player) patch = new PlayerPatch<>(player);
            else patch = new LivingEntityPatch<>(living);
            PATCHES.put(entity, patch);
            startTicking();
        }
        return patch;
    }

    private static void startTicking() {
        if (ticking) return;
        ticking = true;
        NeoForge.EVENT_BUS.addListener(PlayerTickEvent.Post.class, event -> tickPatch(event.getEntity()));
        NeoForge.EVENT_BUS.addListener(EntityTickEvent.Post.class, event -> {
            if (!(event.getEntity() instanceof Player)) tickPatch(event.getEntity());
        });
    }

    private static void tickPatch(Entity entity) {
        EntityPatch<?> patch;
        synchronized (EpicFightCapabilities.class) {
            patch = loaded() ? PATCHES.get(entity) : null;
        }
        if (patch != null) patch.tick();
    }

    /** The entity's patch if it is of the given type, else null. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Nullable
    public static <T extends EntityPatch> T getEntityPatch(@Nullable Entity entity, Class<T> type) {
        EntityPatch<?> patch = patchOf(entity);
        return type.isInstance(patch) ? (T) patch : null;
    }

    @SuppressWarnings("rawtypes")
    public static <T extends EntityPatch> Optional<T> getUnparameterizedEntityPatch(@Nullable Entity entity, Class<T> type) {
        return Optional.ofNullable(getEntityPatch(entity, type));
    }

    @Nullable
    public static PlayerPatch<?> getPlayerPatch(@Nullable Player player) {
        return getEntityPatch(player, PlayerPatch.class);
    }

    @Nullable
    public static ServerPlayerPatch getServerPlayerPatch(@Nullable ServerPlayer player) {
        return getEntityPatch(player, ServerPlayerPatch.class);
    }

    @Nullable
    public static LocalPlayerPatch getLocalPlayerPatch(@Nullable LocalPlayer player) {
        return getEntityPatch(player, LocalPlayerPatch.class);
    }

    /**
     * The same player's patch on the other side (server patch for the local player's, local
     * patch for the server player's), if it exists; what the game's sync packets reach.
     */
    @Nullable
    public static synchronized PlayerPatch<?> getOtherSidePlayerPatch(PlayerPatch<?> patch) {
        Player player = patch.getOriginal();
        if (player == null || !(patch instanceof ServerPlayerPatch || patch instanceof LocalPlayerPatch)) return null;
        List<EntityPatch<?>> patches = new ArrayList<>(PATCHES.values());
        for (EntityPatch<?> other : patches) {
            boolean otherSide = patch instanceof ServerPlayerPatch ? other instanceof LocalPlayerPatch : other instanceof ServerPlayerPatch;
            if (otherSide && other.getOriginal() != null && player.getUUID().equals(other.getOriginal().getUUID())) {
                return (PlayerPatch<?>) other;
            }
        }
        return null;
    }

    /** The item's capability, or {@link CapabilityItem#EMPTY} (also without Epic Fight loaded). */
    public static CapabilityItem getItemStackCapability(@Nullable ItemStack stack) {
        if (stack == null || stack.isEmpty() || !loaded()) return CapabilityItem.EMPTY;
        return ItemCapabilityProvider.get(stack.getItem());
    }

    /** The item's capability, empty when it has none. */
    public static Optional<CapabilityItem> getItemCapability(@Nullable ItemStack stack) {
        CapabilityItem capability = getItemStackCapability(stack);
        return capability.isEmpty() ? Optional.empty() : Optional.of(capability);
    }
}
