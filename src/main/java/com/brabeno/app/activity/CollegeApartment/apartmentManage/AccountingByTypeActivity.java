/*
 * Shows a table of counts (total, male, female) per category for one of four groupings chosen by
 * the launching intent, and can open a bar chart of the same rows. onCreate reads the grouping and
 * the optional premises and floor filters. initViews then binds the views and attaches the
 * adapter, and getData fetches the rows over HTTP. The activity and its adapter share one list
 * instance: the response callback refills that list and notifies the adapter, and the chart button
 * hands the same list to ApartmentAccountingBarChartActivity.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.ApartmentAccounting;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountingByTypeActivity extends NormalActivity {

    /**
     * Values for the int extra "type"; each one selects both the header texts in initViews and the
     * request URL in getData.
     */
    public static final int ACCOUNTING_FACULTY = 1;//学院
    public static final int ACCOUNTING_GRADE = 2;//年级
    public static final int ACCOUNTING_EDUCATION = 3;//学历
    public static final int ACCOUNTING_PEOPLES = 4;//民族


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_chart)
    TextView btnChart;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    /**
     * Created in initViews. The response callback in getData calls notifyDataSetChanged on it,
     * which works because onCreate runs initViews before getData.
     */
    private AccountingListAdapter adapter;
    /**
     * -1 marks a missing extra, and onCreate refuses to continue with it.
     */
    private int type = -1;
    private List<ApartmentAccounting> accountingList = new ArrayList<>();
    /**
     * Optional filters. getStringExtra returns null when the extra is absent, and getData adds
     * each filter to the request only when it is non-empty.
     */
    private String premisesId = "";
    private String floorId = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounting_by_type);
        type = getIntent().getIntExtra("type",-1);
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
        // A missing type extra ends the activity with a toast before any view is bound or any
        // request is sent.
        if(type != -1){
            initViews();
            getData(type);
        }else{
            showCustomToast("参数传递错误");
            finish();
        }

    }

    private void initViews(){
        ButterKnife.bind(this);
        // A type outside 1 to 4 (other than -1) matches no case, so the layout's own texts stay in
        // place.
        switch (type){
            case ACCOUNTING_FACULTY:
                tvTitle.setText("学院统计");
                tvType.setText("学院");
                break;
            case ACCOUNTING_GRADE:
                tvTitle.setText("年级统计");
                tvType.setText("年级");
                break;
            case ACCOUNTING_EDUCATION:
                tvTitle.setText("学历统计");
                tvType.setText("学历");
                break;
            case ACCOUNTING_PEOPLES:
                tvTitle.setText("民族统计");
                tvType.setText("民族");
                break;
        }
        //设置禁止刷新，禁止加载更多
        listView.setPullRefreshEnable(false);
        // All rows come from the single request in getData, so pull-to-refresh and load-more are
        // both turned off.
        listView.setPullLoadNotShow();

        // The adapter keeps a reference to accountingList itself. Later clear and addAll calls on
        // this field therefore appear in the table after notifyDataSetChanged.
        adapter = new AccountingListAdapter(context,accountingList);
        listView.setAdapter(adapter);

    }

    @OnClick(R.id.btn_chart)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_chart:
                // The list is empty before the response arrives and after an empty or failed one,
                // so the chart screen opens only when there are rows to draw.
                if(accountingList == null || accountingList.size() <= 0){
                    showCustomToast("没有统计数据");
                    return;
                }

                Intent intent = new Intent(context,ApartmentAccountingBarChartActivity.class);
                // The cast succeeds because the field is always the ArrayList created at its
                // declaration. The chart activity reads it back with getSerializableExtra("list").
                intent.putExtra("list", (Serializable) accountingList);
                startActivity(intent);
                break;
        }
    }

    private void getData(int type){
        // Without a connection, only a toast is shown and the table stays empty.
        if(NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // Every request carries the token and user id from AppConstants.TOKENINFO, plus the
            // current college id.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId()); // 安全令牌
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            if(!TextUtils.isEmpty(premisesId)){
                params.addQueryStringParameter("premisesId",premisesId);
            }
            if(!TextUtils.isEmpty(floorId)){
                params.addQueryStringParameter("floorId",floorId);
            }
            String url = "";
            // The same type constants as in initViews pick which statistics endpoint is queried.
            switch (type) {
                case ACCOUNTING_FACULTY:
                    url = Config.APARTMENT_ACCOUNTING_FACULTY;
                    break;
                case ACCOUNTING_GRADE:
                    url = Config.APARTMENT_ACCOUNTING_GRADE;
                    break;
                case ACCOUNTING_EDUCATION:
                    url = Config.APARTMENT_ACCOUNTING_STUDY_EXP;
                    break;
                case ACCOUNTING_PEOPLES:
                    url = Config.APARTMENT_ACCOUNTING_PEOPLES;
                    break;
            }
            http.send(HttpRequest.HttpMethod.GET, url,
                    params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            JSONObject json;
                            try {
                                json = new JSONObject(result);
                                // Only code 200 counts as success. Any other code is shown as the
                                // code followed by the message: a body with code 500 and message
                                // "x" yields the toast "500 x".
                                if (json.optInt("code") == 200) {
                                    JSONArray array = json.getJSONArray("body");
                                    List<ApartmentAccounting> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(),ApartmentAccounting.class);
                                    stopProcess();
                                    // Clearing before adding replaces the previous rows, and a
                                    // null or empty parsed list leaves the table empty.
                                    accountingList.clear();
                                    if(list != null && list.size() > 0){
                                        accountingList.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(json.optInt("code") + " " + json.optString("message"));
                                }
                            } catch (JSONException e) {
                                // A malformed body only hides the progress indicator and logs the
                                // stack trace; the list keeps its previous contents.
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Each callback path hides the progress indicator shown before the
                            // request.
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * 适配器
     *
     */
    class AccountingListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private List<ApartmentAccounting> list;
        private Context context;
        /**
         * Caches the four row TextViews on the row view's tag, so recycled rows skip findViewById.
         */
        class ViewHolder{
            public TextView typeName;
            public TextView total;
            public TextView male;
            public TextView female;
        }

        public AccountingListAdapter(Context c, List<ApartmentAccounting> list) {
            inflater = LayoutInflater.from(c);
            this.context = c;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // When a recycled view is passed in, this new holder is replaced by the one stored in
            // that view's tag.
            ViewHolder holder = new ViewHolder();
            if(view==null){
                view = inflater.inflate(R.layout.apartment_accounting_by_type_list_item, viewGroup,false);
                holder.typeName = (TextView) view.findViewById(R.id.item_type_name);
                holder.total = (TextView) view.findViewById(R.id.item_total);
                holder.male = (TextView) view.findViewById(R.id.item_male);
                holder.female = (TextView) view.findViewById(R.id.item_female);
                view.setTag(holder);
            }else holder= (ViewHolder) view.getTag();

            ApartmentAccounting accounting = list.get(i);
            holder.typeName.setText(accounting.getName());
            // Concatenating with an empty string turns each count into text, so setText never gets
            // a bare int, which TextView would read as a string resource id.
            holder.total.setText(""+accounting.getTotal());
            holder.male.setText(""+accounting.getMale());
            holder.female.setText(""+accounting.getFemale());
            return view;
        }

    }
}
