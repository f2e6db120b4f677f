package com.miteria.attribute_tooltip_order;

import com.miteria.attribute_tooltip_order.config.TooltipOrderConfig;

import java.util.Map;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_2477;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Boots the game's English language and attributes before each test and resets the shared state after it. */
public abstract class GameTest {
    @BeforeEach
    protected void startGame() {
        KnotClient.startGame();
    }

    @AfterEach
    protected void reset() {
        // A null config sorts by the defaults, so no test inherits another's file or groups.
        TooltipOrderConfig.INSTANCE = null;
        // Back to an empty language between tests.
        class_2477.method_10519(new class_2477(Map.of()));
    }
}
