// Stand-in for the game's item; the item registry gives its id.
package net.minecraft;

public class class_1792 {
}
