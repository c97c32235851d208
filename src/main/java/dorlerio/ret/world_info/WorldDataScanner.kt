/*
 * Builds one shared index of the JSON resources found under each mod's data folder: configured and
 * placed world-gen features, loot tables and item tags. scanOres joins each placed feature to its
 * ore definition, read from the index or from a built-in vanilla table. It reads a height range
 * and a frequency from the placement list and emits one deduplicated display per block that has an
 * item. scanChestLoot flattens every chests/ loot table through nested entries, item tags and
 * referenced tables into item count ranges, then labels each table with a location and area. The
 * index is built lazily once, and every public call reads that same instance.
 */
package dorlerio.ret.world_info

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2960
import net.minecraft.class_7923
import org.slf4j.LoggerFactory
import java.nio.file.Files
import java.nio.file.Path

object WorldDataScanner {
    private val logger = LoggerFactory.getLogger("Ozzz REI World Guide")
    /**
     * Kotlin's default lazy is synchronized, so DataIndexLoader runs at most once, on the first
     * call to any scan or accessor. Later calls reuse the same maps rather than walking the mod
     * files again.
     */
    private val index: DataIndex by lazy(DataIndexLoader)

    /** All indexed loot tables, keyed by resource id. */
    fun mobLootTables(): Map<String, JsonObject> = index.lootTables

    /** All indexed item tags, keyed by resource id. */
    fun mobItemTags(): Map<String, JsonObject> = index.itemTags

    /**
     * Result order follows placed-feature ids sorted as strings. Any placed feature whose ore,
     * height_range modifier or height cannot be resolved is skipped without a log entry.
     */
    fun scanOres(): List<OreGenerationDisplay> {
        val configured = linkedMapOf<String, ConfiguredOre>()
        index.configuredFeatures.forEach { (id, json) ->
            parseConfiguredOre(id, json)?.let { configured[id] = it }
        }
        // Ores parsed from installed JSON come first and win. The vanilla table only fills ids
        // that were absent, or whose JSON was not an ore feature this parser accepts.
        vanillaConfiguredOres().forEach { (id, ore) -> configured.putIfAbsent(id, ore) }

        val result = mutableListOf<OreGenerationDisplay>()
        val seen = mutableSetOf<String>()
        // Sorting the placed features makes the output order independent of the order in which
        // mods were scanned.
        index.placedFeatures.toSortedMap().forEach { (placedId, json) ->
            val featureId = json.get("feature") ?: return@forEach
            // The feature reference is either a string id, normalized and looked up in the merged
            // ore map, or an inline object. An inline object is parsed under the id
            // "<placedId>#inline", and that text also feeds the dimension hints.
            val ore = when {
                featureId.isJsonPrimitive && featureId.asJsonPrimitive.isString -> {
                    configured[normalizeId(featureId.asString)] ?: return@forEach
                }
                featureId.isJsonObject -> {
                    parseConfiguredOre("$placedId#inline", featureId.asJsonObject) ?: return@forEach
                }
                else -> return@forEach
            }
            val placement = json.arrayOrNull("placement") ?: return@forEach
            // Only the first modifier whose type ends in ":height_range" is used. A bare
            // "height_range" without a namespace does not match, and a placed feature with no such
            // modifier yields nothing.
            val height = placement.firstOrNull {
                it.isJsonObject && it.asJsonObject.string("type").endsWith(":height_range")
            }?.asJsonObject ?: return@forEach
            val heightRange = parseHeightRange(height.get("height"), ore.dimension) ?: return@forEach
            // The pair holds the frequency text and whether that text came from a rarity filter
            // (true) or from a count (false).
            val generation = parseFrequency(placement)

            ore.blocks.forEach { blockId ->
                val item = findItem(blockId) ?: return@forEach
                // The key covers every displayed field except the item stack itself. Two placed
                // features that give the same block identical stats therefore produce one display.
                val key = "$blockId|${heightRange.min}|${heightRange.max}|${ore.dimension}|" +
                    "${ore.veinSize}|${generation.first}|${generation.second}"
                if (seen.add(key)) {
                    result += OreGenerationDisplay(
                        ore = class_1799(item),
                        minY = heightRange.min,
                        maxY = heightRange.max,
                        dimension = ore.dimension,
                        veinSize = ore.veinSize,
                        frequency = generation.first,
                        rarity = generation.second,
                    )
                }
            }
        }
        logger.info("Registered {} ore generation displays from installed data", result.size)
        return result
    }

