/*
 * Client runner that turns the four scan lists into a readable summary and writes it into the
 * description of the lzm_epicfight mod. It also keeps a four-line raw summary in a static list.
 */
package lannerix.lazyutilities.modules.epicfight.runner.reader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.IModInfo;

public class LegacyRunnerClient extends LegacyRunnerBase {
    // Summary lines of the last scan, one per addon category
    public static final List<String> Addons_Loader = new ArrayList<>();

    @Override
    protected void onProcessComplete(
            List<String> knownAddons,
            List<String> detectedAddons,
            List<String> invalidAddons,
            List<String> disabledAddons
    ) {
        StringBuilder descriptionBuilder = new StringBuilder();
        descriptionBuilder.append("Requests for legacy runners...\n");
        descriptionBuilder.append("Current status of files in folder\n")
                .append("\n");

        // Each section appears only when its list is non-empty, as a heading, one "- " line per
        // entry and a blank line; invalid entries get a fixed reason appended.
        if (!knownAddons.isEmpty()) {
            descriptionBuilder.append("Known Addons:\n");
            for (String addon : knownAddons) {
                descriptionBuilder.append("- ").append(addon).append("\n");
            }
            descriptionBuilder.append("\n");
        }

        if (!detectedAddons.isEmpty()) {
            descriptionBuilder.append("Detected Addons:\n");
            for (String addon : detectedAddons) {
                descriptionBuilder.append("- ").append(addon).append("\n");
            }
            descriptionBuilder.append("\n");
        }

        if (!invalidAddons.isEmpty()) {
            descriptionBuilder.append("Invalid Addons:\n");
            for (String addon : invalidAddons) {
                descriptionBuilder.append("- ").append(addon).append(": Invalid structure or missing modId\n");
            }
            descriptionBuilder.append("\n");
        }

        if (!disabledAddons.isEmpty()) {
            descriptionBuilder.append("Disabled Addons:\n");
            for (String addon : disabledAddons) {
                descriptionBuilder.append("- ").append(addon).append("\n");
            }
            descriptionBuilder.append("\n");
        }

        // Trimming drops the trailing blank line. A scan with only a detected foo yields the two
        // header lines, a blank line, "Detected Addons:" and "- foo".
        updateModDescription(descriptionBuilder.toString().trim());

        // Raw summary lists
        Addons_Loader.clear();
        Addons_Loader.add("Known Addons: " + knownAddons);
        Addons_Loader.add("Detected Addons: " + detectedAddons);
        Addons_Loader.add("Invalid Addons: " + invalidAddons);
        Addons_Loader.add("Disabled Addons: " + disabledAddons);

        StringBuilder loaderString = new StringBuilder();
        for (String entry : Addons_Loader) {
            loaderString.append(entry).append("\n");
        }

    }

    // Overwrites the mod's description through reflection
    private void updateModDescription(String newDescription) {
        try {
            ModList modList = ModList.get();
            Optional<? extends ModContainer> modContainer = modList.getModContainerById("lzm_epicfight");

            if (modContainer.isPresent()) {
                ModContainer container = modContainer.get();
                IModInfo modInfo = container.getModInfo();

                // getDeclaredField looks only at the runtime class of the mod info object. If the
                // mod is absent, nothing happens. If that class declares no description field, the
                // exception is printed and the description stays as it was.
                Field descriptionField = modInfo.getClass().getDeclaredField("description");
                descriptionField.setAccessible(true);

                descriptionField.set(modInfo, newDescription);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
