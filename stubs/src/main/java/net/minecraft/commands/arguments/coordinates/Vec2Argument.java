// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec2;

/** Two numbers (x then z, or a pair such as two yaws). */
public class Vec2Argument implements ArgumentType<Vec2> {
    public static Vec2Argument vec2() {
        return new Vec2Argument();
    }

    public static Vec2 getVec2(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Vec2.class);
    }

    @Override
    public Vec2 parse(StringReader reader) throws CommandSyntaxException {
        // Only plain floats are read, whereas the game also accepts "~" relative values.
        float x = reader.readFloat();
        if (!reader.canRead() || reader.peek() != ' ')
            throw new CommandSyntaxException("Incomplete (expected 2 coordinates)", reader.getString(), reader.getCursor());
        reader.skip();
        return new Vec2(x, reader.readFloat());
    }
}
