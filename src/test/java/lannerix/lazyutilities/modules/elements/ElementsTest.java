/*
 * Checks the elements module end to end in one host started once for the class: registries after
 * loading, the operator commands, elemental hits and their damage, the internal cooldown that
 * gates applying an element, the reactions switch, the written configs and the weapon tooltip. All
 * tests share the host, its server player and whatever that player holds, so each test sets the
 * item it needs through hold or sword. A bus listener added at start refuses every effect to the
 * entity stored in refusing, which only the loading test fills.
 */
package lannerix.lazyutilities.modules.elements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageType;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageHandler;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementsType;
import lannerix.lazyutilities.modules.elements.registry.ElementsDataComponents;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;
import standin.host.Host;

/** The elements module with the configs as the host writes them (reactions and environment off). */
class ElementsTest {

    /**
     * Static so the directory exists before start runs and is the single game directory that every
     * test and the config checks read.
     */
    @TempDir
    static Path gameDir;
    static Host host;
    /**
     * Null until the loading test sets it; while null, the listener below matches no spawned
     * entity and refuses nothing.
     */
    static LivingEntity refusing;

    @BeforeAll
    static void start() {
        // One host serves the whole class, and its config files are written under gameDir, which
        // the config test reads back.
        host = Host.builder().gameDir(gameDir).start();
        // Another mod that refuses every effect to one entity; the elements module overrides it.
        NeoForge.EVENT_BUS.addListener((MobEffectEvent.Applicable event) -> {
            // The check compares by identity, so only the zombie stored in refusing is affected
            // and every other entity keeps the normal effect rules.
            if (event.getEntity() == refusing) event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        });
    }

    static Zombie zombie() {
        // Each call spawns a new zombie at the same spot, so a test gets an unhurt target with no
        // effects and no earlier hit history.
        Zombie zombie = EntityType.ZOMBIE.create(host.serverLevel());
        zombie.moveTo(3.5, 64, 0.5);
        host.serverLevel().addFreshEntity(zombie);
        return zombie;
    }

    static ItemStack sword(ElementsType element) {
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        // The element is stored as the ELEMENTAL_TYPE data component, which the commands test
        // reads back and the tooltip test shows.
        ElementsType.setElementalValue(sword, element);
        return sword;
    }

    /** The player holds the item; its attack damage applies after a tick, its full strength after 13. */
    static void hold(ItemStack stack) {
        host.serverPlayer().setItemSlot(EquipmentSlot.MAINHAND, stack);
        // Thirteen ticks let the held sword's attack damage attribute apply and the attack
        // strength recharge, so the next attack lands at full damage and not at a weakened one.
        host.tick(13);
    }

    @Test
    void loadingRegistersEffectsComponentDamageTypesAndSoundAndForcesTheElements() {
        // Sixteen effects must be registered under the lzm_elements namespace, so adding or
        // removing one changes this count.
        assertEquals(16, BuiltInRegistries.MOB_EFFECT.keySet().stream().filter(id -> id.getNamespace().equals("lzm_elements")).count());
        // The data component is registered under the elements namespace, not under lzm_elements.
        assertEquals(ElementsDataComponents.ELEMENTAL_TYPE, BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.fromNamespaceAndPath("elements", "elemental_type")));
        List<ResourceKey<DamageType>> types = List.of(ElementsDamageType.PYRO, ElementsDamageType.HYDRO, ElementsDamageType.GEO,
                ElementsDamageType.ELECTRO, ElementsDamageType.CRYO, ElementsDamageType.ELEMENTS, ElementsDamageType.PYRO_TICK,
                ElementsDamageType.HYDRO_TICK, ElementsDamageType.GEO_TICK, ElementsDamageType.ELECTRO_TICK, ElementsDamageType.CRYO_TICK,
                ElementsDamageType.ELEMENTS_TICK);
        // Each damage type's message id must equal the path of its key; this covers the six direct
        // types and their six tick variants.
        for (ResourceKey<DamageType> type : types)
            assertEquals(type.location().getPath(), host.serverLevel().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(type).value().msgId());
        ResourceLocation congelado = ResourceLocation.fromNamespaceAndPath("lzm_elements", "congelado");
        assertEquals(congelado, BuiltInRegistries.SOUND_EVENT.get(congelado).getLocation());
        // The sound must be registered as an event and also be backed by an ogg file that the
        // client resource manager can find.
        assertTrue(host.minecraft().getResourceManager().getResource(ResourceLocation.fromNamespaceAndPath("lzm_elements", "sounds/congelado.ogg")).isPresent());

