// Stand-in for Minecraft, written from this project's callers.
package com.mojang.blaze3d.shaders;

import java.util.Arrays;

/**
 * One uniform a shader program declares: an int or a float uniform (matrices are floats) of a fixed
 * count; it keeps the values set on it. Setting an int uniform with floats, or the other way round,
 * fails, as the game's would (it has no storage of that kind).
 */
public class Uniform {
    private final String name;
    private final String type;
    private final int count;
    private final int[] intValues;
    private final float[] floatValues;

    public Uniform(String name, String type, int count) {
        this.name = name;
        this.type = type;
        this.count = count;
        boolean isInt = type.equals("int");
        this.intValues = isInt ? new int[count] : null;
        this.floatValues = isInt ? null : new float[count];
    }

    public String getName() {
        return name;
    }

    /** The type as the program declares it: "int", "float", "matrix4x4" ... */
    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public void set(float x) {
        floats(1)[0] = x;
    }

    public void set(float x, float y) {
        float[] v = floats(2);
        v[0] = x;
        v[1] = y;
    }

    public void set(float x, float y, float z) {
        float[] v = floats(3);
        v[0] = x;
        v[1] = y;
        v[2] = z;
    }

    public void set(float x, float y, float z, float w) {
        float[] v = floats(4);
        v[0] = x;
        v[1] = y;
        v[2] = z;
        v[3] = w;
    }

    public void set(float[] values) {
        System.arraycopy(values, 0, floats(values.length), 0, values.length);
    }

    public void set(int x) {
        ints(1)[0] = x;
    }

    public void set(int x, int y) {
        int[] v = ints(2);
        v[0] = x;
        v[1] = y;
    }

    public void set(int x, int y, int z) {
        int[] v = ints(3);
        v[0] = x;
        v[1] = y;
        v[2] = z;
    }

    public void set(int x, int y, int z, int w) {
        int[] v = ints(4);
        v[0] = x;
        v[1] = y;
        v[2] = z;
        v[3] = w;
    }

    /** A copy of the float values, or null for an int uniform. */
    public float[] getFloatValues() {
        return floatValues == null ? null : floatValues.clone();
    }

    /** A copy of the int values, or null for a float uniform. */
    public int[] getIntValues() {
        return intValues == null ? null : intValues.clone();
    }

    private float[] floats(int needed) {
        if (floatValues == null) throw new IllegalStateException("Uniform '" + name + "' is of type " + type + " and holds no float values");
        if (needed > count) throw new IllegalArgumentException(needed + " values for uniform '" + name + "' of count " + count);
        return floatValues;
    }

    private int[] ints(int needed) {
        if (intValues == null) throw new IllegalStateException("Uniform '" + name + "' is of type " + type + " and holds no int values");
        if (needed > count) throw new IllegalArgumentException(needed + " values for uniform '" + name + "' of count " + count);
        return intValues;
    }

    @Override
    public String toString() {
        return name + "=" + (intValues != null ? Arrays.toString(intValues) : Arrays.toString(floatValues));
    }
}