    /**
     * Only tables whose path after the colon starts with "chests/" are used, visited in sorted id
     * order. For example, "minecraft:chests/simple_dungeon" is included and
     * "minecraft:entities/zombie" is not.
     */
    fun scanChestLoot(): List<LootDisplay> {
        val result = mutableListOf<LootDisplay>()
        index.lootTables.keys
            .filter { it.substringAfter(':').startsWith("chests/") }
            .sorted()
            .forEach { tableId ->
                val entries = linkedMapOf<String, CountRange>()
                // A fresh visiting set per table means cycle detection only spans the chain of
                // tables nested inside this one table.
                collectLootTable(tableId, entries, mutableSetOf())
                val source = describeLootTable(tableId)
                // Items are emitted sorted by id. Ids that findItem cannot resolve are dropped, so
                // a table can contribute no displays at all.
                entries.toSortedMap().forEach { (itemId, range) ->
                    val item = findItem(itemId) ?: return@forEach
                    result += LootDisplay(
                        item = class_1799(item),
                        lootTableId = tableId,
                        locationName = source.location,
                        lootArea = source.area,
                        minCount = range.min,
                        maxCount = range.max,
                    )
                }
            }
        logger.info("Registered {} chest loot displays from installed data", result.size)
        return result
    }

    /**
     * Mods are visited in the order ModIdComparator gives, which fixes the order in which their
     * files reach the single DataIndex filled here.
     */
    internal fun loadDataIndex(): DataIndex {
        val result = DataIndex()
        FabricLoader.getInstance().allMods
            .sortedWith(ModIdComparator())
            .forEach { container ->
                val dataRoot = container.findPath("data").orElse(null) ?: return@forEach
                // The walk stream holds open directory handles, so it is closed in finally. An
                // exception while filtering or indexing one mod is logged, stops that mod's
                // remaining files, and lets the other mods continue.
                val paths = Files.walk(dataRoot)
                try {
                    paths.filter(JsonFileFilter)
                        .forEach(JsonFileIndexer(dataRoot, result))
                } catch (error: Exception) {
                    logger.warn("Could not scan data resources from {}", container.metadata.id, error)
                } finally {
                    paths.close()
                }
            }
        logger.info(
            "Scanned installed data: {} configured features, {} placed features, " +
                "{} loot tables, {} item tags",
            result.configuredFeatures.size,
            result.placedFeatures.size,
            result.lootTables.size,
            result.itemTags.size,
        )
        return result
    }

    /**
     * Maps a file to an id from its path relative to the data root. For example,
     * minecraft/worldgen/placed_feature/ore_iron.json gives "minecraft:ore_iron" in
     * placedFeatures, and minecraft/loot_tables/chests/igloo_chest.json gives
     * "minecraft:chests/igloo_chest" in lootTables.
     */
    internal fun indexJson(root: Path, path: Path, index: DataIndex) {
        val parts = root.relativize(path).map { it.toString() }
        // At least a namespace, a category folder and a file name are needed. Shorter paths are
        // ignored.
        if (parts.size < 3) return
        val namespace = parts[0]
        val target: MutableMap<String, JsonObject>
        val idStart: Int
        when {
            parts.size >= 4 && parts[1] == "worldgen" && parts[2] == "configured_feature" -> {
                target = index.configuredFeatures
                idStart = 3
            }
            parts.size >= 4 && parts[1] == "worldgen" && parts[2] == "placed_feature" -> {
                target = index.placedFeatures
                idStart = 3
            }
            // Loot table ids keep everything after the category folder, including subfolders such
            // as "chests/", which is why idStart is 2 here.
            parts[1] == "loot_tables" -> {
                target = index.lootTables
                idStart = 2
            }
            // Both the "items" and "item" tag folder names go into the same map.
            parts.size >= 4 && parts[1] == "tags" && (parts[2] == "items" || parts[2] == "item") -> {
                target = index.itemTags
                idStart = 3
            }
            else -> return
        }
        val resourcePath = parts.subList(idStart, parts.size).joinToString("/")
            .removeSuffix(".json")
        try {
            Files.newBufferedReader(path).use { reader ->
                val element = JsonParser.parseReader(reader)
                // Only object roots are stored, and arrays or primitives are ignored. A second
                // file with the same id replaces the earlier entry.
                if (element.isJsonObject) {
                    target["$namespace:$resourcePath"] = element.asJsonObject
                }
            }
        } catch (error: Exception) {
            // Parse or read errors are logged at debug level only, and the file is skipped.
            logger.debug("Skipping unreadable JSON resource {}", path, error)
        }
    }

