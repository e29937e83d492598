package com.raizlabs.android.dbflow.config;

import android.content.Context;

/**
 * Stand-in for the ORM's setup options (stubs/, see README): carries the application context to
 * {@link FlowManager#init(FlowConfig)}.
 */
public final class FlowConfig {

    final Context context;

    private FlowConfig(Context context) {
        this.context = context;
    }

    public static final class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public FlowConfig build() {
            return new FlowConfig(context);
        }
    }
}
