/*
 * Feeds hand-written loot table and tag JSON, with a map from raw to smelted item, to
 * MobLootAnalysis and checks the drops it computes for one table. Drops are keyed by item and
 * notes together, so the same item under different conditions is checked on its own. The cases
 * cover weights over several rolls, stacked count functions, conditions turned into notes,
 * smelting split by fire, tag expansion and a table that names itself.
 */
package dorlerio.ret.world_info

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class MobLootAnalysisTest {
    private fun json(text: String): JsonObject = JsonParser.parseString(text).asJsonObject

    /**
     * Only the table under t:entities/mob is given and analysed; if two drops shared item and
     * notes, associateBy would keep the last.
     */
    private fun analyze(table: String, tags: Map<String, String> = emptyMap(), smelting: Map<String, String> = emptyMap()) =
        MobLootAnalysis(mapOf("t:entities/mob" to json(table)), tags.mapValues { json(it.value) }, smelting)
            .analyze("t:entities/mob").associateBy { it.item to it.notes }

    private fun item(name: String, extra: String = "") = """{"type": "minecraft:item", "name": "$name"$extra}"""

    @Test
    fun weightsRollsCountsAndChances() {
        val drops = analyze("""{"pools": [
            {"rolls": 2, "entries": [${item("a", ", \"weight\": 3")}, ${item("b")}]},
            {"entries": [${item("c", """, "functions": [{"function": "set_count", "count": 2},
                {"function": "set_count", "add": true, "count": {"min": 0, "max": 1}}]""")}]},
            {"entries": [${item("d")}], "conditions": [{"condition": "random_chance", "chance": 0.5}]}]}""")
        // Weight 3 of 4, over two rolls.
        assertEquals(mapOf(0 to 0.0625, 1 to 0.375, 2 to 0.5625), drops.getValue("minecraft:a" to emptySet<String>()).counts)
        // b wins one roll in four, so it misses both rolls with 0.75 × 0.75 and shows at least
        // once with 0.4375.
        assertEquals(1 - 0.75 * 0.75, drops.getValue("minecraft:b" to emptySet<String>()).chance!!, 1e-12)
        // The first set_count gives 2, then the adding one with 0 to 1 lifts it to 2 or 3.
        assertEquals("2–3", drops.getValue("minecraft:c" to emptySet<String>()).range)
        assertEquals(0.5, drops.getValue("minecraft:d" to emptySet<String>()).chance)
    }

    @Test
    fun conditionsBecomeNotesAndFurnaceSmeltSplitsOnFire() {
        val fire = """{"condition": "minecraft:entity_properties", "entity": "this", "predicate": {"flags": {"is_on_fire": true}}}"""
        val drops = analyze("""{"pools": [
            {"entries": [${item("a")}], "conditions": [{"condition": "killed_by_player"}]},
            {"entries": [${item("b")}], "conditions": [$fire]},
            {"entries": [${item("c")}], "conditions": [{"condition": "minecraft:weather_check", "raining": true}]},
            {"entries": [${item("raw", """, "functions": [{"function": "furnace_smelt", "conditions": [$fire]}]""")}]}]}""",
            smelting = mapOf("minecraft:raw" to "minecraft:cooked"))
        // A kill by the player becomes the note "player" and leaves the chance at 1.
        assertEquals(1.0, drops.getValue("minecraft:a" to setOf("player")).chance)
        // A fire condition on the pool, or a condition with no known rule, gives a note and an
        // unknown chance.
        assertEquals(null, drops.getValue("minecraft:b" to setOf("fire")).chance)
        assertEquals(null, drops.getValue("minecraft:c" to setOf("condition:minecraft:weather_check")).chance)
        // Smelting on fire splits one entry in two: the raw item when not burning and the smelted
        // one when burning, each certain under its note.
        assertEquals(1.0, drops.getValue("minecraft:raw" to setOf("not_burning")).chance)
        assertEquals(1.0, drops.getValue("minecraft:cooked" to setOf("burning")).chance)
    }

    @Test
    fun expandedTagsAndSelfReference() {
        val drops = analyze(
            """{"pools": [{"entries": [{"type": "tag", "name": "t:gems", "expand": true}]},
                {"entries": [{"type": "loot_table", "name": "t:entities/mob"}, ${item("x")}]}]}""",
            tags = mapOf("t:gems" to """{"values": ["t:ruby", "#t:more"]}""", "t:more" to """{"values": [{"id": "t:opal"}]}"""),
        )
        // Each tag member is its own choice of full weight; the table's reference to itself gives nothing.
        assertEquals(setOf("t:ruby", "t:opal", "minecraft:x"), drops.keys.map { it.first }.toSet())
        // Pool one holds the two expanded members at weight 1 each, and pool two the self
        // reference and x, so each gets one half.
        assertEquals(0.5, drops.getValue("t:ruby" to emptySet<String>()).chance)
        assertEquals(0.5, drops.getValue("t:opal" to emptySet<String>()).chance)
        assertEquals(0.5, drops.getValue("minecraft:x" to emptySet<String>()).chance)
    }
}
