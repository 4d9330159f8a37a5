/*
 * Client-side math for projecting world positions to screen coordinates, plus a debug printer and
 * guarded shader uniform setters. projectToScreen combines RenderSystem's current projection
 * matrix with a view matrix rebuilt from the main camera's rotation and position, divides by w,
 * and maps the result into 0..1 with y flipped so 0 is the top. The uniform setters write a value
 * only when the effect has a uniform of that name.
 */
package lannerix.lazyutilities.core.utilities.screen;

import com.github.exopandora.shouldersurfing.api.model.Perspective;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Objects;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class ScreenUtilities
{
	public static float getDeltaFrameTime()
	{
		// Reads the frame delta, in ticks, from the client timer.
		return Minecraft.getInstance().getTimer().getGameTimeDeltaTicks();
	}

	public static Vec3 projectToScreen(Vec3 worldPos)
	{
		Minecraft mc = Minecraft.getInstance();
		Camera camera = mc.gameRenderer.getMainCamera();

		Matrix4f viewMatrix = getViewMatrix(camera);
		Matrix4f projectionMatrix = RenderSystem.getProjectionMatrix();

		// Projection times view, so a point is moved into camera space first and projected second.
		Matrix4f viewProj = new Matrix4f(projectionMatrix).mul(viewMatrix);

		Vector4f pos = new Vector4f(
				(float)worldPos.x,
				(float)worldPos.y,
				(float)worldPos.z,
				1.0f
		);

		// w is 1 so the view translation applies; after the multiply w carries the perspective
		// depth.
		pos.mul(viewProj);

		// When w is 0 the divide is skipped and the raw clip coordinates are used.
		if (pos.w != 0)
		{
			pos.div(pos.w);
		}

		// Maps NDC -1..1 to 0..1: x -1 becomes 0, x 1 becomes 1; y is inverted, so NDC y 1 becomes
		// 0. z stays as NDC depth.
		float x = (pos.x * 0.5f + 0.5f);
		float y = 1.0f - (pos.y * 0.5f + 0.5f);

		return new Vec3(x, y, pos.z);
	}

	public static Vec2 projectToScreenNormalized(Vec3 worldPos)
	{
		Vec3 screenCoords = projectToScreen(worldPos);

		// projectToScreen already yields 0..1, so the values are used as they are.
		float normalizedX = (float)screenCoords.x;
		float normalizedY = (float)screenCoords.y;

		return new Vec2(normalizedX, normalizedY);
	}

	public static Matrix4f getViewMatrix(Camera camera)
	{
		Vec3 camPos = camera.getPosition();
		float pitch = camera.getXRot();
		float yaw = camera.getYRot();

		Matrix4f viewMatrix = new Matrix4f().identity();

		// Pitch is composed before yaw offset by half a turn, then the camera position is subtracted, turning
		// world space into camera space.
		viewMatrix.rotateX((float) Math.toRadians(pitch));
		viewMatrix.rotateY((float) Math.toRadians(yaw + 180.0f));

		viewMatrix.translate(
				(float)(-camPos.x),
				(float)(-camPos.y),
				(float)(-camPos.z)
		);

		return viewMatrix;
	}

	public static void debugProjection(Vec3 worldPos)
	{
		Minecraft mc = Minecraft.getInstance();
		Camera camera = mc.gameRenderer.getMainCamera();

		// Prints the camera state, the vector and distance to the point, and both projections to
		// standard output; each projection is recomputed from the current camera.
		System.out.println("=== DEBUG Projection ===");
		System.out.println("Tipo de perspectiva (camara): " + Perspective.current());
		System.out.println("World Pos: " + worldPos);
		System.out.println("Camera Pos: " + camera.getPosition());
		System.out.println("Camera Looking at: " + camera.getLookVector());

		Vec3 toPoint = worldPos.subtract(camera.getPosition());
		System.out.println("Vector to point: " + toPoint);
		System.out.println("Distance to point: " + toPoint.length());

		Vec3 s = ScreenUtilities.projectToScreen(worldPos);
		Vec2 s1 = ScreenUtilities.projectToScreenNormalized(worldPos);
		System.out.println("Resultado Final, X: " + s.x + " Y:" + s.y + " S:" + s.z);
		System.out.println("Resultado Final Normalizado, X: " + s1.x + " Y: " + s1.y);
		System.out.println("=== END DEBUG ===");
	}

	public static void setUniformSafe(EffectInstance effect, String name, float value)
	{
		// The uniform is looked up twice; the outer check is what skips missing names, so an
		// absent uniform is silently ignored.
		if (effect.getUniform(name) != null)
		{
			Objects.requireNonNull(effect.getUniform(name)).set(value);
		}
	}

	public static void setUniformSafe(EffectInstance effect, String name, int value)
	{
		if (effect.getUniform(name) != null)
		{
			Objects.requireNonNull(effect.getUniform(name)).set(value);
		}
	}

	public static void setUniformSafe(EffectInstance effect, String name, float[] values)
	{
		if (effect.getUniform(name) != null)
		{
			Objects.requireNonNull(effect.getUniform(name)).set(values);
		}
	}
}
