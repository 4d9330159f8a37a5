/*
 * Runs the elements module on a Host started with three edited config files. These turn on
 * reactions, environmental elements and physical attributes, and set the reaction text's lifetime
 * to 30. Tests spawn zombies on a grid with zombie(), give them elements as mob effects with
 * apply(), and check each reaction listed in ElementalReactions.REACTIONS. They also check
 * per-order cooldowns, the reactions shield driven by ERGCS, effect behaviour over ticks and on
 * removal, environmental sources, and the reaction text on the client. Reaction cooldowns are
 * timed in milliseconds, so several tests sleep on real time. All tests share the level and the
 * spawn counter.
 */
package lannerix.lazyutilities.modules.elements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.lazyutilities.core.config.ElementsModuleConfig;
import lannerix.lazyutilities.core.config.ElementsModuleConfigClient;
import lannerix.lazyutilities.core.config.ElementsModuleParticleConfig;
import lannerix.lazyutilities.modules.elements.combat.cooldowns.ERGCS;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementsType;
import lannerix.lazyutilities.modules.elements.combat.matrices.ElementalReactions;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;
import standin.host.Host;

/** The elements module with reactions and environmental elements turned on in its edited configs. */
class ElementsReactionsTest {

    /**
     * Static, so JUnit creates one directory for the class before start() writes the configs into
     * it.
     */
    @TempDir
    static Path gameDir;
    static Host host;
    static ServerLevel level;
    /**
     * Counts every zombie made so far across all tests. It is never reset, so each new zombie gets
     * a grid cell of its own.
     */
    static int spawned;

    @BeforeAll
    static void start() throws Exception {
        // The configs are written before the host starts; theEditedConfigsAreReadBack checks that
        // their values came through.
        Path config = Files.createDirectories(gameDir.resolve("config/lazy_utilities"));
        Files.writeString(config.resolve("LZM_Elements.toml"), """
                ["Lazy Utilities (Element Module -/- System)"]
                allowReactions = true
                allowElementsInEnvironment = true
                """);
        Files.writeString(config.resolve("LZM_Elements-Particles.toml"), """
                ["Elemental Particle Text - Parms"]
                lifeTimeKey = 30
                """);
        Files.writeString(config.resolve("LZM_Elements-Client.toml"), """
                ["Lazy Utilities (Element Module -/- Client)"]
                allowPhysicalAttributes = true
                allowPhysicalImpactAttributes = true
                """);
        host = Host.builder().gameDir(gameDir).start();
        level = host.serverLevel();
    }

    /** A zombie of its own, 8 blocks from the last one (in reach of the player's client). */
    static Zombie zombie() {
        Zombie zombie = EntityType.ZOMBIE.create(level);
        // Java evaluates left to right, so both coordinates use the count before the increment.
        // The count modulo 8 picks the column and the count divided by 8 picks the row, 8 blocks
        // apart. For example, a count of 9 gives x 10.5 + 8 = 18.5 and z 10.5 + 8 * 1 = 18.5.
        zombie.moveTo(10.5 + 8 * (spawned % 8), 64, 10.5 + 8 * (spawned++ / 8));
        level.addFreshEntity(zombie);
        return zombie;
    }

    static Holder<MobEffect> effect(ElementsType element) {
        // Only four constants are matched; every other value, ELECTRO among them, falls to the
        // default.
        return switch (element) {
            case PYRO -> ElementsList.PYRO;
            case HYDRO -> ElementsList.HYDRO;
            case GEO -> ElementsList.GEO;
            case CRYO -> ElementsList.CRYO;
            default -> ElementsList.ELECTRO;
        };
    }

    static void apply(LivingEntity entity, String elements) {
        // Elements are separated by single spaces and applied in the given order, each as a
        // 200-tick effect. Order matters, because a reaction depends on which element is already
        // present. A name that is not an exact enum constant makes valueOf throw
        // IllegalArgumentException.
        for (String element : elements.split(" "))
            entity.addEffect(new MobEffectInstance(effect(ElementsType.valueOf(element)), 200));
    }

