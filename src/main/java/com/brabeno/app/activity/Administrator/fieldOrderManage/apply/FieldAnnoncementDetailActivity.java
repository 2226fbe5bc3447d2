/*
 * Shows one post record fetched from the server by id, with its text and images rendered in a
 * rich-text view or its link opened in a WebView, plus a comment list that supports paging, likes,
 * replies and deletion. onCreate reads the intent extras and makes sure the post has an id, then
 * findFangleById loads the server copy, replaces the post field, wires the CommentView and calls
 * showFangle, which renders the post and triggers refreshComment when comments exist. The comment
 * list and its adapter are shared by refreshComment, getMoreComment and doCommentLike. The
 * commentId field is set by row taps and then read by the like and delete requests. A title popup
 * menu offers report, delete and cancel-shield actions that act on the loaded post.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ComplainActivity;
import com.brabeno.app.activity.ComplainMgrActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.Fangle;
import com.brabeno.app.model.FangleComment;
import com.brabeno.app.model.FangleImage;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.User;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CommentResultListener;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.ClickableMovementMethod;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.PictureAndTextEditorView;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * One onClick routes taps from the activity's own views, the popup menu items and the confirm
 * dialog buttons by view id. CommentResultListener lets the embedded CommentView call onSuccess
 * after a comment is posted.
 */
public class FieldAnnoncementDetailActivity extends NormalActivity implements View.OnClickListener, CommentResultListener {

    /**
     * tvShield is only made visible when the "admin" extra equals "shield"; its default visibility
     * otherwise comes from the layout.
     */
    private TextView title, btn_more, authorname, collegename, time,tvShield;
    private WebView webView;
    private LinearLayout webViewLayout;
    private ImageButton menuBtn;
    /**
     * Starts as the serialized "fangle" extra, or a placeholder holding only the "id" extra. It is
     * then replaced by the first record of the server response, so the college id and comment
     * count used by later requests come from the server.
     */
    private Fangle fangle = null;
    private String fromstr = "";
    private String fromAdmin = "";
    /**
     * Only consulted when no serialized post was passed in the intent.
     */
    private String id = "";
    /**
     * Created anew by each showTitleMenu call. The menu-item branches of onClick dismiss it, and
     * those items exist only inside this popup, so it has been created before they can be tapped.
     */
    private PopupWindow mPopupWindow;
    private ScrollView scrollview;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the comments currently shown. refreshComment replaces it with a fresh list and builds
     * a new adapter over it. getMoreComment appends to it in place, which works because the
     * adapter keeps the same list reference.
     */
    private List<FangleComment> arrayList = new ArrayList<>();
    /**
     * Built by refreshComment; getMoreComment and doCommentLike call notifyDataSetChanged on it,
     * so it must already exist when they receive a response.
     */
    private FangleCommentAdapter commentAdapter;

    /**
     * Written by the like tap and by the delete confirmation just before the matching request,
     * read by doCommentLike and doDeleteComment, and reset to empty after a successful delete.
     */
    private String commentId = "";   //当前选中的评论id

