/*
 * Crops a picture through a centred frame. frame computes the crop rectangle from the view size
 * and a type. onLayout first scales the picture to cover that rectangle. Drags and pinches then
 * change one shared matrix, and onDraw dims everything outside the frame. clip draws the drawable
 * through the same matrix into a bitmap the size of the frame, so the bitmap holds what the frame
 * shows on screen.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Picture to cut: a frame in the middle (type 0 a square for portraits, 1 a 16:9 cover, 2 a 5:7
 * passport photo) over a dimmed rest; the picture is dragged and pinched under it, and clip
 * returns what the frame shows.
 */
public class ClipImageView extends ImageView {

    /**
     * Picture-to-view transform, changed by layout, drag and pinch and read again by clip; each
     * change is pushed with setImageMatrix.
     */
    private final Matrix matrix = new Matrix();
    private final Paint shade = new Paint();
    private final Paint border = new Paint();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Selects the frame drawn on screen; the clip methods pass their own type, which need not
     * match it.
     */
    private int imageType;
    private float lastX, lastY;
    /**
     * False until onLayout has fitted the current picture; cleared when the picture or type
     * changes, so the next layout fits it again.
     */
    private boolean placed;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes ImageView use the matrix set here; other scale types compute
        // their own transform.
        setScaleType(ScaleType.MATRIX);
        shade.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales around the pinch focus, so the point between the fingers stays in place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** 0 square, 1 cover (16:9), 2 passport photo (5:7). */
    public void setImageType(int imageType) {
        this.imageType = imageType;
        // A different frame needs a different covering scale, so the picture is fitted again on
        // the next layout.
        placed = false;
        requestLayout();
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        placed = false;
        requestLayout();
    }

    private RectF frame(int type) {
        // Example: in a 1000×1500 view the margin is 100 and w is 800, so type 1 gives h 450, type
        // 2 gives 1120 and type 0 gives 800. If h exceeds the height minus the margins, h is
        // clamped and w follows the ratio: type 2 in a 1000×1000 view gives h 800 and w about 571.
        float margin = getWidth() / 10f;
        float w = getWidth() - 2 * margin;
        float h = type == 1 ? w * 9 / 16 : (type == 2 ? w * 7 / 5 : w);
        if (h > getHeight() - 2 * margin) {
            h = getHeight() - 2 * margin;
            w = type == 1 ? h * 16 / 9 : (type == 2 ? h * 5 / 7 : h);
        }
        float left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable d = getDrawable();
        // Waits for a non-zero view width and a known picture size; the fitting runs once for each
        // picture or type.
        if (!placed && d != null && getWidth() > 0 && d.getIntrinsicWidth() > 0) {
            // the picture first covers the frame, centred on it
            RectF f = frame(imageType);
            // Taking the larger ratio makes the picture cover the frame instead of fitting inside
            // it. Example: a 2000×1000 picture and an 800×800 frame give a scale of 0.8, so the
            // picture becomes 1600×800.
            float scale = Math.max(f.width() / d.getIntrinsicWidth(), f.height() / d.getIntrinsicHeight());
            matrix.reset();
            matrix.postScale(scale, scale);
            matrix.postTranslate(f.centerX() - d.getIntrinsicWidth() * scale / 2,
                    f.centerY() - d.getIntrinsicHeight() * scale / 2);
            setImageMatrix(matrix);
            placed = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and no pinch in progress. lastX and lastY still
                // update, so the remaining finger does not jump when a pinch ends.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Consuming every event keeps the later moves of the gesture coming here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF f = frame(imageType);
        Path outside = new Path();
        // The even-odd fill of the view rectangle plus the frame leaves the frame's area undimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(f, Path.Direction.CW);
        canvas.drawPath(outside, shade);
        canvas.drawRect(f, border);
    }

    /** What the square frame shows. */
    public Bitmap clip() {
        return clip(0);
    }

    /** What the cover frame (16:9) shows. */
    public Bitmap clipRect() {
        return clip(1);
    }

    /** What the passport photo frame (5:7) shows. */
    public Bitmap clipRectInch() {
        return clip(2);
    }

    private Bitmap clip(int type) {
        RectF f = frame(type);
        // The size is truncated to whole pixels. Before layout the frame has zero size, and
        // Bitmap.createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap((int) f.width(), (int) f.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Moving the frame's top-left corner to the bitmap origin and then applying the matrix
        // reproduces the on-screen placement. Without a drawable, the bitmap stays transparent.
        canvas.translate(-f.left, -f.top);
        Drawable d = getDrawable();
        if (d != null) {
            canvas.concat(matrix);
            d.draw(canvas);
        }
        return bitmap;
    }
}
