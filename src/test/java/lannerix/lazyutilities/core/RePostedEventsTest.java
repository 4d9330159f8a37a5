/*
 * Checks the events the core re-posts on the NeoForge bus and the hooks it calls on effects, using
 * one Host plus a testmod that registers HookedEffect. Listeners added once in BeforeAll append
 * tagged strings to the shared seen list, which is cleared before each test. The static flags
 * wantedAttackSpeed and failServerTarget let a single test change what a listener does during its
 * ticks. Each test then compares seen, filtered to the entries it cares about, with the expected
 * order.
 */
package lannerix.lazyutilities.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.jetbrains.annotations.NotNull;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.lazyutilities.core.forgeevents.api.OnTargetEvent;
import lannerix.lazyutilities.core.forgeevents.api.PlayerAttackSpeedEvent;
import lannerix.lazyutilities.core.forgeevents.api.PlayerKeyUseInputEvent;
import lannerix.lazyutilities.core.interfaces.effects.IOnLivingDamageEffectEvent;
import lannerix.lazyutilities.core.interfaces.effects.IOnLivingUseTotemEffectEvent;
import lannerix.lazyutilities.core.interfaces.effects.IOnMobEffectEffectEvent;
import lannerix.lazyutilities.core.interfaces.effects.IOnPlayerTickEffectEvent;
import standin.host.Host;

class RePostedEventsTest {

    @TempDir
    static Path gameDir;
    static Host host;
    /**
     * Bus events add "SimpleClassName@side" and effect hooks add bare names, so tests can split
     * the two kinds by whether an entry contains "@".
     */
    static final List<String> seen = new ArrayList<>();
    /**
     * Null leaves the attack-speed listener inactive; a value makes it record and override
     * server-side posts.
     */
    static Double wantedAttackSpeed;
    /**
     * When true, the ServerTargetEvent listener throws, to test how a failing handler is handled.
     */
    static boolean failServerTarget;

    /** Another mod's effect that takes every hook the core offers to effects. */
    static class HookedEffect extends MobEffect implements IOnLivingDamageEffectEvent, IOnLivingUseTotemEffectEvent,
            IOnMobEffectEffectEvent, IOnPlayerTickEffectEvent {
        HookedEffect() {
            super(MobEffectCategory.NEUTRAL, 0xFFFFFF);
        }

        @Override
        public void onLivingDamageEventPre(@NotNull LivingEntity entity, LivingDamageEvent.Pre event) {
            seen.add("damagePre");
        }

        @Override
        public void onLivingDamageEventPost(@NotNull LivingEntity entity, LivingDamageEvent.Post event) {
            seen.add("damagePost");
        }

        @Override
        public void onLivingUseTotemEvent(@NotNull LivingEntity entity, LivingUseTotemEvent event) {
            seen.add("totem");
        }

        @Override
        public void onMobEffectEvent(@NotNull LivingEntity entity) {
            seen.add("expired");
        }

        @Override
        public void onPlayerTickEventPost(@NotNull LivingEntity entity, PlayerTickEvent.Post event) {
            seen.add("tickPost");
        }

        @Override
        public void onPlayerTickEventPre(@NotNull LivingEntity entity, PlayerTickEvent.Pre event) {
            seen.add("tickPre");
        }
    }

