// Stand-in for DataFixerUpper's format operations, reduced to converting a value to another format.
package com.mojang.serialization;

public interface DynamicOps<T> {
    <U> U convertTo(DynamicOps<U> outOps, T input);
}
