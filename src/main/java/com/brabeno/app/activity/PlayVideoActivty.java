/*
 * Plays the video named by the "videoUrl" intent extra in a VideoView with a media controller, and
 * closes the screen when playback ends. A progress bar shows from start-up until the player is
 * prepared, and again while buffering. The prepared listener starts playback and sets isPlaying.
 * The completion listener rewinds, stops, clears isPlaying, shows a toast and finishes.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.brabeno.app.R;
import com.brabeno.app.util.ToastUtil;

public class PlayVideoActivty extends Activity implements View.OnClickListener{
	
	private VideoView mVideoView;
	//视频加载
	private ProgressBar progressBar;
	
	private String url;
	
	private MediaController mMediaController;
	//是否播放
	private boolean isPlaying = false ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_video_layout);
		url = getIntent().getStringExtra("videoUrl");
		// A missing URL only shows a toast; initViews still runs and hands the null path to the
		// view.
		if(url == null)
			ToastUtil.showS(PlayVideoActivty.this, "视频路径有误");
		initViews();
	}
	
	private void initTitle() {
		ImageButton left = (ImageButton) findViewById(R.id.left_btn);
		TextView leftText = (TextView) findViewById(R.id.title_lefttext);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		ImageButton right = (ImageButton) findViewById(R.id.right_button);
		left.setVisibility(View.VISIBLE);
		leftText.setVisibility(View.GONE);
		title.setVisibility(View.VISIBLE);
		title.setTextSize(18);
		title.setTextColor(Color.WHITE);
		title.setText("视频观看");
		right.setVisibility(View.GONE);
		//绑定监听事件
		left.setOnClickListener(this);
		leftText.setOnClickListener(this);
		right.setOnClickListener(this);
	}
	
	private void initViews() {
		mVideoView = (VideoView) findViewById(R.id.video_view);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		// The false argument leaves out the fast-forward and rewind buttons.
		mMediaController = new MediaController(this,false);
		if(isPlaying && mVideoView != null){
			mVideoView.stopPlayback();
			isPlaying = false;
		}
		// Stays visible until onPrepared hides it.
		progressBar.setVisibility(View.VISIBLE);
		mMediaController.setAnchorView(mVideoView);
		mMediaController.setMediaPlayer(mVideoView);
		// The controller is anchored to and drives the same VideoView.
		mVideoView.setMediaController(mMediaController);
		mVideoView.requestFocus();
		mVideoView.setVideoPath(url);
		//播放完成
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if(mVideoView != null){
					// Rewinds before stopping, then closes the activity, so a finished video is
					// never replayed here.
					mVideoView.seekTo(0);
					mVideoView.stopPlayback();
					isPlaying = false;
					progressBar.setVisibility(View.GONE);
					ToastUtil.showS(PlayVideoActivty.this, "播放完毕");
					PlayVideoActivty.this.finish();
				}
			}
		});
		//准备好播放状态
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	        @Override
	        public void onPrepared(MediaPlayer mp) {
	            progressBar.setVisibility(View.GONE);
				// Playback starts automatically as soon as the player is ready.
				mVideoView.start();
	            isPlaying = true;
	        }
		});
		//缓冲信息
		mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				switch (what) {
					case MediaPlayer.MEDIA_INFO_BUFFERING_START:
						progressBar.setVisibility(View.VISIBLE);
						break;
					case MediaPlayer.MEDIA_INFO_BUFFERING_END:
						// The bar is hidden only if the player is playing when buffering ends, so
						// a paused player keeps the bar visible.
						if(mp.isPlaying())
							progressBar.setVisibility(View.GONE);
						break;
				}
				// Returning true reports every info event as handled, including those not matched
				// by the switch.
				return true;
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is handled; other clicks do nothing.
		switch (v.getId()) {
			case R.id.left_btn:
				finish();
				break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
