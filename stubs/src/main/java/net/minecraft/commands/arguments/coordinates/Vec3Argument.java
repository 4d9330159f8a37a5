// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

/**
 * Three coordinates; "~" makes one relative to the source's position. The project asks for no
 * block centring, so whole numbers are taken as typed.
 */
public class Vec3Argument implements ArgumentType<Vec3Argument.Coordinates> {
    /**
     * The flag is dropped, so vec3(true) behaves like vec3(false), unlike the game.
     */
    public static Vec3Argument vec3(boolean centerCorrect) {
        return new Vec3Argument();
    }

    public static Vec3 getVec3(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).getPosition(context.getSource());
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        double[] values = new double[3];
        boolean[] relative = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ')
                    throw new CommandSyntaxException("Incomplete (expected 3 coordinates)", reader.getString(), reader.getCursor());
                reader.skip();
            }
            // Only "~" is handled, whereas the game also accepts "^" local coordinates, which this
            // stub does not parse.
            if (reader.canRead() && reader.peek() == '~') {
                relative[i] = true;
                reader.skip();
                values[i] = reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0.0;
            } else {
                values[i] = reader.readDouble();
            }
        }
        return new Coordinates(values, relative);
    }

    public record Coordinates(double[] values, boolean[] relative) {
        public Vec3 getPosition(CommandSourceStack source) {
            Vec3 origin = source.getPosition();
            double[] base = {origin.x, origin.y, origin.z};
            double[] out = new double[3];
            for (int i = 0; i < 3; i++) out[i] = relative[i] ? base[i] + values[i] : values[i];
            return new Vec3(out[0], out[1], out[2]);
        }
    }
}
