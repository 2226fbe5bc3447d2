/*
 * Overrides the decode hook of CaptureActivity, so the first decoded text goes straight back
 * through setResult and the screen closes.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Intent;
import android.text.TextUtils;

import com.brabeno.app.activity.CaptureActivity;
import com.google.zxing.Result;

/**
 * 扫描水表/电表表号。"type" 为 1 水表、2 电表，扫描结果以结果码 1102 回传：
 * "type" 原样带回（未识别到内容时为 0），"result" 为表号。
 */
public class HydroPowerCaptureActivity extends CaptureActivity {

    @Override
    public void handleDecode(Result result) {
        String text = result == null ? null : result.getText();
        Intent data = new Intent();
        // Null or empty text forces type to 0 even when a type was passed in. For example, type 2
        // with no text comes back as 0, which marks the scan as failed.
        data.putExtra("type", TextUtils.isEmpty(text) ? 0 : getIntent().getIntExtra("type", 0));
        data.putExtra("result", text);
        setResult(1102, data);
        finish();
    }
}
