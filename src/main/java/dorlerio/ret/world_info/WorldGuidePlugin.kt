package dorlerio.ret.world_info

import me.shedaniel.rei.api.client.plugins.REIClientPlugin
import me.shedaniel.rei.api.client.registry.category.CategoryRegistry
import me.shedaniel.rei.api.client.registry.display.DisplayRegistry

/**
 * The mod's rei_client entrypoint: registers the three categories and hands REI the displays computed
 * from the installed data.
 */
class WorldGuidePlugin : REIClientPlugin {
    override fun registerCategories(registry: CategoryRegistry) {
        registry.add(OreGenerationCategory())
        registry.add(LootCategory())
        registry.add(MobLootCategory())
    }

    override fun registerDisplays(registry: DisplayRegistry) {
        WorldDataScanner.scanOres().forEach(registry::add)
        WorldDataScanner.scanChestLoot().forEach(registry::add)
        // Mob loot needs both the loot tables and the item tags, since a table entry can name a
        // tag whose members become drops.
        MobLootRegistration.displays(WorldDataScanner.mobLootTables(), WorldDataScanner.mobItemTags()).forEach(registry::add)
    }
}
