// Stand-in for the game's item stack, reduced to its item.
package net.minecraft;

public final class class_1799 {
    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    /** The item's registered id, so that a caller can read the stack back as text. */
    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(item));
    }
}
