// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.animation;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import yesman.epicfight.api.utils.math.OpenMatrix4f;

/** A bone of an armature: its place relative to its parent, and its children. */
public class Joint {
    private final String name;
    private final int id;
    private final OpenMatrix4f localTransform;
    private final List<Joint> subJoints = new ArrayList<>();
    @Nullable
    private Joint parent;

    public Joint(String name, int id, OpenMatrix4f localTransform) {
        this.name = name;
        this.id = id;
        this.localTransform = new OpenMatrix4f(localTransform);
    }

    public Joint addSubJoints(Joint... joints) {
        for (Joint joint : joints) {
            joint.parent = this;
            subJoints.add(joint);
        }
        return this;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public OpenMatrix4f getLocalTransform() {
        return new OpenMatrix4f(localTransform);
    }

    public List<Joint> getSubJoints() {
        return List.copyOf(subJoints);
    }

    @Nullable
    public Joint getParent() {
        return parent;
    }

    @Override
    public String toString() {
        return "Joint[" + name + "]";
    }
}
