package com.brabeno.app.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;

/**
 * The one audio player of the app. While it plays, the progress view counts the seconds played
 * ("3'"); when the clip ends the view gets back the text kept in its tag (the clip's length).
 */
public class PlayerTool {

    private static PlayerTool instance;
    private MediaPlayer player;
    private String address = "";
    private boolean pause;
    private TextView progressText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (player != null && isPlaying()) {
                if (progressText != null) {
                    progressText.setText(player.getCurrentPosition() / 1000 + "'");
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static synchronized PlayerTool getInatance() {
        if (instance == null) {
            instance = new PlayerTool();
        }
        return instance;
    }

    /** The view that shows the progress of what plays next. */
    public void setProgressText(TextView textView) {
        if (progressText != null && progressText != textView) {
            restoreText();
        }
        progressText = textView;
    }

    /** Plays the file or web address from the start, stopping what played before. */
    public void Play(String url) {
        stop();
        address = url;
        pause = false;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                handler.post(ticker);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            stop();
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            pause = true;
            handler.removeCallbacks(ticker);
        }
    }

    public void continuePlay() {
        if (player != null && pause) {
            player.start();
            pause = false;
            handler.post(ticker);
        }
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public boolean isPause() {
        return player != null && pause;
    }

    /** What plays or played last, "" before the first play. */
    public String getAddress() {
        return address;
    }

    private void stop() {
        handler.removeCallbacks(ticker);
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            player.release();
            player = null;
        }
        pause = false;
        restoreText();
    }

    private void restoreText() {
        if (progressText != null && progressText.getTag() != null) {
            progressText.setText(progressText.getTag().toString());
        }
    }
}
