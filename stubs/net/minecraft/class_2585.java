// Stand-in for Minecraft's LiteralTextContent (intermediary class_2585), not the game's code.
package net.minecraft;

public record class_2585(String comp_737) implements class_7417 {
}
