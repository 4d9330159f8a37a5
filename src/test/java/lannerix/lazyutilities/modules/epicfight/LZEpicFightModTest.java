/*
 * Checks the Epic Fight module with Epic Fight present and with a test mod that registers four
 * skills and two items. One host is started for the class, and the server player's patch and the
 * local player's patch are kept. Most tests equip skills on both patches through equip, so hooks
 * fire on both sides. The recording skill stores, for each hook name, the last event and every
 * container it saw; tests compare these with the game actions they drove. After each test, unequip
 * clears every skill slot, the main hand and health, so no test depends on another's equipment.
 */
package lannerix.lazyutilities.modules.epicfight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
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

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.lazyutilities.core.interfaces.client.codex.IInnateSkillCodex;
import lannerix.lazyutilities.core.utilities.data.ItemPassiveCodex;
import lannerix.lazyutilities.core.utilities.data.ItemSkillsCodex;
import lannerix.lazyutilities.modules.epicfight.capability.StyleNull;
import lannerix.lazyutilities.modules.epicfight.forgeevents.api.EFPlayerAttackSpeedEvent;
import lannerix.lazyutilities.modules.epicfight.forgeevents.api.EpicFightKeyUseInputEvent;
import lannerix.lazyutilities.modules.epicfight.forgeevents.api.EpicFightOnTargetEvent;
import lannerix.lazyutilities.modules.epicfight.forgeevents.api.PlayerAnimationEvent;
import lannerix.lazyutilities.modules.epicfight.forgeevents.api.client.EpicFightMovementInputEvent;
import lannerix.lazyutilities.modules.epicfight.forgeevents.api.client.StaminaOverlayEvent;
import lannerix.lazyutilities.modules.epicfight.forgeevents.client.EpicFightAFKEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.phases.IAnticipationState;
import lannerix.lazyutilities.modules.epicfight.interfaces.phases.IAttackState;
import lannerix.lazyutilities.modules.epicfight.interfaces.phases.IEntityState;
import lannerix.lazyutilities.modules.epicfight.interfaces.phases.IRecoveryState;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnAnimationPhaseEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnAttackEntityEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnAttackSpeedEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnLivingDamageEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnLivingDeathEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnLivingIncomingDamageEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnLivingKnockBackEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnLivingShieldBlockEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnLivingUseTotemEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.ia.IOnLivingChangeTargetEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.ia.IOnTargetEntityEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.loot.IOnLivingDropsEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.loot.IOnLivingExperienceDropEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.movement.IOnLivingBreathEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.movement.IOnLivingFallEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.movement.IOnMovementInputEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.movement.IOnPlayerUseInputEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.status.IOnLivingHealEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.status.IOnMobEffectEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.ExtendedInnateSkill;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.ExtendedPassiveSkill;
import standin.host.Host;

import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.registry.EpicFightRegistries;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.SkillSlot;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.capabilities.provider.ItemCapabilityProvider;

/** The Epic Fight module loaded with Epic Fight, and a test mod supplying skills and items. */
class LZEpicFightModTest {

