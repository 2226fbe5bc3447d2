/*
 * Shows the college's vehicle records as a paged, pull-to-refresh list that can be narrowed by
 * vehicle type tabs and a plate-number search. getData fetches page 1 and replaces the shared
 * carInfoList, while getMoreData appends later pages. Both read the same filter state (carTypeVal
 * and the search text) and both update totalPage and the tab counts. onResume, tab changes,
 * searches, pull-to-refresh and successful deletes all lead back to getData, and onLoadMore drives
 * getMoreData. Taps and swipe actions open detail, edit or delete flows chosen by the car's ps
 * value, and the inner adapter draws each Car from the same list object the activity changes.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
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

/**
 * 车辆档案
 */
public class CarFilesListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    private TextView btn_add;
    private EditText etSearchCarNum;
    private TextView btnSearch;
    private TextView btnSearchClear;
    private TextView btnDoSearch;

    private LinearLayout searchLayout;
    private RadioGroup rg;
    private RadioButton rb_1;
    private RadioButton rb_2;
    private RadioButton rb_3;

    private XSwipeMenuListView listView;
    /**
     * The same list object is handed to the adapter and is only cleared and refilled, never
     * reassigned, so notifyDataSetChanged always sees the current contents.
     */
    private List<Car> carInfoList = new ArrayList<Car>();
    private CarInfoListAdapter adapter;

    private int carTypeVal = -1;//-1：全部 0：通勤车 1：私家车
    /**
     * 1-based index of the last page requested; getData sets it back to 1, onLoadMore raises it
     * before calling getMoreData, and getMoreData lowers it again when that request fails.
     */
    private int pageNum = 1;
    /**
     * Overwritten from body.totalPage on every successful response; if the field is absent optInt
     * yields 0, so onLoadMore then treats the list as complete.
     */
    private int totalPage = 1;//可分页加载的总页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_files_list);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading page 1 on every resume means records added or edited in the screens opened
        // from this list show up on return without any result callback.
        getData();
    }

    private void initViews() {
        btn_add = (TextView) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);

        searchLayout = (LinearLayout) findViewById(R.id.search_lay);
        etSearchCarNum = (EditText) findViewById(R.id.et_search_car_num);
        btnSearch = (TextView) findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
        btnSearchClear = (TextView) findViewById(R.id.btn_search_clear);
        btnSearchClear.setOnClickListener(this);
        btnDoSearch = (TextView) findViewById(R.id.btn_do_search);
        btnDoSearch.setOnClickListener(this);

        rg = (RadioGroup) findViewById(R.id.rg);
        rb_1 = (RadioButton) findViewById(R.id.rb_tab_1);
        rb_2 = (RadioButton) findViewById(R.id.rb_tab_2);
        rb_3 = (RadioButton) findViewById(R.id.rb_tab_3);
        // Each tab sets carTypeVal, colours its own label white and the other two dark grey, then
        // reloads from page 1 with the new filter; the plate search text is kept and still
        // applied.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_tab_1:
                        carTypeVal = -1;
                        rb_1.setTextColor(Color.parseColor("#ffffff"));
                        rb_2.setTextColor(Color.parseColor("#333333"));
                        rb_3.setTextColor(Color.parseColor("#333333"));
                        break;
                    case R.id.rb_tab_2:
                        carTypeVal = 0;
                        rb_1.setTextColor(Color.parseColor("#333333"));
                        rb_2.setTextColor(Color.parseColor("#ffffff"));
                        rb_3.setTextColor(Color.parseColor("#333333"));
                        break;
                    case R.id.rb_tab_3:
                        carTypeVal = 1;
                        rb_1.setTextColor(Color.parseColor("#333333"));
                        rb_2.setTextColor(Color.parseColor("#333333"));
                        rb_3.setTextColor(Color.parseColor("#ffffff"));
                        break;
                }
                getData();
            }
        });

        // Both pull-to-refresh and pull-up loading are enabled, with this activity as the listener
        // that receives onRefresh and onLoadMore.
        listView = (XSwipeMenuListView) findViewById(R.id.list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        adapter = new CarInfoListAdapter(context, carInfoList);
        listView.setAdapter(adapter);

        // Every row gets the same two swipe actions in this order, edit in green then delete in
        // red; onMenuItemClick relies on that order, reading index 0 as edit and 1 as delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(context);
                openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                openItem.setWidth(dp2px(90));
                openItem.setTitle("编辑");
                openItem.setTitleSize(14);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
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
                final Car car = carInfoList.get(position);
                switch (index) {
                    case 0:
                        // ps "0" opens the commute-car editor and "1" the private-car editor, each
                        // given only the car id; any other ps value opens nothing.
                        if (car.getPs().equals("0")) {
                            //通勤车  编辑
                            startActivity(new Intent(context, CarFilesAddActivity.class).putExtra("id", car.getId()));
                        } else if (car.getPs().equals("1")) {
                            //私家车  编辑
                            startActivity(new Intent(context, PrivateCarAddActivity.class).putExtra("id", car.getId()));
                        }
                        break;
                    case 1:
                        // Listeners are attached to okButton and cancelButton after CustomDialog
                        // is called; confirming sends the delete for the captured car and then
                        // closes the dialog, cancelling just closes it.
                        CustomDialog(context, "提示", "是否删除该车辆？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doDelete(car.getId());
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

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Car is taken from the list view's adapter by position; as with editing, ps
                // picks one of the two detail screens and any other value opens nothing.
                Car car = (Car) parent.getItemAtPosition(position);

                if (car.getPs().equals("0")) {
                    //通勤车  查看详情
                    Intent intent = new Intent(context, CarFilesDetailActivity.class);
                    intent.putExtra("id", car.getId());
                    startActivity(intent);
                } else if (car.getPs().equals("1")) {
                    //私家车  查看详情
                    Intent intent = new Intent(context, PrivateCarDetailActivity.class);
                    intent.putExtra("id", car.getId());
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * 获取车辆列表数据
     */
    private void getData() {
        // Without a connection only a toast is shown and the current list is left unchanged.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            //always loads the first page
            pageNum = 1;
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            // For the "all" tab (-1) no ps parameter is sent, so the server returns both types; 0
            // or 1 is sent as text.
            if (carTypeVal != -1) {
                params.addQueryStringParameter("ps", carTypeVal + "");//车辆类型：0：通勤车； 1：私家车；
            }
            // Blank or whitespace-only search text sends no carNum, so clearing the field searches
            // all plates.
            if (!TextUtils.isEmpty(etSearchCarNum.getText().toString().trim())) {
                params.addQueryStringParameter("carNum", etSearchCarNum.getText().toString().trim());//车牌号
            }
            params.addQueryStringParameter("curPage", "1");
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_CARS_PAGE, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Only code 200 counts as success; any other code is shown to the user as
                        // the code followed by the response's message.
                        if (obj.optInt("code") == 200) {
                            JSONObject body = obj.getJSONObject("body");
                            totalPage = body.optInt("totalPage");
                            JSONArray jsonArray = body.getJSONArray("list");
                            List<Car> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Car.class);
                            stopProcess();
                            // The list is cleared even when the page comes back empty, so a filter
                            // with no matches shows an empty list rather than the earlier results.
                            carInfoList.clear();
                            if (list != null && list.size() > 0) {
                                carInfoList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();

                            // Tab labels are rewritten on every response from allCount, tCount and
                            // sCount, so they show totals per type whatever the current filter;
                            // missing fields display as 0.
                            int allCount = body.optInt("allCount");
                            int tCount = body.optInt("tCount");
                            int sCount = body.optInt("sCount");
                            rb_1.setText("全部(" + allCount + ")");
                            rb_2.setText("通勤车(" + tCount + ")");
                            rb_3.setText("私家车(" + sCount + ")");
                        } else {
                            stopProcess();
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On a network failure the list also keeps its previous contents.
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 加载更多数据
     */
    private void getMoreData() {
        // There is no network check here because onLoadMore has already made it and advanced
        // pageNum, which is sent as curPage below.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        if (carTypeVal != -1) {
            params.addQueryStringParameter("ps", carTypeVal + "");//车辆类型：0：通勤车； 1：私家车；
        }
        if (!TextUtils.isEmpty(etSearchCarNum.getText().toString().trim())) {
            params.addQueryStringParameter("carNum", etSearchCarNum.getText().toString().trim());//车牌号
        }
        params.addQueryStringParameter("curPage", pageNum + "");
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_CARS_PAGE, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.optInt("code") == 200) {
                        JSONObject body = obj.getJSONObject("body");
                        totalPage = body.optInt("totalPage");
                        JSONArray jsonArray = body.getJSONArray("list");
                        List<Car> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Car.class);
                        stopProcess();
                        // An empty page appends nothing and tells the user there is no more data,
                        // while the tab counts below are still refreshed.
                        if (list != null && list.size() > 0) {
                            carInfoList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("没有更多数据了");
                        }

                        int allCount = body.optInt("allCount");
                        int tCount = body.optInt("tCount");
                        int sCount = body.optInt("sCount");
                        rb_1.setText("全部(" + allCount + ")");
                        rb_2.setText("通勤车(" + tCount + ")");
                        rb_3.setText("私家车(" + sCount + ")");
                    } else {
                        stopProcess();
                        // Stepping pageNum back undoes onLoadMore's increment so the same page is
                        // asked for again: if page 2 fails, pageNum returns to 1 and the next
                        // pull-up requests page 2.
                        pageNum--;
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // Same rollback as for a non-200 code, so a network failure does not skip a page.
                pageNum--;
                showCustomToast("获取数据失败,稍后请重试");
            }
        });
    }

    /**
     * 删除指定车辆
     *
     * @param id
     */
    private void doDelete(String id) {
        // Unlike the list requests, this call also sends tokenId and uses HTTP DELETE, with the
        // response read as a String.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.CAR_DELETE, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "car do delete***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        // A successful delete reloads from page 1 through onRefresh, which also
                        // stamps the refresh time, instead of removing the row locally.
                        onRefresh();
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            pageNum = 1;
            // The header shows the refresh time as month-day and hour:minute:second.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // getData only starts an asynchronous request, so the header is stopped at once whether or
        // not a request was sent; the progress indicator from showProcess covers the wait.
        listView.stopRefresh();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Loading continues only while pageNum < totalPage: with totalPage 3 and pageNum 1,
            // two pulls request pages 2 and 3, and the next pull only shows the toast.
            if (pageNum < totalPage) {
                pageNum++;
                getMoreData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // As with refresh, the footer is stopped immediately while any request runs on.
        listView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_add) {
            String[] typeList = {"通勤车", "私家车"};
            // Position 0 and 1 follow the order of typeList and -1 is the cancel button, which
            // just closes the sheet; the add screens are opened with no id extra, unlike editing.
            AlertView actionSheet = new AlertView("请选择类型", null, "取消", null, typeList, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    //-1：取消
                    if (position == -1) {
                        ((AlertView) o).dismiss();
                    } else if (position == 0) {
                        //通勤车 - 进入添加车辆页面
                        startActivity(new Intent(context, CarFilesAddActivity.class));
                    } else if (position == 1) {
                        //私家车 - 进入添加车辆页面
                        startActivity(new Intent(context, PrivateCarAddActivity.class));
                    }
                }
            });
            actionSheet.show();
        } else if (v.getId() == R.id.btn_search) {
            // The search button only shows or hides the search panel; nothing is fetched until
            // btn_do_search.
            if (searchLayout.getVisibility() == View.GONE) {
                searchLayout.setVisibility(View.VISIBLE);
            } else {
                searchLayout.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.btn_search_clear) {
            etSearchCarNum.setText("");
        } else if (v.getId() == R.id.btn_do_search) {
            // Running a search hides the panel and reloads page 1 with the current text and the
            // selected tab's type.
            searchLayout.setVisibility(View.GONE);
            pageNum = 1;
            getData();
        }
    }

    /**
     * Reads the activity's carInfoList by reference and inflates bus_info_list_item rows;
     * getItemId returns 0 for every position, so item ids carry no meaning.
     */
    class CarInfoListAdapter extends BaseAdapter {

        /**
         * Caches a row's child views so recycled rows skip findViewById; remindLay is the
         * container for the three reminder labels.
         */
        class ViewHolder {
            public ImageView portrait;//车辆图片
            public TextView plate;//车牌
            public TextView model;//类别
            public TextView tank;//颜色
            public TextView driver;//驾驶员
            public TextView brand;//品牌
            public TextView seatCnt;//座位

            public LinearLayout remindLay;//车辆提醒
            public TextView needMaintain;//需要保养
            public TextView needInsurance;//需要保险
            public TextView needAudit;//需要年审
        }

        private LayoutInflater inflater = null;
        private List<Car> list;
        private Context context;

        public CarInfoListAdapter(Context context, List<Car> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // The count follows the shared list's size, so it changes as soon as the activity
            // clears or appends.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is built on every call, but for a recycled row it is replaced by the
            // one stored in the view's tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bus_info_list_item, parent, false);
                holder.portrait = (ImageView) convertView.findViewById(R.id.bus_pic);
                holder.plate = (TextView) convertView.findViewById(R.id.bus_plate);
                holder.model = (TextView) convertView.findViewById(R.id.bus_model);
                holder.tank = (TextView) convertView.findViewById(R.id.bus_tank);
                holder.driver = (TextView) convertView.findViewById(R.id.bus_driver);
                holder.brand = (TextView) convertView.findViewById(R.id.bus_brand);
                holder.seatCnt = (TextView) convertView.findViewById(R.id.bus_seat);
                holder.remindLay = (LinearLayout) convertView.findViewById(R.id.remind_lay);
                holder.needMaintain = (TextView) convertView.findViewById(R.id.tv_need_maintain);
                holder.needInsurance = (TextView) convertView.findViewById(R.id.tv_need_insurance);
                holder.needAudit = (TextView) convertView.findViewById(R.id.tv_need_audit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Car carInfo = list.get(position);
            String imgUrl = "";
            // Only the small version of the first image is used; any exception while reading it
            // leaves imgUrl empty, so the default picture is shown.
            if (carInfo.getImage() != null && carInfo.getImage().length > 0) {
                try {
                    imgUrl = carInfo.getImage()[0].getSmall().getUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The default picture is set explicitly so a recycled row does not keep the previous
            // car's image.
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoader.getInstance().displayImage(imgUrl, holder.portrait, App.getImageLoaderDisplayOpition());
            } else {
                holder.portrait.setImageResource(R.drawable.default_pic);
            }
            holder.plate.setText(carInfo.getCarNum());
            holder.model.setText("类  别: " + carInfo.getCarCategory());
            holder.tank.setText("颜  色: " + carInfo.getColor());
            // A missing or empty driver name shows as an empty value after the label.
            holder.driver.setText("驾驶员: " + (!TextUtils.isEmpty(carInfo.getDriverName()) ? carInfo.getDriverName() : ""));
            holder.brand.setText("品  牌: " + carInfo.getBrand());
            holder.seatCnt.setText("座  位: " + carInfo.getSeatNum());

            //有无提醒栏目
            boolean hasReminder = false;
            //需要保养
            if (carInfo.isMaintenanceNeedAudit()) {
                hasReminder = true;
                holder.needMaintain.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps each label's slot in the reminder bar, and every branch sets
                // visibility explicitly because a recycled row would otherwise keep the previous
                // car's state.
                holder.needMaintain.setVisibility(View.INVISIBLE);
            }
            //需要保险
            if (carInfo.isInsuranceNeedAudit()) {
                hasReminder = true;
                holder.needInsurance.setVisibility(View.VISIBLE);
            } else {
                holder.needInsurance.setVisibility(View.INVISIBLE);
            }
            //需要年审
            if (carInfo.isCarNeedAudit()) {
                hasReminder = true;
                holder.needAudit.setVisibility(View.VISIBLE);
            } else {
                holder.needAudit.setVisibility(View.INVISIBLE);
            }

            //设置是否显示提醒栏目
            if (hasReminder) {
                // The whole reminder bar is removed with GONE when none of the three flags is set,
                // so rows without reminders take no extra height.
                holder.remindLay.setVisibility(View.VISIBLE);
            } else {
                holder.remindLay.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}
