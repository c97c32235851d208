/*
 * Runs the host once on the test game folder and checks the text it gives back, which lists each
 * category's displays as lines of widgets. A test only looks for whole blocks of lines somewhere
 * in that text, so a block must match in order and spacing but not in position.
 */
package dorlerio.ret.world_info

import net.minecraft.client.main.Main
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Path

/** Each job through the plugin, as the host's stand-in starts it on the test game folder. */
class WorldGuidePluginTest {
    companion object {
        /**
         * Being lazy in the companion, the run happens once, at the first test that reads it, and
         * every test shares its output.
         */
        val shown: String by lazy { Main.run(Path.of("src/test/game")) }
    }

    /**
     * trimIndent drops the common indent and the first and last blank lines, so each block matches
     * the lines as printed.
     */
    private fun assertShows(vararg blocks: String) =
        blocks.forEach { assertTrue(shown.contains(it.trimIndent()), "missing:\n${it.trimIndent()}\nin:\n$shown") }

    @Test
    fun oreGeneration() = assertShows(
        "== Генерация руд",
        """
        output [minecraft:gold_ore]
        label: Высота: от -16 до 32
        label: Измерение: Верхний мир
        label: Размер жилы: 9
        label: Частота: 4 на чанк
        """,
    )

    @Test
    fun chestLoot() = assertShows(
        "== Добыча из сундуков",
        """
        slot [minecraft:chest]
        tooltip: Таблица добычи: minecraft:chests/simple_dungeon
        output [minecraft:bone]
        label: Подземелье со спавнером
        tooltip: Где найти: Подземелье со спавнером — обычные сундуки
        label: обычные сундуки
        tooltip: Где найти: Подземелье со спавнером — обычные сундуки
        label: Количество: 1–3
        """,
    )

    @Test
    fun mobLoot() {
        assertShows(
            "== Добыча с мобов",
            """
            input [minecraft:zombie_spawn_egg]
            tooltip: Зомби
            output [minecraft:rotten_flesh]
            label: Шанс: 66,67%
            """,
            "label: Количество: 0–2",
            // The running world's datapack replaces the mod's skeleton table, which drops a bone.
            """
            tooltip: Скелет
            output [minecraft:diamond]
            label: Шанс: 100,00%
            tooltip: Шанс: 100,00% | Шанс выпадения хотя бы одного предмета за одно убийство | Без зачарования «Добыча» | По таблицам открытого мира
            label: Количество: 2–2
            """,
        )
        // The bone in the chest test is followed by a location label, so only a bone shown as a
        // mob drop would be followed by a chance label.
        assertFalse(shown.contains("output [minecraft:bone]\nlabel: Шанс"))
    }
}
