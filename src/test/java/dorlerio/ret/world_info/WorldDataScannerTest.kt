package dorlerio.ret.world_info

import net.minecraft.client.main.Main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import java.nio.file.Path

/** The rules of the ore and chest scans, on the test game folder's mod data. */
class WorldDataScannerTest {
    companion object {
        @JvmStatic
        @BeforeAll
        fun startHost() {
            Main.start(Path.of("src/test/game"))
        }
    }

    private val ores by lazy { WorldDataScanner.scanOres().associateBy { it.ore.toString() } }

    @Test
    fun heightAnchorsAndRarityOverCount() {
        // ore_iron_rare uses the built-in ore_iron; its deepslate block is no registered item and is left out.
        val iron = ores.getValue("minecraft:iron_ore")
        // Anchors resolve against the world bounds: 8 above -64 and 19 below 319.
        assertEquals(listOf(-64 + 8, 319 - 19, 9), listOf(iron.minY, iron.maxY, iron.veinSize))
        // A rarity placement keeps its value as the frequency with rarity set, instead of a
        // per-chunk count.
        assertEquals("3" to true, iron.frequency to iron.rarity)
        // The malformed broken.json beside the configured features is skipped, and they are all read.
        assertEquals(setOf("minecraft:iron_ore", "minecraft:gold_ore", "minecraft:nether_quartz_ore", "testmod:moon_ore"), ores.keys)
    }

    @Test
    fun inlineFeatureAndDimensionInference() {
        val quartz = ores.getValue("minecraft:nether_quartz_ore")
        // Nether bounds are 0 to 127.
        assertEquals(listOf("nether", "2–5", "10", "117"), listOf(quartz.dimension, quartz.frequency, "${quartz.minY}", "${quartz.maxY}"))
        // The moon ore replaces netherrack: a planet name wins over "nether".
        assertEquals("moon", ores.getValue("testmod:moon_ore").dimension)
        assertEquals("overworld", ores.getValue("minecraft:gold_ore").dimension)
    }

    @Test
    fun chestLocationNamesAndUnknownItems() {
        // Compared as an ordered list, so any change to the scan's order fails here.
        val loot = WorldDataScanner.scanChestLoot().map { listOf(it.item.toString(), it.locationName, it.lootArea) }
        assertEquals(
            listOf(
                listOf("minecraft:emerald", "Купальня", "сокровища"),
                listOf("minecraft:bone", "Подземелье со спавнером", "обычные сундуки"),
                listOf("minecraft:diamond", "Подземелье со спавнером", "обычные сундуки"),
                listOf("minecraft:emerald", "Watchtower", "Top"),
            ),
            loot,
        )
    }
}
