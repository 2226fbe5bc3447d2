/*
 * Shows a paged, pull-to-refresh list of coupons fetched from the server. The user can swipe a row
 * to delete it, tap a row to open its detail screen, or switch between the full list and a second
 * list endpoint. The full list can be filtered by an industry type picked in another activity.
 * onRefresh and onLoadMore set the isRefresh/isLoadMore flags and the page number, then call
 * getData. getData's callback reads those flags to decide whether to replace or append to the
 * shared data list and which indicator to stop.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.model.MembershipCardPage;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.RoundProgressBar;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CardListActivity extends NormalActivity implements View.OnClickListener,
        XSwipeMenuListView.IXListViewListener {

    private TextView title;
    private MyAdapter adapter;
    private XSwipeMenuListView listView;
    /**
     * Backing list for the adapter: replaced on refresh, appended to on load-more, and shrunk by a
     * successful delete; every change is followed by notifyDataSetChanged.
     */
    private List<Coupon> data = new ArrayList<Coupon>();
    /**
     * 1-based page last requested or confirmed by the server; success overwrites it with the
     * server's curPage, and the failure paths step it back after a load-more.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Copied from each successful response and used by onLoadMore as the upper bound; it is 0
     * until the first page arrives.
     */
    private int totalPage = 0;
    private boolean isRefresh = false; // 标记，是刷新时才需要把之前的数据清空
    /**
     * True only while a load-more request is in flight; the response handler uses it to append
     * instead of replace and to stop the list footer.
     */
    private boolean isLoadMore = false;
    /**
     * Read from the launching intent with 0 as the default, then sent with every list request and
     * passed on to the type picker.
     */
    private double latitude;
    private double longitude;
    private TextView pick1_tv;
    private TextView pick2_tv;
    /**
     * Industry id returned by the type picker; sent as industryId only when querying
     * GET_CARD_LIST, and an empty or null value means no filter.
     */
    private String typeId;
    /**
     * 0 selects the GET_CARD_LIST endpoint and 1 selects GET_CONCERN_CARD_LIST; onRefresh and
     * onLoadMore both branch on it.
     */
    private int tab = 0;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youhuiquan_list);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        initTitle();
        initViews();
        // Initial load; it must run after initViews because the offline branch calls stopRefresh
        // on listView.
        onRefresh();
    }

    private void initTitle() {
        ImageButton bt_back = (ImageButton) findViewById(R.id.title_left_btn);
        title = (TextView) findViewById(R.id.titleTxt);
        bt_back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("优惠券");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        bt_back.setOnClickListener(this);
        TextView right_text = (TextView) findViewById(R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("我的优惠券");
        right_text.setTextColor(Color.WHITE);
        right_text.setOnClickListener(this);

    }

    private void initViews() {
        pick1_tv = (TextView) findViewById(R.id.pick1_tv);
        pick2_tv = (TextView) findViewById(R.id.pick2_tv);
        pick1_tv.setOnClickListener(this);
        pick2_tv.setOnClickListener(this);
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // Each row gets a single red delete item, so the menu click listener below handles only
        // index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.RED));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {

                Logs.log("p=" + position);
                switch (index) {
                case 0:
                    // 删除
                    CustomDialog(context, "提示", "是否要删除？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Passes the swiped coupon's id and row position; delete removes that
                            // row locally only after the server answers with code 200.
                            delete(data.get(position).getId(), position);
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_left_btn:
            finish();
            break;
        case R.id.pick1_tv:
            tab = 0;
            // tab is set before launching the type picker, but the list itself reloads only when
            // the picker returns RESULT_OK for request 1103.
            startActivityForResult(new Intent(CardListActivity.this, ManageTypeActivity.class)
                    .putExtra("longitude", longitude).putExtra("latitude", latitude), 1103);
            break;
        case R.id.pick2_tv:
            tab = 1;
            // Switching to the second tab reloads from page 1 against the other endpoint; typeId
            // is kept but not sent for that endpoint.
            onRefresh();
            break;
        case R.id.right_text:
            startActivity(new Intent(context, MyCardActivity.class));
            break;
        case R.id.title_left_text:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1101 is the request code used when a row opens the detail screen; a 1102 result from it
        // reloads the list.
        if (requestCode == 1101 && resultCode == 1102) {
            onRefresh();
        } else if (requestCode == 1103 && resultCode == RESULT_OK) {
            // The picker's result carries the chosen type's id and display name; the name replaces
            // the pick1 label and the id becomes the filter.
            typeId = data.getStringExtra("ManageTypeId");
            String typeName = data.getStringExtra("ManageTypeName");
            pick1_tv.setText(typeName);
            onRefresh();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.
     * IXListViewListener#onRefresh() 刷新最新数据
     */
    @Override
    public void onRefresh() {
        // Without a network connection the pull header is stopped at once, since no response will
        // arrive to stop it.
        if (NetworkState.hasInternet(this)) {
            isRefresh = true;
            // A refresh always restarts at page 1, and its response replaces data instead of
            // appending.
            currentPage = 1;
            if (tab == 0) {
                getData(currentPage, "", Config.GET_CARD_LIST);
            } else {
                getData(currentPage, "", Config.GET_CONCERN_CARD_LIST);
            }
        } else {
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.
     * IXListViewListener#onLoadMore() 加载更多数据
     */
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Example: after page 3 of totalPage 3, no request is sent and the footer is stopped;
            // before any response totalPage is 0, so this branch is taken too.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listView.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                // Incremented before the request; every failure path in getData decrements it
                // again, while success overwrites it with the server's curPage.
                currentPage++;
                if (tab == 0) {
                    getData(currentPage, "", Config.GET_CARD_LIST);
                } else {
                    getData(currentPage, "", Config.GET_CONCERN_CARD_LIST);
                }
            }
        } else {
            showCustomToast("当前无可用网络");
            listView.stopLoadMore();
        }
    }

    /**
     * 加载搜索到的数据
     * 
     * @param curPage
     * @param search
     * @param url
     */
    private void getData(int curPage, String search, String url) {
        // The progress indicator started here is stopped by stopProcess in both the success and
        // the failure callback.
        showProcess();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("longitude", longitude + "");
        rp.addQueryStringParameter("latitude", latitude + "");
        rp.addQueryStringParameter("curPage", "" + curPage);
        // The industry filter applies only to GET_CARD_LIST and is never sent to
        // GET_CONCERN_CARD_LIST.
        if (!TextUtils.isEmpty(typeId) && url.equals(Config.GET_CARD_LIST)) {
            rp.addQueryStringParameter("industryId", typeId);
        }
        if (!TextUtils.isEmpty(search)) {
            rp.addQueryStringParameter("search", search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    // Only code 200 with a body is treated as a page; anything else shows the
                    // server message and resets the load state the same way a network failure
                    // does.
                    if (jo.getInt("code") == 200 && jo.has("body")) {
                        JSONObject page = jo.getJSONObject("body");
                        pageSize = page.getInt("pageSize");
                        totalPage = page.getInt("totalPage");
                        // currentPage follows the curPage reported by the server, not the value
                        // that was requested.
                        currentPage = page.getInt("curPage");
                        List<Coupon> list = JSONBuilder.getBuilder().jsonToObjects(
                                page.optString("list"), Coupon.class);
                        // Non-empty page: a refresh replaces data and a load-more appends to it,
                        // then the adapter is notified once for either case.
                        if (list != null && list.size() > 0) {
                            if (isRefresh) {
                                data.clear();
                                data.addAll(list);
                                listView.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                data.addAll(list);
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Empty page: a refresh clears the list so old rows disappear, while
                            // an empty load-more steps currentPage back so the same page is asked
                            // for next time.
                            if (isRefresh) {
                                listView.stopRefresh();
                                isRefresh = false;
                                data.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listView.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        showCustomToast(jo.optString("message"));
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // A parse failure, such as malformed JSON or a missing pageSize, resets the
                    // flags and page like a failed request, so neither indicator is left spinning.
                    if (isRefresh) {
                        listView.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
                        listView.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Network failure: stops whichever indicator is active and undoes the page
                // increment made by onLoadMore.
                if (isRefresh) {
                    listView.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
                    listView.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * 删除优惠劵
     */
    private void delete(String couponId, final int position) {
        // A blank id is rejected locally and no request is sent.
        if (TextUtils.isEmpty(couponId)) {
            showCustomToast("id为空");
            return;
        }
        RequestParams rp = HttpTools.getRequestParams();
        // Unlike getData, which sends TOKENINFO's user id, this request takes the user id from
        // USERINFO.
        rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("couponMemberId", couponId + "");
        // Sent as an HTTP DELETE with the given error text; the row is removed locally only when
        // the callback reports code 200.
        HttpTools.request(context, Config.DELETE_MY_CARD_LIST, rp, HttpRequest.HttpMethod.DELETE,
                MembershipCardPage.class, "删除失败", true, new CallBack<MembershipCardPage>() {

                    @Override
                    public void onBack(MembershipCardPage t, List<MembershipCardPage> lists, int code) {
                        if (code == 200) {
                            showCustomToast("删除成功");
                            // Removes the row at the captured position and notifies the adapter,
                            // so the list redraws without reloading from the server.
                            data.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
    }

    /**
     * Reads directly from the activity's data list, so it must be notified after each change to
     * that list.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, so ids change whenever rows are refreshed or
            // deleted.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated once, and the ViewHolder constructor stores itself as the
            // view's tag; the next line reads that tag back for both new and recycled views.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.card_list_item, parent, false);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            Coupon item = (Coupon) getItem(position);
            if (item != null) {
                // The icon uses the small version of the business's first image, and any missing
                // link in that chain falls back to the app icon.
                if (null != item && null != item.getBusiness() && null != item.getBusiness().getImage()
                        && item.getBusiness().getImage().size() > 0
                        && null != item.getBusiness().getImage().get(0).getSmall()) {
                    imageLoader.displayImage(item.getBusiness().getImage().get(0).getSmall().getUrl(), holder.iv_icon,
                            App.getPortraitImageLoaderDisplayOpition());
                } else {
                    holder.iv_icon.setImageResource(R.drawable.ic_launcher);
                }
                if (null != item.getBusiness()) {
                    holder.tv_name.setText((item.getBusiness().getName() == null ? "" : item.getBusiness().getName()));
                } else {
                    holder.tv_name.setText("");
                }
                holder.tv_price.setText("￥" + item.getReduction());
                holder.tv_content.setText((item.getName() == null ? "" : item.getName()));
                holder.progressBar.setProgress(item.getType());
                // 已领取的百分比
                float percent = 0;
                // Claimed share is (amount - surplus) * 100 / amount in integer arithmetic; for
                // example, amount 50 with surplus 20 gives 30 * 100 / 50 = 60. An amount of 0
                // leaves it at 0 and skips the division.
                if (item.getAmount() != 0) {
                    int s = item.getAmount() - item.getSurplus();
                    percent = (s * 100) / item.getAmount();
                }
                holder.progressBar.setProgress((int) (percent));
                // The label first reflects whether the coupon is already claimed; the surplus
                // check runs last, so a surplus of 0 overrides both with the sold-out label.
                if (item.isObtain()) {
                    holder.tv_state.setText("已领取");
                    holder.tv_state.setBackgroundResource(R.drawable.text_bg_gray);
                } else {
                    holder.tv_state.setText("立即领取");
                    holder.tv_state.setBackgroundResource(R.drawable.text_bg_white);
                }
                if (item.getSurplus() == 0) {
                    holder.tv_state.setText("已抢完");
                    holder.tv_state.setBackgroundResource(R.drawable.text_bg_white);
                }
                holder.rl0.setBackgroundColor(Color.parseColor("#f86e6f"));
            } else {
                holder.tv_name.setText("");
                holder.tv_price.setText("");
                holder.tv_content.setText("");
                holder.tv_content.setText("");
                holder.progressBar.setProgress(0);
                holder.tv_state.setText("");
            }
            // The click listener is set again on every bind so it captures the current row's item;
            // the detail screen opens with request 1101, which onActivityResult turns into a
            // refresh on result 1102.
            holder.rl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CardListDetailActivity.class);
                    if (null != item) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("item", item);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1101);
                    }

                }
            });
            return convertView;
        }

        /**
         * Caches a row's child views so getView does not look them up on each bind.
         */
        class ViewHolder {
            RelativeLayout rl;
            RelativeLayout rl0;
            CircleImageView iv_icon;
            TextView tv_name;
            TextView tv_content;
            TextView tv_price;
            TextView tv_state;
            RoundProgressBar progressBar;

            public ViewHolder(View v) {
                rl = (RelativeLayout) v.findViewById(R.id.rl);
                rl0 = (RelativeLayout) v.findViewById(R.id.rl0);
                iv_icon = (CircleImageView) v.findViewById(R.id.iv_icon);
                tv_name = (TextView) v.findViewById(R.id.tv_name);
                tv_content = (TextView) v.findViewById(R.id.tv_content);
                tv_price = (TextView) v.findViewById(R.id.tv_price);
                tv_state = (TextView) v.findViewById(R.id.tv_state);
                progressBar = (RoundProgressBar) v.findViewById(R.id.img);
                progressBar.setCricleColor(Color.parseColor("#333333"));
                progressBar.setCricleProgressColor(Color.parseColor("#ffffff"));
                progressBar.setTextColor(Color.parseColor("#ffffff"));
                // A 0 to 100 scale matches the percentage computed in getView.
                progressBar.setMax(100);
                v.setTag(this);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }
}