    static double speed(LivingEntity entity) {
        // Reads the value after all attribute modifiers, so slows from effects show up in it.
        return entity.getAttributeValue(Attributes.MOVEMENT_SPEED);
    }

    @Test
    void theEditedConfigsAreReadBack() {
        assertTrue(ElementsModuleConfig.isAllowReactions() && ElementsModuleConfig.isAllowElementsInEnvironment());
        assertEquals(30, ElementsModuleParticleConfig.getLifeTimeKey());
        assertTrue(ElementsModuleConfigClient.isAllowPhysicalAttribute());
        // With physical attributes on, a held iron sword's tooltip shows the physical element line
        // after one tick.
        host.serverPlayer().setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        host.tick(1);
        assertTrue(host.tooltip().contains(" Element: Physical"));
    }

    @Test
    void eachOrderedPairGivesItsReactionAndLeavesItsElement() {
        // Walks every first element and each second element that reacts with it. Each pair gets a
        // fresh zombie, so nothing from an earlier pair is present.
        for (Map.Entry<ElementsType, Map<ElementsType, ElementalReactions.Reaction>> first : ElementalReactions.REACTIONS.entrySet()) {
            for (Map.Entry<ElementsType, ElementalReactions.Reaction> second : first.getValue().entrySet()) {
                Zombie target = zombie();
                apply(target, first.getKey() + " " + second.getKey());
                String pair = first.getKey() + " then " + second.getKey();
                ElementsType left = second.getValue().resultingElement();
                assertTrue(target.hasEffect(second.getValue().effectHolder()), pair);
                // The duration is checked through MobEffectInstance.toString ending in "Duration:
                // " followed by the tick count.
                assertTrue(target.getEffect(second.getValue().effectHolder()).toString().endsWith("Duration: " + second.getValue().reactionDuration()), pair);
                // ElementalPrimerizo holds the name of the element left after the reaction, or an
                // empty string when none is left; getString also gives "" for a missing key.
                assertEquals(left == null ? "" : left.name(), target.getPersistentData().getString("ElementalPrimerizo"), pair);
                // Of the two applied elements, only the one named as left keeps its effect; when
                // none is left, both are gone.
                for (ElementsType element : List.of(first.getKey(), second.getKey()))
                    assertEquals(element == left, target.hasEffect(effect(element)), pair + ": " + element);
                target.discard();
            }
        }

        // Vaporize from a Pyro primer deals Hydro damage: 1 (no hit stored) * 1.45, * 1.1436 for a
        // full 20-health zombie, less its 2 armour, on the zombie's next tick.
        Zombie target = zombie();
        apply(target, "PYRO HYDRO");
        host.tick(1);
        // The 1.65822 hit is reduced by the vanilla armour formula. The reduction is max(2 / 5, 2
        // - 1.65822 / 2) = 1.17089, so the hit becomes 1.65822 * (1 - 1.17089 / 25) = 1.5805.
        assertEquals(20 - 1.5805F, target.getHealth(), 1e-3);
        // The Vaporized effect is gone again after that tick.
        assertFalse(target.hasEffect(ElementsList.VAPORIZED));
        target.discard();
    }

    @Test
    void bothOrdersReactOnTheirOwnAndOneReactionWaitsForItsCooldown() throws Exception {
        Zombie target = zombie();
        apply(target, "PYRO HYDRO");
        // The tick lets the Pyro-then-Hydro reaction play out before the reverse order is tried.
        host.tick(1);
        // Hydro is left; Pyro on it is the other order, whose cooldown is its own.
        apply(target, "PYRO");
        assertTrue(target.hasEffect(ElementsList.VAPORIZED));
        // After the reverse order no element is left, and the key is removed rather than set to an
        // empty string.
        assertFalse(target.getPersistentData().contains("ElementalPrimerizo"));
        host.tick(1);

        // Far less than 580 ms has passed since the first Pyro-then-Hydro reaction, so this one is
        // held back.
        apply(target, "PYRO HYDRO");
        assertFalse(target.hasEffect(ElementsList.VAPORIZED), "Pyro then Hydro again within its 580 ms");
        Thread.sleep(600);
        // Without removing Hydro, the next Pyro would land on Hydro and trigger the other order
        // instead.
        target.removeEffect(ElementsList.HYDRO);
        apply(target, "PYRO HYDRO");
        assertTrue(target.hasEffect(ElementsList.VAPORIZED));
        target.discard();
    }