    /**
     * Accepts only features whose type is exactly "minecraft:ore" or "minecraft:scattered_ore" and
     * that have config.targets. It returns null when no target names a block state.
     */
    private fun parseConfiguredOre(id: String, json: JsonObject): ConfiguredOre? {
        val type = json.string("type")
        if (type != "minecraft:ore" && type != "minecraft:scattered_ore") return null
        val config = json.objectOrNull("config") ?: return null
        val targets = config.arrayOrNull("targets") ?: return null
        val blocks = linkedSetOf<String>()
        // Collects ids and names that later hint at the dimension of the ore
        val hints = StringBuilder(id)
        // Each target's state Name becomes a block id, deduplicated in first-seen order. The
        // rule-test tag and block name are only used as dimension hints, not as ores.
        targets.forEach { element ->
            if (!element.isJsonObject) return@forEach
            val target = element.asJsonObject
            target.objectOrNull("state")?.let {
                val name = it.string("Name")
                if (name.isNotBlank()) {
                    blocks += normalizeId(name)
                    hints.append(' ').append(name)
                }
            }
            target.objectOrNull("target")?.let {
                // A target without a tag or block appends empty text, which does not change what
                // inferDimension finds.
                hints.append(' ').append(it.string("tag")).append(' ')
                hints.append(it.objectOrNull("block")?.string("Name").orEmpty())
            }
        }
        if (blocks.isEmpty()) return null
        return ConfiguredOre(
            blocks = blocks.toList(),
            veinSize = config.intOrDefault("size", 1),
            dimension = inferDimension(hints.toString()),
        )
    }

    /**
     * Accepts min_inclusive/max_inclusive or min/max anchors and resolves them against the
     * inferred dimension's bounds. For the nether (0 to 127), above_bottom 10 gives 10 and
     * below_top 10 gives 117. Both ends are then clamped, so absolute 400 in the overworld becomes
     * 319. Min and max are not reordered.
     */
    private fun parseHeightRange(element: JsonElement?, dimension: String): HeightRange? {
        if (element == null || !element.isJsonObject) return null
        val json = element.asJsonObject
        val bounds = dimensionBounds(dimension)
        val minAnchor = json.get("min_inclusive") ?: json.get("min") ?: return null
        val maxAnchor = json.get("max_inclusive") ?: json.get("max") ?: return null
        val min = resolveAnchor(minAnchor, bounds.first, bounds.second) ?: return null
        val max = resolveAnchor(maxAnchor, bounds.first, bounds.second) ?: return null
        return HeightRange(
            min.coerceIn(bounds.first, bounds.second),
            max.coerceIn(bounds.first, bounds.second),
        )
    }

    /**
     * A bare number is read as an absolute Y. Among the anchor keys, absolute is checked first,
     * then above_bottom, then below_top, and any other shape gives null.
     */
    private fun resolveAnchor(element: JsonElement, minY: Int, maxY: Int): Int? {
        if (element.isJsonPrimitive && element.asJsonPrimitive.isNumber) return element.asInt
        if (!element.isJsonObject) return null
        val anchor = element.asJsonObject
        return when {
            anchor.has("absolute") -> anchor["absolute"].asInt
            // In the overworld, above_bottom 8 gives -64 + 8 = -56.
            anchor.has("above_bottom") -> minY + anchor["above_bottom"].asInt
            anchor.has("below_top") -> maxY - anchor["below_top"].asInt
            else -> null
        }
    }

    /**
     * A rarity filter takes priority over a count wherever it sits in the list. [count 16] gives
     * ("16", false), [rarity_filter chance 7] gives ("7", true), and a list with neither gives
     * ("1", false).
     */
    private fun parseFrequency(placement: Iterable<JsonElement>): Pair<String, Boolean> {
        placement.forEach { element ->
            if (element.isJsonObject && element.asJsonObject.string("type").endsWith(":rarity_filter")) {
                return formatNumber(element.asJsonObject["chance"]) to true
            }
        }
        placement.forEach { element ->
            if (element.isJsonObject && element.asJsonObject.string("type").endsWith(":count")) {
                return formatNumberProvider(element.asJsonObject["count"]) to false
            }
        }
        return "1" to false
    }

    /**
     * A constant provider's "value" is used first. Otherwise a min/max pair is shown as a range:
     * {"type":"minecraft:uniform","min_inclusive":0,"max_inclusive":4} gives "0–4". Any other
     * shape falls back to "1".
     */
    private fun formatNumberProvider(element: JsonElement?): String {
        if (element == null) return "1"
        if (element.isJsonPrimitive) return formatNumber(element)
        if (!element.isJsonObject) return "1"
        val json = element.asJsonObject
        json["value"]?.let { return formatNumber(it) }
        val min = json.get("min_inclusive") ?: json.get("min")
        val max = json.get("max_inclusive") ?: json.get("max")
        return if (min != null && max != null) "${formatNumber(min)}–${formatNumber(max)}" else "1"
    }

    /**
     * Whole numbers are printed without a decimal part: 16.0 gives "16", and 0.5 stays "0.5".
     * Anything that is not a number prints as "1".
     */
    private fun formatNumber(element: JsonElement?): String {
        if (element == null || !element.isJsonPrimitive || !element.asJsonPrimitive.isNumber) return "1"
        val value = element.asDouble
        return if (value % 1.0 == 0.0) value.toInt().toString() else value.toString()
    }

