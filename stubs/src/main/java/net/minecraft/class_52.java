// Stand-in for the game's loot table, kept as the JSON it was read from; its codec encodes it back.
package net.minecraft;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

public final class class_52 {
    public static final Codec<class_52> field_45796 = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_52 table) {
            return DataResult.success(JsonOps.INSTANCE.convertTo(ops, table.json));
        }
    };

    private final JsonElement json;

    public class_52(JsonElement json) {
        this.json = json;
    }
}
