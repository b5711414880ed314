/*
 * Broadcast receiver that, on each broadcast, records in the system config whether the default
 * locale's language is Chinese.
 */
package com.lorbeZo.iVMS.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.settings.SystemConfig;

import java.util.Locale;

/**
 * Stores whether the new system language is Chinese.
 */
public class LanguageChangedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the language part of Locale.getDefault() is compared, so every "zh" region variant
		// counts.
		SystemConfig.getInstance().setLastLanguageChinese("zh".equals(Locale.getDefault().getLanguage()));
	}
}
