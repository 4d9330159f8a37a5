/*
 * Starts one host for the whole class. Before start, a client config file is written. The host
 * declares mod sl_library and adds a test mod that registers five codex items. After start the
 * test registers an innate skill for the weapon and puts the five items in the server player's
 * first five slots. Tests drive the client with commands, ticks, key presses and mouse clicks,
 * then read back post-chain uniforms through reflection, camera position and yaw, screen classes
 * and text, and player persistent data. Since the host is shared, the camera and screen tests
 * restore camera type, screen and player in finally blocks.
 */
package lannerix.lazyutilities.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.shaders.Uniform;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.Inject;

import lannerix.lazyutilities.core.client.codex.ArmorCodexInventoryScreen;
import lannerix.lazyutilities.core.client.codex.CuriosCodexInventoryScreen;
import lannerix.lazyutilities.core.client.codex.ItemCodexInventoryScreen;
import lannerix.lazyutilities.core.client.codex.WeaponCodexInventoryScreen;
import lannerix.lazyutilities.core.client.keys.LazyUtilitiesKeyBinding;
import lannerix.lazyutilities.core.client.shader.ColorOverlay;
import lannerix.lazyutilities.core.client.shader.ImpactFrame;
import lannerix.lazyutilities.core.client.shader.NoiseOverlay;
import lannerix.lazyutilities.core.client.shader.RadialBlurIn;
import lannerix.lazyutilities.core.client.shader.RadialBlurOut;
import lannerix.lazyutilities.core.forgeevents.api.client.KeyUseInputEventSync;
import lannerix.lazyutilities.core.forgeevents.api.client.PlayerMovementInputEvent;
import lannerix.lazyutilities.core.interfaces.client.codex.IArmorCodex;
import lannerix.lazyutilities.core.interfaces.client.codex.ICuriosCodex;
import lannerix.lazyutilities.core.interfaces.client.codex.IInnateSkillCodex;
import lannerix.lazyutilities.core.interfaces.client.codex.IRenderableItemCodex;
import lannerix.lazyutilities.core.mixins.ItemInHandRendererMixinClient;
import lannerix.lazyutilities.core.utilities.data.ItemPassiveCodex;
import lannerix.lazyutilities.core.utilities.data.ItemSkillsCodex;
import standin.host.Host;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.provider.ItemCapabilityProvider;

/**
 * The core mod on the client: shader commands, camera commands, the codex (tooltip, key, screens),
 * the input re-posts and the mixin plugin. The client setting renderArmorStand is turned off in
 * the config file before the game starts, and mod sl_library is present.
 */
class LazyUtilitiesClientTest {
    /**
     * The key is looked up by this binding name through host.pressKey, so a renamed binding breaks
     * the codex tests.
     */
    private static final String CODEX_KEY = "lazy_utilities.core.key.render_details_screen";

    /**
     * Static TempDir: one folder for the class, holding the config file written in start.
     */
    @TempDir
    static Path gameDir;
    static Host host;

    /** Codex items of another mod; a null text or list means the codex lacks that part. */
    static class CodexItem extends Item {
        final Component name;
        final Component description;
        final List<ItemPassiveCodex> passives;
        final List<ItemSkillsCodex> skills;

        CodexItem(Component name, Component description, List<ItemPassiveCodex> passives, List<ItemSkillsCodex> skills) {
            super(new Item.Properties());
            this.name = name;
            this.description = description;
            this.passives = passives;
            this.skills = skills;
        }

        public Component getName() {
            return name;
        }

        public Component getDescription() {
            return description;
        }

        public List<ItemPassiveCodex> getPassives() {
            return passives;
        }

        public List<ItemSkillsCodex> getSkills() {
            return skills;
        }

        public Vec3 getScaleParam() {
            return null;
        }

        public Vec3 getTranslateParam() {
            return null;
        }

        public float getRotation() {
            return 0;
        }
    }

    static class Weapon extends CodexItem implements IInnateSkillCodex {
        Weapon() {
            super(Component.literal("Storm Blade"), Component.literal("Forged in a storm."),
                    List.of(new ItemPassiveCodex(Component.literal("Static"), Component.literal("Hits charge the blade."))),
                    List.of(new ItemSkillsCodex(Component.literal("Thunder"), Component.literal("Calls lightning."))));
        }

        public CodexItemType getItemType() {
            return CodexItemType.WEAPON;
        }

        public boolean transferInnateSkill() {
            return true;
        }
    }

