// Stand-in for REI's widget; one that shows text or items reads back as text through toString.
package me.shedaniel.rei.api.client.gui.widgets;

public abstract class Widget {
    /** Empty for a widget that shows neither text nor items, such as the recipe base or an arrow. */
    @Override
    public String toString() {
        return "";
    }
}
