package com.core.service.module.impl;

import android.content.Context;

// Stand-in for the analytics module: (event, key, value) attributes and (context, event) reports under the names the
// tree calls. Nothing is recorded or sent.
public final class AdModule {
	public void logEvent(String event, String key, String value) {
	}

	public void reportEvent(Context context, String event) {
	}
}
