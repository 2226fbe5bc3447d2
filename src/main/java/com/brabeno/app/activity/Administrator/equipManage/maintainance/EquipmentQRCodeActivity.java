/*
 * Shows an equipment's QR code page from the server in a WebView and lets the user print it with
 * the Android print framework. The request URL is built from the base URL and the current token
 * when the activity object is created, and initViews adds the equipmentId extra from the launching
 * intent. Printing stays disabled until the page finishes loading. A tap then opens
 * PrintWarningActivity, and a print job is made from the WebView only when that screen returns
 * RESULT_OK.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolRepairPrint.PrintWarningActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.ToastUtil;

/**
 * 设备二维码
 */

public class EquipmentQRCodeActivity extends NormalActivity {
    /**
     * Built when the instance is constructed, so AppConstants.TOKENINFO must already be set at
     * that point; it is a StringBuffer so that initViews can append the equipment id to it in
     * place.
     */
    private StringBuffer url = new StringBuffer(
            Config.APP_BASE_URL + "/app/maintenance/equipmentQR/getEquipmentQR" +
                    "?tokenId=" + AppConstants.TOKENINFO.getTokenId() +
                    "&userId=" + AppConstants.TOKENINFO.getUserId());
    private String equipmentId;
    private ImageButton backBtn;
    private TextView printText;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_qrcode);
        initViews();
    }

    private void initViews() {
        equipmentId = getIntent().getStringExtra("equipmentId");
        // With no equipmentId extra, or an empty one, the URL is loaded without that parameter.
        if (!TextUtils.isEmpty(equipmentId)) {
            url.append("&equipmentId=" + equipmentId);
        }

        backBtn = (ImageButton) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);

        printText = (TextView) findViewById(R.id.print_text);
        // Disabled so printing can't start before the page exists; onPageFinished enables it.
        printText.setEnabled(false);
        printText.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.webView);

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);//自适应屏幕
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // LOAD_NO_CACHE makes each opening of the screen fetch the code page from the server
        // again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");

        webView.loadUrl(url.toString());
        showProcess();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                stopProcess();
                printText.setEnabled(true);
            }

            // Links followed from the page load in this same WebView instead of going to another
            // app; returning true marks the URL as handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.print_text:
                // PrintManager needs KitKat (API 19), so older devices get only a toast.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    ToastUtil.showS(context, "系统版本过低，暂不支持打印功能");
                } else {
                    // Request code 10031 is matched in onActivityResult, where only RESULT_OK goes
                    // on to printing.
                    startActivityForResult(new Intent(context, PrintWarningActivity.class), 10031);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10031 && resultCode == RESULT_OK) {
            // Any exception while starting the print job is caught and shown as a toast instead of
            // ending the screen.
            try {
                createWebPrintJob(webView);
            } catch (Exception e) {
                ToastUtil.showS(context, "打印服务异常，打印被终止！");
            }
        }
    }

    /**
     * TargetApi only silences the API-level lint check; the KITKAT check in onClick is what keeps
     * older devices from reaching this method.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void createWebPrintJob(WebView webView) {
        PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);

        PrintDocumentAdapter printAdapter =
                webView.createPrintDocumentAdapter();

        // Default PrintAttributes leave paper size and layout to the system print dialog; the
        // first argument is the job name the print service shows.
        printManager.print("正在打印二维码", printAdapter,
                new PrintAttributes.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView when the screen closes so that it stops loading and frees its
        // resources.
        webView.destroy();

        super.onDestroy();
    }
}
