package com.cyvavo.wplib;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Web view de OpenFrame : branche le client (pont natif vers l'interface js de OpenFrame), le
 * chrome client (videos plein ecran) et l'interface js.
 */
public class OpenFrameWebView extends WebView {

	public WebSettings webSettings;

	public OpenFrameWebView(Context context, OpenFrame openFrame) {
		super(context);

		webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		// La page locale (file://) appelle le pont http://jsinterface.native
		webSettings.setAllowUniversalAccessFromFileURLs(true);

		openFrame.javascriptInterfaceAjax = new JavascriptInterfaceAjax(openFrame, this, openFrame.assetManager, openFrame.strDirFileIs);
		setWebViewClient(new MainWebViewClient(openFrame));
		openFrame.myWebChromeClient = new OpenFrameWebChromeClient(openFrame);
		setWebChromeClient(openFrame.myWebChromeClient);
	}
}
