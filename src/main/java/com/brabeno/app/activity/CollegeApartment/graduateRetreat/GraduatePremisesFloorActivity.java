/*
 * Shows the floors of one building for graduate move-out. onCreate reads the building id and name
 * from the intent, binds the views and requests the building detail from the server. The
 * response's floor list is copied into floorList, which the adapter shares by reference, so
 * notifyDataSetChanged redraws the rows. Each row shows the floor number, room and bed counts and
 * the graduate count. Tapping a nonzero count opens that floor's graduate list, and tapping the
 * row opens the floor view with every floor of the building.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.houseThing.HouseThingFloorActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按楼栋管理毕业退宿
 */

public class GraduatePremisesFloorActivity extends NormalActivity {
    /**
     * Required building id; when it is null or empty the screen closes before any request is made.
     */
    private String premisesId = "";
    private String premisesName = "";
    /**
     * These bound fields stay null until initViews runs ButterKnife.bind.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.listView)
    ListView listView;

    private FloorListAdapter adapter;
    /**
     * The adapter holds this same list object, so it must be changed in place with clear and
     * addAll, never reassigned, or the adapter would keep drawing the old list.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorList = new ArrayList<>();
    /**
     * Set only by a successful detail response. Rows exist only after that, so the row click can
     * read bean.getPremises().
     */
    private HouseManagePremiseDetialBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graduate_premises_floor);
        premisesId = getIntent().getStringExtra("premisesId");
        premisesName = getIntent().getStringExtra("premisesName");
        // finish() does not end onCreate by itself, so the else branch is what keeps initViews and
        // the request from running with a missing id.
        if (TextUtils.isEmpty(premisesId)){
            showCustomToast("参数传递错误");
            finish();
        }else {
            initViews();
            getPremiseDetial();
        }
    }

    private void initViews() {
        // Must run before titleName and listView are touched below.
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(premisesName)){
            titleName.setText(premisesName);
        }
        // The adapter starts empty and is filled later when the response arrives.
        adapter = new FloorListAdapter(floorList);
        listView.setAdapter(adapter);
    }

    private void getPremiseDetial() {
        // Every branch of both callbacks calls stopProcess, so the progress indicator is closed on
        // success, error and parse failure alike.
        showProcess();
        String url = Config.GET_HOUSE_MANAGE_DETIAL_PREMISES;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject bodyJson = new JSONObject(result);
                    // Only code 200 together with a body object counts as success. For example,
                    // {"code":200} without a body, or code 500, falls through to the failure
                    // toast.
                    if (bodyJson.has("code") && bodyJson.optInt("code") == 200) {
                        if (bodyJson.has("body")) {
                            bodyJson = bodyJson.getJSONObject("body");
                            bean = JSONBuilder.getBuilder().jsonToObject(bodyJson.toString(), HouseManagePremiseDetialBean.class);
                            if (bean != null) {
                                stopProcess();
                                List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = bean.getFloorRates();
                                // The list is cleared even when the response has no floors, so the
                                // screen then shows no rows instead of stale ones.
                                floorList.clear();
                                if (floorRates != null && floorRates.size() > 0) {
                                    floorList.addAll(floorRates);
                                }
                                adapter.notifyDataSetChanged();

                            } else {
                                stopProcess();
                                showCustomToast("获取数据失败");
                            }
                        } else {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    } else {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                } catch (JSONException e) {
                    stopProcess();
                    showCustomToast("获取数据失败");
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

    @OnClick(R.id.left_button)
    public void onViewClicked(View view) {
        // Only the back button is handled, and it closes the screen.
        int id = view.getId();
        if (id == R.id.left_button) {
            finish();
        }
    }

    class FloorListAdapter extends BaseAdapter {
        private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates;
        public FloorListAdapter(List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates ) {
            this.floorRates = floorRates;
        }

        @Override
        public int getCount() {
            return floorRates.size();
        }

        @Override
        public HouseManagePremiseDetialBean.FloorRatesBean getItem(int position) {
            return floorRates.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, because rows have no stable key here.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A recycled row already carries its holder in the tag, so inflation and binding
            // happen only for new rows.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.graduate_premises_child_item, parent, false);
                view.setTag(new FloorViewHolder(view));
            }
            FloorViewHolder holder = (FloorViewHolder) view.getTag();
            // The index column is hidden on every row, including recycled ones.
            holder.index.setVisibility(View.GONE);
            final HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
            if (item != null) {
                // A floor number of 3 is shown as "3F".
                holder.floorNum.setText(item.getFloorNum() + "F");
                holder.floorRoomNum.setText(item.getRoomCount() + "");
                holder.floorRoomAllBed.setText(item.getBedCount() + "");
                // A nonzero count is drawn underlined in blue and made clickable. The zero branch
                // clears the listener, because a recycled row would otherwise keep the previous
                // floor's click.
                if(item.getGraduate() != 0){
                    holder.readyGraduateCnt.setText(Html.fromHtml("<font color=#5599e5 ><u>"+ item.getGraduate() +"</u></font>") );
                    holder.readyGraduateCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(context, ReadyGraduateListActivity.class).putExtra("floorId",item.getId()));
                        }
                    });
                }else {
                    holder.readyGraduateCnt.setText("0");
                    holder.readyGraduateCnt.setOnClickListener(null);
                }
            }
            // A new listener replaces the recycled one on each draw, so it captures this
            // position's item.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that UIUtil reports as too fast are dropped, so two taps open one
                    // screen.
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    } else {
                        // Ids are collected in list order and null floors are skipped. For
                        // example, three floors with one null yield two ids, while floorRates is
                        // still passed whole.
                        ArrayList<String> floors = new ArrayList<String>();
                        for (HouseManagePremiseDetialBean.FloorRatesBean floor : floorRates) {
                            if (floor != null) {
                                floors.add(floor.getId());
                            }
                        }
                        // The Serializable cast holds because floorRates is the ArrayList
                        // floorList handed to the constructor.
                        startActivity(new Intent(context, HouseThingFloorActivity.class).
                                putExtra("floorIdLists", floors).//楼层id集合
                                putExtra("floorRates", (Serializable) floorRates).//该宿舍楼下的所有楼层集合
                                putExtra("premisesId", premisesId).//该宿舍楼的id
                                putExtra("FloorRatesBean", item).//点击 进去 热户层的 那一个楼层的 bean类
                                putExtra("TAG", TAG).//判断哪一个界面请求
                                putExtra("premises", bean.getPremises()).//点击 楼栋 时的那个楼栋的 detialBean类
                                putExtra("name", titleName.getText().toString()));//楼栋名字
                    }
                }
            });
            return view;
        }

        /**
         * Each inflated row keeps one holder in its tag, so its views are looked up only once.
         */
        class FloorViewHolder {
            @Bind(R.id.house_manage_item_child_id)
            TextView index;
            @Bind(R.id.house_manage_item_child_name)
            TextView floorNum;
            @Bind(R.id.house_manage_item_child_roomcount)
            TextView floorRoomNum;
            @Bind(R.id.house_manage_item_child_bedcount)
            TextView floorRoomAllBed;
            @Bind(R.id.house_manage_item_child_ready_graduate_count)
            TextView readyGraduateCnt;

            FloorViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }
}
