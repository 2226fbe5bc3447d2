/*
 * Shows one campus-view post and lets the user react to it. onCreate reads the launch extras, then
 * onCreateView binds views and calls findMessageById, whose success fills the header, text and
 * images and starts refreshComment and getLikedUsers when those counts are non-zero. Like and step
 * taps send POST or DELETE requests and update counters, icons and the avatar row only after a 200
 * reply; the two reactions stay exclusive by chaining one request from the other's success. A
 * popup menu covers share, report, revoke, delete and shield actions, and SchoolCommentAdapter
 * passes the chosen comment to the request methods through the shared commentId field.
 */
package com.brabeno.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ComplainActivity;
import com.brabeno.app.activity.ComplainMgrActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.CampusView;
import com.brabeno.app.model.CampusViewComment;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CommentResultListener;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 校景详情页：图文内容、点赞点踩与评论。
 */
public class SchoolViewDetailImageFragment extends
        AbsListViewBaseFragment implements OnClickListener, CommentResultListener {

    public static final int INDEX = 4;

    View rootView;
    private TextView from_place;
    private TextView from_time;
    private TextView title_name;
    private TextView title_tv;
    private TextView tvShield;
    private Button btnBack;
    private TextView tvTitle;
    private Button btn_menu;

    private LinearLayout pinglun_layout;
    private LinearLayout dianzan_layout;
    private LinearLayout cai_layoutout;

    private TextView pinglun_tv;
    private TextView dianzan_tv;
    private TextView cai_tv;

    private CircleImageView portrait;
    private TextView tv_username;
    HttpUtils http = HttpTools.getHttpUtils();



    private CommentView commentView;
    /**
     * Comments on screen. refreshComment replaces this list and builds a new SchoolCommentAdapter
     * around the same reference, so getMoreComment's addAll and doCommentLike's in-place edits
     * reach the adapter with only notifyDataSetChanged. Its last element is the paging cursor for
     * getMoreComment.
     */
    private List<CampusViewComment> arrayList = new ArrayList<CampusViewComment>();
    /**
     * Built in refreshComment's success handler each time the first page loads; getMoreComment and
     * doCommentLike only notify it.
     */
    SchoolCommentAdapter commentAdapter;
    private NoScrollListView talk_about_lv;

    /**
     * Same view as btn_menu, since both use R.id.sv_menu_btn; ButterKnife fills this field in
     * onCreateView after initView, and showPopupWindow anchors the menu under it.
     */
    @Bind(R.id.sv_menu_btn)
    Button svMenuBtn;
    /**
     * Container for posts with one or two images; showImageLayout clears and refills it and
     * findMessageById makes it visible.
     */
    @Bind(R.id.less_three_img_layout)
    LinearLayout less_three_img_layout;
    /**
     * Post id from the "id" extra, used to build a bare CampusView when no serialized one was
     * passed.
     */
    private String id;

    /**
     * Rebuilt on every menu tap in showPopupWindow; each menu action in onClick dismisses it after
     * handling the tap.
     */
    private PopupWindow mPopupWindow;

    /**
     * Result of the delete-permission check, taken once in onCreate. It shows the delete entry to
     * non-authors in the menu and adds the delete choice to other users' comments.
     */
    private boolean isDeleteXiaoJingValidate;
    /**
     * Starts as the serialized extra or a bare object holding only the id, then is replaced by the
     * server copy in findMessageById. Every request reads its id; the like and step handlers read
     * its counts, which keep the values from that load.
     */
    private CampusView campusView;
    /**
     * Whether the current user has liked the post; seeded from isLiked == 1 and flipped only
     * inside assistLike's 200 branch, so onClick chooses the next request from the
     * server-confirmed state.
     */
    private boolean isLike;
    /**
     * Same as isLike for the step reaction, seeded from isStepped == 1 and flipped only in
     * assistHate's 200 branch.
     */
    private boolean isHate;

    /**
     * Row of liker avatars. Each avatar's tag holds that user's id, which lets assistLike find and
     * remove the current user's avatar after an unlike.
     */
    private LinearLayout zanPersonListLay;
    private List<User> likedusers = null;

    /**
     * Avatar side in pixels, 32dp converted in initView; at density 2.0 this is 64.
     */
    int wh = 0;
    /**
     * Right gap between avatars, 10dp in pixels; at density 2.0 this is 20.
     */
    int marginRight = 0;

    /**
     * Shown only while at least one comment is loaded and fewer than the post's comment count;
     * tapping it runs getMoreComment.
     */
    private TextView btn_more;
    private RelativeLayout publish_layout;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Target of doDeleteComment and doCommentLike, which read it rather than taking a parameter.
     * Callers set it right before the request; it is cleared after a successful delete or when the
     * dialog's "no" button is pressed.
     */
    private String commentId="";
    private String fromstr ="";

    /**
     * Value of the "admin" extra; "shield" shows the shield label in initView and switches the
     * popup menu to cancel-shield and shield-delete actions.
     */
    private String fromAdmin = "";

    /**
     * Runs before onCreateView, so fromAdmin is already set when initView decides whether to show
     * the shield label.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromstr = getActivity().getIntent().getStringExtra("from");
        fromAdmin = getActivity().getIntent().getStringExtra("admin");
        isDeleteXiaoJingValidate = judgePermission(ResourceId.PUBLISH_CAMPUSVIEW_DELETE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.school_view_detail_image, container, false);
        // The launching intent must carry extras, since b is used without a null check; either
        // "campusView" or "id" supplies the post id.
        Bundle b= getActivity().getIntent().getExtras();
        campusView = (CampusView) b.getSerializable("campusView");
        id = b.getString("id");
        // Opened with only an id, the post gets a bare CampusView so findMessageById can send
        // postId before the full object arrives.
        if(campusView==null){
            campusView = new CampusView();
            campusView.setId(id);
        }
        initView(rootView);
        // Listeners go on after initView because initView assigns these layouts; all three taps
        // land in onClick.
        pinglun_layout.setOnClickListener(this);
        dianzan_layout.setOnClickListener(this);
        cai_layoutout.setOnClickListener(this);
        // Binding after initView fills svMenuBtn and less_three_img_layout before findMessageById
        // starts, so its asynchronous success handler finds them set.
        ButterKnife.bind(this, rootView);
        // Starts the loading chain: post details first, then comments and likers from its success
        // handler.
        findMessageById();
        return rootView;
    }

    /**
     * Looks up every view the fragment updates later. customGridview is not declared in this
     * class, so it comes from the base class; it shows posts with three or more images.
     */
    void initView(View root){
        customGridview = (WarpGridView)root.findViewById(R.id.grid);
        tvTitle = (TextView) root.findViewById(R.id.item_Content);
        from_place = (TextView)root.findViewById(R.id.from_place);
        title_name = (TextView)root.findViewById(R.id.title_name);
        from_time = (TextView) root.findViewById(R.id.from_time);
        title_tv = (TextView)root.findViewById(R.id.title_tv);
        tvShield = (TextView) root.findViewById(R.id.tv_shield);
        // Only the "shield" admin entry shows this label; otherwise it keeps the layout's
        // visibility.
        if ("shield".equals(fromAdmin)){
            tvShield.setVisibility(View.VISIBLE);
        }
        btnBack = (Button)root.findViewById(R.id.back);
        pinglun_layout = (LinearLayout) root.findViewById(R.id.pinglun_layout);
        dianzan_layout = (LinearLayout) root.findViewById(R.id.dianzan_layout);
        cai_layoutout = (LinearLayout) root.findViewById(R.id.cai_layoutout);
        portrait = (CircleImageView)root.findViewById(R.id.portrait);
        tv_username = (TextView)root.findViewById(R.id.info_tv_name);

        dianzan_tv = (TextView)root.findViewById(R.id.dianzan_tv);
        pinglun_tv = (TextView)root.findViewById(R.id.pinglun_tv);
        cai_tv = (TextView)root.findViewById(R.id.cai_tv);

        publish_layout = (RelativeLayout)root.findViewById(R.id.publish_layout);
        talk_about_lv = (NoScrollListView)root.findViewById(R.id.talk_about_lv);
        zanPersonListLay = (LinearLayout)root.findViewById(R.id.zan_person_list_view);

        InputMethodManager imm = (InputMethodManager) root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard if the input method is active when the view is built.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(root.getApplicationWindowToken(), 0); // 强制隐藏键盘
        }
        // TypedValue converts dp to pixels with the display density and the int cast truncates;
        // 32dp at density 2.75 gives 88.0, so 88.
        wh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,32,getResources().getDisplayMetrics());
        marginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics());
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.dynamic_swipe);
        // A pull runs refreshComment, which reloads only the first page of comments, not the post
        // itself.
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshComment();
            }
        });


        btn_more = (TextView) root.findViewById(R.id.btn_more);
        btn_more.setOnClickListener(this);

        // Same id as the bound svMenuBtn, so the tap goes through onClick's sv_menu_btn case to
        // showPopupWindow.
        btn_menu = (Button) root.findViewById(R.id.sv_menu_btn);
        btn_menu.setOnClickListener(this);
        // The comment box gets its URL, request object and listener later, once findMessageById
        // has the server's post.
        commentView = (CommentView)root.findViewById(R.id.commentview);
        //传递父级Fragment
        commentView.setFragment(this);
    }

    /**
     * Loads the first page of comments for the post and replaces whatever list is shown. userId is
     * added only when checkUserState passes, and the xUtils client gets a 500 ms cache expiry
     * before the GET.
     */
    void refreshComment(){
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        if (checkUserState()){
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        requestParams.addQueryStringParameter("postId",campusView.getId());
        requestParams.setHeader("Content-Type", "application/json");
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        http.send(HttpRequest.HttpMethod.GET,
                Config.SCHOOL_VIEw_COMMENT_MESSAGE,
                requestParams, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Both outcomes clear the swipe spinner and the progress indicator, since
                        // this method runs from a pull, a deleted comment, a posted comment or the
                        // first load.
                        swipeRefreshLayout.setRefreshing(false);
                        stopProcess();
                        Log.d("Info", "responseInfo.result"+responseInfo.result);
                        JSONObject jb;
                        try {
                            jb = new JSONObject(responseInfo.result);
                            Log.d("Info", "code"+String.valueOf(jb.optInt("code")));
                            if(jb.optInt("code")==200){
                                JSONArray array = jb.getJSONArray("body");
                                // The whole list is replaced and a new adapter made, so any pages
                                // added by getMoreComment are dropped.
                                arrayList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CampusViewComment.class);
                                if(arrayList!=null){
                                    commentAdapter = new SchoolCommentAdapter(getActivity(), arrayList);
                                    talk_about_lv.setAdapter(commentAdapter);
                                    commentAdapter.notifyDataSetChanged();
                                    // Paging rule: with 25 comments on the post and 10 returned,
                                    // the button shows; with 0 returned, or 25 or more, it hides.
                                    // The total comes from campusView as last loaded.
                                    if(arrayList.size()==0||arrayList.size()>=campusView.getCommentCount()){
                                        btn_more.setVisibility(View.GONE);
                                    }else{
                                        btn_more.setVisibility(View.VISIBLE);
                                    }
                                }
                            }else{
                                // A non-200 reply shows its code and message; a malformed body
                                // only prints the JSONException and leaves the list as it was.
                                showCustomToast(jb.optInt("code")+" "+ jb.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        swipeRefreshLayout.setRefreshing(false);
                        stopProcess();
                        showCustomToast("获取评论失败,请稍后重试");
                    }
                });
    }

    /**
     * Fetches the next page, sending the last loaded comment's id as commentId, the cursor for
     * this page. It is only reached from btn_more, which refreshComment makes visible only when at
     * least one comment is loaded.
     */
    private void getMoreComment() {
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        if (checkUserState()){
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        requestParams.addQueryStringParameter("postId",campusView.getId());
        CampusViewComment comment = arrayList.get(arrayList.size()-1);
        requestParams.addQueryStringParameter("commentId",comment.getId());
        requestParams.setHeader("Content-Type", "application/json");
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        http.send(HttpRequest.HttpMethod.GET,
                Config.SCHOOL_VIEw_COMMENT_NEXT,
                requestParams, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        swipeRefreshLayout.setRefreshing(false);
                        stopProcess();
                        Log.d("Info", "responseInfo.result"+responseInfo.result);
                        JSONObject jb;
                        try {
                            jb = new JSONObject(responseInfo.result);
                            Log.d("Info", "code"+String.valueOf(jb.optInt("code")));
                            if(jb.optInt("code")==200){
                                JSONArray array = jb.getJSONArray("body");
                                List<CampusViewComment> newList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CampusViewComment.class);
                                if(newList!=null&&newList.size()>0){
                                    // New comments are appended to the list the adapter already
                                    // holds, so notifying is enough; an empty page changes
                                    // nothing.
                                    arrayList.addAll(newList);
                                    commentAdapter.notifyDataSetChanged();
                                }

                                // Unlike refreshComment, an empty list does not hide the button
                                // here; it hides once the loaded count reaches the post's total,
                                // e.g. 20 of 20.
                                if(arrayList.size()>=campusView.getCommentCount()){
                                    btn_more.setVisibility(View.GONE);
                                }else{
                                    btn_more.setVisibility(View.VISIBLE);
                                }
                            }else{
                                showCustomToast(jb.optInt("code")+" "+ jb.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        swipeRefreshLayout.setRefreshing(false);
                        stopProcess();
                        showCustomToast("获取评论失败,请稍后重试");
                    }
                });
    }
    /**
     * Loads the post by id and fills every header field, the image area and the reaction counters;
     * it then calls refreshComment and getLikedUsers only when the matching count is non-zero. A
     * failure only stops the progress indicator.
     */
    private void findMessageById() {
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        if (checkUserState()){
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        requestParams.addQueryStringParameter("postId",campusView.getId());
        requestParams.setHeader("Content-Type", "application/json");
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        http.send(HttpRequest.HttpMethod.GET,
                Config.ID_SCHOOL_VIEw_MESSAGE,
                requestParams, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.d("Info", "responseInfo.result"+responseInfo.result);
                        JSONObject jb;
                        try {
                            jb = new JSONObject(responseInfo.result);
                            Log.d("Info", "code"+String.valueOf(jb.optInt("code")));
                            if(jb.optInt("code")==200){
                                JSONObject object = jb.getJSONObject("body");
                                // From here campusView is the server's copy, replacing the extra
                                // or bare object, and all later requests and handlers read it.
                                campusView = JSONBuilder.getBuilder().jsonToObject(object.toString(),CampusView.class);
                                // The comment box gets its target here: a request object carrying
                                // the post id, the create-comment URL, module code 3 (the same
                                // module value sent with report and shield calls in this class)
                                // and this fragment as listener, so a posted comment reaches
                                // onSuccess and reloads the list.
                                CampusViewComment comment = new CampusViewComment();
                                comment.setPostId(campusView.getId());
                                commentView.setConfigUrl(Config.SCHOOL_VIEw_CREAT_COMMENT);
                                commentView.setModuleCode(3);
                                commentView.setRequestObject(comment);
                                // A fresh RequestParams, distinct from the outer request's params
                                // of the same name, goes to the comment box.
                                RequestParams requestParams = HttpTools.getRequestParams();
                                commentView.setRequestParams(requestParams);
                                commentView.setCommentResultListener(SchoolViewDetailImageFragment.this);
                                //时间
                                if(campusView.getCreateTime()!=null){
                                    // A null create time leaves the time view as the layout set
                                    // it.
                                    from_time.setText(TimeUtils.getBeforeTimeFromNow(campusView.getCreateTime()));
                                }

                                //标题
                                String title_name_s = campusView.getName();
                                if (title_name_s!=null) {
                                    // Names over 10 characters are cut: a 14-character name shows
                                    // its first 10 plus "...", while a 10-character name shows
                                    // whole. The same text goes to both title views.
                                    if (title_name_s.length() > 10) {
                                        title_name_s = title_name_s.substring(0, 10) + "...";
                                    }
                                    title_name.setText(title_name_s);
                                    title_tv.setText(title_name_s);
                                }else{
                                    title_name.setText("");
                                    title_tv.setText("");
                                }

                                if(campusView.getDescription()!=null){
                                    tvTitle.setText(campusView.getDescription());
                                }else{
                                    tvTitle.setText("");
                                }
                                // Without a user object the name, portrait and origin views are
                                // left untouched.
                                if( campusView.getUser()!=null ){

                                    if(campusView.getUser().getNickName()!=null ){
                                        tv_username.setText(campusView.getNickName());
                                    }else{
                                        tv_username.setText("");
                                    }
                                    // The portrait opens the author's profile only when the post
                                    // has a portrait URL; otherwise the default image is shown
                                    // with no click handler.
                                    if(campusView.getSmallPortrait()!=null && !"".equals(campusView.getSmallPortrait())){
                                        ImageLoader.getInstance().displayImage(campusView.getSmallPortrait(),portrait, App.getImageLoaderDisplayOpition());
                                        portrait.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if(!checkUserState()){
                                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                                }else {
                                                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                                                    intent.putExtra("userId", campusView.getUser().getId());
                                                    getActivity().startActivity(intent);
                                                }
                                            }
                                        });
                                    }else{
                                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait,portrait);
                                    }

                                    // Origin text appears only when the author has a college id
                                    // other than "0"; a missing college name still shows the
                                    // brackets with nothing inside.
                                    if(campusView.getUser().getCollegeId()!=null && !campusView.getUser().getCollegeId().equals("0")){
                                        String strCollege= campusView.getCollegeName()==null?"":campusView.getCollegeName();
                                        from_place.setText("来自【"+strCollege+"】");
                                    }else{
                                        from_place.setText("");
                                    }

                                }
                                // Image layout by count: three or more images go into the grid,
                                // one or two into showImageLayout's full-width list, and none
                                // leaves both areas as the layout set them.
                                if (campusView.getImage()!=null&&campusView.getImage().length>0){
                                    if(campusView.getImage().length>2){
                                        customGridview.setAdapter(new ImageAdapter(campusView.getImage()));
                                        customGridview.setVisibility(View.VISIBLE);
                                    }else {
                                        showImageLayout(campusView.getImage());
                                        less_three_img_layout.setVisibility(View.VISIBLE);
                                    }


                                }




                                // These listeners are attached only once the post has loaded.
                                btnBack.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        getActivity().finish();

                                    }
                                });

                                customGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view,
                                                            int position, long id) {
                                        // startImagePagerActivity is not declared here, so it
                                        // comes from the base class; it receives the tapped index
                                        // and the whole image list.
                                        startImagePagerActivity(position, Arrays.asList(campusView.getImage()));

                                    }
                                });
                                // Comments are loaded only for a post that has some; zero shows
                                // the label instead of a number.
                                if(campusView.getCommentCount()!=0){
                                    pinglun_tv.setText(String.valueOf(campusView.getCommentCount()));
                                    //加载评论
                                    refreshComment();
                                }else{
                                    pinglun_tv.setText("评论");
                                }

                                // Server flags are 1 for set; any other value counts as not set,
                                // and the icons below follow them.
                                if(campusView.getIsLiked()==1){
                                    isLike = true;
                                }else{
                                    isLike = false;
                                }
                                if(campusView.getIsStepped()==1){
                                    isHate = true;
                                }else{
                                    isHate = false;
                                }
                                setLikeIcon(dianzan_tv,isLike);
                                setHateIcon(cai_tv,isHate);
                                // Liker avatars are fetched only when the like count is non-zero.
                                // The "点赞" label shown for zero is why assistLike cannot parse the
                                // text in that case.
                                if(campusView.getLikeCount()!=0){
                                    dianzan_tv.setText(String.valueOf(campusView.getLikeCount()));
                                    getLikedUsers();
                                }else{
                                    dianzan_tv.setText("点赞");
                                }
                                // Zero steps shows an empty label, which assistHate handles the
                                // same way as the like label.
                                if(campusView.getStepCount()!=0){
                                    cai_tv.setText(String.valueOf(campusView.getStepCount()));
                                }else{
                                    cai_tv.setText("");
                                }
                            }else{
                                showCustomToast(jb.optInt("code")+" "+ jb.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failed load shows no message; the screen keeps the views from the
                        // layout and the extra.
                        stopProcess();
                    }
                });
    }


    /** 只展示少于三张的图片 */
    private void showImageLayout(final ImageContainer[] imageContainers){
        // Clearing first keeps repeated loads from stacking duplicate images.
        less_three_img_layout.removeAllViews();
        if (imageContainers.length>0){
            for (int i=0;i<imageContainers.length;i++){
                final ImageDetail large = imageContainers[i].getLarge();
                LinearLayout ll = new LinearLayout(getActivity());
                ll.setOrientation(LinearLayout.VERTICAL);
                LayoutParams ll_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(ll_params);
                ll.setPadding(dp2px(10),15,dp2px(10),15);
                ll.setGravity(Gravity.CENTER_VERTICAL);
                final ImageView imageview = new ImageView(getActivity());


                // Width and height arrive as strings; a non-numeric value throws
                // NumberFormatException and a width of 0 throws ArithmeticException in the
                // division below.
                int imageW = Integer.parseInt(large.getWidth());
                int imageH = Integer.parseInt(large.getHeight());
                // The height keeps the image's aspect ratio within the width field (from the base
                // class) minus 10dp padding on each side. Example: width 1080, dp2px(10) = 30,
                // image 800x600 gives (1080 - 60) * 600 / 800 = 765 px; the int math multiplies
                // before dividing.
                LayoutParams image_params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        (width-dp2px(10)*2)*imageH/imageW);
                imageview.setLayoutParams(image_params);

                imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.getInstance().displayImage(large.getUrl(), imageview, App.getImageLoaderDisplayOpition());

                // The index, 0 or 1, is stored as the view id so the click handler can send it as
                // the starting position.
                imageview.setId(i);
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), DynamicListImageActivity.class);
                        Bundle bundle = new Bundle();
                        // The viewer receives the starting index and the full image list, so the
                        // user can page between both images.
                        bundle.putInt("ImageConstants", 2);
                        bundle.putInt("positionInner", imageview.getId());
                        bundle.putSerializable("images", (Serializable) Arrays.asList(imageContainers));
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }
                });


                TextView textView = new TextView(getActivity());
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0,20,0,0);
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                // A null or empty description shows the fallback caption "资料图".
                String description = large.getDescription()==null?"":large.getDescription();
                if(description.equals("")){
                    description = "资料图";
                }
                textView.setText(description);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                textView.setTextColor(Color.parseColor("#999999"));

                ll.addView(imageview);
                ll.addView(textView);
                less_three_img_layout.addView(ll);
            }
        }


    }


    /**
     * 获取点赞用户群列表 */

    private void getLikedUsers() {
        // Fetches the users who liked the post; unlike the other loads it sends only postId, never
        // userId.
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("postId",campusView.getId());
        requestParams.setHeader("Content-Type", "application/json");

        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        http.send(HttpRequest.HttpMethod.GET,
                Config.SCHOOL_VIEw_DIANZAN_INFO,
                requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.d("Info", "act get liked user***"+responseInfo.result);
                        JSONObject jb;
                        try {
                            jb = new JSONObject(responseInfo.result);
                            Log.d("Info", "code"+String.valueOf(jb.optInt("code")));
                            if(jb.optInt("code")==200){
                                JSONArray array = jb.getJSONArray("body");
                                likedusers = JSONBuilder.getBuilder().jsonToObjects(array.toString(),
                                        User.class);
                                // Each liker becomes a round avatar of side wh inserted at index
                                // i, tagged with the user's id so assistLike can find it, and
                                // opening that user's profile on tap when logged in.
                                if(likedusers!=null&&likedusers.size()>0){
                                    CircleImageView portraitImg;
                                    String userid;
                                    for(int i = 0;i<likedusers.size();i++){
                                        portraitImg = new CircleImageView(getActivity());
                                        // A final copy of the id for the click handler; the
                                        // non-final userid is only used for the tag.
                                        final String userid2 = likedusers.get(i).getId();
                                        userid = userid2;
                                        portraitImg.setTag(userid);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh, wh);
                                        params.setMargins(0, 25, marginRight, 15);
                                        portraitImg.setLayoutParams(params);
                                        ImageLoader.getInstance().displayImage(likedusers.get(i).getSmallPortrait(),
                                                portraitImg, App.getPortraitImageLoaderDisplayOpition());
                                        zanPersonListLay.addView(portraitImg,i);
                                        portraitImg.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if(!checkUserState()){
                                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                                }else {
                                                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                                                    intent.putExtra("userId", userid2);
                                                    getActivity().startActivity(intent);
                                                }
                                            }
                                        });
                                    }
                                }
                            }else{
                                showCustomToast(jb.optInt("code")+" "+ jb.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取点赞用户失败，请稍后重试");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends a like (islike true: POST) or removes it (false: DELETE) for the post. On a 200 reply
     * it updates the counter, the icon and the avatar row, then, when isDoHate is set, calls
     * assistHate(true, false) so a step is only added after the like is gone.
     */
    private void assistLike(final boolean islike,final boolean isDoHate) {
        HttpMethod method = null;
        String url = "";
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("postId",String.valueOf(campusView.getId()));
        requestParams.setHeader("Content-Type", "application/json");
        if(islike){
            method = HttpMethod.POST;
            url = Config.SCHOOL_VIEw_DIAN_ZAN;
        }else{
            method = HttpMethod.DELETE;
            url = Config.SCHOOL_VIEw_DELETE_ZAN;
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(0);
        http.send(method,
                url,
                requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.d("Info", "act do like***"+islike+responseInfo.result);
                        JSONObject jb;
                        try {
                            jb = new JSONObject(responseInfo.result);
                            Log.d("Info", "code"+String.valueOf(jb.optInt("code")));
                            if(jb.optInt("code")==200){
                                if(!islike){
                                    // Unliking parses the visible number and subtracts one; the
                                    // label is numeric here because a liked post has at least one
                                    // like, e.g. "3" becomes "2" and "1" becomes "0".
                                    dianzan_tv.setText(""+(Integer.parseInt(dianzan_tv.getText().toString())-1));
                                    isLike  = false;
                                    // Removes only the first avatar whose tag matches the current
                                    // user's id, then stops.
                                    int childC = zanPersonListLay.getChildCount();
                                    for (int j = 0;j<childC;j++){
                                        CircleImageView civ = (CircleImageView)zanPersonListLay.getChildAt(j);
                                        String tag = civ.getTag().toString();
                                        if(tag.equals(AppConstants.TOKENINFO.getUserId())){
                                            zanPersonListLay.removeView(civ);
                                        break;
                                        }
                                    }
                                }else{
                                    // When the post loaded with zero likes the label reads "点赞",
                                    // which cannot be parsed, so the new count is 0 + 1; otherwise
                                    // the visible number goes up by one. campusView's count is not
                                    // changed by toggles, so like, unlike and like again on such a
                                    // post shows 1, 0, 1.
                                    if(campusView.getLikeCount()==0){
                                        dianzan_tv.setText(""+(campusView.getLikeCount()+1));
                                    }else{
                                        dianzan_tv.setText(""+(Integer.parseInt(dianzan_tv.getText().toString())+1));
                                    }
                                    isLike  = true;
                                    final CircleImageView portraitImg = new CircleImageView(getActivity());
                                    final String userid = AppConstants.TOKENINFO.getUserId();
                                    portraitImg.setTag(userid);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh, wh);
                                    params.setMargins(0, 25, marginRight, 15);
                                    portraitImg.setLayoutParams(params);
                                    ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(),
                                            portraitImg, App.getPortraitImageLoaderDisplayOpition());
                                    // The user's own avatar goes at the end of the row, using the
                                    // portrait from AppConstants.USERINFO.
                                    zanPersonListLay.addView(portraitImg);
                                    portraitImg.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(!checkUserState()){
                                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                            }else {
                                                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                                                intent.putExtra("userId", userid);
                                                getActivity().startActivity(intent);}
                                        }
                                    });
                                }
                                setLikeIcon(dianzan_tv,isLike);
                                // Runs only after the unlike succeeded, so a step requested while
                                // liked is sent second.
                                if(isDoHate){
                                    assistHate(true,false);
                                }
                            }else{
                                showCustomToast(jb.optInt("code")+" "+ jb.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });

    }

    /**
     * Picks the active or idle like drawable for the left side of the given text view.
     * setCompoundDrawables draws nothing without bounds, so each drawable is sized to its minimum
     * width and height first. The comment rows reuse it for their like counts.
     */
    private void setLikeIcon(TextView view,boolean islike){
        Drawable flowerIco = this.getResources().getDrawable(R.drawable.zan_select);
        flowerIco.setBounds(0, 0, flowerIco.getMinimumWidth(), flowerIco.getMinimumHeight());
        Drawable flowerIco2 = this.getResources().getDrawable(R.drawable.zan_selector);
        flowerIco2.setBounds(0, 0, flowerIco2.getMinimumWidth(), flowerIco2.getMinimumHeight());
        if(islike){
            view.setCompoundDrawables(flowerIco, null, null, null);
        }else{
            view.setCompoundDrawables(flowerIco2, null, null, null);
        }

    }

    /**
     * One handler for the reaction bars, the more button, the menu button, every menu entry and
     * the confirm dialog's yes and no buttons. dialog, okButton, cancelButton and CustomDialog are
     * not declared here and come from the base class.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // "No" on the comment dialog forgets the target comment; "yes" deletes the comment
            // held in commentId.
            case R.id.btn_no:
                commentId = "";
                dialog.dismiss();
                break;
            case R.id.btn_yes:
                doDeleteComment();
                dialog.dismiss();
                break;
            // Step tap: while the post is liked, the like is removed first and assistLike's
            // success adds the step; otherwise the step is toggled. Logged-out users go to
            // LoginActivity.
            case R.id.cai_layoutout:
                if(checkUserState()){
                    if(isLike){
                        assistLike(false,true);
                    }else {
                        if (!isHate) {
                            assistHate(true, false);
                        } else {
                            assistHate(false, false);
                        }
                    }
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            // Like tap mirrors the step tap: an active step is removed first and assistHate's
            // success adds the like.
            case R.id.dianzan_layout:
                if(checkUserState()){
                    if(isHate){
                        assistHate(false,true);
                    }else {
                        if (!isLike) {
                            assistLike(true, false);
                        } else {
                            assistLike(false, false);
                        }
                    }
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.btn_more:
                //加载更多评论
                getMoreComment();
                break;
            case R.id.sv_menu_btn:
                showPopupWindow();
                break;
            //撤销校景
            case R.id.sv_top_cancel_btn:
                if(!checkUserState()){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // The dialog's OK button is pointed at the revoke request; doCancelCampusViewData
                // finishes the activity on success.
                CustomDialog(getActivity(), "提示", "是否执行撤销？", 0);
                okButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doCancelCampusViewData();
                    }
                });
                mPopupWindow.dismiss();


                break;
            case R.id.news_top_share_btn:
                // Share type 3 with the post id and description; the share sheet reports success,
                // error or cancel as a short toast.
                ShareContentBean bean = new ShareContentBean(3, campusView.getId(), campusView.getDescription());
                if(!checkUserState()){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    QShare mQShare = new QShare(getActivity());
                    mQShare.showShare(bean, new QShareListener() {
                        @Override
                        public void onShareSucess() {
                            ToastUtil.showS(getActivity(), "分享成功");
                        }

                        @Override
                        public void onShareError() {
                            ToastUtil.showS(getActivity(), "分享失败");
                        }

                        @Override
                        public void onShareCancle() {
                            ToastUtil.showS(getActivity(), "分享取消");
                        }
                    });

                }
                mPopupWindow.dismiss();
                break;

            //举报
            case R.id.news_top_report_btn:
                // Opens the report form with report type 2, the post id and module 3.
                if(checkUserState()){
                    Intent intent = new Intent(getActivity(),ComplainActivity.class);
                    intent.putExtra("reporttype",  2);
                    intent.putExtra("reportid", campusView.getId());
                    intent.putExtra("module", 3);
                    startActivity(intent);
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                mPopupWindow.dismiss();
                break;

            //删除按钮
            case R.id.news_top_delete_btn:
                if(!checkUserState()){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // Delete asks for confirmation; OK sends the request and closes the dialog.
                CustomDialog(getActivity(), "提示", "是否执行删除？", 0);
                okButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doDeleteCampusViewData();
                        dialog.dismiss();
                    }
                });
                mPopupWindow.dismiss();
                break;

            // 撤销屏蔽
            case R.id.news_top_cancel_shield_btn:
                // Cancel-shield runs through ComplainMgrActivity, which returns its result
                // directly, and the screen closes only when it returns true.
                CustomDialog(getActivity(), "提示", "是否撤销屏蔽？", 0);
                okButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        boolean result = ComplainMgrActivity.doCancelShieldContent(3, campusView.getId(),null);
                        if (result){
                            showCustomToast("撤销屏蔽成功");
                            getActivity().finish();
                        }else {
                            showCustomToast("撤销屏蔽失败");
                        }
                    }
                });
                mPopupWindow.dismiss();
                break;
        }
    }


    /**
     * Builds a new menu each time from the popup layout, hides the modify entry, shows it under
     * svMenuBtn, and sets each entry's visibility from authorship, permission and the admin extra.
     */
    private void showPopupWindow() {

        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.school_news_detail_title_popwindow, null);
        TextView mTvShare = (TextView) view.findViewById(R.id.news_top_share_btn);
        TextView mTvReport = (TextView) view.findViewById(R.id.news_top_report_btn);
        TextView mTvModify = (TextView) view.findViewById(R.id.news_modify_btn);
        TextView mTvDelete = (TextView) view.findViewById(R.id.news_top_delete_btn);

        TextView mTvCancle = (TextView) view.findViewById(R.id.sv_top_cancel_btn);
        TextView mTvCancelShield = (TextView) view.findViewById(R.id.news_top_cancel_shield_btn);
        mTvModify.setVisibility(View.GONE);
        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable, transparent because its bitmap is null, is set so the
        // outside-touchable window can be dismissed by taps outside it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));

        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(svMenuBtn);
        }
        mTvReport.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mTvCancle.setOnClickListener(this);
        // The author sees delete and revoke but not report. Others see report, and delete only
        // with the delete permission.
        if (campusView.getUserId() != null && campusView.getUserId().equals(AppConstants.USERINFO.getId())) {
            mTvDelete.setVisibility(View.VISIBLE);
            mTvCancle.setVisibility(View.VISIBLE);
            mTvReport.setVisibility(View.GONE);
        } else {
            mTvReport.setVisibility(View.VISIBLE);
            mTvCancle.setVisibility(View.GONE);
            if (isDeleteXiaoJingValidate) {
                mTvDelete.setVisibility(View.VISIBLE);
            }else {
                mTvDelete.setVisibility(View.GONE);
            }

        }

        // The shield admin view overrides the rules above: cancel-shield appears, report hides,
        // and delete is always shown with its listener replaced by a shield-delete dialog instead
        // of onClick's normal delete.
        if ("shield".equals(fromAdmin)){
            mTvCancelShield.setVisibility(View.VISIBLE);
            mTvCancelShield.setOnClickListener(this);

            mTvReport.setVisibility(View.GONE);
            mTvDelete.setVisibility(View.VISIBLE);
            mTvDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog(getActivity(), "提示", "是否删除此帖？", 0);
                    okButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // The shield delete also returns its result directly and closes the
                            // screen only on true.
                            boolean isSuccess = ComplainMgrActivity.doDeleteShieldContent(3,campusView.getId(),null);
                            if (isSuccess){
                                showCustomToast("删除成功");
                                getActivity().finish();
                            }else {
                                showCustomToast("删除失败");
                            }
                        }
                    });
                    mPopupWindow.dismiss();

                }
            });
        }
    }

    /**
     * Revokes the post with a DELETE carrying user, token and post ids; a 200 reply closes the
     * screen, anything else shows the code and message.
     */
    private void doCancelCampusViewData() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("postId", campusView.getId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpMethod.DELETE, Config.CANCEL_SCHOOL_VIEW, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                String result = stringResponseInfo.result;
                Log.d("result", result);
                JSONObject jo;
                try {
                    jo = new JSONObject(result);
                    if(jo.optInt("code")==200){
                        showCustomToast("校景撤销成功");
                        getActivity().finish();
                    }else{
                        showCustomToast(jo.optInt("code")+" "+ jo.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("操作失败，请稍后重试");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
    }
    /**
     * Same request shape as doCancelCampusViewData against the delete endpoint; a 200 reply also
     * closes the screen.
     */
    private void doDeleteCampusViewData() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("postId", campusView.getId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpMethod.DELETE, Config.DELETE_SCHOOL_VIEW, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                String result = stringResponseInfo.result;
                Log.d("result", result);
                JSONObject jo;
                try {
                    jo = new JSONObject(result);
                    if(jo.optInt("code")==200){
                        showCustomToast("校景删除成功");
                        getActivity().finish();
                    }else{
                        showCustomToast(jo.optInt("code")+" "+ jo.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("操作失败，请稍后重试");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
    }

    /**
     * Mirror of assistLike for the step reaction: POST adds a step, DELETE removes it, and on a
     * 200 reply with isDoLike set it calls assistLike(true, false) so the like follows the removed
     * step.
     */
    private void assistHate(final boolean ishate, final boolean isDoLike) {
        HttpMethod method = null;
        String url = "";
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("postId",String.valueOf(campusView.getId()));
        requestParams.setHeader("Content-Type", "application/json");
        if(ishate){
            method = HttpMethod.POST;
            url = Config.SCHOOL_VIEw_DIAN_CAI;
        }else{
            method = HttpMethod.DELETE;
            url = Config.SCHOOL_VIEw_DELETE_CAI;
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(0);
        http.send(method,
                url,
                requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.d("Info", "act do like***"+ishate+responseInfo.result);
                        JSONObject jb;
                        try {
                            jb = new JSONObject(responseInfo.result);
                            Log.d("Info", "code"+String.valueOf(jb.optInt("code")));
                            if(jb.optInt("code")==200){
                                if(ishate){
                                    // Zero steps at load leaves the label empty, which cannot be
                                    // parsed, so the new count is 0 + 1; otherwise the shown
                                    // number goes up by one.
                                    if(campusView.getStepCount()==0) {
                                        cai_tv.setText("" + (campusView.getStepCount() + 1));
                                    }else{
                                        cai_tv.setText("" + (Integer.parseInt(cai_tv.getText().toString()) + 1));
                                    }
                                    isHate = true;
                                }else{
                                    // Removing a step parses the shown number, which is numeric
                                    // because a stepped post has at least one step; "1" becomes
                                    // "0".
                                    cai_tv.setText(""+(Integer.parseInt(cai_tv.getText().toString())-1));
                                    isHate = false;
                                }
                                setHateIcon(cai_tv,isHate);
                                if(isDoLike){
                                    assistLike(true,false);
                                }
                            }else{
                                showCustomToast(jb.optInt("code")+" "+ jb.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
    }

    /**
     * Same bounds-then-set rule as setLikeIcon, with the step drawables.
     */
    private void setHateIcon(TextView cai_tv, boolean isHate) {
        Drawable flowerIco = this.getResources().getDrawable(R.drawable.cai_select);
        flowerIco.setBounds(0, 0, flowerIco.getMinimumWidth(), flowerIco.getMinimumHeight());
        Drawable flowerIco2 = this.getResources().getDrawable(R.drawable.cai_selector);
        flowerIco2.setBounds(0, 0, flowerIco2.getMinimumWidth(), flowerIco2.getMinimumHeight());
        if(isHate){
            cai_tv.setCompoundDrawables(flowerIco, null, null, null);
        }else{
            cai_tv.setCompoundDrawables(flowerIco2, null, null, null);
        }
    }

    /**
     * Binds CampusViewComment rows. It shares the fragment's list object, so the fragment's edits
     * appear after notifyDataSetChanged, and row taps lead to like, reply and delete through the
     * fragment's methods and commentView.
     */
    public class SchoolCommentAdapter extends BaseAdapter{
        private List<CampusViewComment> arrayList;
        private LayoutInflater inflater;
        private Context context;
        SchoolCommentAdapter(Context context, List<CampusViewComment> arrayList) {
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflated rows keep their child views in a ViewCommentHolder tag, so recycled rows
            // skip findViewById.
            ViewCommentHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.circle_dynamic_comment_item, parent, false);
                holder = new ViewCommentHolder();
                holder.portrait = (CircleImageView) convertView.findViewById(R.id.comment_portrait);
                holder.item_comment_Content = (TextView) convertView.findViewById(R.id.item_comment_Content);
                holder.info_tv_name = (TextView) convertView.findViewById(R.id.info_tv_name);
                holder.from_time = (TextView) convertView.findViewById(R.id.from_time);
                holder.from_place = (TextView) convertView.findViewById(R.id.from_place);
                holder.tv_zan_num = (TextView) convertView.findViewById(R.id.pinglun_zan_num);
                holder.gridView = (WarpGridView)convertView.findViewById(R.id.img_grid);
                convertView.setTag(holder);
            }else{
                holder=(ViewCommentHolder) convertView.getTag();
            }
            final CampusViewComment comment = arrayList.get(position);
            final User user = comment.getUser();
            User replyUser = comment.getReplyUser();
            // The like state is captured when the row is bound; after doCommentLike updates the
            // comment and notifies, the row is rebound with the new state.
            final boolean isLike = comment.getIsLiked()==1? true : false;
            SchoolViewDetailImageFragment.this.setLikeIcon(holder.tv_zan_num,isLike);
            if(comment.getSmallPortrait() != null){
                ImageLoader.getInstance().displayImage(comment.getSmallPortrait(), holder.portrait, App.getPortraitImageLoaderDisplayOpition());
            }else{
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait,holder.portrait);
            }
            if(user!=null){
                if( replyUser!=null ){
                    // A reply shows "name 回复 replyName" with the middle word gray and bold through
                    // Html.fromHtml.
                    String innRepname = comment.getNickName()+"<font color='#999999'><b> 回复 </b></font>"+replyUser.getNickName();
                    holder.info_tv_name.setText(Html.fromHtml(innRepname));
                }else{
                    holder.info_tv_name.setText(comment.getNickName());
                }
                // Origin appears only when the user's college id maps to a non-empty name through
                // SelectCollegeActivity, but the text shown is the comment's own college name.
                if(user.getCollegeId()!=null && !SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")){
                    String strCollege = comment.getCollegeName()==null?"":comment.getCollegeName();
                    holder.from_place.setText("来自【"+strCollege+"】");
                }else{
                    holder.from_place.setText("");
                }

                holder.portrait.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!checkUserState()){
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }else {
                            Intent intent = new Intent(context, UserInfoActivity.class);
                            intent.putExtra("userId", user.getId());
                            context.startActivity(intent);
                        }
                    }
                });
            }
            holder.tv_zan_num.setText(comment.getLikeCount()+"");
            // commentId is set from the row position before doCommentLike, which reads it; the
            // captured isLike picks adding or removing the like.
            holder.tv_zan_num.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(!checkUserState()){
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }else {
                        commentId = arrayList.get(position).getId();
                        if(!isLike){
                            doCommentLike(true, position);
                        }else{
                            doCommentLike(false, position);
                        }
                    }
                }
            });
            // Row tap offers actions by role: the comment's author gets delete only, others with
            // the delete permission get reply (0) and delete (1), and the rest get reply only.
            // Logged-out users go to LoginActivity.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if(checkUserState()){
                        if(comment.getUserId().equals(AppConstants.USERINFO.getId())){
                            new AlertView("请选择操作", null, "取消",
                                    new String[]{"删除"},
                                    null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o,int which) {
                                    if (which == 0) {
                                        CustomDialog(context,"提示", "是否删除这条评论？", 0);
                                        okButton.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // commentId is set inside the OK handler, right
                                                // before doDeleteComment reads it.
                                                dialog.cancel();
                                                commentId=comment.getId();
                                                doDeleteComment();
                                            }
                                        });
                                        cancelButton.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                dialog.cancel();
                                            }
                                        });
                                    }
                                }
                            }).show();
                        }else {
                            if(isDeleteXiaoJingValidate){
                                new AlertView("请选择操作", null, "取消",
                                        new String[]{ "回复","删除"},
                                        null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o,int which) {
                                        if (which == 1) {
                                            CustomDialog(context, "提示", "是否删除这条评论？", 0);
                                            okButton.setOnClickListener(new OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                    commentId = comment.getId();
                                                    doDeleteComment();
                                                }
                                            });
                                            cancelButton.setOnClickListener(new OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                }
                                            });
                                        }else if (which == 0){
                                            // Reply points commentView at this comment's author,
                                            // clears its text and shows "回复 name:" as the hint.
                                            String replyUserId = comment.getUser().getId();
                                            commentView.setReplyUserId(replyUserId);
                                            commentView.getmEtText().setText("");
                                            commentView.getmEtText().setHint("回复 "+comment.getUser().getNickName()+":");
                                        }
                                    }
                                }).show();
                            }else{
                                new AlertView("请选择操作", null, "取消",
                                        new String[]{"回复"},
                                        null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o,int which) {
                                        if (which == 0) {
                                            String replyUserId = comment.getUser().getId();
                                            commentView.setReplyUserId(replyUserId);
                                            commentView.getmEtText().setText("");
                                            commentView.getmEtText().setHint("回复 "+comment.getUser().getNickName()+":");
                                        }
                                    }
                                }).show();
                            }

                        }
                    }else{
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            });
            holder.item_comment_Content.setText(comment.getText());

            // The creation time is shown relative to now through TimeUtils.
            holder.from_time.setText(TimeUtils.getBeforeTimeFromNow(arrayList.get(position).getCreateTime()));

            final List<ImageContainer> imageContainers = comment.getImage();

            // The grid is hidden for a null or empty image list so a recycled row does not keep
            // another comment's images.
            if(imageContainers!=null) {
                if(imageContainers.size()>0){
                    holder.gridView.setVisibility(View.VISIBLE);
                    holder.gridView.setAdapter(new GridAdapter(getActivity(),imageContainers));
                    holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent intent;
                            String url = imageContainers.get(i).getLarge().getUrl();
                            // URLs ending in "gif" open the animated viewer; other images open the
                            // photo viewer, each with the URL as a Uri.
                            if (url.endsWith("gif")) {
                                intent = new Intent(getActivity(), GifPhotoActivity.class);
                            } else {
                                intent = new Intent(getActivity(), PhotoActivity.class);
                            }
                            intent.putExtra("photo", Uri.parse(url));
                            startActivity(intent);
                        }
                    });
                }else{
                    holder.gridView.setVisibility(View.GONE);
                }
            }else{
                holder.gridView.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Child views of one comment row, stored as the row's tag.
     */
    static class  ViewCommentHolder{
        TextView tv_zan_num;
        TextView from_time;
        TextView from_place;
        WarpGridView gridView;
        TextView item_comment_Content;
        TextView info_tv_name;
        CircleImageView portrait;
    }

    /**
     * 删除评论
     */
    private void doDeleteComment() {
        // Deletes the comment in commentId, which the caller must set first. On a 200 reply it
        // reloads the first page and then clears commentId; on failure commentId is kept.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("commentId", commentId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpMethod.DELETE, Config.SCHOOL_VIEw_DELETE_COMMENT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                String result = stringResponseInfo.result;
                Log.d("result", result);
                JSONObject jo;
                try {
                    jo = new JSONObject(result);
                    if(jo.optInt("code")==200){
                        refreshComment();
                        showCustomToast("删除成功");
                        commentId = "";
                    }else{
                        showCustomToast(jo.optInt("code")+" "+ jo.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("操作失败，请稍后重试");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
    }

    /**
     * 点赞或取消点赞校景评论
     */
    private void doCommentLike(final boolean islike, final int postion) {
        // Adds or removes the current user's like on the comment in commentId. On a 200 reply it
        // edits the comment at postion in place, e.g. 4 likes with isLiked 0 become 5 with isLiked
        // 1, and notifies the adapter.
        showProcess();
        HttpMethod method = null;
        String url = "";
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(100);
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("commentId", commentId);
        if(islike){
            method = HttpMethod.POST;
            url = Config.SCHOOL_VIEw_COMMENT_LIKE;
        }else{
            method = HttpMethod.DELETE;
            url = Config.SCHOOL_VIEw_COMMENT_LIKE_DELETE;
        }
        http.send(method,
                url,
                requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.d("Info", "campusview comment do like***" + islike + responseInfo.result);
                        JSONObject jb;
                        try {
                            jb = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(jb.optInt("code")));
                            if(jb.optInt("code")==200){
                                // postion is the row index at tap time, so the list must still
                                // hold that comment at that index when the reply arrives.
                                CampusViewComment comment = arrayList.get(postion);
                                int lastLikeCount = comment.getLikeCount();
                                if (islike) {
                                    comment.setIsLiked(1);
                                    arrayList.set(postion, comment);
                                    lastLikeCount += 1;
                                } else {
                                    lastLikeCount -= 1;
                                    comment.setIsLiked(0);
                                }
                                comment.setLikeCount(lastLikeCount);
                                arrayList.set(postion,comment);
                                commentAdapter.notifyDataSetChanged();
                            }else{
                                showCustomToast(jb.optInt("code")+" "+ jb.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the two ButterKnife fields when the view is torn down.
        ButterKnife.unbind(this);
    }

    /**
     * Finishes the host activity, the same effect as the back button's listener.
     */
    public void back(View view){
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is handled as a media picker result: the selected items are passed to
        // commentView; an empty or missing selection is only logged.
        if (requestCode == 100){
            if (resultCode == getActivity().RESULT_OK){
                List mediaItems = MediaPickerActivity.getMediaItemSelected(data);
                if(mediaItems!=null&&mediaItems.size()>0 ){
                    commentView.setMediaItems(mediaItems, getActivity());
                }else{
                    Log.e("MediaChooseResult", "Error to get media, NULL");
                }
            }
        }

        // Every result, including request 100, is also forwarded to QShare.
        super.onActivityResult(requestCode, resultCode, data);
        QShare.onResult(getActivity(),requestCode, resultCode, data);
    }

    /**
     * Called by commentView after a comment is posted, since this fragment is registered as its
     * listener in findMessageById; it reloads the first comment page.
     */
    @Override
    public void onSuccess() {
        ToastUtil.showL(getActivity(), "评论成功");
        refreshComment();
    }


    /**
     * Child views of one grid cell in ImageAdapter.
     */
    static class  ViewHolder{
        ImageView imageView;
        ProgressBar progressBar;
    }

    /**
     * Grid adapter for posts with three or more images; each cell loads the large image URL and
     * shows a progress bar while loading.
     */
    public class ImageAdapter extends BaseAdapter {
        private ImageContainer[] image;

        private LayoutInflater inflater = LayoutInflater.from(getActivity());

        ImageAdapter(ImageContainer[] intArray) {
            image = intArray;
        }

        @Override
        public int getCount() {
            return image.length;
        }

        @Override
        public Object getItem(int position) {
            return image[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final ViewHolder holder;
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.item_grid_image, parent, false);
                holder = new ViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The progress bar resets and shows when loading starts and hides on both failure and
            // completion.
            ImageLoader.getInstance().displayImage(image[position].getLarge().getUrl(),holder.imageView
                    , App.getImageLoaderDisplayOpition(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            holder.progressBar.setProgress(0);
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            // Percent done in float math, rounded: 300 of 1200 gives 25.
                            holder.progressBar.setProgress(Math.round(100.0f * current / total));
                        }
                    });
            return view;
        }
    }

}
