// Replacement for Necronomicon's config API (not Necronomicon's code): writes a config class's
// defaults as commented json5 in the game's config folder, or reads the file the user edited.
package elocindev.necronomicon.api.config.v1;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import elocindev.necronomicon.config.Comment;
import elocindev.necronomicon.config.Comments;
import elocindev.necronomicon.config.NecConfig;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;

public final class NecConfigAPI {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().setLenient().create();

    private NecConfigAPI() {
    }

    /** Path of the named file in the game's config folder. */
    public static String getFile(String name) {
        return Path.of("config", name).toString();
    }

    /**
     * Loads the config class from the file its static getFile() names, writing the defaults there first
     * if it is missing, and sets the class's @NecConfig field. An unreadable file leaves the field unset.
     */
    public static void registerConfig(Class<?> configClass) {
        try {
            Path file = Path.of((String) configClass.getMethod("getFile").invoke(null));
            Object config;
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    config = GSON.fromJson(reader, configClass);
                }
            } else {
                config = configClass.getDeclaredConstructor().newInstance();
                Files.createDirectories(file.toAbsolutePath().getParent());
                Files.writeString(file, write(config));
            }
            for (Field field : configClass.getFields()) {
                if (field.isAnnotationPresent(NecConfig.class)) {
                    field.set(null, config);
                }
            }
        } catch (ReflectiveOperationException | IOException | JsonParseException e) {
            System.err.println("Could not load config " + configClass.getName() + ": " + e);
        }
    }

    /** Pretty-printed JSON of the config's fields, each with its comments as // lines above it. */
    private static String write(Object config) throws IllegalAccessException {
        StringBuilder out = new StringBuilder("{");
        String separator = "\n";
        for (Field field : config.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            out.append(separator);
            Stream.concat(Stream.ofNullable(field.getAnnotation(Comment.class)),
                            Stream.ofNullable(field.getAnnotation(Comments.class)).flatMap(c -> Arrays.stream(c.value())))
                    .forEach(comment -> out.append("  // ").append(comment.value()).append('\n'));
            String value = GSON.toJson(field.get(config), field.getGenericType());
            out.append("  ").append(GSON.toJson(field.getName())).append(": ").append(value.replace("\n", "\n  "));
            separator = ",\n\n";
        }
        return out.append("\n}\n").toString();
    }
}