    /**
     * The visiting set holds only the tables on the current nesting path. A cycle such as A
     * referencing B referencing A stops at the second A. Removing the id on the way out lets the
     * same table be reached again from a sibling branch. Its counts are then merged, not doubled.
     */
    private fun collectLootTable(
        id: String,
        result: MutableMap<String, CountRange>,
        visiting: MutableSet<String>,
    ) {
        val normalized = normalizeId(id)
        if (!visiting.add(normalized)) return
        // A referenced table that is not indexed contributes nothing and is taken off the path
        // again.
        val table = index.lootTables[normalized] ?: run {
            visiting.remove(normalized)
            return
        }
        table.arrayOrNull("pools")?.forEach { poolElement ->
            if (!poolElement.isJsonObject) return@forEach
            // Each top-level entry starts from a count of 1..1 unless its own set_count says
            // otherwise.
            poolElement.asJsonObject.arrayOrNull("entries")?.forEach { entry ->
                collectLootEntry(entry, result, visiting, CountRange(1, 1))
            }
        }
        visiting.remove(normalized)
    }

    /**
     * The entry's own set_count replaces the inherited range, and that range is passed down to its
     * children. Types other than item, tag and loot_table add items only through their children.
     */
    private fun collectLootEntry(
        element: JsonElement,
        result: MutableMap<String, CountRange>,
        visiting: MutableSet<String>,
        inheritedCount: CountRange,
    ) {
        if (!element.isJsonObject) return
        val entry = element.asJsonObject
        val count = parseSetCount(entry.arrayOrNull("functions")) ?: inheritedCount
        when (entry.string("type")) {
            "minecraft:item", "item" -> {
                val name = entry.string("name").takeIf { it.isNotBlank() } ?: return
                mergeCount(result, normalizeId(name), count)
            }
            "tag", "minecraft:tag" -> {
                val name = entry.string("name").takeIf { it.isNotBlank() } ?: return
                // Tags are expanded with their own fresh visiting set, separate from the
                // loot-table path.
                resolveItemTag(normalizeId(name), mutableSetOf()).forEach { item ->
                    mergeCount(result, item, count)
                }
            }
            "loot_table", "minecraft:loot_table" -> {
                val name = entry.string("name").takeIf { it.isNotBlank() } ?: return
                // A nested table restarts its own entries at 1..1; this entry's count is not
                // passed into it.
                collectLootTable(normalizeId(name), result, visiting)
            }
        }
        entry.arrayOrNull("children")?.forEach { child ->
            collectLootEntry(child, result, visiting, count)
        }
    }

    /**
     * The first set_count function with a usable count wins, with or without a namespace. A number
     * becomes value..value with a floor of 1, so 0 gives 1..1. A range {"min":2,"max":5} gives
     * 2..5. A missing max equals min, and {"min":4,"max":2} gives 4..4. A provider without min or
     * max keys gives 1..1.
     */
    private fun parseSetCount(functions: Iterable<JsonElement>?): CountRange? {
        functions?.forEach { function ->
            if (!function.isJsonObject) return@forEach
            val json = function.asJsonObject
            val name = json.string("function")
            if (!name.endsWith(":set_count") && name != "set_count") return@forEach
            val count = json["count"] ?: return@forEach
            if (count.isJsonPrimitive && count.asJsonPrimitive.isNumber) {
                val value = count.asInt.coerceAtLeast(1)
                return CountRange(value, value)
            }
            if (count.isJsonObject) {
                val range = count.asJsonObject
                val min = (range.get("min_inclusive") ?: range.get("min"))?.asInt ?: 1
                val max = (range.get("max_inclusive") ?: range.get("max"))?.asInt ?: min
                return CountRange(min.coerceAtLeast(1), max.coerceAtLeast(min.coerceAtLeast(1)))
            }
        }
        return null
    }

    /**
     * Values may be plain strings or objects with an "id". A value starting with "#" is expanded
     * recursively, and cycles return empty through the shared visiting set. The result keeps
     * first-seen order without duplicates, and a missing tag yields an empty set.
     */
    private fun resolveItemTag(id: String, visiting: MutableSet<String>): Set<String> {
        if (!visiting.add(id)) return emptySet()
        val tag = index.itemTags[id] ?: return emptySet()
        val result = linkedSetOf<String>()
        tag.arrayOrNull("values")?.forEach { value ->
            val raw = when {
                value.isJsonPrimitive && value.asJsonPrimitive.isString -> value.asString
                value.isJsonObject -> value.asJsonObject.string("id")
                else -> ""
            }
            when {
                raw.startsWith("#") -> result += resolveItemTag(normalizeId(raw.drop(1)), visiting)
                raw.isNotBlank() -> result += normalizeId(raw)
            }
        }
        visiting.remove(id)
        return result
    }

