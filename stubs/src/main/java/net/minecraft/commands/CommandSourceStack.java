// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** Who runs a command, where, with what permission level; it keeps the feedback it was sent. */
public class CommandSourceStack {
    @Nullable
    private final Entity entity;
    private final Vec3 position;
    private final Level level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    @Nullable
    private final MinecraftServer server;
    private final List<Component> messages = new ArrayList<>();
    private final List<Component> failures = new ArrayList<>();

    public CommandSourceStack(@Nullable Entity entity, Vec3 position, Level level, int permissionLevel, String textName, Component displayName, @Nullable MinecraftServer server) {
        this.entity = entity;
        this.position = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /**
     * The allowLogging flag is ignored and the message is only recorded, whereas the game can also
     * broadcast logged feedback to operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        messages.add(message.get());
    }

    public void sendFailure(Component message) {
        failures.add(message);
        messages.add(message);
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    /** Everything sent to this source, feedback and failures, in order. */
    public List<Component> getMessages() {
        return messages;
    }

    @Nullable
    public MinecraftServer getServer() {
        return server;
    }

    @Nullable
    public Entity getEntity() {
        return entity;
    }

    @Nullable
    public ServerPlayer getPlayer() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    /**
     * The level is stored as a plain Level and cast here, so a level that is not a ServerLevel
     * throws ClassCastException, unlike the game, which holds a ServerLevel.
     */
    public ServerLevel getLevel() {
        return (ServerLevel) level;
    }

    public Vec3 getPosition() {
        return position;
    }

    public Component getDisplayName() {
        return displayName;
    }
}
