/*
 * Draws over the camera preview using the scan frame from CameraManager, and draws nothing until a
 * CameraManager is set. Each onDraw paints four translucent rectangles around the frame, eight
 * bars forming its corners, and the scan line. It then schedules a redraw of the frame area after
 * 30 ms, so the line moves 6 px about every 30 ms.
 */
package com.brabeno.app.util.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.brabeno.app.util.zxing.bean.ZxingConfig;
import com.brabeno.app.util.zxing.camera.CameraManager;

/**
 * Dims the preview outside the scan frame and draws the frame's corners and a moving line.
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 30L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    private ZxingConfig config;
    private int scanLine;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setZxingConfig(ZxingConfig config) {
        this.config = config;
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth(), height = getHeight();
        // Alpha 0x60 is 96 of 255, about 38 percent black over the preview outside the frame.
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setColor(Color.parseColor("#5599e5"));
        // Each corner arm is a tenth of the frame width and a sixth of that thick, but at least 4
        // px. For example, a 500 px frame gives arms of 50 px that are 8 px thick.
        int corner = frame.width() / 10, thick = Math.max(4, corner / 6);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);
        // Steps 6 px per frame and wraps to 0 once the next step would pass the frame height. With
        // a height of 500, 492 goes to 498, and 498 goes to 0.
        scanLine = scanLine + 6 > frame.height() ? 0 : scanLine + 6;
        canvas.drawRect(frame.left + thick, frame.top + scanLine, frame.right - thick, frame.top + scanLine + 3, paint);
        // Only the frame's area is invalidated for the animation, since the dimmed parts and
        // corners do not change between frames.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
