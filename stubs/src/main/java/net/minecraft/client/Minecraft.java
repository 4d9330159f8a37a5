// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The client. The host constructs it (which makes it the instance), joins it to a world with
 * {@link #setLevel}, and drives it: {@link #tick}, {@link #renderFrame}, {@link #pressKey} and the
 * mouse calls, as the game loop and the input callbacks do. The window is 854x480 at GUI scale 2;
 * the host draws one frame per tick, so the frame rate is 20 and each frame is one whole tick
 * ({@link DeltaTracker#ONE}).
 */
public class Minecraft {
    private static Minecraft instance;

    @Nullable
    public LocalPlayer player;
    @Nullable
    public ClientLevel level;
    @Nullable
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final Window window = new Window(854, 480, 2, 60);
    private final RenderTarget mainRenderTarget = new RenderTarget(window.getWidth(), window.getHeight());
    private final TextureManager textureManager = new TextureManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private ResourceManager resourceManager = new MultiPackResourceManager(PackType.CLIENT_RESOURCES, List.of());
    @Nullable
    private Supplier<ResourceManager> reloader;
    @Nullable
    private ClientPacketListener connection;
    private boolean paused;
    private boolean reloadEnding;
    private double mouseX;
    private double mouseY;
    @Nullable
    private GuiGraphics lastHudGraphics;
    @Nullable
    private GuiGraphics lastScreenGraphics;
    private final List<PostChain> framePostEffects = new ArrayList<>();

    /** Makes this the client that {@link #getInstance} returns. */
    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    // ---- what the game code reads ----

    public Window getWindow() {
        return window;
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public DeltaTracker getTimer() {
        return DeltaTracker.ONE;
    }

    public int getFps() {
        return 20;
    }

    public boolean isPaused() {
        // Always false here, since nothing sets paused; the game pauses while a pausing screen is
        // open in single player.
        return paused;
    }

    @Nullable
    public ClientPacketListener getConnection() {
        return connection;
    }

    @Nullable

    /** Runs the task on the client thread, which is this one: at once. */
    public void execute(Runnable task) {
        task.run();
    }

    /**
     * Reloads the client resources: the resource manager becomes what the host's reloader gives;
     * on the next frame the open screen is initialised again, as the game's loading overlay does
     * when it ends.
     */
    public CompletableFuture<Void> reloadResourcePacks() {
        if (reloader != null) resourceManager = reloader.get();
        reloadEnding = true;
        // Already complete, unlike the game, whose reload finishes over later frames behind a
        // loading overlay.
        return CompletableFuture.completedFuture(null);
    }

    /**
     * Opens the screen (null closes the open one; with no world loaded the title screen opens
     * instead, as in the game). ScreenEvent.Opening comes first and may cancel or replace it; then
     * the old screen gets ScreenEvent.Closing and {@code removed()}; the new one is initialised at
     * the GUI-scaled window size, and every key mapping is released.
     */
    public void setScreen(@Nullable Screen newScreen) {
        // Unlike the game, a dead player with no screen gets no death screen here.
        if (newScreen == null && level == null) newScreen = new TitleScreen();
        Screen old = this.screen;
        if (newScreen != null) {
            ScreenEvent.Opening opening = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(old, newScreen));
            if (opening.isCanceled()) return;
            newScreen = opening.getNewScreen();
        }
        if (old != null && newScreen != old) {
            NeoForge.EVENT_BUS.post(new ScreenEvent.Closing(old));
            old.removed();
        }
        this.screen = newScreen;
        if (newScreen != null) {
            // Only the down state is cleared; the game's release of all mappings also drops their
            // pending clicks.
            for (KeyMapping mapping : options.getKeyMappings()) mapping.setDown(false);
            newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    // ---- host hooks ----

    /**
     * Joins the client to a world (or leaves it, with nulls): the level, the local player and the
     * connection. The camera follows the player from now on. (ClientPlayerNetworkEvent.LoggingIn is
     * the host's to post, once the client commands are registered, as at the game's login.)
     */
    public void setLevel(@Nullable ClientLevel level, @Nullable LocalPlayer player, @Nullable ClientPacketListener connection) {
        this.level = level;
        this.player = player;
        this.connection = connection;
        if (level != null && player != null) {
            gameRenderer.getMainCamera().setup(player, getTimer().getGameTimeDeltaPartialTick(true));
        } else {
            gameRenderer.getMainCamera().reset();
        }
    }

    /** What {@link #reloadResourcePacks} runs to get the reloaded resource manager. */
    public void setReloader(@Nullable Supplier<ResourceManager> reloader) {
        this.reloader = reloader;
    }

    /**
     * One client tick: ClientTickEvent.Pre; unless paused, the camera and the level (with its
     * entities) tick; the open screen ticks; ClientTickEvent.Post.
     */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (level != null && !paused) {
            gameRenderer.getMainCamera().tick();
            level.tick();
        }
        if (screen != null) screen.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /**
     * One frame. After a resource reload the open screen is first initialised again. In a world: the camera is put at the player's eye and ViewportEvent.
     * ComputeCameraAngles may turn it; RenderLevelStageEvent for each stage in order; the HUD
     * (RenderGuiEvent.Pre, then Post unless Pre was cancelled). Then the open screen is rendered,
     * followed by ScreenEvent.Render.Post. The GuiGraphics used are kept ({@link #getLastHudGraphics},
     * {@link #getLastScreenGraphics}).
     */
    public void renderFrame() {
        DeltaTracker delta = getTimer();
        float partialTick = delta.getGameTimeDeltaPartialTick(true);
        lastHudGraphics = null;
        lastScreenGraphics = null;
        framePostEffects.clear();
        if (reloadEnding) {
            reloadEnding = false;
            if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
        if (level != null && player != null) {
            Camera camera = gameRenderer.getMainCamera();
            camera.setup(player, partialTick);
            ViewportEvent.ComputeCameraAngles angles = NeoForge.EVENT_BUS.post(
                    new ViewportEvent.ComputeCameraAngles(gameRenderer, camera, partialTick, camera.getYRot(), camera.getXRot(), 0.0F));
            camera.setAnglesInternal(angles.getYaw(), angles.getPitch());
            PoseStack poseStack = new PoseStack();
            for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
                NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack, delta, camera));
            }
            GuiGraphics hud = new GuiGraphics(this);
            lastHudGraphics = hud;
            if (!NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(hud, delta)).isCanceled()) {
                NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(hud, delta));
            }
        }
        if (screen != null) {
            Screen rendered = screen;
            GuiGraphics graphics = new GuiGraphics(this);
            lastScreenGraphics = graphics;
            rendered.render(graphics, (int) mouseX, (int) mouseY, partialTick);
            NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(rendered, graphics, (int) mouseX, (int) mouseY, partialTick));
        }
    }

    /** The GuiGraphics the HUD was drawn with in the last frame (null if none was drawn). */
    @Nullable
    public GuiGraphics getLastHudGraphics() {
        return lastHudGraphics;
    }

    /** The post chains processed in the last frame, in order ({@link PostChain#process} adds itself). */
    public List<PostChain> getFramePostEffects() {
        return framePostEffects;
    }

    /** The GuiGraphics the open screen was drawn with in the last frame (null if none was open). */
    @Nullable
    public GuiGraphics getLastScreenGraphics() {
        return lastScreenGraphics;
    }

    /**
     * A key goes down. With a screen open: ScreenEvent.KeyPressed.Pre (cancel: the screen does not
     * see it), the screen's keyPressed, and KeyPressed.Post if the screen did not use the key.
     * Without a screen, the key mappings bound to the key go down and count a click.
     */
    public void pressKey(int keyCode) {
        if (screen != null) {
            Screen target = screen;
            // Scan code and modifiers are always 0 here, unlike the game's key callback.
            if (NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(target, keyCode, 0, 0)).isCanceled()) return;
            if (target.keyPressed(keyCode, 0, 0)) return;
            NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Post(target, keyCode, 0, 0));
            return;
        }
        press(InputConstants.Type.KEYSYM.getOrCreate(keyCode));
    }

    /** A key goes up: the key mappings bound to it are no longer down. */
    public void releaseKey(int keyCode) {
        release(InputConstants.Type.KEYSYM.getOrCreate(keyCode));
    }

    /** A mouse button goes down at (x, y) in GUI coordinates: to the open screen, else to the key mappings. */
    public boolean mouseClicked(double x, double y, int button) {
        mouseX = x;
        mouseY = y;
        if (screen != null) return screen.mouseClicked(x, y, button);
        press(InputConstants.Type.MOUSE.getOrCreate(button));
        return true;
    }

    public boolean mouseReleased(double x, double y, int button) {
        mouseX = x;
        mouseY = y;
        release(InputConstants.Type.MOUSE.getOrCreate(button));
        return screen != null && screen.mouseReleased(x, y, button);
    }

    /** The mouse moved to (x, y) with the button held, by (dragX, dragY). */
    public boolean mouseDragged(double x, double y, int button, double dragX, double dragY) {
        mouseX = x;
        mouseY = y;
        return screen != null && screen.mouseDragged(x, y, button, dragX, dragY);
    }

    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
        mouseX = x;
        mouseY = y;
        return screen != null && screen.mouseScrolled(x, y, scrollX, scrollY);
    }

    private void press(InputConstants.Key key) {
        for (KeyMapping mapping : options.getKeyMappings()) if (mapping.getKey().equals(key)) mapping.press();
    }

    private void release(InputConstants.Key key) {
        for (KeyMapping mapping : options.getKeyMappings()) if (mapping.getKey().equals(key)) mapping.setDown(false);
    }
}
