// Stand-in launcher, not Fabric's or the game's code. It does Fabric Loader's and the game's part and no more:
// boots the game's language and attributes, calls the mods' client entrypoints from fabric.mod.json,
// then builds one item's tooltip, fires ItemTooltipCallback on it and prints its lines.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_1320;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2378;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class KnotClient {
    /** The attributes the game and other installed mods register at boot, in order, with their English names. */
    private static final String[][] ATTRIBUTES = {
            {"minecraft:generic.armor", "Armor"},
            {"minecraft:generic.armor_toughness", "Armor Toughness"},
            {"minecraft:generic.attack_damage", "Attack Damage"},
            {"minecraft:generic.attack_speed", "Attack Speed"},
            {"minecraft:generic.movement_speed", "Speed"},
            {"minecraft:generic.max_health", "Max Health"},
            {"minecraft:generic.luck", "Luck"},
            {"spell_power:fire", "Fire Spell Power"},
            {"spell_power:critical_chance", "Spell Critical Chance"},
            {"spell_power:critical_damage", "Spell Critical Damage"},
            {"magic_resistance:magic_resistance", "Magic Resistance"}};

    private static final Map<String, String> SLOTS = Map.of(
            "head", "When on Head:", "chest", "When on Body:", "legs", "When on Legs:",
            "feet", "When on Feet:", "mainhand", "When in Main Hand:", "offhand", "When in Off Hand:");

    private static final String SAMPLE_ITEM = "mainhand minecraft:generic.max_health 4 mainhand spell_power:critical_chance 5 "
            + "mainhand minecraft:generic.attack_damage 7 mainhand spell_power:fire 2 mainhand minecraft:generic.attack_speed -2.4 "
            + "chest minecraft:generic.armor_toughness 2 chest minecraft:generic.luck 1 chest minecraft:generic.armor 8 "
            + "chest magic_resistance:magic_resistance 3";

    private KnotClient() {
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        startGame();
        startMods();
        List<class_2561> lines = tooltip(args.length > 0 ? args : SAMPLE_ITEM.split(" "));
        ItemTooltipCallback.EVENT.invoker().getTooltip(new class_1799(), new class_1836() {
        }, lines);
        lines.forEach(line -> System.out.println(line.getString()));
    }

    /** As the game at boot: sets the English language and registers the attributes. */
    public static void startGame() {
        Map<String, String> english = new LinkedHashMap<>();
        english.put("attribute.modifier.plus.0", "+%s %s");
        english.put("attribute.modifier.take.0", "-%s %s");
        SLOTS.forEach((slot, header) -> english.put("item.modifiers." + slot, header));
        for (String[] attribute : ATTRIBUTES) {
            english.put(attribute(attribute[0]).method_26830(), attribute[1]);
        }
        class_2477.method_10519(new class_2477(english));
    }

    /** As Fabric Loader: calls each client entrypoint that fabric.mod.json names. */
    private static void startMods() throws ReflectiveOperationException {
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(
                KnotClient.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // Each entry must be a plain class name; Fabric Loader also accepts objects naming an
        // adapter, which getAsString would reject here.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                    .onInitializeClient();
        }
    }

    /**
     * As the game showing an item's tooltip: its name, then per slot a blank line, the slot's header
     * and a line per modifier. modifiers are triples SLOT ATTRIBUTE_ID AMOUNT; a slot the game does not
     * have adds its lines without a header, as an accessory mod would.
     */
    public static List<class_2561> tooltip(String... modifiers) {
        Map<String, List<class_2561>> slots = new LinkedHashMap<>();
        DecimalFormat format = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        for (int i = 0; i + 2 < modifiers.length; i += 3) {
            double amount = Double.parseDouble(modifiers[i + 2]);
            class_2561 name = class_2561.method_43471(attribute(modifiers[i + 1]).method_26830());
            slots.computeIfAbsent(modifiers[i], slot -> new ArrayList<>()).add(class_2561.method_43469(
                    amount < 0 ? "attribute.modifier.take.0" : "attribute.modifier.plus.0", format.format(Math.abs(amount)), name));
        }
        List<class_2561> lines = new ArrayList<>(List.of(class_2561.method_43470("Sample Item")));
        slots.forEach((slot, slotLines) -> {
            lines.add(class_2561.method_43470(""));
            if (SLOTS.containsKey(slot)) {
                lines.add(class_2561.method_43471("item.modifiers." + slot));
            }
            lines.addAll(slotLines);
        });
        return lines;
    }

    /** The registered attribute, registered on the fly, as the mod adding it would, if the registry lacks it. */
    private static class_1320 attribute(String idString) {
        String[] parts = (idString.contains(":") ? idString : "minecraft:" + idString).split(":", 2);
        class_2960 id = new class_2960(parts[0], parts[1]);
        class_1320 attribute = class_7923.field_41190.method_10223(id);
        if (attribute == null) {
            // Keys come out as attribute.name.namespace.path; the game's own attributes use keys
            // such as attribute.name.generic.max_health, without the namespace.
            attribute = class_2378.method_10230(class_7923.field_41190, id,
                    new class_1320("attribute.name." + parts[0] + "." + parts[1]));
        }
        return attribute;
    }
}
