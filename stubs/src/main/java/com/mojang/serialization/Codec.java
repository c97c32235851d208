// Stand-in for DataFixerUpper's codec, reduced to encoding.
package com.mojang.serialization;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);
}
