/*
 * Adds or removes an element's namespaced string, such as "elements:pyro", in a "Tags" list inside
 * an item stack's compound. The public entry maps the element to its string and delegates; the
 * runner edits the list and writes the compound back onto the stack.
 */
package lannerix.lazyutilities.modules.elements.combat.handlers;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.modules.elements.combat.reactions.ElementalReactions;

public class ElementalTagHandler {

    public static void handleElementalTag(ItemStack itemStack, Action action, @NotNull ElementalReactions.Element element){

        // Every current Element constant has a case; default only yields null, in which case the
        // call does nothing.
        String tagValue = switch (element) {
            case PYRO -> "elements:pyro";
            case HYDRO -> "elements:hydro";
            case GEO -> "elements:geo";
            case CRYO -> "elements:cryo";
            case ELECTRO -> "elements:electro";
            default -> null;
        };

        if (tagValue != null) {
            handleElementalTagRunner(itemStack, action, tagValue);
        }
    }

    private static void handleElementalTagRunner(@NotNull ItemStack itemStack, @NotNull Action action, String tagValue){
        CompoundTag tag = itemStack.m_41784_();
        // 9 = lista, 8 = cadena
        ListTag tagList = tag.m_128425_("Tags", 9) ? tag.m_128437_("Tags", 8) : new ListTag();

        switch (action){
            case ADD -> {
                // Duplicates are skipped: adding the same element twice leaves one entry, and the
                // second call writes nothing back.
                if (!tagList.contains(StringTag.m_129297_(tagValue))) {
                    tagList.add(StringTag.m_129297_(tagValue));
                    tag.m_128365_("Tags", tagList);
                    itemStack.m_41751_(tag);
                }
            }
            case REMOVE -> {
                // Drops every entry whose m_7916_ value equals tagValue. An emptied list removes
                // the "Tags" key instead of leaving an empty list, and the compound is written
                // back even when nothing matched.
                tagList.removeIf(entry -> entry.m_7916_().equals(tagValue));
                if (tagList.isEmpty()) {
                    tag.m_128473_("Tags");
                }else{
                    tag.m_128365_("Tags", tagList);
                }

                itemStack.m_41751_(tag);
            }
        }

    }

    public enum Action{
        ADD, REMOVE
    }
}
