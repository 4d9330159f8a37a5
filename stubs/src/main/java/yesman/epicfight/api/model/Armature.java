// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.model;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.utils.math.OpenMatrix4f;

/** The skeleton of a model: a tree of joints, found by name. */
public class Armature {
    private final String name;
    private final Joint rootJoint;
    private final Map<String, Joint> jointByName = new LinkedHashMap<>();

    public Armature(String name, Joint rootJoint) {
        this.name = name;
        this.rootJoint = rootJoint;
        index(rootJoint);
    }

    private void index(Joint joint) {
        jointByName.put(joint.getName(), joint);
        joint.getSubJoints().forEach(this::index);
    }

    /**
     * A humanoid skeleton with Epic Fight's biped joint names (Root, Torso, Chest, Head, arms
     * down to Tool_R and Tool_L, legs); every joint sits at its parent's origin.
     */
    public static Armature biped() {
        int[] id = {0};
        java.util.function.Function<String, Joint> joint = n -> new Joint(n, id[0]++, new OpenMatrix4f());
        Joint root = joint.apply("Root");
        Joint thighR = joint.apply("Thigh_R");
        Joint thighL = joint.apply("Thigh_L");
        Joint torso = joint.apply("Torso");
        Joint chest = joint.apply("Chest");
        Joint shoulderR = joint.apply("Shoulder_R");
        Joint armR = joint.apply("Arm_R");
        Joint handR = joint.apply("Hand_R");
        Joint shoulderL = joint.apply("Shoulder_L");
        Joint armL = joint.apply("Arm_L");
        Joint handL = joint.apply("Hand_L");
        thighR.addSubJoints(joint.apply("Leg_R").addSubJoints(joint.apply("Knee_R")));
        thighL.addSubJoints(joint.apply("Leg_L").addSubJoints(joint.apply("Knee_L")));
        handR.addSubJoints(joint.apply("Tool_R"));
        handL.addSubJoints(joint.apply("Tool_L"));
        armR.addSubJoints(handR, joint.apply("Elbow_R"));
        armL.addSubJoints(handL, joint.apply("Elbow_L"));
        shoulderR.addSubJoints(armR);
        shoulderL.addSubJoints(armL);
        chest.addSubJoints(joint.apply("Head"), shoulderR, shoulderL);
        torso.addSubJoints(chest);
        root.addSubJoints(thighR, thighL, torso);
        return new Armature("biped", root);
    }

    @Nullable
    public Joint searchJointByName(String jointName) {
        return jointByName.get(jointName);
    }

    /**
     * Where the joint is in model space under the pose: from the root down to the joint, each
     * joint's local transform followed by its pose transform.
     */
    public OpenMatrix4f getBindedTransformFor(Pose pose, Joint joint) {
        OpenMatrix4f result = new OpenMatrix4f();
        for (Joint j = joint; j != null; j = j.getParent()) {
            result.mulFront(j.getLocalTransform().mulBack(pose.getOrDefaultTransform(j.getName())));
        }
        return result;
    }

    @Override
    public String toString() {
        return "Armature[" + name + "]";
    }
}
