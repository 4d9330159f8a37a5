/*
 * Client-side overlay helpers: choosing the current frame of a texture sequence from world game
 * time, drawing a texture with a sine-pulsed alpha, and small drawing and formatting helpers.
 * Every animated method goes through getResourceLocation, which ties frames to game ticks (20 per
 * second), so animations advance only while a level exists and ticks. The pulsing methods save the
 * shader color, change only alpha around the render callback, then restore it.
 */
package lannerix.lazyutilities.core.utilities.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import lannerix.lazyutilities.core.exceptions.OutrangePacketException;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

import yesman.epicfight.client.gui.BattleModeGui;

public class OverlaysUtilities
{
	@OnlyIn(Dist.CLIENT)
	public static ResourceLocation getAnimatedTextures(ResourceLocation[] resourceArray, int fps)
	{
		Level level = Minecraft.getInstance().level;

		// Without a level or frames there is nothing to index, so the error texture is returned
		// and getResourceLocation is never reached.
		if(level == null || resourceArray.length == 0)
		{
			return ErrorCallback;
		}
		return getResourceLocation(resourceArray, fps, level);
	}

	@FunctionalInterface
	public interface AnimatedRenderCall
	{
		void render(ResourceLocation texture);
	}

	@OnlyIn(Dist.CLIENT)
	public static void runRenderAnimatedTextures(ResourceLocation[] resourceArray, int fps, AnimatedRenderCall renderCall)
	{
		Level level = Minecraft.getInstance().level;

		// Unlike getAnimatedTextures, this returns without calling the callback at all rather than
		// rendering the error texture.
		if (level == null || resourceArray.length == 0)
		{
			return;
		}

		ResourceLocation texture = getResourceLocation(resourceArray, fps, level);
		renderCall.render(texture);
	}

	@OnlyIn(Dist.CLIENT)
	public static void renderAlphaPulsedAnimatedTexture(
			ResourceLocation[] resourceArray, int fps,
			float minAlpha, float maxAlpha, float pulseSpeed,
			AnimatedRenderCall renderCall)
	{
		Minecraft mc = Minecraft.getInstance();
		Level level = mc.level;

		if (level == null || resourceArray.length == 0)
		{
			return;
		}

		ResourceLocation texture = getResourceLocation(resourceArray, fps, level);

		// Copies the current shader color so it can be restored after the callback.
		float[] prev = RenderSystem.getShaderColor().clone();

		float time = level.getGameTime() * pulseSpeed;
		// sin gives -1..1; adding 1 and halving maps it to 0..1, e.g. sin 0 gives 0.5.
		float pulse = (float) ((Math.sin(time) + 1) * 0.5);

		// Linear interpolation between the bounds: min 0.2, max 1.0 and pulse 0.5 give alpha 0.6.
		float alpha = minAlpha + (maxAlpha - minAlpha) * pulse;

		RenderSystem.setShaderColor(prev[0], prev[1], prev[2], alpha);

		renderCall.render(texture);

		// Restores the saved alpha; without this, every later draw would inherit the pulsed
		// transparency.
		RenderSystem.setShaderColor(prev[0], prev[1], prev[2], prev[3]);
	}

	@OnlyIn(Dist.CLIENT)
	public static void renderAlphaPulsedTexture(
			ResourceLocation texture, float minAlpha, float maxAlpha,
			float pulseSpeed, AnimatedRenderCall renderCall)
	{
		Minecraft mc = Minecraft.getInstance();
		Level level = mc.level;

		if (level == null)
		{
			return;
		}

		float[] prev = RenderSystem.getShaderColor().clone();

		float time = level.getGameTime() * pulseSpeed;
		float pulse = (float) ((Math.sin(time) + 1) * 0.5);

		float alpha = minAlpha + (maxAlpha - minAlpha) * pulse;

		RenderSystem.setShaderColor(prev[0], prev[1], prev[2], alpha);

		renderCall.render(texture);

		RenderSystem.setShaderColor(prev[0], prev[1], prev[2], prev[3]);
	}

	@OnlyIn(Dist.CLIENT)
	private static ResourceLocation getResourceLocation(ResourceLocation[] resourceArray, int fps, Level level)
	{
		// Frames are chosen from whole game ticks, of which there are 20 per second, so higher
		// rates are rejected with an exception.
		if(fps > 20)
		{
			throw new OutrangePacketException("For level-dependent animations, the package's FPS cannot exceed the number of system evaluations!");
		}

		// Example: 4 frames at 10 fps give 2 ticks per frame and an 8-tick cycle; game time 13
		// gives 13 % 8 = 5, so frame 2.
		double ticksPerFrame = 20.0 / (double) fps;
		double totalTicks = (double) resourceArray.length * ticksPerFrame;
		double ticks = level.getGameTime() % totalTicks;

		int frame = (int)(ticks / ticksPerFrame);
		return ExecutionStatement.getOrDefault(ExecutionStatement.ErrorPolicy.IGNORE_ERROR, () ->  resourceArray[frame], ErrorCallback);
	}

	/**
	 * Returned by getAnimatedTextures when there is no level or the frame array is empty, and
	 * passed as the default when indexing the frame array.
	 */
	private static final ResourceLocation ErrorCallback = ResourceLocation.fromNamespaceAndPath("lazy_utilities","textures/gui/fatal_error_callback.png");

	@OnlyIn(Dist.CLIENT)
	public static void renderDefaultImagen(ResourceLocation texture, int x, int y, GuiGraphics guiGraphics)
	{
		// Draws the whole texture at (x, y) as a 24x24 quad from UV 0,0, assuming a 24x24 source
		// image.
		guiGraphics.blit(texture, x, y, 24, 24, 0.0F, 0.0F, 24, 24, 24, 24);
	}

	@OnlyIn(Dist.CLIENT)
	public static void renderTextCentered(BattleModeGui gui, GuiGraphics guiGraphics, String text, int x, int y)
	{
		int textWidth = gui.getFont().width(text);
		// Shifts left by half the width, rounded down: width 31 at x 100 starts at 85; drawn white
		// with a shadow.
		guiGraphics.drawString(gui.getFont(), text, x - textWidth / 2, y, 0xFFFFFF, true);
	}

	@OnlyIn(Dist.CLIENT)
	public static String formatBuffTime(int tickToSeconds)
	{
		// Converts ticks to whole seconds and pads single digits with a space: 200 ticks gives "10
		// s", 100 gives " 5 s".
		int seconds = tickToSeconds / 20;
		return (seconds > 9) ? seconds + " s" : " " + seconds + " s";
	}
}
