/*
 * Shows one dining comment, fetched by its id, in a pull-to-refresh list, with the comment's
 * ratings, per-dish ratings and photos inside its row. onCreate reads the comment id and a
 * business name from the starting intent, sets up the title and list, and calls onRefresh, which
 * sends the request in getMyPayList. That request's callback puts the parsed comment into
 * dishesCommentList and notifies MyPayAdapter, which builds each row and attaches a nested
 * ProductCommentAdapter for the dish ratings. The isRefresh and isLoadMore flags are shared
 * between the pull handlers and that callback; they tell it whether to replace or append and which
 * list indicator to stop. Tapping either date field opens a calendar dialog, and choosing a day or
 * resetting writes the field and refreshes again.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.OnecardComment;
import com.brabeno.app.activity.CollegeHealthFood.bean.OnecardProductComment;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * Receives the list's refresh and load-more callbacks. Clicks on the back button and the date
 * fields arrive through the overridden onClick.
 */
public class MyCommentListForDiningCardActivity extends NormalActivity
        implements
        XSwipeMenuListView.IXListViewListener {

    /**
     * Created once in onCreate from mContext and used by MyPayAdapter to inflate rows, so no row
     * can be built before onCreate sets it.
     */
    private LayoutInflater inflater;
    private Context mContext;

    MyPayAdapter payAdapter;

    @Bind(R.id.titleTxt)
    TextView titleTxt;

    @Bind(R.id.tv_title2)
    TextView tv_title2;

    @Bind(R.id.over_top_tv)
    TextView over_top_tv;

    @Bind(R.id.right_text)
    TextView right_text;

    @Bind(R.id.time_layout)
    LinearLayout time_layout;

    @Bind(R.id.score_lay)
    LinearLayout score_lay;

    // 第一个星级
    @Bind(R.id.star_rate1)
    RatingBar star_rate1;
    // 第一个分数
    @Bind(R.id.score_tv1)
    TextView score_tv1;
    // 第2个星级
    @Bind(R.id.star_rate2)
    RatingBar star_rate2;
    // 第2个分数
    @Bind(R.id.score_tv2)
    TextView score_tv2;
    // 第4个星级
    @Bind(R.id.star_rate4)
    RatingBar star_rate4;
    // 第4个分数
    @Bind(R.id.score_tv4)
    TextView score_tv4;
    // 第3个星级
    @Bind(R.id.star_rate3)
    RatingBar star_rate3;
    // 第3个分数
    @Bind(R.id.score_tv3)
    TextView score_tv3;
    // 综合得分
    @Bind(R.id.score_ave_tv)
    TextView score_ave_tv;

    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;

    /**
     * Read from the intent extra "commentId" and sent as the id query parameter of every fetch.
     */
    private String commentId;
    /**
     * Read from the intent extra "busName" before initTitle runs, which shows it as the title.
     */
    private String busName;
    /**
     * Backing data for payAdapter. A refresh clears it and adds the one fetched comment, while a
     * load-more appends to it.
     */
    private List<OnecardComment> dishesCommentList = new ArrayList<OnecardComment>();
    /**
     * Raised before a load-more request and lowered again in each callback path that does not
     * load, so it names the last page that loaded.
     */
    private int currentPage = 1;// 当前页
    private int pageSize = 0;
    /**
     * onLoadMore advances the page only while currentPage is below this value.
     */
    private int totalPage = 0;
    /**
     * Set just before a request so the shared callback knows which indicator to stop and whether
     * to replace or append. Every callback path resets whichever flag is set.
     */
    private boolean isRefresh = false, isLoadMore = false;
    /**
     * Dialog used when pickDate runs without the reset option; each such call replaces the
     * instance stored here.
     */
    private MyCalendarDialog cDialog;
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;

    @Bind(R.id.leftbutton)
    ImageButton leftButton;
    /**
     * Kept in a field so the listeners created with the dialog can dismiss it; each call to
     * pickDate with the reset option replaces it.
     */
    private MyCalendarDialog canlendarDialog;//日历选择对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_comment_for_dining_list_layout);
        // Binding must follow setContentView, because the binder looks the ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        // The extras are read before initTitle because it uses busName.
        commentId = getIntent().getStringExtra("commentId");
        busName = getIntent().getStringExtra("busName");
        initTitle();
        initViews();
        // Runs last, after initViews, because it reads the date fields and its callback uses
        // listview1 and payAdapter.
        onRefresh();
    }

    private void initViews() {

        // The date bar and the score summary start hidden.
        time_layout.setVisibility(View.GONE);
        score_lay.setVisibility(View.GONE);

        UIUtil.setRatingBarHeight(context, star_rate1, R.drawable.star_light);
        UIUtil.setRatingBarHeight(context, star_rate2, R.drawable.star_light);
        UIUtil.setRatingBarHeight(context, star_rate3, R.drawable.star_light);
        UIUtil.setRatingBarHeight(context, star_rate4, R.drawable.star_light);

        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        // Only pull-down refresh is enabled here. The listener registration routes both refresh
        // and load-more events to this activity.
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(false);
        listview1.setXListViewListener(this);

        payAdapter = new MyPayAdapter();
        listview1.setAdapter(payAdapter);
        // Both date fields send clicks to onClick, which opens pickDate for the tapped field.
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        // The setText two lines below replaces this text, so the title shown is busName, or an
        // empty string when busName is null or empty.
        titleTxt.setText("我的评价");
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText(TextUtils.isEmpty(busName) ? "" : busName);
        leftButton.setOnClickListener(this);

        // The right-hand text button is hidden from the start.
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);

    }

    /**
     * Renders each OnecardComment in dishesCommentList as a row. The count and the items read that
     * list directly, so every change to it must be followed by notifyDataSetChanged.
     */
    class MyPayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dishesCommentList.size();
        }

        @Override
        public Object getItem(int position) {
            return dishesCommentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("unused")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // Recycled rows keep their previous contents. That is why every view below is set on
            // each call, including the nested list adapter and the image grid's visibility.
            if (convertView == null) {
                view = inflater.inflate(
                        R.layout.product_comment_list_item_layout, null);
            } else {
                view = convertView;
            }
            CircleImageView portrait_ci = (CircleImageView) view
                    .findViewById(R.id.portrait_ci);
            TextView userName_tv = (TextView) view
                    .findViewById(R.id.userName_tv);
            TextView createTime_tv = (TextView) view
                    .findViewById(R.id.createTime_tv);
            TextView environment_tv = (TextView) view
                    .findViewById(R.id.environment_tv);
            TextView service_tv = (TextView) view.findViewById(R.id.service_tv);
            TextView quality_tv = (TextView) view.findViewById(R.id.quality_tv);
            TextView price_tv = (TextView) view.findViewById(R.id.price_tv);
            TextView window_tv = (TextView) view.findViewById(R.id.window_tv);
            TextView all_tv = (TextView) view.findViewById(R.id.all_tv);
            TextView comment_tv = (TextView) view.findViewById(R.id.comment_tv);
            LinearLayout reply_list_layout = (LinearLayout) view.findViewById(R.id.reply_list_layout);
            NoScrollListView productCommentListView = (NoScrollListView) view.findViewById(R.id.product_comment_list);


            WarpGridView imgGridView = (WarpGridView)view.findViewById(R.id.img_grid);
            final OnecardComment comment = dishesCommentList.get(position);
            if(comment.getUser()!=null) {
                ImageLoader.getInstance().displayImage(comment.getUser().getSmallPortrait(), portrait_ci, App.getPortraitImageLoaderDisplayOpition());
                userName_tv.setText(comment.getUser().getNickName());
            }else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, portrait_ci);
                userName_tv.setText("未知用户");
            }
            // A null window number prints as the prefix followed by nothing, rather than the text
            // null.
            window_tv.setText("卡机号:"+(comment.getWindowRealNo() == null?"":comment.getWindowRealNo()));
            createTime_tv.setText(comment.getCreateTime());
            environment_tv.setText("环境 " + comment.getEnvironment() + "星");
            service_tv.setText("服务 " + comment.getService() + "星");
            quality_tv.setText("质量 " + comment.getQuality() + "星");
            price_tv.setText("价格 " + comment.getPrice() + "星");
            all_tv.setText("综合 " + comment.getScoreCount() + "星");
            environment_tv.setTextColor(Color.parseColor("#666666"));
            service_tv.setTextColor(Color.parseColor("#666666"));
            quality_tv.setTextColor(Color.parseColor("#666666"));
            price_tv.setTextColor(Color.parseColor("#666666"));
            all_tv.setTextColor(Color.parseColor("#666666"));
            comment_tv.setText(comment.getComment());
            List<OnecardProductComment> productCommentList = comment.getProductCommentList();
            // A nested adapter is built only for a non-null, non-empty dish list. Otherwise the
            // adapter is set to null, so a recycled row does not keep the previous comment's
            // dishes.
            if(productCommentList != null && productCommentList.size()>0){
                productCommentListView.setAdapter(new ProductCommentAdapter(productCommentList));
            } else {
                productCommentListView.setAdapter(null);
            }

            //显示图片
            List<ImageContainer> image = comment.getImage();
            // A fresh list is made on each call, and the click listener below captures it, so taps
            // on this grid resolve against this comment's images.
            final List<ImageContainer> imageContainers = new ArrayList<ImageContainer>();
            imageContainers.clear();
            // When the image list is null or empty, the grid is hidden.
            if(image!=null) {
                if (image.size()>0) {
                    imageContainers.addAll(image);
                    imgGridView.setVisibility(View.VISIBLE);
                    imgGridView.setAdapter(new GridAdapter(MyCommentListForDiningCardActivity.this, imageContainers));
                    imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Here position is the tapped grid cell, not the row, and it indexes
                            // imageContainers. An image with no large version shows an error toast
                            // instead of opening a viewer.
                            if (imageContainers.get(position).getLarge() != null) {
                                String url = imageContainers.get(position).getLarge().getUrl();
                                Intent intent = null;
                                // A URL ending in gif opens the animated viewer, and any other URL
                                // opens the still photo viewer. Both receive the parsed Uri under
                                // the "photo" extra.
                                if (url.endsWith("gif")) {
                                    intent = new Intent(MyCommentListForDiningCardActivity.this, GifPhotoActivity.class);
                                } else {
                                    intent = new Intent(MyCommentListForDiningCardActivity.this, PhotoActivity.class);
                                }
                                intent.putExtra("photo", Uri.parse(url));
                                startActivity(intent);

                            } else {
                                ToastUtil.showL(MyCommentListForDiningCardActivity.this, "图片资源错误");
                            }
                        }
                    });
                } else {
                        imgGridView.setVisibility(View.GONE);
                }
            } else {
                imgGridView.setVisibility(View.GONE);
            }

            return view;
        }
    }

    @Override
    public void onRefresh() {
        // The date texts are read on every refresh, so a date just written by pickDate is picked
        // up by the refresh it triggers.
        String start_time = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        // When offline, only the refresh indicator is stopped and a toast is shown; the list and
        // the page are left as they were.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
        } else {
            isRefresh = true;
            // A refresh always restarts from page 1 and sets isRefresh, so the callback replaces
            // the list instead of appending.
            currentPage = 1;
            getMyPayList(start_time, endTime, currentPage);
        }
    }

    @Override
    public void onLoadMore() {
        String start_time = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();

        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopLoadMore();
        } else {
            // The page advances only while it is below totalPage. For example, with totalPage 3 it
            // goes from 1 to 2. At or past the last page, the indicator is stopped and no request
            // is sent.
            if (currentPage < totalPage) {
                isLoadMore = true;
                currentPage = currentPage + 1;
                getMyPayList(start_time, endTime, currentPage);
            } else {
                showCustomToast("已经是最后一页了");
                listview1.stopLoadMore();
                isLoadMore = false;
            }
        }
    }

    /**
     * 按评价id获取评价详情
     *
     * @param start_time
     * @param endTime
     * @param pageIndex
     */
    private void getMyPayList(String start_time, String endTime, int pageIndex) {
        // The progress shown here is hidden by stopProcess in both onSuccess and onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO must be set before this runs, because its getters are called
        // directly. The query carries the user id, the token and the comment id.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id",commentId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_DINING_COMMENT_BY_COMMENT_ID, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject json = null;
                stopProcess();
                try {
                    json = new JSONObject(responseInfo.result);
                    // A reply counts as data only with code 200 and a body key. getInt throws when
                    // code is missing or not numeric, and the catch below handles that as an
                    // unknown error.
                    if (json.getInt("code") == 200 && json.has("body")) {
                        // The body is parsed as a single OnecardComment, so each successful load
                        // that yields an object adds one item.
                        OnecardComment cur = JSONBuilder.getBuilder().jsonToObject(json.optString("body"), OnecardComment.class);
                        if (cur!=null) {
                            // A refresh replaces the whole list with the fetched comment; a
                            // load-more appends it.
                            if (isRefresh) {
                                dishesCommentList.clear();
                                dishesCommentList.add(cur);
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                dishesCommentList.add(cur);
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            payAdapter.notifyDataSetChanged();
                        } else {
                            // When no comment could be parsed, a refresh empties the list, and a
                            // load-more rolls the page back and tells the user there is no more
                            // data.
                            if (isRefresh) {
                                listview1.stopRefresh();
                                isRefresh = false;
                                dishesCommentList.clear();
                                payAdapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                // Undoing the increment made in onLoadMore keeps currentPage at
                                // the last page that actually loaded, so the next attempt asks for
                                // the same page again.
                                currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        // A reply other than code 200 shows the server's message and clears the
                        // pending refresh or load-more state.
                        showCustomToast(json.optString("message"));
                        if (isRefresh) {
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // Any exception from parsing or updating the list lands here. The same cleanup
                    // runs, so the indicators are stopped and the flags are reset before the error
                    // toast.
                    if (isRefresh) {
                        listview1.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
                        listview1.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure resets state the same way as the failure branches above. It
                // then hides the progress shown at the start of the request.
                if (isRefresh) {
                    listview1.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
                    listview1.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The parent handles the click first, then the two date fields and the back button are
        // handled by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_start_time2:
                // Both date fields pass true, so their dialog also offers the reset action.
                pickDate(v.getId(), true);
                break;
            case R.id.tv_end_time2:
                pickDate(v.getId(), true);
                break;
            case R.id.leftbutton:
                finish();
                break;
        }
    }

    /**
     * Opens a calendar for the TextView with the given id, starting from that field's current
     * text. Choosing a day writes a zero-padded year-month-day into the field and refreshes. With
     * isShowBoth true, the dialog also gets a reset listener that clears the field and refreshes.
     */
    private void pickDate(final int id, boolean isShowBoth) {
        final TextView tv = (TextView) findViewById(id);
        if (isShowBoth) {
            canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {
                @Override
                public void onDaySelecte(int day, int month, int year, String dateStr) {
                    Log.i("info", " dialog=" + canlendarDialog);
                    // The listener reaches its dialog only through the field, which is assigned
                    // when the constructor returns. The dialog is dismissed here before the text
                    // changes.
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    // Single digits get a leading zero, so month 3 and day 7 become 03 and 07, and
                    // the text reads year-03-07.
                    String mm = month < 10 ? "0" + month : "" + month;
                    String dd = day < 10 ? "0" + day : "" + day;
                    tv.setText(year + "-" + mm + "-" + dd);
                    onRefresh();
                }
            }, new MyCalendarDialog.OnResetListener() {
                @Override
                public void onClick(View view) {
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    // Reset empties the field, so the onRefresh that follows reads an empty string
                    // for this date.
                    tv.setText("");
                    onRefresh();
                }
            });
            canlendarDialog.show();
        } else {
            // Without isShowBoth, the dialog has only day selection and no reset action.
            cDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {
                @Override
                public void onDaySelecte(int day, int month, int year, String dateStr) {
                    if (cDialog != null) {
                        cDialog.dismiss();
                    }
                    String mm = month < 10 ? "0" + month : "" + month;
                    String dd = day < 10 ? "0" + day : "" + day;
                    tv.setText(year + "-" + mm + "-" + dd);
                    onRefresh();
                }
            });
            cDialog.show();
        }
    }

    /**
     * 产品评论适配器
     */
    class ProductCommentAdapter extends BaseAdapter {
        /**
         * Holds the list given by MyPayAdapter as it is. getCount reads it directly, so it must be
         * non-null; the caller ensures this by building this adapter only for a non-empty list.
         */
        private List<OnecardProductComment> dishesCommentProductList;
        public ProductCommentAdapter(List<OnecardProductComment> dishesCommentProductList){
            this.dishesCommentProductList = dishesCommentProductList;
        }


        @Override
        public int getCount() {
            return dishesCommentProductList.size();
        }

        @Override
        public Object getItem(int position) {
            return dishesCommentProductList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;
            // A row is reused when the list view passes one back, and all three text fields are
            // set on every call so no earlier dish shows through.
            if(null == view ){
                view = LayoutInflater.from(mContext).inflate(R.layout.product_comment_item_layout,null);
            }
            TextView product_name_tv = (TextView) view.findViewById(R.id.product_name_tv);
            TextView product_start_tv = (TextView) view.findViewById(R.id.product_start_tv);
            TextView product_comment_tv = (TextView) view.findViewById(R.id.product_comment_tv);
            final OnecardProductComment productComment = dishesCommentProductList.get(position);
            product_name_tv.setText(productComment.getProduct());
            // The star value is followed by the star suffix; for example, a getStar value of 4 is
            // shown as 4星.
            product_start_tv.setText(productComment.getStar() + "星");
            product_comment_tv.setText(productComment.getText());
            return view;
        }
    }
}
