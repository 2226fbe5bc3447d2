/*
 * Shows a paged list of electric-car drivers loaded from the server, in one of two modes chosen by
 * the "isSelect" intent extra. In browse mode, tapping a row opens the detail screen and swiping a
 * row offers edit and delete actions. In select mode, tapping a row returns that Driver to the
 * caller, and the clear button returns a result with no driver. onResume, pull-to-refresh and
 * load-more all go through getData, which shares pageNum, totalPage and driverInfoList with the
 * adapter: page 1 replaces the list and later pages append to it.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElectricCarDriverListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_add)
    TextView btnAdd;
    @Bind(R.id.btn_clear)
    TextView btnClear;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.list_view)
    XSwipeMenuListView listView;
    private DriverInfoListAdapter adapter;
    /**
     * The adapter receives this same list object, and getData changes it in place and then
     * notifies the adapter, so the field must not be given a new list.
     */
    private List<Driver> driverInfoList = new ArrayList<>();
    /**
     * 1-based page that the next getData call requests; onResume and onRefresh reset it to 1 and
     * onLoadMore increases it.
     */
    private int pageNum = 1;
    /**
     * Last page reported by the server; onLoadMore advances only while pageNum is below it, so
     * with its starting value of 1 load-more fetches nothing before the first response.
     */
    private int totalPage = 1;
    private int totalCount = 1;

    private boolean isSelect = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_driver);

        // Read before initViews, because initViews uses it to choose between the swipe menu and
        // the clear button.
        isSelect = getIntent().getBooleanExtra("isSelect", false);

        initViews();


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume shows changes made on the add, edit or detail
        // screens, and it also drops any pages loaded beyond the first.
        pageNum = 1;
        getData();
    }

    private void initViews() {
        // Must run before any bound field is used, since listView and the buttons are null until
        // binding.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        // The adapter shows driverInfoList itself, so later changes to that list appear after
        // notifyDataSetChanged.
        adapter = new DriverInfoListAdapter(context, driverInfoList);
        listView.setAdapter(adapter);

        // Drivers can be edited or deleted only in browse mode; select mode only picks one.
        if (!isSelect) {
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {


                    // Menu items get their index from the order they are added, so edit is index 0
                    // and delete is index 1, which is what the switch in the menu click listener
                    // relies on.
                    SwipeMenuItem editItem = new SwipeMenuItem(context);
                    editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                    editItem.setWidth(dp2px(90));
                    editItem.setTitle("编辑");
                    editItem.setTitleSize(14);
                    editItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(editItem);
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            context);
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(14);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            };

            listView.setMenuCreator(creator);
            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    final Driver orc = driverInfoList.get(position);

                    switch (index) {
                        case 0:
                            // Editing reuses the add screen; passing the driver's id is what tells
                            // it to edit an existing record.
                            startActivity(new Intent(context, ElectricCarDriverAddActivity.class).putExtra("id",orc.getId()));
                            break;
                        case 1:
                            // orc is final so that the confirm handler, which runs later when the
                            // user answers the dialog, deletes the driver from the swiped row.
                            CustomDialog(context, "提示", "是否删除该驾驶员？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doDelete(orc.getId());
                                    dialog.dismiss();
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
        }else {
            // In select mode the add button is hidden and the clear button is shown instead,
            // letting the caller's selection be cleared.
            btnAdd.setVisibility(View.GONE);
            btnClear.setVisibility(View.VISIBLE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the parent list view's adapter rather than by indexing
                // driverInfoList directly.
                Driver orc = (Driver) parent.getItemAtPosition(position);
                if (isSelect) {
                    Intent intent = new Intent();
                    // putExtra with an object compiles only for a Serializable or Parcelable
                    // value, so the caller reads Driver back from the "selected" extra.
                    intent.putExtra("selected", orc);
                    ElectricCarDriverListActivity.this.setResult(RESULT_OK, intent);
                    ElectricCarDriverListActivity.this.finish();
                } else {
                    Intent intent = new Intent(context, ElectricCarDriverDetailActivity.class);
                    intent.putExtra("id", orc.getId());
                    startActivity(intent);
                }
            }
        });
    }

    private void getData() {


        // With no network the method only shows a toast: no request is sent and the list stays as
        // it is.
        if (NetworkState.hasInternet(ElectricCarDriverListActivity.this)) {
            showProcess();
            HttpUtils utils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
            params.addQueryStringParameter("type", "2");
            // The page is sent as text, for example page 3 as "3".
            params.addQueryStringParameter("curPage", "" + pageNum);
            utils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_DRIVERS_PAGE, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject sss = new JSONObject(result);
                        // Success is taken from the "code" field of the JSON body; a failure code
                        // shows that code and the server's message in a toast.
                        if (sss.optInt("code") == 200) {
                            JSONObject body = sss.getJSONObject("body");
                            // Both totals are replaced on every page response, and the title shows
                            // the count, for example 12 drivers gives a title ending in "(12)".
                            totalPage = body.optInt("totalPage");
                            totalCount = body.optInt("totalCount");
                            titleText.setText("电瓶车驾驶员档案("+totalCount+")");
                            JSONArray list = body.getJSONArray("list");
                            List<Driver> orcList = JSONBuilder.getBuilder().jsonToObjects(list.toString(), Driver.class);
                            ElectricCarDriverListActivity.this.stopProcess();
                            // pageNum is read when the response arrives, not when the request was
                            // sent. With pages 1 and 2 showing, a refresh sets pageNum to 1, so
                            // this response clears both pages before adding the new first page.
                            if (pageNum == 1) {
                                driverInfoList.clear();
                            }
                            // If the page has no entries, nothing is added; on page 1 the list was
                            // already cleared, so the screen then shows an empty list.
                            if (null != orcList && orcList.size() > 0) {
                                driverInfoList.addAll(orcList);
                            }
                            ElectricCarDriverListActivity.this.adapter.notifyDataSetChanged();
                        } else {
                            ElectricCarDriverListActivity.this.stopProcess();
                            ElectricCarDriverListActivity.this.showCustomToast(sss.optInt("code") + " " + sss.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A response that cannot be parsed only hides the progress indicator and
                        // shows no message.
                        ElectricCarDriverListActivity.this.stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ElectricCarDriverListActivity.this.stopProcess();
                    ElectricCarDriverListActivity.this.showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            ElectricCarDriverListActivity.this.showCustomToast("网络未连接");
        }
    }

    /**
     * Sends a DELETE request with the token, the user id and the driver id, and on success reloads
     * the list rather than removing the row locally.
     */
    private void doDelete(String id){
        ElectricCarDriverListActivity.this.showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id",id);

        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DRIVER_DELETE, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ElectricCarDriverListActivity.this.stopProcess();
                Log.d("Info","driver do delete***"+responseInfo.result);
                try {
                    JSONObject sss = new JSONObject(responseInfo.result);
                    Log.d("Info","code"+String.valueOf(sss.optInt("code")));
                    if (sss.optInt("code") == 200){
                        ElectricCarDriverListActivity.this.showCustomToast("删除成功");
                        // onRefresh reloads from page 1, so the deleted driver disappears only
                        // once the server's new list arrives.
                        onRefresh();
                    }else {
                        ElectricCarDriverListActivity.this.showCustomToast(sss.optString("message"));
                    }
                } catch (JSONException e) {
                    // The progress indicator was already hidden at the top of onSuccess, so a
                    // parse failure here leaves no indicator running.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ElectricCarDriverListActivity.this.stopProcess();
                ElectricCarDriverListActivity.this.showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(ElectricCarDriverListActivity.this)){
            pageNum = 1;
            // The refresh time is shown as month-day and time, for example "03-05 14:20:09".
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else{
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(ElectricCarDriverListActivity.this)){
            if(pageNum < totalPage){
                pageNum ++;
                getData();
            }else{
                showCustomToast("没有更多数据了");
            }

        }else{
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    /**
     * Shows the activity's shared driver list; it reads the list and never changes it.
     */
    class DriverInfoListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<Driver> list;

        public DriverInfoListAdapter(Context context, List<Driver> list) {
            this.inflater = LayoutInflater.from(context);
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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.driver_info_list_item,parent, false);
                holder.portrait = (ImageView) convertView.findViewById(R.id.head_pic);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.contact = (TextView) convertView.findViewById(R.id.contact);
                holder.driveLicense = (TextView) convertView.findViewById(R.id.drive_license);
                holder.driveModel = (TextView) convertView.findViewById(R.id.drive_model);
                holder.remindLay = (LinearLayout)convertView.findViewById(R.id.remind_lay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Driver orc = list.get(position);
            String headpicture = orc.getSmallUrl();
            if(!TextUtils.isEmpty(headpicture)){
                ImageLoader.getInstance().displayImage(headpicture,holder.portrait,App.getPortraitImageLoaderDisplayOpition());
            }else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.avatar, holder.portrait);
            }

            holder.name.setText(orc.getName());
            holder.driveLicense.setText("驾驶证号:"+orc.getDriverLicense());
            if(!TextUtils.isEmpty(orc.getPhone())) {
                holder.contact.setText("手机号:"+orc.getPhone());
            }else {
                holder.contact.setText("");
            }
            holder.driveModel.setText(orc.getdModels());
            // The reminder row is visible only for drivers whose licence needs audit, and is
            // hidden otherwise so reused rows do not show it by mistake.
            if(orc.isLicenseNeedAudit()){
                holder.remindLay.setVisibility(View.VISIBLE);
            }else{
                holder.remindLay.setVisibility(View.GONE);
            }


            return convertView;
        }

        class ViewHolder {
            public LinearLayout remindLay;
            public ImageView portrait;
            public TextView name;
            public TextView contact;
            public TextView driveLicense;
            public TextView driveModel;
        }
    }

    /**
     * Add opens the add screen without an id, so it creates a new driver. Clear returns RESULT_OK
     * with an intent that has no "selected" extra, which lets the caller tell a cleared choice
     * from a picked driver.
     */
    @OnClick({R.id.btn_add, R.id.btn_clear})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.btn_add:
                startActivity(new Intent(context,ElectricCarDriverAddActivity.class));
                break;
            case R.id.btn_clear:
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
    }
}
