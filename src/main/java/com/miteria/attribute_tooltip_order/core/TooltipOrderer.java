package com.miteria.attribute_tooltip_order.core;

import com.miteria.attribute_tooltip_order.config.TooltipOrderConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2561;

/**
 * Sorts attribute lines within tooltips and leaves all other lines in place.
 */
public final class TooltipOrderer {
    private static final TooltipOrderer INSTANCE = new TooltipOrderer();

    /**
     * Lines are ordered by priority, then follows depth, then the group's index in the active
     * groups. List.sort is stable, so ties keep their tooltip order. Example with the defaults:
     * armor is 0/0/0, toughness following a present armor is 0/1/1, and magic_resistance is 0/1/2.
     */
    private static final Comparator<SortedLine> LINE_COMPARATOR = Comparator
            .comparingLong((SortedLine line) -> line.key().priority())
            .thenComparingInt(line -> line.key().depth())
            .thenComparingInt(line -> line.key().position());

    private final AttributeGroupIndex index = AttributeGroupIndex.getInstance();

    private TooltipOrderer() {
    }

    public static TooltipOrderer getInstance() {
        return INSTANCE;
    }

    public void reorder(List<class_2561> lines) {
        TooltipOrderConfig config = TooltipOrderConfig.get();
        if (!config.enabled || lines.isEmpty()) {
            return;
        }

        index.ensureUpdated(config);
        // When any header exists, only the runs directly below headers are sorted. Otherwise every
        // run of modifier lines is sorted.
        if (!sortHeaderedSections(lines)) {
            sortUnheaderedSections(lines);
        }
    }

    /** Sorts the attribute lines under each known header. Returns true if any header line was found. */
    private boolean sortHeaderedSections(List<class_2561> lines) {
        boolean foundHeader = false;
        for (int i = 0; i < lines.size(); i++) {
            if (!index.isHeader(lines.get(i))) {
                continue;
            }
            foundHeader = true;
            // Resumes at the first line after the run, which may be the next header. An empty run
            // just moves on.
            i = sortRun(lines, i + 1) - 1;
        }
        return foundHeader;
    }

    /** Sorts attribute runs in tooltips that have no headers. */
    private void sortUnheaderedSections(List<class_2561> lines) {
        for (int i = 0; i < lines.size(); i++) {
            if (index.isModifierLine(lines.get(i))) {
                i = sortRun(lines, i) - 1;
            }
        }
    }

    /** Sorts the contiguous run of modifier lines starting at start. Returns the index after the run. */
    private int sortRun(List<class_2561> lines, int start) {
        int end = start;
        while (end < lines.size() && index.isModifierLine(lines.get(end))) {
            end++;
        }
        // A run of one line cannot change, so it is not sorted.
        if (end - start > 1) {
            sort(lines, start, end);
        }
        return end;
    }

    /** Sorts the modifier-line run [start, end) in place. */
    private void sort(List<class_2561> lines, int start, int end) {
        Set<TooltipOrderConfig.Group> present = new HashSet<>();
        List<TooltipOrderConfig.Group> lineGroups = collectLineGroups(lines, start, end, present);
        List<SortedLine> sorted = buildSortedLines(lines, start, end, lineGroups, present);
        sorted.sort(LINE_COMPARATOR);
        applyChangesIfModified(lines, start, sorted);
    }

    /**
     * Resolves the group for every line once and adds each found group to present.
     * Returns the groups in line order, null for lines without a group.
     */
    private List<TooltipOrderConfig.Group> collectLineGroups(List<class_2561> lines, int start, int end,
                                                             Set<TooltipOrderConfig.Group> present) {
        int count = end - start;
        List<TooltipOrderConfig.Group> lineGroups = new ArrayList<>(count);
        for (int i = start; i < end; i++) {
            TooltipOrderConfig.Group group = index.resolveGroup(lines.get(i));
            lineGroups.add(group);
            if (group != null) {
                present.add(group);
            }
        }
        return lineGroups;
    }

    /** Builds the sorted line list. Each line keeps its own text, plus a sort key. */
    private List<SortedLine> buildSortedLines(List<class_2561> lines, int start, int end,
                                               List<TooltipOrderConfig.Group> lineGroups,
                                               Set<TooltipOrderConfig.Group> present) {
        int count = end - start;
        List<SortedLine> sorted = new ArrayList<>(count);
        for (int i = start; i < end; i++) {
            SortKey key = calculateSortKey(lineGroups.get(i - start), present);
            sorted.add(new SortedLine(lines.get(i), key));
        }
        return sorted;
    }

    /** Writes the sorted lines back only if the order changed. */
    private void applyChangesIfModified(List<class_2561> lines, int start, List<SortedLine> sorted) {
        boolean changed = false;
        for (int i = 0; i < sorted.size(); i++) {
            // Compares by reference, and lines are only set when some position holds a different
            // object.
            if (lines.get(start + i) != sorted.get(i).text()) {
                changed = true;
                break;
            }
        }
        if (!changed) {
            return;
        }
        for (int i = 0; i < sorted.size(); i++) {
            lines.set(start + i, sorted.get(i).text());
        }
    }

    /** Lines without a group use other_priority. Grouped lines use the priority of the group they end up under. */
    private SortKey calculateSortKey(TooltipOrderConfig.Group group, Set<TooltipOrderConfig.Group> present) {
        if (group == null) {
            // Ungrouped lines get depth 0 and position Integer.MAX_VALUE. Among equal priorities
            // they follow grouped depth-0 lines but precede depth-1 lines.
            return new SortKey(index.getOtherPriority(), 0, Integer.MAX_VALUE);
        }

        List<TooltipOrderConfig.Group> activeGroups = index.getActiveGroups();

        // Walk the chain of follows groups as long as the followed group is present in this run.
        // The line takes the priority of the last group reached, and depth (the number of hops)
        // keeps a following line sorted below the group it follows.
        // The hop count is capped by the number of groups, so a cycle cannot loop forever.
        TooltipOrderConfig.Group anchor = group;
        int depth = 0;
        while (anchor.follows != null && depth < activeGroups.size()) {
            TooltipOrderConfig.Group followed = index.findConfigGroupById(anchor.follows);
            // Only a followed group present in this same run re-anchors the line.
            if (followed == null || !present.contains(followed)) {
                break;
            }
            anchor = followed;
            depth++;
        }
        // Example: toughness follows armor. With an armor line in the run its key is (0, 1, 1).
        // Without one it is (4, 0, 1), just before generic at (4, 0, 5). The position stays that
        // of the line's own group.
        return new SortKey(anchor.priority, depth, activeGroups.indexOf(group));
    }

    private record SortKey(long priority, int depth, int position) {
    }

    private record SortedLine(class_2561 text, SortKey key) {
    }

}