    /**
     * Ranges widen when the same item appears again: an existing 1..3 merged with 2..5 gives 1..5.
     */
    private fun mergeCount(result: MutableMap<String, CountRange>, itemId: String, count: CountRange) {
        val old = result[itemId]
        result[itemId] = if (old == null) {
            count
        } else {
            CountRange(minOf(old.min, count.min), maxOf(old.max, count.max))
        }
    }

    /**
     * Returns null when the class_2960 constructor throws for the id text.
     */
    private fun findItem(id: String): class_1792? {
        val identifier = try {
            class_2960(id)
        } catch (e: Exception) {
            return null
        }
        // A lookup miss and air both give null, so callers skip that block or item.
        return class_7923.field_41178.method_17966(identifier).orElse(null)
            ?.takeIf { it != class_1802.field_8162 }
    }

    /**
     * The first match in this order wins, so text naming both a planet and the nether is assigned
     * to the planet. For example, "ad_astra:moon_iron_ore" gives "moon". Text with no match
     * defaults to "overworld".
     */
    private fun inferDimension(hint: String): String {
        val value = hint.lowercase()
        return when {
            value.contains("glacio") -> "glacio"
            value.contains("mercury") -> "mercury"
            value.contains("venus") -> "venus"
            value.contains("mars") -> "mars"
            value.contains("moon") -> "moon"
            value.contains("nether") || value.contains("netherrack") || value.contains("blackstone") -> "nether"
            value.contains("the_end") || value.contains("end_stone") ||
                value.contains("ore_end") || value.contains("_end_") -> "end"
            else -> "overworld"
        }
    }

    /**
     * Every dimension except nether and end, including the planet names, uses the -64 to 319
     * range.
     */
    private fun dimensionBounds(dimension: String): Pair<Int, Int> = when (dimension) {
        "nether" -> 0 to 127
        "end" -> 0 to 255
        else -> -64 to 319
    }

    /**
     * Strips the "chests/" prefix and picks a labeler by namespace. For example,
     * "minecraft:chests/village/village_armorer" is looked up as "village/village_armorer" in the
     * vanilla table.
     */
    private fun describeLootTable(id: String): LootSource {
        val namespace = id.substringBefore(':')
        val path = id.substringAfter(':').removePrefix("chests/")
        return when (namespace) {
            "minecraft" -> vanillaLootSource(path)
            "ad_astra" -> adAstraLootSource(path)
            "dungeons_arise" -> dungeonsAriseLootSource(path)
            else -> fallbackLootSource(path)
        }
    }

