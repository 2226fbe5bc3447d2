package com.brabeno.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Text with pictures between its paragraphs. A picture is held in the text as "☆path☆" (a file
 * path or a web address) and shown as an image. The content list is the paragraphs and picture
 * paths in order, without the marks.
 */
public class PictureAndTextEditorView extends EditText {

    private static final String MARK = "☆";

    public PictureAndTextEditorView(Context context) {
        super(context);
    }

    public PictureAndTextEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureAndTextEditorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Paragraphs and picture paths in order; blank ones are left out. */
    public List<String> getmContentList() {
        List<String> list = new ArrayList<String>();
        String[] parts = getText().toString().split(MARK, -1);
        for (int i = 0; i < parts.length; i++) {
            // the odd parts are the pictures between the marks
            String part = i % 2 == 1 ? parts[i] : parts[i].trim();
            if (part.trim().length() > 0) {
                list.add(part);
            }
        }
        return list;
    }

    /** Shows the entries: "☆url☆" entries as pictures, the others as paragraphs. */
    public void setmContentList(List<?> list) {
        setText("");
        for (Object entry : list) {
            String text = String.valueOf(entry);
            if (text.startsWith(MARK) && text.endsWith(MARK) && text.length() > 2) {
                insertBitmap(text.substring(1, text.length() - 1));
            } else {
                getText().append(text).append("\n");
            }
        }
    }

    /** Number of pictures in the text. */
    public int getPictureCount() {
        return (getText().toString().split(MARK, -1).length - 1) / 2;
    }

    /** Puts the picture at path (a file or a web address) at the cursor, on a line of its own. */
    public void insertBitmap(String path) {
        final String marked = MARK + path + MARK;
        final SpannableString span = new SpannableString(marked);
        int start = Math.max(getSelectionStart(), 0);
        Editable text = getText();
        String before = start > 0 && text.charAt(start - 1) != '\n' ? "\n" : "";
        text.insert(start, before);
        start += before.length();
        text.insert(start, span);
        text.insert(start + marked.length(), "\n");
        final int spanStart = start;
        if (path.startsWith("http")) {
            ImageLoader.getInstance().loadImage(path, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    showPicture(bitmap, marked);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int width = Math.max(getWidth(), 480);
            options.inSampleSize = Math.max(1, options.outWidth / width);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                getText().setSpan(new ImageSpan(getContext(), scaled(bitmap)), spanStart,
                        spanStart + marked.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setSelection(Math.min(getText().length(), start + marked.length() + 1));
    }

    private void showPicture(Bitmap bitmap, String marked) {
        int at = getText().toString().indexOf(marked);
        if (at >= 0 && bitmap != null) {
            getText().setSpan(new ImageSpan(getContext(), scaled(bitmap)), at, at + marked.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** The picture no wider than the text area. */
    private Bitmap scaled(Bitmap bitmap) {
        int max = getWidth() - getPaddingLeft() - getPaddingRight();
        if (max <= 0 || bitmap.getWidth() <= max) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, max, bitmap.getHeight() * max / bitmap.getWidth(), true);
    }
}
