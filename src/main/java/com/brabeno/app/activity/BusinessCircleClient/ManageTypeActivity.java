/*
 * Lets the user pick a business category from a two-level list and returns it to the caller as
 * ManageTypeId and ManageTypeName extras. getDatas sends one GET with the token, the user id and
 * the latitude and longitude passed in. It then fills the left list with top-level industries and
 * the right list with the first industry's children. Tapping a left row rebuilds the right list
 * from that industry's children, and tapping a right row returns that row and finishes. The
 * top-right "不限" button returns an empty id instead. The lists hold ManageType copies of the
 * Industry data, while industries keeps the parsed tree for later left-row clicks.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Industry;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageTypeActivity extends NormalActivity {
    private static final String TAG = "ManageTypeActivity";
    @Bind(R.id.lvLeft)
    XSwipeMenuListView lvLeft;
    @Bind(R.id.lvRight)
    XSwipeMenuListView lvRight;
    private List<ManageType> mDatasLeft = new ArrayList<>();
    private List<ManageType> mDatasRight = new ArrayList<>();
    /**
     * One adapter class serves both panes. The boolean passed in init is true for the left pane
     * and false for the right.
     */
    private SimpleTextLeftAdapter mAdapterLeft, mAdapterRight;
    private double latitude;
    private double longitude;
    /**
     * Top-level industries parsed from the response. Left-row clicks index into it, so it stays
     * null until a request succeeds.
     */
    private List<Industry> industries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_type);

        // The coordinates default to 0 when the caller passes no extras, and are sent to the
        // server as strings.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        ButterKnife.bind(this);
        setTitle("选择经营范围");
        TextView textView = (TextView) findViewById(R.id.tv_right);
        textView.setText("不限");
        textView.setOnClickListener(this);

        init();

        addListener();
        // The request runs after the adapters and listeners exist, since its callback notifies
        // both adapters and sets the left selection.
        getDatas();
    }

    private void init() {
        mAdapterLeft = new SimpleTextLeftAdapter(this, mDatasLeft, true);
        lvLeft.setAdapter(mAdapterLeft);
        // Pull-to-refresh and load-more are switched off on both panes, because the data is loaded
        // once and never paged.
        lvLeft.setPullRefreshEnable(false);
        lvLeft.setPullLoadEnable(false);
        mAdapterRight = new SimpleTextLeftAdapter(this, mDatasRight, false);
        lvRight.setAdapter(mAdapterRight);
        lvRight.setPullRefreshEnable(false);
        lvRight.setPullLoadEnable(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_right) {
            // The "no limit" result carries an empty id plus a placeholder name the caller can
            // show.
            setResult(RESULT_OK, new Intent().putExtra("ManageTypeId", "").putExtra("ManageTypeName", "选择经营类型"));
            finish();
        }
    }

    private void addListener() {

        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is one past the data index, so position 1 selects
                // industries.get(0). The right list is cleared first, so it stays empty if no data
                // has loaded.
                mDatasRight.clear();
                if (industries != null)
                    if (industries.get(position - 1) != null) {

                        // Each child industry becomes a ManageType with its id, name and coupon
                        // count.
                        List<Industry> industries2 = Arrays.asList(industries.get(position - 1).getChildren());
                        if (industries2 != null) {
                            for (Industry industry : industries2) {
                                mDatasRight.add(new ManageType(industry.getId(), industry.getName(), industry.getCouponCount()));
                            }
                        }
                        mAdapterRight.notifyDataSetChanged();
                    }

                // Highlights the clicked left row using the same shifted index.
                mAdapterLeft.setSelectPosition(position - 1);
            }


        });
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mDatasRight != null) {
                    // The same one-based shift applies here, so position 1 returns
                    // mDatasRight.get(0).
                    setResult(RESULT_OK, new Intent().putExtra("ManageTypeId", mDatasRight.get(position - 1).getId()).putExtra("ManageTypeName", mDatasRight.get(position - 1).getName()));
                    finish();
                }
            }


        });

    }

    private void getDatas() {
        com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("longitude", "" + longitude);
        params.addQueryStringParameter("latitude", "" + latitude);

        HttpTools
                .getHttpUtils()
                .send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
                        Config.GET_INDUSTRY_FOR_COUPON, params,
                        new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                            @Override
                            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                                    // Only code 200 counts as success. Any other code is shown
                                    // together with the server's message.
                                    if ( 200 == jsonObject.optInt("code")){
                                        industries = JSONBuilder.getBuilder().jsonToObjects(
                                                jsonObject.optString("body"),
                                                Industry.class);
                                        if(industries != null) {
                                            for (Industry industry : industries) {
                                                // mDatasLeft is appended to without clearing, which
                                                // relies on getDatas running only once, from
                                                // onCreate.
                                                mDatasLeft.add(new ManageType(industry.getId(), industry.getName(),industry.getCouponCount() ));
                                            }
                                        }
                                        mAdapterLeft.notifyDataSetChanged();

                                        if(industries != null && industries.size() > 0) {
                                            // Pre-fills the right pane with the first industry's
                                            // children, to match the left selection that is set to
                                            // 0 below.
                                            List<Industry> industries2 = Arrays.asList(industries.get(0).getChildren());
                                            if (industries2 != null) {
                                                mDatasRight.clear();
                                                for (Industry industry : industries2) {
                                                    mDatasRight.add(new ManageType(industry.getId(), industry.getName(),industry.getCouponCount() ));
                                                }
                                            }
                                            mAdapterRight.notifyDataSetChanged();
                                        }

                                        mAdapterLeft.setSelectPosition(0);

                                    }else{
                                        showCustomToast( "获取经营范围数据失败，错误码：" + jsonObject.optInt("code") + "，错误信息：" + jsonObject.optString("message"));
                                    }
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }


                            }

                            @Override
                            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {

                            }
                        });
    }

    /**
     * Flat item shown in either pane, holding an Industry's id, name and coupon count.
     */
    public class ManageType implements Serializable {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        private String name;
        private int count;

        public ManageType(String id, String name,int count) {
            this.id = id;
            this.name = name;
            this.count = count;
        }

        /**
         * Prints only the id and name; count is left out.
         */
        @Override
        public String toString() {
            return "ManageType{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

}