    @Test
    void reactionPressureTurnsIntoTheReactionsShieldUntilItWearsOff() throws Exception {
        Zombie target = zombie();
        // The health is raised to 500 so the damage from three rounds of reactions does not kill
        // the zombie.
        target.getAttribute(Attributes.MAX_HEALTH).setBaseValue(500);
        target.setHealth(500);
        // Frozen, Melted both ways, Vaporize both ways, Electro-charged, Superconductor: 93 a round.
        String round = "CRYO HYDRO PYRO CRYO HYDRO PYRO PYRO HYDRO ELECTRO CRYO";
        apply(target, round);
        // Each 1250 ms sleep lets every reaction's cooldown pass before the next round. Two rounds
        // (186) do not yet raise the shield.
        Thread.sleep(1250);
        apply(target, round);
        Thread.sleep(1250);
        assertFalse(target.hasEffect(ElementsList.REACTIONS_SHIELD));
        apply(target, "CRYO HYDRO PYRO");
        // Adding Frozen and Melted pushes the pressure to at least 205, and the shield appears
        // along with it.
        assertTrue(ERGCS.getCooldown(target.getUUID()) >= 205);
        assertTrue(target.hasEffect(ElementsList.REACTIONS_SHIELD));

        // After 401 ticks the shield has worn off and the pressure is back at 0.
        host.tick(401);
        assertFalse(target.hasEffect(ElementsList.REACTIONS_SHIELD));
        assertEquals(0, ERGCS.getCooldown(target.getUUID()));
        target.discard();
    }

