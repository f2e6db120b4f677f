/*
 * Maps tooltip lines to attribute groups through tables that ensureUpdated rebuilds when the
 * config object, the language object or the registered rules change. A rebuild joins config groups
 * and registered rules into one active list, compiles each pattern in that order, maps every
 * registered attribute's translation key to the first group whose pattern accepts its id, indexes
 * lowercased localized names and caches header texts. The query methods only read these tables, so
 * ensureUpdated must run first, as TooltipOrderer.reorder does.
 */
package com.miteria.attribute_tooltip_order.core;

import com.miteria.attribute_tooltip_order.config.TooltipOrderConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.class_1320;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Matches attributes to config groups and indexes their translation keys and
 * localized names, so a tooltip line can be assigned to its group.
 */
public final class AttributeGroupIndex {
    private static final AttributeGroupIndex INSTANCE = new AttributeGroupIndex();

    /**
     * The copy-on-write list lets a rebuild iterate while rules are appended. These rules come
     * after the config groups, so config patterns win any id that both match.
     */
    private final List<TooltipOrderConfig.Group> registeredRules = new CopyOnWriteArrayList<>();
    /**
     * A key can map to null when no pattern matched, and resolveGroup then treats the line as
     * ungrouped without trying the localized-name fallback.
     */
    private final Map<String, TooltipOrderConfig.Group> groupsByKey = new HashMap<>();
    private final List<LocalizedGroup> localizedGroups = new ArrayList<>();
    private final List<String> cachedHeaders = new ArrayList<>();

    private TooltipOrderConfig loadedConfig;
    private class_2477 loadedLanguage;
    /**
     * Cleared before the active list is read, so a rule added after that read still forces one
     * more rebuild on the next call.
     */
    private volatile boolean rulesChanged;
    private List<TooltipOrderConfig.Group> activeGroups = List.of();
    private int otherPriority;

    private AttributeGroupIndex() {
    }

    public static AttributeGroupIndex getInstance() {
        return INSTANCE;
    }

    public void registerRule(String name, int priority, String follows, List<String> attributes) {
        registeredRules.add(new TooltipOrderConfig.Group(name, priority, follows, attributes));
        rulesChanged = true;
    }

    /**
     * Rebuilds the index if the config, language or registered rules changed.
     * Call this before reading the cached state.
     */
    public void ensureUpdated(TooltipOrderConfig config) {
        // Fetched on every call and compared by identity with the last one, so a different
        // instance here rebuilds all tables.
        class_2477 language = class_2477.method_10517();
        if (!shouldRefresh(config, language)) {
            return;
        }

        loadedConfig = config;
        loadedLanguage = language;
        rulesChanged = false;

        otherPriority = config.other_priority;
        activeGroups = buildActiveGroups(config);
        List<CompiledRule> compiledRules = compileGroupRules(activeGroups);

        indexAttributes(language, compiledRules);

        updateCachedHeaders(language);
    }

    private boolean shouldRefresh(TooltipOrderConfig config, class_2477 language) {
        return config != loadedConfig || language != loadedLanguage || rulesChanged;
    }

    private List<TooltipOrderConfig.Group> buildActiveGroups(TooltipOrderConfig config) {
        List<TooltipOrderConfig.Group> all = new ArrayList<>();
        if (config.groups != null) {
            for (TooltipOrderConfig.Group group : config.groups) {
                if (group != null && group.attributes != null) {
                    all.add(group);
                }
            }
        }
        all.addAll(registeredRules);
        return List.copyOf(all);
    }

    private List<CompiledRule> compileGroupRules(List<TooltipOrderConfig.Group> groups) {
        List<CompiledRule> compiled = new ArrayList<>();
        for (TooltipOrderConfig.Group group : groups) {
            for (String pattern : group.attributes) {
                compiled.add(new CompiledRule(group, AttributeMatcher.compile(pattern)));
            }
        }
        return compiled;
    }

