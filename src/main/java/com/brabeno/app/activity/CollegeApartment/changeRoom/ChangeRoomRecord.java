/*
 * Shows a paged list of room-change records for the student whose id and name arrive in the
 * starting Intent, and opens a detail screen when a row is tapped. onResume asks the server for
 * page 1, and the list's load-more listener asks for the next page while curPage is below
 * totalPage. getRecord sends a GET with the login token, the student id and pageNum. Its callback
 * stores totalPage, curPage and the count from the reply body, then either replaces mList or
 * appends to it depending on ifLoadMore. MyAdapter and ViewHolder draw each entry of mList as one
 * row.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomRecordBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.SpaceGradeItemDecoration;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeRoomRecord extends NormalActivity {

    @Bind(R.id.title_txt)
    TextView mTitleTxt;
    @Bind(R.id.title_bottom)
    TextView mTitleBottom;
    @Bind(R.id.title_layout)
    LinearLayout mTitleLayout;
    @Bind(R.id.title_count)
    TextView mTitleCount;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    private MyAdapter mMyAdapter;

    private String studentId;
    private String name;
    /**
     * totalPage and curPage are set only from reply bodies and start at 0, so before the first
     * reply arrives the load-more listener takes its else branch and reports that there is nothing
     * more.
     */
    private int totalPage;
    private int pageNum = 1;
    private int curPage;
    /**
     * Tells the reply handler whether to append to mList (true) or to clear it first (false).
     * onResume and initViews set it to false, and only onLoadMore sets it to true.
     */
    private boolean ifLoadMore;
    private int totalCount;

    private List<ChangeRoomRecordBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_room_record);
        ButterKnife.bind(this);
        // Either extra may be absent. A missing name leaves the title as it is, while studentId is
        // sent in the query as given.
        studentId = getIntent().getStringExtra("studentId");
        name = getIntent().getStringExtra("name");
        initViews();
    }

    private void initViews() {
        ifLoadMore = false;
        if (!TextUtils.isEmpty(name))
            mTitleBottom.setText(name);
        mLeftButton.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMyAdapter = new MyAdapter();
        mRecyclerView.useDefaultLoadMore();
        mRecyclerView.setAdapter(mMyAdapter);
        mRecyclerView.addItemDecoration(new SpaceGradeItemDecoration(8));
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With totalPage 3 and curPage 1, this requests page 2; once curPage reaches 3,
                // each scroll only reports that there are no more pages.
                if (curPage < totalPage) {
                    // Pre-increment moves curPage and pageNum together before the request. The
                    // reply's curPage then overwrites curPage, and a failure moves it back.
                    pageNum = ++curPage;
                    ifLoadMore = true;
                    getRecord();
                    // Runs right after the request is sent and before its reply, so the footer is
                    // reset while the page is still loading.
                    mRecyclerView.loadMoreFinish(false, true);
                } else {
                    mRecyclerView.loadMoreFinish(false, false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mLeftButton) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, such as from the detail screen. Each run
        // reloads from the first page, and the reply replaces the shown rows.
        pageNum = 1;
        ifLoadMore = false;
        getRecord();
    }

    private void getRecord() {
        // Both callbacks call stopProcess on their normal paths, and onSuccess also calls it on
        // its JSONException path, to close this indicator.
        showProcess();
        String url = Config.GET_CHANGE_ROOM_RECORD;
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("studentId", studentId);
        // The value is 1 after onResume, or the page just taken from curPage after a load-more.
        rp.addQueryStringParameter("pageNum", pageNum + "");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 counts as success. A reply with code 500 and message "x" shows
                    // "500 : x", and a reply lacking either key shows the generic toast.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONObject body = jsonObject.getJSONObject("body");
                            if (body.has("totalPage")) {
                                totalPage = body.getInt("totalPage");
                            }
                            if (body.has("curPage")) {
                                // Replaces the locally advanced page with the page the server
                                // reports, so the next load-more continues from that page.
                                curPage = body.getInt("curPage");
                            }
                            if (body.has("totalCount")) {
                                totalCount = body.getInt("totalCount");
                                // The count goes into the title in parentheses: totalCount 12
                                // shows "(12)".
                                mTitleCount.setText("(" + totalCount + ")");
                            }
                            if (body.has("list")) {
                                List<ChangeRoomRecordBean> list = JSONBuilder.getBuilder().jsonToObjects(body.getString("list"), ChangeRoomRecordBean.class);
                                // An empty or unparsed list changes neither mList nor the adapter
                                // and only shows a toast, so on a page-1 reload the old rows stay
                                // on screen.
                                if (list != null && list.size() > 0) {
                                    // A page-1 reply clears the list, so reloads on every onResume
                                    // don't duplicate rows; load-more replies append below the
                                    // existing rows.
                                    if (!ifLoadMore) {
                                        mList.clear();
                                    }
                                    mList.addAll(list);
                                    mMyAdapter.notifyDataSetChanged();
                                    mRecyclerView.loadMoreFinish(false, true);
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // If curPage was moved from 2 to 3 for the request, a failure sets it back to 2,
                // so the next scroll asks for page 3 again.
                if (ifLoadMore) {
                    curPage--;
                }
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Reads the activity's mList directly, so every change to that list needs a notify call before
     * the view can show it.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.change_room_record_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final ChangeRoomRecordBean bean = mList.get(position);
            if (bean != null) {
                // The row number is the 1-based position in mList, so numbering runs on across
                // appended pages: the first row of the second batch follows the last row of the
                // first.
                holder.mItemNo.setText((position + 1) + "");
                holder.mItemDoTime.setText(bean.getCreateTime());
                holder.mItemAfterAddress.setText(bean.getChangeAfterBedInfo());
                // Both fee lines wrap the bean's fee scale in the same fixed label and unit text.
                holder.mItemAfterFee.setText("(收费标准：" + bean.getAfterFeeScale() + "元/学期)");
                holder.mItemBeforeAddress.setText(bean.getChangeBeforeBedInfo());
                holder.mItemBeforeFee.setText("(收费标准：" + bean.getBeforeFeeScale() + "元/学期)");
                // The listener captures this row's bean, so a tap opens the detail screen with
                // that record's changeRoomId; binding the holder again replaces the listener.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(holder.itemView.getContext(), ChangeRoomDetialActivity.class);
                        intent.putExtra("changeRoomId", bean.getChangeRoomId());
                        holder.itemView.getContext().startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    /**
     * Declared static, so a holder keeps no reference to the activity; the constructor binds its
     * six text views from the row view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_no)
        TextView mItemNo;
        @Bind(R.id.item_do_time)
        TextView mItemDoTime;
        @Bind(R.id.item_after_address)
        TextView mItemAfterAddress;
        @Bind(R.id.item_after_fee)
        TextView mItemAfterFee;
        @Bind(R.id.item_before_address)
        TextView mItemBeforeAddress;
        @Bind(R.id.item_before_fee)
        TextView mItemBeforeFee;
        /**
         * Hides the base class's itemView field; the constructor sets both fields to the same row
         * view.
         */
        View itemView;

        ViewHolder(View view) {
            super(view);
            itemView = view;
            ButterKnife.bind(this, itemView);
        }
    }
}
