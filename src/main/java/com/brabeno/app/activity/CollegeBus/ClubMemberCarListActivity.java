/*
 * Shows a pull-to-refresh, pageable list of member cars for the current college and opens a detail
 * screen for the tapped car. onResume and the search button call getData, which requests page 1
 * and replaces the list; onLoadMore advances pageNum and calls getMoreData, which appends the next
 * page. Both requests send the logged-in user's id and token, the college id and applyStatus 2,
 * and both update totalPage, totalCount and the title from the response body. The adapter reads
 * the same list instance that the requests fill, so notifyDataSetChanged is enough to redraw it.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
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

/**
 * 会员车辆列表界面
 */

public class ClubMemberCarListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.menu_btn)
    Button menuBtn;
    @Bind(R.id.lv_bus_list)
    XSwipeMenuListView listView;
    @Bind(R.id.title_text)
    TextView tv_title;
    @Bind(R.id.sel_car_num)
    TextView selCarNum;
    @Bind(R.id.sel_driver)
    TextView selDriver;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.search_lay)
    LinearLayout searchLay;
    /**
     * Shared with the adapter by reference; it is only changed in place with clear and addAll and
     * never reassigned, which keeps the adapter on the current data.
     */
    private List<Car> carInfoList = new ArrayList<Car>();
    private CarInfoListAdapter adapter;
    /**
     * pageNum is the last page requested, counting from 1, and totalPage from the latest response
     * caps onLoadMore. With pageNum 2 and totalPage 3, one more load asks for page 3; after that
     * pageNum equals totalPage and further loads only show a toast.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    /**
     * Created on the first showTitleMenu call and reused afterwards.
     */
    private PopupWindow mPopupWindow;
    private int totalCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_member_car_list);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list reloads from page 1 each time, not only
        // after onCreate.
        getData();
    }

    private void initViews() {
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // The activity itself receives the pull-to-refresh and load-more callbacks, onRefresh and
        // onLoadMore.
        listView.setXListViewListener(this);
        adapter = new CarInfoListAdapter(context, carInfoList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Car carInfo = (Car) parent.getItemAtPosition(position);
                // The tapped car's ps value chooses the screen: "0" opens CarFilesDetailActivity,
                // "1" opens PrivateCarDetailActivity, and any other value does nothing.
                if(carInfo.getPs().equals("0")){
                    Intent intent = new Intent(context, CarFilesDetailActivity.class);
                    intent.putExtra("id", carInfo.getId());
                    // readOnly is added only when the car has a non-empty owner id that differs
                    // from the logged-in user's; an empty owner id or the user's own car opens the
                    // screen without the flag.
                    if (!TextUtils.isEmpty(carInfo.getUserId()) && !carInfo.getUserId().equals(AppConstants.TOKENINFO.getUserId())) {
                        intent.putExtra("readOnly", true);
                    }
                    startActivity(intent);
                }else if(carInfo.getPs().equals("1")){
                    Intent intent = new Intent(context, PrivateCarDetailActivity.class);
                    intent.putExtra("id", carInfo.getId());
                    if (!TextUtils.isEmpty(carInfo.getUserId()) && !carInfo.getUserId().equals(AppConstants.TOKENINFO.getUserId())) {
                        intent.putExtra("readOnly", true);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取数据、刷新
     */
    private void getData() {
        // Without a connection no request is sent and the current rows stay as they are.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            requestParams.addQueryStringParameter("applyStatus", "2");
            // curPage is fixed at 1 because this call always reloads from the start.
            requestParams.addQueryStringParameter("curPage", "1");
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_CAR_CLUB_APPLY_LIST, requestParams,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (200 == jsonObject.optInt("code")) {
                                    JSONObject body = jsonObject.getJSONObject("body");
                                    // optInt gives 0 for a missing field; a totalPage of 0 makes
                                    // pageNum < totalPage false, so onLoadMore will not request
                                    // more.
                                    totalPage = body.optInt("totalPage");
                                    totalCount = body.optInt("totalCount");
                                    tv_title.setText("会员车辆列表("+totalCount+")");
                                    JSONArray json = body.getJSONArray("list");
                                    List<Car> carInfos = JSONBuilder.getBuilder().jsonToObjects(json.toString(), Car.class);
                                    stopProcess();
                                    // The list is cleared only after parsing has succeeded, so a
                                    // malformed response or an error code leaves the old rows
                                    // showing; pageNum is reset to 1 to match the page just
                                    // loaded.
                                    carInfoList.clear();
                                    pageNum = 1;
                                    if ((carInfos != null) && (carInfos.size() > 0)) {
                                        carInfoList.addAll(carInfos);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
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
                    }
            );
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 加载更多数据
     */
    private void getMoreData() {
        // No connectivity check here; onLoadMore makes it before calling.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        requestParams.addQueryStringParameter("applyStatus", "2");
        // Snapshots the page this request is for, so a failure can roll back pageNum without
        // undoing a later change. Example: onLoadMore moves pageNum from 1 to 2; if page 2 fails
        // while pageNum is still 2, it drops back to 1 and the next load asks for page 2 again; if
        // a refresh has already reset pageNum to 1, the values differ and pageNum is left alone.
        final int requestedPage = pageNum;
        requestParams.addQueryStringParameter("curPage", pageNum + "");
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_CAR_CLUB_APPLY_LIST, requestParams,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (200 == jsonObject.optInt("code")) {
                                JSONObject body = jsonObject.getJSONObject("body");
                                totalPage = body.optInt("totalPage");
                                totalCount = body.optInt("totalCount");
                                tv_title.setText("会员车辆列表("+totalCount+")");
                                JSONArray json = body.getJSONArray("list");
                                List<Car> carInfos = JSONBuilder.getBuilder().jsonToObjects(json.toString(), Car.class);
                                stopProcess();
                                // An empty page keeps pageNum at the requested value and only
                                // shows the no-more-data toast.
                                if ((carInfos != null) && (carInfos.size() > 0)) {
                                    carInfoList.addAll(carInfos);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                stopProcess();
                                if (pageNum == requestedPage) pageNum = requestedPage - 1;
                                showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            // Unlike the error-code and failure branches, this branch keeps
                            // pageNum at requestedPage.
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        if (pageNum == requestedPage) pageNum = requestedPage - 1;
                        showCustomToast("获取数据失败,稍后请重试");
                    }
                }
        );
    }

    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            // pageNum is reset before the request so it reads 1 even if the request fails; getData
            // resets it again on success.
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else {
            showCustomToast("当前无可用网络");
        }
        // stopRefresh runs right after the request is sent, not when its response arrives, so the
        // pull header closes while the request may still be running.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(this)){
            if(pageNum < totalPage){
                // pageNum is raised before the request so getMoreData sends the next page number;
                // getMoreData lowers it again if that page fails.
                pageNum++;
                getMoreData();
            }else {
                showCustomToast("没有更多数据了");
            }
        }else {
            showCustomToast("当前无可用网络");
        }
        // As in onRefresh, the load-more footer stops as soon as the request has been sent or
        // refused.
        listView.stopLoadMore();
    }

    @OnClick({R.id.menu_btn, R.id.sel_car_num, R.id.sel_driver, R.id.btn_do_search})
    public void onViewClicked(View view) {
        // All four bound views land here, but only the search button acts, hiding the search bar
        // and reloading page 1; the menu, car-number and driver clicks reach the default case and
        // do nothing.
        switch (view.getId()) {
            case R.id.btn_do_search:
                searchLay.setVisibility(View.GONE);
                getData();
                break;
            default:
                break;
        }
    }

    /**
     * 显示标题栏下拉菜单
     */
    private void showTitleMenu() {
        // Toggles a drop-down below title_layout: a call while the popup is showing dismisses it
        // instead of showing it again.
        View titleView = findViewById(R.id.title_layout);
        View myView = LayoutInflater.from(context).inflate(R.layout.club_car_list_top_menu_layout,
                null);
        TextView myBtn = (TextView) myView.findViewById(R.id.btn_my_car);
        TextView searchBtn =  (TextView) myView.findViewById(R.id.btn_search);
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(myView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable, here one wrapping no bitmap, lets the popup react to outside
        // touches; without one some Android versions ignore setOutsideTouchable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(titleView);
        }
        myBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                showCustomToast("building");
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // Reveals the search bar, which btnDoSearch hides again before reloading.
                searchLay.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 车辆列表adapter
     */
    class CarInfoListAdapter extends BaseAdapter{
        /**
         * The activity's carInfoList itself, not a copy, so changes made there show after
         * notifyDataSetChanged.
         */
        private List<Car> list;
        private Context context;
        private LayoutInflater inflater = null;

        public CarInfoListAdapter(Context context, List<Car> carInfoList) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            list = carInfoList;
        }

        @Override
        public int getCount() { return list.size(); }

        @Override
        public Object getItem(int position) { return list.get(position); }

        /**
         * Every row reports id 0; the click handler finds the car by position instead.
         */
        @Override
        public long getItemId(int position) { return 0;
        }

        /**
         * Holds a row's child views so a recycled row can skip findViewById; it is stored as the
         * row view's tag.
         */
        class ViewHolder{
            public ImageView portrait;
            public TextView plate;
            public TextView model;
            public TextView tank;
            public TextView driver;
            public TextView brand;
            public TextView seatCnt;
            public LinearLayout remindLay;
            public TextView needMaintain;
            public TextView needInsurance;
            public TextView needAudit;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A new holder is made on each call, but for a recycled view it is replaced by the one
            // saved in that view's tag.
            ViewHolder holder = new ViewHolder();
            if (view == null) {
                view = inflater.inflate(R.layout.bus_info_list_item, parent, false);
                holder.portrait = (ImageView)view.findViewById(R.id.bus_pic);
                holder.plate = (TextView) view.findViewById(R.id.bus_plate);
                holder.model = (TextView) view.findViewById(R.id.bus_model);
                holder.tank = (TextView) view.findViewById(R.id.bus_tank);
                holder.driver = (TextView) view.findViewById(R.id.bus_driver);
                holder.brand = (TextView) view.findViewById(R.id.bus_brand);
                holder.seatCnt = (TextView) view.findViewById(R.id.bus_seat);
                holder.remindLay = (LinearLayout)view.findViewById(R.id.remind_lay);
                holder.needMaintain = (TextView)view.findViewById(R.id.tv_need_maintain);
                holder.needInsurance = (TextView)view.findViewById(R.id.tv_need_insurance);
                holder.needAudit = (TextView)view.findViewById(R.id.tv_need_audit);

                view.setTag(holder);
            } else {

                holder = (ViewHolder) view.getTag();
            }
            Car carInfo = list.get(position);
            // The thumbnail URL is the small size of the car's first image; any exception while
            // reading it is caught and leaves url empty, so the default picture is shown.
            String url = "";
            ImageContainer[] carImgs = carInfo.getImage();
            if(carImgs != null&&carInfo.getImage().length>0){
                try {
                    url = carInfo.getImage()[0].getSmall().getUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(!TextUtils.isEmpty(url)){
                ImageLoader.getInstance().displayImage(url, holder.portrait, App.getImageLoaderDisplayOpition());
            }else {
                holder.portrait.setImageResource(R.drawable.default_pic);
            }
            holder.plate.setText(carInfo.getCarNum());
            holder.model.setText("类  别: " + carInfo.getCarCategory());
            holder.tank.setText("颜  色: " + carInfo.getColor());
            // A null or empty driver name shows the label with nothing after it instead of the
            // word null.
            holder.driver.setText("驾驶员: " + (
                    TextUtils.isEmpty(carInfo.getDriverName())?"":carInfo.getDriverName() ));
            holder.brand.setText("品  牌: " + carInfo.getBrand());
            holder.seatCnt.setText("座  位: " + carInfo.getSeatNum());
            // Each of the three audit flags shows its own label, and both branches are always set
            // because a recycled row may keep the previous car's visibility. Hidden labels use
            // INVISIBLE so the others keep their place, while the reminder row uses GONE only when
            // all three flags are false. Example: only insurance flagged leaves the maintain and
            // audit labels invisible and the insurance label and reminder row visible.
            boolean isRemind = false;
            if(carInfo.isMaintenanceNeedAudit()){
                holder.needMaintain.setVisibility(View.VISIBLE);
                isRemind = true;
            }else {
                holder.needMaintain.setVisibility(View.INVISIBLE);
            }
            if(carInfo.isInsuranceNeedAudit()){
                holder.needInsurance.setVisibility(View.VISIBLE);
                isRemind = true;
            }else {
                holder.needInsurance.setVisibility(View.INVISIBLE);
            }
            if(carInfo.isCarNeedAudit()){
                holder.needAudit.setVisibility(View.VISIBLE);
                isRemind = true;
            }else {
                holder.needAudit.setVisibility(View.INVISIBLE);
            }
            if(isRemind){
                holder.remindLay.setVisibility(View.VISIBLE);
            }else {
                holder.remindLay.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
