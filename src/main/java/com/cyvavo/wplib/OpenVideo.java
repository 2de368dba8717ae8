/*
 * Plays the video whose address arrives in the "urlToLoad" extra, with a media controller, and
 * starts playback as soon as the activity is created.
 */
package com.cyvavo.wplib;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Lit la video dont l'url arrive dans l'extra "urlToLoad", avec ses controles.
 */
public class OpenVideo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_video);

		VideoView videoView = findViewById(R.id.videoView1);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("urlToLoad")));
		videoView.requestFocus();
		videoView.start();
	}
}
