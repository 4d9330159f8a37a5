// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    public final ClientLevel clientLevel;

    protected AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        // Spawns at origin, yaw 0; Minecraft uses the level spawn.
        super(level, BlockPos.ZERO, 0.0F, profile);
        this.clientLevel = level;
    }
}
