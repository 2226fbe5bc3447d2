/*
 * Replaces the parent's server page with locally built HTML holding a QR code for the exam.
 * loadPage fetches the exam detail, then builds the code text from "PHYSICALSTU" plus MD5.decode
 * of the project id and of the exam id. ZXing renders that text to a bitmap, which is embedded in
 * an HTML page under the exam name and loaded into the parent's WebView. The parent's
 * onPageFinished then closes the progress indicator and enables printing. Every error path closes
 * the progress indicator itself and shows a toast.
 */
package com.brabeno.app.activity.BodyCheck;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.BodyCheck.model.PhysicalExam;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MD5;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

/**
 * Print page of the code that students scan to start a physical exam by themselves. The code
 * holds "PHYSICALSTU", the exam's physical id and the exam id, both through MD5.decode, the form
 * the scan screen takes apart. The exam ("physicalExamId") is loaded first for its physical id
 * and name.
 */
public class PrintQRCodeForStuActivity extends PrintOrderInfoActivity {

    @Override
    protected String getPageTitle() {
        // Also becomes the print job name through the parent's createWebPrintJob.
        return "体检二维码";
    }

    @Override
    protected void loadPage(final String physicalExamId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
        params.addQueryStringParameter("physicalExamId", physicalExamId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_GET_ITEM_DETAIL_BY_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // getInt throws when "code" is missing, which lands in the catch below as a
                    // generation failure.
                    if (jsonObject.getInt("code") == 200) {
                        PhysicalExam exam = JSONBuilder.getBuilder().jsonToObject(
                                jsonObject.getJSONObject("body").toString(), PhysicalExam.class);
                        // The prefix is followed directly by the first part, and a single comma
                        // separates the two parts, so neither part may contain a comma if the
                        // split is to stay clear.
                        String content = "PHYSICALSTU" + MD5.decode(exam.getProjectId()) + "," + MD5.decode(physicalExamId);
                        // A null base URL suits a page that needs only inline data; finishing this
                        // load fires onPageFinished, which enables printing.
                        webView.loadDataWithBaseURL(null, toHtml(exam.getExamName(), createCode(content)),
                                "text/html", "utf-8", null);
                    } else {
                        // Only error paths close the progress indicator here; on success that is
                        // left to onPageFinished.
                        stopProcess();
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    // Catches both JSON errors and the WriterException thrown by createCode.
                    stopProcess();
                    showCustomToast("二维码生成失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取体检信息失败，稍后请重试");
            }
        });
    }

    /** The exam name over the code, centred, the code as an inline PNG. */
    private String toHtml(String examName, Bitmap code) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        code.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the base64 text on one line, as the data URI needs.
        String png = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        return "<html><head><meta charset=\"utf-8\"/></head><body style=\"text-align:center\">"
                + "<h2>" + (examName == null ? "" : TextUtils.htmlEncode(examName)) + "</h2>"
                + "<img style=\"width:80%\" src=\"data:image/png;base64," + png + "\"/>"
                + "<p>请使用APP扫码进行体检</p></body></html>";
    }

    /** Encodes str as a 400x400 UTF-8 QR code, black on white. */
    private Bitmap createCode(String str) throws WriterException {
        Map<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The writer may return a matrix larger than 400x400 when the content needs more modules,
        // so the real size is read back below.
        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 400, 400, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major layout puts pixel (x, y) at y * width + x; set modules are opaque
                // black and the rest opaque white.
                pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        // ARGB_8888 holds the two opaque colours exactly before compression to PNG.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
