/*
 * A press starts a MediaRecorder writing an AMR file into the app's cache. A release stops it and,
 * if the clip lasted at least a whole second, hands the path and length to the listener; a
 * cancelled gesture or a failed stop discards the clip. A null recorder marks that no recording is
 * running, so finishRecording does nothing after a failed start.
 */
package com.brabeno.app.emoji;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Hold to record a voice clip, let go to send it; clips under a second are dropped.
 */
public class RecordButton extends Button {

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, int recordTime);
    }

    private OnFinishedRecordListener listener;
    private MediaRecorder recorder;
    /**
     * The clip of the current press, named anew for each press from the current time in
     * milliseconds.
     */
    private File file;
    private long startTime;

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRecorderCallback(OnFinishedRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                // Returning true for ACTION_DOWN is what keeps the later UP and CANCEL events
                // coming to this view.
                setText("松开 结束");
                return true;
            case MotionEvent.ACTION_UP:
                setText("按住 说话");
                finishRecording(true);
                return true;
            // A cancel, such as the parent taking over the gesture, stops the recording without
            // sending.
            case MotionEvent.ACTION_CANCEL:
                setText("按住 说话");
                finishRecording(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startRecording() {
        file = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // Timed only after start succeeds. elapsedRealtime is used because it does not jump
            // when the wall clock is changed.
            startTime = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Released and set to null so that the following finishRecording finds nothing to
            // stop.
            recorder.release();
            recorder = null;
        }
    }

    private void finishRecording(boolean send) {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // A stop that fails leaves no usable clip, so the file is not sent.
            send = false;
        }
        recorder.release();
        recorder = null;
        // Counts whole seconds, rounded down: a 1.9 s hold gives 1, and a 0.8 s hold gives 0 and
        // is dropped below.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        if (send && seconds < 1) {
            Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            send = false;
        }
        if (send && listener != null) {
            listener.onFinishedRecord(file.getAbsolutePath(), seconds);
        } else {
            // Any clip that is not sent, for whatever reason, is deleted from the cache.
            file.delete();
        }
    }
}
