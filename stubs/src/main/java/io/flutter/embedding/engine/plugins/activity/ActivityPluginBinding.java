// Stand-in for the Flutter embedding (io.flutter), which the registry does not serve, written from
// the project's callers: what an ActivityAware plugin gets of the activity.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
