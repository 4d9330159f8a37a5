/*
 * Provides a test item that implements the combat module's skill hook interfaces and turns every
 * call it receives into a record, so tests can ask whether a hook fired, how often, and with what.
 * Each hook passes its own name to on with the event first, then the player or the charge. on
 * appends one list per call to calls under that name, and count and last read the map back.
 * putItem reports which item the skill belongs to, defaulting to this item, putSkillID gives one
 * fixed id, and canBeExecute always allows execution. The nested Holdable subtype adds charge
 * bounds, a display name and a charged-ultimate hook on top of the plain ultimate.
 */
package lannerix.lazyutilities.modules.bettercombat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.living.*;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

import lannerix.lazyutilities.core.forgeevents.api.OnTargetEvent;
import lannerix.lazyutilities.core.forgeevents.api.PlayerAttackSpeedEvent;
import lannerix.lazyutilities.core.forgeevents.api.PlayerKeyUseInputEvent;
import lannerix.lazyutilities.core.forgeevents.api.client.PlayerMovementInputEvent;
import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat.WeaponEquipmentEvent;
import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat.WeaponUltimateSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat.WeaponUpdateContainerEvent;
import lannerix.lazyutilities.modules.bettercombat.interfaces.*;
import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.combat.*;
import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.ia.*;
import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.loot.*;
import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.movement.*;
import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.status.*;

