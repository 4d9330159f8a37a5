/*
 * Checks what loading the mod leaves in one shared Host: the pack folders and config files in the
 * game directory, and each payload type registered for its direction. It also checks a particle's
 * round trip from client to server and back, and the creative tab reached through its deferred
 * register. The remaining checks cover the mixin plugin's decision and LazyRGB's buffer encoding.
 * The host starts once for the class, so these tests read state produced at load time rather than
 * setting it up themselves.
 */
package lannerix.lazyutilities.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import io.netty.buffer.Unpooled;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext.PacketFlow;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.lazyutilities.core.utilities.data.LazyRGB;
import lannerix.lazyutilities.core.utilities.network.CTSColorOverlayPacket;
import lannerix.lazyutilities.core.utilities.network.CTSFocalTagSyncPacket;
import lannerix.lazyutilities.core.utilities.network.CTSImpactFramePacket;
import lannerix.lazyutilities.core.utilities.network.CTSMessageApplyCooldown;
import lannerix.lazyutilities.core.utilities.network.CTSNoiseOverlayPacket;
import lannerix.lazyutilities.core.utilities.network.CTSParticlePacket;
import lannerix.lazyutilities.core.utilities.network.CTSShaderCancelPacket;
import lannerix.lazyutilities.core.utilities.network.STCColorOverlayPacket;
import lannerix.lazyutilities.core.utilities.network.STCFocalTagSyncPacket;
import lannerix.lazyutilities.core.utilities.network.STCImpactFramePacket;
import lannerix.lazyutilities.core.utilities.network.STCNoiseOverlayPacket;
import lannerix.lazyutilities.core.utilities.network.STCParticlePacket;
import lannerix.lazyutilities.core.utilities.network.STCShaderCancelPacket;
import lannerix.lazyutilities.core.utilities.network.STCTextParticlePacket;
import lannerix.lazyutilities.core.utilities.network.STCUnFocalTagSyncPacket;
import standin.host.Host;

class LazyUtilitiesModTest {

    @TempDir
    static Path gameDir;
    static Host host;

    @BeforeAll
    static void start() {
        host = Host.builder().gameDir(gameDir).start();
    }

    @Test
    void loadingCreatesTheGlobalPackFoldersAndWritesTheConfigs() {
        // Both global pack folders must exist as directories under lazy_utilities/global right
        // after loading.
        assertTrue(Files.isDirectory(gameDir.resolve("lazy_utilities/global/datapacks")));
        assertTrue(Files.isDirectory(gameDir.resolve("lazy_utilities/global/resourcepacks")));
        // The common and client configs are written as TOML files under config/lazy_utilities
        // during loading.
        assertTrue(Files.isRegularFile(gameDir.resolve("config/lazy_utilities/LazyUtilities-Common.toml")));
        assertTrue(Files.isRegularFile(gameDir.resolve("config/lazy_utilities/LazyUtilities-Client.toml")));
    }

    @Test
    void everyPayloadIsRegisteredForItsDirection() {
        // CTS types must be registered as serverbound and STC types as clientbound; each failure
        // message names the offending id.
        List<CustomPacketPayload.Type<?>> toServer = List.of(CTSMessageApplyCooldown.TYPE, CTSFocalTagSyncPacket.TYPE,
                CTSParticlePacket.TYPE, CTSColorOverlayPacket.TYPE, CTSImpactFramePacket.TYPE, CTSNoiseOverlayPacket.TYPE,
                CTSShaderCancelPacket.TYPE);
        List<CustomPacketPayload.Type<?>> toClient = List.of(STCFocalTagSyncPacket.TYPE, STCParticlePacket.TYPE,
                STCTextParticlePacket.TYPE, STCUnFocalTagSyncPacket.TYPE, STCColorOverlayPacket.TYPE, STCImpactFramePacket.TYPE,
                STCNoiseOverlayPacket.TYPE, STCShaderCancelPacket.TYPE);

        toServer.forEach(type -> assertTrue(NetworkRegistry.isRegistered(type.id(), PacketFlow.SERVERBOUND), type.id().toString()));
        toClient.forEach(type -> assertTrue(NetworkRegistry.isRegistered(type.id(), PacketFlow.CLIENTBOUND), type.id().toString()));
    }

    @Test
    void aParticleSentFromTheClientComesBackAsAParticle() {
        ClientLevel level = host.clientLevel();
        // The host's level keeps every particle spawned so far, so only entries past this size
        // belong to this test.
        int before = level.getSpawnedParticles().size();

        // The assertion right after this call relies on the host delivering the packet to the
        // server and the server's reply to the client before sendToServer returns.
        LazyUtilitiesMod.sendToServer(new CTSParticlePacket(1.0, 65.0, 2.0, 0.1, 0.2, 0.3, ParticleTypes.FLAME));

        List<ClientLevel.SpawnedParticle> spawned = level.getSpawnedParticles().subList(before, level.getSpawnedParticles().size());
        // The reply must spawn exactly one flame at the sent position with the sent velocity,
        // unchanged.
        assertEquals(List.of(new ClientLevel.SpawnedParticle(ParticleTypes.FLAME, new Vec3(1.0, 65.0, 2.0), new Vec3(0.1, 0.2, 0.3))), spawned);
    }

    @Test
    void theCreativeTabIsRegisteredThroughItsDeferredRegister() {
        // Looking the tab up by its key must give the same instance the deferred holder returns,
        // which shows it was registered through that register.
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(LazyUtilitiesCCT.TAB_KEY);

        assertSame(LazyUtilitiesCCT.LAZY_UTILITIES.get(), tab);
        assertEquals(Items.KNOWLEDGE_BOOK, tab.getIconItem().getItem());
    }

    @Test
    void withoutSlLibraryTheMixinPluginAppliesTheItemInHandMixin() {
        LazyUtilitiesMixinPlugin plugin = new LazyUtilitiesMixinPlugin();
        // onLoad is called before shouldApplyMixin; with no SL library in the host, the plugin
        // applies the ItemInHandRenderer mixin.
        plugin.onLoad("lannerix.lazyutilities.core.mixins");

        assertTrue(plugin.shouldApplyMixin("net.minecraft.client.renderer.ItemInHandRenderer",
                "lannerix.lazyutilities.core.mixins.ItemInHandRendererMixinClient"));
    }

    @Test
    void lazyRgbRoundTripsThroughABuffer() {
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        LazyRGB.writeColorBuffer(buffer, new LazyRGB(255, 128, 0));

        // A new FriendlyByteBuf wraps the same written buffer, so reading starts where writing
        // began.
        LazyRGB read = LazyRGB.readColorBuffer(new FriendlyByteBuf(buffer));

        assertEquals(new LazyRGB(255, 128, 0), read);
        // asFloatArray maps each channel from 0 to 255 onto 0 to 1 by dividing by 255: 255 gives
        // 1.0, 128 gives 128/255 (about 0.502) and 0 gives 0.0.
        float[] channels = read.asFloatArray();
        assertEquals(1.0f, channels[0]);
        assertEquals(128 / 255f, channels[1]);
        assertEquals(0.0f, channels[2]);
    }
}
