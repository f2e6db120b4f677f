/*
 * Checks that rules registered through the public api take effect on the next reorder, including a
 * rule that names another rule as the one to follow.
 */
package com.miteria.attribute_tooltip_order;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_2561;
import org.junit.jupiter.api.Test;

class AttributeTooltipOrderTest extends GameTest {
    /** Rules stay registered for the run, so this test alone uses the api_test ids. */
    @Test
    void registeredRulesApplyToTheNextReorder() {
        List<class_2561> lines = KnotClient.tooltip("mainhand", "minecraft:generic.luck", "1",
                "mainhand", "api_test:follower", "2", "mainhand", "api_test:leader", "3");

        AttributeTooltipOrder.registerRule("api_leader", -2, "api_test:leader");
        // The third argument names api_leader as the group to follow, so the expected order puts
        // the follower line right after the leader's, ahead of luck.
        AttributeTooltipOrder.registerRule("api_follower", 9, "api_leader", List.of("api_test:follower"));
        AttributeTooltipOrder.reorder(lines);

        assertEquals(List.of("+3 attribute.name.api_test.leader", "+2 attribute.name.api_test.follower", "+1 Luck"),
                lines.subList(3, 6).stream().map(class_2561::getString).toList());
    }
}
