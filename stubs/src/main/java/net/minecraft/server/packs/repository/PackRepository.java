// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.packs.PackResources;

import org.jetbrains.annotations.Nullable;

/**
 * The packs its sources offer, by id, and the selected ones in order: the first is at the bottom,
 * a later pack hides the same file of an earlier one.
 */
public class PackRepository {
    private final List<RepositorySource> sources;
    private Map<String, Pack> available = Map.of();
    private List<Pack> selected = List.of();

    public PackRepository(RepositorySource... sources) {
        this.sources = List.of(sources);
    }

    /**
     * Asks every source for its packs again; the selected packs that are still offered stay
     * selected, and every required pack is selected at its default position.
     */
    public void reload() {
        List<String> previous = getSelectedIds();
        Map<String, Pack> found = new LinkedHashMap<>();
        for (RepositorySource source : sources) source.loadPacks(pack -> found.put(pack.getId(), pack));
        available = found;
        rebuildSelected(previous);
    }

    /** Selects the given packs in that order (unknown ids are dropped), plus the required ones. */
    public void setSelected(Collection<String> ids) {
        rebuildSelected(ids);
    }

    @Nullable
    public Pack getPack(String id) {
        return available.get(id);
    }

    /** The selected ids, bottom first. */
    public List<String> getSelectedIds() {
        return selected.stream().map(Pack::getId).toList();
    }

    /** Opens every selected pack, bottom first. */
    public List<PackResources> openAllSelected() {
        return selected.stream().map(Pack::open).toList();
    }

    private void rebuildSelected(Collection<String> ids) {
        List<Pack> packs = new ArrayList<>();
        for (String id : ids) {
            Pack pack = available.get(id);
            if (pack != null && !packs.contains(pack)) packs.add(pack);
        }
        for (Pack pack : available.values()) {
            if (pack.isRequired() && !packs.contains(pack)) insert(packs, pack);
        }
        selected = List.copyOf(packs);
    }

    /**
     * Puts a pack at its default position: a fixed pack at the very top (or just above the fixed
     * packs at the bottom), a movable one below the fixed packs at the top (or above those at the
     * bottom).
     */
    private static void insert(List<Pack> packs, Pack pack) {
        // A fixed top pack goes to the very top here, unlike Minecraft's Position.insert, which
        // puts it below the fixed top packs already there.
        if (pack.getDefaultPosition() == Pack.Position.TOP) {
            int index = packs.size();
            if (!pack.isFixedPosition()) {
                while (index > 0 && isFixedAt(packs.get(index - 1), Pack.Position.TOP)) index--;
            }
            packs.add(index, pack);
        } else {
            int index = 0;
            while (index < packs.size() && isFixedAt(packs.get(index), Pack.Position.BOTTOM)) index++;
            packs.add(index, pack);
        }
    }

    private static boolean isFixedAt(Pack pack, Pack.Position position) {
        return pack.isFixedPosition() && pack.getDefaultPosition() == position;
    }
}
