/*
 * Runs the mod's client start with no config file present and checks the commented defaults it
 * writes, the config it loads and the sorting it hooks into the tooltip event. A listener
 * registered after the start, in the default phase, adds max health before fire spell power, and
 * the expected output has them swapped, so the sorting has to run after that phase.
 */
package com.miteria.attribute_tooltip_order;

import com.miteria.attribute_tooltip_order.config.TooltipOrderConfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import org.junit.jupiter.api.Test;

class AttributeTooltipOrderClientTest extends GameTest {
    @Test
    void startWritesTheConfigAndSortsLinesAddedInTheDefaultPhase() throws IOException {
        Path file = Path.of(TooltipOrderConfig.getFile());
        // Without a file the start has to write the defaults instead of reading a file left by an
        // earlier test.
        Files.deleteIfExists(file);

        new AttributeTooltipOrderClient().onInitializeClient();

        assertTrue(Files.readString(file).contains("  // Turns the sorting on or off\n  \"enabled\": true"));
        assertNotNull(TooltipOrderConfig.INSTANCE);
        ItemTooltipCallback.EVENT.register((stack, context, lines) -> lines.addAll(KnotClient.tooltip(
                "mainhand", "minecraft:generic.max_health", "4", "mainhand", "spell_power:fire", "2")));
        List<class_2561> lines = new ArrayList<>();
        ItemTooltipCallback.EVENT.invoker().getTooltip(new class_1799(), null, lines);
        assertEquals(List.of("Sample Item", "", "When in Main Hand:", "+2 Fire Spell Power", "+4 Max Health"),
                lines.stream().map(class_2561::getString).toList());
    }
}
