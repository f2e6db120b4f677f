// Stand-in for Minecraft's ItemStack (intermediary class_1799), not the game's code.
package net.minecraft;

public class class_1799 {
}
