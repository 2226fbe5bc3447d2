// Replacement of AnimDownloadProgressButton (com.xiaochen.progressroundbutton), written from this project's calls.
package com.xiaochen.progressroundbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A rounded button that shows its current text and, while a progress is set, how far it has come
 * (the filled part, with the text over it in the cover colour). The state is a plain number the
 * caller sets and reads back.
 */
public class AnimDownloadProgressButton extends TextView {

    private static final int COLOR_BUTTON = 0xFF3385FF;
    private static final int COLOR_BACKGROUND = 0xFFE8EEF7;

    private int state;
    private int minProgress = 0;
    private int maxProgress = 100;
    private float progress;
    private int textCoverColor = 0xFFFFFFFF;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public AnimDownloadProgressButton(Context context) {
        this(context, null);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
        invalidate();
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setTextCoverColor(int color) {
        this.textCoverColor = color;
        invalidate();
    }

    /** Sets the progress (between min and max) and shows the text followed by the percentage. */
    public void setProgressText(String text, float progress) {
        this.progress = Math.max(minProgress, Math.min(maxProgress, progress));
        int percent = maxProgress > minProgress
                ? (int) ((this.progress - minProgress) * 100 / (maxProgress - minProgress)) : 0;
        setText(text + percent + "%");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        rect.set(0, 0, w, h);
        float fraction = maxProgress > minProgress ? (progress - minProgress) / (maxProgress - minProgress) : 0;
        boolean showProgress = fraction > 0 && fraction < 1;

        fillPaint.setColor(showProgress ? COLOR_BACKGROUND : COLOR_BUTTON);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);

        CharSequence text = getText();
        String label = text == null ? "" : text.toString();
        textPaint.setTextSize(getTextSize());
        float baseline = h / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        if (!showProgress) {
            textPaint.setColor(textCoverColor);
            canvas.drawText(label, w / 2, baseline, textPaint);
            return;
        }
        float filled = w * fraction;
        canvas.save();
        canvas.clipRect(0, 0, filled, h);
        fillPaint.setColor(COLOR_BUTTON);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        textPaint.setColor(textCoverColor);
        canvas.drawText(label, w / 2, baseline, textPaint);
        canvas.restore();
        canvas.save();
        canvas.clipRect(filled, 0, w, h);
        textPaint.setColor(COLOR_BUTTON);
        canvas.drawText(label, w / 2, baseline, textPaint);
        canvas.restore();
    }
}
