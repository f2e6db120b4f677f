/*
 * Writes the config file by hand, loads it as the mod's start does and sorts a max health line and
 * a fire spell power line. An edited or disabled file changes the order. An unreadable file leaves
 * INSTANCE null, and the default order still applies.
 */
package com.miteria.attribute_tooltip_order.config;

import com.miteria.attribute_tooltip_order.AttributeTooltipOrder;
import com.miteria.attribute_tooltip_order.GameTest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_2561;
import org.junit.jupiter.api.Test;

class TooltipOrderConfigTest extends GameTest {
    /** Loads the file as the mod's start does, then shows a max health and a fire spell power line. */
    private static List<String> sortWithFile(String content) throws IOException {
        Path file = Path.of(TooltipOrderConfig.getFile());
        Files.createDirectories(file.getParent());
        Files.writeString(file, content);
        TooltipOrderConfig.register();
        List<class_2561> lines = KnotClient.tooltip(
                "mainhand", "minecraft:generic.max_health", "4", "mainhand", "spell_power:fire", "2");
        AttributeTooltipOrder.reorder(lines);
        // Indexes 3 and 4 skip the item name, the blank line and the main hand header.
        return lines.subList(3, 5).stream().map(class_2561::getString).toList();
    }

    @Test
    void editedFileIsWhatTheSortingFollows() throws IOException {
        // Only a max health group with priority -1 is given, and max health comes out first, the
        // reverse of the default order checked below; the leading // line must not stop the read.
        assertEquals(List.of("+4 Max Health", "+2 Fire Spell Power"), sortWithFile("""
                // edited
                {
                  "groups": [{"name": "health", "priority": -1, "attributes": ["minecraft:generic.max_health"]}]
                }
                """));
        // With sorting off, the lines keep the order the tooltip built them in.
        assertEquals(List.of("+4 Max Health", "+2 Fire Spell Power"), sortWithFile("{\"enabled\": false}"));
    }

    @Test
    void unreadableFileFallsBackToTheDefaults() throws IOException {
        assertEquals(List.of("+2 Fire Spell Power", "+4 Max Health"), sortWithFile("not json {"));
        assertNull(TooltipOrderConfig.INSTANCE);
    }
}
