// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** A single player: a name, @s (the source) or @p (the nearest player). */
public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    public static EntityArgument player() {
        return new EntityArgument();
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, Selector.class).findSinglePlayer(context.getSource());
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        // The argument is read up to the next space with no selector syntax, whereas the game
        // parses @a, @e, @r, brackets and UUIDs. Such text falls through to the name lookup here.
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        String text = reader.getString().substring(start, reader.getCursor());
        if (text.isEmpty()) throw new CommandSyntaxException("Expected a player", reader.getString(), start);
        return new Selector(text);
    }

    /** What was typed, resolved against the source when the command runs. */
    public record Selector(String text) {
        public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
            ServerPlayer found = switch (text) {
                case "@s" -> source.getPlayer();
                case "@p" -> source.getLevel().players().stream()
                        .min((a, b) -> Double.compare(a.position().distanceTo(source.getPosition()), b.position().distanceTo(source.getPosition())))
                        .orElse(null);
                default -> source.getServer() == null ? null : source.getServer().getPlayerList().getPlayerByName(text);
            };
            if (found == null) throw new CommandSyntaxException("No player was found");
            return found;
        }
    }
}
