/*
 * Shows a pull-to-refresh list of campus tour posts and lets the user like, step on, comment on,
 * share, report, edit, delete or unshield them, each action sent as an xUtils HTTP request. The
 * first load comes from the intent: nearby posts when both coordinates are non-zero, otherwise the
 * single post with the given id. campusTours backs SchoolSniceAdapter, while isLikes, isSteps and
 * commentsIsLike hold toggle state that every loader rebuilds from the server's flags. Success
 * callbacks update the tapped row's widgets directly, then refetch that post by id so the list
 * copy matches the server. A broadcast receiver refetches a post when it changes on another
 * screen.
 */
package com.brabeno.app.activity.collegemap;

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
import android.view.View.OnClickListener;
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.ComplainActivity;
import com.brabeno.app.activity.ComplainMgrActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolGuideActivity;
import com.brabeno.app.activity.SchoolSniceCommentsActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.Audio;
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.model.CampusTourComment;
import com.brabeno.app.model.ImageContainer;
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
 * Screen controller that owns the list data, the per-row vote state and every network call; it
 * also acts as the title bar click listener and the list's refresh and load-more listener.
 */
public class CollegeMapIntroduceActivity extends NormalActivity implements OnClickListener, XSwipeMenuListView.IXListViewListener {

    /**
     * The activity itself, kept for ImageLoader, toasts and college-name lookups inside listeners
     * and callbacks.
     */
    private Context mContext;
    private XSwipeMenuListView listView;
    private SchoolSniceAdapter adapter;
    /**
     * Search origin read from the intent. Refresh, load-more and the add button reuse it, and a
     * value of exactly 0 on either axis is treated as "no location", so the screen falls back to
     * the single post id.
     */
    double longitude, latitude;
    /**
     * Post id used when there are no coordinates; set to "" when the extra is absent so the equals
     * checks against "" below can run on it.
     */
    private String id;
    /**
     * Rows of the list in server order, with later pages appended at the end; the adapter reads
     * this list directly, so it must change only on the UI thread followed by a notify or a new
     * setAdapter.
     */
    private List<CampusTour> campusTours = new ArrayList<>();
    /**
     * One single-entry map per row, tour id to "user has liked it". The like and step handlers
     * index it by row position, so it must stay in the same order and length as campusTours; every
     * loader appends exactly one entry per tour when isLiked is 0 or 1.
     */
    private List<Map<String, Boolean>> isLikes = new ArrayList<>();
    /**
     * Same layout as isLikes, but holding the "user has stepped on it" flag for each row; read and
     * written by the same position index.
     */
    private List<Map<String, Boolean>> isSteps = new ArrayList<>();
    /**
     * Pixel size of each liker avatar, computed from 50dp in initViews and shared by getView and
     * giveSchoolGuideLike so new avatars match the bound ones.
     */
    int avatarSize = 0;
    /**
     * Pixel gap to the right of each liker avatar, computed from 10dp in initViews.
     */
    int marginRight = 0;
    /**
     * Set just before a refresh or load-more request so its callback knows which list indicator to
     * stop, then cleared again in that callback.
     */
    private boolean isRefresh = false, isLoadMore = false;
    /**
     * Flat list of single-entry maps, comment id to "user has liked it", covering the comments of
     * every loaded tour; the comment like button scans it for its own id rather than using a
     * position.
     */
    private List<Map<String, Boolean>> commentsIsLike = new ArrayList<>();
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only reloads posts while this
     * screen exists.
     */
    private BroadcastReceiver receiver = new SchoolGuideUpdateReceiver();
    /**
     * Mode string from the intent, "" when absent: "shield" turns the report link into an
     * undo-shield action and shows a shield delete, "admin" lets the delete button show on any
     * post.
     */
    private String admin;
    private TextView tvShield;//屏蔽
    /**
     * Permission result cached once in onCreate; when true the delete button shows on posts by
     * other users as well.
     */
    private boolean hasDeleteValidate;

    /**
     * Builds the adapter and registers the receiver before the first request is sent, then reads
     * the intent extras and starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_snice_introduce_layout);
        mContext = this;
        adapter = new SchoolSniceAdapter();
        registerReceiver();

        // 判断用户是否有删除校园景色的权限
        hasDeleteValidate = judgePermission(ResourceId.PUBLISH_CAMPUSTOUR_DELETE);

        initTitle();
        initViews();

        // Missing extras default to 0; an intent carrying only an id therefore skips the location
        // query and loads that single post.
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        // getStringExtra is called twice per extra; an absent extra becomes "" so the checks below
        // compare with equals.
        id = getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id");
        admin = getIntent().getStringExtra("admin") == null?"":getIntent().getStringExtra("admin");
        // Both coordinates must be non-zero for the location query; with neither coordinates nor
        // an id no request is sent and the list stays empty.
        if (longitude != 0 && latitude != 0) {
            getCampusToursByLocation(longitude, latitude, "");
        } else {
            if (!"".equals(id)) {
                getSchoolGuideDetailById(id, true);
            }
        }
    }

    /**
     * Configures the shared title bar: the back button finishes, the right button opens the add
     * screen, and the hidden left text also routes to onClick, which has no case for it.
     */
    private void initTitle() {
        ImageButton backBtn = (ImageButton) findViewById(R.id.btn_back);
        TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
        TextView centerTextView = (TextView) findViewById(R.id.titleTxt);
        ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);
        rightButton.setBackgroundResource(R.drawable.add_school_snice_btn);
        backBtn.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
        centerTextView.setVisibility(View.VISIBLE);
        centerTextView.setTextSize(18);
        centerTextView.setTextColor(Color.WHITE);
        centerTextView.setText("景点介绍");
        rightButton.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void initViews() {
        //屏蔽
        tvShield = (TextView) findViewById(R.id.tv_shield);
        // Shows the shield label only when admin equals "shield" at the time this runs.
        if(null != admin && admin.equals("shield")){
            tvShield.setVisibility(View.VISIBLE);
        }

        // 50dp and 10dp are converted to pixels for the liker avatars; on a screen of density 2.0
        // this gives 100 and 20 pixels.
        avatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        marginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        // Pull-down triggers onRefresh and pull-up triggers onLoadMore on this activity, through
        // the listener set on the next lines.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setDividerHeight(5);
        listView.setAdapter(adapter);

    }

    /**
     * Handles the title bar; only the back and right buttons have cases, so other views passed
     * here do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.right_button:
                // Guests are sent to the login screen instead of the add screen.
                if (!checkUserState()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // Any one of the three checks is enough to add a post; otherwise a toast
                    // explains the user lacks the permission.
                    if (CollegeParamsConfigActivity.checkCollegePermission(2)
                            || judgePermission(ResourceId.PUBLISH_CAMPUSTOUR_CREATE_CAMPUS)
                            || AppConstants.USERINFO.getAuthStatus() == 3) {
                        // The add screen gets an empty name, the current coordinates (0 and 0 when
                        // this screen was opened by id) and the user's college id and name.
                        Intent intent = new Intent(this, AddCollegeMapActivity.class);
                        intent.putExtra("name", "");
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
                        intent.putExtra("collegeName", AppConstants.USERINFO.getCollege().getXxmc());
                        startActivity(intent);
                    } else {
                        showCustomToast("非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
                    }
                }
                break;
        }
    }

    /**
     * Clears the rows and all three state lists together, so the position indexes restart in step
     * with whatever the next load appends.
     */
    @Override
    public void onRefresh() {
        //获取最新
        campusTours.clear();
        isLikes.clear();
        isSteps.clear();
        commentsIsLike.clear();
        adapter.notifyDataSetChanged();
        isRefresh = true;
        // With coordinates it reloads the first page and the callback stops the indicator. Without
        // them the indicator stops at once and the single post is fetched again; since the list is
        // now empty, getSchoolGuideDetailById inserts it at index 0.
        if (longitude != 0 && latitude != 0) {
            getCampusToursByLocation(longitude, latitude, "");
        } else {
            listView.stopRefresh();
            isRefresh = false;
            if (!"".equals(id)) {
                getSchoolGuideDetailById(id, true);
            }
        }
    }

