// Stand-in for Shoulder Surfing, written from this project's callers.
package com.github.exopandora.shouldersurfing.api.model;

/** The camera perspectives, Shoulder Surfing's own among them. */
public enum Perspective {
    FIRST_PERSON,
    THIRD_PERSON_BACK,
    THIRD_PERSON_FRONT,
    SHOULDER_SURFING;

    private static Perspective current = FIRST_PERSON;

    /** The perspective the camera is in. */
    public static Perspective current() {
        return current;
    }
}
