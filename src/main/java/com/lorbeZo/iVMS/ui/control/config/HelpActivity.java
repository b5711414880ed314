/*
 * Shows the app's help pages in a WebView with JavaScript enabled. onCreate sets up the title bar
 * and the WebView, and onStart then loads the bundled help page. The hardware back key moves back
 * through the pages already visited before it leaves the screen.
 */
package com.lorbeZo.iVMS.ui.control.config;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import app.ui.config.listeners.HelpBackListener;
import app.ui.config.listeners.HelpWebViewClient;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

/**
 * This is a class that defines help activity.
 */
@SuppressLint("SetJavaScriptEnabled")
public class HelpActivity extends BaseActivity {
	/**
	 * this is used to display help content.
	 */
	public WebView webView = null;
	
	/**
	 * Returns null if called before onCreate has assigned the WebView.
	 */
	public static WebView getWebView(HelpActivity activity) {
		return activity.webView;
	}
	
	/**
	 * it is used to bind listener.
	 */
	public final void  bindListeners(){
		leftButton.setOnClickListener(new HelpBackListener(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity);
		
		leftButton.setBackgroundResource(R.drawable.back_selector);
		rightButton.setVisibility(View.INVISIBLE);
		centerTitle.setText(R.string.kHelp);
		
		webView = (WebView)findViewById(R.id.help_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// The client is created with this activity, so it can reach the activity's members.
		webView.setWebViewClient(new HelpWebViewClient(this));
		
		bindListeners();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		String language = getResources().getConfiguration().locale.getLanguage();
		// Loading here means the page reloads from the start whenever the activity becomes visible
		// again.
		webView.loadUrl("file:///android_asset/help/help_en.html");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The WebView's own history is used up first; only when it can't go back does the default
		// back handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
