// Stand-in for Minecraft's TextContent (intermediary class_7417), not the game's code.
package net.minecraft;

public interface class_7417 {
}
