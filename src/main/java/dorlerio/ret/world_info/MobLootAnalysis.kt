/*
 * Estimates, from parsed loot-table JSON, which items a table can drop and the probability of each
 * drop count. analyze resolves the table id and walks it. Each pool's entries are expanded into
 * weighted drops and folded into one per-roll count distribution per item. That distribution is
 * repeated over the pool's rolls, then the pool's conditions and functions are applied. Pools are
 * merged and the table's own functions run last, while nested tables and tags are followed
 * recursively with a visited set and a depth cap. A step the model can't express sets a drop's
 * counts to null and adds a note saying why.
 */
package dorlerio.ret.world_info

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlin.math.floor

class MobLootAnalysis(
    private val tables: Map<String, JsonObject>,
    private val tags: Map<String, JsonObject>,
    private val smelting: Map<String, String> = emptyMap()
) {
    // Distribution of "no rolls": always zero items
    private val zero = mapOf(0 to 1.0)

    /**
     * counts maps a drop count to its probability and is null when the distribution can't be
     * computed; notes separate variants of the same item, such as "player" or "burning".
     */
    data class Drop(
        val item: String,
        val counts: Map<Int, Double>?,
        val notes: Set<String> = emptySet()
    ) {
        // Chance of dropping at least one, e.g. counts {0:0.5, 1:0.5} gives 0.5; null when counts
        // is unknown.
        val chance get() = counts?.let { 1.0 - (it[0] ?: 0.0) }
        // Range spans the keys, so a possible zero shows: {0:0.5, 1:0.25, 2:0.25} gives "0–2".
        val range get() = counts?.keys?.let { "${it.minOrNull()}–${it.maxOrNull()}" } ?: "?"
    }

    fun analyze(table: String) = table(id(table), emptySet())

    /**
     * Ids without a namespace get "minecraft:", so "zombie" and "minecraft:zombie" look up the
     * same key.
     */
    private fun id(s: String) = if (s.contains(':')) s else "minecraft:$s"
    /**
     * Non-primitive or missing values fall back to s, so a bad field reads as the default.
     */
    private fun text(obj: JsonObject, k: String, s: String = "") =
        obj.get(k)?.takeIf { it.isJsonPrimitive }?.asString ?: s

    /**
     * Missing arrays give an empty list and non-object elements are skipped, so callers never see
     * null.
     */
    private fun list(obj: JsonObject, k: String) = obj.getAsJsonArray(k)
        ?.mapNotNull { if (it.isJsonObject) it.asJsonObject else null } ?: emptyList()

    /**
     * Only JSON numbers count; a numeric string falls back to d.
     */
    private fun number(obj: JsonObject, k: String, d: Double = 0.0) =
        obj.get(k)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }
            ?.asDouble ?: d

    /**
     * seen holds the tables on the current path, so a table referring back to itself yields no
     * drops instead of recursing forever, and nesting stops at 32 levels.
     */
    private fun table(key: String, seen: Set<String>): List<Drop> {
        if (key in seen || seen.size >= 32) return emptyList()
        val root = tables[key] ?: return emptyList()
        val pools = list(root, "pools").flatMap { pool ->
            val entries = list(pool, "entries")
            // Entries get seen plus this key so nested loot_table entries detect cycles through
            // this table.
            val expanded = entries.flatMap { expand(it, seen + key) }
            // Pools whose outcome can't be expressed as plain weighted choices
            val complex = entries.any {
                list(it, "conditions").isNotEmpty() ||
                    (id(text(it, "type")) == "minecraft:tag" &&
                        id(text(it, "name")) !in tags) ||
                    id(text(it, "type")) in setOf(
                        "minecraft:alternatives", "minecraft:sequence", "minecraft:group"
                    )
            }
            // The total counts only entries that were expanded, so a weight-0 entry takes no
            // share.
            val total = expanded.sumOf { it.first }
            expanded.flatMap { (w, d) ->
                d.map {
                    // w/total is the chance this entry is picked on one roll: weights 3 and 1 give
                    // {1:0.75, 0:0.25} and {1:0.25, 0:0.75} for count-1 items.
                    it.copy(counts = if (total > 0 && !complex) mix(it.counts, w.toDouble() / total) else null)
                }
            }.groupBy { it.item to it.notes }.flatMap { (_, drops) ->
                // Combined per-roll distribution, unknown if any choice is unknown
                val full = drops.takeIf { all -> all.none { it.counts == null } }?.let {
                    val result = mutableMapOf<Int, Double>()
                    for (x in it) x.counts!!.filterKeys { it > 0 }.forEach { (c, p) -> result[c] = (result[c] ?: 0.0) + p }
                    // The coerce keeps rounding from pushing the zero-count chance below 0 or
                    // above 1.
                    result[0] = (1.0 - result.values.sum()).coerceIn(0.0, 1.0)
                    result
                }
                // All drops in a group share item and notes, so the first one carries them; rolls
                // default to exactly one when absent.
                val merged = drops.first().copy(counts = full.repeat(provider(pool.get("rolls"))))
                conditions(merged, list(pool, "conditions")).let {
                    if (complex) it.copy(notes = it.notes + "complex") else it
                }.let { functions(listOf(it), list(pool, "functions")) }
            }
        }
        // Pool results are merged before root functions so those act on the combined distribution.
        return functions(merge(pools), list(root, "functions"))
    }

    private fun expand(entry: JsonObject, seen: Set<String>): List<Pair<Int, List<Drop>>> {
        // Fractional weights are truncated and negative ones become 0.
        val weight = number(entry, "weight", 1.0).toInt().coerceAtLeast(0)
        val type = id(text(entry, "type"))
        var drops = when (type) {
            "minecraft:empty" -> emptyList()
            "minecraft:item" -> listOf(Drop(id(text(entry, "name")), mapOf(1 to 1.0)))
            "minecraft:loot_table" -> table(id(text(entry, "name")), seen)
            "minecraft:tag" -> {
                val values = tag(id(text(entry, "name")), emptySet())
                // An expanded tag yields one weighted choice per item, each with the full entry
                // weight, so conditions and functions are applied here per item rather than after
                // the when.
                if (text(entry, "expand", "false") == "true") {
                    return values.map {
                        weight to functions(
                            listOf(conditions(Drop(it, mapOf(1 to 1.0)), list(entry, "conditions"))),
                            list(entry, "functions")
                        )
                    }
                }
                // Without expand, all tag items share one choice and each drops once when it is
                // picked.
                values.map { Drop(it, mapOf(1 to 1.0)) }
            }
            else -> list(entry, "children").flatMap { child ->
                expand(child, seen).flatMap { it.second }
            }.map { it.copy(counts = null, notes = it.notes + "complex") }
        }
        drops = drops.map { conditions(it, list(entry, "conditions")) }
        return listOf(weight to functions(drops, list(entry, "functions")))
    }

    private fun tag(key: String, seen: Set<String>): List<String> {
        // Nested tags are limited the same way as tables, here allowing one more level.
        if (key in seen || seen.size > 32) return emptyList()
        return (tags[key]?.getAsJsonArray("values") ?: return emptyList()).flatMap {
            val value = if (it.isJsonObject) text(it.asJsonObject, "id") else it.asString
            // A "#" value names another tag and is expanded in place; distinct removes items
            // reached through several tags.
            if (value.startsWith("#")) tag(id(value.drop(1)), seen + key) else listOf(id(value))
        }.distinct()
    }

    private fun conditions(drop: Drop, list: List<JsonObject>) =
        list.fold(drop) { d, c ->
            when (id(text(c, "condition"))) {
                "minecraft:random_chance_with_looting" ->
                    d.copy(counts = mix(d.counts, number(c, "chance").coerceIn(0.0, 1.0)))
                "minecraft:random_chance" ->
                    d.copy(counts = mix(d.counts, number(c, "chance").coerceIn(0.0, 1.0)))
                "minecraft:killed_by_player" -> d.copy(notes = d.notes + "player")
                else -> d.copy(counts = null, notes = d.notes + note(c))
            }
        }

    /**
     * Matches substrings of the condition's JSON text, first match wins, so a condition mentioning
     * both fire and frog reads as "fire".
     */
    private fun note(c: JsonObject): String {
        val raw = c.toString()
        return when {
            "is_on_fire" in raw -> "fire"
            "skeleton" in raw -> "skeleton"
            "frog" in raw -> "frog"
            "slime" in raw && "size" in raw -> "size"
            "sheared" in raw || "Color" in raw -> "sheep"
            else -> "condition:${id(text(c, "condition"))}"
        }
    }

    private fun functions(drops: List<Drop>, functions: List<JsonObject>) =
        functions.fold(drops) { all, f ->
            val kind = id(text(f, "function"))
            // Each function maps each drop to one or more drops, so smelting can split one item
            // into two variants.
            all.flatMap {
                when (kind) {
                    "minecraft:set_lore", "minecraft:set_name", "minecraft:set_damage",
                    "minecraft:set_potion", "minecraft:set_nbt", "minecraft:set_attributes" ->
                        listOf(it.copy(notes = it.notes + "variant"))
                    "minecraft:enchant_with_levels", "minecraft:enchant_randomly" ->
                        listOf(it.copy(item = if (it.item == "minecraft:book") "minecraft:enchanted_book" else it.item, notes = it.notes + "enchanted"))
                    "minecraft:set_count" -> {
                        val count = provider(f.get("count"))
                        val result: Map<Int, Double>? =
                            if (text(f, "add", "false") == "true")
                                // With add, the new count is summed onto the old: {1:1.0} plus
                                // uniform 0..1 gives {1:0.5, 2:0.5}.
                                convolve(it.counts, count)
                            else it.counts?.let { base ->
                                mix(count, 1.0 - (base[0] ?: 0.0)) }
                        val unconditional = list(f, "conditions").isEmpty()
                        listOf(it.copy(counts = if (unconditional) result else null, notes = if (unconditional) it.notes else it.notes + "complex"))
                    }
                    "minecraft:furnace_smelt" -> {
                        val product = smelting[it.item]
                        val conditions = list(f, "conditions")
                        when {
                            product == null -> listOf(it.copy(counts = null, notes = it.notes + "complex"))
                            conditions.isEmpty() -> listOf(it.copy(item = product))
                            // A lone is_on_fire condition splits the drop into raw and smelted
                            // variants, each keeping the full counts, since either outcome depends
                            // on the mob's state.
                            conditions.size == 1 &&
                                "\"is_on_fire\":true" in conditions[0].toString() -> listOf(
                                it.copy(notes = it.notes + "not_burning"),
                                it.copy(item = product, notes = it.notes + "burning")
                            )
                            else -> listOf(
                                it.copy(counts = null, notes = it.notes + "complex"),
                                it.copy(item = product, counts = null, notes = it.notes + "complex")
                            )
                        }
                    }
                    "minecraft:looting_enchant" -> listOf(it)
                    else -> listOf(it.copy(counts = null, notes = it.notes + "function:$kind"))
                }
            }
        }

    private fun provider(e: JsonElement?): Map<Int, Double>? {
        // An absent provider means exactly one, the default for both rolls and counts.
        if (e == null) return mapOf(1 to 1.0)
        if (e.isJsonPrimitive && e.asJsonPrimitive.isNumber)
            return mapOf(floor(e.asDouble).toInt().coerceAtLeast(0) to 1.0)
        if (!e.isJsonObject) return null
        val o = e.asJsonObject
        // An object without a type is read as uniform if it has min, otherwise as constant.
        val type = id(text(o, "type", if (o.has("min")) "uniform" else "constant"))
        return when (type) {
            "minecraft:constant" -> provider(o.get("value"))
            "minecraft:uniform" -> {
                val min = floor(o.get("min")?.takeIf { it.isJsonPrimitive }?.asDouble ?: return null).toInt()
                val max = floor(o.get("max")?.takeIf { it.isJsonPrimitive }?.asDouble ?: return null).toInt()
                // Uniform spreads evenly over the integers: min 0, max 2 gives 1/3 each; negative,
                // inverted or above-1024 bounds give null.
                if (min < 0 || max < min || max > 1024) null
                else (min..max).associateWith { 1.0 / (max - min + 1) }
            }
            else -> null
        }
    }

    /**
     * Applies an independent chance of keeping the drop: {1:1.0} with 0.25 gives {1:0.25, 0:0.75}.
     */
    private fun mix(d: Map<Int, Double>?, chance: Double): Map<Int, Double>? {
        if (d == null) return null
        val result = d.mapValues { it.value * chance }.toMutableMap()
        result[0] = (result[0] ?: 0.0) + 1.0 - chance
        // Near-zero probabilities are dropped to keep maps small.
        return result.filterValues { it > 1.0e-14 }
    }

    /**
     * Distribution of the sum of two independent counts: {0:0.5,1:0.5} twice gives {0:0.25, 1:0.5,
     * 2:0.25}.
     */
    private fun convolve(a: Map<Int, Double>?, b: Map<Int, Double>?): Map<Int, Double>? {
        // Unknown inputs, very large products or sums above 4096 give null rather than huge maps.
        if (a == null || b == null || a.size.toLong() * b.size > 100_000) return null
        return mutableMapOf<Int, Double>().also { out ->
            for ((x, p) in a) for ((y, q) in b) {
                if (x + y > 4096) return null
                out[x + y] = (out[x + y] ?: 0.0) + p * q
            }
        }.filterValues { it > 1.0e-14 }
    }

    // Sum of a per-roll distribution over a random number of rolls
    private fun Map<Int, Double>?.repeat(rolls: Map<Int, Double>?): Map<Int, Double>? {
        if (this == null || rolls == null || (rolls.keys.maxOrNull() ?: 0) > 64) return null
        val out = mutableMapOf<Int, Double>()
        for ((count, probability) in rolls) {
            var sum: Map<Int, Double>? = zero
            // Each roll adds one independent copy of the per-roll distribution, starting from zero
            // items for zero rolls.
            kotlin.repeat(count) { sum = convolve(sum, this) }
            val rolled = sum ?: return null
            // Rolls {1:0.5, 2:0.5} with per-roll {0:0.5, 1:0.5} give {0:0.375, 1:0.5, 2:0.125}.
            for ((c, p) in rolled) out[c] = (out[c] ?: 0.0) + probability * p
        }
        return out.filterValues { it > 1.0e-14 }
    }

    /**
     * Separate pools roll independently, so matching item-and-notes drops are convolved; drops
     * with almost no chance are removed, but unknown ones stay.
     */
    private fun merge(drops: List<Drop>) = drops
        .groupBy { it.item to it.notes }
        .values
        .map { values ->
            values.drop(1).fold(values.first()) { total, drop ->
            total.copy(counts = convolve(total.counts, drop.counts))
        } }
        .filter { it.chance == null || it.chance!! > 1.0e-12 }
}
