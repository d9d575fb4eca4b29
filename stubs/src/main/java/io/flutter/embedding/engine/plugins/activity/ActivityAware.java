// Stand-in for the Flutter embedding (io.flutter), which the registry does not serve, written from
// the project's callers: a plugin that also follows the activity its engine shows in.
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
