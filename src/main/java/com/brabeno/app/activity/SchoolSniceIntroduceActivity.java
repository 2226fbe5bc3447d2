/*
 * Shows a pull-to-refresh list of campus tour posts and lets the user like, step on, comment on,
 * share, report, edit or delete each one. The list is loaded either by location in pages or as a
 * single tour by id. campusTours backs the adapter, and isLikes, isSteps and commentsIsLike keep
 * per-row and per-comment flag maps that click handlers read and network callbacks update. Most
 * successful actions call getSchoolGuideDetailById to swap in fresh server data for one tour;
 * whole reloads rebuild all three flag lists from campusTours. A broadcast receiver is registered
 * in onCreate and unregistered in onDestroy, and it reloads a tour whenever another screen
 * announces an update.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.Audio;
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.model.CampusTourComment;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.PlayerTool;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.ExpandTextView;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * Handles title bar clicks through View.OnClickListener and the swipe list's pull-refresh and
 * load-more gestures through IXListViewListener; rows are drawn by the inner SchoolSniceAdapter
 * from campusTours.
 */
public class SchoolSniceIntroduceActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {

    private XSwipeMenuListView listView;
    /**
     * Rows in server order. New pages are appended at the end and single-tour fetches replace a
     * row at its own index, so a row keeps its position until the next full reload. The flag lists
     * below are kept in the same order.
     */
    private List<CampusTour> campusTours = new ArrayList<>();
    private SchoolSniceAdapter adapter = new SchoolSniceAdapter();
    /**
     * One single-entry map per row, keyed by that row's tour id and holding whether the current
     * user liked it, so isLikes.get(i) belongs to campusTours.get(i). The like and step handlers
     * reach it through the position stored in the button tag; callbacks set it on success and
     * restore it on failure.
     */
    private List<Map<String, Boolean>> isLikes = new ArrayList<>();
    /**
     * Same layout and index rule as isLikes, but for the step (dislike) state; it is read by the
     * same handlers and rebuilt at the same times.
     */
    private List<Map<String, Boolean>> isSteps = new ArrayList<>();
    /**
     * Coordinates from the launching intent, 0 when absent. Both non-zero selects the paged
     * location list; a 0 on either axis makes onCreate and onRefresh fall back to the single tour
     * named by id. Both values are also passed on to the add screen.
     */
    double longitude;
    double latitude;
    private Context mContext;
    /**
     * Tour id from the intent, normalized to an empty string when missing so the empty-string
     * checks need no null test.
     */
    private String id;
    int wh = 0; //点赞头像  圆形头像 像素
    int marginRight = 0; //点赞头像  圆形头像之间的间距
    /**
     * Set just before a refresh request so the response callback knows to stop the pull-refresh
     * header; each callback path clears it again.
     */
    private boolean isRefresh = false;
    /**
     * Counterpart of isRefresh for the load-more footer, set in onLoadMore and cleared by the load
     * callback.
     */
    private boolean isLoadMore = false;
    /**
     * Flat across all rows rather than indexed by row: the comment like handler scans it for the
     * map whose key equals the comment id, and the first matching map wins.
     */
    private List<Map<String, Boolean>> commentsIsLike = new ArrayList<>(); //评论列表的每条评论的点赞情况
    private TextView tvShield;
    /**
     * Mode string from the "admin" extra, never null after onCreate. The value "shield" turns the
     * report button into an unshield action and offers deletion of shielded posts; "admin" lets
     * the user delete any post.
     */
    private String admin;
    /**
     * Whether the user holds the campus tour delete permission, computed once in onCreate and
     * consulted on every row bind when deciding to show the delete button.
     */
    private boolean hasDeleteValidate;

