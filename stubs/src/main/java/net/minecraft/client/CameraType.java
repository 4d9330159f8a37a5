// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client;

/** The player's view: own eyes, behind the player, or in front looking back. */
public enum CameraType {
    FIRST_PERSON(true),
    THIRD_PERSON_BACK(false),
    THIRD_PERSON_FRONT(false);

    /**
     * No getter reads it here; the game's enum has isFirstPerson().
     */
    private final boolean firstPerson;

    CameraType(boolean firstPerson) {
        this.firstPerson = firstPerson;
    }
}
