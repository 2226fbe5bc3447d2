/*
 * Builds a print-preview URL from the token, the user id and every non-empty filter extra, then
 * loads it in a WebView. The print button stays disabled until onPageFinished runs. On API 19 and
 * above, tapping it opens PrintWarningActivity for a result. Only a RESULT_OK reply to request
 * code 10031 starts a print job through PrintManager. onDestroy releases the WebView.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolRepairPrint.PrintWarningActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.ToastUtil;

/**
 * 报修审核打印预览：加载服务端按筛选条件生成的审核单网页，页面加载完后可交给系统打印。
 * 筛选条件以服务端参数名作为 extra 传入，非空的原样拼到地址上。
 */
public class RepairReviewPrintWebActivity extends NormalActivity {

    /**
     * Each entry is both the intent extra name and the query parameter name, so a new filter needs
     * only a new entry here and an extra of the same name; the array order is the order in the
     * query string.
     */
    private static final String[] FILTER_KEYS = {"collegeId", "reviewStates", "reviewUserId",
            "areaId", "premisesId", "categoryId", "projectId", "teamId", "officerUserId", "workerUserId", "startDate", "endDate"};

    private WebView webView;
    private TextView printText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finished_print_web_layout);
        StringBuilder url = new StringBuilder(Config.APP_BASE_URL
                + "/app/repairReview/getPrintPreview?tokenId=" + AppConstants.TOKENINFO.getTokenId()
                + "&userId=" + AppConstants.USERINFO.getId());
        for (String key : FILTER_KEYS) {
            String value = getIntent().getStringExtra(key);
            if (!TextUtils.isEmpty(value)) {
                // Values are appended without encoding, so each must already be valid inside a
                // query string; with collegeId "12" and an empty reviewStates, only
                // "&collegeId=12" is added.
                url.append("&").append(key).append("=").append(value);
            }
        }
        Log.i("Url", url.toString());
        Button backBtn = (Button) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        printText = (TextView) findViewById(R.id.print_text);
        // 页面加载完成前不能打印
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
                // Keeps link navigation inside this WebView instead of handing it to a browser;
                // each such load ends in onPageFinished again.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs on every finished load, so the progress indicator is closed and
                // printing enabled as soon as any page has loaded.
                stopProcess();
                printText.setEnabled(true);
            }
        });
        showProcess();
        webView.loadUrl(url.toString());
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
                    // 打印提示页确认后以 RESULT_OK 返回
                    startActivityForResult(new Intent(context, PrintWarningActivity.class), 10031);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10031 has to match the request code passed in onClick, or the print job never starts.
        if (requestCode == 10031 && resultCode == RESULT_OK) {
            try {
                // Any exception from the print service is caught and shown as a toast, so the
                // screen stays open.
                createWebPrintJob(webView);
            } catch (Exception e) {
                ToastUtil.showS(context, "打印服务异常，打印被终止！");
            }
        }
    }

    /**
     * TargetApi only silences lint; the version check in onClick is what keeps this from running
     * below API 19.
     */
    @TargetApi(19)
    private void createWebPrintJob(WebView view) {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        // Default attributes leave paper size, orientation and similar choices to the system print
        // dialog.
        printManager.print("Print Repair Review List", view.createPrintDocumentAdapter(),
                new PrintAttributes.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's native resources before the activity goes away; the view must not be
        // used after this.
        webView.destroy();
        super.onDestroy();
    }
}