    /**
     * Pages by cursor: the last row's id is sent as the id parameter. Example: with rows a, b, c
     * the request carries id=c. With no rows, no request is sent and isLoadMore stays false.
     */
    @Override
    public void onLoadMore() {
        //加载更多
        if (campusTours.size() > 0) {
            String lastId = campusTours.get(campusTours.size() - 1).getId();
            isLoadMore = true;
            getCampusToursByLocation(longitude, latitude, lastId);
        }
    }

    /**
     * Binds each campusTours entry to a row view. Rows are recycled through convertView, so every
     * text, visibility, image and listener is set again on each call; anything left unset keeps
     * the value from the post the view showed before.
     */
    class SchoolSniceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count is the list size, so rows appear only after campusTours changes and
            // the adapter is notified or set again.
            return campusTours.size();
        }

        @Override
        public Object getItem(int position) {
            return campusTours.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds row position, capturing the post and its widgets as finals so each listener acts
         * on this row's post even after the view is reused.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // Inflated without a parent only when there is no view to reuse.
                view = LayoutInflater.from(CollegeMapIntroduceActivity.this).inflate(R.layout.school_snice_introduce_item_layout, null);
            }

            final CampusTour campusTour = campusTours.get(position);


            // 封面
            final List<ImageContainer> imageContainers = new ArrayList<>();
            String imageUrl = "";
            // The cover uses the small version of the first image; with no images, or no small
            // version, the URL is "" and ImageLoader shows its display options' placeholder
            // behaviour.
            final ImageView coverImageView = (ImageView) view.findViewById(R.id.school_snice_cover_img);
            if (campusTour.getImage() != null && campusTour.getImage().size() > 0) {
                imageContainers.addAll(campusTour.getImage());
                if (imageContainers.get(0).getSmall() != null)
                    imageUrl = imageContainers.get(0).getSmall().getUrl();
                else
                    imageUrl = "";
            }
            ImageLoader.getInstance().displayImage(imageUrl, coverImageView, App.getImageLoaderDisplayOpition());
            ((ImageView) view.findViewById(R.id.school_snice_more_btn)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转查看更多图片
                    if (imageContainers.size() > 0) {
                        // Opens the image viewer with all of this post's images and the row
                        // position; a post without images does nothing on tap.
                        Intent intent = new Intent(context, DynamicListImageActivity.class);
                        intent.putExtra("ImageConstants", 2);
                        intent.putExtra("positionInner", position);
                        intent.putExtra("images", (Serializable) imageContainers);
                        startActivity(intent);
                    }
                }
            });

            // 该图片的图标
            ImageView typeImageView = (ImageView) view.findViewById(R.id.type_icon);

            //描述
            TextView typeNameView = (TextView) view.findViewById(R.id.type_name);
            String typeIconUrl = campusTour.getTypeIcon();
            if (!TextUtils.isEmpty(typeIconUrl))
                ImageLoader.getInstance().displayImage(typeIconUrl, typeImageView, App.getImageLoaderDisplayOpition());
            else {
                // Posts without a type icon get a preinstalled icon from MEDIA_BASE_URL with its
                // ":8080" port segment removed before the path is appended.
                String defaultIcon = Config.MEDIA_BASE_URL.replace(":8080", "") + "/preinstalled/campusmaptype/01.png";
                ImageLoader.getInstance().displayImage(defaultIcon, typeImageView, App.getImageLoaderDisplayOpition());
            }

            // An empty type name falls back to a fixed label so the row never shows a blank type.
            String typeName = campusTour.getTypeName();
            if(!TextUtils.isEmpty(typeName))
                typeNameView.setText(typeName);
            else
                typeNameView.setText("景色");

            // 发布人头像
            CircleImageView profileImage = (CircleImageView) view.findViewById(R.id.profile_image);

            //发布人
            TextView publisherText = (TextView) view.findViewById(R.id.publisher_text);

            //标题
            TextView titleText = (TextView) view.findViewById(R.id.school_snice_name);
            if (campusTour.getSmallPortrait() != null) {
                ImageLoader.getInstance().displayImage(campusTour.getSmallPortrait(), profileImage, App.getImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_icon, profileImage);
            }
            publisherText.setText(campusTour.getNickName());
            titleText.setText(campusTour.getName());

            // The duration text doubles as the progress display: it is handed to the player
            // whenever this row's audio starts or resumes.
            TextView durationTv = (TextView) view.findViewById(R.id.duration_tv);
            ImageButton audiopPlayButton = (ImageButton) view.findViewById(R.id.play_audio_button);
            // The play button shows only when the post has a voice array whose first element is
            // non-null; only that first audio is ever used.
            if (campusTour.getVoice() != null) {
                final Audio[] audio = campusTour.getVoice();
                if (audio.length > 0 && audio[0] != null) {
                    int second = audio[0].getSeconds();
                    // Example: 42 seconds shows 42' and stores the same text as the tag; a
                    // negative value skips setting the text.
                    if (second >= 0) {
                        durationTv.setText(second + "'");
                        durationTv.setTag(second + "'");
                    }
                    audiopPlayButton.setVisibility(View.VISIBLE);
                    audiopPlayButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The player is a single shared instance, so it compares its current
                            // address with this row's audio URL: the same track playing is paused,
                            // the same track paused resumes with this row's progress text, and
                            // anything else starts this track.
                            if (PlayerTool.getInatance().isPlaying()
                                    && PlayerTool.getInatance().getAddress().equals(audio[0].getUrl())) {
                                PlayerTool.getInatance().pause();
                            } else {
                                if (PlayerTool.getInatance().isPause()
                                        && PlayerTool.getInatance().getAddress().equals(audio[0].getUrl())) {
                                    PlayerTool.getInatance().setProgressText(durationTv);
                                    PlayerTool.getInatance().continuePlay();
                                } else {
                                    // Off Wi-Fi the user must confirm first; index 0 is the single
                                    // confirm choice, and the cancel button plays nothing.
                                    if (!isWifi()) {
                                        new AlertView(
                                                "提示",
                                                "当前为移动网络，确认播放？",
                                                "取消",
                                                new String[] {"确定" },
                                                null,
                                                CollegeMapIntroduceActivity.this,
                                                AlertView.Style.Alert, new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Object o, int position) {
                                                if (position == 0) {
                                                    PlayerTool.getInatance().setProgressText(durationTv);
                                                    PlayerTool.getInatance().Play(audio[0].getUrl());
                                                }
                                            }
                                        }).show();
                                    } else {
                                        PlayerTool.getInatance().setProgressText(durationTv);
                                        PlayerTool.getInatance().Play(audio[0].getUrl());
                                    }
                                }
                            }
                        }
                    });
                } else {
                    audiopPlayButton.setVisibility(View.GONE);

                }
            } else {
                audiopPlayButton.setVisibility(View.GONE);
            }

            //举报、删除按钮
            //举报、解除屏蔽按钮
            TextView reportText = (TextView) view.findViewById(R.id.btn_report);
            // In shield mode the report link becomes an undo-shield action that asks for
            // confirmation before calling doCancelShieldContent.
            if (null != admin && admin.equals("shield")) {
                reportText.setText("撤销屏蔽");
                reportText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //撤销屏蔽的弹窗
                        CollegeMapIntroduceActivity.this.CustomDialog(context, "提示", "是否撤销屏蔽？", 0);
                        // The confirm button of the dialog just opened is wired to this row's
                        // post; a true result closes the whole screen, a false one only shows a
                        // failure toast.
                        okButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                boolean result = ComplainMgrActivity.doCancelShieldContent(4, campusTour.getId(), null);
                                if (result) {
                                    CollegeMapIntroduceActivity.this.showCustomToast("撤销屏蔽成功");
                                    finish();
                                } else {
                                    CollegeMapIntroduceActivity.this.showCustomToast("撤销屏蔽失败");
                                }
                            }
                        });
                    }
                });
            } else {
                // Outside shield mode the report link is hidden on the user's own post; INVISIBLE
                // rather than GONE keeps its space in the row layout.
                User u2 = campusTour.getUser();
                if (u2 != null && AppConstants.USERINFO.getId().equals(u2.getId())) {
                    reportText.setVisibility(View.INVISIBLE);
                } else {
                    reportText.setVisibility(View.VISIBLE);
                    reportText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reporting needs a login; the complaint screen receives the post id
                            // along with the fixed type and module numbers.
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
            }

            // 删除按钮：发布者本人、管理员或有删除权限的用户可见
            final ImageButton deleteButton = (ImageButton) view.findViewById(R.id.delete_button);
            // The delete button is considered only for a signed-in user and a post that carries
            // its publisher; otherwise it is hidden.
            User u = campusTour.getUser();
            if (u != null && checkUserState()) {
                // Ordinary delete is allowed for the publisher, in admin mode, or with the cached
                // delete permission; admin is "" when absent, so equals runs on a string.
                if (AppConstants.USERINFO.getId().equals(u.getId()) ||
                        admin.equals("admin") || hasDeleteValidate) {
                    deleteButton.setVisibility(View.VISIBLE);
                    deleteButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //执行删除
                            CollegeMapIntroduceActivity.this.CustomDialog(context, "提示", "是否执行删除？", 0);
                            okButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteCampusTourById(campusTour.getId());
                                    dialog.dismiss();
                                }
                            });

                            cancelButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                } else {
                    // In shield mode a non-owner still gets a delete button, which removes the
                    // post through doDeleteShieldContent instead of the DELETE request.
                    if (null != admin && admin.equals("shield")) {
                        deleteButton.setVisibility(View.VISIBLE);
                        deleteButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CollegeMapIntroduceActivity.this.CustomDialog(context, "提示", "是否删除此帖？", 0);
                                okButton.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //执行屏蔽或者删除内容
                                        dialog.dismiss();
                                        //	处理内容
                                        boolean result = ComplainMgrActivity.doDeleteShieldContent(4, campusTour.getId(), null);
                                        // A true result closes the screen after a success toast;
                                        // false leaves it open with a failure toast.
                                        if (result) {
                                            CollegeMapIntroduceActivity.this.showCustomToast("删除成功");
                                            finish();
                                        } else {
                                            CollegeMapIntroduceActivity.this.showCustomToast("删除失败");
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        //删除按钮（隐藏）
                        deleteButton.setVisibility(View.GONE);
                    }
                }
            } else {
                // 删除按钮隐藏
                deleteButton.setVisibility(View.GONE);
            }


            //编辑按钮
            final TextView editTextView = (TextView) view.findViewById(R.id.edit_tv);
            //判断是否是自己的帖子
            if (u != null && checkUserState() && AppConstants.USERINFO.getId().equals(u.getId())) {
                editTextView.setVisibility(View.VISIBLE);
                editTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent editIntent = new Intent(context, EditCollegeMapActivity.class);
                        editIntent.putExtra("guide", campusTour);
                        startActivity(editIntent);
                    }
                });
            } else //隐藏
                editTextView.setVisibility(View.GONE);

            //来自学校
            TextView comeFromText = (TextView) view.findViewById(R.id.come_from_text);
            // The college label is set only when the post carries a college, using the name that
            // SelectCollegeActivity returns for the post's college id.
            if (campusTour.getCollege() != null) {
                comeFromText.setText("来自【" + SelectCollegeActivity.getCollegeNameById(mContext, campusTour.getCollegeId()) + "】");
            }

            //发布时间
            TextView timeText = (TextView) view.findViewById(R.id.publish_time);
            // Publish time is shown relative to now by TimeUtils; without a create time the text
            // is left as it was.
            if (campusTour.getCreateTime() != null) {
                timeText.setText(TimeUtils.getBeforeTimeFromNow(campusTour.getCreateTime()));
            }
            ExpandTextView descriptionText = (ExpandTextView) view.findViewById(R.id.scnice_introduce_text);
            if (campusTour.getDescription() != null) {
                descriptionText.setText(campusTour.getDescription());
            }


            //点赞列表展示
            LinearLayout zanLayout = (LinearLayout) view.findViewById(R.id.zan_person_list_view);
            //点赞踩按钮
            final ImageButton zanButton = (ImageButton) view.findViewById(R.id.zan_button);
            final TextView zanNumText = (TextView) view.findViewById(R.id.zan_num_text);
            final ImageButton caiButton = (ImageButton) view.findViewById(R.id.cai_button);
            final TextView caiNumText = (TextView) view.findViewById(R.id.cai_num_text);
            // Row position is stored as the tag on both vote buttons; the handlers parse it back
            // to index isLikes and isSteps.
            zanButton.setTag(position);
            caiButton.setTag(position);

            //判断是否已经点过赞
            if (campusTour.getIsLiked() == 0) {
                // Icons follow the server flags: 0 gives the selectable icon, 1 the selected one.
                zanButton.setBackgroundResource(R.drawable.zan_selector);
            } else if (campusTour.getIsLiked() == 1) {
                zanButton.setBackgroundResource(R.drawable.zan_select);
            }
            //判断是否点过踩
            if (campusTour.getIsStepped() == 0) {
                caiButton.setBackgroundResource(R.drawable.cai_selector);
            } else if (campusTour.getIsStepped() == 1) {
                caiButton.setBackgroundResource(R.drawable.cai_select);
            }
            //赞、踩数量展示
            zanNumText.setText("" + campusTour.getLikeCount());
            // Counts are shown as plain numbers because the vote callbacks parse this text and add
            // or subtract 1 on success.
            caiNumText.setText("" + campusTour.getStepCount());
            //赞的用户列表
            List<User> likeUsers = campusTour.getLikeUsers();

            //项目的赞的列表
            zanLayout.removeAllViews();
            // The layout is cleared first so a reused row never keeps avatars from another post;
            // each avatar is tagged with its user id so cancelling a like can find and remove the
            // user's own one.
            if (likeUsers != null && likeUsers.size() > 0) {
                for (int i = 0; i < likeUsers.size(); i++) {
                    CircleImageView circleImageView = new CircleImageView(CollegeMapIntroduceActivity.this);
                    circleImageView.setTag(likeUsers.get(i).getId());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(avatarSize, avatarSize);
                    lp.setMargins(0, 10, marginRight, 10);
                    circleImageView.setLayoutParams(lp);
                    ImageLoader.getInstance().displayImage(likeUsers.get(i).getSmallPortrait(), circleImageView, App.getImageLoaderDisplayOpition());
                    zanLayout.addView(circleImageView, i);
                }
            }
            zanButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fast repeat taps are dropped; the button is then disabled until the request
                    // callback, or the login redirect, enables it again.
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }

                    //点赞事件实现
                    zanButton.setEnabled(false);
                    String positionString = zanButton.getTag().toString();
                    // The current vote state comes from the state lists by row position, not from
                    // the icon, so the lists must be in step with the rows.
                    boolean isLike = isLikes.get(Integer.parseInt(positionString)).get(campusTour.getId());
                    boolean isStep = isSteps.get(Integer.parseInt(positionString)).get(campusTour.getId());
                    // Not liked but stepped: cancel the step with isLike true, whose success then
                    // gives the like. Not liked and not stepped: give the like. Liked: cancel the
                    // like with isLike false, so no step follows.
                    if (!isLike) {
                        //添加赞操作
                        if (isStep) {
                            //取消踩
                            cancelSchoolGuideStep(campusTour, caiButton, caiNumText, zanButton, zanNumText, zanLayout, true, positionString);
                        } else {

                            //添加赞
                            giveSchoolGuideLike(campusTour, zanButton, zanNumText, zanLayout, positionString);
                        }
                    } else {
                        if (isLike) {
                            //取消赞
                            cancelSchoolGuideLike(campusTour, caiButton, caiNumText, zanButton, zanNumText, zanLayout, false, positionString);
                        }
                    }

                }
            });


            caiButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }

                    //踩
                    caiButton.setEnabled(false);
                    String positionString = caiButton.getTag().toString();
                    boolean isLike = isLikes.get(Integer.parseInt(positionString)).get(campusTour.getId());
                    boolean isStep = isSteps.get(Integer.parseInt(positionString)).get(campusTour.getId());

                    // Mirror of the like button. Not stepped but liked: cancel the like with
                    // isLike true, whose success then gives the step. Neither: give the step.
                    // Stepped: cancel the step with isLike false.
                    if (!isStep) {
                        if (isLike) {
                            cancelSchoolGuideLike(campusTour, caiButton, caiNumText, zanButton, zanNumText, zanLayout, true, positionString);
                        } else {
                            giveSchoolGuideStep(campusTour, caiButton, caiNumText, positionString);
                        }
                    } else {
                        if (isStep) {
                            cancelSchoolGuideStep(campusTour, caiButton, caiNumText, zanButton, zanNumText, zanLayout, false, positionString);
                        }
                    }
                }
            });


            //评论事件
            ImageButton pinglunButton = (ImageButton) view.findViewById(R.id.pinglun_button);
            // Commenting needs a login and opens the comments screen with this post's id.
            pinglunButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开评论页面
                    if (!checkUserState()) {
                        startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        Intent intent = new Intent(CollegeMapIntroduceActivity.this, SchoolSniceCommentsActivity.class);
                        intent.putExtra("campusTourId", campusTour.getId());
                        startActivity(intent);
                    }
                }
            });


            //评论数量文本
            TextView pinglunNumberText = (TextView) view.findViewById(R.id.pinglun_num_text);
            // Comment count comes from the post object as last bound or refetched.
            pinglunNumberText.setText("" + campusTour.getCommentCount());

            //分享按钮
            LinearLayout shareButton = (LinearLayout) view.findViewById(R.id.more_button);
            TextView shareNumTextView = (TextView) view.findViewById(R.id.share_btn);
            shareNumTextView.setText(campusTour.getShareCount() + "");
            // Sharing sends only the post id; shareContent handles the login check and share
            // count.
            shareButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareContentBean shareContentBean = new ShareContentBean();
                    shareContentBean.shareId = campusTour.getId();
                    shareContent(shareContentBean);
                }
            });

            // Position tags let the comment toggle find this row's current comments in campusTours
            // when tapped.
            final ImageButton zhankaiPinglunButton = (ImageButton) view.findViewById(R.id.zhankai_shouqi_pinglun_button);
            zhankaiPinglunButton.setTag(position);
            final TextView zhankaiPinglunText = (TextView) view.findViewById(R.id.zhankai_shouqi_pinglun_text);
            zhankaiPinglunText.setTag(position);
            final LinearLayout pingLunListView = (LinearLayout) view.findViewById(R.id.pinglun_listView);
            // showPingLun toggles, so the comment container is reset to collapsed first and binding
            // always expands it with this row's comments.
            pingLunListView.setVisibility(View.GONE);
            pingLunListView.removeAllViews();
            showPingLun(zhankaiPinglunButton, zhankaiPinglunText, pingLunListView, campusTours.get(position).getComments());


            // The arrow and the label run the same toggle with the row's comments looked up at tap
            // time, so a refetched post's newer comments are used.
            zhankaiPinglunButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String p = zhankaiPinglunButton.getTag().toString();
                    List<CampusTourComment> comments = campusTours.get(Integer.parseInt(p)).getComments();
                    showPingLun(zhankaiPinglunButton, zhankaiPinglunText, pingLunListView, comments);
                }
            });
            zhankaiPinglunText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String p = zhankaiPinglunButton.getTag().toString();
                    List<CampusTourComment> comments = campusTours.get(Integer.parseInt(p)).getComments();
                    showPingLun(zhankaiPinglunButton, zhankaiPinglunText, pingLunListView, comments);
                }
            });
            return view;
        }

        /**
         * Toggles the comment container: collapsed inflates the comments and shows them, expanded
         * hides them and removes the views so the next expansion does not duplicate them. A
         * container in INVISIBLE state matches neither branch and stays unchanged.
         */
        private void showPingLun(ImageButton zhankaiPinglunButton, TextView zhankaiPinglunText, LinearLayout listView, List<CampusTourComment> comments) {
            if (listView.getVisibility() == View.GONE) {
                setPingLunAdapter(listView, comments);
                listView.setVisibility(View.VISIBLE);
                zhankaiPinglunButton.setBackgroundResource(R.drawable.shouqi_pinglun);
                zhankaiPinglunText.setText("收起评论");
            } else if (listView.getVisibility() == View.VISIBLE) {
                listView.setVisibility(View.GONE);
                listView.removeAllViews();
                zhankaiPinglunButton.setBackgroundResource(R.drawable.zhankai_pinglun);
                zhankaiPinglunText.setText("展开评论");
            }
        }

    }

    /**
     * 分享功能
     *
     * @param shareContentBean 分享的实体bean
     */
    private void shareContent(final ShareContentBean shareContentBean) {
        // Guests go to login; otherwise QShare shows the share sheet, and only a successful share
        // calls upSharePoint, while error and cancel only show a toast.
        if (!checkUserState()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            new QShare(this).showShare(shareContentBean, new QShareListener() {
                @Override
                public void onShareSucess() {
                    ToastUtil.showS(CollegeMapIntroduceActivity.this, "分享成功");
                    upSharePoint(shareContentBean.shareId);
                }

                @Override
                public void onShareError() {
                    ToastUtil.showS(CollegeMapIntroduceActivity.this, "分享失败");
                }

                @Override
                public void onShareCancle() {
                    ToastUtil.showS(CollegeMapIntroduceActivity.this, "分享取消");
                }
            });
        }
    }

    /**
     * 增加分享数
     */
    private void upSharePoint(final String id) {
        // Counts a share on the social service for this post; nothing is sent for guests.
        if (!checkUserState()) {
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("source", "");

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Cache expiry 0 so the response is never taken from the xUtils HTTP cache.
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpMethod.POST, Config.SOCIAL_BASE_URL + "/social/compustours/" + id + "/share",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject b = new JSONObject(result);
                            // On code 200 the post is refetched without rebinding, so the new
                            // share count appears the next time its row is bound; failures and
                            // parse errors are ignored.
                            if (b.getInt("code") == 200) {
                                //分享成功
                                getSchoolGuideDetailById(id, false);
                            }
                        } catch (Exception e) {
                            //解析异常
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }


    //展开评论adapter
    private void setPingLunAdapter(LinearLayout layout, final List<CampusTourComment> comments) {
        // Appends one inflated view per comment to layout, in list order; showPingLun removes them
        // again when collapsing, which keeps them from piling up.
        for (int i = 0; i < comments.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.school_scnice_pinglun_list_iten_layout, null);
            CircleImageView profileImageView = (CircleImageView) view.findViewById(R.id.pinglun_profile_image);
            final TextView pinglunNickname = (TextView) view.findViewById(R.id.pinglun_nickname);
            final ImageButton pinglunZanButton = (ImageButton) view.findViewById(R.id.pinglun_zan_button);
            // The comment id is stored as the like button's tag so its click handler can find the
            // comment's entry in commentsIsLike.
            pinglunZanButton.setTag(comments.get(i).getId());
            final TextView pinglunZanNumberText = (TextView) view.findViewById(R.id.pinglun_zan_num);
            final TextView fromText = (TextView) view.findViewById(R.id.come_from_text);
            final TextView timeTextText = (TextView) view.findViewById(R.id.pinglun_time);
            final TextView contentTextText = (TextView) view.findViewById(R.id.pinglun_content);

            final CampusTourComment comment = comments.get(i);
            // Icon follows the server flag: 0 selectable, 1 selected.
            if (comment.getIsLiked() == 0) {
                pinglunZanButton.setBackgroundResource(R.drawable.zan_selector);
            } else if (comment.getIsLiked() == 1) {
                pinglunZanButton.setBackgroundResource(R.drawable.zan_select);
            }

            if (comment.getSmallPortrait() != null) {
                ImageLoader.getInstance().displayImage(comment.getSmallPortrait(), profileImageView, App.getPortraitImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_icon, profileImageView);
            }
            // Tapping the commenter's avatar opens their profile when signed in, or the login
            // screen otherwise.
            profileImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkUserState()) {
                        Intent intent = new Intent(CollegeMapIntroduceActivity.this, UserInfoActivity.class);
                        intent.putExtra("userId", comment.getUserId());
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
            // With a reply target the name line is rendered as HTML: the reply target's nickname,
            // a grey bold separator, then this commenter's nickname; without one it is the plain
            // nickname.
            if (comment.getReplyUser() != null) {
                String nickName = comment.getReplyUser().getNickName() + "<font color='#999999'><b> 回复 </b></font>" + comment.getNickName();
                pinglunNickname.setText(Html.fromHtml(nickName));
            } else
                pinglunNickname.setText(comment.getNickName());


            // Scans commentsIsLike for this comment's id and toggles by the stored flag, not the
            // icon; return stops at the first match, and a comment with no entry does nothing.
            pinglunZanButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String cId = pinglunZanButton.getTag().toString();
                    for (int j = 0; j < commentsIsLike.size(); j++) {
                        for (Map.Entry<String, Boolean> entry : commentsIsLike.get(j).entrySet()) {
                            String tag = entry.getKey().toString();
                            boolean isLike = Boolean.parseBoolean(entry.getValue().toString());
                            if (tag.equals(cId)) {
                                if (!isLike) {
                                    giveSchoolGuideCommentLike(comment, pinglunZanButton, pinglunZanNumberText);
                                } else {
                                    if (isLike) {
                                        cancelSchoolGuideCommentLike(comment, pinglunZanButton, pinglunZanNumberText);
                                    }
                                }
                                return;
                            }
                        }
                    }
                }
            });
            pinglunZanNumberText.setText("" + comment.getLikeCount());

            // The commenter's college name comes from SelectCollegeActivity by the comment's
            // college id.
            fromText.setText("来自" + SelectCollegeActivity.getCollegeNameById(mContext, comment.getCollegeId()));

            timeTextText.setText(TimeUtils.getBeforeTimeFromNow(comment.getCreateTime()));
            contentTextText.setText(comment.getText());


            //图片
            WarpGridView gridView = (WarpGridView) view.findViewById(R.id.img_grid);
            // The image grid is shown only for a non-empty image list; tapping opens the large
            // version, in GifPhotoActivity when the URL ends in "gif" and in PhotoActivity
            // otherwise.
            if (comment.getImage() != null) {
                final List<ImageContainer> imageContainers = comment.getImage();
                if (imageContainers.size() > 0) {
                    //显示图片
                    gridView.setVisibility(View.VISIBLE);
                    GridAdapter gridAdapter = new GridAdapter(mContext, imageContainers);
                    gridView.setAdapter(gridAdapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String url = imageContainers.get(position).getLarge().getUrl();
                            if (url.endsWith("gif")) {
                                Intent photoIntent = new Intent(mContext, GifPhotoActivity.class);
                                photoIntent.putExtra("photo", Uri.parse(url));
                                startActivity(photoIntent);
                            } else {
                                Intent photoIntent = new Intent(mContext, PhotoActivity.class);
                                photoIntent.putExtra("photo", Uri.parse(url));
                                startActivity(photoIntent);
                            }
                        }
                    });
                } else
                    gridView.setVisibility(View.GONE);
            }
            layout.addView(view);
        }
    }

    /**
     * 根据经纬度获取周围的校园地图
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param id        当最新id不为空时则获取的是当前id之前的列表
     */
    private void getCampusToursByLocation(double longitude, double latitude, String id) {
        // Fetches posts near a point and appends them. An empty id asks for the first page; a
        // non-empty one is sent as the id parameter and returns the page after that row.
        showProcess();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("longitude", "" + longitude);
        params.addQueryStringParameter("latitude", "" + latitude);
        if (!"".equals(id)) {
            params.addQueryStringParameter("id", id);
        }
        LogForYJP.log(params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpMethod.GET, Config.GET_SCHOOL_GUIDES_BY_LOCATION,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, Config.GET_SCHOOL_GUIDES_BY_LOCATION);
                        LogForYJP.i(TAG, "getCampusToursByLocation-->onSuccess-->" + responseInfo.result);
                        stopProcess();
                        // Both list indicators are stopped and their flags cleared before the body
                        // is parsed, so they end whether parsing succeeds or not.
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
                            JSONObject b = new JSONObject(result);
                            // Only code 200 with a body holding at least one post appends rows;
                            // every other outcome shows the same no-data toast and leaves the list
                            // unchanged.
                            if (b.getInt("code") == 200) {
                                if (b.has("body")) {
                                    List<CampusTour> campusTour = JSONBuilder.getBuilder().jsonToObjects(b.getString("body"), CampusTour.class);
                                    if (campusTour.size() > 0) {
                                        // State entries are appended in the same order as the
                                        // tours, so a row's index in campusTours is its index in
                                        // isLikes and isSteps; comment entries go to the flat
                                        // commentsIsLike list.
                                        for (int i = 0; i < campusTour.size(); i++) {
                                            int isLike = campusTour.get(i).getIsLiked();
                                            int isStep = campusTour.get(i).getIsStepped();
                                            List<CampusTourComment> comments = campusTour.get(i).getComments();
                                            if (isLike == 0) {
                                                Map<String, Boolean> tempL = new HashMap<String, Boolean>();
                                                tempL.put(campusTour.get(i).getId(), false);
                                                isLikes.add(tempL);
                                            } else if (isLike == 1) {
                                                Map<String, Boolean> tempL = new HashMap<String, Boolean>();
                                                tempL.put(campusTour.get(i).getId(), true);
                                                isLikes.add(tempL);
                                            }

                                            if (isStep == 0) {
                                                Map<String, Boolean> tempL = new HashMap<String, Boolean>();
                                                tempL.put(campusTour.get(i).getId(), false);
                                                isSteps.add(tempL);
                                            } else if (isStep == 1) {
                                                Map<String, Boolean> tempL = new HashMap<String, Boolean>();
                                                tempL.put(campusTour.get(i).getId(), true);
                                                isSteps.add(tempL);
                                            }

                                            for (int j = 0; j < comments.size(); j++) {
                                                int isLikes = comments.get(j).getIsLiked();
                                                if (isLikes == 0) {
                                                    Map<String, Boolean> temp = new HashMap<String, Boolean>();
                                                    temp.put(comments.get(j).getId(), false);
                                                    commentsIsLike.add(temp);
                                                } else if (isLikes == 1) {
                                                    Map<String, Boolean> temp = new HashMap<String, Boolean>();
                                                    temp.put(comments.get(j).getId(), true);
                                                    commentsIsLike.add(temp);
                                                }
                                            }


                                        }

                                        // Rows are appended only after their state entries exist,
                                        // so a row bound after the notify already has vote state
                                        // to look up.
                                        campusTours.addAll(campusTour);
                                        adapter.notifyDataSetChanged();

                                    } else
                                        ToastUtil.showS(mContext, "没有数据哦，亲");
                                } else
                                    ToastUtil.showS(mContext, "没有数据哦，亲");
                            } else
                                ToastUtil.showS(mContext, "没有数据哦，亲");

                        } catch (Exception e) {
                            // Runs when the response is not valid JSON or a post cannot be built;
                            // the toast includes the exception message.
                            stopProcess();
                            if (isRefresh) {
                                listView.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            //解析异常
                            e.printStackTrace();
                            ToastUtil.showS(mContext, "数据解析异常：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network failure: the spinner and any indicator stop and the toast shows
                        // the failure text from xUtils.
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
                        ToastUtil.showS(mContext, "没有数据哦，亲：" + s);
                    }
                });
    }

    //点赞
    private void giveSchoolGuideLike(final CampusTour campusTour, final ImageButton zanButton, final TextView zanNumberText, final LinearLayout zanLayout, final String tag) {
        // Likes a post; tag is the row position as a string. Guests go to login and the button is
        // enabled again, since the click handler disabled it.
        if (!checkUserState()) {
            startActivity(new Intent(context, LoginActivity.class));
            zanButton.setEnabled(true);
            return;
        }
        showProcess();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpMethod.POST, Config.GIVE_LIKE_FOR_SCHOOL_GUIDE + campusTour.getId() + "/like",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject b = new JSONObject(result);
                            // On code 200 the row is marked liked, the icon switches, the shown
                            // count goes up by one (for example "5" becomes "6") and the user's
                            // avatar is appended, tagged with their id, before the post is
                            // refetched without rebinding.
                            if (b.getInt("code") == 200) {
                                //点赞成功
                                isLikes.get(Integer.parseInt(tag)).put(campusTour.getId(), true);

                                zanButton.setBackgroundResource(R.drawable.zan_select);
                                zanButton.setEnabled(true);
                                String zanNumbers = zanNumberText.getText().toString();
                                zanNumberText.setText("" + (Integer.valueOf(zanNumbers) + 1));
                                CircleImageView circleImageView = new CircleImageView(CollegeMapIntroduceActivity.this);
                                circleImageView.setTag(AppConstants.USERINFO.getId());
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(avatarSize, avatarSize);
                                lp.setMargins(0, 10, marginRight, 10);
                                circleImageView.setLayoutParams(lp);
                                ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(), circleImageView, App.getImageLoaderDisplayOpition());
                                zanLayout.addView(circleImageView);
                                //获取最新数据
                                getSchoolGuideDetailById(campusTour.getId(), false);
                            } else {
                                // Any other code, a parse error or a network failure marks the row
                                // not liked again and enables the button, so the next tap retries
                                // the like.
                                isLikes.get(Integer.parseInt(tag)).put(campusTour.getId(), false);
                                zanButton.setEnabled(true);
                                ToastUtil.showS(mContext, "点赞失败：" + b.getString("message"));
                            }
                        } catch (Exception e) {
                            isLikes.get(Integer.parseInt(tag)).put(campusTour.getId(), false);
                            zanButton.setEnabled(true);
                            //解析异常
                            ToastUtil.showS(mContext, "点赞失败：");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        isLikes.get(Integer.parseInt(tag)).put(campusTour.getId(), false);
                        zanButton.setEnabled(true);
                        ToastUtil.showS(mContext, "点赞失败：" + s);
                    }
                });
    }

    //取消点赞
    private void cancelSchoolGuideLike(final CampusTour campusTour, final ImageButton caiButton,
                                       final TextView caiNumberText, final ImageButton zanButton,
                                       final TextView zanNumberText, final LinearLayout zanLayout,
                                       final boolean isLike, final String tag) {
        // Removes the user's like. isLike here means "step afterwards": when true, a successful
        // cancel calls giveSchoolGuideStep, which is how tapping step on a liked post swaps the
        // vote.
        if (!checkUserState()) {
            startActivity(new Intent(context, LoginActivity.class));
            zanButton.setEnabled(true);
            caiButton.setEnabled(true);
            return;
        }
        showProcess();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpMethod.POST, Config.CANCEL_LIKE_FOR_SCHOOL_GUIDE + campusTour.getId() + "/cancleLike",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject b = new JSONObject(result);
                            if (b.getInt("code") == 200) {
                                //取消赞成功
                                zanButton.setBackgroundResource(R.drawable.zan_selector);
                                zanButton.setEnabled(true);
                                caiButton.setEnabled(true);

                                String zanNumbers = zanNumberText.getText().toString();
                                zanNumberText.setText("" + (Integer.valueOf(zanNumbers) - 1));
                                //删除数组中的头像
                                for (int i = 0; i < zanLayout.getChildCount(); i++) {
                                    // Removes only the first avatar tagged with the user's id, the
                                    // one added by giveSchoolGuideLike or bound from likeUsers.
                                    if (zanLayout.getChildAt(i).getTag().equals(AppConstants.USERINFO.getId())) {
                                        zanLayout.removeViewAt(i);
                                        break;
                                    }
                                }
                                isLikes.get(Integer.parseInt(tag)).put(campusTour.getId(), false);
                                //获取最新数据
                                getSchoolGuideDetailById(campusTour.getId(), false);
                                // Runs after the state has been set to not liked, so the chained
                                // step starts from a consistent state.
                                if (isLike)
                                    giveSchoolGuideStep(campusTour, caiButton, caiNumberText, tag);
                            } else {
                                // On any failure the row stays marked liked and both buttons are
                                // enabled again.
                                isLikes.get(Integer.parseInt(tag)).put(campusTour.getId(), true);
                                zanButton.setEnabled(true);
                                caiButton.setEnabled(true);
                                ToastUtil.showS(mContext, "取消赞失败：" + b.getString("message"));
                            }
                        } catch (Exception e) {
                            isLikes.get(Integer.parseInt(tag)).put(campusTour.getId(), true);
                            zanButton.setEnabled(true);
                            caiButton.setEnabled(true);
                            //解析异常
                            ToastUtil.showS(mContext, "取消赞失败：");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        isLikes.get(Integer.parseInt(tag)).put(campusTour.getId(), true);
                        zanButton.setEnabled(true);
                        caiButton.setEnabled(true);
                        ToastUtil.showS(mContext, "取消赞失败：" + s);
                    }
                });
    }

    //点踩
    private void giveSchoolGuideStep(final CampusTour campusTour, final ImageButton caiButton, final TextView caiNumberText, final String tag) {
        // Steps on a post; tag is the row position as a string. Guests go to login and the step
        // button is enabled again.
        if (!checkUserState()) {
            startActivity(new Intent(context, LoginActivity.class)); // 未登录情况下打开登录页
            caiButton.setEnabled(true);
            return;
        }
        showProcess();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpMethod.POST, Config.GIVE_STEP_FOR_SCHOOL_GUIDE + campusTour.getId() + "/step",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject b = new JSONObject(result);
                            // On code 200 the row is marked stepped, the icon switches and the
                            // shown count rises by one, then the post is refetched without
                            // rebinding; other outcomes mark it not stepped and enable the button.
                            if (b.getInt("code") == 200) {
                                //点踩成功
                                isSteps.get(Integer.parseInt(tag)).put(campusTour.getId(), true);

                                caiButton.setBackgroundResource(R.drawable.cai_select);
                                caiButton.setEnabled(true);
                                String plusString = caiNumberText.getText().toString();
                                caiNumberText.setText("" + (Integer.valueOf(plusString) + 1));
                                //获取最新数据
                                getSchoolGuideDetailById(campusTour.getId(), false);

                            } else {
                                isSteps.get(Integer.parseInt(tag)).put(campusTour.getId(), false);
                                caiButton.setEnabled(true);
                                ToastUtil.showS(mContext, "点踩失败：" + b.getString("message"));
                            }
                        } catch (Exception e) {
                            isSteps.get(Integer.parseInt(tag)).put(campusTour.getId(), false);
                            caiButton.setEnabled(true);
                            //解析异常
                            ToastUtil.showS(mContext, "点踩失败：");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        isSteps.get(Integer.parseInt(tag)).put(campusTour.getId(), false);
                        caiButton.setEnabled(true);
                        ToastUtil.showS(mContext, "点踩失败：" + s);
                    }
                });
    }

    //取消点踩
    private void cancelSchoolGuideStep(final CampusTour campusTour, final ImageButton caiButton, final TextView caiNumberText,
                                       final ImageButton zanButton, final TextView zanNumberText, final LinearLayout zanLayout,
                                       final boolean isLike, final String tag) {
        // Removes the user's step. isLike here means "like afterwards": when true, a successful
        // cancel calls giveSchoolGuideLike, which is how tapping like on a stepped post swaps the
        // vote.
        if (!checkUserState()) {
            startActivity(new Intent(context, LoginActivity.class));
            zanButton.setEnabled(true);
            caiButton.setEnabled(true);
            return;
        }
        showProcess();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpMethod.POST, Config.CANCEL_STEP_FOR_SCHOOL_GUIDE + campusTour.getId() + "/cancleStep",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject b = new JSONObject(result);
                            if (b.getInt("code") == 200) {
                                //取消踩成功
                                zanButton.setEnabled(true);
                                caiButton.setEnabled(true);

                                caiButton.setBackgroundResource(R.drawable.cai_selector);
                                String caiNumbers = caiNumberText.getText().toString();
                                caiNumberText.setText("" + (Integer.valueOf(caiNumbers) - 1));

                                isSteps.get(Integer.parseInt(tag)).put(campusTour.getId(), false);

                                //获取最新数据
                                getSchoolGuideDetailById(campusTour.getId(), false);
                                // The chained like starts only after the step state is set to
                                // false, so the like request begins from a consistent state.
                                if (isLike)
                                    giveSchoolGuideLike(campusTour, zanButton, zanNumberText, zanLayout, tag);
                            } else {
                                isSteps.get(Integer.parseInt(tag)).put(campusTour.getId(), true);
                                zanButton.setEnabled(true);
                                caiButton.setEnabled(true);
                                ToastUtil.showS(mContext, "取消踩失败：" + b.getString("message"));
                            }
                        } catch (Exception e) {
                            isSteps.get(Integer.parseInt(tag)).put(campusTour.getId(), true);
                            zanButton.setEnabled(true);
                            //解析异常
                            ToastUtil.showS(mContext, "取消踩失败：");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        isSteps.get(Integer.parseInt(tag)).put(campusTour.getId(), true);
                        zanButton.setEnabled(true);
                        caiButton.setEnabled(true);
                        ToastUtil.showS(mContext, "取消踩失败：" + s);
                    }
                });
    }

    //评论点赞
    private void giveSchoolGuideCommentLike(final CampusTourComment comment, final ImageButton zanButton, final TextView zanNumberText) {
        // Likes a comment. The comment button is never disabled, so no branch re-enables it, and
        // failures only show a toast with the code or message.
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
        httpUtils.send(HttpMethod.POST, Config.GIVE_COMMENT_LIKE_FOR_SCHOOL_GUIDE + comment.getId() + "/like",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject b = new JSONObject(result);
                            if (b.getInt("code") == 200) {
                                //点赞成功
                                zanButton.setBackgroundResource(R.drawable.zan_select);
                                String zanNumbers = zanNumberText.getText().toString();
                                zanNumberText.setText("" + (Integer.valueOf(zanNumbers) + 1));

                                // The parent post is refetched without rebinding, so the comment's
                                // new counts appear the next time its row is bound.
                                getSchoolGuideDetailById(comment.getCampusTourId(), false);
                                for (int j = 0; j < commentsIsLike.size(); j++) {
                                    for (Map.Entry<String, Boolean> entry : commentsIsLike.get(j).entrySet()) {
                                        String tag = entry.getKey().toString();
                                        if (tag.equals(comment.getId())) {
                                            Map<String, Boolean> temp = new HashMap<String, Boolean>();
                                            temp.put(comment.getId(), true);
                                            // The entry is replaced at the same index and the
                                            // method returns at once, so the list is never
                                            // iterated after it changes.
                                            commentsIsLike.remove(j);
                                            commentsIsLike.add(j, temp);
                                            return;
                                        }
                                    }
                                }

                            } else {
                                // A non-200 answer shows the server's code and leaves the
                                // comment's state untouched.
                                ToastUtil.showS(mContext, "评论点赞失败：" + b.getInt("code"));
                            }
                        } catch (Exception e) {
                            //解析异常
                            ToastUtil.showS(mContext, "评论点赞失败：");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(mContext, "评论点赞失败：" + s);
                    }
                });
    }

    //评论取消点赞
    private void cancelSchoolGuideCommentLike(final CampusTourComment comment, final ImageButton zanButton, final TextView zanNumberText) {
        // Removes the user's like from a comment, mirroring giveSchoolGuideCommentLike: on code
        // 200 the icon resets, the count drops by one, the parent post is refetched and the entry
        // becomes false.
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
        httpUtils.send(HttpMethod.POST, Config.CANCEL_COMMENT_LIKE_FOR_SCHOOL_GUIDE + comment.getId() + "/cancleLike",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject b = new JSONObject(result);
                            if (b.getInt("code") == 200) {
                                //取消赞成功
                                zanButton.setBackgroundResource(R.drawable.zan_selector);
                                String zanNumbers = zanNumberText.getText().toString();
                                zanNumberText.setText("" + (Integer.valueOf(zanNumbers) - 1));
                                //获取最新数据
                                getSchoolGuideDetailById(comment.getCampusTourId(), false);

                                // The entry is found by comment id and replaced at the same index,
                                // keeping the list order for the next scan.
                                for (int j = 0; j < commentsIsLike.size(); j++) {
                                    for (Map.Entry<String, Boolean> entry : commentsIsLike.get(j).entrySet()) {
                                        String tag = entry.getKey().toString();
                                        if (tag.equals(comment.getId())) {
                                            Map<String, Boolean> temp = new HashMap<String, Boolean>();
                                            temp.put(comment.getId(), false);
                                            commentsIsLike.remove(j);
                                            commentsIsLike.add(j, temp);
                                            return;
                                        }
                                    }
                                }
                            } else {
                                ToastUtil.showS(mContext, "评论取消赞失败：" + b.getInt("code"));
                            }
                        } catch (Exception e) {
                            //解析异常
                            ToastUtil.showS(mContext, "评论取消赞失败：");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(mContext, "评论取消赞失败：" + s);
                    }
                });
    }

    /**
     * 根据ID查询校园导游信息
     *
     * @param id 校园地图ID
     */
    private void getSchoolGuideDetailById(String id, final boolean needUpdate) {
        // Fetches one post by id and merges it into the list; guests are sent to login and nothing
        // is fetched. needUpdate true also rebuilds all vote state and rebinds every row.
        if (!checkUserState()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        // The post id is appended to the URL path; userId and tokenId go as query parameters.
        httpUtils.send(HttpMethod.GET, Config.GET_SCHOOL_GUIDE_BY_CAMPUSTOUR_ID + id,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;

                        try {
                            JSONObject b = new JSONObject(result);
                            if (b.getInt("code") == 200) {
                                if (b.has("body")) {
                                    List<CampusTour> campusTour = JSONBuilder.getBuilder()
                                            .jsonToObjects(b.getString("body"), CampusTour.class);
                                    if (campusTour.size() > 0) {
                                        // Only the first post of the body is used.
                                        CampusTour data = campusTour.get(0);
                                        List<CampusTour> tours = CollegeMapIntroduceActivity.this.campusTours;
                                        // With rows present, the post with the same id is replaced
                                        // in place and the list is left as it was if none matches.
                                        // With no rows, the post becomes the only row, which is
                                        // how a screen opened by id fills its list.
                                        if (tours.size() > 0) {
                                            //替换列表中对应的数据
                                            for (int i = 0; i < tours.size(); i++) {
                                                if (tours.get(i).getId().equals(data.getId())) {
                                                    tours.remove(i);
                                                    tours.add(i, data);
                                                    break;
                                                }
                                            }
                                        } else {
                                            tours.add(0, data);
                                        }
                                        CollegeMapIntroduceActivity.this.campusTours = tours;
                                        // needUpdate rebuilds isLikes, isSteps and commentsIsLike
                                        // from the whole list, since a first insert or a deletion
                                        // elsewhere changes the positions; without it, the
                                        // replaced post shows when its row next binds.
                                        if (needUpdate) {
                                            if (CollegeMapIntroduceActivity.this.campusTours.size() > 0) {
                                                isSteps.clear();
                                                isLikes.clear();
                                                commentsIsLike.clear();
                                                for (int i = 0; i < CollegeMapIntroduceActivity.this.campusTours.size(); i++) {
                                                    int isLike = CollegeMapIntroduceActivity.this.campusTours.get(i).getIsLiked();
                                                    int isStep = CollegeMapIntroduceActivity.this.campusTours.get(i).getIsStepped();
                                                    List<CampusTourComment> comments = CollegeMapIntroduceActivity.this.campusTours.get(i).getComments();
                                                    if (isLike == 0) {
                                                        Map<String, Boolean> tempL = new HashMap<String, Boolean>();
                                                        tempL.put(CollegeMapIntroduceActivity.this.campusTours.get(i).getId(), false);
                                                        isLikes.add(tempL);
                                                    } else if (isLike == 1) {
                                                        Map<String, Boolean> tempL = new HashMap<String, Boolean>();
                                                        tempL.put(CollegeMapIntroduceActivity.this.campusTours.get(i).getId(), true);
                                                        isLikes.add(tempL);
                                                    }

                                                    if (isStep == 0) {
                                                        Map<String, Boolean> tempL = new HashMap<String, Boolean>();
                                                        tempL.put(CollegeMapIntroduceActivity.this.campusTours.get(i).getId(), false);
                                                        isSteps.add(tempL);
                                                    } else if (isStep == 1) {
                                                        Map<String, Boolean> tempL = new HashMap<String, Boolean>();
                                                        tempL.put(CollegeMapIntroduceActivity.this.campusTours.get(i).getId(), true);
                                                        isSteps.add(tempL);
                                                    }

                                                    for (int j = 0; j < comments.size(); j++) {
                                                        int isLikes = comments.get(j).getIsLiked();
                                                        if (isLikes == 0) {
                                                            Map<String, Boolean> temp = new HashMap<String, Boolean>();
                                                            temp.put(comments.get(j).getId(), false);
                                                            commentsIsLike.add(temp);
                                                        } else if (isLikes == 1) {
                                                            Map<String, Boolean> temp = new HashMap<String, Boolean>();
                                                            temp.put(comments.get(j).getId(), true);
                                                            commentsIsLike.add(temp);
                                                        }
                                                    }


                                                }
                                            }

                                            // Setting the adapter again makes the list drop its
                                            // views and bind every row anew from the updated data.
                                            listView.setAdapter(adapter);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Network failures are ignored, and so are non-200 answers; the list keeps its
                    // previous data.
                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }

    /**
     * 根据校园地图id删除帖子
     *
     * @param id 创建了的校园地图的id
     */
    private void deleteCampusTourById(final String id) {
        // Deletes a post on the server; guests are sent to login. On code 200 it removes the post
        // from the list, rebuilds the state lists and tells other screens through a broadcast.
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
        LogForYJP.i(TAG, Config.DELETE_SCHOOL_GUIDE_BY_ID + id);
        // DELETE request with the post id in the path and the token and user id as query
        // parameters.
        httpUtils.send(HttpMethod.DELETE, Config.DELETE_SCHOOL_GUIDE_BY_ID + id,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                        String result = responseInfo.result;
                        try {
                            JSONObject b = new JSONObject(result);
                            if (b.getInt("code") == 200) {
                                //更新列表
                                for (int i = 0; i < campusTours.size(); i++) {
                                    // Removes only the first row with this id; a post not in the
                                    // list leaves the rows as they are.
                                    if (id.equals(campusTours.get(i).getId())) {
                                        campusTours.remove(i);
                                        break;
                                    }
                                }

                                // The state lists are rebuilt because every row after the removed
                                // one moved up by one position.
                                if (campusTours.size() > 0) {
                                    isSteps.clear();
                                    isLikes.clear();
                                    commentsIsLike.clear();
                                    for (int i = 0; i < campusTours.size(); i++) {
                                        int isLike = campusTours.get(i).getIsLiked();
                                        int isStep = campusTours.get(i).getIsStepped();
                                        List<CampusTourComment> comments = campusTours.get(i).getComments();
                                        if (isLike == 0) {
                                            Map<String, Boolean> tempL = new HashMap<String, Boolean>();
                                            tempL.put(campusTours.get(i).getId(), false);
                                            isLikes.add(tempL);
                                        } else if (isLike == 1) {
                                            Map<String, Boolean> tempL = new HashMap<String, Boolean>();
                                            tempL.put(campusTours.get(i).getId(), true);
                                            isLikes.add(tempL);
                                        }

                                        if (isStep == 0) {
                                            Map<String, Boolean> tempL = new HashMap<String, Boolean>();
                                            tempL.put(campusTours.get(i).getId(), false);
                                            isSteps.add(tempL);
                                        } else if (isStep == 1) {
                                            Map<String, Boolean> tempL = new HashMap<String, Boolean>();
                                            tempL.put(campusTours.get(i).getId(), true);
                                            isSteps.add(tempL);
                                        }

                                        for (int j = 0; j < comments.size(); j++) {
                                            int isLikes = comments.get(j).getIsLiked();
                                            if (isLikes == 0) {
                                                Map<String, Boolean> temp = new HashMap<String, Boolean>();
                                                temp.put(comments.get(j).getId(), false);
                                                commentsIsLike.add(temp);
                                            } else if (isLikes == 1) {
                                                Map<String, Boolean> temp = new HashMap<String, Boolean>();
                                                temp.put(comments.get(j).getId(), true);
                                                commentsIsLike.add(temp);
                                            }
                                        }


                                    }
                                }

                                // Notifies after both the rows and the state lists are updated, so
                                // re-bound rows index consistent state.
                                adapter.notifyDataSetChanged();
                                Intent intent = new Intent();
                                // UPDATE_GUIDE is one of the actions this activity's own receiver
                                // listens for, so the broadcast also reaches
                                // SchoolGuideUpdateReceiver here.
                                intent.setAction(SchoolGuideActivity.UPDATE_GUIDE);
                                sendBroadcast(intent);
                            } else {
                                ToastUtil.showS(mContext, "删除失败:" + b.getInt("code"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            //解析异常
                            ToastUtil.showS(mContext, "删除失败：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showS(mContext, "删除失败：" + s);
                    }
                });
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        // Listens for two actions, both handled the same way by SchoolGuideUpdateReceiver; must be
        // paired with the unregister in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ydt.app.update.school");
        intentFilter.addAction(SchoolGuideActivity.UPDATE_GUIDE);
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Reloads a post whenever another screen announces a change to it.
     */
    class SchoolGuideUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Either action triggers the same reload; other actions are ignored.
            if (intent.getAction().equals("com.ydt.app.update.school") || intent.getAction().equals(SchoolGuideActivity.UPDATE_GUIDE)) {
                Log.i("更新校园导游广播", "更新校园导游广播");
                // The post id comes from the "camusTourId" extra, spelled as the sender must spell
                // it, and the reload uses needUpdate true so every row rebinds.
                String id = intent.getStringExtra("camusTourId");
                getSchoolGuideDetailById(id, true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the register from onCreate so the receiver is not left attached after the
        // activity ends.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to QShare so the share SDK can finish and call the listener given
        // in shareContent.
        QShare.onResult(mContext, requestCode, resultCode, data);
    }
}
