package com.dalvolin.crickett20live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * The app's own player: rtmp:// streams go through RtmpDataSource, any other address to the
 * platform's VideoView. When playback fails, "player_to_install" (a package name, when given) is
 * offered to install.
 */
public class CricPlayerActivity extends Activity {

	private String playerToInstall;

	/**
	 * No media player library is bundled, so the stream's data is read and dropped; its end or an
	 * error counts as failed playback.
	 */
	private void playRtmp(final String url) {
		new Thread() {
			@Override
			public void run() {
				DataSource source = new RtmpDataSource.RtmpDataSourceFactory().createDataSource();
				try {
					source.open(new DataSpec(Uri.parse(url)));
					byte[] buffer = new byte[4096];
					while (source.read(buffer, 0, buffer.length) != -1) {
					}
				} catch (Exception e) {
				}
				source.close();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onPlaybackFailed();
					}
				});
			}
		}.start();
	}

	private void playVideo(String url) {
		VideoView videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				onPlaybackFailed();
				return true;
			}
		});
		videoView.setVideoURI(Uri.parse(url));
		videoView.start();
	}

	/**
	 * Without a player to offer the screen closes; declining the offer closes it too.
	 */
	private void onPlaybackFailed() {
		if (isFinishing())
			return;
		if (playerToInstall == null) {
			Toast.makeText(this, "Could not play this stream", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		new AlertDialog.Builder(this).setTitle("Could not play this stream")
				.setMessage("Install a player to watch it.")
				.setPositiveButton("Install Player", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + playerToInstall)));
						} catch (Exception e) {
						}
						finish();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				}).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cric_player);
		setTitle(getIntent().getStringExtra("name"));
		playerToInstall = getIntent().getStringExtra("player_to_install");
		String url = getIntent().getStringExtra("data_url");
		if (url.startsWith("rtmp://"))
			playRtmp(url);
		else
			playVideo(url);
	}
}
