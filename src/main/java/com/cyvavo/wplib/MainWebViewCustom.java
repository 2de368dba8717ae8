package com.cyvavo.wplib;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Web view de MainActivity : branche le client (pont natif), le chrome client (videos plein ecran)
 * et l'interface js.
 */
public class MainWebViewCustom extends WebView {

	public MainWebViewCustom(Context context, MainActivity mainActivity) {
		super(context);

		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		// La page locale (file://) appelle le pont http://jsinterface.native
		webSettings.setAllowUniversalAccessFromFileURLs(true);

		setWebViewClient(new MainWebViewClient(mainActivity));
		mainActivity.mainWebChromeClient = new MainWebChromeClient(mainActivity);
		setWebChromeClient(mainActivity.mainWebChromeClient);
		mainActivity.setJsInterface(new JavascriptInterfaceAjax(mainActivity, this, mainActivity.assetManager, mainActivity.strDirFileIs));
	}
}
