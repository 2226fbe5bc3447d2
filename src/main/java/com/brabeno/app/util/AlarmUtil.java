/*
 * Static helpers for alarm screens: one grabs a thumbnail frame from a video, the other sets a
 * status label's text and colour.
 */
package com.brabeno.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.widget.TextView;

import java.util.HashMap;

public class AlarmUtil {

    /** First frame of the video at a local path or a web address, or null. */
    public static Bitmap getVideoThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A path starting with http goes to the overload that also takes a header map, the one
            // Android uses for network sources; the empty map adds no headers.
            if (path.startsWith("http")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Runs in finally, so the native retriever is freed on success and on failure; an
                // exception from release is only printed, and the frame or null still returns.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** State of an alarm: 1 lifted, otherwise still calling for help. */
    public static void showAlarmStateTextByState(int status, TextView textView, Context context) {
        if (status == 1) {
            textView.setText("已解除");
            textView.setTextColor(Color.GRAY);
        } else {
            textView.setText("求助中");
            textView.setTextColor(Color.RED);
        }
    }
}
