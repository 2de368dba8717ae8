/*
 * Gives script running in a web view string-returning methods to manage files under the base
 * folder strDirFileIs, download files, unpack zip archives, report storage figures and open
 * activities. Most file methods join the caller's relative path onto that folder, sometimes with
 * "/www/v2/" in between, check the result with isInsideFilesDir, and answer "true"/"false" or a
 * status code as a string. The asynchronous methods run on new threads, record their uid in
 * uIdList so stopProcessById can end a transfer by removing it, and report results through
 * setCallBackToJs. That method posts a javascript: URL to the web view.
 */
package com.cyvavo.wplib;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.Html;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Which reference set is filled depends on the constructor used: the main-activity set or the
 * frame set, never both.
 */
public class JavascriptInterfaceAjax extends MainActivity {
	MainWebViewCustom webView;
	AssetManager assetManager;
	/**
	 * Base folder for all relative paths; isInsideFilesDir compares every target against its
	 * canonical form.
	 */
	String strDirFileIs;
	public MainActivity mainActivity;


	/**
	 * Leaves mainActivityFrame and webViewFrame null, so openVideo needs an instance built by the
	 * other constructor.
	 */
	JavascriptInterfaceAjax(MainActivity mainAct, MainWebViewCustom webParam, AssetManager assetsParam, String dirParam) {
		mainActivity = mainAct;
		webView = webParam;
		assetManager = assetsParam;
		strDirFileIs = dirParam;
	}

	public OpenFrame mainActivityFrame;
	public OpenFrameWebView webViewFrame;
	/**
	 * Leaves webView and mainActivity null, so callbacks, shareApp, openFrame and the connection
	 * checks in the download loops need the first constructor.
	 */
	JavascriptInterfaceAjax(OpenFrame mainAct, OpenFrameWebView webParam, AssetManager assetsParam, String dirParam) {
		mainActivityFrame = mainAct;
		webViewFrame = webParam;
		assetManager = assetsParam;
		strDirFileIs = dirParam;
	}


	/**
	 * Hands the argument back unchanged.
	 */
	public String byAjax(String txtInfos) {
		return txtInfos;
	}



	/* Check that a path resolves to a location inside the application files folder */
	private boolean isInsideFilesDir(String path) {
		// Canonical paths resolve "..", so base /data/files with path
		// /data/files/www/v2/../../../etc gives /data/etc and the check fails. Appending the
		// separator stops /data/files2 from passing as a prefix match.
		try {
			String base = new File(strDirFileIs).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.equals(base) || target.startsWith(base + File.separator);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside the folder.
			return false;
		}
	}

	/* Check if path exist, if not create it	*/
	private void dirChecker(String path, String dir) { 
		// path and dir are joined without a separator, so path must end with "/"; a failed mkdirs
		// is only logged.
		File f = new File(path + dir);
		if (!f.isDirectory()) { if (!f.mkdirs()) { Log.i("createDirJs", "Fail to create directory: " + path + dir); };	}
	}
	public String openFrame(String relatif, String urlSlider, String x, String y, String w, String h) {
		// putExtra replaces any earlier urlToLoad on the shared intent before the activity is
		// started.
		mainActivity.intent.putExtra("urlToLoad", urlSlider);
		mainActivity.startActivity(mainActivity.intent);
		return "true";
	}	

	public String createDirJs(String path) {
		String pathCom = strDirFileIs + "/www/v2/" + path;
		File dir = new File(pathCom);
		if (isInsideFilesDir(pathCom) && !dir.isDirectory()) { if (!dir.mkdirs()) { Log.i("createDirJs", "Fail to create directory: " + pathCom); };	}

		// The joined path is returned even when the check failed or mkdirs did not create the
		// folder.
		return pathCom;
	}


