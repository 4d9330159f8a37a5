// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.client.world.capabilites.entitypatch.player;

import net.minecraft.client.player.LocalPlayer;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/** The patch of the client's own player. */
public class LocalPlayerPatch extends PlayerPatch<LocalPlayer> {
    public LocalPlayerPatch(LocalPlayer original) {
        super(original);
    }
}
