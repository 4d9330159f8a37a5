package lannerix.lazyutilities.modules.elements.combat.handlers;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.modules.elements.registry.ElementsDataComponents;

public enum ElementsType implements StringRepresentable {
    PYRO("pyro"),
    HYDRO("hydro"),
    GEO("geo"),
    CRYO("cryo"),
    ELECTRO("electro"),
    PHYSICAL("physical");

    private final String name;
    /**
     * The codec uses the lowercase serialized names, so renaming a value's string breaks already
     * stored data.
     */
    public static final Codec<ElementsType> CODEC = StringRepresentable.fromEnum(ElementsType::values);
    public static final StreamCodec<ByteBuf, ElementsType> STREAM_CODEC;


    static {
        // Network names are capped at 16 bytes; an unknown name decodes to PHYSICAL instead of
        // failing.
        STREAM_CODEC = ByteBufCodecs.stringUtf8(16).map((name) -> {
            for (ElementsType type : ElementsType.values()) {
                if (type.getSerializedName().equals(name)) {
                    return type;
                }
            }
            return ElementsType.PHYSICAL;
        }, ElementsType::getSerializedName);
    }

    ElementsType(String name)
    {
        this.name = name;
    }

    @Override
    public @NotNull String getSerializedName()
    {
        return this.name;
    }

    @Nullable
    public static ElementsType parseElementsType(final String skillType) {
        return switch (skillType.toLowerCase(Locale.ROOT)) {
            case "cryo" -> CRYO;
            case "electro" -> ELECTRO;
            case "geo" -> GEO;
            case "hydro" -> HYDRO;
            case "pyro" -> PYRO;
            default -> null;
        };
    }

    //INTERACTION WITH ELEMENTS STUFF

    /**
     * Sets the elemental value of an ItemStack, if any previous value
     * existed, it gets overridden. it just sets it!, tries to be as simple
     * as possible
     * @param stack ItemStack to set the value on
     * @param element The element to set
     */
    public static void setElementalValue(ItemStack stack, ElementsType element) {
        // Replaces any element already on the stack.
        stack.set(ElementsDataComponents.ELEMENTAL_TYPE, element);
    }

    /**
     * Removes a present value, or fails silently if not present.
     * @param stack ItemStack to remove from
     */
    public static void removeElementalValue(ItemStack stack) {
        stack.remove(ElementsDataComponents.ELEMENTAL_TYPE);
    }
}
