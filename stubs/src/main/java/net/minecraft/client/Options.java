// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import org.jetbrains.annotations.Nullable;

/** The player's settings: the key mappings (the game's and the mods') and the camera type. */
public class Options {
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, "key.categories.gameplay");
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, "key.categories.gameplay");
    /**
     * Only attack and use here; the game's list holds all of its own key mappings.
     */
    private final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyAttack, keyUse));
    private CameraType cameraType = CameraType.FIRST_PERSON;

    /** Every key mapping, the game's first, then the mods' in the order they were added. */
    public List<KeyMapping> getKeyMappings() {
        return Collections.unmodifiableList(keyMappings);
    }

    /** The mapping of that name (e.g. "key.use"), or null. */
    @Nullable
    public KeyMapping findKeyMapping(String name) {
        for (KeyMapping mapping : keyMappings) if (mapping.getName().equals(name)) return mapping;
        return null;
    }

    /** Adds the mods' mappings (those registered on RegisterKeyMappingsEvent). */
    public void addKeyMappings(Collection<KeyMapping> mappings) {
        keyMappings.addAll(mappings);
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
