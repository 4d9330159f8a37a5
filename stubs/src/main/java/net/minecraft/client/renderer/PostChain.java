// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.renderer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.shaders.Uniform;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * A post-processing chain read from its JSON (the location names the file, e.g.
 * {@code ns:shaders/post/x.json}): "targets" declares the extra targets, "passes" the passes in
 * order, each a program ("name") drawn from "intarget" into "outtarget" ("minecraft:main" is the
 * screen), with optional "uniforms" [{"name", "values"}] set on its program. A missing file, a
 * missing program, an unknown target or an undeclared uniform fails, as in the game. Nothing is
 * drawn: {@link #process} sets each pass's OutSize as the game does, counts, and tells the client
 * it ran in this frame.
 */
public class PostChain {
    private static final String MAIN_TARGET = "minecraft:main";

    private final RenderTarget screenTarget;
    private final ResourceLocation location;
    private final Map<String, RenderTarget> targets = new HashMap<>();
    private final List<RenderTarget> screenSizedTargets = new ArrayList<>();
    public final List<PostPass> passes = new ArrayList<>();
    private int screenWidth;
    private int screenHeight;
    private int processCount;
    private boolean closed;

    public PostChain(TextureManager textureManager, ResourceManager resourceManager, RenderTarget screenTarget, ResourceLocation location) throws IOException {
        this.screenTarget = screenTarget;
        this.location = location;
        this.screenWidth = screenTarget.viewWidth;
        this.screenHeight = screenTarget.viewHeight;
        Resource resource = resourceManager.getResource(location).orElseThrow(() -> new FileNotFoundException(location.toString()));
        JsonObject json;
        try (Reader reader = resource.openAsReader()) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Invalid " + location + ": " + e.getMessage(), e);
        }
        try {
            if (json.has("targets")) {
                for (JsonElement target : json.getAsJsonArray("targets")) addTarget(target);
            }
            if (json.has("passes")) {
                for (JsonElement pass : json.getAsJsonArray("passes")) addPass(resourceManager, pass.getAsJsonObject());
            }
        } catch (RuntimeException e) {
            throw new IOException("Invalid " + location + ": " + e.getMessage(), e);
        }
    }

    private void addTarget(JsonElement json) {
        if (json.isJsonPrimitive()) {
            RenderTarget target = new RenderTarget(screenWidth, screenHeight);
            targets.put(json.getAsString(), target);
            screenSizedTargets.add(target);
            return;
        }
        JsonObject object = json.getAsJsonObject();
        // Only targets with neither width nor height follow resizes here; the game also resizes
        // any target whose size equals the screen's.
        boolean screenSized = !object.has("width") && !object.has("height");
        int width = object.has("width") ? object.get("width").getAsInt() : screenWidth;
        int height = object.has("height") ? object.get("height").getAsInt() : screenHeight;
        RenderTarget target = new RenderTarget(width, height);
        targets.put(object.get("name").getAsString(), target);
        if (screenSized) screenSizedTargets.add(target);
    }

    private void addPass(ResourceManager resourceManager, JsonObject json) throws IOException {
        String program = json.get("name").getAsString();
        RenderTarget in = target(json, "intarget", "Input");
        RenderTarget out = target(json, "outtarget", "Output");
        EffectInstance effect = new EffectInstance(resourceManager, program);
        if (json.has("uniforms")) {
            for (JsonElement element : json.getAsJsonArray("uniforms")) {
                JsonObject uniformJson = element.getAsJsonObject();
                String name = uniformJson.get("name").getAsString();
                Uniform uniform = effect.getUniform(name);
                if (uniform == null) throw new IllegalArgumentException("Uniform '" + name + "' does not exist for '" + program + "'");
                JsonArray values = uniformJson.getAsJsonArray("values");
                float[] floats = new float[values.size()];
                for (int i = 0; i < floats.length; i++) floats[i] = values.get(i).getAsFloat();
                uniform.set(floats);
            }
        }
        passes.add(new PostPass(effect, in, out));
    }

    private RenderTarget target(JsonObject pass, String key, String what) {
        if (!pass.has(key)) throw new IllegalArgumentException("Missing " + key + " in pass '" + pass.get("name") + "'");
        String name = pass.get(key).getAsString();
        RenderTarget target = name.equals(MAIN_TARGET) ? screenTarget : targets.get(name);
        if (target == null) throw new IllegalArgumentException(what + " target '" + name + "' does not exist");
        return target;
    }

    /** Sizes the chain's screen-sized targets to the new screen size. */
    public void resize(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
        for (RenderTarget target : screenSizedTargets) target.resize(width, height);
    }

    /** Draws the passes; here it sets their OutSize, counts the call and notes it in the frame. */
    public void process(float partialTick) {
        for (PostPass pass : passes) {
            // Only OutSize is set and partialTick is ignored; the game's passes also set InSize,
            // ProjMat, ScreenSize and a Time built from partialTick.
            Uniform outSize = pass.getEffect().getUniform("OutSize");
            if (outSize != null) outSize.set((float) pass.outTarget.width, (float) pass.outTarget.height);
        }
        processCount++;
        Minecraft.getInstance().getFramePostEffects().add(this);
    }

    public void close() {
        // The game also frees its targets and empties the pass list.
        for (PostPass pass : passes) pass.close();
        closed = true;
    }

    public String getName() {
        return location.toString();
    }

    /** How many times {@link #process} ran. */
    public int getProcessCount() {
        return processCount;
    }

    public boolean isClosed() {
        return closed;
    }
}
