package com.brabeno.app;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The host's camera (part of StartHost): Robolectric's camera, whose preview shows the picture of
 * host.scan. A one-shot preview callback that the code sets gets one frame (NV21, the preview size
 * of the camera's parameters) when the host lets time pass, as a device's camera gives it. The
 * picture, 3/8 of the frame's height, sits at the next place of a sweep out from the frame's middle
 * in each frame, as a user moves the phone until the code is in the scan frame; white around it.
 */
@Implements(Camera.class)
public class CameraFeed extends ShadowCamera {

    private static CameraFeed waiting;
    private static BufferedImage picture;
    private static int frames;

    @RealObject
    private Camera camera;
    private Camera.PreviewCallback oneShot;

    @Implementation
    @Override
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        oneShot = callback;
        waiting = callback != null ? this : waiting == this ? null : waiting;
    }

    /** Gives the waiting one-shot callback its frame, when host.scan names a picture and the preview runs. */
    static void deliver() throws IOException {
        String file = System.getProperty("host.scan", "");
        CameraFeed feed = waiting;
        if (file.isEmpty() || feed == null || !feed.isPreviewing() || feed.isReleased()) {
            return;
        }
        if (picture == null) {
            picture = ImageIO.read(new File(file));
        }
        Camera.PreviewCallback callback = feed.oneShot;
        feed.setOneShotPreviewCallback(null);
        Camera.Size size = feed.camera.getParameters().getPreviewSize();
        callback.onPreviewFrame(frame(size.width, size.height, frames++), feed.camera);
    }

    private static byte[] frame(int width, int height, int n) {
        int side = Math.min(width, height) * 3 / 8;
        int step = side / 4;
        List<int[]> places = new ArrayList<int[]>();
        for (int dx = -(width - side) / 2 / step; dx <= (width - side) / 2 / step; dx++) {
            for (int dy = -(height - side) / 2 / step; dy <= (height - side) / 2 / step; dy++) {
                places.add(new int[]{dx * step, dy * step});
            }
        }
        places.sort(Comparator.comparingInt(p -> p[0] * p[0] + p[1] * p[1]));
        int[] place = places.get(n % places.size());
        int left = (width - side) / 2 + place[0], top = (height - side) / 2 + place[1];
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, 0, width * height, (byte) 255);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int argb = picture.getRGB(x * picture.getWidth() / side, y * picture.getHeight() / side);
                int alpha = argb >>> 24, r = argb >> 16 & 0xff, g = argb >> 8 & 0xff, b = argb & 0xff;
                int luminance = (r * 299 + g * 587 + b * 114) / 1000;
                nv21[(top + y) * width + left + x] = (byte) ((luminance * alpha + 255 * (255 - alpha)) / 255);
            }
        }
        return nv21;
    }
}
