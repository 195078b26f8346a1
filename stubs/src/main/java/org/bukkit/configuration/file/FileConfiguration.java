// Stand-in for the Bukkit API, written from ConfigEditor's calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** The nested sections of a YAML file; a path such as "limits.max" names key max inside section limits. */
public class FileConfiguration {

    private Map<Object, Object> root = new LinkedHashMap<>();

    public boolean contains(String path) {
        Map<Object, Object> section = section(path, false);
        return section != null && section.containsKey(key(path));
    }

    /** The value's text, or null where the path is absent. */
    public String getString(String path) {
        Map<Object, Object> section = section(path, false);
        Object value = section == null ? null : section.get(key(path));
        return value == null ? null : String.valueOf(value);
    }

    public void set(String path, Object value) {
        section(path, true).put(key(path), value);
    }

    /** Reads the file; a missing or empty one gives an empty configuration. */
    public void load(File file) {
        root = new LinkedHashMap<>();
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                Map<Object, Object> read = new Yaml().load(reader);
                if (read != null) {
                    root = read;
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public void save(File file) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(root, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The section that holds the path's last key, made on the way when create is set. */
    @SuppressWarnings("unchecked")
    private Map<Object, Object> section(String path, boolean create) {
        Map<Object, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1 && section != null; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map) && create) {
                child = new LinkedHashMap<Object, Object>();
                section.put(keys[i], child);
            }
            section = child instanceof Map ? (Map<Object, Object>) child : null;
        }
        return section;
    }

    private static String key(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }
}
