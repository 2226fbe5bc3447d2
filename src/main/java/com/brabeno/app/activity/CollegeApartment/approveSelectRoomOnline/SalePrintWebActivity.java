/*
 * Displays a server-built print page for a selection task in a WebView and hands it to the Android
 * print framework. onCreate appends the session's tokenId, userId and collegeId, plus an optional
 * taskId, to the "url" extra. It then loads the page behind a progress indicator and enables the
 * print button only from onPageFinished. Pressing print opens PrintWarningActivity for a result;
 * only a RESULT_OK answer reaches createWebPrintJob, which prints whatever the WebView shows at
 * that moment. onDestroy releases the WebView.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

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
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolRepairPrint.PrintWarningActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.ToastUtil;

/**
 * Shows a statistics print page of a room selection task and prints it through the system print
 * service once the user confirms on PrintWarningActivity. Extras: "url" (the print page), "taskId"
 * and "name" (the title).
 */
public class SalePrintWebActivity extends NormalActivity {

    /**
     * Request code that ties the PrintWarningActivity answer in onActivityResult back to a print
     * request; it must differ from any other request code this activity starts activities with.
     */
    private static final int REQUEST_PRINT = 10031;

    /**
     * Compared by identity in onClick, so it must hold the same view instance that got this
     * activity as its click listener.
     */
    private View backBtn;
    private TextView printText;
    /**
     * Kept as a field because createWebPrintJob prints from it and onDestroy destroys it.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_print_web_layout);

        String name = getIntent().getStringExtra("name");
        String taskId = getIntent().getStringExtra("taskId");
        // The "url" extra is required, because a null value makes the StringBuilder constructor
        // throw NullPointerException.
        StringBuilder url = new StringBuilder(getIntent().getStringExtra("url"));
        // Picks the separator from whether a query already exists: "page" becomes
        // "page?tokenId=…", while "page?a=1" becomes "page?a=1&tokenId=…".
        url.append(url.indexOf("?") < 0 ? "?" : "&");
        // Session values come from shared state in AppConstants, so TOKENINFO and indexCollegeId
        // must be filled before this screen opens.
        url.append("tokenId=").append(AppConstants.TOKENINFO.getTokenId())
                .append("&userId=").append(AppConstants.TOKENINFO.getUserId())
                .append("&collegeId=").append(AppConstants.indexCollegeId);
        // A null or empty taskId leaves the parameter out entirely rather than sending an empty
        // value.
        if (!TextUtils.isEmpty(taskId)) {
            url.append("&taskId=").append(taskId);
        }

        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        // Without a non-empty name, the title keeps whatever text the layout sets.
        if (title != null && !TextUtils.isEmpty(name)) {
            title.setText(name);
        }
        printText = (TextView) findViewById(R.id.print_text);
        // Printing stays disabled until the page has loaded.
        printText.setEnabled(false);
        printText.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on for the page's own scripts, and the wide viewport with overview mode
        // scales the page to fit the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // LOAD_NO_CACHE makes every open fetch fresh statistics instead of a cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every navigated link inside this WebView and returns true so that no
                // external browser opens.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            // Runs for each finished page, including pages reached by links, so the print button
            // becomes enabled after the first load and stays enabled.
            @Override
            public void onPageFinished(WebView view, String url) {
                stopProcess();
                printText.setEnabled(true);
            }
        });
        // The progress indicator opens before loading starts, and onPageFinished is what closes
        // it.
        showProcess();
        webView.loadUrl(url.toString());
    }

    /**
     * Routes clicks from the two views registered in onCreate after the base class has handled
     * them.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backBtn) {
            finish();
        } else if (v == printText) {
            // The print service needs API 19 (KITKAT).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The print itself waits until the warning screen answers through
                // onActivityResult.
                startActivityForResult(new Intent(context, PrintWarningActivity.class), REQUEST_PRINT);
            } else {
                ToastUtil.showS(context, "系统版本过低，暂不支持打印功能");
            }
        }
    }

    /**
     * Only a RESULT_OK from the warning screen prints; a cancel or any other request code is
     * ignored, and any exception from the print service becomes a toast instead of a crash.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PRINT && resultCode == RESULT_OK) {
            try {
                createWebPrintJob(webView);
            } catch (Exception e) {
                ToastUtil.showS(context, "打印服务异常，打印被终止！");
            }
        }
    }

    /**
     * Builds a print adapter from the WebView's current content and submits it under a fixed job
     * name, with default attributes that leave paper size and similar choices to the system print
     * dialog. It is reached only on KITKAT or newer, because onClick checks the version before
     * starting the warning screen.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void createWebPrintJob(WebView webView) {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
        printManager.print("正在打印报表", printAdapter, new PrintAttributes.Builder().build());
    }

    /**
     * Frees the WebView's resources when the screen goes away, before the base class finishes its
     * own teardown.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