    private void indexAttributes(class_2477 language, List<CompiledRule> compiledRules) {
        groupsByKey.clear();
        localizedGroups.clear();

        for (class_2960 id : class_7923.field_41190.method_10235()) {
            class_1320 attribute = class_7923.field_41190.method_10223(id);
            // When ids share a translation key, the group comes from whichever id the registry
            // iterates first.
            if (attribute == null || groupsByKey.containsKey(attribute.method_26830())) {
                continue;
            }

            // Matching tests the full id string in compiled order; with the defaults, an id like
            // spell_power:critical_chance is taken by spell_critical before spell_power:* is
            // reached.
            TooltipOrderConfig.Group matchingGroup = findMatchingGroup(id.toString(), compiledRules);
            groupsByKey.put(attribute.method_26830(), matchingGroup);

            String localizedName = language.method_48307(attribute.method_26830()).toLowerCase(Locale.ROOT);
            // An empty name would be contained in every line and would match everything in
            // findGroupByLocalizedText.
            if (matchingGroup != null && !localizedName.isEmpty()) {
                localizedGroups.add(new LocalizedGroup(localizedName, matchingGroup));
            }
        }

        // longest names first, so a name is not matched by a shorter one it contains
        localizedGroups.sort(Comparator.comparingInt((LocalizedGroup candidate) -> candidate.name().length()).reversed());
    }

    private TooltipOrderConfig.Group findMatchingGroup(String idString, List<CompiledRule> compiledRules) {
        for (CompiledRule rule : compiledRules) {
            if (rule.predicate().test(idString)) {
                return rule.group();
            }
        }
        return null;
    }

    private void updateCachedHeaders(class_2477 language) {
        cachedHeaders.clear();
        for (String key : TooltipLineInspector.DEFAULT_HEADER_KEYS) {
            cachedHeaders.add(language.method_48307(key).toLowerCase(Locale.ROOT));
        }
    }

    public boolean isHeader(class_2561 text) {
        String key = TooltipLineInspector.extractTranslationKey(text);
        // Any key under item.modifiers. counts, not only the six cached header keys.
        if (key != null && key.startsWith(TooltipLineInspector.HEADER_PREFIX)) {
            return true;
        }
        // fall back for headers without a translatable key
        String shown = TooltipLineInspector.toPlainTextLower(text);
        for (String header : cachedHeaders) {
            if (shown.startsWith(header)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The fallback needs both a digit and a contained attribute name, so a sentence naming an
     * attribute without a number is not a modifier line.
     */
    public boolean isModifierLine(class_2561 text) {
        String key = TooltipLineInspector.extractTranslationKey(text);
        if (key != null && key.startsWith(TooltipLineInspector.MODIFIER_LINE_PREFIX)) {
            return true;
        }
        // fall back for attribute lines that only have a display name
        return TooltipLineInspector.hasDigit(text) && findGroupByLocalizedText(text) != null;
    }

    public TooltipOrderConfig.Group resolveGroup(class_2561 text) {
        String key = TooltipLineInspector.extractAttributeKey(text, groupsByKey.keySet());
        if (key != null) {
            return groupsByKey.get(key);
        }
        return findGroupByLocalizedText(text);
    }

    /**
     * With indexed names "armor" and "armor toughness", the line "+2 armor toughness" meets the
     * longer name first and resolves to its group, not to armor's.
     */
    public TooltipOrderConfig.Group findGroupByLocalizedText(class_2561 text) {
        String shown = TooltipLineInspector.toPlainTextLower(text);
        if (shown.isEmpty()) {
            return null;
        }

        for (LocalizedGroup candidate : localizedGroups) {
            if (shown.contains(candidate.name())) {
                return candidate.group();
            }
        }
        return null;
    }

    /** Returns the active {@link TooltipOrderConfig.Group} with the given name, or null. */
    public TooltipOrderConfig.Group findConfigGroupById(String name) {
        for (TooltipOrderConfig.Group group : activeGroups) {
            if (name.equals(group.name)) {
                return group;
            }
        }
        return null;
    }

    public int getOtherPriority() {
        return otherPriority;
    }

    public List<TooltipOrderConfig.Group> getActiveGroups() {
        return activeGroups;
    }

    public record LocalizedGroup(String name, TooltipOrderConfig.Group group) {
    }

    private record CompiledRule(TooltipOrderConfig.Group group, Predicate<String> predicate) {
    }
}
