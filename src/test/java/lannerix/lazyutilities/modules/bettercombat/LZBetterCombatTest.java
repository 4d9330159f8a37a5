/*
 * Drives the combat module end to end inside one host that is started once for the whole class.
 * Recording skill items are held in the player's main hand, and the tests check which hooks each
 * gameplay action reaches and with which event. ITEMS is handed to the host as the testmod mod.
 * start() boots the host and keeps its server player, and reset() runs before every test to empty
 * both hands, restore health, let hit protection lapse and clear every item's recordings. Tests
 * act through the host with ticks, key and mouse presses and attacks, then read the results back
 * through count and last on the items. Because host and player are static and shared, each test
 * depends on reset() running first.
 */
package lannerix.lazyutilities.modules.bettercombat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.lazyutilities.core.forgeevents.api.OnTargetEvent;
import lannerix.lazyutilities.core.forgeevents.api.PlayerAttackSpeedEvent;
import lannerix.lazyutilities.core.forgeevents.api.PlayerKeyUseInputEvent;
import lannerix.lazyutilities.core.forgeevents.api.client.PlayerMovementInputEvent;
import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat.WeaponUltimateSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat.WeaponUpdateContainerEvent;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.ArmorAbilityTagHandler;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.ArmorAbilityTagSyncHandler;
import standin.host.Host;