        // Storing this zombie arms the refusing listener: vanilla Blindness is then refused, while
        // the module's Pyro effect still applies.
        refusing = zombie();
        assertFalse(refusing.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 100)));
        assertTrue(refusing.addEffect(new MobEffectInstance(ElementsList.PYRO, 100)));
        assertTrue(refusing.hasEffect(ElementsList.PYRO));
    }

    @Test
    void commandsAddRemoveAndGiveElementsForOperatorsOnly() {
        Player player = host.serverPlayer();
        hold(new ItemStack(Items.IRON_SWORD));
        // At permission level 0 the module's command is hidden, so parsing fails at position 0.
        // The calls below pass no level and succeed, so the host's default level passes the check.
        assertEquals(List.of("Unknown or incomplete command at position 0: <--[HERE]"), host.command("/lazy-utilities module elements add hand pyro", 0));

        assertEquals(List.of("element CRYO applied to item"), host.command("/lazy-utilities module elements add hand cryo", 2));
        assertEquals(ElementsType.CRYO, player.getMainHandItem().get(ElementsDataComponents.ELEMENTAL_TYPE));
        // An applied element is echoed in upper case, while an invalid one is echoed exactly as
        // typed.
        assertEquals(List.of("Invalid element: fire"), host.command("/lazy-utilities module elements add hand fire"));
        assertEquals(List.of("Element removed from the item in hand"), host.command("/lazy-utilities module elements remove hand"));
        assertNull(player.getMainHandItem().get(ElementsDataComponents.ELEMENTAL_TYPE));

        // The selected hotbar slot is moved to 8 for the give calls and set back to 0 at the end,
        // because other tests equip through the main hand of the same player.
        player.getInventory().selected = 8;
        assertEquals(List.of("Given 2x Iron Sword with element GEO"), host.command("/lazy-utilities module elements give Dev minecraft:iron_sword geo 2"));
        // Counts over the whole main inventory, so the check passes however give spreads the two
        // swords across slots.
        assertEquals(2, player.getInventory().items.stream().filter(stack -> stack.get(ElementsDataComponents.ELEMENTAL_TYPE) == ElementsType.GEO).count());
        // A stick, an unknown item id and an unknown element are each refused with a single
        // message line.
        assertEquals(List.of("the Item does not support the elemental system: minecraft:stick"), host.command("/lazy-utilities module elements give Dev minecraft:stick geo"));
        assertEquals(List.of("Item not found: minecraft:nothing"), host.command("/lazy-utilities module elements give Dev minecraft:nothing geo"));
        assertEquals(List.of("Invalid element: water"), host.command("/lazy-utilities module elements give Dev minecraft:iron_sword water"));
        player.getInventory().selected = 0;
    }

    @Test
    void elementalHitsDealTheElementsDamageAndApplyTheElementUnlessTheAttackerOptsOut() {
        Player player = host.serverPlayer();
        hold(sword(ElementsType.PYRO));
        Zombie target = zombie();
        player.attack(target);
        // Iron sword 6, less 2 armour's 1.6% (5.904), then Pyro on 2 armour: 5.904 * (1 + 0.9 * 0.30).
        assertEquals(20 - 7.49808F, target.getHealth(), 1e-4);
        assertTrue(target.hasEffect(ElementsList.PYRO));

        Zombie optedOut = zombie();
        // The flag is kept in the player's persistent data. The 13 ticks after it recharge the
        // attack, so this hit deals the same 7.49808 as the first one.
        player.getPersistentData().putBoolean(ElementalDamageHandler.ElementNoICDAttack, true);
        host.tick(13);
        player.attack(optedOut);
        // Removed right after the attack so that later hits, here and in other tests, apply their
        // elements again.
        player.getPersistentData().remove(ElementalDamageHandler.ElementNoICDAttack);
        // Opting out skips only the element effect; the Pyro damage bonus still applies.
        assertEquals(20 - 7.49808F, optedOut.getHealth(), 1e-4);
        assertFalse(optedOut.hasEffect(ElementsList.PYRO));

        // A mob's hit: Hydro on a full-health player of 20 (onGround) is * (1 + 0.25 * 0.5^0.8).
        Zombie attacker = zombie();
        attacker.setItemSlot(EquipmentSlot.MAINHAND, sword(ElementsType.HYDRO));
        // One tick lets the Hydro sword's attack damage reach the zombie's attribute, which base
        // reads next.
        host.tick(1);
        // Health must be 20, because the Hydro bonus in the formula below assumes a full-health
        // target.
        player.setHealth(20);
        float base = (float) attacker.getAttributeValue(Attributes.ATTACK_DAMAGE);
        attacker.doHurtTarget(player);
        // Worked: 0.5^0.8 is about 0.574, so the multiplier is about 1 + 0.25 * 0.574 = 1.144
        // times the zombie's base attack damage.
        assertEquals(20 - base * (1 + 0.25F * (float) Math.pow(0.5, 0.8)), player.getHealth(), 1e-4);
        assertTrue(player.hasEffect(ElementsList.HYDRO));
        // Restores the shared player so the following tests start without Hydro and at full
        // health.
        player.removeEffect(ElementsList.HYDRO);
        player.setHealth(20);
    }

    @Test
    void theIcdAppliesOnTheFirstHitThenEveryFourthWithinItsWindow() {
        hold(sword(ElementsType.CRYO));
        Zombie target = zombie();
        // One flag per hit, recording whether that hit left Cryo on the target.
        boolean[] applied = new boolean[6];
        for (int hit = 0; hit < 6; hit++) {
            // 12 ticks apart: past the target's invulnerability and the sword's cooldown.
            if (hit > 0) host.tick(hit == 5 ? 60 : 12);
            host.serverPlayer().attack(target);
            applied[hit] = target.hasEffect(ElementsList.CRYO);
            // Clearing the effect and restoring health after each check makes each flag depend on
            // its own hit alone and keeps the zombie alive.
            target.removeEffect(ElementsList.CRYO);
            target.setHealth(20);
        }
        // Hits 1 to 4 fall in the 50-tick window of hit 0; hit 5 comes after it and opens a new one.
        assertEquals("[true, false, false, true, false, true]", java.util.Arrays.toString(applied));
    }

    @Test
    void reactionsAreOffByDefault() {
        Zombie target = zombie();
        // Pyro followed by Hydro on one target would react if reactions were on. With them off,
        // both effects stay, and neither the Vaporized effect nor the ElementalPrimerizo tag
        // appears.
        target.addEffect(new MobEffectInstance(ElementsList.PYRO, 100));
        target.addEffect(new MobEffectInstance(ElementsList.HYDRO, 100));
        assertTrue(target.hasEffect(ElementsList.PYRO) && target.hasEffect(ElementsList.HYDRO));
        assertFalse(target.hasEffect(ElementsList.VAPORIZED));
        assertFalse(target.getPersistentData().contains("ElementalPrimerizo"));
    }

    @Test
    void theConfigsAreWrittenWithTheirDefaults() throws Exception {
        // The module writes three configs here: common settings, particles and client.
        Path config = gameDir.resolve("config/lazy_utilities");
        assertTrue(Files.readString(config.resolve("LZM_Elements.toml")).contains("allowReactions = false"));
        assertTrue(Files.readString(config.resolve("LZM_Elements.toml")).contains("allowElementsInEnvironment = false"));
        assertTrue(Files.readString(config.resolve("LZM_Elements-Particles.toml")).contains("lifeTimeKey = 20"));
        assertTrue(Files.readString(config.resolve("LZM_Elements-Client.toml")).contains("allowAttributes = true"));
    }

    @Test
    void theTooltipShowsTheWeaponsElement() {
        hold(sword(ElementsType.GEO));
        // The tooltip, as rendered text, for the item the player currently holds.
        List<String> lines = host.tooltip();
        assertTrue(lines.contains(" Impact: Geo"), lines.toString());
        assertTrue(lines.contains(" Buff: +20% damage to targets on the ground, +20% more to Rooted targets"), lines.toString());

        hold(new ItemStack(Items.IRON_SWORD));
        // For a plain sword, no tooltip line may start with the module's tooltip key prefix.
        assertFalse(host.tooltip().stream().anyMatch(line -> line.startsWith("tooltip.lzm_elements")));
    }
}