	public String writeFileTxtJs(String contentFile, String pathFileName) { 
		String pathCom = strDirFileIs + "/www/v2/" + pathFileName;
		if (!isInsideFilesDir(pathCom)) { return "false"; }

		try {
			// FileWriter without an append flag truncates the file, so append writes into an empty
			// file. A missing parent folder raises IOException and the method returns "false".
			FileWriter f = new FileWriter(pathCom);
			f.append(contentFile);
			f.flush();
			f.close();
			return "true";
		} catch (IOException e) {
			e.printStackTrace();
			return "false";
		}
	}


	/**
	 * Throttle state shared by every thread and uid that calls setCallBackToJs.
	 */
	private long previousTimestamp = 0;
	private long previousTimeout = 0;
	// Calls the JS callback; calls with a non-zero timeout are throttled to one per timeout interval
	private void setCallBackToJs(final String getUid, final String valueCallBack, final long timeout) {
		// With timeout 500 and a send at t=1000, a call at t=1300 with timeout 500 is dropped. A
		// call at t=1300 with timeout 0 is sent because the timeout changed, and so is a following
		// 500 call. Calls with timeout 0 always pass the time test.
		final long currentTimestamp = System.currentTimeMillis();

		if (currentTimestamp - previousTimestamp >= timeout || previousTimeout != timeout) {
			// loadUrl must run on the web view's thread, so worker threads queue the call with
			// post.
			webView.post(new Runnable() {
				@Override
				public void run() {
					// Both values are inserted into the script text as written, so they must
					// already be valid JavaScript expressions, such as numbers, "false" or the
					// {totalSize:..,loaded:..} literals.
					String js = "javascript:(_GLOBALS.main.javaScriptInterface.callCallBackList("+getUid+","+valueCallBack+"))";
					webView.loadUrl(js);
				}
			});
			previousTimestamp = System.currentTimeMillis();
			previousTimeout = timeout;
		}
	}
	/**
	 * uids of running jobs; downloadFile and get_x_or_y_tree_zip check this list after each chunk,
	 * and a missing uid stops them with 499.
	 */
	public List<String> uIdList = Collections.synchronizedList(new ArrayList<String>());
	public String downloadFileFromUrlAsync(
			final String httpUrl, 
			final String pathFileName,
			final String replaceIfFileExist,
			final String getUid
	) { 
		// The callback gets "0" for a rejected path or any failure, "304" when an existing file is
		// kept, and otherwise the HTTP code. The method returns "true" before any of that happens.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() { 
				uIdList.add(getUid);

				int serverResponseCode = 0;
				try {
					String pathCom = strDirFileIs + "/www/v2/" + pathFileName;
					if (!isInsideFilesDir(pathCom)) {
						setCallBackToJs(getUid, "0", 0);
						if (uIdList.indexOf(getUid) != -1) { uIdList.remove(uIdList.indexOf(getUid)); }
						return;
					}
					File file = new File(pathCom);
					boolean fileExistsInLoc = file.exists();

					// "0" or "false" means an existing file is kept; any other value lets
					// FileOutputStream truncate and overwrite it.
					if ((replaceIfFileExist.contentEquals("0") || replaceIfFileExist.contentEquals("false")) && fileExistsInLoc) {
						setCallBackToJs(getUid, "304", 0);
						if (uIdList.indexOf(getUid) != -1) { uIdList.remove(uIdList.indexOf(getUid)); }
						return;
					} 

					// Only spaces are percent-encoded; the rest of the URL is used as given.
					URL url = new URL(httpUrl.replace(" ", "%20"));	
					HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
					urlConnection.setRequestMethod("GET");
					urlConnection.connect();
					serverResponseCode = urlConnection.getResponseCode();

					// Any code other than 200, including other 2xx codes, is reported as "0".
					if (serverResponseCode != 200) { 
						setCallBackToJs(getUid, "0", 0);
						uIdList.remove(getUid);
						return; 
					}	

					FileOutputStream fileOutput = new FileOutputStream(file);
					InputStream inputStream = urlConnection.getInputStream();
					byte[] buffer = new byte[2048];
					int bufferLength = 0;
					// This loop does not consult uIdList, so stopProcessById does not interrupt
					// it.
					while ((bufferLength = inputStream.read(buffer)) > 0) {
						fileOutput.write(buffer, 0, bufferLength);
					}

					fileOutput.close();
					urlConnection.disconnect();
				} catch (Exception e) { 
					e.printStackTrace();
					setCallBackToJs(getUid, "0", 0);
					uIdList.remove(getUid);
					return;
				}

				setCallBackToJs(getUid, String.valueOf(serverResponseCode), 0);
				uIdList.remove(getUid);
			}
		});

		thread.start();
		return "true";
	}


	/**
	 * Synchronous form that returns the same codes the async version sends through its callback.
	 */
	public String downloadFileFromUrl(String httpUrl, String pathFileName, String replaceIfFileExist) { 
		int serverResponseCode = 0;
		try { 
			String pathCom = strDirFileIs + "/www/v2/" + pathFileName;
			if (!isInsideFilesDir(pathCom)) { return "0"; }
			File file = new File(pathCom);
			boolean fileExistsInLoc = file.exists();

			if ((replaceIfFileExist.contentEquals("0") || replaceIfFileExist.contentEquals("false")) && fileExistsInLoc) {
				return "304";
			} else {
				// The old file is deleted before the request, so when replacing, a later failure
				// leaves no file at that path.
				if (fileExistsInLoc) { 
					if (!file.delete()) { Log.i("downloadFileFromUrl", "Fail to delete file: " + pathCom);  }
				}
			}

			URL url = new URL(httpUrl.replace(" ", "%20"));	
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.connect();

			serverResponseCode = urlConnection.getResponseCode();
			if (serverResponseCode != 200) { return "0"; }	

			FileOutputStream fileOutput = new FileOutputStream(file);
			InputStream inputStream = urlConnection.getInputStream();
			byte[] buffer = new byte[2048];
			int bufferLength = 0;
			while ( (bufferLength = inputStream.read(buffer)) > 0 ) {
				fileOutput.write(buffer, 0, bufferLength);
			}

			fileOutput.close();
			urlConnection.disconnect();
		} catch (MalformedURLException e) { 
			e.printStackTrace(); 
			return "0";
		} catch (IOException e) {
			e.printStackTrace(); 
			return "0";
		}

		return String.valueOf(serverResponseCode);
	}


	/**
	 * For a directory source, newDir is created first so the test below can pass. A file source is
	 * renamed directly. A missing source gives "false".
	 */
	public String moveFileJs(String path, String newPath) { 
		String pathCom = strDirFileIs + "/www/v2/" + path;
		String newPathCom = strDirFileIs + "/www/v2/" + newPath;
		if (!isInsideFilesDir(pathCom) || !isInsideFilesDir(newPathCom)) { return "false"; }
		File dir = new File(pathCom);
		File newDir = new File(newPathCom);
		if (dir.exists()) {
			if (dir.isDirectory()) {
				if (!newDir.isDirectory()) { if (!newDir.mkdirs()) { Log.i("moveFileJs", "Fail to create directory: " + newPathCom); }; }
			}
			if (newDir.exists() || dir.isFile()) {
				// renameTo's outcome is platform dependent when the destination directory already
				// exists; only its boolean result is used.
				if(!dir.renameTo(newDir)) { Log.i("moveFileJs", "Fail to rename directory: " + newDir); return "false"; };
				return "true";
			}
		}
		return "false";
	}


	public String deleteDirJs(String path) throws IOException { 
		// Returns "true" whatever MainActivity.deleteDirectory manages to remove.
		String pathCom = strDirFileIs + "/www/v2/" + path;
		if (!isInsideFilesDir(pathCom)) { return "false"; }
		File pathComFile = new File(pathCom);

		MainActivity.deleteDirectory(pathComFile);
		return "true";
	}


	public String deleteFileJs(String path) { 
		String pathCom = strDirFileIs + "/www/v2/" + path;
		if (!isInsideFilesDir(pathCom)) { return "false"; }
		File f = new File(pathCom);

		// "true" means the path existed, even if the delete failed and was only logged;
		// File.delete also removes an empty directory.
		if(f.exists()) {
			if (!f.delete()) { Log.i("deleteFileJs", "Fail to delete directory: " + pathCom); }
			return "true";
		}
		return "false";
	}


	public String unZip(String zipName, String path) {
		FileInputStream fin = null;
		// path is an absolute folder ending in "/" that must lie inside the base folder; the
		// archive is path + zipName.
		if (!isInsideFilesDir(path) || !isInsideFilesDir(path + zipName)) { return "false"; }
		String result = "true";
		try { fin = new FileInputStream(path + zipName);
		} catch (FileNotFoundException e) { e.printStackTrace(); result = "false"; }
		if (fin != null) {
			ZipInputStream zin = new ZipInputStream(new BufferedInputStream(fin));
			ZipEntry ze = null;

			try {
				while ((ze = zin.getNextEntry()) != null) {
					// An entry such as "../x" resolves outside path and is skipped by the check
					// below, as is an entry naming path itself.
					String nameOut = ze.getName();

					// Skip entries that would be written outside the target folder
					if (!new File(path + nameOut).getCanonicalPath().startsWith(new File(path).getCanonicalPath() + File.separator)) {
						continue;
					}

					String cumulatorSegmentPath = path;
					int rmLastSegment = 0;

					if (ze.isDirectory()) {
						dirChecker(path, nameOut);
					} else {
						// For "a/b/c.txt" the parts are a, b, c.txt; the last is non-empty, so
						// rmLastSegment is 1 and only path+"a/" and path+"a/b/" are created as
						// folders.
						String[] splitedName = nameOut.split("/");
						int lengthPath = splitedName.length;

						if (!splitedName[lengthPath - 1].equals("")) {
							rmLastSegment = 1;
						}

						for (int i=0; i < lengthPath - rmLastSegment; i++) {
							cumulatorSegmentPath += splitedName[i] + "/";
							File f = new File(cumulatorSegmentPath);
							if (!f.isDirectory()) {
								if (!f.exists()) { 
									if (!f.mkdirs()) { Log.i("unZip", "Fail to create directory: " + cumulatorSegmentPath); };	
								}
							}

						}
						// 6 KB buffer, also used as the BufferedOutputStream size.
						final int BUFFER = 6*1024;
						int size;
						byte[] buffer = new byte[BUFFER];

						FileOutputStream fout = new FileOutputStream(path + ze.getName());
						BufferedOutputStream bufferOut = new BufferedOutputStream(fout, buffer.length);

						while ((size = zin.read(buffer, 0, buffer.length)) != -1) {
							bufferOut.write(buffer, 0, size);
						}

						zin.closeEntry();
						bufferOut.flush();
						bufferOut.close();

						fout.close();

					}
				}
			} catch (Exception e) { 
				// Entries written before the failure stay on disk, and the method reports "false".
				e.printStackTrace(); 
				result = "false";
			}

			// Closing zin also closes fin through the stream chain; the second close has no effect
			// on an already closed stream.
			try { zin.close(); } catch (IOException e) { e.printStackTrace(); }
			try { fin.close(); } catch (IOException e) { e.printStackTrace(); }
		}

		return result;
	}

	public String openVideo(String host_path, String urlVideo) {
		// Requires the frame constructor's mainActivityFrame.
		mainActivityFrame.openIntentVideo(host_path, urlVideo);
		return "true";
	}

	public String get_x_or_y_tree_zip(final String urlAndCmd, final String dataJson, final String getUid) {
		// POSTs to urlAndCmd and saves the body as zipTmp.zip in the base folder, so concurrent
		// calls share that file. Progress goes out at most every 500 ms; the archive is then
		// unpacked into the base folder and deleted. The final callback is "false" on success, the
		// HTTP code on a non-200 reply, "204" on an exception and "499" when stopped.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				uIdList.add(getUid);
				try {
					String zipName = "zipTmp.zip";
					String pathCom = strDirFileIs + "/" + zipName;
					File file = new File(pathCom);
					HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlAndCmd.replace(" ", "%20")).openConnection();
					urlConnection.setRequestProperty("Content-Type", "application/json");
					urlConnection.setRequestMethod("POST");
					urlConnection.setDoOutput(true);
					// The literal string "null" skips the request body.
					if (!dataJson.contentEquals("null")) { 
						// The whole "data=..." string is URL-encoded, so data={"a":1} is sent as
						// data%3D%7B%22a%22%3A1%7D.
						String parameters = URLEncoder.encode("data="+dataJson, "UTF-8");
						OutputStreamWriter request = new OutputStreamWriter(urlConnection.getOutputStream());
						request.write(parameters);
						request.flush();
						request.close();
					}
					urlConnection.connect();
					int serverResponseCode = urlConnection.getResponseCode();
					// May be null when the server omits the header; the progress literal then
					// carries totalSize:null.
					String xContentLength = urlConnection.getHeaderField("X-Content-Length");

					if (serverResponseCode != 200) {
						setCallBackToJs(getUid, String.valueOf(serverResponseCode), 0);
						uIdList.remove(getUid);
						return;
					}
					FileOutputStream fileOutput = new FileOutputStream(file);
					InputStream inputStream = urlConnection.getInputStream();
					byte[] buffer = new byte[1024*4];
					int bufferLength = 0, cumulBuffLength = 0;
					while ( (bufferLength = inputStream.read(buffer)) > 0 ) {
						cumulBuffLength += bufferLength; 
						// Checked on every chunk; when the flag is false the partial zip stays on
						// disk.
						if (!mainActivity.statConnectionInternet) { 
							setCallBackToJs(getUid, "499", 0);
							uIdList.remove(getUid);
							fileOutput.close();
							return;
						}
						fileOutput.write(buffer, 0, bufferLength);
						// Checked after the chunk is written; the uid has already been removed by
						// stopProcessById, so it is not removed again.
						if (uIdList.indexOf(getUid) == -1) {
							setCallBackToJs(getUid, "499", 0);
							fileOutput.close();
							return; 
						}

						setCallBackToJs(getUid, "{totalSize:"+xContentLength+",loaded:"+cumulBuffLength+"}", 500);
						// At most 4096 bytes per read plus a 10 ms pause caps the rate at roughly
						// 400 KB/s.
						Thread.sleep(10);
					}
					// FileOutputStream is unbuffered, so the bytes are already in the file when
					// unZip reads it; unZip's result is not used.
					try { unZip(zipName, strDirFileIs + "/"); } catch (Exception e) {}
					fileOutput.close();
					if (!file.delete()) { Log.i("get_x_or_y_tree_zip", "Fail to delete file: " + file.getName()); }

					urlConnection.disconnect();
					setCallBackToJs(getUid, "false", 0);
				} catch (Exception e) { 
					e.printStackTrace();
					setCallBackToJs(getUid, "204", 0);
					uIdList.remove(getUid);
					return;
				}

				int i = uIdList.indexOf(getUid);
				if (i != -1) {uIdList.remove(i); }
			}
		});

		thread.start();
		return "true";
	} 


	/**
	 * Returns "true" whether or not the uid was registered.
	 */
	public String stopProcessById(String uId) {
		if (uIdList.indexOf(uId) != -1) {uIdList.remove(uIdList.indexOf(uId));}
		return "true"; 
	}



	/**
	 * dir must be a readable directory: listFiles returns null otherwise, and the loop would then
	 * throw.
	 */
	protected long _getFolderSize(File dir) {
		long size = 0;
		for (File file : dir.listFiles()) {
			if (file.isFile()) {
				size += file.length();
			} else
				size += _getFolderSize(file);
		}
		return size;
	}

	/**
	 * Recurses into directories other than "integration" and deletes only their files;
	 * "integration" goes to the delete branch, which File.delete carries out only if it is empty.
	 * id counts each delete attempt, failures included, and is threaded through the recursion.
	 */
	protected int _cleanFolder(File folder, String getUid, int id) { 
		File[] sub = folder.listFiles();
		if(sub != null) {	  
			for (File f : sub) {
				if (f.isDirectory() && !f.getName().equals("integration")) {
					id = _cleanFolder(f, getUid, id);
				} else {
					if (!f.delete()) { Log.i("_cleanFolder", "Fail to delete file: " + f.getName()); }

					id++;
				}
			}
		}
		return id;
	}

	/**
	 * Counts regular files only; directories add just their contents.
	 */
	protected long _getFileQuantity(File dir) {
		long size = 0;
		for (File file : dir.listFiles()) {
			if (file.isFile()) {
				size += 1;
			} else 
				size += _getFileQuantity(file);
		}
		return size;
	}

	/**
	 * Before API 18 each factor is cast to long before multiplying, because 1,000,000 blocks ×
	 * 4096 bytes = 4,096,000,000 would overflow int (max 2,147,483,647).
	 */
	@SuppressLint("NewApi")
	public String getFreeSpace(String getUid) { // Return free bytes of external storage plus root directory.


		StatFs statExternal  = new StatFs(Environment.getExternalStorageDirectory().getPath());
		StatFs statRoot	  = new StatFs(Environment.getRootDirectory().getAbsolutePath());

		long free = 0;
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ) {

			free += (statExternal.getAvailableBlocksLong() * statExternal.getBlockSizeLong());
			free += (statRoot.getAvailableBlocksLong() * statRoot.getBlockSizeLong());

		} else {
			free += ((long)statExternal.getAvailableBlocks() * (long)statExternal.getBlockSize());
			free += ((long)statRoot.getAvailableBlocks() * (long)statRoot.getBlockSize());
		}

		setCallBackToJs(getUid, String.valueOf(free), 0);

		return String.valueOf(free);
	}

	public String getUsedSpace(String getUid) { // Return used space bytes
		// Sums the whole base folder tree, not just www/v2.
		long size = _getFolderSize(new File(strDirFileIs));
		setCallBackToJs(getUid, String.valueOf(size), 0);
		return String.valueOf(size);
	} 

	public String getFileQuantity() {// Return number of files
		// Synchronous; no callback is sent.
		long size = _getFileQuantity(new File(strDirFileIs));
		return String.valueOf(size);
	}



	public String copyDirectory(String source, String destination)  throws IOException {
		try {
			// Paths are relative to the base folder with no "/www/v2/"; recursive calls pass
			// source/name and destination/name, so the base is prefixed again at each level.
			File inputFile = new File(strDirFileIs + "/" + source);
			File outputFile = new File(strDirFileIs + "/" + destination);
			if (!isInsideFilesDir(inputFile.getPath()) || !isInsideFilesDir(outputFile.getPath())) { return "false"; }
			if (inputFile.isDirectory()) {
				// mkdirs returns false when the folder already exists, so this line also logs in
				// that case.
				if (!outputFile.getParentFile().mkdirs()) { Log.i("createDirectory", "Fail to create directory: " + strDirFileIs + "/" + destination); }

				String[] files = inputFile.list();

				for (String file : files) {
					File srcFile = new File(source, file);
					File destFile = new File(destination, file);
					// The first failing child ends the copy with "false"; children already copied
					// stay.
					if (copyDirectory(srcFile.getPath(), destFile.getPath()).equals("false")) { return "false"; }
				}
			} else {
				// A missing source also lands here, and copyFile then fails to open it and returns
				// "false".
				return copyFile(source , destination );
			}
		} catch (Exception e) { return "false"; }
		return "true";
	}

	public String copyFile(String inputFileName, String outputFileName) {
		try {
			File outputFile = new File(strDirFileIs + "/" + outputFileName);
			if (!isInsideFilesDir(strDirFileIs + "/" + inputFileName) || !isInsideFilesDir(outputFile.getPath())) { return "false"; }
			// Creates the destination's parent folders; an existing destination file is
			// overwritten.
			if (!outputFile.getParentFile().mkdirs()) { Log.i("createDirectory", "Fail to create directory: " + strDirFileIs + "/" + outputFileName); }

			InputStream in = new FileInputStream(strDirFileIs + "/" + inputFileName);        
			OutputStream out = new FileOutputStream(strDirFileIs + "/" + outputFileName);

			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();

			// write the output file
			out.flush();
			out.close();

		} catch (FileNotFoundException fnfe1) { return "false"; } catch (Exception e) { return "false";}

		return "true"; 
	}

	public String createDirectory(String path) { 
		if (!isInsideFilesDir(strDirFileIs + "/" + path)) { return "false"; }
		// mkdir does not create parents, and "true" is returned even when it fails.
		if (!new File(strDirFileIs + "/" + path).mkdir()) {
			Log.i("createDirectory", "Fail to create directory: " + strDirFileIs + "/" + path);
		}

		return "true";
	}

	public String createFile(String filename, String contentFile) {
		try {
			if (!isInsideFilesDir(strDirFileIs + "/" + filename)) { return "false"; }
			FileOutputStream outputStream = new FileOutputStream(strDirFileIs + "/" + filename);
			// getBytes uses the platform default charset; an existing file is overwritten.
			outputStream.write(contentFile.getBytes());
			outputStream.close();
		} catch (Exception e) { return "false"; }

		return "true";
	}


	public String downloadFile(
			final String url, 
			final String path,
			final String parameters, 
			final String token, 
			final String getUid
	) { 
		// With non-empty parameters, sends a POST with a token header and the raw parameters as
		// UTF-8 body; otherwise sends a GET with the token header. The final callback carries the
		// HTTP code, or 0 after an exception.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				uIdList.add(getUid);
				int serverResponseCode = 0;
				try { 
					String destinationPath = strDirFileIs + "/" + path;
					if (!isInsideFilesDir(destinationPath)) { setCallBackToJs(getUid, "0", 0); return; }
					File file = new File(destinationPath);

					// Ensures the parent exists, then deletes and recreates the target, so a
					// failed download leaves an empty file.
					if (!file.getParentFile().exists()) if (!file.getParentFile().mkdirs()) { Log.i("downloadFile", "Fail to create directory: " + file.getParentFile()); }
					if (file.exists()) if(!file.delete()) { Log.i("downloadFile", "Fail to delete target file: " + destinationPath); }
					if (!file.exists()) if(!file.createNewFile()) { Log.i("downloadFile", "Fail to create target file: " + destinationPath); }

					HttpURLConnection urlConnection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();

					// parameters must be non-null; an empty string selects GET.
					if(!parameters.equals("")) { 
						urlConnection.setDoOutput(true);

						urlConnection.setRequestMethod("POST");
						urlConnection.setRequestProperty("token", token );

						OutputStream  outputStream = urlConnection.getOutputStream();
						BufferedWriter bufferedWriter = new BufferedWriter( new OutputStreamWriter( outputStream, "UTF-8" ) );
						bufferedWriter.write(parameters);
						bufferedWriter.flush();
						bufferedWriter.close();
						outputStream.close();
					} else {
						urlConnection.setRequestMethod("GET");
						urlConnection.setRequestProperty("token", token); 
					}

					urlConnection.connect();

					serverResponseCode = urlConnection.getResponseCode();
					// This path returns without the final code callback, so the caller sees only
					// "0".
					if (serverResponseCode != 200) { setCallBackToJs(getUid, "0", 0); return; }	

					FileOutputStream fileOutput = new FileOutputStream(file);
					InputStream inputStream = urlConnection.getInputStream();

					String contentLength = urlConnection.getHeaderField("content-Length");

					byte[] buffer = new byte[2048];
					int bufferLength = 0, totalBufferLength = 0;
					while ( (bufferLength = inputStream.read(buffer)) > 0 ) { 
						// Checked before the chunk is written, unlike get_x_or_y_tree_zip, which
						// checks after writing.
						if (uIdList.indexOf(getUid) == -1) { 
							setCallBackToJs(getUid, "499", 0);
							fileOutput.close();
							return; 
						} else {
							if (!mainActivity.statConnectionInternet) { 
								setCallBackToJs(getUid, "499", 0);
								uIdList.remove(getUid);
								fileOutput.close();
								return; 
							}

							// Without a length header, no progress callbacks are sent.
							if(contentLength != null) { 		
								totalBufferLength += bufferLength; 

								String jsonData = "{totalSize:"+contentLength+",loaded:"+totalBufferLength+"}";
								setCallBackToJs(getUid, jsonData, 500);
							}

							fileOutput.write(buffer, 0, bufferLength);
						}
					}

					fileOutput.close();
					urlConnection.disconnect();
				} catch (Exception e) { e.printStackTrace(); serverResponseCode = 0; }

				setCallBackToJs(getUid, String.valueOf(serverResponseCode), 0);
			}
		});

		thread.start();
		return "true";
	}


	public String existDirectory(String path) {
		// No inside-folder check here; both exist methods resolve against the base folder without
		// "/www/v2/".
		File file = new File(strDirFileIs + "/" + path);
		return (file.exists() && file.isDirectory()) ? "true" : "false";
	}

	public String existFile(String path) {
		File file = new File(strDirFileIs + "/" + path);
		return (file.exists() && file.isFile()) ? "true" : "false";
	}


	/**
	 * Copies and then deletes the source instead of renaming; a failed delete is only logged and
	 * still returns "true".
	 */
	public String moveFile(String inputFileName, String outputFileName) {
		try {
			File outputFile = new File(strDirFileIs + "/" + outputFileName);
			if (!isInsideFilesDir(strDirFileIs + "/" + inputFileName) || !isInsideFilesDir(outputFile.getPath())) { return "false"; }
			if (!outputFile.getParentFile().mkdirs()) { Log.i("moveFile", "Fail to create directory: " + strDirFileIs + "/" + outputFileName);}

			InputStream in = new FileInputStream(strDirFileIs + "/" + inputFileName);       
			OutputStream out = new FileOutputStream(strDirFileIs + "/" + outputFileName);

			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();

			out.flush();
			out.close();

			if (!new File(strDirFileIs + "/" + inputFileName).delete()) { Log.i("moveFile", "Fail to remove file: " + strDirFileIs + "/" + inputFileName); }
		} catch (FileNotFoundException fnfe1) { return "false"; } catch (Exception e) { return "false";}

		return "true"; 
	}

	public String removeFile(String filename) {
		if (!isInsideFilesDir(strDirFileIs + "/" + filename)) { return "false"; }
		// Returns "true" even when delete fails; File.delete also removes an empty directory.
		try { if (!new File(strDirFileIs + "/" + filename).delete()) { Log.i("removeFile", "Fail to remove file: " + strDirFileIs + "/" + filename);} } catch (Exception e) { return "false"; }
		return "true";
	}


	public String shareApp(String title, String url, String chooserLegend, String getUid) {
		Intent share = new Intent(); 
		share.setAction(Intent.ACTION_SEND); 
		share.setType("text/plain"); 
		share.putExtra(Intent.EXTRA_SUBJECT, title); 
		// Html.fromHtml strips tags and decodes entities, so "a&amp;b" is shared as "a&b".
		share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(url).toString());
		webView.getContext().startActivity(Intent.createChooser(share, chooserLegend)); 
		return "true";
	}

	public String unzipFile(String fileName, String getUid) {
		// For "pkg/a.zip", filePath becomes base + "/pkg/" and the archive is unpacked beside
		// itself; the same result string is sent to the callback and returned.
		File file = new File(strDirFileIs, fileName);
		String filePath = file.getParent() + "/";
		String result = unZip(file.getName(), filePath);

		setCallBackToJs(getUid, result, 0);
		return result;
	}
}
