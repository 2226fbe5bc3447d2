/*
 * Shows a server-built QR code page for an electric car in a WebView and lets the user send that
 * page to the system print service. The page URL is built when the activity object is created,
 * from the base URL plus the token id and user id, and initViews adds the car id from the
 * launching intent. The print text stays disabled until the WebView reports the page finished.
 * Tapping it on API 19 or later opens PrintWarningActivity, and only an OK result for request
 * 10031 starts createWebPrintJob. That method hands the WebView's print adapter to PrintManager.
 */
package com.brabeno.app.activity.ElectricCar;

import android.annotation.TargetApi;
import android.app.Activity;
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
import android.widget.Button;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolRepairPrint.PrintWarningActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.ToastUtil;

public class ElectricCarPrintQRCodeActivity extends NormalActivity {
    private Button backBtn;
    private WebView webView;
    private TextView printText;

    private String carId;
    /**
     * This is evaluated during construction, so AppConstants.TOKENINFO must already be set when
     * the activity is instantiated. It is a StringBuffer so initViews can append the car id before
     * the single loadUrl call.
     */
    private StringBuffer url = new StringBuffer(Config.APP_BASE_URL + "/app/batteryCarQR/getBatteryCarQR?tokenId="+
            AppConstants.TOKENINFO.getTokenId() + "&userId=" + AppConstants.TOKENINFO.getUserId());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_print_qrcode);

        initViews();
    }

    private void initViews() {
        carId = getIntent().getStringExtra("carId");
        // With no or an empty carId extra, the page is requested with only the token id and user
        // id.
        if(!TextUtils.isEmpty(carId)){
            url.append("&carId=" + carId);
        }

        backBtn = (Button) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);

        printText = (TextView) findViewById(R.id.print_text);
        // Printing needs a loaded page to turn into a print document. The click is blocked here
        // and re-enabled in onPageFinished.
        printText.setEnabled(false);
        printText.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        webView.loadUrl(url.toString());
        // The progress indicator shown here is stopped in onPageFinished.
        showProcess();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL into the same view keeps link navigation
                // inside this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                stopProcess();

                // This fires after every finished load, including pages reached through links, so
                // printing stays enabled from the first load onward.
                printText.setEnabled(true);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.print_text) {
            if(Build.VERSION.SDK_INT < 19){//19系统才支持打印
                ToastUtil.showS(context,"系统版本过低，暂不支持打印功能");
            }else{
                // Printing is gated by the warning screen. The request code 10031 must match the
                // check in onActivityResult, or the print job never starts.
                Intent intent = new Intent(context, PrintWarningActivity.class);
                startActivityForResult(intent, 10031);
            }
        } else if(id == R.id.back_btn) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled warning screen or any other request code prints nothing. Any exception from
        // the print setup is caught and shown as a toast instead of crashing the activity.
        if(requestCode == 10031 && resultCode == Activity.RESULT_OK){
            try{
                //配置定义打印信息
                createWebPrintJob(webView);
            }catch (Exception e) {
                ToastUtil.showS(context,"打印服务异常，打印被终止！");
            }
        }
    }

    /**
     * TargetApi only silences the API-level lint check. The real runtime guard is the SDK_INT
     * check in onClick, which keeps this method from running below 19.
     */
    @TargetApi(19)
    private void createWebPrintJob(WebView webView) {
        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        String jobName = "正在打印二维码";
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

        // Create a print job with name and adapter instance
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released while the
        // activity is still valid.
        webView.destroy();

        super.onDestroy();
    }
}