    /**
     * Known vanilla paths map to fixed Russian labels. An unknown path gets labels built from its
     * own words.
     */
    private fun vanillaLootSource(path: String): LootSource = when (path) {
        "abandoned_mineshaft" -> LootSource("Заброшенная шахта", "сундуки в шахте")
        "ancient_city" -> LootSource("Древний город", "обычные сундуки")
        "ancient_city_ice_box" -> LootSource("Древний город", "ледяная комната")
        "bastion_bridge" -> LootSource("Остатки бастиона", "мост")
        "bastion_hoglin_stable" -> LootSource("Остатки бастиона", "конюшни хоглинов")
        "bastion_other" -> LootSource("Остатки бастиона", "жилые помещения")
        "bastion_treasure" -> LootSource("Остатки бастиона", "сокровищница")
        "buried_treasure" -> LootSource("Зарытое сокровище")
        "desert_pyramid" -> LootSource("Пустынная пирамида", "сокровищница")
        "end_city_treasure" -> LootSource("Город Энда", "сокровищница")
        "igloo_chest" -> LootSource("Иглу", "подвал")
        "jungle_temple" -> LootSource("Храм в джунглях", "сокровищница")
        "jungle_temple_dispenser" -> LootSource("Храм в джунглях", "раздатчики ловушек")
        "nether_bridge" -> LootSource("Крепость Незера", "сундуки крепости")
        "pillager_outpost" -> LootSource("Аванпост разбойников", "обычные сундуки")
        "ruined_portal" -> LootSource("Разрушенный портал", "сундук у портала")
        "shipwreck_map" -> LootSource("Затонувший корабль", "каюта с картой")
        "shipwreck_supply" -> LootSource("Затонувший корабль", "припасы")
        "shipwreck_treasure" -> LootSource("Затонувший корабль", "сокровища")
        "simple_dungeon" -> LootSource("Подземелье со спавнером", "обычные сундуки")
        "spawn_bonus_chest" -> LootSource("Бонусный сундук")
        "stronghold_corridor" -> LootSource("Крепость", "коридоры")
        "stronghold_crossing" -> LootSource("Крепость", "перекрёстки")
        "stronghold_library" -> LootSource("Крепость", "библиотека")
        "trial_chambers/corridor" -> LootSource("Камеры испытаний", "коридоры")
        "trial_chambers/entrance" -> LootSource("Камеры испытаний", "вход")
        "trial_chambers/intersection" -> LootSource("Камеры испытаний", "перекрёсток")
        "trial_chambers/intersection_barrel" -> LootSource("Камеры испытаний", "бочки на перекрёстке")
        "trial_chambers/reward" -> LootSource("Камеры испытаний", "награда")
        "trial_chambers/supply" -> LootSource("Камеры испытаний", "припасы")
        "underwater_ruin_big" -> LootSource("Большие подводные руины", "сундуки руин")
        "underwater_ruin_small" -> LootSource("Малые подводные руины", "сундуки руин")
        "village/village_armorer" -> LootSource("Деревня", "дом бронника")
        "village/village_butcher" -> LootSource("Деревня", "дом мясника")
        "village/village_cartographer" -> LootSource("Деревня", "дом картографа")
        "village/village_desert_house" -> LootSource("Пустынная деревня", "жилой дом")
        "village/village_fisher" -> LootSource("Деревня", "дом рыбака")
        "village/village_fletcher" -> LootSource("Деревня", "дом лучника")
        "village/village_mason" -> LootSource("Деревня", "дом каменщика")
        "village/village_plains_house" -> LootSource("Равнинная деревня", "жилой дом")
        "village/village_savanna_house" -> LootSource("Деревня в саванне", "жилой дом")
        "village/village_shepherd" -> LootSource("Деревня", "дом пастуха")
        "village/village_snowy_house" -> LootSource("Снежная деревня", "жилой дом")
        "village/village_tannery" -> LootSource("Деревня", "дом кожевника")
        "village/village_taiga_house" -> LootSource("Таёжная деревня", "жилой дом")
        "village/village_temple" -> LootSource("Деревня", "храм")
        "village/village_toolsmith" -> LootSource("Деревня", "дом инструментальщика")
        "village/village_weaponsmith" -> LootSource("Деревня", "дом оружейника")
        "woodland_mansion" -> LootSource("Лесной особняк", "обычные сундуки")
        else -> fallbackLootSource(path)
    }

    private fun adAstraLootSource(path: String): LootSource = when (path) {
        "dungeon/moon/dungeon_chest" -> LootSource("Лунное подземелье", "обычные сундуки")
        "dungeon/moon/large_dungeon_chest" -> LootSource("Лунное подземелье", "большой сундук")
        "temple/mars/temple" -> LootSource("Марсианский храм", "сокровищница")
        "village/moon/blacksmith" -> LootSource("Лунная деревня", "кузница")
        "village/moon/house" -> LootSource("Лунная деревня", "жилой дом")
        else -> fallbackLootSource(path)
    }

    /**
     * "mines_treasure_big" gives the mines location with the label for "big".
     * "illager_fort/illager_fort_barrels" gives structure "illager_fort" and area "barrels". When
     * the table name lacks the structure prefix, the whole name is used as the area key. Unknown
     * keys go through prettyWords.
     */
    private fun dungeonsAriseLootSource(path: String): LootSource {
        if (!path.contains('/') && path.startsWith("mines_treasure_")) {
            return LootSource(
                "Шахты",
                translateDungeonArea(path.removePrefix("mines_treasure_")),
            )
        }
        val parts = path.split('/')
        val structure = parts.first()
        val table = parts.last()
        val area = table.removePrefix("${structure}_")
        return LootSource(
            dungeonStructureNames[structure] ?: prettyWords(structure),
            translateDungeonArea(area),
        )
    }

    private fun translateDungeonArea(id: String): String = dungeonAreaNames[id] ?: prettyWords(id)

    /**
     * The location is the parent folder, or the only segment when there is none. The area is the
     * file name minus "<location>_". For example, "tower/tower_top" gives location "tower" and
     * area "top", while "foo" gives location "foo" and an empty area.
     */
    private fun fallbackLootSource(path: String): LootSource {
        val parts = path.split('/')
        val location = if (parts.size > 1) parts[parts.size - 2] else parts.last()
        val tablePart = parts.last()
        val area = tablePart.removePrefix("${location}_").takeIf { it != tablePart }
        return LootSource(prettyWords(location), prettyWords(area.orEmpty()))
    }

    /**
     * Underscores become spaces and empty words from repeated underscores are dropped. Each word
     * passes through WordTitleCase, and the words are joined with single spaces, so "" gives "".
     */
    private fun prettyWords(id: String): String =
        id.replace('_', ' ')
            .split(' ')
            .filter { it.isNotBlank() }
            .joinToString(" ", transform = WordTitleCase)

