/*
 * Checks the screen that the main page opens with openFrame, together with the video players: the
 * frame's URL and its openVideo bridge, its reload item and fullscreen video, and
 * MainActivity.videoPlayer. The helpers read each intent the app starts and launch the target
 * through AppHost, so a test reaches the new screen as the system would.
 */
package com.cyvavo.wplib;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecondScreenTest {

	private static final String FRAME_URL = "file:///android_asset/www/v2/frame.html";

	private final ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());

	/** The second screen, as the main page's openFrame call starts it. */
	private OpenFrame openFrame() throws Exception {
		MainActivity activity = AppHost.launch();
		// The bridge call only starts an intent. The helper checks that the intent targets
		// OpenFrame, then builds the activity from it and takes it through its lifecycle.
		assertEquals("true", AppHost.bridge(activity.webView, "openFrame", "0", FRAME_URL, "0", "0", "100", "100"));
		Intent intent = system.getNextStartedActivity();
		assertEquals(OpenFrame.class.getName(), intent.getComponent().getClassName());
		return (OpenFrame) AppHost.controller(intent).setup().get();
	}

	private VideoView startedVideo() {
		Intent intent = system.getNextStartedActivity();
		assertEquals(OpenVideo.class.getName(), intent.getComponent().getClassName());
		return (VideoView) AppHost.controller(intent).setup().get().findViewById(R.id.videoView1);
	}

	@Test
	public void openFrameLoadsItsUrlAndItsPageOpensVideos() throws Exception {
		OpenFrame frame = openFrame();
		assertEquals(FRAME_URL, shadowOf(frame.webView).getLastLoadedUrl());

		// On this screen openVideo works: it starts OpenVideo with the first two arguments joined,
		// and playback starts.
		assertEquals("true", AppHost.bridge(frame.webView, "openVideo", "http://example.org/media/", "clip.mp4"));
		VideoView video = startedVideo();
		assertEquals("http://example.org/media/clip.mp4", shadowOf(video).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

		// When the second argument is itself a full URL, it is used alone and the first is
		// ignored.
		assertEquals("true", AppHost.bridge(frame.webView, "openVideo", "file:///local/", "https://cdn.example.org/clip.mp4"));
		assertEquals("https://cdn.example.org/clip.mp4", shadowOf(startedVideo()).getVideoURIString());
	}

	@Test
	public void secondScreenReloadsAndBackHidesItsFullscreenVideo() throws Exception {
		OpenFrame frame = openFrame();
		Menu menu = new RoboMenu(frame);
		frame.onCreateOptionsMenu(menu);
		assertTrue(frame.onOptionsItemSelected(menu.findItem(R.id.ic_action_refresh)));
		assertEquals("Reload", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(frame.webView).getReloadInvocations());

		final AtomicBoolean hidden = new AtomicBoolean();
		// The frame's chrome client works with OpenFrame's othersContainer and statusVideo instead
		// of the main activity's.
		shadowOf(frame.webView).getWebChromeClient().onShowCustomView(new View(frame), () -> hidden.set(true));
		assertEquals(1, frame.othersContainer.getChildCount());
		assertTrue(frame.statusVideo);

		assertTrue(frame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(0, frame.othersContainer.getChildCount());
		assertFalse(frame.statusVideo);
		assertTrue(hidden.get());
		assertFalse(frame.isFinishing());
	}

	@Test
	public void videoPlayerShowsPathAndFileNameAndPlaysOnlyOnAutoplay() {
		MainActivity activity = AppHost.launch();
		// videoPlayer puts a VideoView first in the content view, with the path and name joined by
		// a slash. True as the third argument starts playback; false leaves it unstarted.
		activity.videoPlayer("/sdcard/videos", "intro.mp4", true);
		VideoView video = (VideoView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("/sdcard/videos/intro.mp4", shadowOf(video).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

		activity.videoPlayer("/sdcard/videos", "outro.mp4", false);
		video = (VideoView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("/sdcard/videos/outro.mp4", shadowOf(video).getVideoURIString());
		assertFalse(ShadowVideoView.START == shadowOf(video).getCurrentVideoState());
	}
}
