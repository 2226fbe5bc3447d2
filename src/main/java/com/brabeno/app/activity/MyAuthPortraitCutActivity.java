/*
 * Crops an inch photo from a local image file and returns it to the caller as compressed JPEG
 * bytes. The path extra names the file, which is loaded into a ClipImageView. The select button
 * clips the framed area, compresses it toward 40 KB and finishes with the bytes under "cutpic" and
 * RESULT_OK. MyAuthPortraitActivity starts it under REQUEST_CUTPIC from both its picker and camera
 * paths.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.view.ClipImageView;

import java.io.ByteArrayOutputStream;

/**
 * 寸照编辑、剪切界面
 */

public class MyAuthPortraitCutActivity extends NormalActivity {

    private TextView selected_btn;
    private Bitmap bitmap = null;
    private ClipImageView imageView;
    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_auth_portrait_cut);

        path = getIntent().getStringExtra("path");

        imageView = (ClipImageView) findViewById(R.id.src_pic);
        // 寸照裁剪类型
        imageView.setImageType(2);
        ImageLoader.getInstance().displayImage("file://" + path, imageView);

        selected_btn = (TextView) findViewById(R.id.selected_btn);
        selected_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot start another clip while this one runs.
                selected_btn.setEnabled(false);
                bitmap = imageView.clipRectInch();

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                int quility = 100;
                Log.i("info", "before=" + stream.toByteArray().length);
                // 压缩到40KB以内
                while (stream.toByteArray().length / 1024 > 40 && quility >= 0) {
                    stream.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quility, stream);
                    quility -= 10;
                }
                byte[] cutpic = stream.toByteArray();

                Log.i("info", "after=" + cutpic.length);

                // The bytes are already copied out, so the bitmap can be recycled before
                // finishing.
                if (null != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
                Intent intent = new Intent();
                intent.putExtra("cutpic", cutpic);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
