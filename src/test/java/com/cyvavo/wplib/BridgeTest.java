/*
 * Drives the main screen's bridge by building the page's jsinterface.native request and reading
 * the client's response. The calls run against a local HTTP server whose path decides the answer:
 * .zip gives an archive, /missing a 404, /broken a cut chunked body, and /slow or late.zip a wait
 * on the stopped latch. Synchronous calls are checked on the returned text, and asynchronous ones
 * on the callback URLs loaded into the web view. Each test gets a fresh activity and server, and
 * the server is stopped after the test.
 */
package com.cyvavo.wplib;

import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page's calls to native code, through the bridge of the main screen's web view.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

	private MainActivity activity;
	private File files;
	private HttpServer server;
	private String host;
	/**
	 * The server's handler threads write these and the test thread reads them, hence volatile.
	 * Each request overwrites them, so an assertion sees only the latest request.
	 */
	private volatile String seenMethod;
	private volatile String seenToken;
	private volatile String seenBody;
	/**
	 * Stays closed until a test counts it down after stopProcessById. Answers for /slow and
	 * late.zip wait on it for up to five seconds, while every other path awaits zero seconds and
	 * goes on at once.
	 */
	private final CountDownLatch stopped = new CountDownLatch(1);

	@Before
	public void launch() throws IOException {
		activity = AppHost.launch();
		files = activity.dirFileIs;
		// Port 0 lets the system pick a free port, which is read back into host.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		host = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", exchange -> {
			seenMethod = exchange.getRequestMethod();
			seenToken = exchange.getRequestHeaders().getFirst("token");
			seenBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String path = exchange.getRequestURI().getPath();
			// A .zip path gets a two-entry archive holding a folder and one file; any other path
			// gets the six bytes of "served".
			byte[] body = path.endsWith(".zip") ? zip("tree/", "tree/leaf.txt") : "served".getBytes(StandardCharsets.UTF_8);
			// The progress answers report this size as totalSize, for example 6 for "served".
			exchange.getResponseHeaders().add("X-Content-Length", String.valueOf(body.length));
			// For "served", half is 3: three bytes go out first and the other three follow after
			// the pause.
			int half = body.length / 2;
			try {
				// A late answer comes once the test has stopped the call
				stopped.await(path.endsWith("late.zip") ? 5 : 0, TimeUnit.SECONDS);
				// A broken answer is chunked, so that its cut shows as an error
				exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, path.startsWith("/broken") ? 0 : body.length);
				// Two parts with a pause between them, so that the progress answer shows
				exchange.getResponseBody().write(body, 0, half);
				exchange.getResponseBody().flush();
				if (path.startsWith("/broken")) {
					throw new IOException("Connection cut");
				}
				// /slow holds back the second half until the test opens the latch, so a stop
				// request arrives in the middle of the body.
				stopped.await(path.startsWith("/slow") ? 5 : 0, TimeUnit.SECONDS);
				Thread.sleep(200);
			} catch (InterruptedException e) {
				// The handler may throw only IOException, so an interrupt is wrapped in one.
				throw new IOException(e);
			}
			exchange.getResponseBody().write(body, half, body.length - half);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private String call(String method, String... args) throws IOException {
		return AppHost.bridge(activity.webView, method, args);
	}

	/**
	 * Builds an archive in memory. Names ending in a slash become folder entries with no data;
	 * every other entry holds "content of " followed by its own name, which the unzip tests read
	 * back.
	 */
	private static byte[] zip(String... names) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (String name : names) {
				zip.putNextEntry(new ZipEntry(name));
				if (!name.endsWith("/")) {
					zip.write(("content of " + name).getBytes(StandardCharsets.UTF_8));
				}
			}
		}
		return bytes.toByteArray();
	}

	/**
	 * Resolves the path from the files folder itself, not from www/v2.
	 */
	private String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(files, path).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void dispatchAnswersWithTheMethodsStringRetriesWithoutTheLastArgumentElseFalse() throws IOException {
		assertEquals("hello world", call("byAjax", "hello world"));
		// The extra trailing argument makes the first lookup fail, and the retry without it echoes
		// "first".
		assertEquals("first", call("byAjax", "first", "extra"));
		assertEquals("false", call("noSuchMethod", "x"));
		// openVideo belongs to the second screen: it fails here
		assertEquals("false", call("openVideo", "http://example.org/", "video.mp4"));
		// Only the bridge's own host reaches native code, not a page that names it in its query
		assertNull(shadowOf(activity.webView).getWebViewClient().shouldInterceptRequest(activity.webView,
				AppHost.request("http://example.org/?next=http://jsinterface.native?method=byAjax")));
	}

	@Test
	public void pageFilesUnderWwwV2StayInsideTheFilesFolder() throws IOException {
		// createDirJs answers the absolute path of the new folder under www/v2. writeFileTxtJs
		// takes the text first and the relative path second.
		assertEquals(files.getPath() + "/www/v2/docs", call("createDirJs", "docs"));
		assertEquals("true", call("writeFileTxtJs", "note", "docs/note.txt"));
		assertEquals("note", read("www/v2/docs/note.txt"));
		assertEquals("true", call("moveFileJs", "docs/note.txt", "docs/renamed.txt"));

		// moveFileJs also moves whole folders, and renamed.txt goes along with its folder.
		assertEquals("true", call("moveFileJs", "docs", "archive"));
		assertEquals("note", read("www/v2/archive/renamed.txt"));
		assertFalse(new File(files, "www/v2/docs").exists());

		assertEquals("true", call("deleteFileJs", "archive/renamed.txt"));
		assertEquals("false", call("deleteFileJs", "archive/renamed.txt"));
		assertEquals("true", call("deleteDirJs", "archive"));
		assertFalse(new File(files, "www/v2/archive").exists());

		// Resolved from www/v2, three parent steps reach the folder above the files folder; the
		// write is refused and nothing appears there.
		assertEquals("false", call("writeFileTxtJs", "escaped", "../../../outside.txt"));
		assertFalse(new File(files.getParentFile(), "outside.txt").exists());
	}

	@Test
	public void filesFolderOperationsCopyNestedFolders() throws IOException {
		// These calls resolve paths from the files folder, not from www/v2, as read confirms.
		assertEquals("true", call("createDirectory", "album"));
		assertEquals("true", call("createDirectory", "album/photos"));
		assertEquals("true", call("createFile", "album/title.txt", "Title"));
		assertEquals("true", call("createFile", "album/photos/one.txt", "One"));

		assertEquals("true", call("copyDirectory", "album", "copy"));
		assertEquals("Title", read("copy/title.txt"));
		assertEquals("One", read("copy/photos/one.txt"));
		assertEquals("true", call("existDirectory", "copy/photos"));
		assertEquals("true", call("existFile", "copy/photos/one.txt"));
		// Copying a file as if it were a folder, into a path beneath itself, answers false.
		assertEquals("false", call("copyDirectory", "album/title.txt", "album/title.txt/copy"));

		assertEquals("true", call("copyFile", "album/title.txt", "other/title.txt"));
		assertEquals("true", call("moveFile", "other/title.txt", "moved/title.txt"));
		assertEquals("false", call("existFile", "other/title.txt"));
		assertEquals("Title", read("moved/title.txt"));
		assertEquals("true", call("removeFile", "moved/title.txt"));
		assertEquals("false", call("existFile", "moved/title.txt"));
		assertEquals("false", call("existDirectory", "moved/none"));
	}

	@Test
	public void downloadsIntoWwwV2AnswerTheStatusCode() throws Exception {
		// With "1" as the third argument the call downloads and answers the HTTP status. Called
		// again with "0", it answers 304, and a server 404 is reported as 0.
		assertEquals("200", call("downloadFileFromUrl", host + "/file.txt", "file.txt", "1"));
		assertEquals("served", read("www/v2/file.txt"));
		assertEquals("304", call("downloadFileFromUrl", host + "/file.txt", "file.txt", "0"));
		assertEquals("0", call("downloadFileFromUrl", host + "/missing.txt", "missing.txt", "1"));

		// The async form answers true at once and reports the status through the callback for the
		// uid in its last argument; "false" acts as "0" did above.
		assertEquals("true", call("downloadFileFromUrlAsync", host + "/file.txt", "async.txt", "1", "5"));
		AppHost.callbacks(activity.webView, "5", "200");
		assertEquals("served", read("www/v2/async.txt"));
		assertEquals("true", call("downloadFileFromUrlAsync", host + "/file.txt", "async.txt", "false", "6"));
		AppHost.callbacks(activity.webView, "6", "304");
	}

	@Test
	public void downloadFileSendsTokenAndParametersAndReportsProgress() throws Exception {
		// Non-empty parameters make a POST with them as the body. The fourth argument goes out in
		// the token header, and the path is resolved from the files folder.
		assertEquals("true", call("downloadFile", host + "/file.txt", "downloads/post.txt", "a=1&b=2", "secret", "7"));
		List<String> answers = AppHost.callbacks(activity.webView, "7", "200");
		// The first answer is progress, with totalSize 6 taken from the X-Content-Length header of
		// "served".
		assertTrue(answers.toString(), answers.get(0).startsWith("{totalSize:6,loaded:"));
		assertEquals("POST", seenMethod);
		assertEquals("secret", seenToken);
		assertEquals("a=1&b=2", seenBody);
		assertEquals("served", read("downloads/post.txt"));

		// Empty parameters switch the request to GET.
		assertEquals("true", call("downloadFile", host + "/file.txt", "downloads/get.txt", "", "other", "8"));
		AppHost.callbacks(activity.webView, "8", "200");
		assertEquals("GET", seenMethod);
		assertEquals("other", seenToken);

		// A body that is cut off ends with the answer 0.
		assertEquals("true", call("downloadFile", host + "/broken.txt", "downloads/broken.txt", "", "t", "15"));
		AppHost.callbacks(activity.webView, "15", "0");
	}

	@Test
	public void zipTreeDownloadUnpacksIntoTheFilesFolderAndStopsWhenAsked() throws Exception {
		String json = "{\"tree\":1}";
		int size = zip("tree/", "tree/leaf.txt").length;
		// The body is the URL-encoded form of "data=" plus the JSON, equals sign included. The
		// final answer starts with false, and the archive unpacks into the files folder with
		// zipTmp.zip removed.
		assertEquals("true", call("get_x_or_y_tree_zip", host + "/tree.zip", json, "9"));
		List<String> answers = AppHost.callbacks(activity.webView, "9", "false");
		assertTrue(answers.get(0), answers.get(0).startsWith("{totalSize:" + size + ",loaded:"));
		assertEquals("POST", seenMethod);
		assertEquals(URLEncoder.encode("data=" + json, "UTF-8"), seenBody);
		assertEquals("content of tree/leaf.txt", read("tree/leaf.txt"));
		assertFalse(new File(files, "zipTmp.zip").exists());

		// Once the first progress answer has arrived, the server holds the rest of the body. The
		// stop comes during that hold, and opening the latch afterwards lets the call end with
		// 499.
		assertEquals("true", call("get_x_or_y_tree_zip", host + "/slow.zip", "null", "10"));
		AppHost.callbacks(activity.webView, "10", "{totalSize:" + size + ",loaded:");
		assertEquals("true", call("stopProcessById", "10"));
		stopped.countDown();
		AppHost.callbacks(activity.webView, "10", "499");
	}

	@Test
	public void aCallStoppedBeforeTheServerAnswersAnswersOnce() throws Exception {
		// The server holds back this 404 until the latch opens, so the stop arrives before any
		// answer, yet the call still answers 404. The second wait, 300 ms later, would loop out
		// and fail if any later answer had replaced it.
		assertEquals("true", call("get_x_or_y_tree_zip", host + "/missing/late.zip", "null", "14"));
		Thread.sleep(200);
		assertEquals("true", call("stopProcessById", "14"));
		stopped.countDown();
		AppHost.callbacks(activity.webView, "14", "404");
		Thread.sleep(300);
		AppHost.callbacks(activity.webView, "14", "404");
	}

	@Test
	public void unzipSkipsEntriesThatWouldLandOutside() throws Exception {
		new File(files, "zips").mkdirs();
		// The third entry climbs two levels from zips, which would put it beside the files folder.
		Files.write(new File(files, "zips/pack.zip").toPath(), zip("inside/", "inside/ok.txt", "../../escaped.txt"));

		// unzipFile unpacks next to the archive and answers true through callback 11.
		assertEquals("true", call("unzipFile", "zips/pack.zip", "11"));
		AppHost.callbacks(activity.webView, "11", "true");
		assertEquals("content of inside/ok.txt", read("zips/inside/ok.txt"));
		assertFalse(new File(files.getParentFile(), "escaped.txt").exists());

		// A destination outside the files folder is refused.
		assertEquals("false", call("unZip", "pack.zip", files.getParent() + "/"));
	}

	@Test
	public void storageFiguresCountTheFilesFolder() throws Exception {
		// registerStats takes the block count, free blocks and available blocks. getFreeSpace
		// answers external storage's free blocks times BLOCK_SIZE, which is 50 blocks here, and
		// not the available 40 or the root's figures. It gives this figure both directly and
		// through callback 12.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 50, 40);
		ShadowStatFs.registerStats(Environment.getRootDirectory(), 100, 20, 10);
		assertEquals(String.valueOf(50L * ShadowStatFs.BLOCK_SIZE), call("getFreeSpace", "12"));
		AppHost.callbacks(activity.webView, "12", String.valueOf(50L * ShadowStatFs.BLOCK_SIZE));

		long used = 0;
		long count = 0;
		// Totals the size and count of regular files under the files folder, which getUsedSpace
		// and getFileQuantity must match.
		try (Stream<Path> paths = Files.walk(files.toPath())) {
			for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
				used += Files.size(path);
				count++;
			}
		}
		assertEquals(String.valueOf(used), call("getUsedSpace", "13"));
		AppHost.callbacks(activity.webView, "13", String.valueOf(used));
		assertEquals(String.valueOf(count), call("getFileQuantity"));
	}
}