    @Test
    void effectsActOverTimeAndTheirRemoveHooksUndoThem() {
        // Pyro and Electro tick damage pushes nothing back, and does not stop the next hit's push.
        for (Holder<MobEffect> element : List.of(ElementsList.PYRO, ElementsList.ELECTRO)) {
            Zombie target = zombie();
            target.addEffect(new MobEffectInstance(element, 100));
            // After 20 ticks the tick damage has landed, yet the zombie has not moved.
            host.tick(20);
            assertTrue(target.getHealth() < 20, element.toString());
            assertEquals(Vec3.ZERO, target.getDeltaMovement(), element.toString());
            // A plain hit after it still pushes back.
            host.tick(11);
            host.serverPlayer().attack(target);
            assertNotEquals(Vec3.ZERO, target.getDeltaMovement(), element.toString());
            target.discard();
        }
        // Burning hits every 35 ticks; Electro-charged 1.2 * 2 with the Electro tick modifier
        // (-7.5% at 2 armour), less the armour.
        Zombie burning = zombie();
        Zombie charged = zombie();
        burning.addEffect(new MobEffectInstance(ElementsList.BURNING, 200));
        charged.addEffect(new MobEffectInstance(ElementsList.ELECTROCHARGED, 200));
        // Burning leaves the zombie untouched for 34 ticks and hurts it on the 35th.
        host.tick(34);
        assertEquals(20, burning.getHealth());
        host.tick(1);
        assertTrue(burning.getHealth() < 20);
        // Electro-charged deals 1.2 * 2 = 2.4, cut by 7.5% to 2.22. Armour then gives max(0.4, 2 -
        // 2.22 / 2) = 0.89, so the zombie loses 2.22 * (1 - 0.89 / 25).
        assertEquals(20 - 2.22F * (1 - 0.89F / 25), charged.getHealth(), 1e-3);

        // Cryo slows by 10% and tires a player; an early removal (Melted) takes the slow off again.
        Player player = host.serverPlayer();
        // Clearing the effects left by earlier tests makes the measured speed a clean baseline.
        player.removeAllEffects();
        double playerSpeed = speed(player);
        float exhaustion = player.getExhaustionLevel();
        apply(player, "CRYO");
        assertEquals(playerSpeed * 0.9, speed(player), 1e-9);
        host.tick(6);
        assertTrue(player.getExhaustionLevel() > exhaustion);
        // Pyro on Cryo gives Melted, and the Cryo slow goes with the Cryo effect.
        apply(player, "PYRO");
        assertTrue(player.hasEffect(ElementsList.MELTED));
        assertEquals(playerSpeed, speed(player), 1e-9);
        host.tick(1);
        player.removeEffect(ElementsList.PYRO);

        // Frozen hits once and plays its sound on a player; Cold hurts every 20 ticks.
        player.addEffect(new MobEffectInstance(ElementsList.FROZEN, 10));
        // A 10-tick Frozen is gone after one tick, so it acts once and ends.
        host.tick(1);
        assertFalse(player.hasEffect(ElementsList.FROZEN));
        assertTrue(host.clientLevel().getPlayedSounds().stream().anyMatch(sound -> sound.getLocation().toString().equals("lzm_elements:congelado")));
        // Restores the player's health for the tests that follow.
        player.setHealth(20);

        // Cold and Rooted slow, Superconductor cuts 8+ armour by a quarter; removing each undoes it.
        Zombie target = zombie();
        // An armour of 10 is at least 8, so Superconductor applies: 10 less a quarter is 7.5,
        // which getArmorValue floors to 7.
        target.getAttribute(Attributes.ARMOR).setBaseValue(10);
        double zombieSpeed = speed(target);
        target.addEffect(new MobEffectInstance(ElementsList.COLD, 100));
        target.addEffect(new MobEffectInstance(ElementsList.ROOTED, 100));
        target.addEffect(new MobEffectInstance(ElementsList.SUPERCONDUCTOR, 100));
        // The two slows multiply: 0.95 * 0.85 = 0.8075 of the base speed.
        assertEquals(zombieSpeed * 0.95 * 0.85, speed(target), 1e-9);
        assertEquals(7, target.getArmorValue());
        host.tick(20);
        assertTrue(target.getHealth() < 20);
        for (Holder<MobEffect> state : List.of(ElementsList.COLD, ElementsList.ROOTED, ElementsList.SUPERCONDUCTOR)) target.removeEffect(state);
        assertEquals(zombieSpeed, speed(target), 1e-9);
        assertEquals(10, target.getArmorValue());
        target.discard();

        // Conductor with Electro on calls lightning down (a 10% roll every 60 ticks), then ends.
        Zombie conductor = zombie();
        // The health is raised to 5000 so the zombie survives the strikes over many rolls.
        conductor.getAttribute(Attributes.MAX_HEALTH).setBaseValue(5000);
        conductor.setHealth(5000);
        conductor.addEffect(new MobEffectInstance(ElementsList.ELECTRO, 20000));
        conductor.addEffect(new MobEffectInstance(ElementsList.CONDUCTOR, 20000));
        // The loop allows at most 200 rolls of 60 ticks, which is 12000 ticks, well inside the
        // 20000-tick effects. The chance of no strike in 200 rolls at 10% each is 0.9^200, about
        // 7e-10.
        for (int roll = 0; roll < 200 && conductor.hasEffect(ElementsList.CONDUCTOR); roll++) host.tick(60);
        assertFalse(conductor.hasEffect(ElementsList.CONDUCTOR));
        // One more tick lets the bolt set the zombie on fire.
        host.tick(1);
        assertTrue(conductor.isOnFire(), "struck by the lightning");
        conductor.discard();
    }

