/*
 * Holds the sorting settings registered with NecConfigAPI: an on/off switch, an ordered list of
 * attribute groups and a priority for unmatched lines. get() returns the loaded INSTANCE or, while
 * that is null, a default-built object, so callers never receive null. Groups are matched in list
 * order, which is why the defaults put spell_critical ahead of the broader spell_power wildcard.
 */
package com.miteria.attribute_tooltip_order.config;

import elocindev.necronomicon.api.config.v1.NecConfigAPI;
import elocindev.necronomicon.config.Comment;
import elocindev.necronomicon.config.Comments;
import elocindev.necronomicon.config.NecConfig;

import java.util.List;

/**
 * User-facing configuration. Each {@link Group} in {@link #groups} is matched against
 * attribute ids using patterns where {@code *} is a wildcard.
 * Lower {@link Group#priority} sorts higher in the tooltip.
 */
public class TooltipOrderConfig {
    /**
     * AttributeGroupIndex compares config objects by identity, so when get() switches from this
     * object to a loaded INSTANCE, the index rebuilds.
     */
    private static final TooltipOrderConfig DEFAULTS = new TooltipOrderConfig();

    @NecConfig
    public static TooltipOrderConfig INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("attribute_tooltip_order.json5");
    }

    public static void register() {
        NecConfigAPI.registerConfig(TooltipOrderConfig.class);
    }

    /** Effective config. Falls back to compiled-in defaults if no config instance is loaded. */
    public static TooltipOrderConfig get() {
        return INSTANCE != null ? INSTANCE : DEFAULTS;
    }

    @Comment("Turns the sorting on or off")
    public boolean enabled = true;

    /**
     * Worked example with the defaults: when armor, armor_toughness and magic_resistance lines are
     * all present, both followers take armor's priority 0 at depth 1 and are ordered by list
     * position, so the result is armor, armor_toughness, magic_resistance.
     */
    @Comments({
            @Comment("Groups of attributes. Lower priority shows higher in the tooltip."),
            @Comment("attributes is a list of attribute ids, * works as a wildcard (spell_power:* or spell_power:critical_*)"),
            @Comment("An attribute goes to the first group that matches it, so put specific groups above wildcard ones"),
            @Comment("follows is optional. When the tooltip has a line from that group, this group is placed right below it")
    })
    public List<Group> groups = List.of(
            new Group("armor", 0, null, "minecraft:generic.armor"),
            new Group("armor_toughness", 4, "armor", "minecraft:generic.armor_toughness"),
            new Group("magic_resistance", 0, "armor", "magic_resistance:magic_resistance"),
            new Group("spell_critical", 3, null, "spell_power:critical_*"),
            new Group("spell_power", 2, null, "spell_power:*"),
            new Group("generic", 4, null,
                    "minecraft:generic.attack_damage",
                    "minecraft:generic.attack_speed",
                    "minecraft:generic.movement_speed"),
            new Group("max_health", 1000, null, "minecraft:generic.max_health")
    );

    /**
     * Unmatched lines get depth 0 and position Integer.MAX_VALUE, so they come after depth-0
     * grouped lines of the same priority.
     */
    @Comment("Priority for attributes that are not in any group")
    public int other_priority = 5;

    /**
     * A group whose attributes are null is skipped when the index builds its active list; name is
     * what other groups' follows refers to.
     */
    public static class Group {
        public String name;
        public List<String> attributes;
        public int priority;
        public String follows;

        public Group() {
        }

        public Group(String name, int priority, String follows, List<String> attributes) {
            this.name = name;
            this.priority = priority;
            this.follows = follows;
            this.attributes = attributes != null ? List.copyOf(attributes) : List.of();
        }

        public Group(String name, int priority, String follows, String... attributes) {
            this(name, priority, follows, attributes != null ? List.of(attributes) : List.of());
        }
    }
}