    /**
     * This built-in table only fills ids that no installed JSON supplied as an ore. Each entry
     * fixes its dimension directly instead of inferring it.
     */
    private fun vanillaConfiguredOres(): Map<String, ConfiguredOre> = mapOf(
        "minecraft:ore_coal" to vanillaOre("coal_ore", "deepslate_coal_ore", 17),
        "minecraft:ore_coal_buried" to vanillaOre("coal_ore", "deepslate_coal_ore", 17),
        "minecraft:ore_iron" to vanillaOre("iron_ore", "deepslate_iron_ore", 9),
        "minecraft:ore_iron_small" to vanillaOre("iron_ore", "deepslate_iron_ore", 4),
        "minecraft:ore_gold" to vanillaOre("gold_ore", "deepslate_gold_ore", 9),
        "minecraft:ore_gold_buried" to vanillaOre("gold_ore", "deepslate_gold_ore", 9),
        "minecraft:ore_redstone" to vanillaOre("redstone_ore", "deepslate_redstone_ore", 8),
        "minecraft:ore_diamond_small" to vanillaOre("diamond_ore", "deepslate_diamond_ore", 4),
        "minecraft:ore_diamond_medium" to vanillaOre("diamond_ore", "deepslate_diamond_ore", 8),
        "minecraft:ore_diamond_large" to vanillaOre("diamond_ore", "deepslate_diamond_ore", 12),
        "minecraft:ore_diamond_buried" to vanillaOre("diamond_ore", "deepslate_diamond_ore", 8),
        "minecraft:ore_lapis" to vanillaOre("lapis_ore", "deepslate_lapis_ore", 7),
        "minecraft:ore_lapis_buried" to vanillaOre("lapis_ore", "deepslate_lapis_ore", 7),
        "minecraft:ore_copper_small" to vanillaOre("copper_ore", "deepslate_copper_ore", 10),
        "minecraft:ore_copper_large" to vanillaOre("copper_ore", "deepslate_copper_ore", 20),
        "minecraft:ore_emerald" to vanillaOre("emerald_ore", "deepslate_emerald_ore", 3),
        "minecraft:ore_quartz" to ConfiguredOre(listOf("minecraft:nether_quartz_ore"), 14, "nether"),
        "minecraft:ore_nether_gold" to ConfiguredOre(listOf("minecraft:nether_gold_ore"), 10, "nether"),
        "minecraft:ore_ancient_debris_large" to ConfiguredOre(listOf("minecraft:ancient_debris"), 3, "nether"),
        "minecraft:ore_ancient_debris_small" to ConfiguredOre(listOf("minecraft:ancient_debris"), 2, "nether"),
    )

    /**
     * Pairs the stone and deepslate block ids in the minecraft namespace, both placed in the
     * overworld.
     */
    private fun vanillaOre(normal: String, deepslate: String, size: Int) = ConfiguredOre(
        blocks = listOf("minecraft:$normal", "minecraft:$deepslate"),
        veinSize = size,
        dimension = "overworld",
    )

    /**
     * "iron_ore" gives "minecraft:iron_ore". A leading "#" is not handled here, so callers strip
     * it first.
     */
    private fun normalizeId(id: String): String = if (':' in id) id else "minecraft:$id"

