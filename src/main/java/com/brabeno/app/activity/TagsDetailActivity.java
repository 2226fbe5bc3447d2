/*
 * Shows one user's tags in two tabs: the tags the user gave themself, and the tags other users
 * gave them. On each resume, requestDatas fetches both sets. isMine selects the branch that fills
 * the two tag lists from the shared mTags_my and mTags_other. Viewing your own tags, a long press
 * puts a list into delete mode; clicking a tag that shows its delete button asks for confirmation,
 * then doTagDelete posts the removal and drops the tag locally. Also when viewing your own tags,
 * the add_all_tag button swaps the others' tag cloud for a paged history list. That list is filled
 * into userTagRecords by findMyReceivedTagRecord and extended through lastId by
 * findMyReceivedTagRecordMore.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Tag;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserTag;
import com.brabeno.app.model.UserTagVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.TagListView;
import com.brabeno.app.view.TagView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户标签
 */
public class TagsDetailActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Read from the "isMine" extra in onCreate and fixed for the activity's lifetime. It decides
     * whether requests carry otherUserId, which result branch fills the views, and what
     * add_all_tag does.
     */
    private boolean isMine = false;

    /**
     * Overwritten in onCreate by getStringExtra, which gives null when the extra is absent. It is
     * sent to the server only when viewing another user, and is always forwarded to
     * AddTagsActivity.
     */
    private String userId = "";

    /**
     * Only tested for emptiness in onClick; TextUtils.isEmpty also treats null as empty.
     */
    private String from = ""; // 从哪边过来的

    /**
     * Paging cursor for the history list: onRefresh resets it to "", and onLoadMore sets it to the
     * last loaded record's id before findMyReceivedTagRecordMore sends it.
     */
    private String lastId = "";  //查询更多数据用的lastId

    /**
     * Shared by requestDatas and doTagDelete, each of which overwrites it just before sending.
     */
    private String webApiUrl = "";

    /**
     * Written only by the tab listener and initViews, and read only in log lines. The loops below
     * declare a local Tag named tag that hides this field inside them.
     */
    private int tag = 0; // 控制当前展示的布局，tag==1,我的标签布局;tag==2,大家眼中的我布局

    private LinearLayout ll_tab1;
    private LinearLayout ll_tab2;

    /**
     * First-tab cloud of self-given tags; the second field holds the second tab's cloud of tags
     * from others.
     */
    private TagListView mTagListView_my;
    private TagListView mTagListView_other;

    private TextView tv_no_tag; // 自己没有标签时的提示
    private TextView tv_no_other_tag; // 没有他人所打标签时的提示

    private UserTagVo userTagVo_my = null; // 查看自己时的标签数据
    /**
     * Reused list: each successful load clears and refills it before passing it to setTags, in
     * both the own-tags and other-user branches.
     */
    private final List<Tag> mTags_my = new ArrayList<>();

    private UserTagVo userTagVo_other = null; // 查看他人时的标签数据
    private final List<Tag> mTags_other = new ArrayList<>();

    /**
     * Both buttons route to this activity's onClick, which dispatches by view id.
     */
    private Button btn_AddMyTag; // 给自己加标签
    private Button btn_AddOtherTag; // 给别人贴标签

    /**
     * Clicking either button calls tabHost.setCurrentTab with 0 or 1. That change fires the
     * listener, which restyles both buttons.
     */
    private Button tv_tab_1; // “我的标签”
    private Button tv_tab_2;//比如“大家眼中的我”

    private TabHost tabHost;

    /**
     * Created once and reused across reloads; requestDatas attaches them only when isMine is true.
     */
    private MyTagClickListener myTagClickListener = new MyTagClickListener();
    private MyTagLongClickListener myTagLongClickListener = new MyTagLongClickListener();
    private OtherTagClickListener otherTagClickListener = new OtherTagClickListener();
    private OtherTagLongClickListener otherTagLongClickListener = new OtherTagLongClickListener();

    /**
     * Pull-to-refresh list of received-tag records. It stays hidden until add_all_tag is pressed
     * on your own tags, and this activity handles its refresh and load-more callbacks.
     */
    private XSwipeMenuListView myReceivedTaglistView; // 我收到的标签

    /**
     * The same instance is held by the adapter, so records must be changed in place, followed by
     * notifyDataSetChanged, and never reassigned.
     */
    private List<UserTag> userTagRecords = new ArrayList<>(); // 打标签的记录

    /**
     * Field initializers run in declaration order, so userTagRecords already exists here; placing
     * this field above it would hand the adapter null.
     */
    private TagRecordAdapter adapter = new TagRecordAdapter(userTagRecords); // 记录的adapter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tags_detail);

        // The extras must be read before initViews, which picks the tab labels from isMine.
        isMine = getIntent().getBooleanExtra("isMine", false);
        userId = getIntent().getStringExtra("userId");

        from = getIntent().getStringExtra("from");

        // The tag lists stay empty until onResume triggers the first load.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate and again each time the user returns from AddTagsActivity, so the
        // clouds reflect tags added there.
        requestDatas(isMine, userId);
    }

    /**
     * Binds the views, wires the click listeners and the history list, and builds a two-tab
     * TabHost whose own indicators are driven from the two custom buttons.
     */
    private void initViews() {
        ll_tab1 = (LinearLayout) findViewById(R.id.ll_tab1);
        ll_tab2 = (LinearLayout) findViewById(R.id.ll_tab2);

        mTagListView_my = (TagListView) findViewById(R.id.tagview);
        mTagListView_other = (TagListView) findViewById(R.id.alltagview);
        tv_no_tag = (TextView) findViewById(R.id.text_no_tag);
        tv_no_other_tag = (TextView) findViewById(R.id.text_no_all_tag);

        btn_AddMyTag = (Button) findViewById(R.id.add_tag);
        btn_AddOtherTag = (Button) findViewById(R.id.add_all_tag);

        btn_AddMyTag.setOnClickListener(this);
        btn_AddOtherTag.setOnClickListener(this);

        myReceivedTaglistView = (XSwipeMenuListView) findViewById(R.id.myreceivelistView);
        // Enabling both directions makes the list call onRefresh and onLoadMore on this activity.
        myReceivedTaglistView.setPullRefreshEnable(true);
        myReceivedTaglistView.setPullLoadEnable(true);
        myReceivedTaglistView.setXListViewListener(this);
        myReceivedTaglistView.setAdapter(adapter);

        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);

        tv_tab_1.setOnClickListener(new MyOnClickListener(0));
        tv_tab_2.setOnClickListener(new MyOnClickListener(1));

        if (isMine) {
            tv_tab_1.setText("我的标签");
            tv_tab_2.setText("大家眼中的我");
        } else {
            tv_tab_1.setText("Ta的标签");
            tv_tab_2.setText("大家眼中的Ta");
        }

        // 选中的tab下的带底色的图片
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        // setCompoundDrawables draws with the drawable's existing bounds, unlike the
        // WithIntrinsicBounds variant, so without explicit bounds the underline would not appear.
        drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());
        // addTab makes the first tab current before any change listener exists, so
        // setCurrentTab(0) below changes nothing and fires no callback. The first tab's underline
        // and tag = 1 are therefore set by hand.
        tv_tab_1.setCompoundDrawables(null, null, null, drawable);

        tabHost = (TabHost) findViewById(R.id.tabhost);
        // A TabHost obtained with findViewById must have setup() called before addTab.
        tabHost.setup();

        // Tab order gives "tab1" index 0 and "tab2" index 1, matching the MyOnClickListener
        // indices.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.ll_tab1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.ll_tab2));

        // A single drawable instance serves as the underline for both tab buttons and is moved to
        // whichever tab is selected.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    // Both colours are white: the selected tab is fully opaque, and the other has
                    // alpha 0x80, about 50%.
                    tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));

                    tv_tab_1.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);

                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));

                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, drawable);

                    tag = 2;
                }
            }
        });

        tabHost.setCurrentTab(0);

        tag = 1;
    }

    /**
     * 加载该用户的标签信息，如果isMine为true则查询该自己的标签；false则查询他人的标签
     */
    private void requestDatas(final boolean isMine, final String userId) {
        // Each handled outcome in the callback below ends with stopProcess.
        showProcess();

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // An expiry of 0 keeps this GET from being answered out of the HTTP cache, so a reload
        // after adding or deleting shows the current list.
        httpUtils.configCurrentHttpCacheExpiry(0);

        webApiUrl = Config.FIND_PERSON_GET_ALL_TAG;

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The viewer's own user id is always sent; the method's userId parameter is used only as
        // otherUserId when viewing someone else.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        if (!isMine) {
            params.addQueryStringParameter("otherUserId", userId);
        }

        httpUtils.send(HttpRequest.HttpMethod.GET, webApiUrl, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                // Here tag is the int tab field, not a Tag.
                Log.d("info", "get all tags :" + tag + " " + info.result);
                try {
                    JSONObject jobj = new JSONObject(info.result);
                    Log.d("info", "code" + String.valueOf(jobj.optInt("code")));
                    // optInt yields 0 when "code" is missing or not numeric, so such replies take
                    // the error branch and toast "0 " plus the message.
                    if (jobj.optInt("code") == 200) {
                        // If "body" is missing, getJSONObject throws JSONException, and the catch
                        // below ends the progress indicator without a toast.
                        JSONObject object = jobj.getJSONObject("body");
                        stopProcess();

                        if (isMine) {
                            userTagVo_my = JSONBuilder.getBuilder().jsonToObject(object.toString(), UserTagVo.class);

                            if (userTagVo_my != null && userTagVo_my.getMyTagList() != null) {
                                tv_no_tag.setVisibility(View.GONE);
                                mTagListView_my.setVisibility(View.VISIBLE);

                                // 获取自己的标签
                                String[] myTagList = userTagVo_my.getMyTagList();
                                mTags_my.clear();
                                // Ids are just list positions 0..n-1, and the other list reuses
                                // the same ids. Backgrounds cycle through six drawables: i = 7
                                // gives 7 % 6 = 1, which is tag_bg_2.
                                for (int i = 0; i < myTagList.length; i++) {
                                    Tag tag = new Tag();
                                    tag.setId(i);
                                    tag.setChecked(true);
                                    tag.setTitle(myTagList[i]);
                                    // The argument is the ARGB value 0xff666666 (a grey) from
                                    // Color.parseColor.
                                    tag.setTextColorResId(Color.parseColor("#666666"));
                                    tag.setBackgroundResId(getRandomBackRes(i));
                                    mTags_my.add(tag);
                                }
                                // The long-press and click listeners are attached only in this
                                // own-tags branch, so delete mode cannot be reached when viewing
                                // another user.
                                mTagListView_my.setOnTagLongClickListener(myTagLongClickListener);
                                mTagListView_my.setOnTagClickListener(myTagClickListener);
                                mTagListView_my.setTags(mTags_my);

                            } else {
                                tv_no_tag.setText("您还没有给自己加标签哦，赶快来添加吧^-^");
                                mTagListView_my.setVisibility(View.GONE);
                            }

                            // Each reload resets the second tab to its cloud state: the label is
                            // set to view details and the history list is hidden. This matches the
                            // visibility test in onClick.
                            btn_AddOtherTag.setText("查看详情");
                            myReceivedTaglistView.setVisibility(View.GONE);

                            if (userTagVo_my != null && userTagVo_my.getAllTags() != null) {

                                tv_no_other_tag.setVisibility(View.GONE);
                                mTagListView_other.setVisibility(View.VISIBLE);

                                String[] allTags = userTagVo_my.getAllTags();

                                mTags_other.clear();

                                for (int i = 0; i < allTags.length; i++) {
                                    Tag tag = new Tag();
                                    tag.setId(i);
                                    tag.setChecked(true);
                                    tag.setTitle(allTags[i]);
                                    tag.setTextColorResId(Color.parseColor("#666666"));
                                    tag.setBackgroundResId(getRandomBackRes(i));
                                    mTags_other.add(tag);
                                }
                                mTagListView_other.setOnTagLongClickListener(otherTagLongClickListener);
                                mTagListView_other.setOnTagClickListener(otherTagClickListener);
                                mTagListView_other.setTags(mTags_other);

                            } else {
                                tv_no_other_tag.setVisibility(View.VISIBLE);
                                tv_no_other_tag.setText("还没有人给您贴标签噢，多去优圈转转吧，让大家了解您哦~");
                                mTagListView_other.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // There is no adding of self-tags on someone else's page.
                            btn_AddMyTag.setVisibility(View.GONE);

                            userTagVo_other = JSONBuilder.getBuilder().jsonToObject(object.toString(), UserTagVo.class);

                            if (userTagVo_other != null && userTagVo_other.getMyTagList() != null) {

                                tv_no_tag.setVisibility(View.GONE);
                                mTagListView_my.setVisibility(View.VISIBLE);

                                // 获取自己的标签
                                String[] myTagList = userTagVo_other.getMyTagList();
                                mTags_my.clear();
                                for (int i = 0; i < myTagList.length; i++) {
                                    Tag tag = new Tag();
                                    tag.setId(i);
                                    tag.setChecked(true);
                                    tag.setTitle(myTagList[i]);
                                    tag.setTextColorResId(Color.parseColor("#666666"));
                                    tag.setBackgroundResId(getRandomBackRes(i));
                                    mTags_my.add(tag);
                                }
                                // No listeners are attached here, so long presses on another
                                // user's tags do nothing.
                                mTagListView_my.setTags(mTags_my);

                            } else {
                                tv_no_tag.setText("Ta还比较害羞，没有给自己加标签噢~");
                                mTagListView_my.setVisibility(View.GONE);
                            }

                            // In another user's view, this button opens AddTagsActivity to tag
                            // that user, and the prompt below invites doing so.
                            btn_AddOtherTag.setVisibility(View.VISIBLE);
                            tv_no_other_tag.setText("我来给Ta加标签~");
                            tv_no_other_tag.setVisibility(View.VISIBLE);
                            mTagListView_other.setVisibility((View.VISIBLE));

                            myReceivedTaglistView.setVisibility(View.GONE);

                            // 该用户从其他用户那里得到的标签
                            if (userTagVo_other != null && userTagVo_other.getAllTags() != null) {

                                // The invite prompt is hidden only when the user already has tags
                                // from others.
                                tv_no_other_tag.setVisibility(View.GONE);

                                String[] allTags = userTagVo_other.getAllTags();

                                mTags_other.clear();

                                for (int i = 0; i < allTags.length; i++) {
                                    Tag tag = new Tag();
                                    tag.setId(i);
                                    tag.setChecked(true);
                                    tag.setTitle(allTags[i]);
                                    tag.setTextColorResId(Color.parseColor("#666666"));
                                    tag.setBackgroundResId(getRandomBackRes(i));
                                    mTags_other.add(tag);
                                }

                                mTagListView_other.setTags(mTags_other);
                            } else {
                                tv_no_other_tag.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        stopProcess();
                        showCustomToast(jobj.optInt("code") + " " + jobj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 删除一个标签
     * 
     * @param isOther 是否是删除其他标签
     * @param deletedTag 被删除的标签
     */
    private void doTagDelete(final boolean isOther, final Tag deletedTag) {
        // Deletes on the server, then removes the tag from the matching cloud. isOther selects
        // both the isOtherTag flag and which TagListView is updated.
        showProcess();

        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(0);

        webApiUrl = Config.FIND_PERSON_DELETE_TAG;

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The tag is identified to the server by its title, not by its list-position id.
        params.addQueryStringParameter("tags", deletedTag.getTitle());

        // The flag is added only when true; for your own tags it is left out.
        if (isOther) {
            params.addQueryStringParameter("isOtherTag", "true");
        }

        http.send(HttpRequest.HttpMethod.POST, webApiUrl, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Log.d("info", "delete tags :" + tag + " " + info.result);
                try {
                    JSONObject jobj = new JSONObject(info.result);
                    Log.d("info", "code" + String.valueOf(jobj.optInt("code")));
                    if (jobj.optInt("code") == 200) {
                        // The tag is removed locally only after a 200 reply, without reloading, so
                        // a failed delete leaves the cloud unchanged.
                        if (isOther) {
                            mTagListView_other.removeTag(deletedTag);
                        } else {
                            mTagListView_my.removeTag(deletedTag);
                        }
                        stopProcess();
                        showCustomToast("删除成功");

                        // Reports RESULT_OK to whichever activity started this one for a result,
                        // once it finishes.
                        setResult(RESULT_OK);

                    } else {
                        stopProcess();
                        showCustomToast(jobj.optInt("code") + " " + jobj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("删除失败，稍后请重试");
            }
        });

    }

    /**
     * 按序号轮流选取标签背景
     */
    private int getRandomBackRes(int i) {
        // Picks a background by index, not at random. For i ≥ 0, i % 6 is 0..5, so the default
        // tag_bg is reached only for negative i, where -1 % 6 = -1.
        int res = R.drawable.tag_bg;
        switch (i % 6) {
            case 0:
                res = R.drawable.tag_bg_1;
                break;
            case 1:
                res = R.drawable.tag_bg_2;
                break;
            case 2:
                res = R.drawable.tag_bg_3;
                break;
            case 3:
                res = R.drawable.tag_bg_4;
                break;
            case 4:
                res = R.drawable.tag_bg_5;
                break;
            case 5:
                res = R.drawable.tag_bg_6;
                break;
            default:
                break;
        }
        return res;
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; only the two add buttons are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_tag: {
                Intent intent = new Intent(context, AddTagsActivity.class);
                intent.putExtra("isMine", true);
                intent.putExtra("userId", userId);
                // With a non-empty origin, the add screen is started for result with request code
                // 5 and a "from" of "idinfo"; onActivityResult forwards its RESULT_OK.
                if (!TextUtils.isEmpty(from)) {
                    intent.putExtra("from", "idinfo");
                    startActivityForResult(intent, 5);
                } else {
                    startActivity(intent);
                }
                break;
            }
            case R.id.add_all_tag: {
                // On your own tags this toggles on the cloud's visibility. The first press shows
                // the history list, relabels the button "back" and loads page one; the next press
                // restores the cloud and the details label.
                if (isMine) {
                    if (mTagListView_other.getVisibility() == View.VISIBLE) {
                        btn_AddOtherTag.setText("返回");
                        mTagListView_other.setVisibility(View.GONE);
                        myReceivedTaglistView.setVisibility(View.VISIBLE);

                        // Runs on every switch to the history list, replacing the records loaded
                        // earlier.
                        findMyReceivedTagRecord();

                    } else {
                        btn_AddOtherTag.setText("查看详情");
                        mTagListView_other.setVisibility(View.VISIBLE);
                        myReceivedTaglistView.setVisibility(View.GONE);

                    }
                } else {
                    // For another user, only userId is passed; the isMine extra is left out.
                    Intent intent = new Intent(context, AddTagsActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the request-code-5 launch above are passed on to this activity's
        // caller.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }

    /**
     * Fixed tab index for one of the two tab buttons.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }
    }

    /**
     * A long press switches the whole others' cloud into delete mode, then refreshes the pressed
     * tag's view.
     */
    class OtherTagLongClickListener implements TagListView.OnTagLongClickListener {

        @Override
        public void onTagLongClick(TagView tagView, Tag tag) {
            mTagListView_other.setDeleteMode(true);
            mTagListView_other.refreshTagView(tag, false);
        }
    }

    class OtherTagClickListener implements TagListView.OnTagClickListener {

        @Override
        public void onTagClick(final TagView tagView, final Tag tag) {
            // Clicks act only when this TagView shows its delete button, that is, after a long
            // press has enabled delete mode; otherwise they are ignored.
            if (tagView.ismShowDelBtn()) {
                // This call must come first: the okButton, cancelButton and dialog fields used
                // next are read right after it.
                CustomDialog(context, "提示", "是否删除该标签？", 0);
                okButton.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Confirming sends the delete with isOther true; the tag leaves the cloud
                        // only if the server answers 200.
                        doTagDelete(true, tag);
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Cancelling turns delete mode off and redraws the tag without its delete
                        // button.
                        mTagListView_other.setDeleteMode(false);
                        mTagListView_other.refreshTagView(tag, false);
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Same as OtherTagLongClickListener, but for the self-given cloud.
     */
    class MyTagLongClickListener implements TagListView.OnTagLongClickListener {

        @Override
        public void onTagLongClick(TagView tagView, Tag tag) {
            mTagListView_my.setDeleteMode(true);
            mTagListView_my.refreshTagView(tag, false);
        }
    }

    /**
     * Same confirm-and-delete flow as OtherTagClickListener, but for the self-given cloud, calling
     * doTagDelete with isOther false.
     */
    class MyTagClickListener implements TagListView.OnTagClickListener {

        @Override
        public void onTagClick(final TagView tagView, final Tag tag) {
            if (tagView.ismShowDelBtn()) {
                CustomDialog(context, "提示", "是否删除该标签？", 0);
                okButton.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        doTagDelete(false, tag);
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        mTagListView_my.setDeleteMode(false);
                        mTagListView_my.refreshTagView(tag, false);
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Renders received-tag records straight from the list passed in, by reference, with no copy.
     */
    class TagRecordAdapter extends BaseAdapter {

        private List<UserTag> fList;

        public TagRecordAdapter(List<UserTag> fList) {
            this.fList = fList;
        }

        @Override
        public int getCount() {
            return fList.size();
        }

        @Override
        public Object getItem(int position) {
            return fList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is made on every call and never stored on the row. A recycled
            // convertView is reused, but its child views are looked up again each time.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.tag_record_list_item, null);
            }

            holder.headpic = (CircleImageView) convertView.findViewById(R.id.tag_item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tag_item_name);
            holder.sex = (ImageView) convertView.findViewById(R.id.tag_item_sex);
            holder.time = (TextView) convertView.findViewById(R.id.tag_item_time);
            holder.tagListView = (TagListView) convertView.findViewById(R.id.tag_tagview);

            // When a record has no sender, the name is blanked and the sex icon hidden, but the
            // portrait and click handler are still set up.
            UserTag userTag = fList.get(position);
            final User sender = userTag.getSentUser();
            if (sender != null) {
                ImageLoader.getInstance().displayImage(sender.getSmallPortrait(), holder.headpic,
                        App.getPortraitImageLoaderDisplayOpition());
                String nickName = sender.getNickName();
                holder.name.setText(nickName != null ? nickName : "");
                if (sender.getSex() == null) {
                    holder.sex.setVisibility(View.GONE);
                } else {
                    holder.sex.setVisibility(View.VISIBLE);
                    // 1为女性
                    if (sender.getSex().intValue() == 1) {
                        holder.sex.setBackgroundResource(R.drawable.sexfemale);
                    } else {
                        holder.sex.setBackgroundResource(R.drawable.sexmale);
                    }
                }
            } else {
                holder.name.setText("");
                holder.sex.setVisibility(View.GONE);
            }

            holder.time.setText(TimeUtils.getBeforeTimeFromNow(userTag.getCreateTime()));

            // Each record's tags are rebuilt as unchecked Tags on every bind, with the same
            // six-way background cycle as the clouds.
            String[] tagList = userTag.getTagList();
            List<Tag> tags = new ArrayList<>();
            for (int i = 0; i < tagList.length; i++) {
                Tag tag = new Tag();
                tag.setId(i);
                tag.setChecked(false);
                tag.setTitle(tagList[i]);
                tag.setTextColorResId(Color.parseColor("#666666"));
                tag.setBackgroundResId(getRandomBackRes(i));
                tags.add(tag);
            }
            holder.tagListView.setTags(tags);

            // The handler is replaced on every bind. With a valid session it opens the sender's
            // profile, using "" when there is no sender; otherwise it opens login.
            holder.headpic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (checkUserState()) {
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        startActivity(intent.putExtra("userId", sender != null ? sender.getId() : ""));
                    } else {
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });

            return convertView;
        }

        /**
         * Plain grouping of one row's views, used only within a single getView call.
         */
        class ViewHolder {
            CircleImageView headpic;
            TextView name;
            ImageView sex;
            TextView time;
            TagListView tagListView;
        }
    }

    /**
     * 查询我收到的标签历史
     */
    private void findMyReceivedTagRecord() {
        // Loads the first history page and replaces userTagRecords. lastId is sent as a literal ""
        // rather than from the field.
        showProcess();

        HttpUtils httpUtils = HttpTools.getHttpUtils();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("lastId", "");

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.FIND_PERSON_GET_MY_TAG_HISTORY, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Stopped first, whatever the result, so the pull header always collapses.
                        myReceivedTaglistView.stopRefresh();

                        try {
                            String results = responseInfo.result;
                            final JSONObject jobj = new JSONObject(results);
                            // getInt throws when "code" is missing or not numeric, and the catch
                            // below stops the progress indicator.
                            int code = jobj.getInt("code");

                            if (code == 200) {
                                if (jobj.has("body")) {
                                    JSONArray body = jobj.getJSONArray("body");
                                    List<UserTag> tags = JSONBuilder.getBuilder().jsonToObjects(body.toString(),
                                            UserTag.class);
                                    // An empty or unparsable page keeps the records already shown
                                    // and only toasts that nothing was found.
                                    if (tags != null && tags.size() > 0) {

                                        userTagRecords.clear();
                                        userTagRecords.addAll(tags);

                                        adapter.notifyDataSetChanged();
                                        stopProcess();
                                    } else {
                                        stopProcess();
                                        showCustomToast("没有查询到相关信息");
                                    }

                                }
                                // Also covers a 200 reply without "body", in which case the list
                                // is left unchanged.
                                stopProcess();
                            }
                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        myReceivedTaglistView.stopRefresh();
                        stopProcess();
                        showCustomToast("查询失败，稍后请重试");
                    }
                });

    }

    /**
     * 分页查询我收到的标签历史
     */
    private void findMyReceivedTagRecordMore() {
        // Loads the next history page after lastId and appends it to userTagRecords.
        showProcess();

        HttpUtils httpUtils = HttpTools.getHttpUtils();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("lastId", lastId);

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.FIND_PERSON_GET_MY_TAG_HISTORY, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        myReceivedTaglistView.stopLoadMore();
                        try {
                            String results = responseInfo.result;
                            final JSONObject jobj = new JSONObject(results);
                            int code = jobj.getInt("code");

                            if (code == 200) {
                                if (jobj.has("body")) {
                                    JSONArray body = jobj.getJSONArray("body");
                                    List<UserTag> tags = JSONBuilder.getBuilder().jsonToObjects(body.toString(),
                                            UserTag.class);
                                    if (tags != null && tags.size() > 0) {

                                        // Appended, not replaced, so earlier pages stay above the
                                        // new rows.
                                        userTagRecords.addAll(tags);

                                        adapter.notifyDataSetChanged();
                                        stopProcess();
                                    } else {
                                        stopProcess();
                                        // An empty page is the signal that the history is
                                        // exhausted.
                                        showCustomToast("没有更多数据了");
                                    }

                                }
                                stopProcess();
                            }
                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        myReceivedTaglistView.stopLoadMore();
                        stopProcess();
                        showCustomToast("查询失败，稍后请重试");
                    }
                });

    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // The refresh header shows the current time as month-day hour:minute:second.
            SimpleDateFormat dateformat1 = new SimpleDateFormat("MM-dd HH:mm:ss");
            String time = dateformat1.format(new Date());
            myReceivedTaglistView.setRefreshTime(time);
            // Clears the cursor so a load-more after this refresh pages from the first page's last
            // record.
            lastId = "";
            findMyReceivedTagRecord();

        } else {
            showCustomToast("当前无可用网络");
            myReceivedTaglistView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            if (userTagRecords != null && userTagRecords.size() > 0) {
                // Takes the cursor from the final loaded record; for example, with three rows it
                // is the third row's id.
                lastId = userTagRecords.get(userTagRecords.size() - 1).getId();
                findMyReceivedTagRecordMore();
            } else {
                // With no records yet there is no cursor, so no request is sent and the footer is
                // stopped at once.
                myReceivedTaglistView.stopLoadMore();
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
            myReceivedTaglistView.stopLoadMore();
        }

    }

}
