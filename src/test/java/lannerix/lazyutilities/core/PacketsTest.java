/*
 * Exercises the mod's network packets end to end against one running Host whose game folder is a
 * temporary directory shared by the whole class. Before the host starts, a zipped resource pack
 * supplying the colour overlay's post chain is written into the global resource pack folder. Each
 * test sends packets through the mod's senders or the packet distributor, then checks the other
 * side. It reads persistent data, item cooldowns, private client fields through reflection, and
 * the packet classes each server player's connection recorded. All tests share the static host and
 * its players, so persistent data and effects set by one test stay for the next.
 */
package lannerix.lazyutilities.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.lazyutilities.core.client.shader.ColorOverlay;
import lannerix.lazyutilities.core.client.shader.ShaderPhase;
import lannerix.lazyutilities.core.client.shader.ShaderType;
import lannerix.lazyutilities.core.utilities.data.LazyRGB;
import lannerix.lazyutilities.core.utilities.network.CTSShaderCancelPacket;
import lannerix.lazyutilities.core.utilities.network.CooldownSyncSender;
import lannerix.lazyutilities.core.utilities.network.STCColorOverlayPacket;
import lannerix.lazyutilities.core.utilities.network.STCImpactFramePacket;
import lannerix.lazyutilities.core.utilities.network.STCNoiseOverlayPacket;
import lannerix.lazyutilities.core.utilities.network.STCShaderCancelPacket;
import lannerix.lazyutilities.core.utilities.network.STCTextParticlePacket;
import lannerix.lazyutilities.core.utilities.network.STCUnFocalTagSyncPacket;
import lannerix.lazyutilities.core.utilities.network.ShaderPacketSender;
import lannerix.lazyutilities.core.utilities.network.ShaderPacketSender.ShaderPacketMethod;
import lannerix.lazyutilities.core.utilities.network.TagSyncSender;
import lannerix.lazyutilities.core.utilities.network.TagSyncSender.SyncMethod;
import lannerix.lazyutilities.modules.elements.client.particle.TextParticle;
import lannerix.lazyutilities.modules.elements.client.particle.TextParticleSystem;
import standin.host.Host;

class PacketsTest {

    @TempDir
    static Path gameDir;
    static Host host;

    /** The colour overlay's post chain, as a resource pack in the global folder supplies it. */
    @BeforeAll
    static void start() throws IOException {
        // The pack is written before the host starts, so it is already in the global folder at
        // start-up. Its post chain has one pass that reads and writes the main target, and its
        // program declares no uniforms.
        GlobalPacksTest.zip(gameDir.resolve("lazy_utilities/global/resourcepacks/shaders.zip"), Map.of(
                "pack.mcmeta", "{\"pack\": {\"pack_format\": 34, \"description\": \"shaders\"}}",
                "assets/lazy_utilities/shaders/post/color_overlay.json",
                "{\"passes\": [{\"name\": \"lazy_utilities:color_overlay\", \"intarget\": \"minecraft:main\", \"outtarget\": \"minecraft:main\"}]}",
                "assets/lazy_utilities/shaders/program/color_overlay.json", "{\"uniforms\": []}"));
        host = Host.builder().gameDir(gameDir).start();
    }

