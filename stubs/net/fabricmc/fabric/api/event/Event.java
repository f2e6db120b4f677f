// Stand-in for Fabric API's Event, not Fabric's code: listeners grouped in phases,
// a phase ordered after another running after it.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.class_2960;

public class Event<T> {
    public static final class_2960 DEFAULT_PHASE = new class_2960("fabric", "default");

    private final Function<List<T>, T> invokerFactory;
    private final Map<class_2960, List<T>> phases = new LinkedHashMap<>();
    private final Map<class_2960, Set<class_2960>> runAfter = new HashMap<>();
    private T invoker;

    /** invokerFactory makes the invoker that calls the given listeners in order. */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invokerFactory = invokerFactory;
        phases.put(DEFAULT_PHASE, new ArrayList<>());
        update();
    }

    public T invoker() {
        return invoker;
    }

    public void register(T listener) {
        register(DEFAULT_PHASE, listener);
    }

    public void register(class_2960 phase, T listener) {
        phases.computeIfAbsent(phase, id -> new ArrayList<>()).add(listener);
        update();
    }

    public void addPhaseOrdering(class_2960 first, class_2960 second) {
        phases.computeIfAbsent(first, id -> new ArrayList<>());
        phases.computeIfAbsent(second, id -> new ArrayList<>());
        runAfter.computeIfAbsent(second, id -> new HashSet<>()).add(first);
        update();
    }

    /** Runs each phase once all the phases it comes after have run; a cycle falls back to registration order. */
    private void update() {
        List<class_2960> pending = new ArrayList<>(phases.keySet());
        List<T> listeners = new ArrayList<>();
        while (!pending.isEmpty()) {
            class_2960 next = pending.stream()
                    .filter(phase -> Collections.disjoint(runAfter.getOrDefault(phase, Set.of()), pending))
                    .findFirst()
                    .orElse(pending.get(0));
            pending.remove(next);
            listeners.addAll(phases.get(next));
        }
        invoker = invokerFactory.apply(List.copyOf(listeners));
    }
}
