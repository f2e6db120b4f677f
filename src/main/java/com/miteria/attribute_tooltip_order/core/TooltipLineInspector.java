package com.miteria.attribute_tooltip_order.core;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.class_2561;
import net.minecraft.class_2588;

/**
 * Tooltip line inspection helpers, translation-key based where possible,
 * with plain-text helpers for lines without a translatable key.
 */
public final class TooltipLineInspector {
    public static final String MODIFIER_LINE_PREFIX = "attribute.modifier.";
    public static final String HEADER_PREFIX = "item.modifiers.";

    /**
     * There are six keys, item.modifiers.head through item.modifiers.offhand. Their localized text
     * is used as the header fallback.
     */
    public static final List<String> DEFAULT_HEADER_KEYS = Stream.of("head", "chest", "legs", "feet", "mainhand", "offhand")
            .map(suffix -> HEADER_PREFIX + suffix)
            .toList();

    private TooltipLineInspector() {
    }

    /** Translation key of the text's {@link class_2588} content, or null if it has none. */
    public static String extractTranslationKey(class_2561 text) {
        if (text.method_10851() instanceof class_2588 translatable) {
            return translatable.method_11022();
        }
        return null;
    }

    /**
     * Finds the known key referenced by the text. Checks the text itself and
     * its nested text args, then recurses into the line's siblings.
     */
    public static String extractAttributeKey(class_2561 text, Set<String> knownKeys) {
        // The search is depth-first: the text's own key, then its text args in order, then its
        // siblings. The first known key wins, and non-text args are ignored.
        if (text.method_10851() instanceof class_2588 translatable) {
            if (knownKeys.contains(translatable.method_11022())) {
                return translatable.method_11022();
            }

            for (Object arg : translatable.method_11023()) {
                if (arg instanceof class_2561 nested) {
                    String key = extractAttributeKey(nested, knownKeys);
                    if (key != null) {
                        return key;
                    }
                }
            }
        }

        // Siblings are searched whether or not this text is translatable.
        for (class_2561 sibling : text.method_10855()) {
            String key = extractAttributeKey(sibling, knownKeys);
            if (key != null) {
                return key;
            }
        }
        return null;
    }

    /** True if the line contains at least one digit. */
    public static boolean hasDigit(class_2561 text) {
        String raw = text.getString();
        for (int i = 0; i < raw.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits.
            if (Character.isDigit(raw.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Lowercased plain string of the text. */
    public static String toPlainTextLower(class_2561 text) {
        // Locale.ROOT keeps lowercasing independent of the default locale, so this matches the
        // names lowercased in AttributeGroupIndex.
        return text.getString().toLowerCase(Locale.ROOT);
    }
}
