// Stand-in for Minecraft's TrackedData (intermediary class_2940): a key into the DataTracker; not the game's code.
package net.minecraft;

public final class class_2940<T> {
}
