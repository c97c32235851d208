// Stand-in for REI's display registry: it holds the displays that plugins added.
package me.shedaniel.rei.api.client.registry.display;

import me.shedaniel.rei.api.common.display.Display;

import java.util.ArrayList;
import java.util.List;

public final class DisplayRegistry {
    private final List<Display> displays = new ArrayList<>();

    public void add(Display display) {
        displays.add(display);
    }

    public List<Display> all() {
        return displays;
    }
}
