/*
 * Lists the drivers available for a dispatch slot and returns the driver the user taps to the
 * calling activity. onCreate needs non-empty date, startTime and costMin extras to set up views;
 * otherwise it shows a toast and finishes. getData runs on resume, on pull-to-refresh and on the
 * search button. It sends those extras, the session token, the user id, the college id and any
 * typed name as a GET request, and refills driverInfoList, which the adapter reads. A row tap
 * returns that Driver under "selected" with RESULT_OK.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectDriverForSendCar extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    private XSwipeMenuListView listView;
    private DriverInfoListAdapter adapter;
    /**
     * The adapter holds this same list object, so updates must clear and refill it in place and
     * then call notifyDataSetChanged.
     */
    private List<Driver> driverInfoList = new ArrayList<>();
    /**
     * Filled by ButterKnife.bind in initViews, and null until that call runs.
     */
    @Bind(R.id.btn_search)
    TextView btnSearch;
    @Bind(R.id.et_search_name)
    EditText etSearchName;
    @Bind(R.id.btn_search_clear)
    TextView btnSearchClear;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.search_lay)
    LinearLayout searchLay;

    /**
     * Taken from the intent in onCreate and sent unchanged as query parameters on every request.
     */
    private String date = "";

    private String startTime = "";

    private String costMin = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_driver_for_send_car_list);
        date = getIntent().getStringExtra("date");
        startTime = getIntent().getStringExtra("startTime");
        costMin = getIntent().getStringExtra("costMin");
        // A missing extra comes back as null, and isEmpty rejects null and an empty string alike;
        // any failure skips initViews, leaving listView, adapter and the bound fields null.
        if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(date) && !TextUtils.isEmpty(costMin)){
            initViews();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void initViews() {
        // Must run first, because getData reads etSearchName and onViewClicked uses searchLay.
        ButterKnife.bind(this);
        listView = (XSwipeMenuListView) findViewById(R.id.list);
        // Refresh is enabled and the load-more footer is hidden, so onRefresh is the active path.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        adapter = new DriverInfoListAdapter(context, driverInfoList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is resolved through the list view's adapter, whose getItem returns
                // the Driver itself.
                Driver driver = (Driver) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                // This overload of putExtra accepts only Serializable or Parcelable values, so
                // Driver must be one of these.
                intent.putExtra("selected", driver);
                //设置返回数据
                SelectDriverForSendCar.this.setResult(RESULT_OK, intent);
                //关闭Activity
                SelectDriverForSendCar.this.finish();
            }
        });
    }

    class DriverInfoListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater = null;
        private List<Driver> list;

        public DriverInfoListAdapter(Context context, List<Driver> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so rows can only be told apart by position or by getItem.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The new holder is filled only for freshly inflated rows; a recycled row uses the
            // holder stored in its tag.
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.driver_info_list_item, parent, false);
                viewHolder.portrait = (ImageView) convertView.findViewById(R.id.head_pic);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.contact = (TextView) convertView.findViewById(R.id.contact);
                viewHolder.driveLicense = (TextView) convertView.findViewById(R.id.drive_license);
                viewHolder.driveModel = (TextView) convertView.findViewById(R.id.drive_model);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Driver item = list.get(position);

            // Unlike the car list, the driver exposes its small image URL directly, so no null or
            // exception checks on nested objects are needed here.
            String portraitUrl = item.getSmallUrl();
            if(!TextUtils.isEmpty(portraitUrl)){
                ImageLoader.getInstance().displayImage(portraitUrl, viewHolder.portrait, App.getPortraitImageLoaderDisplayOpition());
            }else{
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, viewHolder.portrait);
            }

            viewHolder.name.setText(item.getName());
            viewHolder.driveLicense.setText("驾驶证号:"+item.getDriverLicense());
            // The contact line is set to an empty string when there is no phone, so a recycled row
            // never keeps the previous driver's number.
            if(!TextUtils.isEmpty(item.getPhone())){
                viewHolder.contact.setText("手机号:"+item.getPhone());
            }else{
                viewHolder.contact.setText("");
            }
            viewHolder.driveModel.setText(item.getdModels());

            return convertView;
        }

        /**
         * ViewHolder优化，提高效率
         */
        class ViewHolder {
            public TextView name;
            public TextView contact;
            public TextView driveLicense;
            public TextView driveModel;
            public ImageView portrait;
        }
    }


    /**
     * When offline, only a toast is shown. Otherwise a progress indicator is shown and then
     * stopped on success, on a non-200 code, on a parse error and on HTTP failure.
     */
    private void getData() {
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // TOKENINFO is dereferenced here, so it must be set before this screen opens.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);//学院Id
            params.addQueryStringParameter("date", date);//日期
            params.addQueryStringParameter("startTime", startTime);//用车时间
            params.addQueryStringParameter("costMin", costMin);//耗时（分钟）
            // searchContent is sent only when the trimmed name is non-empty, so a box holding only
            // spaces sends no filter.
            if(!TextUtils.isEmpty(etSearchName.getText().toString().trim()))
                params.addQueryStringParameter("searchContent", etSearchName.getText().toString().trim());
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_DISPATCH_GET_DRIVER_LIST , params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String s = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // optInt gives 0 for an absent or non-numeric code, which goes to the
                        // error toast with the server message.
                        int code = jsonObject.optInt("code");
                        if(code == 200){
                            // A missing or non-array body throws here, and the catch stops the
                            // progress while leaving the current rows untouched.
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            List<Driver> infoList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Driver.class);
                            stopProcess();
                            // The list is cleared even when the parsed result is null or empty, so
                            // no matches shows an empty list.
                            driverInfoList.clear();
                            if(infoList != null && infoList.size() > 0)
                                driverInfoList.addAll(infoList);
                            adapter.notifyDataSetChanged();
                        }else{
                            stopProcess();
                            showCustomToast(code+" "+jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        // stopRefresh runs right after the asynchronous request starts, so the pull header closes
        // before results arrive.
        if(NetworkState.hasInternet(this)){
            //填写刷新时间
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else {
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }

    @OnClick({R.id.btn_search, R.id.btn_search_clear, R.id.btn_do_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // Any visibility other than GONE, INVISIBLE included, counts as shown, so this tap
                // hides the bar.
                if(searchLay.getVisibility() == View.GONE){
                    searchLay.setVisibility(View.VISIBLE);
                }else{
                    searchLay.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_search_clear:
                etSearchName.setText("");
                break;
            case R.id.btn_do_search:
                getData();
                break;
        }
    }
}
