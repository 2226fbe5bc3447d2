/*
 * Lists floor statistics for one premises and lets the user open or delete a floor. onCreate reads
 * the sex, item and orgId extras, binds views and creates the adapter over floorAuthList. It then
 * issues a GET for the floors only if all three extras are usable. The adapter holds that same
 * list, so the GET and delete callbacks change it in place and then notify the adapter. Tapping a
 * row opens HasAuthRoomFloorNextActivity with request code 1001, and a confirmed long-press sends
 * a POST to delete that floor.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorAuth;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PremisesAuth;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权房源子列表+授权房源  之楼层选择
 */
public class HasAuthRoomFloorActivity extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.house_manage_listview)
    ListView houseManageListview;
    /**
     * -1 marks a missing extra; onCreate only loads data when the value is above -1, so 0 is a
     * valid value.
     */
    private int sex = -1;
    private PremisesAuth premisesAuth;
    /**
     * The adapter keeps this exact list instance, so it must be cleared and refilled, never
     * reassigned, or the ListView would stop seeing updates.
     */
    private List<FloorAuth> floorAuthList = new ArrayList<>();
    /**
     * Assigned in initViews, which runs before any request is sent, so the network callbacks can
     * call notifyDataSetChanged on it.
     */
    private MyAdapter adapter;
    private String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.has_auth_room_floor_layout);
        // Binding must come before initViews, because initViews uses closeButton, titleTxt and the
        // ListView.
        ButterKnife.bind(this);
        sex = getIntent().getIntExtra("sex", -1);
        premisesAuth = (PremisesAuth) getIntent().getSerializableExtra("item");
        orgId = getIntent().getStringExtra("orgId");
        initViews();
        // Without a valid sex, premises item and non-empty orgId, no request is made and the list
        // stays empty.
        if (sex > -1 && premisesAuth != null && !TextUtils.isEmpty(orgId)) {
            getHouseManageData(sex, premisesAuth.getId(), orgId);
        }
    }

    /**
     * 获取管理房源楼层信息
     */
    private void getHouseManageData(int sex, String premisesId, String orgId) {
        // The progress indicator shown here is stopped at the start of onSuccess and in onFailure.
        showProcess();
        String url = Config.GET_AUTH_AREA_PREMISES_FLOOR;
        RequestParams p = HttpTools.getRequestParams();
        // This request takes userId from USERINFO, while deleteFloor takes it from TOKENINFO.
        p.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        p.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        p.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        p.addQueryStringParameter("sex", sex + "");
        p.addQueryStringParameter("orgId", orgId);
        p.addQueryStringParameter("premisesId", premisesId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, p, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + result);
                    JSONObject jb = new JSONObject(result);
                    // A response without code 200 ends here silently; the spinner is already
                    // stopped, but no toast is shown.
                    if (jb.has("code") && jb.optInt("code") == 200) {
                        if (jb.has("body")) {
                            floorAuthList.clear();
                            JSONArray ja = jb.getJSONArray("body");
                            // The body array is re-serialised and mapped to FloorAuth objects,
                            // then cast unchecked to List<FloorAuth> when added.
                            List<?> list0 = JSONBuilder.getBuilder().jsonToObjects(ja.toString(), FloorAuth.class);
                            if (list0 != null && list0.size() > 0) {
                                floorAuthList.clear();
                                floorAuthList.addAll((List<FloorAuth>) list0);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty body array shows this toast and does not call
                                // notifyDataSetChanged.
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            showCustomToast("没有更多数据了");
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
                showCustomToast("获取数据失败");
            }
        });

    }


    /**
     * The title is only replaced when the premises has a non-empty name; otherwise the layout's
     * text stays.
     */
    private void initViews() {
        if (premisesAuth != null && !TextUtils.isEmpty(premisesAuth.getName())) {
            titleTxt.setText(premisesAuth.getName());
        }
        titleTxtBottom.setVisibility(View.GONE);
        // The activity itself is the listener, so clicks reach onClick below, which only handles
        // closeButton.
        closeButton.setOnClickListener(this);
        adapter = new MyAdapter(floorAuthList);
        houseManageListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
        }
    }

    class MyAdapter extends BaseAdapter {

        /**
         * This is the activity's floorAuthList, not a copy, so changes the activity makes to that
         * list show up here after a notify.
         */
        private List<FloorAuth> floorRates;

        public MyAdapter(List<FloorAuth> floorRates) {
            this.floorRates = floorRates;
        }

        @Override
        public int getCount() {
            return floorRates.size();
        }

        @Override
        public FloorAuth getItem(int position) {
            return floorRates.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids are not stable when a floor is removed.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Rows are inflated only when no recycled view is offered; the ViewHolder is stored in
            // the tag so later calls skip the id lookups.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.has_auth_premises_floor_room_item, parent, false);
                view.setTag(new ViewHolder(view));
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            final FloorAuth item = getItem(position);
            // A floor number of 3, for example, is displayed as "3F".
            holder.floorNum.setText(item.getFloorNum() + "F");
            if (item != null) {
                holder.floorAllRooms.setText(item.getRoomAllCount()+"");
                holder.floorAllBeds.setText(item.getBedAllCount()+"");
                //未使用床位数
                holder.floorUnuseBeds.setText(item.getNotUseBedCount() + "");
                // The occupancy rate is personCount * 100 / bedAllCount, rounded half-up to two
                // places. For example, 7 people in 12 beds give 58.333…, which is shown as
                // "58.33%", and 6 in 12 give "50.0%". A zero bed count is handled apart, since
                // dividing by 0.0 would give Infinity, which BigDecimal cannot hold.
                if (item.getBedAllCount() != 0) {
                    BigDecimal txt = new BigDecimal(item.getPersonCount() * 100 / (double) item.getBedAllCount());
                    double xx = txt.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    holder.floorRates.setText(xx + "%");
                } else {
                    holder.floorRates.setText("0.0%");
                }
                // Returning true consumes the long-press, so the row's click listener does not
                // also fire.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Deletion only starts after the user confirms in the dialog.
                        SimpleSureDialog(HasAuthRoomFloorActivity.this, "是否删除", "确认删除吗？", new OnDialogClick() {
                            @Override
                            public void onClick(String str) {
                                deleteFloor(item);
                            }
                        });
                        return true;
                    }
                });
            }
            // The listener is replaced on each getView call, so a recycled row always opens the
            // floor it now shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new screen receives the orgId, the row position, the premises' floor
                    // position, sex and the FloorAuth item, under request code 1001.
                    startActivityForResult(new Intent(HasAuthRoomFloorActivity.this,
                            HasAuthRoomFloorNextActivity.class).putExtra("orgId", orgId)
                            .putExtra("position", position).putExtra("floorPosition", premisesAuth.getFloorPosition())
                            .putExtra("sex", sex).putExtra("FloorRatesBean", item), 1001);
                }
            });
            return view;
        }


        /**
         * Created once per inflated row and kept in the row's tag; binding links its fields to
         * that row's views.
         */
        class ViewHolder {
            @Bind(R.id.floor_num)
            TextView floorNum;
            @Bind(R.id.floor_all_rooms)
            TextView floorAllRooms;
            @Bind(R.id.floor_all_beds)
            TextView floorAllBeds;
            @Bind(R.id.floor_unuse_beds)
            TextView floorUnuseBeds;
            @Bind(R.id.floor_rates)
            TextView floorRates;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 删除授权楼层信息
     */
    private void deleteFloor(final FloorAuth itemBean) {
        // The progress indicator is stopped on every path: after the toast, in the JSON error
        // catch, and in onFailure.
        showProcess();
        String url = Config.DELETE_AUTH_FLOOR;
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("sex", sex + "");
        params.addQueryStringParameter("orgId", orgId);
        params.addQueryStringParameter("floorId", itemBean.getId());
        // Although the method is POST, every parameter is added as a query-string parameter.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jb = new JSONObject(result);
                    if (jb.has("code") && jb.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        // itemBean is the instance getView took from this list, so remove finds
                        // that entry and the row disappears after the notify.
                        floorAuthList.remove(itemBean);
                        adapter.notifyDataSetChanged();
                    } else if (jb.has("code") && jb.has("message")) {
                        // A server error is shown as code and message, for example "500 : some
                        // message".
                        showCustomToast(jb.optInt("code") + " : " + jb.optString("message"));
                    } else {
                        // A response with neither code 200 nor both code and message gets this
                        // generic retry message.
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
                stopProcess();
                // A transport failure leaves the list unchanged and only shows this toast.
                showCustomToast("删除失败");
            }
        });
    }
}
