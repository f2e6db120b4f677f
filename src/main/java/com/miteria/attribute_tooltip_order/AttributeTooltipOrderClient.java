package com.miteria.attribute_tooltip_order;

import com.miteria.attribute_tooltip_order.config.TooltipOrderConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2960;

/**
 * Client entrypoint: hooks the {@link ItemTooltipCallback} with a custom event phase
 * that runs after the default phase, so the default listeners have already added their lines.
 */
public class AttributeTooltipOrderClient implements ClientModInitializer {
    private static final class_2960 SORT_PHASE =
            new class_2960(AttributeTooltipOrder.MOD_ID, "sort");

    @Override
    public void onInitializeClient() {
        // Until a config instance is loaded, TooltipOrderConfig.get() uses the built-in defaults.
        TooltipOrderConfig.register();

        // Runs the sort phase after the default phase, so lines added by default-phase listeners
        // are already there when sorting starts.
        ItemTooltipCallback.EVENT.addPhaseOrdering(Event.DEFAULT_PHASE, SORT_PHASE);
        ItemTooltipCallback.EVENT.register(SORT_PHASE, (stack, ctx, lines) -> AttributeTooltipOrder.reorder(lines));
    }
}
