// Stand-in for the Bukkit API: settings kept as nested sections, read and written by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
    /** Each section is a map; "a.b" is key b of the section under key a. */
    protected final Map<String, Object> root = new LinkedHashMap<>();

    /**
     * A section comes back as a Map here; Bukkit gives a ConfigurationSection.
     */
    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> section)) {
                return null;
            }
            value = section.get(key);
        }
        return value;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public int getInt(String path) {
        return get(path) instanceof Number value ? value.intValue() : 0;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    /** Sets the value at the path, making the sections on the way; null removes the path. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return;
                }
                child = new LinkedHashMap<String, Object>();
                section.put(keys[i], child);
            }
            section = (Map<String, Object>) child;
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    public void save(File file) throws IOException {
        Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
        Files.writeString(file.toPath(), saveToString());
    }

    public abstract String saveToString();

    public abstract void loadFromString(String contents);
}
