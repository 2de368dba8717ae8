/*
 * Shows one URL, passed in the "urlToLoad" extra, in an OpenFrameWebView added to the
 * webViewCustom layout, and starts OpenVideo for video URLs through openIntentVideo. The content
 * directory is the external files dir in debug mode and the internal files dir otherwise. The back
 * key is always consumed and only hides a custom video view. onDestroy turns JavaScript off and
 * frees web view memory before the activity is torn down.
 */
package com.cyvavo.wplib;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;

public class OpenFrame extends Activity {

	public LinearLayout customWebView;
	public LinearLayout othersContainer;
	public OpenFrameWebChromeClient myWebChromeClient;
	public OpenFrameWebView webView;
	public JavascriptInterfaceAjax javascriptInterfaceAjax;
	public Bundle bundle;
	public Intent intent;

	public boolean MODEDEBUG = false;
	public String wwwPath = "file:///android_asset/www";
	public File dirFileIs;
	public String strDirFileIs;
	public boolean statusVideo = false;
	public String urlToLoad;
	public String html;
	public AssetManager assetManager;
	public Utils utils;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_open_frame);

		assetManager = getAssets();
		if (MODEDEBUG) {
			dirFileIs = getExternalFilesDir(null);
		} else {
			dirFileIs = getFilesDir();
		}

		strDirFileIs = dirFileIs.getPath();
		othersContainer = findViewById(R.id.othersContainer);
		customWebView = findViewById(R.id.webViewCustom);

		// FILL_PARENT in both dimensions makes the web view fill the webViewCustom container.
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);

		webView = new OpenFrameWebView(this, this);

		webView.setLayoutParams(params);
		if (!Utils.isHoneycombTablet(this)) {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

			}
		}

		customWebView.addView(webView);

		// The starting intent must carry extras holding "urlToLoad"; getExtras returns null when
		// it has none.
		bundle = getIntent().getExtras();
		urlToLoad = bundle.getString("urlToLoad");
		webView.loadUrl(urlToLoad);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		webView.webSettings.setJavaScriptEnabled(false);
		webView.freeMemory();

		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:

					// Back on ACTION_DOWN never finishes this activity; it only hides the custom
					// view when othersContainer has children and statusVideo is true.
					if (othersContainer.getChildCount() > 0 && statusVideo) {
						myWebChromeClient.onHideCustomView();
					}

					return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	public void openIntentVideo(String host_path, String urlVideo) {
		String hostPath = urlVideo.contains("http") ? "" : host_path;
		intent = new Intent(OpenFrame.this, OpenVideo.class);
		intent.putExtra("urlToLoad", hostPath + urlVideo);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.layout.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Test pour chaque element du menu
		if (item.getItemId() == R.id.ic_action_refresh) {
			Toast.makeText(this, "Reload", Toast.LENGTH_SHORT).show();
			// Reload
			webView.reload();

			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
