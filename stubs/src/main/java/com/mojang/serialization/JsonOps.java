// Stand-in for DataFixerUpper's JSON format, through Gson; it converts only to JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <U> U convertTo(DynamicOps<U> outOps, JsonElement input) {
        // Unlike DataFixerUpper, other formats throw.
        if (outOps != this) throw new UnsupportedOperationException("Only JSON is stood in for");
        return (U) input.deepCopy();
    }
}