/** A skill item of another mod: every hook it implements records the values it was given. */
class RecordingSkillItem extends Item implements IOnEquipmentBCSkill, IOnRenderBCSkill, IOnUpdateContainerBCSkill, IOnUltimateBCSkill,
        IOnLivingDamageBCSkillEvent, IOnLivingDeathBCSkillEvent, IOnLivingIncomingDamageBCSkillEvent, IOnLivingKnockBackBCSkillEvent,
        IOnLivingShieldBlockBCSkillEvent, IOnLivingUseTotemBCSkillEvent, IOnLivingChangeTargetBCSkillEvent, IOnTargetEntityBCSkillEvent,
        IOnLivingDropsBCSkillEvent, IOnLivingExperienceDropBCSkillEvent, IOnLivingBreathBCSkillEvent, IOnLivingFallBCSkillEvent,
        IOnMovementInputBCSkillEvent, IOnPlayerUseInputBCSkillEvent, IOnLivingHealBCSkillEvent, IOnMobEffectBCSkillEvent,
        IOnAttackEntityBCSkillEvent, IOnAttackSpeedBCSkillEvent {
    /**
     * Maps each hook name to its calls in order, each call being the list of values recorded for
     * it. A hook gets an entry only once it fires, so an empty map means nothing ran. Tests clear
     * it between runs.
     */
    final Map<String, List<List<Object>>> calls = new HashMap<>();
    /**
     * The item this skill is bound to, returned by putItem.
     */
    private final Supplier<? extends Item> owner;

    /** The skill of the given item (itself when null). */
    RecordingSkillItem(Supplier<? extends Item> owner) {
        super(new Properties());
        // The owner is kept as a supplier and read only when putItem is called, so a
        // DeferredHolder that is not yet bound while items are being constructed can still be
        // passed in.
        this.owner = owner == null ? () -> this : owner;
    }

    /**
     * List.of rejects null elements, so a hook that passed a null event or player would throw
     * NullPointerException here instead of recording.
     */
    void on(String hook, Object... values) {
        // The first call to a hook creates its list, and every later call adds one entry to it.
        calls.computeIfAbsent(hook, k -> new ArrayList<>()).add(List.of(values));
    }

    int count(String hook) {
        // Returns zero for a hook that never fired, because getOrDefault supplies an empty list.
        return calls.getOrDefault(hook, List.of()).size();
    }

    /** The first value (the event) of the hook's last call; fails when it was never called. */
    @SuppressWarnings("unchecked")
    <T> T last(String hook) {
        List<List<Object>> list = calls.get(hook);
        if (list == null) throw new AssertionError(hook + " was not called");
        // For onRenderSkill the first value is the GuiGraphics rather than an event. The unchecked
        // cast surfaces a wrong T only where the caller uses the result.
        return (T) list.get(list.size() - 1).get(0);
    }

    /**
     * Returning another item here binds this item's skill to that other item, and the tests expect
     * such a held item to get no hooks.
     */
    @Override public Item putItem() { return owner.get(); }
    /**
     * Every instance, Holdable included, reports this same id, which the main test reads back as
     * the persistent flag testskill:blast.
     */
    @Override public ResourceLocation putSkillID() { return ResourceLocation.fromNamespaceAndPath("testskill", "blast"); }
    /**
     * Always true, so the execute check never holds back a hook on this item.
     */
    @Override public boolean canBeExecute(Player player) { return true; }
    @Override public void onUltimateSkill(WeaponUltimateSkillEvent.UltimateSkill e) { on("onUltimateSkill", e); }
    /**
     * Only the event and the player are recorded; the level and data arguments are dropped here
     * and in the other equipment and container hooks.
     */
    @Override public void onInitiateWeapon(WeaponEquipmentEvent.WeaponEvent e, Player p, Level l, CompoundTag d) { on("onInitiateWeapon", e, p); }
    @Override public void onRemoveWeapon(WeaponEquipmentEvent.WeaponEvent e, Player p, Level l, CompoundTag d) { on("onRemoveWeapon", e, p); }
    /**
     * Width, height and the float argument are not recorded, only the graphics and the local
     * player.
     */
    @Override public void onRenderSkill(GuiGraphics g, LocalPlayer p, int w, int h, float v) { on("onRenderSkill", g, p); }
    @Override public void clientThread(WeaponUpdateContainerEvent.ClientThread e, Player p, Level l, CompoundTag d) { on("clientThread", e, p); }
    @Override public void serverThread(WeaponUpdateContainerEvent.ServerThread e, ServerPlayer p, ServerLevel l, CompoundTag d) { on("serverThread", e, p); }
    /**
     * The damage, death, target, loot, status and input hooks from here on all record the event
     * followed by the player it was dispatched for.
     */
    @Override public void onDealPrePlayerDamageEvent(LivingDamageEvent.Pre e, Player p) { on("onDealPrePlayerDamageEvent", e, p); }
    @Override public void onDealPostPlayerDamageEvent(LivingDamageEvent.Post e, Player p) { on("onDealPostPlayerDamageEvent", e, p); }
    @Override public void onDealPreDamageEvent(LivingDamageEvent.Pre e, Player p) { on("onDealPreDamageEvent", e, p); }
    @Override public void onTakePreDamageEvent(LivingDamageEvent.Pre e, Player p) { on("onTakePreDamageEvent", e, p); }
    @Override public void onDealPostDamageEvent(LivingDamageEvent.Post e, Player p) { on("onDealPostDamageEvent", e, p); }
    @Override public void onTakePostDamageEvent(LivingDamageEvent.Post e, Player p) { on("onTakePostDamageEvent", e, p); }
    @Override public void onLivingDeathEvent(LivingDeathEvent e, Player p) { on("onLivingDeathEvent", e, p); }
    @Override public void onLivingKillEvent(LivingDeathEvent e, Player p) { on("onLivingKillEvent", e, p); }
    @Override public void onLivingIncomingPlayerDealtDamageEvent(LivingIncomingDamageEvent e, Player p) { on("onLivingIncomingPlayerDealtDamageEvent", e, p); }
    @Override public void onLivingIncomingDealtDamageEvent(LivingIncomingDamageEvent e, Player p) { on("onLivingIncomingDealtDamageEvent", e, p); }
    @Override public void onLivingIncomingTakeDamageEvent(LivingIncomingDamageEvent e, Player p) { on("onLivingIncomingTakeDamageEvent", e, p); }
    @Override public void onLivingKnockBackEvent(LivingKnockBackEvent e, Player p) { on("onLivingKnockBackEvent", e, p); }
    @Override public void onLivingShieldBlockedEvent(LivingShieldBlockEvent e, Player p) { on("onLivingShieldBlockedEvent", e, p); }
    @Override public void onLivingShieldBlockEvent(LivingShieldBlockEvent e, Player p) { on("onLivingShieldBlockEvent", e, p); }
    @Override public void onLivingUseTotemEvent(LivingUseTotemEvent e, Player p) { on("onLivingUseTotemEvent", e, p); }
    @Override public void onLivingTriggerTotemEvent(LivingUseTotemEvent e, Player p) { on("onLivingTriggerTotemEvent", e, p); }
    @Override public void onLivingChangeTargetEvent(LivingChangeTargetEvent e, Player p) { on("onLivingChangeTargetEvent", e, p); }
    @Override public void onTargetEntity(OnTargetEvent.TargetEvent e, Player p) { on("onTargetEntity", e, p); }
    @Override public void onServerTargetEntity(OnTargetEvent.ServerTargetEvent e, Player p) { on("onServerTargetEntity", e, p); }
    @Override public void onClientTargetEntity(OnTargetEvent.ClientTargetEvent e, Player p) { on("onClientTargetEntity", e, p); }
    @Override public void onLivingDropsEvent(LivingDropsEvent e, Player p) { on("onLivingDropsEvent", e, p); }
    @Override public void onLivingExperienceDropEvent(LivingExperienceDropEvent e, Player p) { on("onLivingExperienceDropEvent", e, p); }
    @Override public void onLivingBreathEvent(LivingBreatheEvent e, Player p) { on("onLivingBreathEvent", e, p); }
    @Override public void onLivingFallEvent(LivingFallEvent e, Player p) { on("onLivingFallEvent", e, p); }
    @Override public void onMovementInputEvent(PlayerMovementInputEvent.InputEvent e, Player p) { on("onMovementInputEvent", e, p); }
    @Override public void onPlayerClientUseInputEvent(PlayerKeyUseInputEvent.ClientUseInputEvent e, Player p) { on("onPlayerClientUseInputEvent", e, p); }
    @Override public void onPlayerServerUseInputEvent(PlayerKeyUseInputEvent.ServerUseInputEvent e, Player p) { on("onPlayerServerUseInputEvent", e, p); }
    @Override public void onPlayerUseInputEvent(PlayerKeyUseInputEvent.UseInputEvent e, Player p) { on("onPlayerUseInputEvent", e, p); }
    @Override public void onLivingHealEvent(LivingHealEvent e, Player p) { on("onLivingHealEvent", e, p); }
    @Override public void onApplicableMobEffect(MobEffectEvent.Applicable e, Player p) { on("onApplicableMobEffect", e, p); }
    @Override public void onExpiredMobEffect(MobEffectEvent.Expired e, Player p) { on("onExpiredMobEffect", e, p); }
    @Override public void onAddedMobEffect(MobEffectEvent.Added e, Player p) { on("onAddedMobEffect", e, p); }
    @Override public void onRemoveMobEffect(MobEffectEvent.Remove e, Player p) { on("onRemoveMobEffect", e, p); }
    @Override public void onAttackEntity(AttackEntityEvent e, Player p) { on("onAttackEntity", e, p); }
    @Override public void onAttackSpeed(PlayerAttackSpeedEvent.AttackSpeedEvent e, Player p) { on("onAttackSpeed", e, p); }

    /** A holdable ultimate (charge 10 to 20 ticks, at most 30) that is also a plain one. */
    static class Holdable extends RecordingSkillItem implements IOnUltimateHoldableBCSkill {
        Holdable() {
            // A null owner means the holdable item's skill is bound to itself.
            super(null);
        }

        /**
         * A hold shorter than 10 ticks falls back to the plain ultimate, and at 30 the charged
         * skill fires without waiting for release. The tests use holds of 5, 19 and 30 ticks.
         */
        @Override public int getMinCharge() { return 10; }
        @Override public int getFullCharge() { return 20; }
        @Override public int getMaxCharge() { return 30; }
        /**
         * Drawn as HUD text while charging, which is what the tests look for.
         */
        @Override public String getSkillName() { return "Storm"; }
        /**
         * The charge is recorded as the second value, so tests read it at index 1.
         */
        @Override public void onUltimateChargedSkill(WeaponUltimateSkillEvent.ChargedUltimateSkill e, int charge) { on("onUltimateChargedSkill", e, charge); }
    }
}
