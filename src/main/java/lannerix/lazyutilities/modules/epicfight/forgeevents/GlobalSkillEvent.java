package lannerix.lazyutilities.modules.epicfight.forgeevents;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.jetbrains.annotations.ApiStatus;

import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

@ApiStatus.Internal
public class GlobalSkillEvent {
    /**
     * Tracks one flag per player, not per key, so a player counts as active while holding any
     * registered key.
     */
    private static final Set<UUID> playersWithActivePassive = new HashSet<>();
    /**
     * Tracks, per player, which registered keys are currently active.
     */
    private static final Map<UUID, Set<String>> activePassiveKeys = new HashMap<>();
    /**
     * Maps modId to full "modId:skillKey" strings; the same key string under two mods is kept
     * apart by the prefix.
     */
    private static final Map<String, Set<String>> registryKeys = new HashMap<>();
    /// Keys Register Methods ///
    /**
     * Registers a new identifier key used by global skills.
     * The key "modId:skillKey" is stored in {@link #registryKeys} under the entry 'modId'.
     *
     * @param modID the name or ID of the mod who registers the identifier key.
     * @param skillKey the unique name or ID of the skill. Matched against the item tags, like 'mod_name:skill:easy_spinner'.
     */
    public static void register(String modID, String skillKey) {
        // A HashSet ignores repeats, so registering the same pair twice leaves one entry.
        registryKeys.computeIfAbsent(modID, k -> new HashSet<>()).add(modID + ":" + skillKey);
    }
    /**
     * Registers a new key, skipping it if it is already registered.
     *
     * @param modID A string representing the mod's ID.
     * @param skillKey A string representing the unique name or ID of the skill.
     */
    public static void safeRegister(String modID, String skillKey) {
        // 1. Crear el identificador completo (ej: "lazy_utilities:global_skill")
        String fullKey = modID + ":" + skillKey;

        // Guard is redundant with the set's own duplicate handling, but skips the computeIfAbsent
        // lookup when already present.
        if (registryKeys.containsKey(modID) && registryKeys.get(modID).contains(fullKey))
            return;
        // 2. Si no existe, registrar
        registryKeys.computeIfAbsent(modID, k -> new HashSet<>()).add(fullKey);
    }
    /**
     * Unregisters a key and removes its modId entry once it holds no more keys.
     *
     * @param modID the unique name or ID of the mod who registered the key.
     * @param skillKey the unique name or ID of the skill. This key is deleted from {@link #registryKeys}.
     */
    public static void unregister(String modID, String skillKey) {
        // Unknown modIds are ignored without error.
        if (registryKeys.containsKey(modID)) {
            registryKeys.get(modID).remove(modID + ":" + skillKey);

            // Drops the empty set so getAll never exposes a mod with no keys.
            if (registryKeys.get(modID).isEmpty()) {
                registryKeys.remove(modID);
            }
        }
    }
    /**
     * Checks if a skill key is registered or not.
     *
     * @param modID A string representing the modID who registered the key.
     * @param skillKey The unique name or ID of the skill.
     * @return true if exists the register, false otherwise.
     */
    public static boolean contains(String modID, String skillKey) {
        return registryKeys.containsKey(modID) && registryKeys.get(modID).contains(modID + ":" + skillKey);
    }
    /**
     * Get all the complete registered using a Map.
     *
     * @return An unmodifiable view of all registries.
     */
    public static Map<String, Set<String>> getAll() {
        // Wraps the map only; the inner sets stay mutable through this view, and later
        // registrations show up in it.
        return Collections.unmodifiableMap(registryKeys);
    }

    /// Class Events ///
    public static class LZEpicFightSkillEvent extends Event {
        private final PlayerPatch<?> playerPatch;
        private final Player player;
        private final PlayerTickEvent forgeEvent;
        private final String passiveKey;

        public LZEpicFightSkillEvent(PlayerPatch<?> playerPatch, PlayerTickEvent forgeEvent, String passiveKey) {
            this.playerPatch = playerPatch;
            // Assumes the patch's original entity is a Player; any other entity would throw
            // ClassCastException here.
            this.player = (Player) playerPatch.getOriginal();
            this.forgeEvent = forgeEvent;
            this.passiveKey = passiveKey;
        }

        public PlayerPatch<?> getPlayerPatch() {
            return this.playerPatch;
        }
        public ServerPlayerPatch getServerPlayerPatch() {
            // Returns null on the client instead of casting, so callers must null-check.
            if(!this.isClientSide()) {
                return (ServerPlayerPatch) this.getPlayerPatch();
            }
            return null;
        }
        public LocalPlayerPatch getLocalPlayerPatch() {
            if(this.isClientSide()) {
                return (LocalPlayerPatch) this.getPlayerPatch();
            }
            return null;
        }

