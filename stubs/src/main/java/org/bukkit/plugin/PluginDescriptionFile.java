// Stand-in for the Bukkit API (the host server): the fields of plugin.yml that the stand-in server uses.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final List<String> authors = new ArrayList<>();
    private Map<String, Map<String, Object>> commands = Map.of();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        // Unlike Bukkit, which throws InvalidDescriptionException, nothing is validated: a missing
        // name or main gives null.
        Map<String, Object> map = new Yaml().load(stream);
        this.name = (String) map.get("name");
        this.version = String.valueOf(map.get("version"));
        this.main = (String) map.get("main");
        if (map.get("author") != null) {
            authors.add(String.valueOf(map.get("author")));
        }
        authors.addAll((List<String>) map.getOrDefault("authors", List.of()));
        commands = (Map<String, Map<String, Object>>) map.getOrDefault("commands", Map.of());
    }

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        this.name = pluginName;
        this.version = pluginVersion;
        this.main = mainClass;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public List<String> getAuthors() {
        return authors;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}
