// Stand-in for the Flutter embedding (io.flutter), which the registry does not serve, written from
// the project's callers: the plugins an engine holds.
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
    /** Adds the plugin and attaches it to the engine (once a plugin class). */
    void add(FlutterPlugin plugin);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    /** Detaches the plugin from the engine and drops it. */
    void remove(Class<? extends FlutterPlugin> pluginClass);

    void removeAll();
}