    static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, "testmod");
    /**
     * The register is handed to the host as testmod's registration below, so HOOKED resolves once
     * the host has started.
     */
    static final DeferredHolder<MobEffect, HookedEffect> HOOKED = EFFECTS.register("hooked", HookedEffect::new);

    private static void record(Event event, String side) {
        seen.add(event.getClass().getSimpleName() + "@" + side);
    }

    @BeforeAll
    static void start() {
        host = Host.builder().gameDir(gameDir).mod("testmod", EFFECTS::register).start();
        // This listener gets every ATargetEvent subclass; the enclosing-class check keeps only
        // OnTargetEvent's nested types, and the side label comes from comparing the target with
        // the host's server and client mobs.
        NeoForge.EVENT_BUS.addListener(OnTargetEvent.ATargetEvent.class, event -> {
            if (event.getClass().getEnclosingClass() == OnTargetEvent.class)
                record(event, event.getTarget() == host.mob() ? "server mob" : event.getTarget() == host.clientMob() ? "client mob" : "other");
        });
        NeoForge.EVENT_BUS.addListener(OnTargetEvent.ServerTargetEvent.class, event -> {
            if (failServerTarget) throw new IllegalStateException("listener failure");
        });
        NeoForge.EVENT_BUS.addListener(PlayerKeyUseInputEvent.ClientUseInputEvent.class, event -> record(event, "client"));
        NeoForge.EVENT_BUS.addListener(PlayerKeyUseInputEvent.ServerUseInputEvent.class, event -> record(event, "server"));
        // UseInputEvent is posted on both sides, so its side is read from the player's level.
        NeoForge.EVENT_BUS.addListener(PlayerKeyUseInputEvent.UseInputEvent.class, event ->
                record(event, event.getPlayer().level().isClientSide ? "client" : "server"));
        NeoForge.EVENT_BUS.addListener(PlayerAttackSpeedEvent.AttackSpeedEvent.class, event -> {
            // Client-side posts are ignored, so only the server player's attack speed is recorded
            // and changed.
            if (wantedAttackSpeed == null || !(event.getPlayer() instanceof ServerPlayer)) return;
            seen.add("captured " + event.getAttackSpeed());
            event.setAttackSpeed(wantedAttackSpeed);
        });
    }

    @BeforeEach
    void clear() {
        seen.clear();
    }

    @Test
    void everyThirdTickTheEntityThePlayerLooksAtIsPostedOnEachSide() {
        // Three ticks give one targeting pass, so each of the four entries appears once, with the
        // server ones before the client ones.
        host.tick(3);

        assertEquals(List.of("ServerTargetEvent@server mob", "TargetEvent@server mob",
                "ClientTargetEvent@client mob", "TargetEvent@client mob"), seen);
    }

    @Test
    void theUseInputEventsArePostedEachTickWhileTheFlagIsSet() {
        // The client sets the flag from the use key at the end of its tick and syncs it to the server.
        host.minecraft().options.keyUse.setDown(true);
        // Two ticks with the key down give two full sets of four events, and two ticks with it up
        // give none, so exactly two copies are expected.
        host.tick(2);
        host.minecraft().options.keyUse.setDown(false);
        host.tick(2);

        List<String> oneTick = List.of("ServerUseInputEvent@server", "UseInputEvent@server", "ClientUseInputEvent@client", "UseInputEvent@client");
        assertEquals(List.of(oneTick, oneTick).stream().flatMap(List::stream).toList(), seen.stream().filter(s -> s.contains("Use")).toList());
    }

    @Test
    void anActiveEffectWithHooksGetsTheDamageTickExpiryAndTotemCalls() {
        ServerPlayer player = host.serverPlayer();
        // Lasting 2 ticks, the effect gets pre and post damage calls from hurt, then tick calls,
        // and its expiry arrives after the third tick's pre call.
        player.addEffect(new MobEffectInstance(HOOKED, 2));
        player.hurt(player.damageSources().generic(), 1.0F);
        host.tick(3);
        assertEquals(List.of("damagePre", "damagePost", "tickPre", "tickPost", "tickPre", "expired"),
                seen.stream().filter(s -> !s.contains("@")).toList());

        seen.clear();
        player.addEffect(new MobEffectInstance(HOOKED, 100));
        // With a totem in the off hand, lethal damage triggers the totem hook and the player
        // survives.
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.TOTEM_OF_UNDYING));
        player.hurt(player.damageSources().generic(), 1000.0F);
        assertTrue(seen.contains("totem"), seen.toString());
        assertTrue(player.isAlive());
    }

    @Test
    void aListenerSetsTheAttackSpeedThatStaysAfterTheFourPostsOfEachPhase() {
        // Read before the override, since every captured value is expected to equal this base.
        double base = host.serverPlayer().getAttributeValue(Attributes.ATTACK_SPEED);
        wantedAttackSpeed = 1.6;
        host.tick(1);
        wantedAttackSpeed = null;

        assertEquals(1.6, host.serverPlayer().getAttributeValue(Attributes.ATTACK_SPEED), 1e-9);
        assertEquals(List.of("captured " + base), seen.stream().filter(s -> s.startsWith("captured")).distinct().toList());
        // One tick gives eight posts, four in each of two phases, and all of them report the base
        // value; so each post starts from the attribute's own value, and 1.6 stays on the
        // attribute after the tick.
        assertEquals(8, seen.stream().filter(s -> s.startsWith("captured")).count());
    }

    /**
     * The default config (RESIST) in a production run: a failing handler body ends there, and the
     * game goes on.
     */
    @Test
    void withResistInProductionAFailingHandlerBodyIsSwallowed() {
        failServerTarget = true;
        // The finally block resets the flag even if a tick throws, so later tests see the normal
        // listener.
        try {
            host.tick(3);
        } finally {
            failServerTarget = false;
        }
        // With the server post failing, no server TargetEvent is recorded, while the client events
        // still arrive; the filter drops any ServerTargetEvent entry recorded before the throw.
        assertEquals(List.of("ClientTargetEvent@client mob", "TargetEvent@client mob"),
                seen.stream().filter(s -> !s.startsWith("ServerTargetEvent")).toList());
    }
}
