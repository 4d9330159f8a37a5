// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.animation;

import java.util.HashMap;
import java.util.Map;

import yesman.epicfight.api.utils.math.OpenMatrix4f;

/** The transform of each joint at one moment of an animation; a joint not in it stays put. */
public class Pose {
    private final Map<String, OpenMatrix4f> jointTransforms = new HashMap<>();

    public OpenMatrix4f getOrDefaultTransform(String jointName) {
        OpenMatrix4f transform = jointTransforms.get(jointName);
        return transform == null ? new OpenMatrix4f() : new OpenMatrix4f(transform);
    }
}
