package com.raizlabs.android.dbflow.config;

import android.content.Context;

/**
 * Stand-in for DBFlow's FlowConfig (the ORM library is not served here): the context DBFlow is
 * set up with. The SDK keeps its own data in plain SQLite (DaoManager), so nothing else is
 * configured.
 */
public class FlowConfig {
    private final Context mContext;

    FlowConfig(Context context) {
        mContext = context;
    }

    public static class Builder {
        private final Context mContext;

        public Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        public FlowConfig build() {
            return new FlowConfig(mContext);
        }
    }
}