        public Player getPlayer() {
            return this.player;
        }
        public ItemStack getMainItemStack() {
            return this.player.getMainHandItem();
        }
        public ItemStack getOffItemStack() {
            return this.player.getOffhandItem();
        }

        public boolean isClientSide() {
            return this.player.level().isClientSide;
        }
        public boolean isImplementedTagKey(ItemStack itemStack, String key) {
            // Compares the tag's full location string, e.g. a tag "mymod:skill:spin" matches key
            // "mymod:skill:spin" only exactly.
            return itemStack.getTags().anyMatch(itemTagKey -> itemTagKey.location().toString().equals(key));
        }

        public String getPassiveKey() {
            return this.passiveKey;
        }

        public PlayerTickEvent getForgeEvent() {return this.forgeEvent;}
    }

    /**
     * Posted once when a player starts holding an item with a registered key.
     */
    public static class ActivationEvent extends Event {
        private final LZEpicFightSkillEvent precursorEvent;
        private final String passiveKey;

        public ActivationEvent(LZEpicFightSkillEvent precursorEvent, String passiveKey) {
            this.precursorEvent = precursorEvent;
            this.passiveKey = passiveKey;
        }

        public LZEpicFightSkillEvent getPrecursorEvent() {return this.precursorEvent;}
        public String getPassiveKey() {
            return this.passiveKey;
        }
    }
    /**
     * Posted every pass while the key is held, including the same pass as activation.
     */
    public static class ContinuousEvent extends Event {
        private final LZEpicFightSkillEvent precursorEvent;
        private final String passiveKey;

        public ContinuousEvent(LZEpicFightSkillEvent precursorEvent, String passiveKey) {
            this.precursorEvent = precursorEvent;
            this.passiveKey = passiveKey;
        }

        public LZEpicFightSkillEvent getPrecursorEvent() {return this.precursorEvent;}
        public String getPassiveKey() {
            return this.passiveKey;
        }

    }

    /**
     * Posted when the checked key was flagged active for the player but is now absent.
     */
    public static class DeactivationEvent extends Event {
        private final LZEpicFightSkillEvent precursorEvent;
        private final String passiveKey;

        public DeactivationEvent(LZEpicFightSkillEvent precursorEvent, String passiveKey) {
            this.precursorEvent = precursorEvent;
            this.passiveKey = passiveKey;
        }

        public LZEpicFightSkillEvent getPrecursorEvent() {return this.precursorEvent;}
        public String getPassiveKey() {
            return this.passiveKey;
        }
    }

    /**
     * Runs first among listeners of this event; skips all work when nothing is registered.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void inGlobalPassiveSkill(LZEpicFightSkillEvent event) {
        Map<String, Set<String>> registryKeys = getAll();
        if(registryKeys.isEmpty()) return;
        // Only the main hand is checked; the off hand never triggers these events.
        UUID playerUUID = event.player.getUUID();
        ItemStack mainHand = event.player.getMainHandItem();

        // Each key is tracked separately per player, so Activation and Deactivation fire once per
        // key when its state changes.
        Set<String> activeKeys = activePassiveKeys.computeIfAbsent(playerUUID, k -> new HashSet<>());
        for(var skillTags : registryKeys.values()) {
            for(var tagKey : skillTags) {
                boolean hasKey = event.isImplementedTagKey(mainHand, tagKey);

                if(hasKey && !activeKeys.contains(tagKey)) {
                    activeKeys.add(tagKey);
                    NeoForge.EVENT_BUS.post(new ActivationEvent(event, tagKey));
                }

                if(!hasKey && activeKeys.contains(tagKey)) {
                    activeKeys.remove(tagKey);
                    NeoForge.EVENT_BUS.post(new DeactivationEvent(event, tagKey));
                }

                // Checked after activation, so an activation always also yields a ContinuousEvent
                // on the same tick.
                if(hasKey && activeKeys.contains(tagKey)){
                    NeoForge.EVENT_BUS.post(new ContinuousEvent(event, tagKey));
                }
            }
        }
        if(activeKeys.isEmpty()) {
            activePassiveKeys.remove(playerUUID);
            playersWithActivePassive.remove(playerUUID);
        } else {
            playersWithActivePassive.add(playerUUID);
        }
    }
}
