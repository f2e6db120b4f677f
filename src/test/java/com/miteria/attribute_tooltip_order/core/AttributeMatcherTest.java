/*
 * Checks AttributeMatcher.compile on exact ids, on ids with one or two stars, and on a dot, which
 * is a regex symbol.
 */
package com.miteria.attribute_tooltip_order.core;

import static com.miteria.attribute_tooltip_order.core.AttributeMatcher.compile;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AttributeMatcherTest {
    @Test
    void starMatchesAnyRunAndTheRestMatchesLiterally() {
        assertTrue(compile("minecraft:generic.armor").test("minecraft:generic.armor"));
        // Without a star the whole id must be equal, so a longer id with the same start fails.
        assertFalse(compile("minecraft:generic.armor").test("minecraft:generic.armor_toughness"));
        assertTrue(compile("spell_power:*").test("spell_power:fire"));
        assertTrue(compile("spell_power:critical_*").test("spell_power:critical_chance"));
        assertFalse(compile("spell_power:critical_*").test("spell_power:fire"));
        assertTrue(compile("*:critical_*ce").test("spell_power:critical_chance"));
        // The dot is quoted, so it matches only a dot and not the underscore.
        assertFalse(compile("spell.power:*").test("spell_power:fire"));
        assertFalse(compile("spell_power:*").test("more_spell_power:fire"));
    }
}