    static class Helmet extends CodexItem implements IArmorCodex {
        Helmet() {
            super(Component.literal("Iron Crown"), Component.literal("Worn by kings."), null, null);
        }

        public EquipmentSlot getArmorSlot() {
            return EquipmentSlot.HEAD;
        }

        public int getCorrectionFactor() {
            return 0;
        }
    }

    static class Ring extends CodexItem implements ICuriosCodex {
        Ring() {
            super(Component.literal("Ring of Dawn"), Component.literal("Glows at sunrise."), null, null);
        }

        public String curiosSlot() {
            return "ring";
        }
    }

    static class Gem extends CodexItem implements IRenderableItemCodex {
        Gem(Component name, Component description) {
            super(name, description, null, null);
        }

        public CodexItemType getItemType() {
            return CodexItemType.ITEM;
        }
    }

    /**
     * The holders below resolve only once the host has run ITEMS::register, so get() is valid only
     * after start.
     */
    static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "testmod");
    static final DeferredHolder<Item, Weapon> WEAPON = ITEMS.register("storm_blade", Weapon::new);
    static final DeferredHolder<Item, Helmet> HELMET = ITEMS.register("iron_crown", Helmet::new);
    static final DeferredHolder<Item, Ring> RING = ITEMS.register("ring_of_dawn", Ring::new);
    static final DeferredHolder<Item, Gem> GEM = ITEMS.register("gem", () -> new Gem(Component.literal("Gem"), Component.literal("Shiny.")));
    /**
     * BLANK has no name and no description. The unimplemented-codex test expects it to show no
     * hint and open nothing.
     */
    static final DeferredHolder<Item, Gem> BLANK = ITEMS.register("blank", () -> new Gem(null, null));

    @BeforeAll
    static void start() throws Exception {
        Path clientConfig = gameDir.resolve("config/lazy_utilities/LazyUtilities-Client.toml");
        Files.createDirectories(clientConfig.getParent());
        // The config file has to exist before start, so renderArmorStand is already off when the
        // codex test counts entity renders.
        Files.writeString(clientConfig, "[\"Lazy Utilities -/- Codex\"]\n\trenderArmorStand = false\n");
        // withMod declares sl_library at a version; the mixin plugin test depends on its presence.
        host = Host.builder().gameDir(gameDir).withMod("sl_library", "1.0").mod("testmod", ITEMS::register).start();
        Skill innate = SkillBuilder.create(Skill::new).build(ResourceLocation.fromNamespaceAndPath("testmod", "storm"));
        // The innate skill is bound to the weapon's capability after registration. Its id is why
        // the innate skill tab shows skill.testmod.storm.
        ItemCapabilityProvider.register(WEAPON.get(), CapabilityItem.builder().innateSkill(CapabilityItem.Styles.COMMON, stack -> innate).build());
        Item[] items = {WEAPON.get(), HELMET.get(), RING.get(), GEM.get(), BLANK.get()};
        // Slot order matters: the codex tests hover slots 0 to 4 and expect weapon, helmet, ring,
        // gem and blank in that order.
        for (int slot = 0; slot < items.length; slot++) host.serverPlayer().getInventory().setItem(slot, new ItemStack(items[slot]));
        // The codex tests read these slots from the local player's inventory, so one tick runs
        // after the server-side fill.
        host.tick(1);
    }

    /**
     * Reads a static post-chain field by reflection. It is null when that effect has no open
     * chain.
     */
    private static PostChain chain(Class<?> effect, String field) throws ReflectiveOperationException {
        Field chainField = effect.getDeclaredField(field);
        chainField.setAccessible(true);
        return (PostChain) chainField.get(null);
    }

    /**
     * The assertions below read the uniforms of the first pass only.
     */
    private static Map<String, Uniform> uniforms(PostChain chain) {
        return chain.passes.get(0).getEffect().getUniforms();
    }

    @Test
    void shaderCommandsLoadTheirChainsStepThePhasesAndCloseThem() throws Exception {
        String shader = "/lazy-utilities core client shader ";
        // A successful shader command returns no feedback lines. With 2 1 2 the Progress uniform
        // reads 0.5, 1, 1, 0.5 over four ticks. Strength is 0.5 and Samples is 4.
        assertEquals(List.of(), host.command(shader + "radial_blur_in 2 1 2 0.5 4"));
        PostChain blur = chain(RadialBlurIn.class, "radialBlurChain");
        float[] progress = new float[4];
        for (int tick = 0; tick < 4; tick++) {
            host.tick(1);
            progress[tick] = uniforms(blur).get("Progress").getFloatValues()[0];
        }
        assertArrayEquals(new float[]{0.5f, 1f, 1f, 0.5f}, progress);
        assertArrayEquals(new float[]{0.5f}, uniforms(blur).get("Strength").getFloatValues());
        assertArrayEquals(new int[]{4}, uniforms(blur).get("Samples").getIntValues());
        // A positive process count shows the chain was actually run, not just loaded.
        assertTrue(blur.getProcessCount() > 0);
        host.tick(1);
        // On the fifth tick the chain is closed, and the field is cleared to null.
        assertTrue(blur.isClosed());
        assertNull(chain(RadialBlurIn.class, "radialBlurChain"));

        // Out of range: a blur needs at least one sample.
        assertTrue(host.command(shader + "radial_blur_out 2 1 2 0.5 0").get(0).startsWith("Integer must not be less than 1"));
        assertNull(chain(RadialBlurOut.class, "radialBlurChain"));

        // Four effects are started together. One tick then lets each one set its uniforms.
        host.command(shader + "radial_blur_out 2 1 2 0.25 3");
        host.command(shader + "color_overlay 2 1 2 0.5 255 0 0");
        host.command(shader + "noise_overlay 20 0.5 2 0 0 255");
        host.command(shader + "impact_frame 2 1 2 0.8 1.5");
        host.tick(1);
        assertArrayEquals(new int[]{3}, uniforms(chain(RadialBlurOut.class, "radialBlurChain")).get("Samples").getIntValues());
        Map<String, Uniform> color = uniforms(chain(ColorOverlay.class, "colorChain"));
        // 255 0 0 reaches ColorFilter as 1, 0, 0: each channel is divided by 255, as
        // LazyRGB.asFloatArray does.
        assertArrayEquals(new float[]{1f, 0f, 0f}, color.get("ColorFilter").getFloatValues());
        assertArrayEquals(new float[]{0.5f}, color.get("Progress").getFloatValues());
        Map<String, Uniform> noise = uniforms(chain(NoiseOverlay.class, "noiseChain"));
        assertArrayEquals(new float[]{19 / 40f}, noise.get("Intensity").getFloatValues());
        assertArrayEquals(new float[]{2f}, noise.get("Scale").getFloatValues());
        Map<String, Uniform> impact = uniforms(chain(ImpactFrame.class, "impactChain"));
        assertArrayEquals(new float[]{0.8f}, impact.get("Intensity").getFloatValues());
        assertArrayEquals(new float[]{1.5f}, impact.get("Speed").getFloatValues());

        // The bare form goes through the server, which sends the impact frame back.
        PostChain previous = chain(ImpactFrame.class, "impactChain");
        host.command(shader + "impact_frame");
        PostChain bare = chain(ImpactFrame.class, "impactChain");
        // Starting a new impact frame closes the chain it replaces, and a new chain takes the
        // field.
        assertTrue(previous.isClosed());
        host.tick(13);
        assertTrue(bare.isClosed());
    }

    @Test
    void cameraCommandsMoveTheThirdPersonCameraWithAndWithoutYaw() {
        Minecraft minecraft = host.minecraft();
        LocalPlayer player = host.localPlayer();
        // Third-person back is set so the offset moves the camera away from the eye position.
        minecraft.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        Camera camera = minecraft.gameRenderer.getMainCamera();
        host.tick(1);
        // The position and yaw after one tick are the baseline each offset is measured against.
        Vec3 eye = camera.getPosition();
        float yaw = camera.getYRot();
        String cmd = "/lazy-utilities core client camera ";
        try {
            assertEquals(List.of(), host.command(cmd + "start_camara a 1.0 0.5 -1.0 direct 0 60000 linear 100 false"));
            host.tick(1);
            assertEquals(eye.add(1.0, 0.5, -1.0), camera.getPosition());
            // The first form takes no yaw, so the camera yaw stays as it was.
            assertEquals(yaw, camera.getYRot());

            // Between two ticks the offset stays whole for a player standing still.
            camera.setup(player, 0.5F);
            // Posting the angles event by hand at partial tick 0.5 checks the offset is applied
            // whole mid-frame, not scaled by the partial tick.
            NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(minecraft.gameRenderer, camera, 0.5F, yaw, camera.getXRot(), 0.0F));
            assertEquals(eye.add(1.0, 0.5, -1.0), camera.getPosition());

            host.command(cmd + "end_camara a");
            // This form takes two more numbers. With 0.0 30.0 the yaw grows by exactly 30, while
            // the first three numbers still give the offset.
            assertEquals(List.of(), host.command(cmd + "start_camara b 0.0 1.0 0.0 0.0 30.0 direct 0 60000 linear 100 false"));
            host.tick(1);
            assertEquals(eye.add(0.0, 1.0, 0.0), camera.getPosition());
            assertEquals(yaw + 30.0F, camera.getYRot());

            host.command(cmd + "end_camara b");
            host.tick(1);
            // After end_camara and a tick, no offset is left on the camera.
            assertEquals(eye, camera.getPosition());
            // Whole numbers are the offset itself, not the centre of a block.
            assertEquals(List.of(), host.command(cmd + "start_camara d 2 0 0 direct 0 60000 linear 100 false"));
            host.tick(1);
            assertEquals(eye.add(2.0, 0.0, 0.0), camera.getPosition());
            host.command(cmd + "end_camara d");
            host.tick(1);
            // An offset of 2.5 is refused with this message, while 2 was accepted above.
            assertTrue(host.command(cmd + "start_camara c 2.5 0.0 0.0 direct 0 100 linear 100 false").get(0).startsWith("Camera Offset for Outrange"));
        } finally {
            // Restored in finally so the camera type does not leak into other tests sharing the
            // host.
            minecraft.options.setCameraType(CameraType.FIRST_PERSON);
        }
    }

    @Test
    void theCodexKeyOverACodexItemOpensItsCodexAndEscapeGoesBack() {
        assertEquals("Press [X] to open the weapon codex: description, passives, skills, innate skill", host.tooltip().get(host.tooltip().size() - 1));

        Minecraft minecraft = host.minecraft();
        InventoryScreen inventory = new InventoryScreen(host.localPlayer());
        minecraft.setScreen(inventory);
        // Entity render count before the codex opens. It is compared at the end to show no armor
        // stand was drawn.
        int rendered = minecraft.getEntityRenderDispatcher().getRenderCount();
        try {
            List<Class<?>> opened = new ArrayList<>();
            for (int slot = 0; slot < 4; slot++) {
                // Hovering slots 0 to 3 in turn opens the weapon, armor, curios and item codex
                // screens.
                inventory.setHoveredSlot(new Slot(host.localPlayer().getInventory(), slot, 0, 0));
                host.pressKey(CODEX_KEY);
                // The class of the current screen records which codex screen the key opened.
                opened.add(minecraft.screen.getClass());
                if (slot == 0) {
                    List<String> tabs = new ArrayList<>();
                    // The tab buttons stand in a column at the panel's left, 25 apart.
                    for (int tab = 0; tab < 5; tab++) {
                        minecraft.mouseClicked(138, 30 + tab * 25, 0);
                        // Text is collected after every tab click, so the check below covers all
                        // five tabs at once.
                        tabs.addAll(host.screenText());
                    }
                    assertTrue(tabs.containsAll(List.of("Weapon", "Storm Blade", "Description", "Forged in a storm.", "Skills",
                            "Calls lightning.", "Passives", "Hits charge the blade.", "Innate Skill", "skill.testmod.storm")), tabs.toString());
                }
                minecraft.pressKey(InputConstants.KEY_ESCAPE);
                // Escape returns to the very same inventory instance, so the codex keeps its
                // parent instead of making a new one.
                assertSame(inventory, minecraft.screen);
            }
            assertEquals(List.of(WeaponCodexInventoryScreen.class, ArmorCodexInventoryScreen.class, CuriosCodexInventoryScreen.class,
                    ItemCodexInventoryScreen.class), opened);
            // renderArmorStand is off: no tab drew its armor stand.
            assertEquals(rendered, minecraft.getEntityRenderDispatcher().getRenderCount());
        } finally {
            // The screen is cleared in finally so a failed assertion does not leave the codex or
            // inventory open.
            minecraft.setScreen(null);
        }
    }

    @Test
    void anUnimplementedCodexHasNoHintAndOpensNothing() {
        Minecraft minecraft = host.minecraft();
        InventoryScreen inventory = new InventoryScreen(host.localPlayer());
        minecraft.setScreen(inventory);
        try {
            // Slot 4 holds BLANK, whose codex has no name or description.
            inventory.setHoveredSlot(new Slot(host.localPlayer().getInventory(), 4, 0, 0));
            host.pressKey(CODEX_KEY);
            assertSame(inventory, minecraft.screen);
            // Only the item's translation key is shown, with no hint line.
            assertEquals(List.of("item.testmod.blank"), host.screenText());
        } finally {
            minecraft.setScreen(null);
        }
    }

    @Test
    void anArmorOrCuriosCodexOpenedWithNoPlayerWaitsForOne() {
        Minecraft minecraft = host.minecraft();
        InventoryScreen inventory = new InventoryScreen(host.localPlayer());
        LocalPlayer player = minecraft.player;
        Map<Integer, List<String>> titles = Map.of(1, List.of("Armor", "Iron Crown"), 2, List.of("Curios", "Ring of Dawn"));
        try {
            // Map.of gives no iteration order, so each pass sets the inventory screen again and
            // does not rely on the previous slot.
            for (int slot : titles.keySet()) {
                minecraft.setScreen(inventory);
                inventory.setHoveredSlot(new Slot(player.getInventory(), slot, 0, 0));
                // The key is pressed with no client player, and the screen shows no text until the
                // player is put back.
                minecraft.player = null;
                // The key code comes from the binding itself, so the press goes through
                // Minecraft's key handling directly, not through host.pressKey.
                minecraft.pressKey(LazyUtilitiesKeyBinding.extendItemDetails.getKey().getValue());
                assertEquals(List.of(), host.screenText());
                minecraft.player = player;
                host.screenText();
                assertTrue(host.screenText().containsAll(titles.get(slot)));
            }
        } finally {
            minecraft.player = player;
            minecraft.setScreen(null);
        }
    }

    @Test
    void movementInputIsRepostedAndTheUseKeyIsSyncedWhenItChanges() {
        List<PlayerMovementInputEvent.InputEvent> inputs = new ArrayList<>();
        // The listener stays on the global bus for the rest of the run; only the first tick's
        // events are counted here.
        NeoForge.EVENT_BUS.addListener(PlayerMovementInputEvent.InputEvent.class, inputs::add);
        host.tick(1);
        // One tick re-posts exactly one movement input event, carrying the local player and its
        // input object.
        assertEquals(1, inputs.size());
        assertSame(host.localPlayer(), inputs.get(0).getPlayer());
        assertSame(host.localPlayer().input, inputs.get(0).getInput());

        // The use-key state is stored in player persistent data under this key, on both the client
        // and the server.
        String flag = KeyUseInputEventSync.localKeyUse;
        int useButton = host.minecraft().options.keyUse.getKey().getValue();
        // Pressing the use button and ticking sets the flag on the client and syncs it to the
        // server.
        host.minecraft().mouseClicked(0, 0, useButton);
        host.tick(1);
        assertTrue(host.localPlayer().getPersistentData().getBoolean(flag));
        // The flag reaching the server player shows the change was sent.
        assertTrue(host.serverPlayer().getPersistentData().getBoolean(flag));
        // Unchanged on the client: nothing is sent again.
        host.serverPlayer().getPersistentData().putBoolean(flag, false);
        host.tick(1);
        assertFalse(host.serverPlayer().getPersistentData().getBoolean(flag));
        host.minecraft().mouseReleased(0, 0, useButton);
        host.tick(1);
        // Releasing the button clears the client flag on the next tick.
        assertFalse(host.localPlayer().getPersistentData().getBoolean(flag));
    }

    @Test
    void withSlLibraryTheMixinPluginSkipsOnlyTheItemInHandMixinWhoseTargetMatches() throws Exception {
        LazyUtilitiesMixinPlugin plugin = new LazyUtilitiesMixinPlugin();
        // onLoad gets the mixin package, as the mixin system would pass it.
        plugin.onLoad("lannerix.lazyutilities.core.mixins");
        String target = ItemInHandRenderer.class.getName();
        // With sl_library present, the ItemInHandRenderer mixin is refused, while another mixin
        // name on the same target still applies.
        assertFalse(plugin.shouldApplyMixin(target, ItemInHandRendererMixinClient.class.getName()));
        assertTrue(plugin.shouldApplyMixin(target, "lannerix.lazyutilities.core.mixins.OtherMixinClient"));

        // Every declared method of the mixin must carry @Inject, or getAnnotation returns null
        // here. Dropping the last parameter, the callback info, gives the target's signature.
        // getMethod finds only public methods, so each target must be public and return void.
        for (Method handler : ItemInHandRendererMixinClient.class.getDeclaredMethods()) {
            Class<?>[] parameters = handler.getParameterTypes();
            Method injected = ItemInHandRenderer.class.getMethod(handler.getAnnotation(Inject.class).method()[0],
                    Arrays.copyOf(parameters, parameters.length - 1));
            assertEquals(void.class, injected.getReturnType());
        }
    }
}
