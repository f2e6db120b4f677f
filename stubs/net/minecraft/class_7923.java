// Stand-in for Minecraft's Registries (intermediary class_7923), not the game's code.
package net.minecraft;

public final class class_7923 {
    /** The attribute registry; the game fills it at boot. */
    public static final class_2378<class_1320> field_41190 = new class_2378<>();

    private class_7923() {
    }
}
