// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.renderer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;

import org.jetbrains.annotations.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * A shader program of a post pass, read from {@code assets/<ns>/shaders/program/<name>.json}: its
 * "uniforms" ({"name", "type", "count", "values"}) become the uniforms it has. The vertex and
 * fragment shader files are not read.
 */
public class EffectInstance {
    private final String name;
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();
    private boolean closed;

    public EffectInstance(ResourceManager resourceManager, String name) throws IOException {
        this.name = name;
        ResourceLocation id = ResourceLocation.parse(name);
        ResourceLocation file = id.withPath("shaders/program/" + id.getPath() + ".json");
        Resource resource = resourceManager.getResource(file).orElseThrow(() -> new FileNotFoundException(file.toString()));
        try (Reader reader = resource.openAsReader()) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            if (json.has("uniforms")) {
                for (JsonElement element : json.getAsJsonArray("uniforms")) readUniform(element.getAsJsonObject());
            }
        } catch (RuntimeException e) {
            throw new IOException("Invalid " + file + ": " + e.getMessage(), e);
        }
    }

    private void readUniform(JsonObject json) {
        String uniformName = json.get("name").getAsString();
        String type = json.get("type").getAsString();
        int count = json.get("count").getAsInt();
        JsonArray values = json.getAsJsonArray("values");
        if (values.size() != count && values.size() != 1)
            throw new IllegalArgumentException("Invalid amount of values specified for uniform '" + uniformName + "' (expected " + count + ", found " + values.size() + ")");
        Uniform uniform = new Uniform(uniformName, type, count);
        if (type.equals("int")) {
            int[] initial = new int[count];
            for (int i = 0; i < count; i++) initial[i] = values.get(values.size() == 1 ? 0 : i).getAsInt();
            setInts(uniform, initial);
        } else {
            float[] initial = new float[count];
            for (int i = 0; i < count; i++) initial[i] = values.get(values.size() == 1 ? 0 : i).getAsFloat();
            uniform.set(initial);
        }
        uniforms.put(uniformName, uniform);
    }

    /** An int uniform holds one to four values. */
    private static void setInts(Uniform uniform, int[] values) {
        switch (values.length) {
            case 1 -> uniform.set(values[0]);
            case 2 -> uniform.set(values[0], values[1]);
            case 3 -> uniform.set(values[0], values[1], values[2]);
            case 4 -> uniform.set(values[0], values[1], values[2], values[3]);
            default -> throw new IllegalArgumentException("An int uniform holds 1 to 4 values, not " + values.length);
        }
    }

    public String getName() {
        return name;
    }

    /** The uniform the program declares under that name, or null. */
    @Nullable
    public Uniform getUniform(String name) {
        return uniforms.get(name);
    }

    /** Every uniform the program declares, by name. */
    public Map<String, Uniform> getUniforms() {
        return Collections.unmodifiableMap(uniforms);
    }

    /**
     * Only marks the instance closed; in Minecraft, closing also releases the GL program and its
     * uniforms.
     */
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
