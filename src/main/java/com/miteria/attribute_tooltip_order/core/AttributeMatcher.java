package com.miteria.attribute_tooltip_order.core;

import java.util.Arrays;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Attribute id patterns: {@code *} matches any run of characters, everything else matches literally.
 */
public final class AttributeMatcher {
    private AttributeMatcher() {
    }

    /** Predicate that tests an attribute id such as {@code spell_power:fire} against the pattern. */
    public static Predicate<String> compile(String pattern) {
        // Without a star the id must equal the pattern exactly, so no regex is built.
        if (pattern.indexOf('*') < 0) {
            return pattern::equals;
        }
        // Limit -1 keeps trailing empty pieces, so a trailing star still adds .*; quoting keeps
        // dots literal.
        String regex = Arrays.stream(pattern.split("\\*", -1))
                .map(Pattern::quote)
                .collect(Collectors.joining(".*"));
        // The whole id has to match, not just a part of it.
        return Pattern.compile(regex).asMatchPredicate();
    }
}
