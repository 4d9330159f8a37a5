// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The player of this client; each tick its movement input is posted as MovementInputUpdateEvent. */
public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;
    public Input input = new Input();

    public LocalPlayer(ClientLevel level, GameProfile profile, ClientPacketListener connection) {
        super(level, profile);
        this.connection = connection;
    }

    @Override
    public void tick() {
        // The input is never read from the keys here.
        NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, input));
        super.tick();
    }
}
