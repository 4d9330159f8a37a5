/*
 * A client-only floating text label at a fixed world position. The constructor picks a starting
 * scale. tick raises the age and shrinks the scale by 1% each step, and shouldRemove reports when
 * the age reaches the lifetime; TextParticleBuffer calls both. render draws the text facing the
 * camera, with a linear shrink and fade by age on top of the per-tick decay.
 */
package lannerix.lazyutilities.modules.elements.client.particle;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

@OnlyIn(Dist.CLIENT)
public class TextParticle {
    private final Component text;
    private final int color;
    private final int lifetime;
    private int age = 0;
    public final double x, y, z;
    private final float initialScale;
    private float currentScale;
    @Nullable
    private final Float customScale; // Полукастомный масштаб от пользователя

    public TextParticle(ClientLevel level, double x, double y, double z,
                        Component text, int color, int lifetime) {
        this(level, x, y, z, text, color, lifetime, null);
    }

    public TextParticle(ClientLevel level, double x, double y, double z,
                        Component text, int color, int lifetime,
                        @Nullable Float customScale) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.text = text;
        this.color = color;
        this.lifetime = lifetime;
        this.customScale = customScale;

        // Если задан кастомный масштаб - используем его, иначе случайный
        this.initialScale = customScale != null ? customScale : 0.5f + level.random.nextFloat() * 0.5f;
        this.currentScale = initialScale;
    }

    public void tick() {
        age++;
        // After n ticks the scale is initialScale * 0.99^n; for example, 1.0 becomes about 0.82
        // after 20 ticks.
        currentScale *= 0.99f; // Экспоненциальное уменьшение масштаба
    }

    public boolean shouldRemove() {
        // A lifetime of zero or less means removal at the first tick, because age is at least 1
        // after it.
        return age >= lifetime;
    }

    public void render(PoseStack poseStack, MultiBufferSource bufferSource, Camera camera) {
        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;
        Vec3 camPos = camera.getPosition();

        poseStack.pushPose();
        // Positions are made relative to the camera. Rotating by the camera and then by 180
        // degrees of yaw turns the text to face the viewer.
        poseStack.translate(x - camPos.x, y - camPos.y, z - camPos.z);
        poseStack.mulPose(camera.rotation());
        poseStack.mulPose(Axis.YP.rotationDegrees(180));

        // Применяем масштаб с учетом кастомного значения
        float scaleFactor = currentScale * (1 - (float)age / lifetime);
        // Negative x and y flip the font's coordinates, where y grows downward, so the text reads
        // upright. 0.025 makes one font pixel a fortieth of a block.
        poseStack.scale(-0.025f * scaleFactor, -0.025f * scaleFactor, 0.025f * scaleFactor);

        // At age 10 of 40 the alpha is (int)(0.75 * 255) = 191, shifted into the top byte. The
        // mask below throws away any alpha byte in color.
        int alpha = (int)((1 - (float)age / lifetime) * 255) << 24;
        int argb = alpha | (color & 0x00FFFFFF);

        // Depth testing and depth writes are switched off around the draw and switched back on
        // afterwards in reverse order.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);

        font.drawInBatch(
                text,
                0, 0,
                argb,
                true,
                poseStack.last().pose(),
                bufferSource,
                Font.DisplayMode.POLYGON_OFFSET,
                0,
                LightTexture.FULL_BRIGHT
        );

        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        // Matches pushPose above, so the caller's stack is unchanged for the next particle.
        poseStack.popPose();
    }
}
