/*
 * Static entry points over two shared singletons: rule registration goes to AttributeGroupIndex,
 * which places registered rules after the config groups, and reorder hands a tooltip's mutable
 * line list to TooltipOrderer to sort in place.
 */
package com.miteria.attribute_tooltip_order;

import com.miteria.attribute_tooltip_order.core.AttributeGroupIndex;
import com.miteria.attribute_tooltip_order.core.TooltipOrderer;

import java.util.List;

import net.minecraft.class_2561;

public final class AttributeTooltipOrder {
    public static final String MOD_ID = "attribute_tooltip_order";

    private AttributeTooltipOrder() {
    }

    public static void registerRule(String name, int priority, String followsGroupName, List<String> attributes) {
        AttributeGroupIndex.getInstance().registerRule(name, priority, followsGroupName, attributes);
    }

    /**
     * Registers a group that follows no other group, with its patterns given inline.
     */
    public static void registerRule(String name, int priority, String... attributes) {
        registerRule(name, priority, null, List.of(attributes));
    }

    public static void reorder(List<class_2561> lines) {
        TooltipOrderer.getInstance().reorder(lines);
    }
}
