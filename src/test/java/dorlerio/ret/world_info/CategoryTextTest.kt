/*
 * Builds one mob or chest loot display by hand, runs its category's setupDisplay on a fixed
 * rectangle and reads the widgets back as text. The host is started once on the test game folder
 * before any test, so the registries and language that the widgets read are loaded.
 */
package dorlerio.ret.world_info

import me.shedaniel.math.Rectangle
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_7923
import net.minecraft.client.main.Main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import java.nio.file.Path

class CategoryTextTest {
    companion object {
        @JvmStatic
        @BeforeAll
        fun startHost() {
            Main.start(Path.of("src/test/game"))
        }
    }

    private fun chanceLabel(counts: Map<Int, Double>?): String {
        // The first registered entity type is enough, since only the chance label is read.
        val display = MobLootDisplay(class_7923.field_41177.first(), class_1799(class_1802.field_8599), MobLootAnalysis.Drop("minecraft:iron_ore", counts), false)
        return MobLootCategory().setupDisplay(display, Rectangle(0, 0, 180, 76)).map { it.toString() }.first { it.startsWith("label: Шанс") }
    }

    @Test
    fun mobLootChanceText() {
        // Only 0.00005 of kills give one or more, which is 0.005% and below the smallest step
        // shown.
        assertEquals("label: Шанс: <0,01%", chanceLabel(mapOf(0 to 0.99995, 1 to 0.00005)))
        assertEquals("label: Шанс: 12,35%", chanceLabel(mapOf(0 to 0.876543, 1 to 0.123457)))
        assertEquals("label: Шанс неизвестен", chanceLabel(null))
    }

    @Test
    fun chestLootShortensLongNames() {
        val name = "Очень длинное название места добычи"
        val display = LootDisplay(class_1799(class_1802.field_8599), "testmod:chests/x", name, "", 1, 2)
        val widgets = LootCategory().setupDisplay(display, Rectangle(0, 0, 168, 74)).map { it.toString() }
        // Only the first 25 characters stay in the label.
        assertTrue("label: ${name.take(25)}…" in widgets, widgets.toString())
        assertTrue("tooltip: Где найти: $name" in widgets, widgets.toString())
    }
}