    /** A private static field of a client class (the effect state the client keeps to itself). */
    private static Object clientState(Class<?> owner, String name, Object target) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on owner itself, not inherited ones, so
        // owner must be the exact declaring class.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // A null target reads a static field. The particle test passes the buffer instance
        // instead, to read one of that instance's fields.
        return field.get(target);
    }

    private static List<Class<?>> sentTo(ServerPlayer player) {
        // Maps each recorded outgoing packet to its class, in send order, so assertions compare
        // the sequence of packet types and not their contents.
        return player.connection.getSent().stream().<Class<?>>map(Object::getClass).toList();
    }

    @Test
    void focalTagSyncWritesTheValueOnTheOtherSideAndUnFocalMergesACompound() {
        // SAVE_AND_CTS goes from the local player to the server. The assertion right after the
        // call shows that delivery has finished by the time sendInt returns under this host.
        TagSyncSender.sendInt(SyncMethod.SAVE_AND_CTS, host.localPlayer(), "lu:charge", 7);
        assertEquals(7, host.serverPlayer().getPersistentData().getInt("lu:charge"));

        TagSyncSender.sendString(SyncMethod.IF_DIFFERENT_SAVE_AND_STC, host.serverPlayer(), "lu:mode", "fast");
        assertEquals("fast", host.localPlayer().getPersistentData().getString("lu:mode"));

        CompoundTag patch = new CompoundTag();
        patch.putBoolean("lu:flag", true);
        // The compound is merged into the client's persistent data rather than replacing it:
        // lu:flag is added, and lu:mode, set earlier in this test, keeps its value.
        STCUnFocalTagSyncPacket.sendTo(host.serverPlayer(), patch);
        assertTrue(host.localPlayer().getPersistentData().getBoolean("lu:flag"));
        assertEquals("fast", host.localPlayer().getPersistentData().getString("lu:mode"));
    }

    @Test
    void theCooldownPacketPutsTheItemInTheSlotOnCooldown() {
        host.serverPlayer().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_SWORD));
        host.serverPlayer().setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.SHIELD));

        // No player is passed; the server player's off-hand item (the shield) gets the 40-tick
        // cooldown, and the sword in the main hand stays free.
        CooldownSyncSender.sendCooldownRequest(EquipmentSlot.OFFHAND, 40);

        assertTrue(host.serverPlayer().getCooldowns().isOnCooldown(Items.SHIELD));
        assertFalse(host.serverPlayer().getCooldowns().isOnCooldown(Items.DIAMOND_SWORD));
    }

    @Test
    void theTextParticlePacketAddsATextParticleOnTheClient() throws ReflectiveOperationException {
        PacketDistributor.sendToPlayer(host.serverPlayer(), new STCTextParticlePacket(1.0, 65.0, 2.0, Component.literal("+5"), 0xFFFFD700, 20));

        // buffer is a static field, so it is read with a null target. Its particles field is then
        // looked up on the buffer's runtime class, because that type is not named here.
        Object buffer = clientState(TextParticleSystem.class, "buffer", null);
        Collection<?> particles = (Collection<?>) clientState(buffer.getClass(), "particles", buffer);
        // Exactly one particle is expected, so no earlier test may have left a text particle in
        // the buffer.
        assertEquals(1, particles.size());
        TextParticle particle = (TextParticle) particles.iterator().next();
        assertEquals(List.of(1.0, 65.0, 2.0), List.of(particle.x, particle.y, particle.z));
    }

    /**
     * The host's player stands at (0.5, 64, 0.5); three blocks to either side stand one player who
     * looks at them and one who looks away; one who looks at them stands twelve blocks away.
     */
    @Test
    void shaderPacketsReachThePlayersWithinTheRadiusOrAtLookAndStartOrEndTheEffect() throws ReflectiveOperationException {
        // Yaw 180 faces negative z. The player at z 3.5 therefore looks toward the host player at
        // z 0.5, the one at z -2.5 looks away, and the one at z 12.5 is 12 blocks off, beyond the
        // 6-block radius used below.
        ServerPlayer facing = host.addServerPlayer("Facing", 0.5, 64.0, 3.5, 180.0F, 0.0F);
        ServerPlayer away = host.addServerPlayer("Away", 0.5, 64.0, -2.5, 180.0F, 0.0F);
        ServerPlayer far = host.addServerPlayer("Far", 0.5, 64.0, 12.5, 180.0F, 0.0F);
        LazyRGB red = new LazyRGB(255, 0, 0);

        // With the last flag false, the colour overlay reaches both players within 6 blocks. The
        // noise and impact packets, sent with true, reach only the player who looks toward the
        // host player.
        ShaderPacketSender.sendColorOverlay(ShaderPacketMethod.PLAYERS, 5, 20, 5, 0.8F, red, 6.0F, false);
        // The host's own client receives the overlay too, which puts its private phase into IN.
        assertEquals(ShaderPhase.IN, clientState(ColorOverlay.class, "currentPhase", null));
        ShaderPacketSender.sendNoiseOverlay(ShaderPacketMethod.PLAYERS, 20, 0.5F, 2.0F, red, 6.0F, true);
        ShaderPacketSender.sendImpactFrame(ShaderPacketMethod.PLAYERS, 2, 4, 2, 1.0F, 1.0F, 6.0F, true);
        // A client-to-server cancel with the same 6-block radius is relayed as an STC cancel to
        // both nearby players, and it moves the local overlay to OUT.
        LazyUtilitiesMod.sendToServer(new CTSShaderCancelPacket(ShaderType.COLOR_OVERLAY, 6.0F));
        assertEquals(ShaderPhase.OUT, clientState(ColorOverlay.class, "currentPhase", null));

        assertEquals(List.of(STCColorOverlayPacket.class, STCNoiseOverlayPacket.class, STCImpactFramePacket.class, STCShaderCancelPacket.class), sentTo(facing));
        assertEquals(List.of(STCColorOverlayPacket.class, STCShaderCancelPacket.class), sentTo(away));
        assertEquals(List.of(), sentTo(far));
        // The radius and look flag are not part of the sent packet: a packet built from only the
        // timings, strength and colour compares equal to the first one recorded.
        assertEquals(new STCColorOverlayPacket(5, 20, 5, 0.8F, red), facing.connection.getSent().get(0));
        // Night vision ends up on the looking player and the host player but not on the one
        // looking away.
        assertTrue(facing.hasEffect(MobEffects.NIGHT_VISION));
        assertTrue(host.serverPlayer().hasEffect(MobEffects.NIGHT_VISION));
        assertFalse(away.hasEffect(MobEffects.NIGHT_VISION));

        // A radius past the server's view distance (10 chunks) reaches no further than it.
        ServerPlayer beyond = host.addServerPlayer("Beyond", 0.5, 64.0, 200.5, 180.0F, 0.0F);
        // Ten chunks are 160 blocks. The player at z 200.5 is 200 blocks away, inside the 1000
        // radius but outside the view distance, so none of the three packets reaches them.
        ShaderPacketSender.sendColorOverlay(ShaderPacketMethod.PLAYERS, 5, 20, 5, 0.8F, red, 1000.0F, false);
        ShaderPacketSender.sendNoiseOverlay(ShaderPacketMethod.PLAYERS, 20, 0.5F, 2.0F, red, 1000.0F, false);
        ShaderPacketSender.sendImpactFrame(ShaderPacketMethod.PLAYERS, 2, 4, 2, 1.0F, 1.0F, 1000.0F, false);
        assertEquals(List.of(), sentTo(beyond));
        assertFalse(beyond.hasEffect(MobEffects.NIGHT_VISION));
    }
}
