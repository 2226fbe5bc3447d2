/*
 * Adds file picking to the web page inherited from AppWebViewActivity. onCreate sets a new
 * WebChromeClient after super.onCreate, so the WebView must already exist, and this client
 * replaces any client set earlier. The client keeps the page's callback in filePathCallback and
 * opens a system chooser. onActivityResult then hands the chosen URIs back and clears the field;
 * other request codes go on to the parent.
 */
package com.brabeno.app.activity.Administrator.dataTemplate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brabeno.app.R;
import com.brabeno.app.activity.AppWebViewActivity;

/**
 * 数据导入网页：在 AppWebViewActivity 的基础上，让页面里的文件上传框可以从手机选择文件
 * （如导入用的 Excel 表格）。"url"、"title" 同 AppWebViewActivity。
 */
public class FileWebViewActivity extends AppWebViewActivity {

    private static final int REQUEST_FILE = 10032;

    /**
     * Holds the page's pending callback between opening the chooser and receiving its result; at
     * most one is pending at a time.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                                             FileChooserParams params) {
                // 上一次未完成的选择先结束，否则页面不会再弹出选择
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                try {
                    startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE);
                } catch (ActivityNotFoundException e) {
                    // Returning false means this client will not call the callback, so it is
                    // dropped here rather than left pending.
                    filePathCallback = null;
                    showCustomToast("没有可用的文件管理器");
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE) {
            if (filePathCallback != null) {
                // parseResult gives null when the user cancels or picks nothing, which tells the
                // page that no file was chosen. The field is then cleared so the next chooser
                // starts fresh.
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                filePathCallback = null;
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
