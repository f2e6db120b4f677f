/*
 * Drives AttributeTooltipOrder.reorder on tooltips from KnotClient.tooltip or on bare literal
 * lines. The tests cover sorting under slot headers with the default groups, runs of modifier
 * lines with no header, groups that follow other groups (including a cycle), and reindexing after
 * the language changes. GameTest resets INSTANCE to null after each test, so the default groups
 * apply unless a test sets a config.
 */
package com.miteria.attribute_tooltip_order.core;

import com.miteria.attribute_tooltip_order.AttributeTooltipOrder;
import com.miteria.attribute_tooltip_order.GameTest;
import com.miteria.attribute_tooltip_order.config.TooltipOrderConfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import org.junit.jupiter.api.Test;

class TooltipOrdererTest extends GameTest {
    private static List<String> reorder(List<class_2561> lines) {
        AttributeTooltipOrder.reorder(lines);
        return lines.stream().map(class_2561::getString).toList();
    }

    /**
     * Literal lines carry no attribute key, only shown text, so sorting them depends on matching
     * the localized names.
     */
    private static List<class_2561> literals(String... lines) {
        List<class_2561> texts = new ArrayList<>();
        for (String line : lines) {
            texts.add(class_2561.method_43470(line));
        }
        return texts;
    }

    /** Critical chance matches spell_critical (3) before the later spell_power:* (2). */
    @Test
    void sortsLinesUnderHeadersByTheDefaultGroups() {
        List<class_2561> lines = KnotClient.tooltip("mainhand", "minecraft:generic.max_health", "4",
                "mainhand", "spell_power:critical_chance", "5", "mainhand", "minecraft:generic.attack_damage", "7",
                "mainhand", "spell_power:fire", "2", "mainhand", "minecraft:generic.attack_speed", "-2.4",
                "chest", "minecraft:generic.armor_toughness", "2", "chest", "minecraft:generic.luck", "1",
                "chest", "minecraft:generic.armor", "8", "chest", "magic_resistance:magic_resistance", "3");

        // Main hand and body are sorted separately, and each blank line and header stays where it
        // was.
        assertEquals(List.of("Sample Item", "", "When in Main Hand:", "+2 Fire Spell Power", "+5 Spell Critical Chance",
                "+7 Attack Damage", "-2.4 Attack Speed", "+4 Max Health", "", "When on Body:", "+8 Armor",
                "+2 Armor Toughness", "+3 Magic Resistance", "+1 Luck"), reorder(lines));
    }

    @Test
    void sortsEachRunOfModifierLinesWithoutHeaders() {
        List<class_2561> lines = KnotClient.tooltip("ring", "minecraft:generic.luck", "1", "ring", "spell_power:fire", "2");
        // The three literals follow the ring lines with no blank line between. The expected output
        // sorts them as their own run after "Set bonus:". The ring lines have no header because
        // ring is not a known slot, and they form a separate run.
        lines.addAll(literals("Set bonus:", "+3 Max Health", "+1 Armor"));

        assertEquals(List.of("Sample Item", "", "+2 Fire Spell Power", "+1 Luck", "Set bonus:", "+1 Armor", "+3 Max Health"),
                reorder(lines));
    }

    @Test
    void followsMovesALineOnlyBelowAPresentGroupAndEndsOnACycle() {
        assertEquals(List.of("+2 Fire Spell Power", "+2 Armor Toughness"), reorder(KnotClient.tooltip(
                "mainhand", "minecraft:generic.armor_toughness", "2", "mainhand", "spell_power:fire", "2")).subList(3, 5));

        TooltipOrderConfig config = new TooltipOrderConfig();
        // Group a (luck, priority 1) follows b, and b (speed, priority 2) follows a. The expected
        // result is luck first, and the timeout fails the test if the cycle makes reorder loop.
        config.groups = List.of(new TooltipOrderConfig.Group("a", 1, "b", "minecraft:generic.luck"),
                new TooltipOrderConfig.Group("b", 2, "a", "minecraft:generic.movement_speed"));
        TooltipOrderConfig.INSTANCE = config;
        List<class_2561> cycle = literals("+1 Speed", "+1 Luck");
        assertEquals(List.of("+1 Luck", "+1 Speed"), assertTimeoutPreemptively(Duration.ofSeconds(5), () -> reorder(cycle)));
    }

    @Test
    void aChangeOfLanguageReindexesTheLocalizedNames() {
        // The first reorder indexes the English names. The second has to rebuild the index for the
        // French names to get the order asserted below.
        reorder(literals("+4 Max Health", "+2 Fire Spell Power"));
        class_2477.method_10519(new class_2477(Map.of("attribute.name.minecraft.generic.max_health", "Vie max",
                "attribute.name.spell_power.fire", "Puissance de feu")));

        assertEquals(List.of("+2 Puissance de feu", "+4 Vie max"), reorder(literals("+4 Vie max", "+2 Puissance de feu")));
    }
}
