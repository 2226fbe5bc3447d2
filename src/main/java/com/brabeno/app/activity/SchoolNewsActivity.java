/*
 * Shows a paged campus news list with pull-to-refresh, plus a pinned headline post above the list.
 * The list holds the latest posts from all colleges, or one college's posts when the starting
 * intent carries a collegeId extra. getData replaces the shared fangles list from the server, and
 * getMore appends the page that follows the last loaded post's id. The inner adapter reads that
 * same list, so each change is followed by notifyDataSetChanged. The isRefresh flag is shared by
 * pull-to-refresh and load-more, so only one of them runs at a time, and publishing or opening
 * one's own posts first passes login and permission checks.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.brabeno.app.model.Fangle;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校园新鲜事
 */
public class SchoolNewsActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener, View.OnClickListener {
    private SchoolNewsAdapter adapter; // 适配器
    private XSwipeMenuListView listview; // 帖子列表
    private Context context;
    /**
     * Shared busy flag: onRefresh and onLoadMore each set it before starting a request and skip
     * the request if it is already set, and the request callbacks clear it.
     */
    private boolean isRefresh = false; // 是否刷新中
    private Button btn_publish;
    /**
     * Taken from the starting intent; an empty or null value selects the all-colleges endpoints in
     * both getData and getMore.
     */
    private String collegeId;
    /**
     * Backing list for the adapter; getData replaces the reference and getMore appends to it, and
     * the adapter always reads this field rather than a copy of its own.
     */
    private List<Fangle> fangles = new ArrayList<Fangle>();
    /**
     * Rebuilt before each list request so query parameters from an earlier call do not carry over.
     */
    private RequestParams params = HttpTools.getRequestParams();
    private String webApiUrl;
    /**
     * Static, so it can be set without a reference to this activity; onResume consumes it once,
     * resets it and reloads both the list and the headline.
     */
    public static boolean isNeedRefresh = false;

