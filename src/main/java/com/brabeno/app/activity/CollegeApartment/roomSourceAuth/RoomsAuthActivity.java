/*
 * Shows a list of units with their male and female headcounts and room/bed authorisations, and
 * opens follow-up screens when a row's cells are tapped. The list is fetched from the server on
 * every resume. onCreate binds the views and attaches an adapter that shares roomsAuthList with
 * the activity, so getRoomsAuth only has to refill that list and notify the adapter. onResume
 * rebuilds the search popup before fetching. onClick closes the screen, toggles that popup below
 * the title, or launches a search with the popup's field values. Taps on a row first ask the
 * server through checkOrgAllow whether the user may act on that unit, and the next activity starts
 * only if the answer is true.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomsAuth;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomsAuthActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_txt)
    TextView titleTxt;
    @Bind(R.id.right_search)
    ImageView rightSearch;
    @Bind(R.id.rooms_auth_lv)
    SwipeMenuRecyclerView roomsAuthLv;
    /**
     * This is the same list instance the adapter reads, so it must be changed in place with
     * clear/addAll rather than reassigned, or the adapter would keep showing the old rows.
     */
    private List<RoomsAuth> roomsAuthList = new ArrayList<>();
    private RoomsAuthAdapter adapter;
    /**
     * Recreated by initSearchPop on every onResume, together with the three popup views below.
     */
    private PopupWindow popupWindow;
    private TextView tv_searchStart;
    private EditText et_searchNo;
    private EditText et_searchName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rooms_auth_layout);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The popup is built here rather than in onCreate, so each return to the foreground
        // replaces it with a freshly inflated one before the list is reloaded.
        initSearchPop();
        getRoomsAuth();
    }

    private void initViews() {
        // The adapter receives the activity's list by reference, so later refills appear after
        // notifyDataSetChanged without creating a new adapter.
        roomsAuthLv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RoomsAuthAdapter(roomsAuthList);
        roomsAuthLv.setAdapter(adapter);
    }

    private void initSearchPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.house_manage_search_pop_layout, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // The popup stays non-focusable until the search icon shows it, and focus is switched on
        // at that moment so its EditTexts can take typing.
        popupWindow.setFocusable(false);
        // A background drawable is set so that the outside-touchable setting can dismiss the popup
        // when the user taps outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        et_searchNo = (EditText) view.findViewById(R.id.house_manage_search_pop_room_number);
        et_searchName = (EditText) view.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) view.findViewById(R.id.house_manage_search_pop_start_search);
        // Clicks on the popup's search button go to this activity's onClick, which matches them by
        // the start-search id.
        tv_searchStart.setOnClickListener(this);
    }

    @Override
    @OnClick({R.id.left_button, R.id.right_search})
    public void onClick(View view) {
        // One handler serves the back button, the title-bar search icon and the popup's search
        // button, chosen by the clicked view's id.
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.house_manage_search_pop_start_search:
                String number = et_searchNo.getText().toString().trim();
                String name = et_searchName.getText().toString().trim();
                // A room number is required: with it empty, only a toast is shown and the popup
                // stays open. The name is optional, so number "101" with no name sends only
                // "number", while a name as well sends both extras.
                if (TextUtils.isEmpty(number)) {
                    showCustomToast("房间号不能同时为空,请输入");
                } else {
                    if (TextUtils.isEmpty(name)) {
                        startActivity(new Intent(RoomsAuthActivity.this, RoomsAuthSearchActivity.class)
                                .putExtra("number", number));
                    } else {
                        startActivity(new Intent(RoomsAuthActivity.this, RoomsAuthSearchActivity.class)
                                .putExtra("name", name).putExtra("number", number));
                    }
                    // The popup is dismissed only after a search has been launched, so a rejected
                    // input leaves the fields in place for correction.
                    if (popupWindow != null)
                        popupWindow.dismiss();
                }
                break;
            case R.id.right_search:
                // This toggles the popup: a hidden popup gains focus and drops below the title
                // text, and a showing one loses focus and closes, so a second tap on the icon
                // hides it.
                if (popupWindow != null) {
                    if (!popupWindow.isShowing()) {
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(findViewById(R.id.title_txt));
                    } else {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }
                break;
        }
    }

    /**
     * 获取各单位的房源授权列表
     */
    private void getRoomsAuth() {
        // The progress indicator is stopped at the start of both callbacks.
        showProcess();
        String url = Config.GET_ROOMS_AUTH_NEW;
        RequestParams params = HttpTools.getRequestParams();
        // The query identifies the caller by the global user and token and selects the college by
        // the current index college id.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        // The socket timeout is 60000 ms, giving a slow reply 60 seconds before onFailure is
        // reached.
        http.configSoTimeout(60000);
        http.configHttpCacheSize(1000);
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only a reply whose code is 200 changes anything; a missing code or any other
                    // value returns silently and keeps the current rows.
                    if (object.has("code")) {
                        int code = object.optInt("code");
                        if (code == 200) {
                            if (object.has("body")) {
                                JSONArray array = object.getJSONArray("body");
                                List<RoomsAuth> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), RoomsAuth.class);
                                // A non-empty parsed list replaces all rows at once. A null or
                                // empty list, or a missing body, keeps the old rows and shows a
                                // toast instead.
                                if (list != null && list.size() > 0) {
                                    roomsAuthList.clear();
                                    roomsAuthList.addAll(list);
                                    adapter.notifyDataSetChanged();

                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        }
                    }
                } catch (JSONException e) {
                    // stopProcess has already run at the top of onSuccess; a malformed reply is
                    // only printed.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Asks the server whether the current user may act on orgId, using sendSync, which blocks the
     * calling thread until the reply is read. It returns false on any HTTP, IO or JSON error, on a
     * null stream, on a code other than 200 or on a missing body; otherwise it returns the boolean
     * in body.
     */
    public boolean checkOrgAllow(String orgId) {
        boolean result = false;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        // Here the college id comes from the user info, whereas getRoomsAuth uses indexCollegeId.
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("orgId", orgId);
        HttpUtils http = HttpTools.getHttpUtils();
        try {
            ResponseStream stream = http.sendSync(HttpRequest.HttpMethod.GET, Config.ALLOW_ORG, params);
            if (stream != null) {
                String str = stream.readString();
                LogForYJP.i(TAG, "allow org-->" + str);
                JSONObject object = new JSONObject(str);
                int code = object.getInt("code");
                if (code == 200 && object.has("body")) {
                    result = object.getBoolean("body");
                }
            }
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置下划线
     */
    private void setBottomLine(TextView textView, String string) {
        // setFlags replaces the paint's whole flag set with the underline flag alone, so
        // anti-aliasing has to be switched back on after it.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        textView.setText(string);
    }

    /**
     * Looks up the row's text views once per inflated item, so rebinding a recycled row does not
     * repeat the findViewById calls.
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

        public AuthHolder(View mainView) {
            super(mainView);
            this.mainView = mainView;
            itemDanweiName = (TextView) mainView.findViewById(R.id.item_danwei_name);
            itemUserName = (TextView) mainView.findViewById(R.id.item_user_name);
            itemUserCount = (TextView) mainView.findViewById(R.id.item_user_count);
            itemSexMan = (TextView) mainView.findViewById(R.id.item_sex_man);
            itemSexWoman = (TextView) mainView.findViewById(R.id.item_sex_woman);
            itemRoomAndBedMan = (TextView) mainView.findViewById(R.id.item_room_and_bed_man);
            itemRoomAndBedWoman = (TextView) mainView.findViewById(R.id.item_room_and_bed_woman);
            itemQueOverBedCount = (TextView) mainView.findViewById(R.id.item_que_over_count_bed);
            itemQueOverBedCountFemal = (TextView) mainView.findViewById(R.id.item_que_over_count_bed_femal);
        }
    }

    class RoomsAuthAdapter extends RecyclerView.Adapter<AuthHolder> {

        /**
         * Reference to the activity's list, not a copy; getItemCount and onBindViewHolder read it
         * directly.
         */
        private List<RoomsAuth> roomsAuthList;

        public RoomsAuthAdapter(List<RoomsAuth> roomsAuthList) {
            this.roomsAuthList = roomsAuthList;
        }

        @Override
        public AuthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rooms_auth_lv_item, parent, false);
            return new AuthHolder(view);
        }

        @Override
        public void onBindViewHolder(final AuthHolder holder, int position) {
            // item is final so that the click listeners below capture the data of the row they
            // were bound with.
            final RoomsAuth item = roomsAuthList.get(position);
            if (item != null) {
                holder.itemDanweiName.setText(item.getName());
                holder.itemUserName.setText(item.getEmployeeName());
                setBottomLine(holder.itemSexMan, item.getMaleAllCount() + "");
                setBottomLine(holder.itemSexWoman, item.getFemaleAllCount() + "");
                // The total is the sum of the two counts: 12 men and 9 women show 21.
                holder.itemUserCount.setText((item.getMaleAllCount() + item.getFemaleAllCount()) + "");

                // With no male rooms and no male beds authorised, the cell shows a prompt label
                // and the badge is hidden. Otherwise it shows "rooms / beds" with both numbers
                // coloured, so 2 rooms and 8 beds read 2 / 8.
                if (item.getMaleAuthorityRoomCount() == 0 && item.getMaleAuthorityBedCount() == 0) {
                    holder.itemRoomAndBedMan.setText("床位授权");
                    holder.itemQueOverBedCount.setVisibility(View.GONE);
                } else {
                    holder.itemQueOverBedCount.setVisibility(View.VISIBLE);
                    String aa = "<font color='#5599e5'>" + item.getMaleAuthorityRoomCount() + "</font> / " +
                            "<font color='#5599e5'>" + item.getMaleAuthorityBedCount() + "</font>";
                    holder.itemRoomAndBedMan.setText(Html.fromHtml(aa));
                    // The badge follows the sign of the lack count. A count of 3 shows the over
                    // label with 3 on one background colour. A count of -3 goes through Math.abs
                    // and shows the short label with 3 on another colour. A count of 0 hides the
                    // badge.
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
                // The female cell and badge follow the same rules as the male ones, using the
                // female counts.
                if (item.getFemaleAuthorityRoomCount() == 0 && item.getFemaleAuthorityBedCount() == 0) {
                    holder.itemRoomAndBedWoman.setText("床位授权");
                    holder.itemQueOverBedCountFemal.setVisibility(View.GONE);
                } else {
                    holder.itemQueOverBedCountFemal.setVisibility(View.VISIBLE);
                    String aa = "<font color='#5599e5'>" + item.getFemaleAuthorityRoomCount() + "</font> / " +
                            "<font color='#5599e5'>" + item.getFemaleAuthorityBedCount() + "</font>";
                    holder.itemRoomAndBedWoman.setText(Html.fromHtml(aa));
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
            // Listeners are set on every bind and replace those from the holder's previous row, so
            // each tap acts on the item now shown.
            holder.itemDanweiName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Permission is checked again on every tap; only an allowed result opens the
                    // unit screen, with type 1 and the item.
                    boolean allow = checkOrgAllow(item.getId());
                    if (allow) {
                        Intent intent = new Intent(RoomsAuthActivity.this, RoomsDanweiAuthActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("item", item);
                        startActivity(intent);
                    } else {
                        showCustomToast("抱歉，您暂无权限操作" + item.getName());
                    }
                }
            });
            holder.itemUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.itemRoomAndBedMan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean allow = checkOrgAllow(item.getId());
                    if (allow) {
                        //尚无授权时进入选择授权页面，已有授权时查看已授权的房间
                        if (item.getMaleAuthorityRoomCount() == 0 && item.getMaleAuthorityBedCount() == 0) {
                            Intent intent = new Intent(RoomsAuthActivity.this, RoomsAuthSelectActivity.class);
                            intent.putExtra("parentOrgId", "");
                            intent.putExtra("item", item);
                            // The male cell passes sex 1 and the female cell below passes 0, so
                            // the next screen knows which column was tapped.
                            intent.putExtra("sex", 1);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(RoomsAuthActivity.this, HasAuthRoomActivity.class);
                            intent.putExtra("item", item);
                            intent.putExtra("sex", 1);
                            startActivity(intent);
                        }
                    } else {
                        showCustomToast("抱歉，您暂无权限操作" + item.getName());
                    }
                }
            });
            holder.itemRoomAndBedWoman.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean allow = checkOrgAllow(item.getId());
                    if (allow) {
                        // The female cell makes the same choice as the male one: with no rooms and
                        // no beds authorised it opens the selection screen, and otherwise it opens
                        // the screen of authorised rooms.
                        if (item.getFemaleAuthorityRoomCount() == 0 && item.getFemaleAuthorityBedCount() == 0) {
                            Intent intent = new Intent(RoomsAuthActivity.this, RoomsAuthSelectActivity.class);
                            intent.putExtra("parentOrgId", "");
                            intent.putExtra("item", item);
                            intent.putExtra("sex", 0);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(RoomsAuthActivity.this, HasAuthRoomActivity.class);
                            intent.putExtra("item", item);
                            intent.putExtra("sex", 0);
                            startActivity(intent);
                        }
                    } else {
                        showCustomToast("抱歉，您暂无权限操作" + item.getName());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the shared list, so a refill shows up as soon as
            // notifyDataSetChanged is called.
            return roomsAuthList.size();
        }
    }
}