    @Test
    void theEnvironmentGivesElements() {
        Map<String, Consumer<Zombie>> hydro = Map.of(
                "water", z -> level.setBlockAndUpdate(z.blockPosition(), Blocks.WATER.defaultBlockState()),
                "rain", z -> level.setRainLevel(1.0F),
                "splash potion", z -> EntityType.POTION.create(level).hitTargetOrDeflectSelf(new EntityHitResult(z)));
        Map<String, Consumer<Zombie>> pyro = Map.of(
                "fire", z -> z.setRemainingFireTicks(100),
                "lava", z -> level.setBlockAndUpdate(z.blockPosition(), Blocks.LAVA.defaultBlockState()),
                "magma", z -> level.setBlockAndUpdate(z.blockPosition().below(), Blocks.MAGMA_BLOCK.defaultBlockState()),
                "blaze", z -> {
                    Blaze blaze = EntityType.BLAZE.create(level);
                    blaze.moveTo(z.getX() + 2, z.getY(), z.getZ());
                    level.addFreshEntity(blaze);
                });
        Map<String, Consumer<Zombie>> others = Map.of(
                "powder snow", z -> level.setBlockAndUpdate(z.blockPosition(), Blocks.POWDER_SNOW.defaultBlockState()),
                "sand", z -> level.setBlockAndUpdate(z.blockPosition().below(), Blocks.SAND.defaultBlockState()),
                "gravel", z -> level.setBlockAndUpdate(z.blockPosition().below(), Blocks.GRAVEL.defaultBlockState()),
                "lightning", z -> {
                    LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
                    bolt.moveTo(z.getX(), z.getY(), z.getZ());
                    level.addFreshEntity(bolt);
                });
        Map<String, Holder<MobEffect>> expected = Map.of("powder snow", ElementsList.CRYO, "sand", ElementsList.GEO,
                "gravel", ElementsList.GEO, "lightning", ElementsList.ELECTRO);
        for (Map<String, Consumer<Zombie>> sources : List.of(hydro, pyro, others)) {
            sources.forEach((name, source) -> {
                Zombie target = zombie();
                source.accept(target);
                host.tick(1);
                // The source map is told apart by identity. Hydro and Pyro sources expect one
                // element each, and the rest look theirs up by name.
                Holder<MobEffect> element = sources == hydro ? ElementsList.HYDRO : sources == pyro ? ElementsList.PYRO : expected.get(name);
                assertTrue(target.hasEffect(element), name);
                // Clears the block at and under the zombie, stops the rain, and removes any blaze
                // within 4 blocks of the zombie's box. This keeps one source from reaching the
                // zombies of the sources after it.
                level.setBlockAndUpdate(target.blockPosition(), Blocks.AIR.defaultBlockState());
                level.setBlockAndUpdate(target.blockPosition().below(), Blocks.AIR.defaultBlockState());
                level.setRainLevel(0.0F);
                level.getEntities(null, target.getBoundingBox().inflate(4), e -> e instanceof Blaze).forEach(e -> e.discard());
                target.discard();
            });
        }

        // Five minutes in a cold biome.
        Zombie target = zombie();
        level.setBiome(Biomes.SNOWY_PLAINS);
        // Five minutes at 20 ticks a second is 6000 ticks, so after 5999 ticks Cryo is not yet
        // applied and it arrives on the next tick.
        host.tick(5999);
        assertFalse(target.hasEffect(ElementsList.CRYO));
        host.tick(1);
        assertTrue(target.hasEffect(ElementsList.CRYO));
        // Puts the biome back so later zombies do not pick up Cryo.
        level.setBiome(Biomes.PLAINS);
        target.discard();
    }

    @Test
    void aReactionsTextReachesTheClientAndLivesItsConfiguredTicks() {
        // Thirty ticks first let any reaction text from earlier tests outlive its configured
        // 30-tick lifetime.
        host.tick(30);
        assertFalse(host.minecraft().renderBuffers().bufferSource().getLastDrawnText().contains("Vaporized"));
        Zombie target = zombie();
        apply(target, "PYRO HYDRO");
        host.tick(1);
        // The text appears one tick after the reaction, is still drawn 29 ticks after it, and is
        // gone at 30 ticks, matching lifeTimeKey = 30.
        assertTrue(host.minecraft().renderBuffers().bufferSource().getLastDrawnText().contains("Vaporized"));
        host.tick(28);
        assertTrue(host.minecraft().renderBuffers().bufferSource().getLastDrawnText().contains("Vaporized"));
        host.tick(1);
        assertFalse(host.minecraft().renderBuffers().bufferSource().getLastDrawnText().contains("Vaporized"));
        target.discard();
    }
}