    /**
     * Setup order matters: the receiver, the permission flag and the mode string are needed before
     * rows bind, and the views must exist before any load callback touches listView or the
     * adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_snice_introduce_layout);
        mContext = this;
        // Registered before any load starts and unregistered in onDestroy, so update broadcasts
        // reach this screen for its whole life.
        registerReceiver();
        hasDeleteValidate=judgePermission(ResourceId.PUBLISH_CAMPUSTOUR_DELETE);
        // Normalizing to an empty string lets the adapter call admin.equals without a null check.
        admin = getIntent().getStringExtra("admin") == null ? "" : getIntent().getStringExtra("admin");
        initTitle();
        // initViews assigns listView and attaches the adapter, both of which the load callbacks
        // below use.
        initViews();
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        id = getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id");
        // Location mode wins when both coordinates are non-zero and loads the first page with an
        // empty cursor. Otherwise a non-empty id fetches that one tour with isHasId true, which
        // inserts it into the empty list at index 0, builds the flag lists and reattaches the
        // adapter. With neither, the list stays empty until the user pulls to refresh.
        if (longitude != 0 && latitude != 0) {
            getCampusToursByLocation(longitude, latitude, "");
        } else if (!"".equals(id)) {
            getSchoolGuideDetailById(id, true);
        }
    }

    /**
     * Configures the shared title bar: a back button, a hidden left label, a white 18sp title and
     * a right button showing the add icon. All three clickable views route to onClick, which acts
     * only on the back and right buttons.
     */
    private void initTitle() {
        ImageButton leftBtn = (ImageButton) findViewById(R.id.backButton);
        TextView tvLeft = (TextView) findViewById(R.id.title_lefttext);
        TextView tvTitle = (TextView) findViewById(R.id.titleTxt);
        ImageButton rightBtn = (ImageButton) findViewById(R.id.right_button);
        rightBtn.setBackgroundResource(R.drawable.add_school_snice_btn);
        leftBtn.setVisibility(View.VISIBLE);
        tvLeft.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setText("景点介绍");
        rightBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    private void initViews() {
        // The shield banner is in the layout for every mode but becomes visible only when the
        // screen was opened in shield mode.
        tvShield = (TextView) findViewById(R.id.tv_shield);
        if(admin!=null && admin.equals("shield")) {
            tvShield.setVisibility(View.VISIBLE);
        }
        // Converts 50dp to pixels; applyDimension multiplies by display density, so density 2.0
        // gives 100.0 and the int cast keeps 100. This is the width and height of each liker
        // avatar built in getView and giveSchoolGuideLike.
        wh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        // 10dp as pixels, e.g. 20 at density 2.0, used as the right margin between liker avatars.
        marginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        listView = (XSwipeMenuListView) findViewById(R.id.school_snice_introduce_listView);
        // Enabling both gestures is what makes the list call onRefresh and onLoadMore on this
        // activity.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // Divider height is given in pixels, so it does not scale with density.
        listView.setDividerHeight(5);
        listView.setAdapter(adapter);
    }

    /**
     * Back closes the screen and the right button starts the add flow; the left label is
     * registered as a listener but has no case here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.right_button: //添加导游
                // Guests are sent to login. Logged-in users go through the module check for id 4:
                // only an enable value of exactly 1 opens the add screen, prefilled with an empty
                // name, the current coordinates and the user's college id and name. A null or any
                // other value shows the returned result in a dialog instead.
                if (!checkUserState()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    PostAuthResult authResult = CollegeParamsConfigActivity.checkModuleAuthByCid(4);
                    if(authResult.getEnable() !=null && authResult.getEnable() ==1){
                        Intent intent = new Intent(this, AddSchoolSniceActivity.class);
                        intent.putExtra("name","");
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
                        intent.putExtra("collegeName", AppConstants.USERINFO.getCollege().getXxmc());
                        startActivity(intent);
                    }else{
                        PublishMenuActivity.showAuthResultDialog(this,authResult);
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // All four lists are cleared together, so the flag lists stay aligned with campusTours
        // when the first page is appended again. The adapter is notified at once, so the list
        // never binds rows that are gone.
        campusTours.clear();
        isLikes.clear();
        isSteps.clear();
        commentsIsLike.clear();
        adapter.notifyDataSetChanged();
        // In id mode the header is stopped at once because getSchoolGuideDetailById never touches
        // it. The list was just cleared, so the fetched tour is inserted at index 0, and isHasId
        // true rebuilds the flag lists and reattaches the adapter.
        if ((longitude == 0 || latitude == 0) && !"".equals(id)) {
            listView.stopRefresh();
            getSchoolGuideDetailById(id, true);
            return;
        }
        // Set before the request so the location callback stops the refresh header; the first page
        // uses an empty cursor.
        isRefresh = true;
        getCampusToursByLocation(longitude, latitude, "");
    }

    @Override
    public void onLoadMore() {
        // Paging is cursor based: the id of the last row is sent as the id parameter and the
        // returned rows are appended. With no rows there is no cursor, so no request is made.
        if (campusTours.size() > 0) {
            String lastId = campusTours.get(campusTours.size() - 1).getId();
            isLoadMore = true;
            getCampusToursByLocation(longitude, latitude, lastId);
        }
    }

    /**
     * Guests are sent to login. Otherwise the share sheet opens for the bean; only a reported
     * success awards share points for the shared tour id, while errors and cancels just show a
     * toast. Share results coming back through onActivityResult are forwarded to QShare there.
     */
    private void shareContent(final ShareContentBean shareContentBean){
        if(!checkUserState()){
            startActivity(new Intent(this, LoginActivity.class));
        }else {
            QShare share = new QShare(this);
            share.showShare(shareContentBean, new QShareListener() {
                @Override
                public void onShareSucess() {
                    ToastUtil.showS(SchoolSniceIntroduceActivity.this, "分享成功");
                    upSharePoint(shareContentBean.shareId);
                }

                @Override
                public void onShareError() {
                    ToastUtil.showS(SchoolSniceIntroduceActivity.this, "分享失败");
                }

                @Override
                public void onShareCancle() {
                    ToastUtil.showS(SchoolSniceIntroduceActivity.this, "分享取消");

                }
            });
        }

    }

    // 更新分享积分
    private void upSharePoint(final String id){
        // Awards share points by POSTing the tour id to the share endpoint with an empty source;
        // guests return without a request.
        if(!checkUserState()){
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id",id);
        params.addQueryStringParameter("source", "");
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST,Config.SOCIAL_BASE_URL + "/social/compustours/"+id+"/share", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result =  responseInfo.result;
                try{
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    // Only code 200 counts. The tour is then refetched with isHasId false, which
                    // swaps the row's object and its new share count without rebuilding flags or
                    // notifying the adapter, so the count shows when the row is next bound. Parse
                    // errors and network failures are dropped silently.
                    if(code==200){//成功
                        getSchoolGuideDetailById(id,false);
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Adapter reading campusTours directly; a change to that list takes effect on screen only
     * after notifyDataSetChanged or setAdapter.
     */
    class SchoolSniceAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return campusTours.size();
        }

        @Override
        public Object getItem(int i) {
            return campusTours.get(i);
        }

        /**
         * The item id is simply the position, so ids do not survive row insertions or removals.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Binds one tour row: cover and image viewer, type, publisher, audio, report or unshield,
         * delete, edit, origin, time, description, like and step counters, liker avatars, share
         * and the comment panel. Click handlers capture this row's CampusTour and views, and read
         * flag state by the position tag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            View view;
            // A recycled view keeps whatever the previous row set. Any text, visibility or
            // listener set on only one side of a check below therefore keeps the earlier row's
            // value on the other side.
            if (convertView == null) {
                view = LayoutInflater.from(SchoolSniceIntroduceActivity.this).inflate(R.layout.school_snice_introduce_item_layout, null);
            } else {
                view = convertView;
            }
            final CampusTour campusTour = campusTours.get(position);
            // A fresh list is built on each bind and captured by the viewer listener. The cover
            // uses the small image URL of the first picture, or an empty URL when there are no
            // pictures or the first has no small version.
            final List<ImageContainer> imageContainers = new ArrayList<>();
            ImageView coverImageView = (ImageView) view.findViewById(R.id.school_snice_cover_img);
            String imgUrl = "";
            if (campusTour.getImage() != null && campusTour.getImage().size() > 0) {
                imageContainers.addAll(campusTour.getImage());
                if (imageContainers.get(0).getSmall() != null)
                    imgUrl = imageContainers.get(0).getSmall().getUrl();
            }
            ImageLoader.getInstance().displayImage(imgUrl, coverImageView, App.getImageLoaderDisplayOpition());
            ImageView allImageButton = (ImageView) view.findViewById(R.id.school_snice_more_btn);
            allImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The viewer opens only when the tour has pictures, receiving the whole list
                    // and this row's position.
                    if (imageContainers.size() > 0) {
                        Intent intent = new Intent(context, DynamicListImageActivity.class);
                        intent.putExtra("ImageConstants", 2);
                        intent.putExtra("positionInner", position);
                        intent.putExtra("images", (Serializable) imageContainers);
                        startActivity(intent);
                    }
                }
            });
            TextView imgCountText = (TextView) view.findViewById(R.id.image_count_tv);
            // The counter shows the picture total with an x prefix, e.g. 3 pictures give x3 and
            // none gives x0.
            imgCountText.setText("x" + imageContainers.size());
            ImageView typeIconImage = (ImageView) view.findViewById(R.id.type_icon);
            TextView typeNameTxt = (TextView) view.findViewById(R.id.type_name);
            String typeIcon = campusTour.getTypeIcon();
            // Without a type icon, a preinstalled default is loaded from the media base URL with
            // any ":8080" removed and the fixed campus map type path appended.
            if (!TextUtils.isEmpty(typeIcon)) {
                ImageLoader.getInstance().displayImage(typeIcon, typeIconImage, App.getImageLoaderDisplayOpition());
            } else {
                String shareUrl = Config.MEDIA_BASE_URL.replace(":8080", "");
                String TypeIconUrl = shareUrl + "/preinstalled/campusmaptype/01.png";
                ImageLoader.getInstance().displayImage(TypeIconUrl, typeIconImage, App.getImageLoaderDisplayOpition());
            }
            String typeName = campusTour.getTypeName();
            // An empty type name falls back to the label for scenery.
            if (!TextUtils.isEmpty(typeName)) {
                typeNameTxt.setText(typeName);
            } else {
                typeNameTxt.setText("景色");
            }
            CircleImageView profileImageView = (CircleImageView) view.findViewById(R.id.profile_image);
            TextView publisherText = (TextView) view.findViewById(R.id.publisher_text);
            TextView nameText = (TextView) view.findViewById(R.id.school_snice_name);
            String profileUrl = campusTour.getSmallPortrait();
            // A null portrait shows the bundled default through Universal Image Loader's drawable
            // scheme; an empty but non-null URL is still handed to the loader.
            if (profileUrl != null) {
                ImageLoader.getInstance().displayImage(profileUrl, profileImageView, App.getImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, profileImageView);
            }
            publisherText.setText(campusTour.getNickName());
            nameText.setText(campusTour.getName());
            final TextView timeText = (TextView) view.findViewById(R.id.duration_tv);
            ImageButton playOrStopImgBt = (ImageButton) view.findViewById(R.id.play_audio_button);
            // The play button shows only when the voice array exists, is non-empty and has a
            // non-null first clip. A duration of 0 or more is shown with a trailing apostrophe,
            // e.g. 45 gives 45', and the same text is stored as the label's tag; a negative
            // duration leaves the label untouched.
            if(campusTour.getVoice() != null) {
                final Audio[] audio = campusTour.getVoice();
                if (audio.length > 0 && audio[0] != null) {
                    int seconds = audio[0].getSeconds();
                    if (seconds >= 0) {
                        timeText.setText(seconds + "'");
                        timeText.setTag(seconds + "'");
                    }
                    playOrStopImgBt.setVisibility(View.VISIBLE);
                    playOrStopImgBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // PlayerTool is one shared player for all rows. Tapping the clip
                            // already playing pauses it, and tapping it while paused reattaches
                            // this row's label for progress and resumes. Any other case starts
                            // this clip, asking for confirmation first when not on Wi-Fi.
                            if (PlayerTool.getInatance().isPlaying() && PlayerTool.getInatance().getAddress().equals(audio[0].getUrl())) {
                                PlayerTool.getInatance().pause();
                            } else if (PlayerTool.getInatance().isPause() && PlayerTool.getInatance().getAddress().equals(audio[0].getUrl())) {
                                PlayerTool.getInatance().setProgressText(timeText);
                                PlayerTool.getInatance().continuePlay();
                            } else if(!isWifi()){
                                AlertView alertView = new AlertView("提示", "当前为移动网络，确认播放？", "取消", new String[]{"确定"}, null, SchoolSniceIntroduceActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        // Only position 0, the single confirm entry in the button
                                        // array, starts playback; the progress label is attached
                                        // before Play so the player updates this row.
                                        if(position == 0){
                                            PlayerTool.getInatance().setProgressText(timeText);
                                            PlayerTool.getInatance().Play(audio[0].getUrl());
                                        }
                                    }
                                });
                                alertView.show();
                            } else {
                                PlayerTool.getInatance().setProgressText(timeText);
                                PlayerTool.getInatance().Play(audio[0].getUrl());
                            }
                        }
                    });
                } else {
                    playOrStopImgBt.setVisibility(View.GONE);
                }
            } else {
                playOrStopImgBt.setVisibility(View.GONE);
            }

            TextView complain = (TextView) view.findViewById(R.id.btn_report);
            // In shield mode the report button becomes the unshield action and opens a
            // confirmation built by CustomDialog, whose okButton and dialog this code then uses.
            if (admin != null && admin.equals("shield")) {
                complain.setText("撤销屏蔽");
                complain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomDialog(context, "提示", "是否撤销屏蔽？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // The unshield call returns its outcome directly with module 4; on
                                // success the whole screen closes instead of one row being
                                // refreshed.
                                boolean isSuccess = ComplainMgrActivity.doCancelShieldContent(4, campusTour.getId(), null);
                                if (isSuccess) {
                                    showCustomToast("撤销屏蔽成功");
                                    finish();
                                }else{
                                    showCustomToast("撤销屏蔽失败");
                                }
                            }
                        });
                    }
                });
            } else {
                // Outside shield mode, guests and the tour's own poster see the report button as
                // INVISIBLE, which keeps its space in the layout. Everyone else gets a report
                // action.
                final User user = campusTour.getUser();
                if (checkUserState()) {
                    if (user != null && (AppConstants.USERINFO.getId().equals(user.getId()))) {
                        complain.setVisibility(View.INVISIBLE);
                    } else {
                        complain.setVisibility(View.VISIBLE);
                        complain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Login is checked again at tap time because the user's state can
                                // change after the row was bound; the report screen gets report
                                // type 2, the tour id and module 4.
                                if (checkUserState()) {
                                    Intent intent = new Intent(context, ComplainActivity.class);
                                    intent.putExtra("reporttype", 2);
                                    intent.putExtra("reportid", campusTour.getId());
                                    intent.putExtra("module", 4);
                                    startActivity(intent);
                                } else {
                                    startActivity(new Intent(context, LoginActivity.class));
                                }
                            }
                        });
                    }
                } else {
                    complain.setVisibility(View.INVISIBLE);
                }
            }

            ImageButton deleteButton = (ImageButton) view.findViewById(R.id.delete_button);
            // Delete is offered only to logged-in users viewing a tour with a known poster: to the
            // poster, in admin mode, or with the delete permission. Otherwise shield mode offers
            // deletion of the shielded post, and every other case hides the button.
            final User user = campusTour.getUser();
            if (user != null && checkUserState()) {
                if (AppConstants.USERINFO.getId().equals(user.getId()) || admin.equals("admin") || hasDeleteValidate) {
                    deleteButton.setVisibility(View.VISIBLE);
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomDialog(context, "提示", "是否执行删除？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Deletion runs asynchronously; the dialog is dismissed right
                                    // away and the row disappears only when the server confirms.
                                    deleteCampusTourById(campusTour.getId());
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                } else {
                    if (admin != null && admin.equals("shield")) {
                        deleteButton.setVisibility(View.VISIBLE);
                        deleteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CustomDialog(context, "提示", "是否删除此帖？", 0);
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        // Shielded-post deletion returns its outcome directly with
                                        // module 4 and closes the screen on success.
                                        boolean deleteSuccess =  ComplainMgrActivity.doDeleteShieldContent(4, campusTour.getId(), null);
                                        if(deleteSuccess){
                                            showCustomToast("删除成功");
                                            finish();
                                        }else{
                                            showCustomToast("删除失败");
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        deleteButton.setVisibility(View.GONE);
                    }
                }
            } else {
                deleteButton.setVisibility(View.GONE);
            }
            TextView editText = (TextView) view.findViewById(R.id.edit_tv);
            // Editing is offered only to the poster, who gets the edit screen with this CampusTour
            // as the guide extra.
            if (user != null && checkUserState()) {
                if (AppConstants.USERINFO.getId().equals(user.getId())) {
                    editText.setVisibility(View.VISIBLE);
                    editText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, EditSchoolSniceActivity.class);
                            intent.putExtra("guide",campusTour);
                            startActivity(intent);
                        }
                    });
                } else {
                    editText.setVisibility(View.GONE);
                }
            } else {
                editText.setVisibility(View.GONE);
            }
            TextView cometext = (TextView) view.findViewById(R.id.come_from_text);
            // The origin label is set only when the tour has a college object, but the name shown
            // is looked up by collegeId.
            if (campusTour.getCollege() != null) {
                cometext.setText("来自【" + SelectCollegeActivity.getCollegeNameById(mContext, campusTour.getCollegeId()) + "】");
            }
            TextView timeTxt = (TextView) view.findViewById(R.id.publish_time);
            // Publish time is shown relative to now; with no create time the label keeps its
            // previous text.
            if (campusTour.getCreateTime() != null) {
                timeTxt.setText(TimeUtils.getBeforeTimeFromNow(campusTour.getCreateTime()));

            }
            ExpandTextView introduceTxt = (ExpandTextView) view.findViewById(R.id.scnice_introduce_text);
            if (campusTour.getDescription() != null) {
                introduceTxt.setText(campusTour.getDescription());
            }
            final LinearLayout zanPersonLayout = (LinearLayout) view.findViewById(R.id.zan_person_list_view);
            final ImageButton zanButton = (ImageButton) view.findViewById(R.id.zan_button);
            final TextView zanNumText = (TextView) view.findViewById(R.id.zan_num_text);
            final ImageButton caiButton = (ImageButton) view.findViewById(R.id.cai_button);
            final TextView caiNumText = (TextView) view.findViewById(R.id.cai_num_text);
            // Both buttons carry the row position so their handlers can index isLikes and isSteps.
            zanButton.setTag(position);
            caiButton.setTag(position);
            // The button backgrounds follow the server flags; a value other than 0 or 1 leaves the
            // background as it was.
            if (campusTour.getIsLiked() == 0) {
                zanButton.setBackgroundResource(R.drawable.zan_selector);
            } else if (campusTour.getIsLiked() == 1) {
                zanButton.setBackgroundResource(R.drawable.zan_select);
            }
            if (campusTour.getIsStepped() == 0) {
                caiButton.setBackgroundResource(R.drawable.cai_selector);
            } else if (campusTour.getIsStepped() == 1) {
                caiButton.setBackgroundResource(R.drawable.cai_select);
            }
            zanNumText.setText(campusTour.getLikeCount() + "");
            caiNumText.setText(campusTour.getStepCount() + "");
            List<User> likeUsers = campusTour.getLikeUsers();
            // Clearing first keeps recycled rows from piling up avatars. Each avatar is tagged
            // with the liker's user id so cancelSchoolGuideLike can find and remove the current
            // user's own avatar.
            zanPersonLayout.removeAllViews();
            if (likeUsers != null && likeUsers.size() > 0) {
                for (int i = 0; i < likeUsers.size(); i++) {
                    CircleImageView zanPersonImageView = new CircleImageView(SchoolSniceIntroduceActivity.this);
                    zanPersonImageView.setTag(likeUsers.get(i).getId());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wh, wh);
                    // Top and bottom margins are a fixed 10 pixels, the right margin is the
                    // density-scaled gap.
                    layoutParams.setMargins(0, 10, marginRight, 10);
                    zanPersonImageView.setLayoutParams(layoutParams);
                    ImageLoader.getInstance().displayImage(likeUsers.get(i).getSmallPortrait(), zanPersonImageView, App.getImageLoaderDisplayOpition());
                    zanPersonLayout.addView(zanPersonImageView,i);
                }
            }
            // Fast repeat taps are ignored, and the button is disabled until a callback re-enables
            // it.
            zanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    zanButton.setEnabled(false);
                    String pos = zanButton.getTag().toString();
                    // The map at this position must hold this tour's id, or unboxing the null
                    // result throws. Not liked but stepped: the step is cancelled first with
                    // isAddZan true, which then likes. Not liked and not stepped: like directly.
                    // Already liked: the like is cancelled with no follow-up step.
                    boolean isLike = isLikes.get(Integer.parseInt(pos)).get(campusTour.getId());
                    boolean isCai = isSteps.get(Integer.parseInt(pos)).get(campusTour.getId());
                    if (!isLike) {
                        if (isCai) { //先取消 点踩， 再点赞
                            cancelSchoolGuideStep(campusTour, caiButton, caiNumText, zanButton, zanNumText, zanPersonLayout, true, pos);
                        } else { // 直接 点赞  没有 点踩情况
                            giveSchoolGuideLike(campusTour, zanButton, zanNumText, zanPersonLayout, pos);
                        }
                    } else {
                        if (isLike) {
                            cancelSchoolGuideLike(campusTour, caiButton, caiNumText, zanButton, zanNumText, zanPersonLayout, false, pos);
                        }
                    }
                }
            });
            caiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirror of the like handler with the roles swapped. Not stepped but liked:
                    // cancel the like with isAddCai true, which then steps. Not stepped and not
                    // liked: step directly. Already stepped: cancel the step only.
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    caiButton.setEnabled(false);
                    String pos = caiButton.getTag().toString();
                    boolean isLike = isLikes.get(Integer.parseInt(pos)).get(campusTour.getId());
                    boolean isCai = isSteps.get(Integer.parseInt(pos)).get(campusTour.getId());
                    if (!isCai) {
                        if (isLike) { //先取消 点赞， 再点踩
                            cancelSchoolGuideLike(campusTour, caiButton, caiNumText, zanButton, zanNumText, zanPersonLayout, true, pos);
                        } else { // 直接 点踩  没有 点赞情况
                            giveSchoolGuideStep(campusTour, caiButton, caiNumText, pos);
                        }
                    } else {
                        if (isCai) {
                            cancelSchoolGuideStep(campusTour, caiButton, caiNumText, zanButton, zanNumText, zanPersonLayout, false, pos);
                        }
                    }
                }
            });
            ImageButton pinglunButton = (ImageButton) view.findViewById(R.id.pinglun_button);
            pinglunButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guests go to login; logged-in users open the full comment screen for this
                    // tour id.
                    if (!checkUserState()) {
                        startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        Intent intent = new Intent(SchoolSniceIntroduceActivity.this, SchoolSniceCommentsActivity.class);
                        intent.putExtra("campusTourId", campusTour.getId());
                        startActivity(intent);
                    }
                }
            });
            TextView pinglunNumText = (TextView) view.findViewById(R.id.pinglun_num_text);
            pinglunNumText.setText(campusTour.getCommentCount()+"");
            //分享
            LinearLayout moreBtn = (LinearLayout) view.findViewById(R.id.more_button);
            // The share label shows the tour's share count; tapping the share area builds a bean
            // carrying only the tour id and starts the share flow.
            TextView mTvShare = (TextView)view.findViewById(R.id.share_btn);
            mTvShare.setText(campusTour.getShareCount()+"");
            moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareContentBean shareContentBean = new ShareContentBean();
                    shareContentBean.shareId = (campusTour.getId());
                    shareContent(shareContentBean);
                }
            });
            final ImageButton zhanKaiPingLunButton = (ImageButton) view.findViewById(R.id.zhankai_shouqi_pinglun_button);
            zhanKaiPingLunButton.setTag(position);
            final TextView zhanKaiPingLunText = (TextView) view.findViewById(R.id.zhankai_shouqi_pinglun_text);
            zhanKaiPingLunText.setTag(position);
            final LinearLayout pingLunListView = (LinearLayout) view.findViewById(R.id.pinglun_listView);
            // Runs on every bind. showPingLun toggles against the panel's current visibility, so the
            // panel is reset to GONE first and then filled and opened here with this row's comments.
            pingLunListView.setVisibility(View.GONE);
            pingLunListView.removeAllViews();
            // With the panel just set to GONE, this call takes the open branch, so every bind ends
            // with the row's comments shown and the collapse label set.
            showPingLun(zhanKaiPingLunButton, zhanKaiPingLunText, pingLunListView, campusTours.get(position).getComments());
            // The comment list is read fresh from campusTours by the position tag, so a tour
            // swapped in by getSchoolGuideDetailById shows its new comments the next time the
            // panel opens.
            zhanKaiPingLunButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pos = zhanKaiPingLunButton.getTag().toString();
                    List<CampusTourComment> campusTourComments = campusTours.get(Integer.parseInt(pos)).getComments();
                    showPingLun(zhanKaiPingLunButton, zhanKaiPingLunText, pingLunListView, campusTourComments);

                }
            });
            zhanKaiPingLunText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label reads the button's tag, so tapping either the label or the icon
                    // toggles the same panel with the same list.
                    String pos = zhanKaiPingLunButton.getTag().toString();
                    List<CampusTourComment> campusTourComments = campusTours.get(Integer.parseInt(pos)).getComments();
                    showPingLun(zhanKaiPingLunButton, zhanKaiPingLunText, pingLunListView, campusTourComments);
                }
            });
            return view;
        }

        /**
         * Toggles on the panel's current visibility. Opening inflates the comment rows and sets
         * the collapse icon and text; closing removes the rows and restores the expand icon and
         * text, so each reopen rebuilds from the list passed in. An INVISIBLE panel matches
         * neither branch.
         */
        private void showPingLun(ImageButton imgBtn, TextView txt, LinearLayout pingLunListViewLayout, List<CampusTourComment> comments) {
            if (pingLunListViewLayout.getVisibility() == View.GONE) {
                //设置评论的adapter
                setPingLunAdapter(pingLunListViewLayout, comments);
                pingLunListViewLayout.setVisibility(View.VISIBLE);
                imgBtn.setBackgroundResource(R.drawable.shouqi_pinglun);
                txt.setText("收起评论");
            } else if (pingLunListViewLayout.getVisibility() == View.VISIBLE) {
                pingLunListViewLayout.setVisibility(View.GONE);
                pingLunListViewLayout.removeAllViews();
                imgBtn.setBackgroundResource(R.drawable.zhankai_pinglun);
                txt.setText("展开评论");
            }
        }

    }

    /**
     * Inflates one view per comment and appends it to the given layout without clearing it first,
     * so callers clear the layout beforehand. The comment list must be non-null.
     */
    private void setPingLunAdapter(LinearLayout pingLunListViewLayout, List<CampusTourComment> comments) {
        for (int i = 0; i < comments.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.school_scnice_pinglun_list_iten_layout, null);

            CircleImageView profileImage = (CircleImageView) view.findViewById(R.id.pinglun_profile_image);
            TextView nickName = (TextView) view.findViewById(R.id.pinglun_nickname);
            final ImageButton pingLunZanButton = (ImageButton) view.findViewById(R.id.pinglun_zan_button);
            // The like button carries the comment id, which its handler matches against the keys
            // in commentsIsLike.
            pingLunZanButton.setTag(comments.get(i).getId());
            final TextView pingLunZanNumText = (TextView) view.findViewById(R.id.pinglun_zan_num);
            TextView comeFromText = (TextView) view.findViewById(R.id.come_from_text);
            TextView timeText = (TextView) view.findViewById(R.id.pinglun_time);
            TextView contentText = (TextView) view.findViewById(R.id.pinglun_content);
            final CampusTourComment comment = comments.get(i);
            // Background follows the server flag; values other than 0 or 1 leave the layout's
            // default.
            if (comment.getIsLiked() == 0) {
                pingLunZanButton.setBackgroundResource(R.drawable.zan_selector);
            } else if (comment.getIsLiked() == 1) {
                pingLunZanButton.setBackgroundResource(R.drawable.zan_select);
            }
            String headUrl = comment.getSmallPortrait();
            if (headUrl != null) {
                ImageLoader.getInstance().displayImage(headUrl, profileImage, App.getPortraitImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, profileImage);
            }
            // Tapping a commenter's portrait opens that user's profile, or the login screen for
            // guests.
            profileImage.setOnClickListener(new View.OnClickListener() {//点击用户头像跳转到用户信息界面
                @Override
                public void onClick(View v) {
                    if (!checkUserState()) {
                        startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        Intent intent = new Intent(SchoolSniceIntroduceActivity.this, UserInfoActivity.class);
                        intent.putExtra("userId", comment.getUserId());
                        startActivity(intent);
                    }
                }
            });
            // A reply shows the replied-to user's name, a grey bold reply marker and the
            // commenter's name, rendered through Html.fromHtml; a plain comment shows only the
            // commenter's name.
            if (comment.getReplyUser() != null) {
                nickName.setText(Html.fromHtml(comment.getReplyUser().getNickName()
                        + "<font color='#999999'><b> 回复 </b></font>" + comment.getNickName()));
            } else {
                nickName.setText(comment.getNickName());
            }
            pingLunZanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pos = pingLunZanButton.getTag().toString();
                    // Scans every flag map for the first key equal to this comment's id and
                    // toggles the like through the server. The labeled break ends both loops at
                    // the first match; a comment id absent from the list makes the tap do nothing.
                    loop1:
                    for (int p = 0; p < commentsIsLike.size(); p++) {
                        Map<String, Boolean> map = commentsIsLike.get(p);
                        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                            String id = entry.getKey().toString();
                            boolean isLike = Boolean.parseBoolean(entry.getValue().toString());
                            if (id.equals(pos)) {
                                if (!isLike) {
                                    giveSchoolGuideCommentLike(comment, pingLunZanButton, pingLunZanNumText);
                                } else {
                                    if (isLike) {
                                        cancelSchoolGuideCommentLike(comment, pingLunZanButton, pingLunZanNumText);
                                    }
                                }
                                break loop1;
                            }
                        }
                    }
                }
            });
            pingLunZanNumText.setText(comment.getLikeCount() + "");
            // The origin line prefixes the college name looked up from the comment's college id.
            comeFromText.setText("来自" + SelectCollegeActivity.getCollegeNameById(mContext,comment.getCollegeId()));
            // Time is shown relative to now, as in the tour row.
            timeText.setText(TimeUtils.getBeforeTimeFromNow(comment.getCreateTime()));
            contentText.setText(comment.getText());
            final WarpGridView gridView = (WarpGridView) view.findViewById(R.id.img_grid);
            final List<ImageContainer> imageContainers = comment.getImage();
            // The picture grid shows only when the comment has pictures. A null list leaves the
            // grid as the inflated layout has it, and an empty list hides it.
            if (imageContainers != null) {
                if (imageContainers.size() > 0) {
                    gridView.setVisibility(View.VISIBLE);
                    gridView.setAdapter(new GridAdapter(mContext, imageContainers));
                    // 监听GridView点击事件
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Opens the large version of the tapped picture; a URL ending in gif
                            // uses the animated viewer, any other the still viewer, both receiving
                            // it as the photo Uri.
                            String len = imageContainers.get(position).getLarge().getUrl();
                            Intent intent;
                            if (len.endsWith("gif")) {
                                intent = new Intent(mContext, GifPhotoActivity.class);
                            } else {
                                intent = new Intent(mContext, PhotoActivity.class);
                            }
                            intent.putExtra("photo", Uri.parse(len));
                            startActivity(intent);
                        }
                    });
                } else {
                    gridView.setVisibility(View.GONE);
                }
            }
            pingLunListViewLayout.addView(view);
        }
    }

    /**
     * @param longitude 经度
     * @param latitude  纬度
     * @param id        上次刷新 最下面一条id
     */
    private void getCampusToursByLocation(double longitude, double latitude, String id) {
        // Loads one page of tours near the coordinates. An empty id asks for the first page;
        // otherwise the id is sent as the paging cursor. The request uses GET with caching turned
        // off, and the progress indicator shows until the callback.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("longitude", longitude + "");
        params.addQueryStringParameter("latitude", latitude + "");
        if (!"".equals(id)) {
            params.addQueryStringParameter("id", id);
        }
        LogForYJP.log(params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_SCHOOL_GUIDES_BY_LOCATION, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, Config.GET_SCHOOL_GUIDES_BY_LOCATION);
                LogForYJP.i(TAG, "getCampusToursByLocation-->onSuccess-->" + responseInfo.result);
                // Progress and both list spinners are stopped before parsing, so by the time the
                // catch block runs both flags are already false and only its progress call and
                // toast take effect.
                stopProcess();
                if (isRefresh) {
                    listView.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    listView.stopLoadMore();
                    isLoadMore = false;
                }
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("body")) {
                            JSONBuilder builder = JSONBuilder.getBuilder();
                            List<CampusTour> cts = builder.jsonToObjects(jsonObject.getString("body"), CampusTour.class);
                            // For each returned tour a like map and a step map are appended, plus
                            // one map per comment; each tour's comment list must be non-null.
                            // Example: with 10 rows loaded, a new tour A with isLiked 1 and
                            // isStepped 0 lands at index 10 with isLikes.get(10) = {A: true} and
                            // isSteps.get(10) = {A: false}.
                            if (cts.size() > 0) {
                                for (int i = 0; i < cts.size(); i++) {
                                    int isLiked = cts.get(i).getIsLiked();
                                    int isStep = cts.get(i).getIsStepped();
                                    List<CampusTourComment> comments = cts.get(i).getComments();
                                    if (isLiked == 0) {
                                        Map<String, Boolean> isL = new HashMap<>();
                                        isL.put(cts.get(i).getId(), false);
                                        isLikes.add(isL);
                                    } else if (isLiked == 1) {
                                        Map<String, Boolean> isL = new HashMap<>();
                                        isL.put(cts.get(i).getId(), true);
                                        isLikes.add(isL);
                                    }
                                    if (isStep == 0) {
                                        Map<String, Boolean> isS = new HashMap<>();
                                        isS.put(cts.get(i).getId(), false);
                                        isSteps.add(isS);
                                    } else if (isStep == 1) {
                                        Map<String, Boolean> isS = new HashMap<>();
                                        isS.put(cts.get(i).getId(), true);
                                        isSteps.add(isS);
                                    }
                                    for (int m = 0; m < comments.size(); m++) {
                                        int isLikeCom = comments.get(m).getIsLiked();
                                        if (isLikeCom == 0) {
                                            Map<String, Boolean> isL = new HashMap<>();
                                            isL.put(comments.get(m).getId(), false);
                                            commentsIsLike.add(isL);
                                        }
                                        if (isLikeCom == 1) {
                                            Map<String, Boolean> isL = new HashMap<>();
                                            isL.put(comments.get(m).getId(), true);
                                            commentsIsLike.add(isL);
                                        }
                                    }
                                }
                                // Tours are appended after their flags, so each tour and its flag
                                // maps share the same index when the adapter rebinds.
                                campusTours.addAll(cts);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page, a missing body and a non-200 code all end in the
                                // same no-data toast, and the list is left unchanged.
                                ToastUtil.showS(mContext,"没有数据哦，亲");
                            }
                        }else{
                            ToastUtil.showS(mContext,"没有数据哦，亲");
                        }
                    } else {
                        ToastUtil.showS(mContext,"没有数据哦，亲");
                    }
                } catch (Exception e) {
                    stopProcess();
                    if (isRefresh) {
                        listView.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        listView.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    ToastUtil.showS(mContext,"数据解析异常："+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG, "getCampusToursByLocation-->onFailure-->" + e + " " + s);
                stopProcess();
                if (isRefresh) {
                    listView.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    listView.stopLoadMore();
                    isLoadMore = false;
                }
                // Network failure stops the spinners and shows the error text; no data changes.
                ToastUtil.showS(mContext,"没有数据哦，亲："+s);
            }
        });
    }

    /**
     * 对校园导游进行点赞
     *
     * @param guide
     * @param zanBtn
     * @param zanNumText
     * @param zanPersonLayout
     * @param pos             当前点赞导游 在 集合中的位置
     */
    private void giveSchoolGuideLike(final CampusTour guide, final ImageButton zanBtn, final TextView zanNumText, final LinearLayout zanPersonLayout, final String pos) {
        // Guests are sent to login and the button is re-enabled so it is not left dead. Otherwise
        // POSTs a like for the tour with the user id and token.
        if (!checkUserState()) {
            startActivity(new Intent(context, LoginActivity.class));
            zanBtn.setEnabled(true);
            return;
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.GIVE_LIKE_FOR_SCHOOL_GUIDE + guide.getId() + "/like"
                , params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // On success the flag becomes true and the count label is
                                // increased from its own text, e.g. 7 becomes 8, so the label must
                                // hold an integer. The user's avatar is appended, tagged with the
                                // user id, and the tour is refetched without a flag rebuild.
                                isLikes.get(Integer.parseInt(pos)).put(guide.getId(), true);
                                zanBtn.setBackgroundResource(R.drawable.zan_select);
                                zanBtn.setEnabled(true);
                                String zanCount = zanNumText.getText().toString();
                                zanNumText.setText((Integer.valueOf(zanCount) + 1) + "");
                                CircleImageView zanPersonImageView = new CircleImageView(SchoolSniceIntroduceActivity.this);
                                zanPersonImageView.setTag(AppConstants.USERINFO.getId());
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wh, wh);
                                layoutParams.setMargins(0, 10, marginRight, 10);
                                zanPersonImageView.setLayoutParams(layoutParams);
                                ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(), zanPersonImageView, App.getImageLoaderDisplayOpition());
                                zanPersonLayout.addView(zanPersonImageView);
                                //更新数据
                                getSchoolGuideDetailById(guide.getId(), false);
                            } else {
                                // A non-200 code, a parse error or a network failure sets the flag
                                // back to false and re-enables the button, so the next tap tries
                                // the like again.
                                isLikes.get(Integer.parseInt(pos)).put(guide.getId(), false);
                                zanBtn.setEnabled(true);
                                ToastUtil.showS(mContext,"点赞失败："+jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            isLikes.get(Integer.parseInt(pos)).put(guide.getId(), false);
                            zanBtn.setEnabled(true);
                            ToastUtil.showS(mContext,"点赞失败：");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        isLikes.get(Integer.parseInt(pos)).put(guide.getId(), false);
                        zanBtn.setEnabled(true);
                        ToastUtil.showS(mContext,"点赞失败："+s);
                    }
                });
    }

    /**
     * 对校园导游取消点赞
     *
     * @param guide
     * @param caiBtn
     * @param caiNumText
     * @param zanBtn
     * @param zanNumText
     * @param zanPersonLayout
     * @param isAddCai        true 是否继续给 点踩， false  不继续给 点踩
     * @param pos             当前取消的是第几个点赞——防止集合对没对齐
     */
    private void cancelSchoolGuideLike(final CampusTour guide, final ImageButton caiBtn, final TextView caiNumText, final ImageButton zanBtn,
                                       final TextView zanNumText, final LinearLayout zanPersonLayout, final boolean isAddCai, final String pos) {
        // Cancels the current user's like on a tour. Both buttons are re-enabled on every exit of
        // this method because either the like or the step handler may have started it. isAddCai
        // chains a step after a successful cancel.
        if (!checkUserState()) {
            startActivity(new Intent(context, LoginActivity.class));
            zanBtn.setEnabled(true);
            caiBtn.setEnabled(true);
            return;
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CANCEL_LIKE_FOR_SCHOOL_GUIDE + guide.getId() + "/cancleLike"
                , params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                zanBtn.setBackgroundResource(R.drawable.zan_selector);
                                zanBtn.setEnabled(true);
                                caiBtn.setEnabled(true);
                                String zanCount = zanNumText.getText().toString();
                                // The count is derived from the label, e.g. 8 becomes 7. Then the
                                // first avatar whose tag equals the current user id is removed;
                                // avatars from getView and giveSchoolGuideLike both carry user-id
                                // tags.
                                zanNumText.setText((Integer.valueOf(zanCount) - 1) + "");
                                int count = zanPersonLayout.getChildCount();
                                for (int i = 0; i < count; i++) {
                                    if (zanPersonLayout.getChildAt(i).getTag().equals(AppConstants.USERINFO.getId())) {
                                        zanPersonLayout.removeViewAt(i);
                                        break;
                                    }
                                }
                                isLikes.get(Integer.parseInt(pos)).put(guide.getId(), false);
                                //取消成功后，更新导游数据
                                getSchoolGuideDetailById(guide.getId(), false);
                                // The step is sent only after the cancel succeeds, so switching
                                // from like to step is two requests in sequence, and the step
                                // reuses the same row position.
                                if (isAddCai) { //是否需要加点踩
                                    giveSchoolGuideStep(guide, caiBtn, caiNumText, pos);
                                }

                            } else {
                                // On failure the flag is restored to true because the server still
                                // holds the like.
                                isLikes.get(Integer.parseInt(pos)).put(guide.getId(), true);
                                zanBtn.setEnabled(true);
                                caiBtn.setEnabled(true);
                                ToastUtil.showS(mContext,"取消赞失败："+jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            isLikes.get(Integer.parseInt(pos)).put(guide.getId(), true);
                            zanBtn.setEnabled(true);
                            caiBtn.setEnabled(true);
                            ToastUtil.showS(mContext,"取消赞失败：");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        isLikes.get(Integer.parseInt(pos)).put(guide.getId(), true);
                        zanBtn.setEnabled(true);
                        caiBtn.setEnabled(true);
                        ToastUtil.showS(mContext,"取消赞失败："+s);
                    }
                });
    }


    /**
     * 对校园导游进行点踩
     *
     * @param guide
     * @param caiBtn
     * @param caiNumText
     * @param pos        当前点踩导游 在 集合中的位置
     */
    private void giveSchoolGuideStep(final CampusTour guide, final ImageButton caiBtn, final TextView caiNumText, final String pos) {
        // Steps on a tour. It has the same structure as giveSchoolGuideLike but shows no avatars;
        // success sets the step flag, the selected background and a count one higher than the
        // label's text.
        if (!checkUserState()) {
            startActivity(new Intent(context, LoginActivity.class));
            caiBtn.setEnabled(true);
            return;
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.GIVE_STEP_FOR_SCHOOL_GUIDE + guide.getId() + "/step"
                , params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                isSteps.get(Integer.parseInt(pos)).put(guide.getId(), true);
                                caiBtn.setBackgroundResource(R.drawable.cai_select);
                                caiBtn.setEnabled(true);
                                String caiCount = caiNumText.getText().toString();
                                caiNumText.setText((Integer.valueOf(caiCount) + 1) + "");
                                getSchoolGuideDetailById(guide.getId(), false);
                            } else {
                                // Any failure clears the step flag and re-enables only the step
                                // button, the only one this method receives.
                                isSteps.get(Integer.parseInt(pos)).put(guide.getId(), false);
                                caiBtn.setEnabled(true);
                                ToastUtil.showS(mContext,"点踩失败："+jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            isSteps.get(Integer.parseInt(pos)).put(guide.getId(), false);
                            caiBtn.setEnabled(true);
                            ToastUtil.showS(mContext,"点踩失败：");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        isSteps.get(Integer.parseInt(pos)).put(guide.getId(), false);
                        caiBtn.setEnabled(true);
                        ToastUtil.showS(mContext,"点踩失败："+s);
                    }
                });
    }

    /**
     * 对校园导游取消点踩
     *
     * @param guide
     * @param caiBtn
     * @param caiNumText
     * @param zanBtn
     * @param zanNumText
     * @param zanPersonLayout
     * @param isAddZan        true 是否继续给 点赞， false  不继续给 点赞
     * @param pos             当前取消 点踩导游 在 点踩集合中的位置
     */
    private void cancelSchoolGuideStep(final CampusTour guide, final ImageButton caiBtn, final TextView caiNumText, final ImageButton zanBtn,
                                       final TextView zanNumText, final LinearLayout zanPersonLayout, final boolean isAddZan, final String pos) {
        // Cancels the current user's step, optionally chaining a like through isAddZan. On success
        // both buttons are re-enabled, the count drops by one from the label's text, the flag
        // becomes false and the tour is refetched.
        if (!checkUserState()) {
            startActivity(new Intent(context, LoginActivity.class));
            zanBtn.setEnabled(true);
            caiBtn.setEnabled(true);
            return;
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CANCEL_STEP_FOR_SCHOOL_GUIDE + guide.getId() + "/cancleStep"
                , params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                zanBtn.setEnabled(true);
                                caiBtn.setEnabled(true);
                                caiBtn.setBackgroundResource(R.drawable.cai_selector);
                                String caiCount = caiNumText.getText().toString();
                                caiNumText.setText((Integer.valueOf(caiCount) - 1) + "");
                                isSteps.get(Integer.parseInt(pos)).put(guide.getId(), false);
                                getSchoolGuideDetailById(guide.getId(), false);
                                // The like is sent only after the step is gone, reusing the same
                                // row position; the like button is already enabled again at this
                                // point.
                                if (isAddZan) {
                                    giveSchoolGuideLike(guide, zanBtn, zanNumText, zanPersonLayout, pos);
                                }
                            } else {
                                // On failure the flag is restored to true because the server still
                                // holds the step.
                                isSteps.get(Integer.parseInt(pos)).put(guide.getId(), true);
                                zanBtn.setEnabled(true);
                                caiBtn.setEnabled(true);
                                ToastUtil.showS(mContext,"取消踩失败："+jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            isSteps.get(Integer.parseInt(pos)).put(guide.getId(), true);
                            zanBtn.setEnabled(true);
                            ToastUtil.showS(mContext,"取消踩失败：");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        isSteps.get(Integer.parseInt(pos)).put(guide.getId(), true);
                        zanBtn.setEnabled(true);
                        caiBtn.setEnabled(true);
                        ToastUtil.showS(mContext,"取消踩失败："+s);
                    }
                });
    }

    /**
     * 给 导游下面的 评论 进行点赞
     *
     * @param comment
     * @param commentZanButton
     * @param commentNumText
     */
    private void giveSchoolGuideCommentLike(final CampusTourComment comment, final ImageButton commentZanButton, final TextView commentNumText) {
        // Likes one comment. Unlike the tour actions, no button is disabled and guests simply
        // return after being sent to login.
        if (!checkUserState()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.GIVE_COMMENT_LIKE_FOR_SCHOOL_GUIDE + comment.getId() + "/like"
                , params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                commentZanButton.setBackgroundResource(R.drawable.zan_select);
                                String zanCount = commentNumText.getText().toString();
                                commentNumText.setText((Integer.valueOf(zanCount) + 1) + "");
                                // After success the parent tour is refetched by the comment's tour
                                // id without a flag rebuild. The comment's flag map is replaced at
                                // the same index, which keeps the list's length and order.
                                getSchoolGuideDetailById(comment.getCampusTourId(), false);
                                loop1:
                                for (int m = 0; m < commentsIsLike.size(); m++) {
                                    Map<String, Boolean> map = commentsIsLike.get(m);
                                    for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                                        String key = entry.getKey().toString();
                                        if (key.equals(comment.getId())) {
                                            Map<String, Boolean> isL = new HashMap<String, Boolean>();
                                            isL.put(comment.getId(), true);
                                            commentsIsLike.remove(m);
                                            commentsIsLike.add(m, isL);
                                            break loop1;
                                        }
                                    }
                                }
                            } else {
                                // A non-200 reply shows the numeric code in the toast; the flag
                                // stays unchanged so a later tap tries the like again.
                                ToastUtil.showS(mContext,"评论点赞失败："+jsonObject.getInt("code"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(mContext,"评论点赞失败：");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(mContext,"评论点赞失败："+s);
                    }
                });
    }

    /**
     * 取消给 导游下面的 评论 进行 取消赞
     *
     * @param comment
     * @param commentZanButton
     * @param commentNumText
     */
    private void cancelSchoolGuideCommentLike(final CampusTourComment comment, final ImageButton commentZanButton, final TextView commentNumText) {
        // Mirror of giveSchoolGuideCommentLike: cancels the like, lowers the count from the
        // label's text, refetches the parent tour and stores false in the comment's flag map at
        // the same index.
        if (!checkUserState()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CANCEL_COMMENT_LIKE_FOR_SCHOOL_GUIDE + comment.getId() + "/cancleLike"
                , params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                commentZanButton.setBackgroundResource(R.drawable.zan_selector);
                                String zanCount = commentNumText.getText().toString();
                                commentNumText.setText((Integer.valueOf(zanCount) - 1) + "");
                                getSchoolGuideDetailById(comment.getCampusTourId(), false);
                                loop1:
                                for (int m = 0; m < commentsIsLike.size(); m++) {
                                    Map<String, Boolean> map = commentsIsLike.get(m);
                                    for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                                        String key = entry.getKey().toString();
                                        if (key.equals(comment.getId())) {
                                            Map<String, Boolean> isL = new HashMap<String, Boolean>();
                                            isL.put(comment.getId(), false);
                                            commentsIsLike.remove(m);
                                            commentsIsLike.add(m, isL);
                                            break loop1;
                                        }
                                    }
                                }
                            } else {
                                ToastUtil.showS(mContext,"评论取消赞失败："+jsonObject.getInt("code"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(mContext,"评论取消赞失败：");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(mContext,"评论取消赞失败："+s);
                    }
                });
    }


    /**
     * 根据 校园导游 id 获取校园导游详情
     */
    private void getSchoolGuideDetailById(String id, boolean isHasId) {
        // Fetches one tour by id and merges it into campusTours; guests are sent to login and
        // nothing loads. isHasId true also rebuilds every flag list and reattaches the adapter.
        // With false, only the row's object is swapped, because callers have already updated the
        // flags and views themselves.
        if (!checkUserState()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_SCHOOL_GUIDE_BY_CAMPUSTOUR_ID + id, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("body")) {
                            JSONBuilder builder = JSONBuilder.getBuilder();
                            List<CampusTour> cts = builder.jsonToObjects(jsonObject.getString("body"), CampusTour.class);
                            if (cts.size() > 0) {
                                CampusTour guide = cts.get(0);
                                // guides is the same list object as campusTours, not a copy, so
                                // the in-place replacement changes the adapter's data directly.
                                List<CampusTour> guides = campusTours;
                                if (guides.size() > 0) {
                                    for (int i = 0; i < guides.size(); i++) { //遍历以前数据
                                        // A matching row is replaced at its own index, so all flag
                                        // positions stay valid. An empty list gets the tour at
                                        // index 0, while a non-empty list without a match is left
                                        // unchanged.
                                        if (guides.get(i).getId().equals(guide.getId())) {
                                            guides.remove(i);
                                            guides.add(i, guide);
                                            break;
                                        }
                                    }
                                } else {
                                    guides.add(0, guide);
                                }
                                campusTours = guides;
                                // Example from onCreate in id mode: the empty list receives the
                                // tour at index 0, the loop builds one like map, one step map and
                                // one map per comment, and setAdapter shows the single row.
                                if (isHasId) {//列表
                                    if (campusTours.size() > 0) {
                                        isSteps.clear();
                                        isLikes.clear();
                                        commentsIsLike.clear();
                                        for (int i = 0; i < campusTours.size(); i++) {
                                            int isLiked = campusTours.get(i).getIsLiked();
                                            int isStep = campusTours.get(i).getIsStepped();
                                            List<CampusTourComment> comments = campusTours.get(i).getComments();
                                            if (isLiked == 0) {
                                                Map<String, Boolean> isL = new HashMap<>();
                                                isL.put(campusTours.get(i).getId(), false);
                                                isLikes.add(isL);
                                            } else if (isLiked == 1) {
                                                Map<String, Boolean> isL = new HashMap<>();
                                                isL.put(campusTours.get(i).getId(), true);
                                                isLikes.add(isL);
                                            }
                                            if (isStep == 0) {
                                                Map<String, Boolean> isS = new HashMap<>();
                                                isS.put(campusTours.get(i).getId(), false);
                                                isSteps.add(isS);
                                            } else if (isStep == 1) {
                                                Map<String, Boolean> isS = new HashMap<>();
                                                isS.put(campusTours.get(i).getId(), true);
                                                isSteps.add(isS);
                                            }
                                            for (int m = 0; m < comments.size(); m++) {
                                                int isLikeCom = comments.get(m).getIsLiked();
                                                if (isLikeCom == 0) {
                                                    Map<String, Boolean> isL = new HashMap<>();
                                                    isL.put(comments.get(m).getId(), false);
                                                    commentsIsLike.add(isL);
                                                }
                                                if (isLikeCom == 1) {
                                                    Map<String, Boolean> isL = new HashMap<>();
                                                    isL.put(comments.get(m).getId(), true);
                                                    commentsIsLike.add(isL);
                                                }
                                            }
                                        }
                                    }
                                    // Setting the adapter again makes the list rebind every row
                                    // from the rebuilt data.
                                    listView.setAdapter(adapter);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only printed, and network failures below are ignored, so a
                    // failed refresh leaves the list as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 刪除發布的景點
     *
     * @param id
     */
    private void deleteCampusTourById(final String id) {
        // Deletes a tour on the server with the user's token; guests are sent to login. The row is
        // removed only after a 200 reply.
        if (!checkUserState()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        LogForYJP.log(params);
        LogForYJP.i(TAG,Config.DELETE_SCHOOL_GUIDE_BY_ID + id);
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_SCHOOL_GUIDE_BY_ID + id, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG,"onSuccess: "+responseInfo.result);
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // Removes the first row with the deleted id; the flag lists are then
                        // rebuilt from the remaining rows, because removing a row shifts every
                        // later index.
                        for (int i = 0; i < campusTours.size(); i++) { //遍历以前数据
                            if (id.equals(campusTours.get(i).getId())) {
                                campusTours.remove(i);
                                break;
                            }
                        }
                        if (campusTours.size() > 0) {
                            isSteps.clear();
                            isLikes.clear();
                            commentsIsLike.clear();
                            for (int i = 0; i < campusTours.size(); i++) {
                                int isLiked = campusTours.get(i).getIsLiked();
                                int isStep = campusTours.get(i).getIsStepped();
                                List<CampusTourComment> comments = campusTours.get(i).getComments();
                                if (isLiked == 0) {
                                    Map<String, Boolean> isL = new HashMap<>();
                                    isL.put(campusTours.get(i).getId(), false);
                                    isLikes.add(isL);
                                } else if (isLiked == 1) {
                                    Map<String, Boolean> isL = new HashMap<>();
                                    isL.put(campusTours.get(i).getId(), true);
                                    isLikes.add(isL);
                                }
                                if (isStep == 0) {
                                    Map<String, Boolean> isS = new HashMap<>();
                                    isS.put(campusTours.get(i).getId(), false);
                                    isSteps.add(isS);
                                } else if (isStep == 1) {
                                    Map<String, Boolean> isS = new HashMap<>();
                                    isS.put(campusTours.get(i).getId(), true);
                                    isSteps.add(isS);
                                }
                                for (int m = 0; m < comments.size(); m++) {
                                    int isLikeCom = comments.get(m).getIsLiked();
                                    if (isLikeCom == 0) {
                                        Map<String, Boolean> isL = new HashMap<>();
                                        isL.put(comments.get(m).getId(), false);
                                        commentsIsLike.add(isL);
                                    }
                                    if (isLikeCom == 1) {
                                        Map<String, Boolean> isL = new HashMap<>();
                                        isL.put(comments.get(m).getId(), true);
                                        commentsIsLike.add(isL);
                                    }
                                }
                            }
                        }
                        // After redrawing the list, UPDATE_GUIDE is broadcast so screens
                        // registered for that action can refresh.
                        adapter.notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.setAction(SchoolGuideActivity.UPDATE_GUIDE);
                        sendBroadcast(intent);
                    } else {
                        ToastUtil.showS(mContext,"删除失败:"+jsonObject.getInt("code"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(mContext,"删除失败："+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showS(mContext,"删除失败："+s);
            }
        });
    }

    /**
     * Created with the activity, so it already exists when onCreate registers it.
     */
    private SchoolGuideUpdateReceiver receiver = new SchoolGuideUpdateReceiver();

    /**
     * Reloads the tour named in the camusTourId extra with isHasId true, which rebuilds the flag
     * lists and reattaches the adapter.
     */
    class SchoolGuideUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts to either of the two actions registered in registerReceiver; any other action
            // is ignored.
            if (intent.getAction().equals("com.ydt.app.update.school") || intent.getAction().equals(SchoolGuideActivity.UPDATE_GUIDE)) {
                Log.i("更新校园导游广播", "更新校园导游广播");
                String camusTourId = intent.getStringExtra("camusTourId");
                getSchoolGuideDetailById(camusTourId, true);
            }
        }
    }

    /**
     * The no-argument version calls the framework's registerReceiver with both update actions;
     * onDestroy unregisters the same receiver object.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ydt.app.update.school");
        intentFilter.addAction(SchoolGuideActivity.UPDATE_GUIDE);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the superclass teardown so no broadcast reaches this screen after
        // its views are destroyed.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to QShare so the share flow can deliver its success,
        // error or cancel callbacks.
        QShare.onResult(mContext, requestCode, resultCode, data);
    }

}