    private ImageView iv_top;
    private TextView tv_top;
    private RelativeLayout headlineLayout;
    /**
     * Holds the pinned posts; only the first one is shown in the headline area.
     */
    private List<Fangle> tops = new ArrayList<Fangle>();
    private PopupWindow mPopupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_school_news);

        iv_top = (ImageView) findViewById(R.id.newsTopImage);
        tv_top = (TextView) findViewById(R.id.newsTopTitle);
        headlineLayout = (RelativeLayout) findViewById(R.id.headline);

        listview = (XSwipeMenuListView) findViewById(R.id.newsList);
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        adapter = new SchoolNewsAdapter(this);
        listview.setAdapter(adapter);

        btn_publish = (Button) findViewById(R.id.send_btn);
        btn_publish.setOnClickListener(this);

        // Read before the first getData call, because getData chooses its endpoint from this
        // value.
        collegeId = getIntent().getStringExtra("collegeId");

        getData();
        getTop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so a later resume does not reload again unless the
        // flag is set once more.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            getData();
            getTop();
        }
    }

    /**
     * 获取列表数据
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            params = HttpTools.getRequestParams();
            // With no college, the latest posts from everywhere are requested; otherwise the
            // college-specific URL is used and collegeId is sent as a query parameter.
            if (TextUtils.isEmpty(collegeId)) {
                webApiUrl = Config.FANGLE_FINDLATEST;
            } else {
                webApiUrl = Config.FANGLE_FINDBYCOLLEGE;
                params.addQueryStringParameter("collegeId", collegeId);
            }
            HttpUtils http = HttpTools.getHttpUtils();
            // 缓存500毫秒
            http.configCurrentHttpCacheExpiry(500);
            http.send(HttpRequest.HttpMethod.GET, webApiUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String res = responseInfo.result.toString();
                    try {
                        JSONObject obj = new JSONObject(res);
                        if (obj.optInt("code") == 200) {
                            JSONArray jsonArray = obj.getJSONArray("body");
                            // Replaces the whole list, so a refresh drops any pages added by
                            // load-more and starts again from the first page.
                            fangles = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Fangle.class);

                            adapter.notifyDataSetChanged();
                            stopProcess();

                            // The empty-list message is shown only after the adapter has been told
                            // the list is now empty.
                            if (fangles != null && fangles.size() == 0) {
                                showCustomToast("该校暂时没有新鲜事发布噢（>_<）");
                            }
                        } else {
                            stopProcess();
                            // A non-200 reply shows the code and the server message together, for
                            // example a code of 500 is shown as "500 " followed by the msg text.
                            showCustomToast(obj.optInt("code") + " " + obj.optString("msg"));
                        }
                        // Ends the pull-to-refresh animation only when this load was started by
                        // onRefresh; the first load from onCreate never sets the flag.
                        if (isRefresh) {
                            // 停止刷新
                            listview.stopRefresh();
                            isRefresh = false;
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    // The flag is cleared on failure too; otherwise later pulls and load-more
                    // calls would be ignored.
                    if (isRefresh) {
                        // 停止刷新
                        listview.stopRefresh();
                        isRefresh = false;
                    }
                    showCustomToast("获取数据失败");
                }
            });

        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * Fetches the pinned posts and fills the headline image and title from the first one; when the
     * server sends an empty list, the headline area is hidden.
     */
    private void getTop() {
        if (NetworkState.hasInternet(this)) {
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            http.send(HttpRequest.HttpMethod.GET, Config.FANGLE_FINDTOP, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String res = responseInfo.result.toString();
                    try {
                        JSONObject obj = new JSONObject(res);
                        if (obj.optInt("code") == 200) {
                            JSONArray jsonArray = obj.getJSONArray("body");
                            tops = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Fangle.class);
                            // Stays null when the first pinned post has no images, and that null
                            // value is passed to the image loader.
                            String path = null;
                            if (tops != null && tops.size() > 0) {
                                // Final, so the click listener below can open the same post later.
                                final Fangle fan = tops.get(0);
                                if (fan.getImage() != null && fan.getImage().length > 0) {
                                    path = fan.getImage()[0].getSmall().getUrl();
                                }
                                ImageLoader.getInstance().displayImage(path, iv_top, App.getImageLoaderDisplayOpition());
                                String title = "";
                                // A null title is shown as an empty string.
                                if (fan.getTitle() != null) {
                                    title = fan.getTitle();
                                }
                                tv_top.setText(title);
                                headlineLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(SchoolNewsActivity.this, SchoolNewsDetailActivity.class);
                                        intent.putExtra("fangle", fan);
                                        intent.putExtra("from", "list");
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                headlineLayout.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    // Failure here only hides progress and logs a message; unlike the list, no
                    // toast is shown to the user.
                    Log.i("info", "获取置顶数据失败");
                }
            });
        }
    }

    /**
     * Inner, non-static adapter so it can read the activity's fangles field directly and start the
     * detail activity when a row is clicked.
     */
    public class SchoolNewsAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public SchoolNewsAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return fangles.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Appends in place to the shared list; the caller must call notifyDataSetChanged
         * afterwards, as getMore does.
         */
        public void addItemLast(List<Fangle> datas) {
            fangles.addAll(datas);
        }

        @Override
        public Object getItem(int position) {
            return fangles.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // The post is fetched before view reuse is handled, because every bound value and the
            // click listener come from it.
            final Fangle fangle = fangles.get(position);
            User user = fangle.getUser();
            // A new row is inflated only when the list has no recycled view; a recycled view
            // carries its ViewHolder as a tag, which saves repeating the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = this.inflater.inflate(R.layout.school_news_list_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_imageview);
                holder.imgLay = (LinearLayout) convertView.findViewById(R.id.img_lay);
                holder.type = (ImageView) convertView.findViewById(R.id.type_image);
                holder.tit = (TextView) convertView.findViewById(R.id.tv_name);
                holder.abs = (TextView) convertView.findViewById(R.id.tv_des);
                holder.from = (TextView) convertView.findViewById(R.id.tv_schname);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.commentCountTv = (TextView) convertView.findViewById(R.id.comment_count_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tit.setText(fangle.getTitle());
            String content = fangle.getContent();
            if(!TextUtils.isEmpty(content)){
                // Tab characters are replaced with four spaces each, so "a\tb" is shown as "a
                // b".
                if(content.contains("\t")){
                    holder.abs.setText(content.replaceAll("\t","    "));
                }else{
                    holder.abs.setText(content);
                }
            }else{
                // A post with empty content gets a fixed label saying it was shared from a web
                // page.
                holder.abs.setText("【来自网页分享】");
            }
            String schName = "";
            // The college name is looked up only when the author and the author's college id are
            // both non-null, but the lookup uses the post's own college value.
            if (user != null && user.getCollegeId() != null) {
                schName = SelectCollegeActivity.getCollegeNameById(context, fangle.getCollege());
            }
            // When no name was found, the fixed "all universities" label is shown instead.
            if("".equals(schName)){
                schName = "所有大学";
            }
            holder.from.setText(schName);

            holder.time.setText(TimeUtils.getTimeStringFromNow(fangle.getCreateTime()));

            String path = null;
            // Only the first image's small version is used as the thumbnail; rows with no images
            // hide the whole image area, so a recycled row does not keep an old picture visible.
            if (fangle.getImage() != null && fangle.getImage().length > 0) {
                ImageDetail detail = fangle.getImage()[0].getSmall();
                // A missing small version leaves path null, but the image area is still shown.
                if (detail != null) {
                    path = detail.getUrl();
                }
                ImageLoader.getInstance().displayImage(path, holder.icon, App.getImageLoaderDisplayOpition());
                holder.imgLay.setVisibility(View.VISIBLE);
            } else {
                holder.imgLay.setVisibility(View.GONE);
            }

            int type = fangle.getType();
            // Types 1 to 4 each have their own icon; every other value, including 0, falls through
            // to the fifth icon.
            switch (type) {
                case 1:
                    holder.type.setBackgroundResource(R.drawable.news_ico1);
                    break;
                case 2:
                    holder.type.setBackgroundResource(R.drawable.news_ico2);
                    break;
                case 3:
                    holder.type.setBackgroundResource(R.drawable.news_ico3);
                    break;
                case 4:
                    holder.type.setBackgroundResource(R.drawable.news_ico4);
                    break;
                default:
                    holder.type.setBackgroundResource(R.drawable.news_ico5);
                    break;
            }

            int commentCount = fangle.getCommentCount();
            // The count is followed by a one-character suffix, so 12 comments are shown as "12评".
            holder.commentCountTv.setText(commentCount + "评");

            // The listener is set again on every bind because a recycled view may now show a
            // different post; the final local fangle keeps the right post for the click.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SchoolNewsActivity.this, SchoolNewsDetailActivity.class);
                    intent.putExtra("fangle", fangle);
                    intent.putExtra("from", "list");
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    private class ViewHolder {
        public ImageView icon, type;
        public TextView tit, abs, from, time, commentCountTv;
        public LinearLayout imgLay;
    }

    /**
     * A new popup is built on each call, and its two buttons send their clicks to this activity's
     * onClick, which dismisses the popup afterwards.
     */
    private void showTitleMenu() {
        LayoutInflater layoutInflaterAdd = LayoutInflater.from(this);
        RelativeLayout title_layout = (RelativeLayout) findViewById(R.id.new_title_layout);
        View contentView_add = layoutInflaterAdd.inflate(R.layout.school_news_title_popwindow, null);
        TextView newsMyBtn = (TextView) contentView_add.findViewById(R.id.news_my_btn);
        TextView newsAddBtn = (TextView) contentView_add.findViewById(R.id.news_add_btn);
        mPopupWindow = new PopupWindow(contentView_add, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set, even one with no bitmap, together with outside-touchable,
        // so a tap outside the popup can close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //popupwindow未弹出
        if (mPopupWindow.isShowing() == false) {
            mPopupWindow.showAsDropDown(title_layout);
        } else {
            mPopupWindow.dismiss();
        }

        newsMyBtn.setOnClickListener(this);
        newsAddBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles clicks from the activity's own buttons and from the popup menu's buttons in one
        // place.
        if (v.getId() == R.id.news_menu_btn) {
            showTitleMenu();
        } else if (v.getId() == R.id.news_add_btn) {
            if (checkUserState()) {
                // Checks whether module 5 is enabled; getEnable is compared against null before it
                // is unboxed, so a missing value counts as disabled instead of throwing.
                PostAuthResult mPostAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(5);
                if (mPostAuthResult.getEnable() != null && mPostAuthResult.getEnable() == 1) {
                    showAddMenuDialog();
                } else {
                    PublishMenuActivity.showAuthResultDialog(this, mPostAuthResult);
                }
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
            // The popup is dismissed whether or not the user was logged in; mPopupWindow is set
            // here, since this button only exists inside the popup built by showTitleMenu.
            mPopupWindow.dismiss();
        } else if (v.getId() == R.id.news_my_btn) {
            if (checkUserState()) {
                // Only users whose auth status is exactly 3 may open their own posts; null or any
                // other status gets a toast instead.
                if (AppConstants.USERINFO.getAuthStatus() != null && AppConstants.USERINFO.getAuthStatus() == 3) {
                    startActivity(new Intent(this, SchoolNewsMyListActivity.class));
                } else {
                    showCustomToast(getString(R.string.identified_user_only));
                }
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
            mPopupWindow.dismiss();
        } else if (v.getId() == R.id.send_btn) {
            if (checkUserState()) {
                PostAuthResult mPostAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(5);
                // Same permission check as the popup's add button, but written as an early return.
                if (mPostAuthResult.getEnable() == null || mPostAuthResult.getEnable() != 1) {
                    PublishMenuActivity.showAuthResultDialog(this, mPostAuthResult);
                    return;
                }
                showAddMenuDialog();
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    /**
     * 选择发布方式：引用外部链接或直接录入图文
     */
    private void showAddMenuDialog() {
        new AlertView("选择操作", null, "取消", null, new String[]{"引用外部链接", "直接录入图文"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 opens the external-link form, position 1 opens the text-and-image
                // form, and any other position does nothing.
                switch (position) {
                    case 0:
                        Intent webLink = new Intent(context, SchoolNewsWebLinkActivity.class);
                        startActivity(webLink);
                        break;
                    case 1:
                        startActivity(new Intent(context, SchoolNewsAddActivity.class));
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void onRefresh() {
        // Without a network the refresh animation is stopped at once, so the list does not stay
        // stuck in refreshing state.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview.stopRefresh();
            return;
        }
        // Skipped while a refresh or load-more is still running, because both use the same busy
        // flag.
        if (!isRefresh) {
            isRefresh = true;
            // Records when the refresh started, in month-day hour:minute:second form, for the list
            // header.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
            String date = dateFormat.format(new Date());
            listview.setRefreshTime(date);
            getData();
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview.stopLoadMore();
            return;
        }
        // Shares the busy flag with onRefresh, so a load-more cannot overlap a refresh or another
        // load-more.
        if (!isRefresh) {
            isRefresh = true;
            getMore();
        }
    }

    /*
     * 加载更多的功能
     */
    private void getMore() {
        Fangle fangle;
        if (fangles != null && fangles.size() > 0) {
            // Paging uses the id of the last loaded post as a cursor, and the server returns the
            // posts that follow it.
            fangle = fangles.get(fangles.size() - 1);
            String lastId = fangle.getId();
            showProcess();
            params = HttpTools.getRequestParams();
            String apiUrl;
            if (TextUtils.isEmpty(collegeId)) {
                apiUrl = Config.FANGLE_FINDNEXTLATEST;
            } else {
                apiUrl = Config.FANGLE_FINDNEXTBYCOLLEGE;
                params.addQueryStringParameter("collegeId", collegeId);
            }
            params.addQueryStringParameter("id", lastId);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, apiUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    // The busy flag is cleared as soon as the reply arrives, before parsing, so
                    // later pulls are accepted even if parsing fails.
                    if (isRefresh) {
                        // 停止刷新
                        listview.stopRefresh();
                        isRefresh = false;
                    }
                    String res = responseInfo.result.toString();
                    try {
                        JSONObject obj = new JSONObject(res);
                        if (obj.optInt("code") == 200) {
                            JSONArray jsonArray = obj.getJSONArray("body");
                            List<Fangle> datas = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Fangle.class);
                            // An empty or null page means the end of the list; only a message is
                            // shown, and the list is left unchanged.
                            if (datas == null || datas.size() == 0) {
                                showCustomToast("没有更多数据了");
                            } else {
                                adapter.addItemLast(datas);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showCustomToast(obj.optInt("code") + " " + obj.optString("msg"));
                        }
                        // Progress and the load-more footer are stopped after both a 200 reply and
                        // an error code, but only after the list has been updated.
                        stopProcess();
                        // 停止加载更多
                        listview.stopLoadMore();
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    if (isRefresh) {
                        // 停止刷新
                        listview.stopRefresh();
                        isRefresh = false;
                    }
                    // 停止加载更多
                    listview.stopLoadMore();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            // With nothing loaded yet there is no last id to page from, so the flag and the footer
            // are reset without making a request.
            isRefresh = false;
            listview.stopLoadMore();
        }
    }
}
