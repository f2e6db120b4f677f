// Stand-in for Minecraft's Text (intermediary class_2561), not the game's code:
// a content and its siblings, shown as a plain string in the current language.
package net.minecraft;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

public class class_2561 {
    private final class_7417 content;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(class_7417 content) {
        this.content = content;
    }

    public static class_2561 method_43470(String string) {
        return new class_2561(new class_2585(string));
    }

    public static class_2561 method_43471(String key) {
        return method_43469(key);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(new class_2588(key, args));
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_7417 method_10851() {
        return content;
    }

    public List<class_2561> method_10855() {
        return siblings;
    }

    public String getString() {
        StringBuilder shown = new StringBuilder();
        if (content instanceof class_2585 literal) {
            shown.append(literal.comp_737());
        } else if (content instanceof class_2588 translatable) {
            shown.append(translate(translatable));
        }
        siblings.forEach(sibling -> shown.append(sibling.getString()));
        return shown.toString();
    }

    private static String translate(class_2588 translatable) {
        String template = class_2477.method_10517().method_48307(translatable.method_11022());
        Object[] args = translatable.method_11023().clone();
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof class_2561 text) {
                args[i] = text.getString();
            }
        }
        try {
            // String.format accepts any Java format specifier; the game's Text translation takes
            // only %s, %n$s and %%, and for any other shows the template unformatted.
            return String.format(Locale.ROOT, template, args);
        } catch (IllegalFormatException e) {
            return template;
        }
    }
}
