package com.cyvavo.wplib;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MainActivity extends Activity {

	/* Variables Globale */
	public boolean MODEDEBUG = false;
	/**
	 * These point into the APK assets until initWebView rewrites dirFile, fileName and url to the
	 * extracted copy.
	 */
	public String wwwPath = "file:///android_asset/www";
	public String dirFile = wwwPath + "/v2/";
	public String fileName = "indexContenaire.html";
	public String url = dirFile + fileName;
	public MainWebViewCustom webView;
	public AssetManager assetManager;
	private SharedPreferences.Editor preferenceEditor;
	private SharedPreferences preferenceGetter;
	public File dirFileIs;
	public String strDirFileIs;
	public boolean statConnectionInternet = false;
	public LinearLayout customWebView;
	private LinearLayout othersContainer;
	public MainWebChromeClient mainWebChromeClient;

	public Intent intent;
	/**
	 * Set only through setStatusVideo; the back key hides the custom video view only while it is
	 * true.
	 */
	private boolean statusVideo = false;
	public int versionCode = 0;
	/**
	 * -1 means preferences have not been read yet; retrieveVersionCode reads them once, then
	 * returns the cached value.
	 */
	public int lastVersionCode = -1;
	private static final String SETTINGS = "settings";
	private static final String NOTIFICATIONS = "notifications";

	/**
	 * Starts true, so a first run extracts the archive; updateResources clears it when the
	 * installed code is not newer than the saved one.
	 */
	public boolean needUpdate = true;

	private JavascriptInterfaceAjax javascriptInterfaceAjax;

	/* /Variables Globale */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Must run before updateResources, which compares this code with the saved one. If the
		// package lookup fails, versionCode stays 0, so no update is ever detected.
		setVersionCode();
		// Both preference handles must exist before updateResources reads and writes
		// "lastVersionCode".
		displayPreferencesSetterGetter();

		assetManager = getAssets();

		if (MODEDEBUG) {
			dirFileIs = getExternalFilesDir(null);
		} else {
			dirFileIs = getExternalFilesDir(null);
		}
		// This path is the root for the copied zip, the extracted www tree and the url built in
		// initWebView.
		strDirFileIs = dirFileIs.getPath();

		setContentView(R.layout.activity_main);
		
		// Sets needUpdate, which synchronizeFile reads on the next line but two. This call must stay
		// ahead of synchronizeFile.
		updateResources();

		// version.txt is a plain file, so copyAsset falls through to copyFileAsset and writes
		// dirFileIs/version.txt.
		copyAsset("version.txt", dirFileIs);
		synchronizeFile("www.zip", dirFileIs);
	}

	/* Recharge la page avec l'ancre "src" recue dans le nouvel intent */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String src = intent.getStringExtra("src");
		if (src != null) {
			// Only the fragment changes: src "intro" gives ".../www/v2/indexConteneur.html#intro".
			// A null src leaves the current page untouched.
			url = dirFile + fileName + "#" + src;
			webView.loadUrl(url);
		}
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode() {
		try {
			this.versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void displayPreferencesSetterGetter() {
		preferenceEditor = getPreferences(MODE_PRIVATE).edit();
		preferenceGetter = getPreferences(MODE_PRIVATE);
	}

	public void saveVersionCode() {
		// commit writes synchronously, and the cache is updated too, so later retrieveVersionCode
		// calls return the installed code without reading preferences.
		preferenceEditor.putInt("lastVersionCode", this.getVersionCode());
		preferenceEditor.commit();
		lastVersionCode = this.getVersionCode();
	}

	public int retrieveVersionCode() {
		if (lastVersionCode == -1) {
			// The default 0 on a first run makes any positive installed code count as newer.
			lastVersionCode = preferenceGetter.getInt("lastVersionCode", 0);
		}
		return lastVersionCode;
	}

	public void videoPlayer(String path, String fileName, boolean autoplay) {
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		VideoView videoHolder = new VideoView(this);
		MediaController mediaController = new MediaController(this);
		videoHolder.setMediaController(mediaController);
		videoHolder.setVideoURI(Uri.parse(path + "/" + fileName));
		setContentView(videoHolder);
		videoHolder.requestFocus();
		if (autoplay)
			videoHolder.start();
	}

	public void setJsInterface(JavascriptInterfaceAjax jsInterface) {
		this.javascriptInterfaceAjax = jsInterface;
	}
	public JavascriptInterfaceAjax getJsInterface() {
		return this.javascriptInterfaceAjax;
	}
	public LinearLayout getOthersContainer() {
		return othersContainer;
	}

	public void setStatusVideo(boolean status) {
		statusVideo = status;
	}

	public boolean getStatusVideo() {
		return statusVideo;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					// Back on ACTION_DOWN is always consumed, so it never finishes the activity;
					// it only hides the custom view when othersContainer has children and
					// statusVideo is true.
					if (othersContainer.getChildCount() > 0 && statusVideo) {
						mainWebChromeClient.onHideCustomView();
					}
					return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Efface un ensemble de repertoire et ou fichier ! semble fonctionner quelque soit son ciblage puisque la lecture de la liste necessite que de droit en lecture , et de meme pour supprimer (ecriture ) sur ceux-ci.
	 */
	private void directoryOrFileDeleter(File file) {
		// Depth first: children go before their parent because File.delete removes a directory
		// only when it is empty. Failed deletes are ignored.
		if (file.isDirectory()) {
			String[] children = file.list();
			for (int i = 0; i < children.length; i++) {
				directoryOrFileDeleter(new File(file, children[i]));
			}
		}
		file.delete();
	}

	private void cleanProjectAndSetNewVersion() {
		// Empties dirFileIs but keeps the directory itself.
		if (dirFileIs.isDirectory()) {
			String[] children = dirFileIs.list();
			for (int i = 0; i < children.length; i++) {
				directoryOrFileDeleter(new File(dirFileIs, children[i]));
			}
		}
	}

	private void updateResources() {
		// Example: installed 5 and saved 4 leaves needUpdate true; saved 5 sets it false. Saving
		// right after means the next launch of the same build skips extraction.
		if (!(this.getVersionCode() > this.retrieveVersionCode())) {
			this.needUpdate = false;
		}
		this.saveVersionCode();
	}

	@SuppressLint("NewApi")
	public void setLayoutParamsN_Api() {
		// Needs webView to exist already; the web view fills its parent in both dimensions.
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
		webView.setLayoutParams(params);
	}

	public void initWebView() {
		othersContainer = findViewById(R.id.othersContainer);
		customWebView = findViewById(R.id.webViewCustom);

		webView = new MainWebViewCustom(this, this);
		setLayoutParamsN_Api();

		// The OpenFrame intent is only prepared here; this method does not start it.
		intent = new Intent(this, OpenFrame.class);

		customWebView.addView(webView);

		dirFile = "file://" + strDirFileIs + "/www/v2/";
		fileName = "indexConteneur.html";
		url = dirFile + fileName;
		String src = getIntent().getStringExtra("src");

		if (src != null && src.length() > 0) {
			url += "#";
			url += src;
		}
		webView.loadUrl(url);
	}
	@Override
	protected void onPause() {
		// Pairs with the registration in onResume; Android throws IllegalArgumentException when
		// unregistering a receiver that is not registered.
		unregisterReceiver(networkStateReceiver);
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkStateReceiver, filter);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Assure que le fichier et ses contenus existe / est ajouter, sinon l'ajoute.
	 */
	public boolean synchronizeFile(String fileName, File dFile) {
		boolean result = true;
		// The archive is looked for directly under strDirFileIs; dFile is used only as the copy
		// target.
		File checkFile = new File(strDirFileIs+"/"+fileName);
		boolean fileExist = checkFile.exists();
		// Si l'apk est en mode debug, reextrait a chaque fois les fichiers
		if ((fileExist && this.MODEDEBUG) || this.needUpdate) {
			checkFile.delete();
			String fileNameChecked = checkFile.getAbsolutePath();
			fileNameChecked = fileNameChecked.substring(0, fileNameChecked.lastIndexOf('.'));
			directoryOrFileDeleter(new File(fileNameChecked));
			fileExist = false;
		}
		if (!fileExist) {
			// copyAsset writes the zip into dFile and unpackZip reads it from strDirFileIs, so
			// both must name the same directory, as in onCreate. The method returns true in every
			// case.
			this.copyAsset(fileName, dFile);
			this.unpackZip(strDirFileIs + "/", fileName);
		} else {
			this.initWebView();
		}
		return result;
	}
	/**
	 * Efface un ensemble de repertoire et ou fichier !
	 * semble fonctionner quelque soit son ciblage puisque
	 * la lecture de la liste necessite que de droit en lecture , et
	 * de meme pour supprimer (ecriture ) sur ceux-ci.
	 */
	public static boolean deleteDirectory(File path) {
		// Returns true early without deleting path when listFiles gives null; otherwise it returns
		// whether path itself was deleted after its contents, recursing into subdirectories.
		if( path.exists() ) {
			File[] files = path.listFiles();
			if (files == null) {
				return true;
			}
			for(int i=0; i<files.length; i++) {
				if(files[i].isDirectory()) {
					deleteDirectory(files[i]);
				}
				else {
					files[i].delete();
				}
			}
		}
		return( path.delete() );
	}
	/**
	 * Copy Asset from project assets dir to android file
	 */
	private void copyAsset(String path, File dFile) {
		AssetManager assetManager = getAssets();
		String[] assets = null;
		try {
			// AssetManager.list gives an empty array for a file asset, and the IOException thrown
			// then routes it to copyFileAsset. A directory is created under dFile and each entry
			// recursed, e.g. "a" holding "b.txt" leads to copyAsset("a/b.txt").
			assets = assetManager.list(path);
			if (assets == null || assets.length == 0) {
				throw new IOException();
			}
			File fullPath = new File(dFile, path);
			fullPath.mkdirs();
			for (String element : assets) {
				copyAsset(path + "/" + element, dFile);
			}
		} catch (IOException ex) {
			copyFileAsset(path, dFile);
		}
	}
	/**
	 * Copy Asset from project assets dir to android file
	 */
	private boolean copyFileAsset(String path, File dFile) {
		boolean result = false;
		File out = new File(dFile, path);
		// Both streams close through try-with-resources; errors are swallowed and show only as a
		// false return. Data moves in 6 KiB chunks.
		try (InputStream in = getAssets().open(path); OutputStream outS = new FileOutputStream(out)) {
			byte[] buf = new byte[6 * 1024];
			int len = in.read(buf);
			while (len != -1) {
				outS.write(buf, 0, len);
				len = in.read(buf);
			}
			result = true;
		} catch (IOException ex) {
		}
		return result;
	}
	/**
	 * Decompresse l'archive zip dans le repertoire donne puis initialise le webview.
	 */
	private boolean unpackZip(String path, String zipname) {
		ZipInputStream zis;
		FileInputStream fin = null;
		try {
			// path must end with a separator, as onCreate's strDirFileIs + "/" does, because names
			// are joined by plain concatenation.
			fin = new FileInputStream(path + zipname);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		zis = new ZipInputStream(new BufferedInputStream(fin));
		ZipEntry ze;
		byte[] buffer = new byte[6 * 1024];
		try {
			while ((ze = zis.getNextEntry()) != null) {
				if (ze.isDirectory()) {
					dirChecker(path, ze.getName());
				} else {
					// Each file entry goes to path + entry name; FileOutputStream needs the parent
					// directory to exist, and only directory entries create directories here.
					try (FileOutputStream fout = new FileOutputStream(path + ze.getName());
							BufferedOutputStream bufferout = new BufferedOutputStream(fout, buffer.length)) {
						int size = 0;
						while ((size = zis.read(buffer, 0, buffer.length)) != -1) {
							bufferout.write(buffer, 0, size);
						}

						zis.closeEntry();
						bufferout.flush();
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			zis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			if (fin != null) {
				fin.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Runs whether or not extraction succeeded, so the web view is always created and loaded.
		this.initWebView();
		if (MODEDEBUG) {
			webView.loadUrl("javascript:alert('!! MODEDEBUG = TRUE !!')");
		}

		return true;
	}
	private void dirChecker(String path, String dir) {
		File f = new File(path + dir);
		if (!f.isDirectory()) {
			f.mkdirs();
		}
	}
	public void createDir(String path) {
		File dir = new File(path);
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
	}
	// ajoute le menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		// on l'insere dans le menu consrtuit
		menuInflater.inflate(R.layout.menu, menu);
		// on indique que le menu a ete cree
		return true;
	}
	// tratement des item du menu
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

	public BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Connected or connecting sets true; a broadcast flagged with no connectivity sets
			// false; any other broadcast keeps the last state.
			if (intent.getExtras() != null) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
				if (ni != null && ni.isConnectedOrConnecting()) {
					statConnectionInternet = true;
					webView.setNetworkAvailable(statConnectionInternet);
				} else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
					statConnectionInternet = false;
					webView.setNetworkAvailable(statConnectionInternet);
				}
			}

		}
	};
}
