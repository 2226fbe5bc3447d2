/*
 * Shows the server-rendered booking page for one exam in a WebView and prints it through the
 * Android print service. The print button stays disabled until onPageFinished. Subclasses change
 * the content through the getPageTitle and loadPage hooks. Printing first opens
 * PrintWarningActivity for a result, and a RESULT_OK reply starts a PrintManager job named after
 * the page title.
 */
package com.brabeno.app.activity.BodyCheck;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolRepairPrint.PrintWarningActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.ToastUtil;

/**
 * The print page of the user's booking for a physical exam ("physicalExamId"), as the server
 * renders it. Printing is allowed once the page has loaded and the warning screen is confirmed.
 */
public class PrintOrderInfoActivity extends NormalActivity {

    /**
     * The same code is used for the request in onClick and the check in onActivityResult, so both
     * must keep using this constant.
     */
    private static final int REQUEST_PRINT_WARNING = 10031;

    /**
     * Protected so a subclass can load its own content into the same view.
     */
    protected WebView webView;
    private TextView printText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_print_web_layout);
        findViewById(R.id.back_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(getPageTitle());
        printText = (TextView) findViewById(R.id.print_text);
        // Stays disabled until onPageFinished, so a half-loaded page cannot be printed.
        printText.setEnabled(false);
        printText.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                stopProcess();
                printText.setEnabled(true);
            }
        });
        // This progress indicator is closed by onPageFinished or by a subclass's error path.
        showProcess();
        // loadPage is overridable; a subclass may fetch data first and load the page later, still
        // inside this WebView.
        loadPage(getIntent().getStringExtra("physicalExamId"));
    }

    protected String getPageTitle() {
        return "预约信息";
    }

    /** Loads the page to print; its end enables the print button. */
    protected void loadPage(String physicalExamId) {
        // The values are concatenated without encoding, so a null extra becomes the text "null" in
        // the URL.
        webView.loadUrl(Config.BODYCHECK_CHECK_GET_ORDER_INFO_PRINT
                + "?tokenId=" + AppConstants.TOKENINFO.getTokenId()
                + "&userId=" + AppConstants.TOKENINFO.getUserId()
                + "&collegeId=" + BodyCheckMainActivity.collegeId
                + "&physicalExamId=" + physicalExamId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.print_text:
                // PrintManager and WebView.createPrintDocumentAdapter exist only from API 19, so
                // older devices get a toast instead.
                if (Build.VERSION.SDK_INT < 19) {
                    ToastUtil.showS(context, "系统版本过低，暂不支持打印功能");
                } else {
                    startActivityForResult(new Intent(context, PrintWarningActivity.class), REQUEST_PRINT_WARNING);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PRINT_WARNING && resultCode == Activity.RESULT_OK) {
            try {
                // Any exception from the print service becomes a toast instead of closing the
                // screen.
                createWebPrintJob(webView);
            } catch (Exception e) {
                ToastUtil.showS(context, "打印服务异常，打印被终止！");
            }
        }
    }

    @TargetApi(19)
    private void createWebPrintJob(WebView webView) {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        // The page title doubles as the print job name.
        printManager.print(getPageTitle(), webView.createPrintDocumentAdapter(),
                new PrintAttributes.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's native resources; the view must not be used after this.
        webView.destroy();
        super.onDestroy();
    }
}
