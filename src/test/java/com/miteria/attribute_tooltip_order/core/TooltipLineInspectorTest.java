/*
 * Checks that extractAttributeKey finds a known attribute name key when the key sits inside an
 * argument of a translatable sibling of a literal line, and that it returns null when the key is
 * not in the known set.
 */
package com.miteria.attribute_tooltip_order.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Set;

import net.minecraft.class_2561;
import org.junit.jupiter.api.Test;

class TooltipLineInspectorTest {
    private static final String KEY = "attribute.name.minecraft.generic.attack_damage";

    @Test
    void findsTheKnownKeyInANestedArgOfASibling() {
        class_2561 line = class_2561.method_43470(" ").method_10852(
                class_2561.method_43469("attribute.modifier.equals.0", "7", class_2561.method_43471(KEY)));

        assertEquals(KEY, TooltipLineInspector.extractAttributeKey(line, Set.of(KEY)));
        assertNull(TooltipLineInspector.extractAttributeKey(line, Set.of("attribute.name.minecraft.generic.armor")));
    }
}