    /** Records each hook it gets: the hook's name, the event and the container it came with. */
    static class RecordingSkill extends Skill implements IOnAnimationPhaseEFSkillEvent, IOnAttackEntityEFSkillEvent,
            IOnAttackSpeedEFSkillEvent, IOnLivingDamageEFSkillEvent, IOnLivingDeathEFSkillEvent, IOnLivingIncomingDamageEFSkillEvent,
            IOnLivingKnockBackEFSkillEvent, IOnLivingShieldBlockEFSkillEvent, IOnLivingUseTotemEFSkillEvent,
            IOnLivingChangeTargetEFSkillEvent, IOnTargetEntityEFSkillEvent, IOnLivingDropsEFSkillEvent,
            IOnLivingExperienceDropEFSkillEvent, IOnLivingBreathEFSkillEvent, IOnLivingFallEFSkillEvent,
            IOnMovementInputEFSkillEvent, IOnPlayerUseInputEFSkillEvent, IOnMobEffectEFSkillEvent {
        /**
         * Keyed by the hook method's name. A later call of the same hook replaces the earlier
         * event, so tests see only the last one.
         */
        final Map<String, Object> events = new HashMap<>();
        /**
         * A set, so repeated hits from the same slot on one side count once.
         */
        final Set<SkillContainer> containers = new HashSet<>();

        RecordingSkill(SkillBuilder<?> builder) {
            super(builder);
        }

        void hit(Object event, SkillContainer container) {
            // Skipping one stack frame yields the method that called hit, which is the overriding
            // hook, so its own name becomes the key. This holds only while each hook calls hit
            // directly.
            events.put(StackWalker.getInstance().walk(s -> s.skip(1).findFirst()).orElseThrow().getMethodName(), event);
            containers.add(container);
        }

        @Override public String putCaller() { return "recorder"; }
        @Override public ResourceLocation putSkill() { return getRegistryName(); }
        @Override public void onAnticipationAnimationEvent(PlayerAnimationEvent.AnimationEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onAnimationPhaseEvent(PlayerAnimationEvent.AnimationEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onAttackEntity(AttackEntityEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onAttackSpeed(EFPlayerAttackSpeedEvent.EFAttackSpeedEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onDealPrePlayerDamageEvent(LivingDamageEvent.Pre e, SkillContainer c) { hit(e, c); }
        @Override public void onDealPostPlayerDamageEvent(LivingDamageEvent.Post e, SkillContainer c) { hit(e, c); }
        @Override public void onDealPreDamageEvent(LivingDamageEvent.Pre e, SkillContainer c) { hit(e, c); }
        @Override public void onTakePreDamageEvent(LivingDamageEvent.Pre e, SkillContainer c) { hit(e, c); }
        @Override public void onDealPostDamageEvent(LivingDamageEvent.Post e, SkillContainer c) { hit(e, c); }
        @Override public void onTakePostDamageEvent(LivingDamageEvent.Post e, SkillContainer c) { hit(e, c); }
        @Override public void onLivingKillEvent(LivingDeathEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onLivingIncomingPlayerDealtDamageEvent(LivingIncomingDamageEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onLivingIncomingDealtDamageEvent(LivingIncomingDamageEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onLivingIncomingTakeDamageEvent(LivingIncomingDamageEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onLivingKnockBackEvent(LivingKnockBackEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onLivingShieldBlockedEvent(LivingShieldBlockEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onLivingUseTotemEvent(LivingUseTotemEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onLivingChangeTargetEvent(LivingChangeTargetEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onTargetEntity(EpicFightOnTargetEvent.EpicFightTargetEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onServerTargetEntity(EpicFightOnTargetEvent.EpicFightServerTargetEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onClientTargetEntity(EpicFightOnTargetEvent.EpicFightClientTargetEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onLivingDropsEvent(LivingDropsEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onLivingExperienceDropEvent(LivingExperienceDropEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onLivingBreathEvent(LivingBreatheEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onLivingFallEvent(LivingFallEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onMovementInputEvent(EpicFightMovementInputEvent.InputEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onPlayerClientUseInputEvent(EpicFightKeyUseInputEvent.ClientUseInputEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onPlayerServerUseInputEvent(EpicFightKeyUseInputEvent.ServerUseInputEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onPlayerUseInputEvent(EpicFightKeyUseInputEvent.UseInputEvent e, SkillContainer c) { hit(e, c); }
        @Override public void onAddedMobEffect(MobEffectEvent.Added e, SkillContainer c) { hit(e, c); }
        @Override public void onRemoveMobEffect(MobEffectEvent.Remove e, SkillContainer c) { hit(e, c); }
        @Override public void onExpiredMobEffect(MobEffectEvent.Expired e, SkillContainer c) { hit(e, c); }
        @Override public void onApplicableMobEffect(MobEffectEvent.Applicable e, SkillContainer c) { hit(e, c); }
    }

    /** Implements the heal hook alone. */
    static class HealSkill extends Skill implements IOnLivingHealEFSkillEvent {
        /**
         * Each heal amount in the order received; the test that uses this skill expects exactly
         * one heal of 1.5.
         */
        final List<Float> heals = new ArrayList<>();

        HealSkill(SkillBuilder<?> builder) {
            super(builder);
        }

        @Override public String putCaller() { return "healer"; }
        @Override public ResourceLocation putSkill() { return getRegistryName(); }
        /**
         * This is the only hook the skill implements, so it receives none of the events that
         * RecordingSkill records.
         */
        @Override public void onLivingHealEvent(LivingHealEvent e, SkillContainer c) { heals.add(e.getAmount()); }
    }

    /** A passive skill with idle animations: counts its calls by name. */
    static class IdleSkill extends ExtendedPassiveSkill {
        /**
         * Call counts keyed by idle, reset, client and server. The map is never cleared, so its
         * counts cover every test that equips this skill.
         */
        final Map<String, Integer> calls = new HashMap<>();

        IdleSkill(SkillBuilder<?> builder) {
            super(builder);
        }

        void count(String name) { calls.merge(name, 1, Integer::sum); }
        /**
         * Returning true enables IdleAnimations and resetIdleData for this skill.
         */
        @Override public boolean implementIdleAnimations() { return true; }
        @Override public void IdleAnimations(SkillDataManager d, PlayerPatch<?> p, ServerPlayer player, ServerLevel w, CompoundTag t) { count("idle"); }
        @Override public void resetIdleData(SkillDataManager d, PlayerPatch<?> p, ServerPlayer player, int v) { count("reset"); }
        @Override public void ClientThreadSkill(SkillContainer c, PlayerPatch<?> p, Player player, Level w, InteractionHand h) { count("client"); }
        @Override public void ServerThreadSkill(SkillContainer c, PlayerPatch<?> p, ServerPlayer player, ServerLevel w, CompoundTag t) { count("server"); }
    }

    static class InnateSkill extends ExtendedInnateSkill {
        /**
         * One entry per call, either client or server, naming the side that ran the innate skill.
         */
        final List<String> sides = new ArrayList<>();

        InnateSkill(WeaponInnateSkill.Builder<?> builder) {
            super(builder);
        }

        @Override public void ClientThreadSkill(SkillContainer c, PlayerPatch<?> p, Player player, Level w, InteractionHand h) { sides.add("client"); }
        @Override public void ServerThreadSkill(SkillContainer c, PlayerPatch<?> p, ServerPlayer player, ServerLevel w, CompoundTag t) { sides.add("server"); }
    }

    /** A weapon with every phase hook; records what the server player's ticks call. */
    static class PhaseBlade extends Item implements IEntityState, IAnticipationState, IAttackState, IRecoveryState {
        final List<String> calls = new ArrayList<>();

        PhaseBlade() {
            // Gives the blade 5 attack damage in the main hand. It uses the base attack damage id,
            // so the value adds to the player's base the way a vanilla weapon's does.
            super(new Item.Properties().attributes(ItemAttributeModifiers.builder().add(Attributes.ATTACK_DAMAGE,
                    new AttributeModifier(BASE_ATTACK_DAMAGE_ID, 5.0, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND).build()));
        }

        /**
         * Client-side calls are dropped, so the list reflects only the server player's ticks.
         */
        void record(Player player, String call) { if (!player.level().isClientSide) calls.add(call); }
        @Override public void AttackInteractionState(PlayerPatch<?> p, Player player, int state) { record(player, "state " + state); }
        @Override public void AnticipationState(PlayerPatch<?> p, Player player, boolean key) { record(player, "anticipation"); }
        @Override public void AttackState(PlayerPatch<?> p, Player player, boolean key) { record(player, "attack"); }
        @Override public void RecoveryState(PlayerPatch<?> p, Player player, boolean key) { record(player, "recovery"); }
    }

    /** A weapon with a codex entry whose innate skill is shown. */
    static class CodexBlade extends Item implements IInnateSkillCodex {
        CodexBlade() {
            super(new Item.Properties());
        }

        /**
         * True makes the codex show the innate skill from the weapon's capability. The other
         * entries return null or zero, since the codex test reads only the skill text.
         */
        @Override public boolean transferInnateSkill() { return true; }
        @Override public Component getName() { return Component.literal("Codex Blade"); }
        @Override public Component getDescription() { return null; }
        @Override public List<ItemPassiveCodex> getPassives() { return null; }
        @Override public List<ItemSkillsCodex> getSkills() { return null; }
        @Override public Vec3 getScaleParam() { return null; }
        @Override public Vec3 getTranslateParam() { return null; }
        @Override public float getRotation() { return 0; }
        @Override public CodexItemType getItemType() { return CodexItemType.WEAPON; }
    }

    /**
     * Everything is registered under the testmod namespace, and these registers are attached to
     * that mod's bus in start, before the host finishes loading.
     */
    static final DeferredRegister<Skill> SKILLS = DeferredRegister.create(EpicFightRegistries.Keys.SKILL, "testmod");
    static final DeferredHolder<Skill, Skill> RECORDER = SKILLS.register("recorder", id -> SkillBuilder.create(RecordingSkill::new).setCategory(SkillCategories.PASSIVE).build(id));
    static final DeferredHolder<Skill, Skill> HEALER = SKILLS.register("healer", id -> SkillBuilder.create(HealSkill::new).setCategory(SkillCategories.PASSIVE).build(id));
    static final DeferredHolder<Skill, Skill> IDLER = SKILLS.register("idler", id -> SkillBuilder.create(IdleSkill::new).setCategory(SkillCategories.PASSIVE).build(id));
    /**
     * The innate skill is built with the weapon innate builder instead of SkillBuilder, and no
     * category is set here.
     */
    static final DeferredHolder<Skill, Skill> INNATE = SKILLS.register("innate", id -> WeaponInnateSkill.createWeaponInnateBuilder(InnateSkill::new).build(id));
    static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "testmod");
    static final DeferredHolder<Item, PhaseBlade> PHASE_BLADE = ITEMS.register("phase_blade", PhaseBlade::new);
    static final DeferredHolder<Item, CodexBlade> CODEX_BLADE = ITEMS.register("codex_blade", CodexBlade::new);

    @TempDir
    static Path gameDir;
    static Host host;
    static ServerPlayer player;
    /**
     * Both patches come from the Epic Fight capability: one for the server player and one for the
     * client's local player. Tests drive them as the two sides of the same player.
     */
    static PlayerPatch<?> serverPatch;
    static PlayerPatch<?> localPatch;

    @BeforeAll
    static void start() {
        host = Host.builder().gameDir(gameDir).mod("testmod", bus -> {
            SKILLS.register(bus);
            ITEMS.register(bus);
        }).start();
        player = host.serverPlayer();
        serverPatch = EpicFightCapabilities.getPlayerPatch(player);
        localPatch = EpicFightCapabilities.getPlayerPatch(host.localPlayer());
        // Gives the codex blade a sword capability whose common-style innate skill is the test's
        // innate skill; the codex test expects to see this skill.
        ItemCapabilityProvider.register(CODEX_BLADE.get(), CapabilityItem.builder().category(CapabilityItem.WeaponCategories.SWORD)
                .innateSkill(CapabilityItem.Styles.COMMON, stack -> INNATE.get()).build());
    }

    @AfterEach
    void unequip() {
        // Empties every universal slot on both patches, so no skill from one test keeps firing in
        // the next.
        for (SkillSlot slot : SkillSlot.ENUM_MANAGER.universalValues()) {
            serverPatch.getSkill(slot).setSkill(null);
            localPatch.getSkill(slot).setSkill(null);
        }
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.setHealth(player.getMaxHealth());
        // One tick so the cleared slots, hand and health pass through the host before the next
        // test begins.
        host.tick(1);
    }

    /** Equips the skill in the same slot of the player's patch on both sides, as the game syncs it. */
    static void equip(SkillSlot slot, Skill skill) {
        // Tests that set only the server patch, such as the heal test, receive hooks from that
        // side only.
        serverPatch.getSkill(slot).setSkill(skill);
        localPatch.getSkill(slot).setSkill(skill);
    }

    /** The recording skill, with nothing recorded yet. */
    static RecordingSkill recorder() {
        // The registry holds a single instance, so records from an earlier test would carry over
        // without this clearing.
        RecordingSkill skill = (RecordingSkill) RECORDER.get();
        skill.events.clear();
        skill.containers.clear();
        return skill;
    }

    static void setEntityState(int level) {
        // Sets the same level on both sides; PhaseBlade's hooks and the anticipation event read
        // this level.
        serverPatch.setEntityState(new EntityState(level));
        localPatch.setEntityState(new EntityState(level));
    }

    @Test
    void commandsListWeaponCategoriesAndSkills() {
        // The whole message is compared, so the category order must match exactly.
        assertEquals(List.of("List of all WeaponCategories in your Instance: not_weapon, axe, fist, greatsword, hoe, pickaxe, "
                        + "shovel, sword, uchigatana, spear, tachi, trident, longsword, dagger, shield, ranged"),
                host.command("/lazy-utilities module epicfight getWeaponCategoryList"));
        assertEquals(List.of("List of all Skills in your Instance: testmod:recorder, testmod:healer, testmod:idler, testmod:innate"),
                host.command("/lazy-utilities module epicfight getSkills For-All-As-All"));
        // PASSIVE matches regardless of case and is printed in lower case, one skill per line; the
        // innate skill is left out of the passive list.
        assertEquals(List.of("Skills from 'testmod' [passive]:\n - testmod:recorder\n - testmod:healer\n - testmod:idler"),
                host.command("/lazy-utilities module epicfight getSkills For testmod As PASSIVE"));
        // The mobility category is shown as mover in the reply.
        assertEquals(List.of("No skills found for mod 'testmod' and category 'mover'"),
                host.command("/lazy-utilities module epicfight getSkills For testmod As mobility"));
        assertEquals(List.of("The mod ID provided does not exist in your instance."),
                host.command("/lazy-utilities module epicfight getSkills For nomod As passive"));

        host.command("/lazy-utilities module epicfight reloadWeaponryData");
        List<Component> messages = host.localPlayer().getClientMessages();
        // This command replies in the client's chat instead of returning lines, so the test reads
        // the last client message.
        assertEquals("Done!", messages.get(messages.size() - 1).getString());
    }

    @Test
    void anUnknownSkillCategoryIsRefused() {
        assertEquals(List.of("Invalid skill category: flying"),
                host.command("/lazy-utilities module epicfight getSkills For testmod As flying"));
    }

    @Test
    void gameEventsReachTheEquippedSkillsHooks() {
        RecordingSkill skill = recorder();
        equip(SkillSlots.PASSIVE1, skill);
        Zombie mob = host.mob();

        // Attacks first, for the attack, attack speed and damage-dealing hooks.
        host.attack();
        // Raising a shield for 10 ticks turns the next mob hit into a shield block.
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.SHIELD));
        player.startUsingItem(InteractionHand.OFF_HAND);
        host.tick(10);
        mob.doHurtTarget(player);
        // With the shield lowered, the second hit lands, covering the damage-taken and knockback
        // hooks.
        player.stopUsingItem();
        mob.doHurtTarget(player);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.TOTEM_OF_UNDYING));
        // A totem in the off hand plus 100 damage triggers the totem hook.
        player.hurt(player.damageSources().mobAttack(mob), 100.0F);
        Zombie victim = EntityType.ZOMBIE.create(host.serverLevel());
        host.serverLevel().addFreshEntity(victim);
        // Killing a new zombie as the player covers the kill, drops and experience-drop hooks.
        victim.hurt(victim.damageSources().playerAttack(player), 100.0F);
        player.causeFallDamage(10.0F, 1.0F, player.damageSources().fall());
        // A one-tick effect expires and covers the expired hook; Blindness then covers the added
        // and removed hooks.
        player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 1));
        player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 100));
        player.removeEffect(MobEffects.BLINDNESS);
        // Giving the mob a target fires the change-target hook with the player as the new target.
        mob.setTarget(player);
        // Entity state 1 with the right mouse button held for three ticks; the last assertion
        // checks that the anticipation event carries this level.
        setEntityState(1);
        host.minecraft().mouseClicked(0, 0, 1);
        host.tick(3);
        host.minecraft().mouseReleased(0, 0, 1);
        setEntityState(0);

        // Every hook that RecordingSkill overrides must be reached at least once. Comparing sorted
        // sets makes the call order irrelevant.
        assertEquals(new TreeSet<>(List.of("onAddedMobEffect", "onAnimationPhaseEvent", "onAnticipationAnimationEvent",
                "onApplicableMobEffect", "onAttackEntity", "onAttackSpeed", "onClientTargetEntity", "onDealPostDamageEvent",
                "onDealPostPlayerDamageEvent", "onDealPreDamageEvent", "onDealPrePlayerDamageEvent", "onExpiredMobEffect",
                "onLivingBreathEvent", "onLivingChangeTargetEvent", "onLivingDropsEvent", "onLivingExperienceDropEvent",
                "onLivingFallEvent", "onLivingIncomingDealtDamageEvent", "onLivingIncomingPlayerDealtDamageEvent",
                "onLivingIncomingTakeDamageEvent", "onLivingKillEvent", "onLivingKnockBackEvent", "onLivingShieldBlockedEvent",
                "onLivingUseTotemEvent", "onMovementInputEvent", "onPlayerClientUseInputEvent", "onPlayerServerUseInputEvent",
                "onPlayerUseInputEvent", "onRemoveMobEffect", "onServerTargetEntity", "onTargetEntity", "onTakePostDamageEvent",
                "onTakePreDamageEvent")), new TreeSet<>(skill.events.keySet()));
        // Both sides' PASSIVE1 containers must appear, so the hooks must run on the server and on
        // the client.
        assertEquals(Set.of(serverPatch.getSkill(SkillSlots.PASSIVE1), localPatch.getSkill(SkillSlots.PASSIVE1)), skill.containers);
        assertSame(player, ((LivingChangeTargetEvent) skill.events.get("onLivingChangeTargetEvent")).getNewAboutToBeSetTarget());
        assertSame(victim, ((LivingDeathEvent) skill.events.get("onLivingKillEvent")).getEntity());
        // The last fall event comes from causeFallDamage above, with a distance of 10.
        assertEquals(10.0F, ((LivingFallEvent) skill.events.get("onLivingFallEvent")).getDistance());
        assertEquals(1, ((PlayerAnimationEvent.AnimationEvent) skill.events.get("onAnticipationAnimationEvent")).getState());
    }

    @Test
    void aSkillWithoutTheEventsInterfaceGetsNothing() {
        HealSkill healer = (HealSkill) HEALER.get();
        RecordingSkill recorder = recorder();
        // The healer sits only in the server's PASSIVE1 and the recorder in the server's PASSIVE2;
        // the local patch has neither.
        serverPatch.getSkill(SkillSlots.PASSIVE1).setSkill(healer);
        serverPatch.getSkill(SkillSlots.PASSIVE2).setSkill(recorder);

        player.causeFallDamage(10.0F, 1.0F, player.damageSources().fall());
        player.heal(1.5F);

        // Exactly one heal, from the heal call: the fall that the recorder sees does not reach the
        // heal skill.
        assertEquals(List.of(1.5F), healer.heals);
        assertTrue(recorder.events.containsKey("onLivingFallEvent"));
        // Only the server container appears, because the local patch has no recorder equipped.
        assertEquals(Set.of(serverPatch.getSkill(SkillSlots.PASSIVE2)), recorder.containers);
    }

    @Test
    void phaseHooksFollowTheRisingEntityStateAndCoreEventsAreRepostedWithThePatch() {
        PhaseBlade blade = PHASE_BLADE.get();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(blade));
        Map<Class<?>, Object> patches = new HashMap<>();
        // These listeners stay on the global bus after this test. Each call overwrites its class's
        // map entry, so the map keeps one patch per event class.
        NeoForge.EVENT_BUS.addListener((EFPlayerAttackSpeedEvent.EFAttackSpeedEvent e) -> patches.put(e.getClass(), e.getPlayerPatch()));
        NeoForge.EVENT_BUS.addListener((EpicFightKeyUseInputEvent.ServerUseInputEvent e) -> patches.put(e.getClass(), e.getServerPlayerPatch()));
        NeoForge.EVENT_BUS.addListener((EpicFightKeyUseInputEvent.UseInputEvent e) -> patches.put(e.getClass(), e.getPlayerPatch()));
        NeoForge.EVENT_BUS.addListener((EpicFightOnTargetEvent.EpicFightTargetEvent e) -> patches.put(e.getClass(), e.getPlayerPatch()));
        NeoForge.EVENT_BUS.addListener((EpicFightMovementInputEvent.InputEvent e) -> patches.put(e.getClass(), e.getLocalPlayerPatch()));

        // This first tick at state 0 produces the first "state 0" entry.
        host.tick(1);
        host.minecraft().mouseClicked(0, 0, 1);
        // Each level is held for one tick, giving "state N" followed by that level's phase hook: 1
        // gives anticipation, 2 gives attack and 3 gives recovery.
        for (int level = 1; level <= 3; level++) {
            setEntityState(level);
            host.tick(1);
        }
        host.minecraft().mouseReleased(0, 0, 1);
        setEntityState(0);
        // Returning to 0 adds the final "state 0", and no phase hook follows it.
        host.tick(1);

        assertEquals(List.of("state 0", "state 1", "anticipation", "state 2", "attack", "state 3", "recovery", "state 0"), blade.calls);
        assertEquals(Set.of(EFPlayerAttackSpeedEvent.EFAttackSpeedEvent.class, EpicFightKeyUseInputEvent.ServerUseInputEvent.class,
                EpicFightKeyUseInputEvent.UseInputEvent.class, EpicFightOnTargetEvent.EpicFightTargetEvent.class,
                EpicFightMovementInputEvent.InputEvent.class), patches.keySet());
        assertSame(serverPatch, patches.get(EpicFightKeyUseInputEvent.ServerUseInputEvent.class));
        assertSame(localPatch, patches.get(EpicFightMovementInputEvent.InputEvent.class));
        // Every reposted event must carry one of the two known patches.
        patches.values().forEach(patch -> assertTrue(patch == serverPatch || patch == localPatch));
    }

    @Test
    void aPassiveSkillSeesTheClientsAfkAnswerAndAnInnateSkillRunsOnBothSides() {
        IdleSkill idler = (IdleSkill) IDLER.get();
        InnateSkill innate = (InnateSkill) INNATE.get();
        serverPatch.getSkill(SkillSlots.PASSIVE1).setSkill(idler);
        // The idle skill is on the server patch only, while the innate skill is on both sides.
        equip(SkillSlots.WEAPON_INNATE, innate);

        // 480 ticks without input is 32 samples of 15 ticks. After it, the client flags counting
        // and the server marks the player as AFK.
        host.tick(15 * 32);
        CompoundTag serverData = player.getPersistentData();
        assertTrue(host.localPlayer().getPersistentData().getBoolean(EpicFightAFKEvent.getAfkNeedCounting()));
        assertTrue(serverData.getBoolean(EpicFightAFKEvent.getTagAfkIsAFK()));
        assertTrue(idler.calls.getOrDefault("idle", 0) > 0);

        // An open inventory screen for one 15-tick sample counts as activity: it clears the AFK
        // tag and resets the idle data exactly once.
        host.minecraft().setScreen(new InventoryScreen(host.localPlayer()));
        host.tick(15);
        host.minecraft().setScreen(null);
        assertEquals(false, serverData.getBoolean(EpicFightAFKEvent.getTagAfkIsAFK()));
        assertEquals(1, idler.calls.get("reset"));
        // ServerThreadSkill runs once per server tick: 480 idle ticks plus 15 busy ones give 15 *
        // 33 = 495.
        assertEquals(15 * 33, idler.calls.get("server"));
        assertTrue(innate.sides.contains("server") && innate.sides.contains("client"));

        // Busy for as long again, then idle for one sample: not AFK yet.
        host.minecraft().setScreen(new InventoryScreen(host.localPlayer()));
        host.tick(15 * 32);
        host.minecraft().setScreen(null);
        host.tick(15);
        // One idle sample after the busy period does not set AFK again.
        assertEquals(false, serverData.getBoolean(EpicFightAFKEvent.getTagAfkIsAFK()));
    }

    @Test
    void theStaminaOverlayIsPostedWithThePatchsStaminaAndTheStyleAndConfigAreRegistered() {
        List<StaminaOverlayEvent.RenderEvent> rendered = new ArrayList<>();
        NeoForge.EVENT_BUS.addListener(StaminaOverlayEvent.RenderEvent.class, rendered::add);
        // The expected progress is this stamina divided by 15, here 6 / 15 = 0.4.
        localPatch.setStamina(6.0F);

        // One tick renders one HUD frame, so exactly one overlay event is expected.
        host.tick(1);

        assertEquals(1, rendered.size());
        assertSame(localPatch, rendered.get(0).getPlayerPatch());
        assertEquals(6.0F / 15.0F, rendered.get(0).getProgressStamina());
        // The event must carry the graphics of the last HUD frame.
        assertSame(host.minecraft().getLastHudGraphics(), rendered.get(0).getGui());
        assertSame(StyleNull.NULL, Style.ENUM_MANAGER.getOrThrow("lzm_epicfight:null"));
        assertTrue(Files.isRegularFile(gameDir.resolve("config/lazy_utilities/LZM_EpicFight.toml")));
    }

    @Test
    void theWeaponCodexShowsTheInnateSkillOfTheWeaponsCapability() {
        // Puts the codex blade in hand and opens an inventory screen whose hovered slot is set
        // from the selected hotbar index, so the details key has an item to show.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(CODEX_BLADE.get()));
        host.tick(1);
        InventoryScreen inventory = new InventoryScreen(host.localPlayer());
        host.minecraft().setScreen(inventory);
        inventory.setHoveredSlot(inventory.getMenu().getSlot(host.localPlayer().getInventory().selected));
        host.tick(1);

        // The key opens the details screen, and the click at 138, 55 is made on it before its text
        // is read.
        host.pressKey("lazy_utilities.core.key.render_details_screen");
        host.minecraft().mouseClicked(138, 55, 0);
        List<String> text = host.screenText();
        host.minecraft().setScreen(null);

        // The innate skill appears as its key text and comes from the capability registered in
        // start.
        assertTrue(text.contains("skill.testmod.innate"), text.toString());
    }
}
