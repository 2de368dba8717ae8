package com.cyvavo.wplib;

import android.widget.LinearLayout;

/**
 * Affiche la video plein ecran d'une page dans othersContainer de OpenFrame.
 */
public class OpenFrameWebChromeClient extends MainWebChromeClient {

	private final OpenFrame openFrame;

	public OpenFrameWebChromeClient(OpenFrame openFrame) {
		this.openFrame = openFrame;
	}

	@Override
	protected LinearLayout getOthersContainer() {
		return openFrame.othersContainer;
	}

	@Override
	protected void setStatusVideo(boolean status) {
		openFrame.statusVideo = status;
	}
}
