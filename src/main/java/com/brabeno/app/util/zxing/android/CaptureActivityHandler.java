/*
 * Links the camera and a background decode thread through messages. The main-thread handler asks
 * CameraManager for one preview frame, which reaches decodeHandler as DECODE, and the decode
 * thread answers with DECODE_SUCCEEDED or DECODE_FAILED. A failure asks for the next frame only
 * while decoding is true, so frames stop once a result arrives or quitSynchronously runs.
 * Construction starts the thread and the preview at once, and after handleDecode the activity must
 * call restartPreviewAndDecode to scan again.
 */
package com.brabeno.app.util.zxing.android;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.util.zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Runs the scan: preview frames go to a decoding thread one at a time until one holds a code,
 * whose result goes to the activity's handleDecode on the main thread.
 */
public final class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private boolean decoding;

    public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // The reader is touched only on the decode thread, one frame at a time.
        final MultiFormatReader reader = new MultiFormatReader();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != DECODE) {
                    return;
                }
                Result result = null;
                try {
                    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                            CaptureActivityHandler.this.cameraManager.buildLuminanceSource((byte[]) msg.obj, msg.arg1, msg.arg2)));
                    result = reader.decodeWithState(bitmap);
                } catch (ReaderException e) {
                    // no code in this frame
                } catch (IllegalArgumentException e) {
                    // a frame of another size than the preview
                } finally {
                    // Reset runs after every frame, found or not, so no state carries over to the
                    // next frame.
                    reader.reset();
                }
                if (result != null) {
                    CaptureActivityHandler.this.obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
                } else {
                    CaptureActivityHandler.this.sendEmptyMessage(DECODE_FAILED);
                }
            }
        };
        // Starting the preview again in restartPreviewAndDecode does nothing extra, because
        // CameraManager skips the start while already previewing.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DECODE_SUCCEEDED:
                // Decoding is turned off before the result is handed over, so a DECODE_FAILED
                // still queued does not request another frame.
                decoding = false;
                activity.handleDecode((Result) msg.obj);
                break;
            case DECODE_FAILED:
                if (decoding) {
                    cameraManager.requestPreviewFrame(decodeHandler, DECODE);
                }
                break;
        }
    }

    /** Starts asking for frames again, after a result was handled. */
    public void restartPreviewAndDecode() {
        decoding = true;
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        activity.drawViewfinder();
    }

    /** Stops the preview and the decoding thread. */
    public void quitSynchronously() {
        decoding = false;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for the decode thread to end its current frame. Any result
            // messages still pending are then removed so that handleDecode is not called after
            // closing.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // closing anyway
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