    private NoScrollListView talk_about_lv;
    private PictureAndTextEditorView contentEditText;
    private CommentView commentView;
    /**
     * Comes from the "hasDelete" extra, false when absent. It shows the delete item in the title
     * menu and adds a delete option when tapping other users' comments.
     */
    private boolean hasDeleteValidate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_annoncement_detail);
        // All extras are optional; getStringExtra yields null for missing keys, which is why the
        // "admin" value is null-checked before comparing.
        fangle = (Fangle) getIntent().getSerializableExtra("fangle");
        fromstr = getIntent().getStringExtra("from");
        fromAdmin = getIntent().getStringExtra("admin");
        id = getIntent().getStringExtra("id");
        hasDeleteValidate = getIntent().getBooleanExtra("hasDelete",false);
        tvShield = (TextView) findViewById(R.id.tv_shield);
        if(fromAdmin!= null && fromAdmin.equals("shield")){
            tvShield.setVisibility(View.VISIBLE);
        }

        menuBtn = (ImageButton) findViewById(R.id.news_oper_btn);
        menuBtn.setOnClickListener(this);

        title = (TextView)findViewById(R.id.tv_fangle_title);
        contentEditText = (PictureAndTextEditorView) findViewById(R.id.content_edit_text);
        webView = (WebView) findViewById(R.id.webView);
        webViewLayout = (LinearLayout) findViewById(R.id.webview_layout);
        scrollview = (ScrollView)findViewById(R.id.scrollview);
        authorname = (TextView) findViewById(R.id.tv_fangle_author);
        collegename = (TextView) findViewById(R.id.tv_fangle_schname);
        time = (TextView) findViewById(R.id.tv_fangle_time);
        btn_more = (TextView)findViewById(R.id.btn_more);
        btn_more.setOnClickListener(this);

        talk_about_lv = (NoScrollListView) findViewById(R.id.talk_about_lv);
        commentView = (CommentView) findViewById(R.id.commentview);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.fangle_swipe);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light);
        // A pull gesture reloads only the comment list, not the post body.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshComment();
            }
        });
        // With no serialized post, a bare post carrying just the id is enough for findFangleById
        // to build its request URL.
        if (fangle == null){
            fangle = new Fangle();
            fangle.setId(id);
        }
        // The post is fetched again even when one came in the intent, so the displayed data and
        // the comment setup come from the server response.
        findFangleById();
    }

    /**
     * Builds and shows the title drop-down menu below the title bar, each time from a fresh
     * inflation of the menu layout.
     */
    private void showTitleMenu() {
        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.news_detail_title_layout);
        View menuView = layoutInflater.inflate(R.layout.school_news_detail_title_popwindow, null);
        TextView shareBtn = (TextView) menuView.findViewById(R.id.news_top_share_btn);
        TextView reportBtn = (TextView) menuView.findViewById(R.id.news_top_report_btn);
        TextView modifyBtn = (TextView) menuView.findViewById(R.id.news_modify_btn);
        TextView deleteBtn = (TextView) menuView.findViewById(R.id.news_top_delete_btn);
        TextView cancelShield = (TextView)menuView.findViewById(R.id.news_top_cancel_shield_btn);
        mPopupWindow = new PopupWindow(menuView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background is what lets outside touches dismiss a PopupWindow on older
        // platform versions; an empty bitmap drawable serves as that background without drawing
        // anything.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // 设置好参数之后再show
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(titleLayout);
        }
        // Every menu item routes back to this activity's onClick, which tells them apart by id.
        shareBtn.setOnClickListener(this);
        reportBtn.setOnClickListener(this);
        modifyBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        cancelShield.setOnClickListener(this);
        // Delete is shown only when the caller passed hasDelete. Modify and share are hidden,
        // report is shown, and cancel-shield keeps whatever visibility the layout gives it.
        if(hasDeleteValidate){
            deleteBtn.setVisibility(View.VISIBLE);
        }else {
            deleteBtn.setVisibility(View.GONE);
        }
        modifyBtn.setVisibility(View.GONE);    //modify btn not visible
        shareBtn.setVisibility(View.GONE);
        reportBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The three-dot button in the title bar opens the menu.
        if (v.getId() == R.id.news_oper_btn) {  //详情标题上点击的更多按钮
            showTitleMenu();
        }else if (v.getId() == R.id.news_modify_btn) { //编辑选项
            mPopupWindow.dismiss();

        } else if (v.getId() == R.id.news_top_delete_btn) {
            // The confirm dialog's OK and cancel buttons get this activity as their listener, so
            // their taps come back here and are handled by the btn_yes and btn_no branches.
            CustomDialog(context,"提示","是否执行删除？",0);
            okButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            mPopupWindow.dismiss();
        } else if (v.getId() == R.id.btn_yes) {
            // Deletion runs only after the user confirms in the dialog.
            doDeleteFangle();
            dialog.dismiss();
        } else if (v.getId() == R.id.btn_no) {
            dialog.dismiss();
        } else if (v.getId() == R.id.news_share_btn||v.getId() == R.id.news_top_share_btn) {
            // Module code 5 is passed with the post id and title; the same module code is used by
            // the report, cancel-shield and comment setup in this class.
            ShareContentBean shareContentBean = new ShareContentBean(5, fangle.getId(), fangle.getTitle());
            // Sharing needs a logged-in user; otherwise the login screen opens instead and the
            // popup still closes.
            if (!checkUserState()){
                Intent intent = new Intent(FieldAnnoncementDetailActivity.this, LoginActivity.class);
                startActivity(intent);
            }else {
                QShare qShare = new QShare(FieldAnnoncementDetailActivity.this);
                qShare.showShare(shareContentBean, new QShareListener() {
                    @Override
                    public void onShareSucess() {
                        ToastUtil.showS(context, "分享成功");
                    }

                    @Override
                    public void onShareError() {
                        ToastUtil.showS(context, "分享失败");
                    }

                    @Override
                    public void onShareCancle() {
                        ToastUtil.showS(context, "分享取消");
                    }
                });
            }
            mPopupWindow.dismiss();
        } else if (v.getId() == R.id.news_top_report_btn) {
            // Report opens ComplainActivity with report type 2, the post id and module 5 when
            // logged in, or the login screen when not.
            if (checkUserState()) {
                Intent intent = new Intent(context, ComplainActivity.class);
                intent.putExtra("reporttype", 2);
                intent.putExtra("reportid", fangle.getId());
                intent.putExtra("module", 5);
                startActivity(intent);
            } else {
                startActivity(new Intent(context, LoginActivity.class));
            }
            mPopupWindow.dismiss();
        } else if(v.getId() == R.id.news_top_cancel_shield_btn){
            CustomDialog(context,"提示","是否撤销屏蔽？",0);
            // The OK button gets a dedicated listener here instead of this activity, so this
            // confirmation runs the cancel-shield call rather than the delete branch.
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The call returns a boolean directly; on success the screen closes, on
                    // failure only a toast is shown.
                    if (ComplainMgrActivity.doCancelShieldContent(5,fangle.getId(),null)) {
                        showCustomToast("撤销屏蔽成功");
                        finish();
                    } else {
                        showCustomToast("撤销屏蔽失败");
                    }
                }
            });
            mPopupWindow.dismiss();
        } else if (v.getId() == R.id.btn_more){
            // Loads the next page of comments after the last one shown.
            getMoreComment();
        }
    }

    /**
     * Sends an HTTP DELETE for the post to the same base URL that findFangleById reads with GET,
     * passing the user id and token as query parameters and the post serialized to JSON as the
     * body.
     */
    private void doDeleteFangle(){
        if (NetworkState.hasInternet(FieldAnnoncementDetailActivity.this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            HttpUtils httpUtils = HttpTools.getHttpUtils();

            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());  //设置参数
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());  //设置参数
            params.setHeader("Content-Type", "application/json");

            try {
                // The whole post object, as last loaded from the server, is sent as the UTF-8 JSON
                // body.
                StringEntity stringEntity = new StringEntity(JSONBuilder.getBuilder().toJson(fangle), "utf-8");
                params.setBodyEntity(stringEntity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.FANGLE_READ_DELETE+fangle.getId(), params, new RequestCallBack<String>() {
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "dodeleteNews**************************" + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // Only code 200 counts as success. It sets the static
                        // FieldAnnoncementListActivity.isNeedRefresh flag, shows a toast and
                        // closes this screen. Other codes just hide the progress indicator.
                        if (jsonObject.getInt("code") == 200) {
                            FieldAnnoncementListActivity.isNeedRefresh = true;
                            showCustomToast("删除成功！");
                            FieldAnnoncementDetailActivity.this.finish();
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                    stopProcess();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    showCustomToast("删除失败..");
                    stopProcess();
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * fangle get
     */
    private void findFangleById() {
        // Loads the post by id with a GET request. The response body is a JSON array of which only
        // the first element is used.
        if (NetworkState.hasInternet(FieldAnnoncementDetailActivity.this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.FANGLE_READ_DELETE+fangle.getId(), params, new RequestCallBack<String>() {
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "get fangle detail **************************" + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // A non-200 code or an empty array leaves the screen unfilled; the
                        // progress indicator is still hidden below.
                        if (jsonObject.getInt("code") == 200) {
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            List<Fangle> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Fangle.class);
                            if (list != null && list.size() > 0) {
                                Fangle thisfangle = list.get(0);
                                // From here on, every request in this class uses the server's copy
                                // of the post.
                                fangle = thisfangle;
                                // The CommentView gets a prototype comment bound to this post id,
                                // module 5, the insert URL and this activity as result listener.
                                // This happens only after a successful load, so comments can be
                                // posted only once the post is known.
                                FangleComment comment = new FangleComment();
                                comment.setFangleId(thisfangle.getId());
                                commentView.setRequestObject(comment);
                                commentView.setModuleCode(5);
                                commentView.setConfigUrl(Config.FANGLE_COMMENT_INSERT_BEAN);
                                commentView.setCommentResultListener(FieldAnnoncementDetailActivity.this);
                                showFangle(fangle);
                            }
                        }
                        stopProcess();
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    showCustomToast("查看详情失败,稍后请重试");
                    stopProcess();
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Fills the header, then renders the body in one of two ways by post type. The parameter
     * shadows the field of the same name but holds the same object when called from
     * findFangleById.
     */
    private void showFangle(Fangle fangle) {
        if (fangle != null) {
            title.setText(fangle.getTitle());
            // Comments are requested only when the post reports at least one; with zero the list
            // stays empty and the more button keeps its layout state.
            if (fangle.getCommentCount() > 0) {
                refreshComment();
            }
            User user = fangle.getUser();
            // The purpose name is shown in the college label, replaced by an empty string when it
            // is null or empty.
            String collegeName = !TextUtils.isEmpty(fangle.getPurposeName()) ? fangle.getPurposeName() : "";
            String userName = fangle.getNickName();
            authorname.setText(userName);
            collegename.setText(collegeName);
            // Keeps the first 19 characters, the length of a "yyyy-MM-dd HH:mm:ss" timestamp,
            // dropping anything after it such as fractional seconds. The time string must be at
            // least 19 characters long.
            time.setText(fangle.getCreateTime().substring(0, 19));
            // Type 0 is shown as native text and images; any other type is treated as a link and
            // loaded in the WebView.
            if (fangle.getPostType() == 0) {
                List<FangleImage> fangleImages = fangle.getFangleImages();

                // Builds the content list in display order. Each entry contributes either the
                // large URL of its first image, wrapped in ☆ characters, or its remark text
                // unchanged.
                if (fangleImages != null && fangleImages.size() > 0) {
                    List<Object> listObj = new ArrayList<Object>();
                    for (FangleImage fangleImage : fangleImages) {
                        if (fangleImage.getImage()!=null
                                && fangleImage.getImage().size()>0
                                && !TextUtils.isEmpty(fangleImage.getImage().get(0).getLarge().getUrl())) {
                            listObj.add("☆" + fangleImage.getImage().get(0).getLarge().getUrl() + "☆");
                            // An entry that has an image skips its remark. For example, entries
                            // [image A with remark "x", remark "y" without image] produce ["☆A☆",
                            // "y"].
                            continue;
                        }
                        if (!TextUtils.isEmpty(fangleImage.getRemark())) {
                            listObj.add(fangleImage.getRemark());
                        }
                    }
                    // Any exception while setting the content is only logged, so a malformed item
                    // leaves the view without that content instead of ending the activity.
                    try {
                        contentEditText.setmContentList(listObj);
                        // Auto-linking all link types together with the clickable movement method
                        // makes URLs, phone numbers and similar text tappable inside the content.
                        contentEditText.setAutoLinkMask(Linkify.ALL);
                        contentEditText.setMovementMethod(ClickableMovementMethod.getInstance());
                    }catch (Exception e){
                        Log.i("info","content loading exception...");
                        e.printStackTrace();
                    }
                } else {
                    // Fallback when there are no image entries: runs only if the plain content is
                    // non-empty. The post's image array comes first, each image as a ☆-wrapped URL
                    // followed by its description plus a newline, then a newline, then the
                    // content.
                    if (!TextUtils.isEmpty(fangle.getContent())) {
                        List<Object> listObj = new ArrayList<>();
                        ImageContainer[] imgList = fangle.getImage();
                        if(imgList!=null && imgList.length>0) {
                            for(ImageContainer imageContainer: imgList){
                                if(!TextUtils.isEmpty(imageContainer.getLarge().getUrl())){
                                    listObj.add("☆" + imageContainer.getLarge().getUrl() + "☆");
                                }
                                if(!TextUtils.isEmpty(imageContainer.getLarge().getDescription())) {
                                    listObj.add(imageContainer.getLarge().getDescription() + "\n");
                                }
                            }
                        }
                        listObj.add("\n");
                        // Tabs are expanded to four spaces. For example "a\tb" becomes "a    b";
                        // content without tabs is added unchanged.
                        if(fangle.getContent().contains("\t")){
                            listObj.add(fangle.getContent().replaceAll("\t","    "));
                        }else {
                            listObj.add(fangle.getContent());
                        }

                        try {
                            contentEditText.setmContentList(listObj);
                            contentEditText.setAutoLinkMask(Linkify.ALL);
                            contentEditText.setMovementMethod(ClickableMovementMethod.getInstance());
                        }catch (Exception e){
                            Log.i("info","content loading exception...");
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Link posts hide the rich-text view and show the WebView container instead.
                contentEditText.setVisibility(View.GONE);
                webViewLayout.setVisibility(View.VISIBLE);
                // JavaScript, DOM storage, wide viewport with overview mode, zoom without
                // on-screen controls, no HTTP cache, and automatic image loading are enabled for
                // the linked page.
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setUseWideViewPort(true);                     //设置此属性为true，推荐屏幕宽度显示
                webSettings.setLoadWithOverviewMode(true);                //是否以最宽视图加载
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDisplayZoomControls(false);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                webSettings.setAllowFileAccess(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setDefaultTextEncodingName("utf-8");
                webSettings.setDomStorageEnabled(true);
                webSettings.setGeolocationEnabled(true);
                webSettings.setBlockNetworkImage(false);
                webSettings.setAppCacheEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setUserAgentString("User-Agent:Android");

                // MIXED_CONTENT_ALWAYS_ALLOW exists only from API 21, so older devices keep the
                // platform default.
                if (Build.VERSION.SDK_INT >= 21) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                String url = fangle.getLink();
                if (!url.startsWith("http")) {
                    url = "http://" + url;
                }
                webView.loadUrl(url);
                // Each page start shows the progress indicator and each page finish hides it, so
                // redirects produce one pair per page.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        showProcess();
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        stopProcess();
                    }

                });
            }

            // A download started in the WebView is handed to whichever app handles ACTION_VIEW for
            // the download URL, the first argument of onDownloadStart. This listener is set for
            // both post types.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                    Uri uri = Uri.parse(s);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        } else {
            // Reached only when a null post is passed in.
            showCustomToast("参数传递错误");
        }
    }

    @Override
    public void back(View v) {
        this.finish();
    }

    /**
     * Caches the row's child views in the row's tag so recycled rows skip the findViewById
     * lookups.
     */
    class ViewCommentHolder {
        TextView floor_tv, info_tv_name, from_time, from_place, tv_zan_num;
        CircleImageView portrait;
        TextView item_comment_Content;
        WarpGridView gridView;
    }

    /**
     * Binds the comment list to rows of the comment item layout. It reads the list it was given
     * without copying it, so changes to that list appear after notifyDataSetChanged.
     */
    public class FangleCommentAdapter extends BaseAdapter  {
        private LayoutInflater inflater;
        private List<FangleComment> arrayList;
        private Context context;

        FangleCommentAdapter(Context context, List<FangleComment> arrayList) {
            inflater = LayoutInflater.from(context);
            this.arrayList = arrayList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; the adapter has no stable ids of its own.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewCommentHolder holder;
            // A new row is inflated only when no recycled view is offered; otherwise the holder is
            // taken back from the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.circle_dynamic_comment_item, parent, false);
                holder = new ViewCommentHolder();
                holder.portrait = (CircleImageView) convertView.findViewById(R.id.comment_portrait);
                holder.floor_tv = (TextView) convertView.findViewById(R.id.floor_tv);
                holder.item_comment_Content = (TextView) convertView.findViewById(R.id.item_comment_Content);
                holder.info_tv_name = (TextView) convertView.findViewById(R.id.info_tv_name);
                holder.from_time = (TextView) convertView.findViewById(R.id.from_time);
                holder.from_place = (TextView) convertView.findViewById(R.id.from_place);
                holder.tv_zan_num = (TextView) convertView.findViewById(R.id.pinglun_zan_num);
                holder.gridView = (WarpGridView) convertView.findViewById(R.id.img_grid);
                convertView.setTag(holder);
            } else {
                holder = (ViewCommentHolder) convertView.getTag();
            }
            final FangleComment comment = arrayList.get(position);
            final User user = arrayList.get(position).getUser();
            final User replyUser = arrayList.get(position).getReplyUser();
            if (comment.getSmallPortrait() != null) {
                ImageLoader.getInstance().displayImage(comment.getSmallPortrait(), holder.portrait, App.getPortraitImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, holder.portrait);
            }
            int floor = comment.getFloor();
            // Shows the floor number followed by the 楼 suffix, for example floor 3 shows "3楼".
            holder.floor_tv.setText(floor + "楼");
            // Name, origin and the portrait tap are set only for comments that carry a user.
            if (user != null) {
                if (replyUser != null) {
                    // For a reply, both nicknames are HTML-escaped before being joined with a grey
                    // bold reply label, so markup characters in names show as text when
                    // Html.fromHtml renders the line.
                    String userName = TextUtils.htmlEncode(String.valueOf(comment.getNickName())) + "<font color='#999999'><b> 回复 </b></font>" + TextUtils.htmlEncode(String.valueOf(replyUser.getNickName()));
                    holder.info_tv_name.setText(Html.fromHtml(userName));
                } else {
                    holder.info_tv_name.setText(comment.getNickName());
                }
                // The origin line is shown only when the user has a college id that
                // SelectCollegeActivity resolves to a non-empty name. The name displayed is the
                // comment's own college name, or empty when null.
                if (user.getCollegeId() != null && !SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")) {
                    String collegeName = comment.getCollegeName() == null ? "" : comment.getCollegeName();
                    holder.from_place.setText("来自【" + collegeName + "】");
                } else {
                    holder.from_place.setText("");
                }
                holder.portrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //未登录时跳转登录页面，已登录时查看用户信息
                        if (!checkUserState()) {
                            startActivity(new Intent(context, LoginActivity.class));
                        } else {
                            Intent startII = new Intent(context, UserInfoActivity.class);
                            startII.putExtra("userId", user.getId());
                            context.startActivity(startII);
                        }
                    }
                });
            }
            // The like state is captured when the row is bound. A tap sends a like if it was not
            // liked and a cancel if it was; the row is rebound with the new state after
            // doCommentLike refreshes the adapter.
            final boolean isLike = comment.getIsLiked() == 1;
            setLikeIcon(holder.tv_zan_num, isLike);
            holder.tv_zan_num.setText("" + comment.getLikeCount());
            holder.tv_zan_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkUserState()) {
                        // commentId must be set before doCommentLike, which reads it from the
                        // field rather than taking it as an argument.
                        commentId = arrayList.get(position).getId();
                        if (!isLike) {
                            doCommentLike(true, position);
                        } else {
                            doCommentLike(false, position);
                        }
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });

            /**
             * 点击评论时弹出回复/删除操作
             */
            if (checkUserState()){
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ownership is decided by comparing the comment's user id with the
                        // logged-in user's id.
                        if(comment.getUserId().equals(AppConstants.USERINFO.getId())){
                            new AlertView(
                                    "请选择操作",
                                    null,
                                    "取消",
                                    new String[]{"删除"},
                                    null,
                                    context,
                                    AlertView.Style.ActionSheet,
                                    new com.bigkoo.alertview.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int posi) {
                                            // In this sheet index 0 is the only item, delete.
                                            if (posi == 0) {
                                                CustomDialog(context, "提示",
                                                        "是否删除这条评论？", 0);
                                                okButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.cancel();
                                                        // commentId is set inside the confirm handler, right
                                                        // before the request, so the delete targets this row
                                                        // even if another row changed commentId in the
                                                        // meantime.
                                                        commentId = comment.getId();
                                                        doDeleteComment();
                                                    }
                                                });
                                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.cancel();
                                                    }
                                                });
                                            }
                                        }
                                    }).show();
                        }else if(hasDeleteValidate){
                            new AlertView(
                                    "请选择操作",
                                    null,
                                    "取消",
                                    new String[]{"回复", "删除"},
                                    null,
                                    context,
                                    AlertView.Style.ActionSheet,
                                    new com.bigkoo.alertview.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int posi) {
                                            // In this sheet index 0 is reply and index 1 is
                                            // delete.
                                            if(posi==0){
                                                // Reply clears the input, points the CommentView at
                                                // the comment author's id and shows a hint naming
                                                // them, so the next posted comment is sent as a
                                                // reply.
                                                String repUserId = comment.getUser().getId();
                                                commentView.setReplyUserId(repUserId);
                                                commentView.getmEtText().setText("");
                                                commentView.getmEtText().setHint("回复 "+comment.getUser().getNickName()+":");
                                            }else if(posi==1){
                                                CustomDialog(context, "提示",
                                                        "是否删除这条评论？", 0);
                                                okButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.cancel();
                                                        commentId = comment.getId();
                                                        doDeleteComment();
                                                    }
                                                });
                                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.cancel();
                                                    }
                                                });
                                            }
                                        }
                                    }).show();
                        }else {
                            new AlertView(
                                    "请选择操作",
                                    null,
                                    "取消",
                                    new String[]{"回复"},
                                    null,
                                    context,
                                    AlertView.Style.ActionSheet,
                                    new com.bigkoo.alertview.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int posi) {
                                            // Only the reply item exists here, at index 0, with
                                            // the same CommentView setup as above.
                                            if(posi==0){
                                                String repUserId = comment.getUser().getId();
                                                commentView.setReplyUserId(repUserId);
                                                commentView.getmEtText().setText("");
                                                commentView.getmEtText().setHint("回复 "+comment.getUser().getNickName()+":");
                                            }
                                        }
                                    }).show();
                        }
                    }
                });
            }

            holder.item_comment_Content.setText(comment.getText());
            //判断当前时间与此时间的时间差,返回时间差中最大的单位
            holder.from_time.setText(TimeUtils.getBeforeTimeFromNow(arrayList.get(position).getCreateTime()));
            // The image grid is shown only for a non-empty image list, with a new GridAdapter on
            // every bind; a null or empty list hides it.
            final List<ImageContainer> imageContainers = comment.getImage();
            if (imageContainers != null) {
                if (imageContainers.size() > 0) {
                    holder.gridView.setVisibility(View.VISIBLE);
                    GridAdapter adapter = new GridAdapter(context, imageContainers);
                    holder.gridView.setAdapter(adapter);
                    holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The grid's own position parameter shadows the row position here and
                            // indexes the image list. A missing large image gives an error toast.
                            if (imageContainers.get(position).getLarge() != null) {
                                String photoUri = imageContainers.get(position).getLarge().getUrl();  //获取大图地址
                                Intent intent;
                                // URLs ending in "gif" open the GIF viewer, others the still-photo
                                // viewer; both receive the URI under the "photo" extra.
                                if (photoUri.endsWith("gif")) {
                                    intent = new Intent(context, GifPhotoActivity.class);
                                } else {
                                    intent = new Intent(context, PhotoActivity.class);
                                }
                                intent.putExtra("photo", Uri.parse(photoUri));
                                startActivity(intent);
                            } else {
                                ToastUtil.showL(context, "图片资源错误");
                            }
                        }
                    });
                } else {
                    holder.gridView.setVisibility(View.GONE);
                }
            } else {
                holder.gridView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Both icons are loaded on every call. Bounds are set to each drawable's minimum size because
     * setCompoundDrawables draws with the bounds already set on the drawable; the chosen icon goes
     * to the left of the count.
     */
    private void setLikeIcon(TextView tv_liked,boolean isLiked){
        Drawable likeDrawable = getResources().getDrawable(R.drawable.zan_select);
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
        Drawable normalIcon = getResources().getDrawable(R.drawable.zan_selector);
        normalIcon.setBounds(0, 0, normalIcon.getMinimumWidth(), normalIcon.getMinimumHeight());
        if (isLiked) {
            tv_liked.setCompoundDrawables(likeDrawable, null, null, null);
        } else {
            tv_liked.setCompoundDrawables(normalIcon, null, null, null);
        }
    }

    /**
     * CommentView calls this after a comment is posted; the whole list is reloaded so the new
     * comment appears with its server-assigned floor.
     */
    @Override
    public void onSuccess() {
        ToastUtil.showL(context,"评论成功");
        refreshComment();
    }

    /**
     * refresh comment list
     */
    private void refreshComment() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()) {
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());  // 设置参数
        }
        params.addQueryStringParameter("collegeId", fangle.getCollege() ); //当前学校ID
        params.addQueryStringParameter("fangleId", fangle.getId());
        params.setHeader("Content-Type", "application/json");
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Cached responses expire after 500 ms.
        httpUtils.configCurrentHttpCacheExpiry(500);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.FANGLE_COMMENT_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {  //开始
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {  //数据传输过程中
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {  //成功
                // The pull-to-refresh spinner and the progress indicator are stopped on both
                // success and failure, since either gesture or code can start this request.
                swipeRefreshLayout.setRefreshing(false);
                stopProcess();
                Log.d("info", "fangle comment get list***" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                    if (jsonObject.optInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("body");
                        // A new adapter is built over the new list and set on the ListView,
                        // dropping the previous adapter and list.
                        arrayList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), FangleComment.class);
                        if (arrayList != null){
                            commentAdapter = new FangleCommentAdapter(context,arrayList);
                            talk_about_lv.setAdapter(commentAdapter);
                            commentAdapter.notifyDataSetChanged();
                            // The more button shows only when some comments were returned but
                            // fewer than the post's count. With a count of 25, a first page of 20
                            // shows it, while 25 or 0 comments hide it.
                            if (arrayList.size()!=0 && arrayList.size()<fangle.getCommentCount())
                                btn_more.setVisibility(View.VISIBLE);
                            else
                                btn_more.setVisibility(View.GONE);
                        }
                    } else {
                        // Server-side errors are shown as the numeric code followed by the
                        // message.
                        showCustomToast(jsonObject.optInt("code") + " " +  jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {  //失败
                swipeRefreshLayout.setRefreshing(false);
                stopProcess();
                showCustomToast("获取评论失败,请稍后重试");
            }
        });
    }

    /**
     * get more  comments
     */
    private void getMoreComment() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        if(checkUserState()){
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());  // 设置参数
        }
        params.addQueryStringParameter("collegeId", fangle.getCollege ()); //当前学校ID
        params.addQueryStringParameter("fangleId", fangle.getId());
        // Requires a non-empty list. The more button is only made visible after a non-empty page,
        // so this holds when the call comes from that button.
        params.addQueryStringParameter("lastId", arrayList.get(arrayList.size()-1).getId());
        params.setHeader("Content-Type", "application/json");
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(500);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.FANGLE_COMMENT_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {  //开始
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {  //数据传输过程中
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {  //成功
                swipeRefreshLayout.setRefreshing(false);
                stopProcess();
                Log.d("info", "fangle comment get list***" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                    if (jsonObject.optInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("body");
                        List<FangleComment> tmpList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), FangleComment.class);
                        // An empty or null page changes nothing, including the more button.
                        if (tmpList != null && tmpList.size()>0){
                            arrayList.addAll(tmpList);
                            commentAdapter.notifyDataSetChanged();
                            // Continuing the example, 20 shown with a count of 25 and a next page
                            // of 5 gives 25, so the button hides.
                            if (arrayList.size()<fangle.getCommentCount())
                                btn_more.setVisibility(View.VISIBLE);
                            else
                                btn_more.setVisibility(View.GONE);
                        }
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " " +  jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {  //失败
                swipeRefreshLayout.setRefreshing(false);
                stopProcess();
                showCustomToast("获取评论失败,请稍后重试");
            }
        });
    }

    /**
     * do delete the comment item...
     */
    private void doDeleteComment() {

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());  // 设置参数
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", fangle.getCollege());
        params.addQueryStringParameter("fangleId", fangle.getId());
        params.addQueryStringParameter("commentId", commentId);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.FANGLE_COMMENT_DELETE, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String data = responseInfo.result;
                Log.d("result", data);
                try {
                    JSONObject Object = new JSONObject(data);
                    // On success the list is reloaded from the first page rather than edited
                    // locally, and commentId is cleared.
                    if (Object.optInt("code") == 200) {
                        refreshComment();
                        showCustomToast("删除成功");
                        commentId = "";
                    } else {
                        showCustomToast( Object.optInt("code") + " " + Object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * add like or cancel like
     *
     * @param islike true-do like，false-do cancel like
     */

    private void doCommentLike(final boolean islike, final int position) {
        showProcess();

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Cached responses expire after 100 ms.
        httpUtils.configCurrentHttpCacheExpiry(100);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", fangle.getCollege());
        params.addQueryStringParameter("fangleId", fangle.getId());
        params.addQueryStringParameter("fangleCommentId", commentId);
        params.setHeader("Content-Type", "application/json");
        HttpRequest.HttpMethod method = islike ? HttpRequest.HttpMethod.POST : HttpRequest.HttpMethod.DELETE;
        String url = islike ? Config.FANGLE_COMMENT_LIKE : Config.FANGLE_COMMENT_LIKE_CANCEL;
        httpUtils.send(method, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "dynamic comment do like***" + islike + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                    // On code 200 the cached comment is updated in place instead of reloading the
                    // list. For example, with a count of 3 and not liked, a like makes it 4 and
                    // liked, and a cancel then brings it back to 3 and not liked.
                    if (jsonObject.optInt("code") == 200) {
                        FangleComment tmpComment = arrayList.get(position);
                        int likCount = tmpComment.getLikeCount();
                        if (islike) {
                            likCount += 1;
                            tmpComment.setIsLiked(1);
                            arrayList.set(position, tmpComment);
                        } else {
                            likCount += -1;
                            tmpComment.setIsLiked(0);
                        }
                        tmpComment.setLikeCount(likCount);
                        arrayList.set(position, tmpComment);
                        // Notifying rebinds the row, which redraws the icon and captures the new
                        // liked state for the next tap.
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        showCustomToast( jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }
    /**
     * Results for request code 100 with RESULT_OK are read as media-picker selections and handed
     * to the CommentView as comment images. Every result is also passed to super and to
     * QShare.onResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null && mMediaSelectedList.size() > 0) {
                commentView.setMediaItems(mMediaSelectedList, context);//传入图片
            } else {
               // An empty or missing selection is only logged.
               Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        QShare.onResult(FieldAnnoncementDetailActivity.this, requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown so it does not outlive the
        // screen.
        webView.destroy();
        super.onDestroy();
    }

}