class LZBetterCombatTest {
    /**
     * Translation name used to look up the ultimate skill key mapping in the client options, both
     * to check its default key and to get the key code to press.
     */
    static final String ULTIMATE = "lzm_bettercombat.key.ultimate_skill";
    static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "testmod");
    /**
     * The holders bind only once the host has run ITEMS::register in start(), so get() on any of
     * them must wait until then.
     */
    static final DeferredHolder<Item, RecordingSkillItem> SKILL = ITEMS.register("skill", () -> new RecordingSkillItem(null));
    static final DeferredHolder<Item, RecordingSkillItem> OTHER = ITEMS.register("other", () -> new RecordingSkillItem(null));
    /**
     * FOREIGN is given SKILL as its owner, so its putItem names a different item than itself,
     * which is the case where no hook may reach it.
     */
    static final DeferredHolder<Item, RecordingSkillItem> FOREIGN = ITEMS.register("foreign", () -> new RecordingSkillItem(SKILL));
    /**
     * CHARGE uses the Holdable subtype, with charge bounds of 10, 20 and 30 ticks and the skill
     * name Storm.
     */
    static final DeferredHolder<Item, RecordingSkillItem.Holdable> CHARGE = ITEMS.register("charge", RecordingSkillItem.Holdable::new);

    /**
     * JUnit creates this static directory once for the class, and it becomes the host's game dir,
     * so config files written at startup can be checked under it.
     */
    @TempDir
    static Path gameDir;
    static Host host;
    static ServerPlayer player;

    @BeforeAll
    static void start() {
        // Registering testmod here binds every DeferredHolder above, so no item is resolved before
        // this point.
        host = Host.builder().gameDir(gameDir).mod("testmod", ITEMS::register).start();
        player = host.serverPlayer();
    }

    /** Empty hands, full health, no hit protection left, nothing recorded. */
    @BeforeEach
    void reset() {
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        player.setHealth(player.getMaxHealth());
        // Twenty ticks let hit protection left over from the previous test run out, and they let
        // the emptied hands reach the equipment hooks before the recordings are wiped.
        host.tick(20);
        // Clearing after the ticks also drops any removal or per-tick calls those ticks caused, so
        // every test starts from zero counts.
        List.of(SKILL, OTHER, FOREIGN, CHARGE).forEach(item -> item.get().calls.clear());
    }

    /** Puts the item in the server player's main hand; after a tick the client holds it too. */
    static <T extends Item> T hold(T item) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        // The equipment hooks for the item put in and the item taken out are seen after this tick,
        // which is why tests can count them right after hold returns.
        host.tick(1);
        // Returns the same instance with its own type, so tests get a Holdable back without a
        // cast.
        return item;
    }

    static int keyCode(String mapping) {
        // Resolves a mapping name to its current key code. When the mapping is absent,
        // findKeyMapping returns null, as the without-mod test expects, and this call would throw.
        return host.minecraft().options.findKeyMapping(mapping).getKey().getValue();
    }

    @Test
    void theUltimateKeyFiresThePlainUltimateOfTheHeldItemAndSyncsItsFlag() {
        KeyMapping key = host.minecraft().options.findKeyMapping(ULTIMATE);
        // Checks the default key code, which also shows the mapping was registered under this
        // name.
        assertEquals(67, key.getKey().getValue());
        // Loading the module writes its client config file under the temporary game dir.
        assertTrue(Files.isRegularFile(gameDir.resolve("config/lazy_utilities/LZM_BetterCombat-Client.toml")));
        // CHARGE is held first and then swapped for SKILL, to show that a charge state from the
        // holdable item does not carry over to the next one.
        hold(CHARGE.get());
        RecordingSkillItem skill = hold(SKILL.get());
        // Equipping SKILL sets a persistent boolean on the server player, keyed by the skill id
        // testskill:blast from putSkillID.
        assertTrue(player.getPersistentData().getBoolean("testskill:blast"));

        host.minecraft().pressKey(keyCode(ULTIMATE));
        // Twenty-five ticks is past CHARGE's full charge of 20, so a leftover charge would already
        // show its name Storm in the HUD.
        host.tick(25);
        assertFalse(host.minecraft().getLastHudGraphics().getDrawnText().contains("Storm"), "no charge left from the item held before");
        host.minecraft().releaseKey(keyCode(ULTIMATE));
        host.tick(1);

        // SKILL is not holdable, so a 25-tick hold followed by a release fires the plain ultimate
        // exactly once and the charged one not at all.
        assertEquals(1, skill.count("onUltimateSkill"));
        assertEquals(0, skill.count("onUltimateChargedSkill"));
        // The ultimate event carries the client's local player, because the key is pressed on the
        // client.
        assertSame(host.localPlayer(), skill.<WeaponUltimateSkillEvent.UltimateSkill>last("onUltimateSkill").getPlayer());
    }

    @Test
    void aHoldableUltimateChargesWithItsBarAndFiresOnReleaseOrAtItsMaximum() {
        RecordingSkillItem.Holdable charge = hold(CHARGE.get());
        host.minecraft().pressKey(keyCode(ULTIMATE));
        // Nineteen ticks lies between the minimum of 10 and the full charge of 20, so the release
        // that follows counts as a charged release.
        host.tick(19);
        GuiGraphics hud = host.minecraft().getLastHudGraphics();
        assertTrue(hud.getDrawnText().contains("Storm"));
        // Filled areas are read as x1, y1, x2, y2, so a width of 100 pixels picks out the bar's
        // background.
        assertTrue(hud.getFilledAreas().stream().anyMatch(area -> area[2] - area[0] == 100), "background of the bar");
        host.minecraft().releaseKey(keyCode(ULTIMATE));
        host.tick(1);
        // Each charged call records the event and then the charge, so index 1 holds the charge: 19
        // ticks held gives 19.
        assertEquals(19, charge.calls.get("onUltimateChargedSkill").get(0).get(1));

        host.minecraft().pressKey(keyCode(ULTIMATE));
        // Holding for 30 ticks reaches the maximum, which fires the charged skill with charge 30
        // before any release.
        host.tick(30);
        assertEquals(30, charge.calls.get("onUltimateChargedSkill").get(1).get(1));
        // Held on past its maximum, the key fires nothing more until it is let go.
        host.tick(20);
        host.minecraft().releaseKey(keyCode(ULTIMATE));
        host.tick(1);
        // The count is two, one from the 19-tick release and one from reaching the maximum, and
        // the plain ultimate never fired.
        assertEquals(2, charge.count("onUltimateChargedSkill"));
        assertEquals(0, charge.count("onUltimateSkill"));
    }

    @Test
    void aShortReleaseOfAHoldableUltimateIsThePlainUltimate() {
        RecordingSkillItem.Holdable charge = hold(CHARGE.get());
        host.minecraft().pressKey(keyCode(ULTIMATE));
        // Five ticks is below the minimum charge of 10, so the release falls back to the plain
        // ultimate.
        host.tick(5);
        host.minecraft().releaseKey(keyCode(ULTIMATE));
        host.tick(1);

        assertEquals(0, charge.count("onUltimateChargedSkill"));
        assertEquals(1, charge.count("onUltimateSkill"));
    }

    @Test
    void equipmentHooksReachTheItemTakenInAndOutAndTicksAndHudReachTheHeldOne() {
        RecordingSkillItem skill = hold(SKILL.get());
        assertEquals(1, skill.count("onInitiateWeapon"));
        // Swapping to OTHER removes SKILL and initiates OTHER on the same tick.
        RecordingSkillItem other = hold(OTHER.get());
        assertEquals(1, skill.count("onRemoveWeapon"));
        assertEquals(1, other.count("onInitiateWeapon"));
        assertEquals(0, other.count("onRemoveWeapon"));

        // The counts are taken as a baseline because hold's own tick has already run the per-tick
        // hooks, so three more ticks must add exactly three of each.
        int server = other.count("serverThread"), client = other.count("clientThread"), hud = other.count("onRenderSkill");
        host.tick(3);
        assertEquals(server + 3, other.count("serverThread"));
        assertEquals(client + 3, other.count("clientThread"));
        assertEquals(hud + 3, other.count("onRenderSkill"));
        assertSame(player, other.<WeaponUpdateContainerEvent.ServerThread>last("serverThread").getServerPlayer());
        assertSame(host.localPlayer(), other.<WeaponUpdateContainerEvent.ClientThread>last("clientThread").getPlayer());
        // The render hook gets the same GuiGraphics the host last drew with. Its first recorded
        // value is that object rather than an event.
        assertSame(host.minecraft().getLastHudGraphics(), other.last("onRenderSkill"));

        // Emptying the hand removes OTHER, and SKILL's removal count stays at one because it was
        // already gone.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        host.tick(1);
        assertEquals(1, other.count("onRemoveWeapon"));
        assertEquals(1, skill.count("onRemoveWeapon"));
    }

    /** A fresh zombie in front of the player, with the given health. */
    static Zombie zombie(float health) {
        Zombie zombie = EntityType.ZOMBIE.create(host.serverLevel());
        zombie.moveTo(3.5, 64.0, 0.5, 90.0F, 0.0F);
        host.serverLevel().addFreshEntity(zombie);
        // Health is set after the zombie is added. The kill test passes 0.1, so any hit that lands
        // would be lethal.
        zombie.setHealth(health);
        return zombie;
    }

    @Test
    void damageDealtBlockedTotemTriggeredAndKillsReachTheAttackersItem() {
        RecordingSkillItem skill = hold(SKILL.get());
        // At 0.1 health any landed hit is lethal, so the totem in the main hand is what keeps the
        // target alive through the second attack.
        Zombie target = zombie(0.1F);
        target.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.TOTEM_OF_UNDYING));
        target.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.SHIELD));
        // The shield is raised and then given five ticks before the first attack, so that hit is
        // blocked.
        target.startUsingItem(InteractionHand.OFF_HAND);
        host.tick(5);
        // This first hit is blocked, so only the attacker-side shield hook is checked here.
        player.attack(target);
        assertSame(target, skill.<LivingShieldBlockEvent>last("onLivingShieldBlockEvent").getEntity());

        // With the shield lowered, the next hit lands and is lethal, so the totem fires and the
        // damage hooks run.
        target.stopUsingItem();
        host.tick(1);
        player.attack(target);
        assertSame(target, skill.<AttackEntityEvent>last("onAttackEntity").getTarget());
        assertSame(target, skill.<LivingIncomingDamageEvent>last("onLivingIncomingPlayerDealtDamageEvent").getEntity());
        // Both the general and the player-only variants of the pre and post damage hooks must see
        // the target.
        for (String hook : List.of("onDealPreDamageEvent", "onDealPrePlayerDamageEvent"))
            assertSame(target, skill.<LivingDamageEvent.Pre>last(hook).getEntity());
        for (String hook : List.of("onDealPostDamageEvent", "onDealPostPlayerDamageEvent"))
            assertSame(target, skill.<LivingDamageEvent.Post>last(hook).getEntity());
        assertSame(target, skill.<LivingUseTotemEvent>last("onLivingTriggerTotemEvent").getEntity());

        // The spent totem left the target with some health. Setting 0.1 again and waiting 20 ticks
        // for its hit protection to lapse turns this third hit into a kill with no totem left.
        target.setHealth(0.1F);
        host.tick(20);
        player.attack(target);
        LivingDeathEvent kill = skill.last("onLivingKillEvent");
        assertSame(target, kill.getEntity());
        assertSame(player, kill.getSource().getEntity());
        assertSame(target, skill.<LivingDropsEvent>last("onLivingDropsEvent").getEntity());
        // A zombie killed by a player drops 5 experience, and that is the value the drop hook
        // reports.
        assertEquals(5, skill.<LivingExperienceDropEvent>last("onLivingExperienceDropEvent").getDroppedExperience());
        // The kill reaches the killer's item as onLivingKillEvent. onLivingDeathEvent belongs to
        // the item of the one who dies, so it stays at zero here.
        assertEquals(0, skill.count("onLivingDeathEvent"));
    }

    @Test
    void damageTakenKnockbackShieldTotemAndDeathReachTheVictimsItem() {
        RecordingSkillItem skill = hold(SKILL.get());
        Zombie mob = host.mob();
        // doHurtTarget applies the host mob's melee hit directly, so the test needs no movement or
        // AI.
        mob.doHurtTarget(player);
        assertSame(mob, skill.<LivingIncomingDamageEvent>last("onLivingIncomingTakeDamageEvent").getSource().getEntity());
        assertSame(player, skill.<LivingDamageEvent.Pre>last("onTakePreDamageEvent").getEntity());
        // The player started at full health after reset, so the damage reported by the post hook
        // equals the health that was lost.
        assertEquals(player.getMaxHealth() - player.getHealth(), skill.<LivingDamageEvent.Post>last("onTakePostDamageEvent").getNewDamage());
        assertSame(player, skill.<LivingKnockBackEvent>last("onLivingKnockBackEvent").getEntity());

        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.SHIELD));
        player.startUsingItem(InteractionHand.OFF_HAND);
        // Twenty ticks let the raised shield start blocking and let the player's hit protection
        // from the first hit run out.
        host.tick(20);
        mob.doHurtTarget(player);
        // On the victim's side, a blocked hit reaches onLivingShieldBlockedEvent rather than the
        // attacker-side onLivingShieldBlockEvent.
        assertSame(mob, skill.<LivingShieldBlockEvent>last("onLivingShieldBlockedEvent").getDamageSource().getEntity());

        player.stopUsingItem();
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.TOTEM_OF_UNDYING));
        // At 1 health the hit is lethal, so the off-hand totem fires and the player is left at 1
        // health.
        player.setHealth(1.0F);
        mob.doHurtTarget(player);
        assertSame(player, skill.<LivingUseTotemEvent>last("onLivingUseTotemEvent").getEntity());
        assertEquals(1.0F, player.getHealth());

        // Hit protection lapses again, and with the totem spent this hit kills the player.
        host.tick(20);
        player.setHealth(1.0F);
        mob.doHurtTarget(player);
        LivingDeathEvent death = skill.last("onLivingDeathEvent");
        // Health is restored before the asserts, so the shared player is back at full health even
        // if one of them fails.
        player.setHealth(player.getMaxHealth());
        assertSame(player, death.getEntity());
        assertSame(mob, death.getSource().getEntity());
    }

    @Test
    void lifeMovementTargetAndInputHooksReachTheHeldItem() {
        RecordingSkillItem skill = hold(SKILL.get());
        // Three ticks give the per-tick hooks for breathing, attack speed, movement input and
        // targeting time to fire.
        host.tick(3);
        assertSame(player, skill.<LivingBreatheEvent>last("onLivingBreathEvent").getEntity());
        assertSame(host.localPlayer(), skill.<PlayerAttackSpeedEvent.AttackSpeedEvent>last("onAttackSpeed").getPlayer());
        assertSame(host.localPlayer(), skill.<PlayerMovementInputEvent.InputEvent>last("onMovementInputEvent").getPlayer());
        // Targeting is reported per side: the server event carries the server mob, and the client
        // events carry the client's copy of the same mob.
        assertSame(host.mob(), skill.<OnTargetEvent.ServerTargetEvent>last("onServerTargetEntity").getTarget());
        assertSame(host.clientMob(), skill.<OnTargetEvent.ClientTargetEvent>last("onClientTargetEntity").getTarget());
        assertSame(host.clientMob(), skill.<OnTargetEvent.TargetEvent>last("onTargetEntity").getTarget());

        // A fall of 2.5 with a multiplier of 1 is passed through to the fall event unchanged.
        player.causeFallDamage(2.5F, 1.0F, player.damageSources().fall());
        assertEquals(2.5F, skill.<LivingFallEvent>last("onLivingFallEvent").getDistance());
        player.heal(2.0F);
        assertEquals(2.0F, skill.<LivingHealEvent>last("onLivingHealEvent").getAmount());

        // Night vision lasting 2 ticks runs out during the next three ticks, which fires the
        // expired hook with this same instance.
        MobEffectInstance nightVision = new MobEffectInstance(MobEffects.NIGHT_VISION, 2);
        player.addEffect(nightVision);
        assertSame(nightVision, skill.<MobEffectEvent.Applicable>last("onApplicableMobEffect").getEffectInstance());
        assertSame(nightVision, skill.<MobEffectEvent.Added>last("onAddedMobEffect").getEffectInstance());
        host.tick(3);
        assertSame(nightVision, skill.<MobEffectEvent.Expired>last("onExpiredMobEffect").getEffectInstance());
        // Blindness is added and then removed at once so that a remove event fires. That event
        // reports the effect type, not an instance.
        player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 100));
        player.removeEffect(MobEffects.BLINDNESS);
        assertSame(MobEffects.BLINDNESS, skill.<MobEffectEvent.Remove>last("onRemoveMobEffect").getEffect());

        host.mob().setTarget(player);
        LivingChangeTargetEvent change = skill.last("onLivingChangeTargetEvent");
        assertSame(host.mob(), change.getEntity());
        assertSame(player, change.getNewAboutToBeSetTarget());

        // Button 1 is the right mouse button. Holding it for two ticks produces use input on both
        // client and server.
        host.minecraft().mouseClicked(0, 0, 1);
        host.tick(2);
        host.minecraft().mouseReleased(0, 0, 1);
        host.tick(1);
        assertSame(host.localPlayer(), skill.<PlayerKeyUseInputEvent.ClientUseInputEvent>last("onPlayerClientUseInputEvent").getPlayer());
        assertSame(player, skill.<PlayerKeyUseInputEvent.ServerUseInputEvent>last("onPlayerServerUseInputEvent").getPlayer());
        // The count is taken after the release, and two idle ticks must leave it unchanged.
        int uses = skill.count("onPlayerUseInputEvent");
        host.tick(2);
        assertEquals(uses, skill.count("onPlayerUseInputEvent"), "no use input after the key is up");
    }

    @Test
    void anItemWhoseSkillIsBoundToAnotherItemGetsNothing() {
        // FOREIGN's putItem returns SKILL, so the held item is not the item its skill is bound to.
        RecordingSkillItem foreign = hold(FOREIGN.get());
        host.tick(3);
        // Ticking, attacking and pressing the ultimate key together would reach many hooks if
        // dispatch went to this item.
        host.attack();
        host.pressKey(ULTIMATE);
        host.tick(1);

        // An empty key set means no hook was called, neither on the held item nor on the item it
        // names.
        assertEquals(List.of(), List.copyOf(foreign.calls.keySet()));
        assertEquals(List.of(), List.copyOf(SKILL.get().calls.keySet()));
    }

    @Test
    void abilityTagsMoveAsTheHandlersSayAndTheSyncedOnesReachTheClient() {
        // The server player's persistent data, where each ability's flag and its _fail and
        // _fail_execution flags are stored.
        CompoundTag data = player.getPersistentData();
        List<String> runs = new ArrayList<>();
        ArmorAbilityTagHandler handler = new ArmorAbilityTagHandler(player);
        data.putBoolean("guard_fail", true);
        data.putBoolean("guard_fail_execution", true);
        // On the first activation guard is absent, so initiate runs and then fail, because
        // guard_fail was set. This sets guard and clears guard_fail, but guard_fail_execution is
        // left in place.
        handler.handleAbility("guard", true, () -> runs.add("initiate"), () -> runs.add("update"), () -> runs.add("remove"),
                () -> runs.add("fail"), () -> runs.add("failExecution"));
        assertTrue(data.getBoolean("guard"));
        assertFalse(data.getBoolean("guard_fail"));
        // guard is already set, so only update runs, and the null callbacks are never reached.
        handler.handleAbility("guard", true, () -> runs.add("initiate"), () -> runs.add("update"), null, null, null);
        // Deactivation runs remove and then failExecution, because guard_fail_execution is still
        // set. It removes the guard key and clears that flag.
        handler.handleAbility("guard", false, () -> runs.add("initiate"), null, () -> runs.add("remove"), null, () -> runs.add("failExecution"));
        // The initiate callbacks passed on the second and third calls never run, because guard was
        // already set.
        assertEquals(List.of("initiate", "fail", "update", "remove", "failExecution"), runs);
        assertFalse(data.contains("guard"));
        assertFalse(data.getBoolean("guard_fail_execution"));

        CompoundTag clientData = host.localPlayer().getPersistentData();
        // The sync variant updates the server data like the plain handler and also carries the
        // flags to the client player's data.
        ArmorAbilityTagSyncHandler synced = new ArmorAbilityTagSyncHandler(player);
        synced.handleAbility("dash", true, () -> runs.add("dash"), null, null, null, null);
        // One tick lets the synced flag reach the client.
        host.tick(1);
        assertTrue(data.getBoolean("dash"));
        assertTrue(clientData.getBoolean("dash"));
        data.putBoolean("dash_fail", true);
        // dash is already active and dash_fail is set, so this call runs only the fail callback
        // and clears dash_fail.
        synced.handleAbility("dash", true, () -> runs.add("dash"), null, null, () -> runs.add("dashFail"), null);
        // Deactivation runs remove and drops dash. After the next tick the client's copy reads
        // false as well.
        synced.handleAbility("dash", false, () -> runs.add("dash"), null, () -> runs.add("dashRemove"), null, null);
        host.tick(1);
        assertFalse(data.getBoolean("dash") || data.getBoolean("dash_fail"));
        assertFalse(clientData.getBoolean("dash"));
        // The guard calls above added five entries, so the dash entries start at index 5.
        assertEquals(List.of("dash", "dashFail", "dashRemove"), runs.subList(5, runs.size()));
    }
}
