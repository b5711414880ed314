package com.lorbeZo.iVMS.ui.control.config;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.ui.config.listeners.AboutBackListener;
import app.ui.config.listeners.AboutFeedbackListener;
import app.ui.config.listeners.AboutNewFeatureListener;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

import java.util.Locale;

/**
 * This is a class that defines about activity.
 */
public class AboutActivity extends BaseActivity {
	
	/**
	 * it is used to display application name. 
	 */
	public TextView aboutAppNameView = null;
	/**
	 * it is used to display application version name.
	 */
	public TextView versionTextView = null;
	/**
	 * it is used to navigate to "what's new" page.
	 */
	public TextView newFeatureView = null;
	/**
	 * it is used to navigate to feedback page.
	 */
	public TextView feedbackView = null;
	
	/**
	 * it is used to open the privacy policy link.
	 */
	public TextView privacyPolicyView = null;
	
	/**
	 * it is used to initiate views on this page.
	 */
	public final void initViews() {
		// initViews must run after setContentView, because findViewById returns null until the
		// layout is set.
		leftButton.setBackgroundResource(R.drawable.back_selector);
		rightButton.setVisibility(View.INVISIBLE);
		centerTitle.setText(R.string.kAbout);
		
		aboutAppNameView = (TextView)findViewById(R.id.about_app_name);
		aboutAppNameView.setText(CustomApplication.getInstance().getLoginManager().getAppName());
		
		versionTextView = (TextView)findViewById(R.id.about_version_text);
		String version = CustomApplication.getInstance().getLoginManager().getVersionName();
		// A version name of 4.1.0 is shown as "Version 4.1.0" followed at once by the fixed build
		// tag in parentheses, with no space before it.
		version = String.format("Version %s(Build20191112)", version);
		versionTextView.setText(version);
		
		newFeatureView = (TextView)findViewById(R.id.about_newfeature_textview);
		feedbackView = (TextView)findViewById(R.id.about_feedback_textview);
		privacyPolicyView = (TextView)findViewById(R.id.privacy_policy_textview);
		
		String privacyPolicy = getResources().getString(R.string.kPrivacyPolicy);
		SpannableString styledText = new SpannableString(privacyPolicy);
		Configuration config = getResources().getConfiguration();
		Locale locale = config.locale;
		if (locale.getLanguage().endsWith("zh") && locale.getCountry().equals("CN")) {
			// The span runs from 0 to the string's length, so the whole translated text is one
			// link. Both locale branches attach the same link.
			styledText.setSpan(new URLSpan("http://www.privacy-docs.example/docs/App_Privacy_Policy.pdf"), 
				0, 
				privacyPolicy.length(), 
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			styledText.setSpan(new URLSpan("http://www.privacy-docs.example/docs/App_Privacy_Policy.pdf"), 
				0, 
				privacyPolicy.length(), 
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Colours the same full range as the link.
		styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.privacy_policy_link_text_color)), 
			0, 
			privacyPolicy.length(), 
			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		privacyPolicyView.setText(styledText);
		// Without LinkMovementMethod a tap on the URLSpan does not open the link.
		privacyPolicyView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * it is used to bind listener.
	 */
	public final void bindListeners() {
		leftButton.setOnClickListener(new AboutBackListener(this));
		newFeatureView.setOnClickListener(new AboutNewFeatureListener(this));
		feedbackView.setOnClickListener(new AboutFeedbackListener(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		
		// The views must be assigned by initViews before they can be hidden. bindListeners still
		// attaches listeners to the hidden views.
		initViews();
		
		// hide the "What's New" & "Feedback" options
		newFeatureView.setVisibility(View.GONE);
		feedbackView.setVisibility(View.GONE);
		
		bindListeners();
	}
}
