/*
 * Shows one bulletin notice fetched from the server by id. A notice is drawn either as text with
 * up to twelve captioned images or, when its post type is not 0, as a web page in an embedded
 * WebView. onCreate binds the views, init picks the id from the launching Intent, and
 * getNoticeById fetches and parses the notice before starting the permission check in hasDelete
 * and drawing everything in fillViews. The menu icon opens a popup whose modify and delete entries
 * route back through onClick, where delete asks for confirmation before deleteNotice sends the
 * request. mCollegeNotice, imageContainers and hasDeleteValidate are shared across these steps, so
 * fillViews and the popup actions depend on a successful fetch having run first.
 */
package com.brabeno.app.activity.bulletin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.BulletinWebLinkActivity;
import com.brabeno.app.activity.ComplainActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeNotice;
import com.brabeno.app.model.CollegeNoticeImage;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for a single notice. It relies on NormalActivity for the helpers used below, none
 * of which are declared here: showProcess, stopProcess, showCustomToast, checkUserState,
 * judgePermission, CustomDialog with its dialog and buttons, dm, dp2px, context and TAG.
 */
public class BulletinDetailActivity extends NormalActivity {
    /**
     * onActivityResult checks for this request code; a RESULT_OK returned with it marks the notice
     * as modified and fetches it again.
     */
    private static final int REQUEST_CODE_MODIFY = 100;
    /**
     * The twelve iv/tvDesc pairs are fixed layout slots. fillViews fills slot n+1 from entry n of
     * the notice's image list, so entries past the twelfth have no slot and are not shown.
     */
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvCollegeName)
    TextView tvCollegeName;
    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.iv1)
    ImageView iv1;
    @Bind(R.id.tvDesc1)
    TextView tvDesc1;
    @Bind(R.id.iv2)
    ImageView iv2;
    @Bind(R.id.tvDesc2)
    TextView tvDesc2;
    @Bind(R.id.iv3)
    ImageView iv3;
    @Bind(R.id.tvDesc3)
    TextView tvDesc3;
    @Bind(R.id.iv4)
    ImageView iv4;
    @Bind(R.id.tvDesc4)
    TextView tvDesc4;
    @Bind(R.id.iv5)
    ImageView iv5;
    @Bind(R.id.tvDesc5)
    TextView tvDesc5;
    @Bind(R.id.iv6)
    ImageView iv6;
    @Bind(R.id.tvDesc6)
    TextView tvDesc6;
    @Bind(R.id.iv7)
    ImageView iv7;
    @Bind(R.id.tvDesc7)
    TextView tvDesc7;
    @Bind(R.id.iv8)
    ImageView iv8;
    @Bind(R.id.tvDesc8)
    TextView tvDesc8;
    @Bind(R.id.iv9)
    ImageView iv9;
    @Bind(R.id.tvDesc9)
    TextView tvDesc9;
    @Bind(R.id.iv10)
    ImageView iv10;
    @Bind(R.id.tvDesc10)
    TextView tvDesc10;
    @Bind(R.id.iv11)
    ImageView iv11;
    @Bind(R.id.tvDesc11)
    TextView tvDesc11;
    @Bind(R.id.iv12)
    ImageView iv12;
    @Bind(R.id.tvDesc12)
    TextView tvDesc12;
    /**
     * Menu icon. fillViews sets its visibility and hasDelete may later show it; a click on it
     * opens the popup built by showPopupWindow.
     */
    @Bind(R.id.iv_menu)
    ImageView ivMenu;

    /**
     * Replaced by the parsed server reply in getNoticeById. The copy passed in the Intent is only
     * used for its id.
     */
    private CollegeNotice mCollegeNotice;
    /**
     * Id passed directly in the Intent; init prefers it over the id inside the serialized notice.
     */
    private String mCollegeNoticeId;
    /**
     * A new window is built on every menu click; onClick dismisses it after a report or delete
     * action.
     */
    private PopupWindow mPopupWindow;
    private LinearLayout contentLayout;
    private WebView webView;
    private LinearLayout webViewLayout;
    private boolean isModify = false; //是否修改过
    /**
     * Flat list of every image from every placed slot, in slot order, handed whole to the image
     * viewer on a click. It is only appended to and never cleared.
     */
    List<ImageContainer> imageContainers = new ArrayList<ImageContainer>();
    /**
     * Written by the background thread in hasDelete and read on the main thread in fillViews. It
     * stays false until that thread has finished.
     */
    private boolean hasDeleteValidate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_detail);
        // Binding must follow setContentView, because ButterKnife looks up the annotated ids in
        // the layout that was just inflated.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle("公告详情");
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        webView = (WebView) findViewById(R.id.webView);
        webViewLayout = (LinearLayout) findViewById(R.id.webview_layout);
        // getSerializableExtra returns null when the caller passed no notice. That null reaches
        // the else-if below, which then makes no request.
        mCollegeNotice = (CollegeNotice) getIntent().getSerializableExtra("CollegeNotice");
        mCollegeNoticeId = getIntent().getStringExtra("CollegeNoticeId");
        // The plain id extra wins. Otherwise the id of the passed notice is used. When neither
        // yields an id, no request is sent and the screen keeps its initial layout state.
        if (!TextUtils.isEmpty(mCollegeNoticeId)) {
            getNoticeById(mCollegeNoticeId);
        } else if (mCollegeNotice != null && !TextUtils.isEmpty(mCollegeNotice.getId())) {
            getNoticeById(mCollegeNotice.getId());
        }
    }

    private void getNoticeById(String id) {
        showProcess();
        // The query needs AppConstants.TOKENINFO and USERINFO to be set already, since both are
        // dereferenced here before anything is sent.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("noticeId", id);
        // The notice is requested with GET; the callback below either draws it or closes the
        // screen.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_NOTICE_BY_ID, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getNoticeById-->onSuccess: "+responseInfo.result);
                        // Progress stops before parsing, so every branch below leaves the
                        // indicator hidden, including the exception branch.
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Only code 200 counts as success. optInt returns 0 when "code" is
                            // missing, so such a reply takes the error branch.
                            if (200 == obj.optInt("code")) {
                                String s = obj.optString("body");
                                // The "body" string is parsed a second time as a CollegeNotice. A
                                // null result ends the screen, since there is nothing to draw.
                                mCollegeNotice = JSONBuilder.getBuilder().jsonToObject(s, CollegeNotice.class);
                                if (mCollegeNotice != null) {
                                    // hasDelete starts its thread first so the check runs while
                                    // fillViews draws. fillViews may still read hasDeleteValidate
                                    // as false, and the thread's later UI callback then shows the
                                    // menu.
                                    hasDelete();
                                    fillViews();
                                }else{
                                    showCustomToast("未请求到公告数据");
                                    finish();
                                }
                            } else {
                                // Both the error code and the server message go into the toast;
                                // the screen then closes, because its views have no content
                                // without a notice.
                                showCustomToast("请求公告详情失败，错误码：" + obj.optInt("code") + "，错误信息：" + obj.optString("message"));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("请求公告详情失败");
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network failures also close the screen after the toast.
                        LogForYJP.i(TAG, "getNoticeById-->onFailure: "+e+"  "+s);
                        showCustomToast("请求公告详情失败，错误信息：" + s);
                        stopProcess();
                        finish();
                    }
                });
    }

    private void fillViews() {
        // Java's && binds tighter than ||, so the menu shows either when a signed-in user owns the
        // notice or has a non-zero isAdmin value, or whenever hasDeleteValidate is already true.
        // Otherwise it is hidden.
        if (checkUserState() && mCollegeNotice != null
                && (mCollegeNotice.getUserId().equals(AppConstants.USERINFO.getId())
                || AppConstants.isAdmin != 0)
                || hasDeleteValidate) {
            ivMenu.setVisibility(View.VISIBLE);
        } else {
            ivMenu.setVisibility(View.GONE);
        }
        tvTitle.setText(mCollegeNotice.getTitle());
        // The creation time is shown relative to now through TimeUtils rather than as a fixed
        // date.
        tvTime.setText(TimeUtils.getBeforeTimeFromNow(mCollegeNotice.getCreateTime()));
        tvCollegeName.setText(mCollegeNotice.getCollegeName());
        // Post type 0 is drawn natively with text and image slots. Any other value hides the
        // native layout and loads the notice's link in the WebView instead.
        if (mCollegeNotice.getPostType() == 0) {
            tvContent.setText(mCollegeNotice.getContent());
            List<CollegeNoticeImage> imageList = mCollegeNotice.getCollegeNoticeImageList();
            // A null or empty list leaves every image and caption slot as the layout defines it.
            if (imageList != null && imageList.size() > 0) {
                // The index picks the slot through the else-if chain. Indexes 12 and above match
                // no branch and are skipped.
                for (int i = 0; i < imageList.size(); i++) {
                    CollegeNoticeImage cni = imageList.get(i);
                    if (i == 0) {
                        // An image is placed only when the entry has a first image with a large
                        // variant and a non-empty URL. Only that first image is drawn, but all of
                        // the entry's images are added to imageContainers.
                        if (cni != null && cni.getImage() != null && cni.getImage().size() > 0
                                && cni.getImage().get(0).getLarge() != null
                                && !TextUtils.isEmpty(cni.getImage().get(0).getLarge().getUrl())) {
                            iv1.setVisibility(View.VISIBLE);
                            // Width and height arrive as strings. Integer.parseInt throws
                            // NumberFormatException on non-numeric text, and that exception is not
                            // a JSONException.
                            int width = Integer.parseInt(cni.getImage().get(0).getLarge().getWidth());
                            int height = Integer.parseInt(cni.getImage().get(0).getLarge().getHeight());
                            // The height keeps the image's aspect ratio at the screen width minus
                            // 10dp on each side. Example: widthPixels 1080, dp2px(10) returning
                            // 30, image 800x600 gives (1080-60)*600/800 = 765 px. Multiplying
                            // before dividing keeps integer precision, and a width of 0 throws
                            // ArithmeticException.
                            iv1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2) * height / width));
                            // FIT_CENTER keeps the whole image inside the box computed above, even
                            // if the real bitmap's ratio differs from the reported size.
                            iv1.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            // ImageLoader fetches and sets the bitmap asynchronously, using the
                            // app-wide display options.
                            ImageLoader.getInstance().displayImage(cni.getImage().get(0).getLarge().getUrl(),
                                    iv1, App.getImageLoaderDisplayOpition());
                            imageContainers.addAll(cni.getImage());
                        }
                        // The caption is checked separately, so a slot can show its text even when
                        // it has no usable image.
                        if (cni != null && !TextUtils.isEmpty(cni.getExplain())) {
                            tvDesc1.setVisibility(View.VISIBLE);
                            tvDesc1.setText(cni.getExplain());
                        }
                    } else if (i == 1) {
                        // Same checks, sizing and loading as the first slot, applied to iv2 and
                        // tvDesc2.
                        if (cni != null && cni.getImage() != null && cni.getImage().size() > 0
                                && cni.getImage().get(0).getLarge() != null
                                && !TextUtils.isEmpty(cni.getImage().get(0).getLarge().getUrl())) {
                            iv2.setVisibility(View.VISIBLE);
                            int width = Integer.parseInt(cni.getImage().get(0).getLarge().getWidth());
                            int height = Integer.parseInt(cni.getImage().get(0).getLarge().getHeight());
                            iv2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2) * height / width));
                            iv2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ImageLoader.getInstance().displayImage(cni.getImage().get(0).getLarge().getUrl(),
                                    iv2, App.getImageLoaderDisplayOpition());
                            imageContainers.addAll(cni.getImage());
                        }
                        if (cni != null && !TextUtils.isEmpty(cni.getExplain())) {
                            tvDesc2.setVisibility(View.VISIBLE);
                            tvDesc2.setText(cni.getExplain());
                        }
                    } else if (i == 2) {
                        // Same steps for the third slot, iv3 and tvDesc3.
                        if (cni != null && cni.getImage() != null && cni.getImage().size() > 0
                                && cni.getImage().get(0).getLarge() != null
                                && !TextUtils.isEmpty(cni.getImage().get(0).getLarge().getUrl())) {
                            iv3.setVisibility(View.VISIBLE);
                            int width = Integer.parseInt(cni.getImage().get(0).getLarge().getWidth());
                            int height = Integer.parseInt(cni.getImage().get(0).getLarge().getHeight());
                            iv3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2) * height / width));
                            iv3.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ImageLoader.getInstance().displayImage(cni.getImage().get(0).getLarge().getUrl(),
                                    iv3, App.getImageLoaderDisplayOpition());
                            imageContainers.addAll(cni.getImage());
                        }
                        if (cni != null && !TextUtils.isEmpty(cni.getExplain())) {
                            tvDesc3.setVisibility(View.VISIBLE);
                            tvDesc3.setText(cni.getExplain());
                        }
                    } else if (i == 3) {
                        if (cni != null && cni.getImage() != null && cni.getImage().size() > 0
                                && cni.getImage().get(0).getLarge() != null
                                && !TextUtils.isEmpty(cni.getImage().get(0).getLarge().getUrl())) {
                            iv4.setVisibility(View.VISIBLE);
                            int width = Integer.parseInt(cni.getImage().get(0).getLarge().getWidth());
                            int height = Integer.parseInt(cni.getImage().get(0).getLarge().getHeight());
                            iv4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2) * height / width));
                            iv4.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ImageLoader.getInstance().displayImage(cni.getImage().get(0).getLarge().getUrl(),
                                    iv4, App.getImageLoaderDisplayOpition());
                            imageContainers.addAll(cni.getImage());
                        }
                        if (cni != null && !TextUtils.isEmpty(cni.getExplain())) {
                            tvDesc4.setVisibility(View.VISIBLE);
                            tvDesc4.setText(cni.getExplain());
                        }
                    } else if (i == 4) {
                        if (cni != null && cni.getImage() != null && cni.getImage().size() > 0
                                && cni.getImage().get(0).getLarge() != null
                                && !TextUtils.isEmpty(cni.getImage().get(0).getLarge().getUrl())) {
                            iv5.setVisibility(View.VISIBLE);
                            int width = Integer.parseInt(cni.getImage().get(0).getLarge().getWidth());
                            int height = Integer.parseInt(cni.getImage().get(0).getLarge().getHeight());
                            iv5.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2) * height / width));
                            iv5.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ImageLoader.getInstance().displayImage(cni.getImage().get(0).getLarge().getUrl(),
                                    iv5, App.getImageLoaderDisplayOpition());
                            imageContainers.addAll(cni.getImage());
                        }
                        if (cni != null && !TextUtils.isEmpty(cni.getExplain())) {
                            tvDesc5.setVisibility(View.VISIBLE);
                            tvDesc5.setText(cni.getExplain());
                        }
                    } else if (i == 5) {
                        // Same steps for the sixth slot, iv6 and tvDesc6.
                        if (cni != null && cni.getImage() != null && cni.getImage().size() > 0
                                && cni.getImage().get(0).getLarge() != null
                                && !TextUtils.isEmpty(cni.getImage().get(0).getLarge().getUrl())) {
                            iv6.setVisibility(View.VISIBLE);
                            int width = Integer.parseInt(cni.getImage().get(0).getLarge().getWidth());
                            int height = Integer.parseInt(cni.getImage().get(0).getLarge().getHeight());
                            iv6.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2) * height / width));
                            iv6.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ImageLoader.getInstance().displayImage(cni.getImage().get(0).getLarge().getUrl(),
                                    iv6, App.getImageLoaderDisplayOpition());
                            imageContainers.addAll(cni.getImage());
                        }
                        if (cni != null && !TextUtils.isEmpty(cni.getExplain())) {
                            tvDesc6.setVisibility(View.VISIBLE);
                            tvDesc6.setText(cni.getExplain());
                        }
                    } else if (i == 6) {
                        if (cni != null && cni.getImage() != null && cni.getImage().size() > 0
                                && cni.getImage().get(0).getLarge() != null
                                && !TextUtils.isEmpty(cni.getImage().get(0).getLarge().getUrl())) {
                            iv7.setVisibility(View.VISIBLE);
                            int width = Integer.parseInt(cni.getImage().get(0).getLarge().getWidth());
                            int height = Integer.parseInt(cni.getImage().get(0).getLarge().getHeight());
                            iv7.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2) * height / width));
                            iv7.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ImageLoader.getInstance().displayImage(cni.getImage().get(0).getLarge().getUrl(),
                                    iv7, App.getImageLoaderDisplayOpition());
                            imageContainers.addAll(cni.getImage());
                        }
                        if (cni != null && !TextUtils.isEmpty(cni.getExplain())) {
                            tvDesc7.setVisibility(View.VISIBLE);
                            tvDesc7.setText(cni.getExplain());
                        }
                    } else if (i == 7) {
                        if (cni != null && cni.getImage() != null && cni.getImage().size() > 0
                                && cni.getImage().get(0).getLarge() != null
                                && !TextUtils.isEmpty(cni.getImage().get(0).getLarge().getUrl())) {
                            iv8.setVisibility(View.VISIBLE);
                            int width = Integer.parseInt(cni.getImage().get(0).getLarge().getWidth());
                            int height = Integer.parseInt(cni.getImage().get(0).getLarge().getHeight());
                            iv8.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2) * height / width));
                            iv8.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ImageLoader.getInstance().displayImage(cni.getImage().get(0).getLarge().getUrl(),
                                    iv8, App.getImageLoaderDisplayOpition());
                            imageContainers.addAll(cni.getImage());
                        }
                        if (cni != null && !TextUtils.isEmpty(cni.getExplain())) {
                            tvDesc8.setVisibility(View.VISIBLE);
                            tvDesc8.setText(cni.getExplain());
                        }
                    } else if (i == 8) {
                        // Same steps for the ninth slot, iv9 and tvDesc9.
                        if (cni != null && cni.getImage() != null && cni.getImage().size() > 0
                                && cni.getImage().get(0).getLarge() != null
                                && !TextUtils.isEmpty(cni.getImage().get(0).getLarge().getUrl())) {
                            iv9.setVisibility(View.VISIBLE);
                            int width = Integer.parseInt(cni.getImage().get(0).getLarge().getWidth());
                            int height = Integer.parseInt(cni.getImage().get(0).getLarge().getHeight());
                            iv9.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2) * height / width));
                            iv9.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ImageLoader.getInstance().displayImage(cni.getImage().get(0).getLarge().getUrl(),
                                    iv9, App.getImageLoaderDisplayOpition());
                            imageContainers.addAll(cni.getImage());
                        }
                        if (cni != null && !TextUtils.isEmpty(cni.getExplain())) {
                            tvDesc9.setVisibility(View.VISIBLE);
                            tvDesc9.setText(cni.getExplain());
                        }
                    } else if (i == 9) {
                        if (cni != null && cni.getImage() != null && cni.getImage().size() > 0
                                && cni.getImage().get(0).getLarge() != null
                                && !TextUtils.isEmpty(cni.getImage().get(0).getLarge().getUrl())) {
                            iv10.setVisibility(View.VISIBLE);
                            int width = Integer.parseInt(cni.getImage().get(0).getLarge().getWidth());
                            int height = Integer.parseInt(cni.getImage().get(0).getLarge().getHeight());
                            iv10.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2) * height / width));
                            iv10.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ImageLoader.getInstance().displayImage(cni.getImage().get(0).getLarge().getUrl(),
                                    iv10, App.getImageLoaderDisplayOpition());
                            imageContainers.addAll(cni.getImage());
                        }
                        if (cni != null && !TextUtils.isEmpty(cni.getExplain())) {
                            tvDesc10.setVisibility(View.VISIBLE);
                            tvDesc10.setText(cni.getExplain());
                        }
                    } else if (i == 10) {
                        if (cni != null && cni.getImage() != null && cni.getImage().size() > 0
                                && cni.getImage().get(0).getLarge() != null
                                && !TextUtils.isEmpty(cni.getImage().get(0).getLarge().getUrl())) {
                            iv11.setVisibility(View.VISIBLE);
                            int width = Integer.parseInt(cni.getImage().get(0).getLarge().getWidth());
                            int height = Integer.parseInt(cni.getImage().get(0).getLarge().getHeight());
                            iv11.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2) * height / width));
                            iv11.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ImageLoader.getInstance().displayImage(cni.getImage().get(0).getLarge().getUrl(),
                                    iv11, App.getImageLoaderDisplayOpition());
                            imageContainers.addAll(cni.getImage());
                        }
                        if (cni != null && !TextUtils.isEmpty(cni.getExplain())) {
                            tvDesc11.setVisibility(View.VISIBLE);
                            tvDesc11.setText(cni.getExplain());
                        }
                    } else if (i == 11) {
                        // Index 11 is the last placed entry and fills iv12 and tvDesc12.
                        if (cni != null && cni.getImage() != null && cni.getImage().size() > 0
                                && cni.getImage().get(0).getLarge() != null
                                && !TextUtils.isEmpty(cni.getImage().get(0).getLarge().getUrl())) {
                            iv12.setVisibility(View.VISIBLE);
                            int width = Integer.parseInt(cni.getImage().get(0).getLarge().getWidth());
                            int height = Integer.parseInt(cni.getImage().get(0).getLarge().getHeight());
                            iv12.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels - dp2px(10) * 2) * height / width));
                            iv12.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ImageLoader.getInstance().displayImage(cni.getImage().get(0).getLarge().getUrl(),
                                    iv12, App.getImageLoaderDisplayOpition());
                            imageContainers.addAll(cni.getImage());
                        }
                        if (cni != null && !TextUtils.isEmpty(cni.getExplain())) {
                            tvDesc12.setVisibility(View.VISIBLE);
                            tvDesc12.setText(cni.getExplain());
                        }
                    }
                }
            }
        } else {
            // Link posts hide the native content and show the WebView container in its place.
            contentLayout.setVisibility(View.GONE);
            webViewLayout.setVisibility(View.VISIBLE);
            WebSettings settings = webView.getSettings();
            //设置js可用,可调用js方法
            settings.setJavaScriptEnabled(true);
            //设置自适应屏幕，两者合用
            settings.setUseWideViewPort(true); //将图片调整到适合webView的大小
            settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            //缩放操作
            settings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
            settings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
            settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
            //其他细节操作
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭webview中缓存
            settings.setAllowFileAccess(false); //不允许访问本地文件
            settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
            settings.setLoadsImagesAutomatically(true); //支持自动加载图片
            settings.setDefaultTextEncodingName("utf-8");//设置编码格式
            settings.setDomStorageEnabled(true);
            settings.setGeolocationEnabled(true);//定位
            settings.setBlockNetworkImage(false);//允许加载网络资源图片
            settings.setAppCacheEnabled(true);

            settings.setDomStorageEnabled(true);//开启 DOM storage API
            // This replaces the whole user agent with this literal text instead of adding to the
            // default string.
            settings.setUserAgentString("User-Agent:Android"); // 设置用户代理
            // setMixedContentMode only exists from API 21, so older devices keep the WebView's
            // default handling.
            if (Build.VERSION.SDK_INT >= 21) {
                //设置安全源和不安全源的可混合模式
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // The link is read without a null check, so a link post is expected to carry one.
            String link = mCollegeNotice.getLink();
            if(!link.startsWith("http"))
            {
                link = "http://" + link;
            }
            webView.loadUrl(link);
            // The client is attached in the same main-thread call as loadUrl, so it is in place
            // before the page's callbacks are delivered.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning the default result lets the WebView load the URL itself instead of
                    // handing it to another app.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Progress shows on every page start and is hidden on finish, so redirects and
                    // in-page navigation show it again.
                    showProcess();
                }


                @Override
                public void onPageFinished(WebView view, String url) {
                    stopProcess();
                }
            });
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Downloads go to whichever app handles ACTION_VIEW for the URL. startActivity
                    // throws ActivityNotFoundException if no such app exists.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    @OnClick({R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7,
            R.id.iv8, R.id.iv9, R.id.iv10, R.id.iv11, R.id.iv12, R.id.iv_menu})
    public void onClick(View view) {
        // The image ids reach this method through @OnClick. The report, delete and modify ids come
        // from popup views that showPopupWindow registers with this listener.
        Intent intent;
        int id = view.getId();
        if (id == R.id.iv1) {
            // With an empty list nothing happens. Otherwise the viewer gets the whole list plus
            // the clicked slot's index as "positionInner", so the index refers to slot order.
            if (imageContainers.size() > 0) {
                intent = new Intent(context, DynamicListImageActivity.class);
                intent.putExtra("ImageConstants", 2);
                intent.putExtra("positionInner", 0);
                intent.putExtra("images", (Serializable) imageContainers);
                startActivity(intent);
            }
        } else if (id == R.id.iv2) {
            // Same launch for the second slot, with position 1.
            if (imageContainers.size() > 0) {
                intent = new Intent(context, DynamicListImageActivity.class);
                intent.putExtra("ImageConstants", 2);
                intent.putExtra("positionInner", 1);
                intent.putExtra("images", (Serializable) imageContainers);
                startActivity(intent);
            }
        } else if (id == R.id.iv3) {
            if (imageContainers.size() > 0) {
                intent = new Intent(context, DynamicListImageActivity.class);
                intent.putExtra("ImageConstants", 2);
                intent.putExtra("positionInner", 2);
                intent.putExtra("images", (Serializable) imageContainers);
                startActivity(intent);
            }
        } else if (id == R.id.iv4) {
            if (imageContainers.size() > 0) {
                intent = new Intent(context, DynamicListImageActivity.class);
                intent.putExtra("ImageConstants", 2);
                intent.putExtra("positionInner", 3);
                intent.putExtra("images", (Serializable) imageContainers);
                startActivity(intent);
            }
        } else if (id == R.id.iv5) {
            if (imageContainers.size() > 0) {
                intent = new Intent(context, DynamicListImageActivity.class);
                intent.putExtra("ImageConstants", 2);
                intent.putExtra("positionInner", 4);
                intent.putExtra("images", (Serializable) imageContainers);
                startActivity(intent);
            }
        } else if (id == R.id.iv6) {
            if (imageContainers.size() > 0) {
                intent = new Intent(context, DynamicListImageActivity.class);
                intent.putExtra("ImageConstants", 2);
                intent.putExtra("positionInner", 5);
                intent.putExtra("images", (Serializable) imageContainers);
                startActivity(intent);
            }
        } else if (id == R.id.iv7) {
            if (imageContainers.size() > 0) {
                intent = new Intent(context, DynamicListImageActivity.class);
                intent.putExtra("ImageConstants", 2);
                intent.putExtra("positionInner", 6);
                intent.putExtra("images", (Serializable) imageContainers);
                startActivity(intent);
            }
        } else if (id == R.id.iv8) {
            if (imageContainers.size() > 0) {
                intent = new Intent(context, DynamicListImageActivity.class);
                intent.putExtra("ImageConstants", 2);
                intent.putExtra("positionInner", 7);
                intent.putExtra("images", (Serializable) imageContainers);
                startActivity(intent);
            }
        } else if (id == R.id.iv9) {
            if (imageContainers.size() > 0) {
                intent = new Intent(context, DynamicListImageActivity.class);
                intent.putExtra("ImageConstants", 2);
                intent.putExtra("positionInner", 8);
                intent.putExtra("images", (Serializable) imageContainers);
                startActivity(intent);
            }
        } else if (id == R.id.iv10) {
            if (imageContainers.size() > 0) {
                intent = new Intent(context, DynamicListImageActivity.class);
                intent.putExtra("ImageConstants", 2);
                intent.putExtra("positionInner", 9);
                intent.putExtra("images", (Serializable) imageContainers);
                startActivity(intent);
            }
        } else if (id == R.id.iv11) {
            if (imageContainers.size() > 0) {
                intent = new Intent(context, DynamicListImageActivity.class);
                intent.putExtra("ImageConstants", 2);
                intent.putExtra("positionInner", 10);
                intent.putExtra("images", (Serializable) imageContainers);
                startActivity(intent);
            }
        } else if (id == R.id.iv12) {
            if (imageContainers.size() > 0) {
                intent = new Intent(context, DynamicListImageActivity.class);
                intent.putExtra("ImageConstants", 2);
                intent.putExtra("positionInner", 11);
                intent.putExtra("images", (Serializable) imageContainers);
                startActivity(intent);
            }
        } else if (id == R.id.news_top_report_btn) {
            // Signed-in users go to the complaint screen with the notice id; everyone else goes to
            // login. The popup is dismissed in both cases.
            if (checkUserState()) {
                intent = new Intent(this, ComplainActivity.class);
                intent.putExtra("reporttype", 2);
                intent.putExtra("reportid", mCollegeNotice.getId());
                intent.putExtra("module", 3);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
            mPopupWindow.dismiss();
        } else if (id == R.id.news_top_delete_btn) {
            // CustomDialog prepares the inherited dialog and its okButton and cancelButton, which
            // get the listeners below. Deletion runs only after OK is pressed.
            CustomDialog(this, "提示", "是否执行删除？", 0);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteNotice();
                    dialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // The popup closes at once while the confirmation dialog stays open.
            mPopupWindow.dismiss();
        } else if (id == R.id.iv_menu) {
            showPopupWindow();
        } else if (id == R.id.news_modify_btn) {
            // The editor screen is chosen by post type: 0 opens the native editor and other types
            // open the link editor. This activity then finishes, so the editor takes its place.
            if (mCollegeNotice.getPostType() == 0) {
                intent = new Intent(context, UpdateBulletinActivity.class);
                intent.putExtra("CollegeNotice", mCollegeNotice);
                startActivity(intent);
                finish();
            }else{
                intent = new Intent(context, BulletinWebLinkActivity.class);
                intent.putExtra("CollegeNotice", mCollegeNotice);
                startActivity(intent);
                finish();
            }
        }
    }

    private void deleteNotice() {
        // A notice without an id sends no request and shows no feedback.
        if (TextUtils.isEmpty(mCollegeNotice.getId()))
            return;
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("noticeId", mCollegeNotice.getId());
        // The server deletes the notice by id using the same three query parameters as the fetch.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_NOTICE_BY_ID, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "deleteNotice-->onSuccess: "+responseInfo.result);
                        // Progress stops before parsing, so both outcomes leave the indicator
                        // hidden.
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (200 == obj.optInt("code")) {
                                showCustomToast("删除公告成功");
                                //发送广播
                                Intent intent = new Intent();
                                // Receivers registered for this action are told about the change;
                                // RESULT_OK then reports the deletion to the caller before the
                                // screen closes.
                                intent.setAction("action_update_college_module_is_visible");
                                sendBroadcast(intent);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // A non-200 reply keeps the screen open, so the user can try
                                // again.
                                showCustomToast("删除公告失败，错误码：" + obj.optInt("code") + "，错误信息：" + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only printed; the user sees no message and the
                            // screen stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogForYJP.i(TAG, "deleteNotice-->onFailure: "+e+"  "+s);
                        // Network failures also leave the screen open, with the library's message
                        // in the toast.
                        showCustomToast("删除公告失败，错误信息：" + s);
                        stopProcess();
                    }
                });
    }
    
    private void showPopupWindow() {
        // The layout is inflated with no parent, so the PopupWindow alone decides its size.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.school_news_detail_title_popwindow, null);
        TextView tv_share_report = (TextView) contentView
                .findViewById(R.id.news_top_share_btn);
        TextView tv_report = (TextView) contentView
                .findViewById(R.id.news_top_report_btn);
        TextView news_modify_btn = (TextView) contentView
                .findViewById(R.id.news_modify_btn);
        TextView news_top_delete_btn = (TextView) contentView
                .findViewById(R.id.news_top_delete_btn);
        // Only modify and delete are offered here; share and report are hidden.
        news_modify_btn.setVisibility(View.VISIBLE);
        news_top_delete_btn.setVisibility(View.VISIBLE);
        tv_share_report.setVisibility(View.GONE);
        tv_report.setVisibility(View.GONE);
        // The last argument makes the window focusable, so it takes key events such as back while
        // shown.
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Setting any background drawable, even one with a null bitmap, is what lets outside
        // touches and the back key dismiss a PopupWindow on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // 显示popupWindow
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            // The popup drops down anchored below the menu icon.
            mPopupWindow.showAsDropDown(ivMenu);
        }
        // Listeners are set after showing; they still work because they are attached to the same
        // views now on screen. Clicks go to the id chain in onClick.
        tv_report.setOnClickListener(this);
        news_top_delete_btn.setOnClickListener(this);
        news_modify_btn.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_MODIFY:
                if (resultCode == RESULT_OK) {
                    // Refetching needs the id, so a notice without one ignores the returned
                    // result.
                    if (!TextUtils.isEmpty(mCollegeNotice.getId())) {
                        // The flag tells onDestroy to report RESULT_OK even if this screen closes
                        // without deleting.
                        isModify = true;
                        LogForYJP.i(TAG, "onActivityResult-->isModify=true;: "+isModify);
                        // Refetching redraws the views from the edited notice.
                        getNoticeById(mCollegeNotice.getId());
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A notice modified while this screen was open is reported to the caller as RESULT_OK.
        if (isModify) {
            LogForYJP.i(TAG, "onDestroy: "+isModify);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * judgePermission runs on a plain thread, off the main thread. The result is stored in
     * hasDeleteValidate, and a permitted user's menu is shown on the main thread when it finishes.
     */
    private void hasDelete() {
        new Thread() {
            @Override
            public void run() {
                // judgePermission blocks on this thread. It reads mCollegeNotice when run
                // executes, after getNoticeById has set it.
                hasDeleteValidate = judgePermission(ResourceId.PUBLISH_ANNOUNCEMENT_DELETE, mCollegeNotice.getCollegeId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A false result leaves the visibility chosen by fillViews as it is; this
                        // callback never hides the menu.
                        if (hasDeleteValidate) {
                            ivMenu.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }.start();
    }
}
