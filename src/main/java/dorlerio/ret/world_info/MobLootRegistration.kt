/*
 * Starts from the given loot tables and overlays any read from a running server. It then builds an
 * item-to-smelting-result map from the client's recipes and passes tables, tags and that map to
 * MobLootAnalysis for every registered entity type's loot table. Each drop whose item id parses
 * and resolves to a registered item becomes a MobLootDisplay tied to that entity. A failure on a
 * single server table or entity is logged and skipped, so it does not stop the rest.
 */
package dorlerio.ret.world_info

import com.google.gson.JsonObject
import com.mojang.serialization.JsonOps
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_3956
import net.minecraft.class_52
import net.minecraft.class_7923
import net.minecraft.class_8490
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Builds the mob-loot REI displays from the given loot tables, plus the
 * integrated server's loot tables when one is running.
 */
internal object MobLootRegistration {
    private val LOGGER: Logger = LoggerFactory.getLogger("Ozzz REI Mob Loot")

    fun displays(
        localTables: Map<String, JsonObject>,
        tags: Map<String, JsonObject>,
    ): List<MobLootDisplay> {
        val client = class_310.method_1551()
        // Copied so the server overrides below never change the caller's map.
        val tables: MutableMap<String, JsonObject> = localTables.toMutableMap()

        // The integrated server's loot tables, when one is running, override
        // the local copies.
        val server = client.method_1576()
        if (server != null) {
            val data = server.method_3857()
            for (id in data.method_51193(class_8490.field_44498)) {
                try {
                    // An encode error gives an empty result and a non-object result is ignored. In
                    // both cases, as with a thrown exception, the local table for that id stays in
                    // place.
                    val element = class_52.field_45796.encodeStart(JsonOps.INSTANCE, data.getLootTable(id)).result()
                    element.ifPresent { json -> if (json.isJsonObject) tables[id.toString()] = json.asJsonObject }
                } catch (e: Exception) {
                    LOGGER.warn("Could not read active loot table {}", id, e)
                }
            }
        }

        // Map each smeltable input item to its smelting result, read from the
        // client's recipe manager.
        val smelting: MutableMap<String, String> = LinkedHashMap()
        val connection = client.method_1562()
        if (connection != null) {
            for (holder in connection.method_2877().method_30027(class_3956.field_17546)) {
                val recipe = holder.comp_1933()
                val result = recipe.method_8110(connection.method_29091())
                for (input in recipe.method_8117()) {
                    for (stack in input.method_8105()) {
                        // Keys and values are registry id strings. When several recipes accept the
                        // same item, the last one read wins.
                        smelting[class_7923.field_41178.method_10221(stack.method_7909()).toString()] =
                            class_7923.field_41178.method_10221(result.method_7909()).toString()
                    }
                }
            }
        }

        val analysis = MobLootAnalysis(tables, tags, smelting)
        val displays: MutableList<MobLootDisplay> = ArrayList()
        for (entity in class_7923.field_41177) {
            val tableId = entity.method_16351().toString()
            // Drops from this entity that were added before an exception stay in the list.
            try {
                for (drop in analysis.analyze(tableId)) {
                    // Drops are skipped when their item id fails to parse or names no registered
                    // item, and also when they are the one excluded item constant below.
                    val itemId = class_2960.method_12829(drop.item) ?: continue
                    val item = class_7923.field_41178.method_17966(itemId).orElse(null) ?: continue
                    if (item == class_1802.field_8162) continue
                    // Every display records whether server tables were overlaid, even when this
                    // entity's table came from the local copies.
                    displays.add(MobLootDisplay(entity, class_1799(item), drop, server != null))
                }
            } catch (e: Exception) {
                LOGGER.warn("Could not analyze mob loot {}", tableId, e)
            }
        }

        LOGGER.info(
            "Registered {} mob drop displays ({} tables, active world: {})",
            displays.size,
            tables.size,
            server != null,
        )
        return displays
    }
}
