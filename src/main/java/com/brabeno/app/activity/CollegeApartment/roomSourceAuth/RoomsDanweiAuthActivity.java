/*
 * Shows a paged, scrollable list of RoomsAuth records fetched for the record passed in the
 * launching intent, and lets the user drill down by reopening this same screen one level deeper.
 * onResume resets to page one and requests data, and the load-more listener requests the following
 * pages. Both go through getRoomsAuth, which writes into roomsAuthList, the list the adapter
 * reads. The adapter renders each record's male and female counts and starts other screens from
 * the name and room/bed cells. A search popup under the title starts HouseManageSearchActivity
 * with the typed room number and an optional name.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomsAuth;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageSearchActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects an intent with an int "type" and a Serializable RoomsAuth "item"; without an item that
 * has a non-empty id, getRoomsAuth only shows a toast and no data is requested.
 */
public class RoomsDanweiAuthActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_txt)
    TextView titleTxt;
    @Bind(R.id.right_search)
    ImageView rightSearch;
    @Bind(R.id.rooms_auth_lv)
    SwipeMenuRecyclerView roomsAuthLv;
    /**
     * The adapter holds this same list instance, so the in-place clear and addAll in getRoomsAuth,
     * followed by notifyDataSetChanged, are how new pages reach the screen.
     */
    private RoomsAuthAdapter adapter;
    private List<RoomsAuth> roomsAuthList = new ArrayList<>();
    private PopupWindow popupWindow;
    private EditText et_searchNo;
    private EditText et_searchName;
    private TextView tv_searchStart;
    private LinearLayoutManager linearLayoutManager;
    private RoomsAuth roomsAuth;
    /**
     * Level of this screen taken from the intent; it is -1 when absent, a value the drill-down
     * click ignores.
     */
    private int type = -1;
    /**
     * One-based page requested next; onResume resets it to 1 and the load-more listener raises it
     * before each further request.
     */
    private int pageNum = 1;
    /**
     * Page count from the latest successful response, compared against pageNum to decide whether
     * load-more requests another page.
     */
    private int totalPage;
    private int curPage;
    /**
     * False means the next response replaces the list; true means it is appended.
     */
    private boolean isLoadMore = false;

    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The check runs 10 ms later on the list's message queue. Example: with totalPage 3
            // and pageNum 1, pageNum becomes 2 and page 2 is requested as an append. Once pageNum
            // exceeds totalPage, the list is told loading is finished with no more data.
            roomsAuthLv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pageNum <= totalPage) {
                        pageNum++;
                        //刷新页面 且支持 load more
                        isLoadMore = true;
                        getRoomsAuth(isLoadMore);
                        // Called straight after the asynchronous request starts, so the footer is
                        // released without waiting for the response.
                        roomsAuthLv.loadMoreFinish(false, true);
                    } else {
                        roomsAuthLv.loadMoreFinish(true, false);
                    }
                }
            }, 10);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rooms_auth_layout);
        ButterKnife.bind(this);
        // Both extras must be read before initViews and onResume run, because onResume's request
        // depends on roomsAuth.
        type = getIntent().getIntExtra("type", -1);
        roomsAuth = (RoomsAuth) getIntent().getSerializableExtra("item");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen, for example back from a drill-down or an authorisation
        // screen, reloads from page one, so the response replaces the list instead of appending to
        // it.
        pageNum = 1;
        isLoadMore = false;
        roomsAuthLv.loadMoreFinish(false, true);
        // The popup is built anew on each resume, so text typed into its fields before leaving the
        // screen is not kept.
        initSearchPop();
        getRoomsAuth(isLoadMore);
    }

    private void initViews() {
        linearLayoutManager = new LinearLayoutManager(this);
        roomsAuthLv.setLayoutManager(linearLayoutManager);
        adapter = new RoomsAuthAdapter(roomsAuthList);
        // Load-more must be enabled and its listener set so that scrolling to the end triggers
        // mLoadMoreListener.
        roomsAuthLv.useDefaultLoadMore();
        roomsAuthLv.setLoadMoreListener(mLoadMoreListener);
        roomsAuthLv.setAdapter(adapter);
        roomsAuthLv.loadMoreFinish(false, true);
    }

    private void initSearchPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.house_manage_search_pop_layout, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // The popup is not focusable while hidden. The search toggle makes it focusable just
        // before showing it so its EditTexts can take keyboard input, and outside touches can
        // dismiss it.
        popupWindow.setFocusable(false);
        et_searchNo = (EditText) view.findViewById(R.id.house_manage_search_pop_room_number);
        et_searchName = (EditText) view.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) view.findViewById(R.id.house_manage_search_pop_start_search);
        // The search button lives in the popup, not in the bound layout, so it is wired by hand to
        // this activity's onClick rather than through the binder.
        tv_searchStart.setOnClickListener(this);
    }

    /**
     * A single handler serves the back button, the search toggle and, through initSearchPop, the
     * popup's search button.
     */
    @OnClick({R.id.left_button, R.id.right_search})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_search:
                if (popupWindow != null) {
                    if (!popupWindow.isShowing()) {
                        popupWindow.setFocusable(true);
                        // The popup is shown below the title text view; a second press on the
                        // search icon hides it again.
                        popupWindow.showAsDropDown(findViewById(R.id.title_txt));
                    } else {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }
                break;
            case R.id.house_manage_search_pop_start_search:
                String number = et_searchNo.getText().toString().trim();
                String name = et_searchName.getText().toString().trim();
                // A room number is required; with none, the popup stays open and nothing starts.
                // With a number only, the name extra is left out; with both, both are passed.
                if (TextUtils.isEmpty(number)) {
                    showCustomToast("房间号不能同时为空,请输入");
                    return;
                } else if (TextUtils.isEmpty(name)) {
                    startActivity(new Intent(RoomsDanweiAuthActivity.this, HouseManageSearchActivity.class)
                            .putExtra("number",number));
                } else {
                    startActivity(new Intent(RoomsDanweiAuthActivity.this, HouseManageSearchActivity.class)
                                .putExtra("name",name)
                                .putExtra("number",number));
                }

                // Reached only after a search activity was started, since the empty-number case
                // returned above.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Requests page pageNum for roomsAuth's id with the user id and token, showing a progress
     * indicator until a reply or failure arrives. The parameter, not the field, decides replace
     * versus append, so the value at call time is what the callback sees.
     */
    private void getRoomsAuth(final boolean isLoadMore) {
        if (roomsAuth != null && !TextUtils.isEmpty(roomsAuth.getId())) {
            showProcess();
            String url = Config.GET_ROOMS_AUTH_NEXT;
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

            params.addQueryStringParameter("id", roomsAuth.getId());
            params.addQueryStringParameter("pageNum", "" + pageNum);
            HttpTools.getHttpUtils().send(
                    HttpRequest.HttpMethod.GET,
                    url,
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            stopProcess();
                            try {
                                String retStr = responseInfo.result.toString();
                                JSONObject jo = new JSONObject(retStr);
                                // Only code 200 is handled; any other code just clears the
                                // progress indicator without a message.
                                if (jo.has("code") && jo.optInt("code") == 200) {
                                    if (jo.has("body")) {
                                        JSONObject joBody = jo.getJSONObject("body");
                                        // Missing totalPage, curPage or list keys throw
                                        // JSONException, which is caught below and leaves the list
                                        // untouched.
                                        totalPage = joBody.getInt("totalPage");
                                        curPage = joBody.getInt("curPage");
                                        JSONArray array = joBody.getJSONArray("list");
                                        List<RoomsAuth> data = JSONBuilder.getBuilder().jsonToObjects(array.toString(), RoomsAuth.class);
                                        if (data != null && data.size() > 0) {
                                            // A first page replaces the old rows and later pages
                                            // append. An empty page shows a toast and leaves the
                                            // list as it was.
                                            if (!isLoadMore) {
                                                roomsAuthList.clear();
                                            }
                                            roomsAuthList.addAll(data);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            showCustomToast("没有更多数据了");
                                        }
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                }
                            } catch (JSONException e) {
                                // stopProcess already ran at the top of onSuccess; this call
                                // repeats it.
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A failed request leaves the existing rows in place and shows a
                            // toast.
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        } else {
            showCustomToast("id为空");
        }
    }

    /**
     * Renders each RoomsAuth row and attaches click handlers that capture that row's item.
     */
    class RoomsAuthAdapter extends RecyclerView.Adapter<AuthHolder> {
        private List<RoomsAuth> roomsAuthList;

        public RoomsAuthAdapter(List<RoomsAuth> roomsAuthList) {
            this.roomsAuthList = roomsAuthList;
        }

        @Override
        public AuthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.rooms_auth_lv_item, parent, false);
            return new AuthHolder(inflate);
        }

        @Override
        public void onBindViewHolder(AuthHolder holder, int position) {
            final RoomsAuth item = roomsAuthList.get(position);
            if (item != null) {
                holder.itemDanweiName.setText(item.getName());
                holder.itemUserName.setText(item.getEmployeeName());
                setBottomLine(holder.itemSexMan, "" + item.getMaleAllCount());
                setBottomLine(holder.itemSexWoman, "" + item.getFemaleAllCount());
                // The total is the sum of the two counts: 3 male and 4 female shows 7. The
                // separate counts are drawn underlined.
                holder.itemUserCount.setText("" + (item.getMaleAllCount() + item.getFemaleAllCount()));
                // With no rooms and no beds authorised, the cell shows a fixed label and the badge
                // is hidden. Otherwise it shows rooms/beds, such as 2/5, and the badge reflects
                // the lack count.
                if (item.getMaleAuthorityRoomCount() == 0 && item.getMaleAuthorityBedCount() == 0) {
                    holder.itemRoomAndBedMan.setText("床位授权");
                    holder.itemQueOverBedCount.setVisibility(View.GONE);
                } else {
                    holder.itemQueOverBedCount.setVisibility(View.VISIBLE);
                    holder.itemRoomAndBedMan.setText(item.getMaleAuthorityRoomCount() + "/" + item.getMaleAuthorityBedCount());
                    // Positive and negative lack counts get different label prefixes and
                    // background colours, and a negative one is shown by absolute value, so -3
                    // shows 3. Zero hides the badge. Visibility is set back to VISIBLE above
                    // because a recycled holder may have had the badge hidden.
                    if (item.getMaleLackCount() > 0) {
                        holder.itemQueOverBedCount.setText("超" + item.getMaleLackCount() + "床");
                        holder.itemQueOverBedCount.setBackgroundColor(0xffe96558);
                    } else if (item.getMaleLackCount() < 0) {
                        holder.itemQueOverBedCount.setText("缺" + Math.abs(item.getMaleLackCount()) + "床");
                        holder.itemQueOverBedCount.setBackgroundColor(0xfff3be61);
                    } else {
                        holder.itemQueOverBedCount.setVisibility(View.GONE);
                    }
                }
                // Applies the male cell's rules to the female counts and badge.
                if (item.getFemaleAuthorityRoomCount() == 0 && item.getFemaleAuthorityBedCount() == 0) {
                    holder.itemRoomAndBedWoman.setText("床位授权");
                    holder.itemQueOverBedCountFemal.setVisibility(View.GONE);
                } else {
                    holder.itemQueOverBedCountFemal.setVisibility(View.VISIBLE);
                    holder.itemRoomAndBedWoman.setText(item.getFemaleAuthorityRoomCount() + "/" + item.getFemaleAuthorityBedCount());
                    if (item.getFemaleLackCount() > 0) {
                        holder.itemQueOverBedCountFemal.setText("超" + item.getFemaleLackCount() + "床");
                        holder.itemQueOverBedCountFemal.setBackgroundColor(0xffe96558);
                    } else if (item.getFemaleLackCount() < 0) {
                        holder.itemQueOverBedCountFemal.setText("缺" + Math.abs(item.getFemaleLackCount()) + "床");
                        holder.itemQueOverBedCountFemal.setBackgroundColor(0xfff3be61);
                    } else {
                        holder.itemQueOverBedCountFemal.setVisibility(View.GONE);
                    }
                }
            }

            // 添加监听
            holder.itemDanweiName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RoomsDanweiAuthActivity.this, RoomsDanweiAuthActivity.class);
                    // Opens this screen again for the clicked item, one level deeper: type 1 goes
                    // to 2, 2 to 3 and 3 to 4. At type 4, or with no type, the click does nothing.
                    if (type == 1) {
                        intent.putExtra("type", 2);
                        intent.putExtra("item", item);
                        startActivity(intent);
                    } else if (type == 2) {
                        intent.putExtra("type", 3);
                        intent.putExtra("item", item);
                        startActivity(intent);
                    } else if (type == 3) {
                        intent.putExtra("type", 4);
                        intent.putExtra("item", item);
                        startActivity(intent);
                    }
                }
            });

            holder.itemUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // 床位种类选择
            holder.itemRoomAndBedMan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This zero/zero test matches the label choice made in binding. Rows with
                    // nothing authorised open RoomsAuthSelectActivity and other rows open
                    // HasAuthRoomActivity. Both get the item, the current record's id as
                    // parentOrgId, and sex 1 for this male cell.
                    if (item.getMaleAuthorityRoomCount() == 0 && item.getMaleAuthorityBedCount() == 0) {
                        Intent intent = new Intent(RoomsDanweiAuthActivity.this, RoomsAuthSelectActivity.class);
                        intent.putExtra("item", item);
                        intent.putExtra("sex", 1);
                        intent.putExtra("parentOrgId", roomsAuth.getId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(RoomsDanweiAuthActivity.this, HasAuthRoomActivity.class);
                        intent.putExtra("item", item);
                        intent.putExtra("parentOrgId", roomsAuth.getId());
                        intent.putExtra("sex", 1);
                        startActivity(intent);
                    }
                }
            });

            holder.itemRoomAndBedWoman.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Female counterpart of the handler above, passing sex 0.
                    if (item.getFemaleAuthorityRoomCount() == 0 && item.getFemaleAuthorityBedCount() == 0) {
                        Intent intent = new Intent(RoomsDanweiAuthActivity.this, RoomsAuthSelectActivity.class);
                        intent.putExtra("parentOrgId", roomsAuth.getId());
                        intent.putExtra("item", item);
                        intent.putExtra("sex", 0);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(RoomsDanweiAuthActivity.this, HasAuthRoomActivity.class);
                        intent.putExtra("parentOrgId", roomsAuth.getId());
                        intent.putExtra("item", item);
                        intent.putExtra("sex", 0);
                        startActivity(intent);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so the count changes as soon as getRoomsAuth edits it.
            return roomsAuthList.size();
        }
    }

    /**
     * Static holder that looks up each item's child views once, when it is created, so binding
     * does no lookups.
     */
    public static class AuthHolder extends RecyclerView.ViewHolder {
        public View mainView;
        public TextView itemDanweiName;
        public TextView itemUserName;
        public TextView itemUserCount;
        public TextView itemSexMan;
        public TextView itemSexWoman;
        public TextView itemRoomAndBedMan;
        public TextView itemRoomAndBedWoman;
        public TextView itemQueOverBedCount;
        public TextView itemQueOverBedCountFemal;

        public AuthHolder(View itemView) {
            super(itemView);
            this.mainView = itemView;
            itemDanweiName = (TextView) itemView.findViewById(R.id.item_danwei_name);
            itemUserName = (TextView) itemView.findViewById(R.id.item_user_name);
            itemUserCount = (TextView) itemView.findViewById(R.id.item_user_count);
            itemSexMan = (TextView) itemView.findViewById(R.id.item_sex_man);
            itemSexWoman = (TextView) itemView.findViewById(R.id.item_sex_woman);
            itemRoomAndBedMan = (TextView) itemView.findViewById(R.id.item_room_and_bed_man);
            itemRoomAndBedWoman = (TextView) itemView.findViewById(R.id.item_room_and_bed_woman);
            itemQueOverBedCount = (TextView) itemView.findViewById(R.id.item_que_over_count_bed);
            itemQueOverBedCountFemal = (TextView) itemView.findViewById(R.id.item_que_over_count_bed_femal);
        }
    }

    private void setBottomLine(TextView textView, String text) {
        // setFlags replaces every paint flag with the underline flag, which clears anti-aliasing,
        // so anti-aliasing is switched back on right after.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);//抗锯齿
        textView.setText(text);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first closes an open search popup; the event still goes to the superclass
                // either way.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
