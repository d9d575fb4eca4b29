// Stand-in for CrashlyticsCore (com.crashlytics.android.core), a library the registry does not
// serve, written from the project's callers: the core kit and its builder; it reports nothing.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {

    public static class Builder {
        /**
         * The flag is ignored here; the real builder turns off crash reporting when it is true.
         */
        public Builder disabled(boolean isDisabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
