package dorlerio.ret.world_info

import net.fabricmc.loader.api.ModContainer

/** Orders mod containers by mod id. */
internal class ModIdComparator : Comparator<ModContainer> {
    /**
     * Mod ids are compared as plain strings, so the order is case-sensitive.
     */
    override fun compare(a: ModContainer, b: ModContainer): Int = compareValues(a.metadata.id, b.metadata.id)
}