    /**
     * A missing or non-string field gives "", so type and name checks on it simply fail to match.
     */
    private fun JsonObject.string(name: String): String =
        get(name)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }?.asString.orEmpty()

    /**
     * A missing or non-numeric field gives the fallback.
     */
    private fun JsonObject.intOrDefault(name: String, fallback: Int): Int =
        get(name)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asInt ?: fallback

    private fun JsonObject.objectOrNull(name: String): JsonObject? =
        get(name)?.takeIf { it.isJsonObject }?.asJsonObject

    private fun JsonObject.arrayOrNull(name: String): JsonArray? =
        get(name)?.takeIf { it.isJsonArray }?.asJsonArray

    /**
     * Each map is keyed by "namespace:path" without the .json suffix and keeps insertion order.
     * The maps are written only while loading and only read afterwards.
     */
    internal data class DataIndex(
        val configuredFeatures: MutableMap<String, JsonObject> = linkedMapOf(),
        val placedFeatures: MutableMap<String, JsonObject> = linkedMapOf(),
        val lootTables: MutableMap<String, JsonObject> = linkedMapOf(),
        val itemTags: MutableMap<String, JsonObject> = linkedMapOf(),
    )

    /**
     * Block ids are normalized with a namespace. Dimension is one of the names inferDimension or
     * the vanilla table produce.
     */
    private data class ConfiguredOre(
        val blocks: List<String>,
        val veinSize: Int,
        val dimension: String,
    )

    /**
     * Both ends lie inside the dimension bounds, but min is not guaranteed to be at most max.
     */
    private data class HeightRange(val min: Int, val max: Int)

    /**
     * Ranges from parseSetCount have min of at least 1 and max of at least min. The default used
     * elsewhere is 1..1.
     */
    private data class CountRange(val min: Int, val max: Int)

    /**
     * Area is empty when a table gives no sub-location.
     */
    private data class LootSource(val location: String, val area: String = "")

    /**
     * Keyed by the first path segment of a dungeons_arise chest table.
     */
    private val dungeonStructureNames = mapOf(
        "abandoned_temple" to "Заброшенный храм",
        "aviary" to "Вольер",
        "bandit_towers" to "Башни бандитов",
        "bandit_village" to "Деревня бандитов",
        "bathhouse" to "Купальня",
        "ceryneian_hind" to "Керинейская лань",
        "fishing_hut" to "Рыбацкая хижина",
        "foundry" to "Литейная",
        "giant_mushroom" to "Гигантский гриб",
        "greenwood_pub" to "Таверна Гринвуда",
        "heavenly_challenger" to "Небесный претендент",
        "heavenly_conqueror" to "Небесный завоеватель",
        "heavenly_rider" to "Небесный всадник",
        "illager_campsite" to "Лагерь разбойников",
        "illager_corsair" to "Корсар разбойников",
        "illager_fort" to "Форт разбойников",
        "illager_galley" to "Галера разбойников",
        "illager_windmill" to "Мельница разбойников",
        "infested_temple" to "Заражённый храм",
        "jungle_tree_house" to "Дом в джунглях",
        "keep_kayra" to "Крепость Кайры",
        "lighthouse" to "Маяк",
        "mechanical_nest" to "Механическое гнездо",
        "merchant_campsite" to "Лагерь торговцев",
        "mining_system" to "Шахтная система",
        "monastery" to "Монастырь",
        "mushroom_house" to "Грибной дом",
        "mushroom_mines" to "Грибные шахты",
        "mushroom_village" to "Грибная деревня",
        "plague_asylum" to "Чумной приют",
        "scorched_mines" to "Выжженные шахты",
        "shiraz_palace" to "Дворец Шираза",
        "small_blimp" to "Малый дирижабль",
        "small_prairie_house" to "Домик в прерии",
        "thornborn_towers" to "Башни Торнборна",
        "typhon" to "Тифон",
        "undead_pirate_ship" to "Корабль нежити",
    )

    /**
     * Keyed by the table name with its structure prefix removed, or by the part after
     * "mines_treasure_".
     */
    private val dungeonAreaNames = mapOf(
        "normal" to "обычные сундуки",
        "treasure" to "сокровища",
        "barrels" to "бочки",
        "supply" to "припасы",
        "map" to "комната с картой",
        "entrance" to "вход",
        "top" to "верхний этаж",
        "gardens" to "сады",
        "rooms" to "жилые комнаты",
        "tents" to "палатки",
        "chains" to "участок с цепями",
        "lava_pit" to "лавовая яма",
        "passage_exterior" to "внешний проход",
        "passage_normal" to "обычные проходы",
        "red_giant_mushroom" to "красный гриб",
        "twin_giant_mushroom" to "двойной гриб",
        "barrels_hallways" to "бочки в коридорах",
        "barrels_normal" to "обычные бочки",
        "theater" to "театр",
        "tent" to "палатки",
        "room_bookshelf" to "комната с книжными полками",
        "room_forge" to "кузница",
        "room_garden" to "садовая комната",
        "room_normal" to "обычные комнаты",
        "room_supply" to "комната с припасами",
        "room_table" to "столовая",
        "top_treasure" to "сокровища наверху",
        "garden_normal" to "сад",
        "garden_treasure" to "сокровища в саду",
        "library_normal" to "библиотека",
        "library_treasure" to "сокровища в библиотеке",
        "library" to "библиотека",
        "equipment" to "снаряжение",
        "big" to "большая сокровищница",
        "medium" to "средняя сокровищница",
        "small" to "малая сокровищница",
        "bridges" to "мосты",
        "ores" to "рудные запасы",
        "tools" to "инструменты",
        "cells" to "камеры",
        "potions" to "зелья",
        "storage" to "склад",
        "housing" to "жилые помещения",
        "hub" to "центральный зал",
        "elite" to "элитная добыча",
        "towers" to "башни",
        "coal_storage" to "хранилище угля",
        "redstone_chamber" to "редстоун-комната",
        "ruined" to "разрушенная часть",
        "top_rooms" to "верхние комнаты",
        "enchants" to "зачарования",
    )
}
