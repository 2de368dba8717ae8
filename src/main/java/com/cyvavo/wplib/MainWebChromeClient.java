/*
 * Shows a page's fullscreen video by adding the view that the web view hands over to the container
 * from getOthersContainer and raising the video flag. Hiding removes that view, lowers the flag
 * and then tells the web view through the saved callback. The no-argument constructor leaves
 * mainActivity null, so a subclass built with it must override both protected hooks.
 */
package com.cyvavo.wplib;

import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;

/**
 * Affiche la video plein ecran d'une page dans othersContainer de MainActivity.
 */
public class MainWebChromeClient extends WebChromeClient {

	private MainActivity mainActivity;
	private View customView;
	private CustomViewCallback customViewCallback;

	public MainWebChromeClient(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	protected MainWebChromeClient() {
	}

	protected LinearLayout getOthersContainer() {
		return mainActivity.getOthersContainer();
	}

	protected void setStatusVideo(boolean status) {
		mainActivity.setStatusVideo(status);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		customView = view;
		customViewCallback = callback;
		getOthersContainer().addView(view);
		setStatusVideo(true);
	}

	@Override
	public void onHideCustomView() {
		// Hiding when no view is shown returns early, so a second hide does nothing and the
		// callback is never called twice.
		if (customView == null) {
			return;
		}
		getOthersContainer().removeView(customView);
		setStatusVideo(false);
		customViewCallback.onCustomViewHidden();
		customView = null;
	}
}
