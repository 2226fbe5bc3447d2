/*
 * Shows a paged list of cars loaded from a server, with an optional filter on plate number, and
 * works in one of two modes picked by the "isSelect" extra. In normal mode each row swipes open to
 * show edit and delete, a tap opens the detail screen, and the add button opens the add screen. In
 * select mode a tap returns the chosen car as the activity result, and the add button is hidden.
 * getData is the only loader: it sends pageNum and the search text, and its callback either
 * replaces or extends carInfoList. onResume, refresh, search and a successful delete all reset
 * pageNum to 1 before they load, while load-more raises it by one.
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
import android.widget.Button;
import android.widget.EditText;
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

public class ElectricCarFilesListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_search)
    TextView btnSearch;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_add)
    Button btnAdd;
    @Bind(R.id.et_search_car_num)
    EditText etSearchCarNum;
    @Bind(R.id.btn_search_clear)
    TextView btnSearchClear;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.search_lay)
    LinearLayout searchLayout;

    /**
     * Page number sent as curPage, counting from 1. It is reset to 1 for every reload and
     * increased only by onLoadMore.
     */
    private int pageNum = 1;
    /**
     * Taken from body.totalPage of the last successful response, and 0 if that key is missing.
     * onLoadMore compares pageNum against it: with totalPage 3 it fetches page 2 and then page 3,
     * and after that it only shows the "no more data" toast.
     */
    private int totalPage = 1;
    private CarInfoListAdapter adapter;
    /**
     * The adapter holds this same instance, and the code only clears it or adds to it, never
     * reassigns it. That is why notifyDataSetChanged is enough to show new data.
     */
    private List<Car> carInfoList = new ArrayList<Car>();

    private boolean isSelect = false;   //是否选择模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_files_list);
        // Read once at creation, and false when the caller passes no such extra.
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from add or edit, so changes show up. It
        // reloads from page 1 so the response replaces the list.
        pageNum = 1;
        getData();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Must run before any bound field is used, because every line below reads those fields.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // This activity receives the pull-to-refresh and load-more callbacks, onRefresh and
        // onLoadMore.
        listView.setXListViewListener(this);
        adapter = new CarInfoListAdapter(context, carInfoList);
        listView.setAdapter(adapter);
        // Only normal mode gets the swipe menu, so in select mode a row cannot be edited or
        // deleted from here.
        if (!isSelect) {
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                // The order in which items are added sets the index passed to onMenuItemClick:
                // edit is 0 and delete is 1. Swapping them would swap what the two buttons do.
                @Override
                public void create(SwipeMenu menu) {
                    // create "open" item
                    SwipeMenuItem openItem = new SwipeMenuItem(
                            context);
                    // set item background
                    openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                    // set item width
                    openItem.setWidth(dp2px(90));
                    // set item title
                    openItem.setTitle("编辑");
                    // set item title fontsize
                    openItem.setTitleSize(14);
                    // set item title font color
                    openItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(openItem);

                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            context);
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    // set item width
                    deleteItem.setWidth(dp2px(90));
                    // set item title
                    deleteItem.setTitle("删除");
                    // set item title fontsize
                    deleteItem.setTitleSize(14);
                    // set item title font color
                    deleteItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            };
            listView.setMenuCreator(creator);

            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // The car is captured when the menu is tapped, so the confirm button deletes
                    // this car's id even if the list reloads while the dialog is open.
                    final Car car = carInfoList.get(position);
                    switch (index) {
                        case 0://编辑文件
                            // The add screen is reused for editing, and the "id" extra is what
                            // tells it which car to load. After that screen closes, onResume
                            // reloads page 1.
                            startActivity(new Intent(context, ElectricCarFilesAddActivity.class).putExtra("id", car.getId()));
                            break;
                        case 1:
                            // Confirming calls doDelete and closes the dialog, and cancelling only
                            // closes it. Nothing is removed from the list until the server
                            // replies.
                            CustomDialog(context, "提示", "是否删除该车辆？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    doDelete(car.getId());
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
        } else {
            // In select mode the list is read-only, so adding is hidden.
            btnAdd.setVisibility(View.GONE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The car comes from the list view's getItemAtPosition and not from the item id,
                // because the adapter's getItemId returns 0 for every row.
                Car car = (Car) adapterView.getItemAtPosition(i);
                if (isSelect) {
                    Intent intent = new Intent();
                    // The Car object itself goes into the result, which requires Car to be
                    // Serializable or Parcelable for this putExtra overload to compile.
                    intent.putExtra("selected", car);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(context, ElectricCarFilesDetailActivity.class);
                    intent.putExtra("id", car.getId());
                    startActivity(intent);
                }
            }
        });
    }

    private void getData() {
        // With no network the list is left as it is and only a toast is shown.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("ps", "2");
            // carNum is sent only when the trimmed text is not empty, so a blank box lists every
            // car.
            if (!TextUtils.isEmpty(etSearchCarNum.getText().toString().trim())) {
                params.addQueryStringParameter("carNum", etSearchCarNum.getText().toString().trim());
            }
            params.addQueryStringParameter("curPage", pageNum + "");
            httpUtils.send(HttpRequest.HttpMethod.GET,
                    Config.GET_ALL_CARS_PAGE,
                    params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String responseStr = responseInfo.result.toString();
                            try {
                                JSONObject result = new JSONObject(responseStr);
                                // Success needs code 200. optInt returns 0 when the key is
                                // missing, so such a reply takes the error toast branch.
                                if (result.optInt("code") == 200) {
                                    JSONObject object = result.getJSONObject("body");
                                    totalPage = object.optInt("totalPage");
                                    JSONArray array = object.getJSONArray("list");
                                    JSONBuilder builder = JSONBuilder.getBuilder();
                                    // The converted list may be null or empty. Both cases are
                                    // guarded below, so a page 1 reply with no cars still clears
                                    // the list.
                                    List<Car> newList = builder.jsonToObjects(array.toString(), Car.class);
                                    stopProcess();
                                    // Page 1 replaces the list and later pages extend it. For
                                    // example, after a search on page 1 the old rows go, and a
                                    // load-more for page 2 adds its rows after the page 1 rows.
                                    if (pageNum == 1) {
                                        carInfoList.clear();
                                    }
                                    if (newList != null && newList.size() > 0) {
                                        carInfoList.addAll(newList);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(result.optInt("code") + " " + result.optString("message"));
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
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Unlike getData, this does not check the network first, so an offline attempt ends in
     * onFailure and its toast.
     */
    private void doDelete(String id) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        // The DELETE request carries tokenId, userId and the car id as query parameters.
        httpUtils.send(HttpRequest.HttpMethod.DELETE
                , Config.CAR_DELETE,
                params, new RequestCallBack<String>() {
                    // onStart and onLoading are overridden with empty bodies, so these stages do
                    // nothing.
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
                            JSONObject result = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(result.optInt("code")));
                            if (result.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                // Reloads through onRefresh, which checks the network, resets
                                // pageNum to 1 and fetches again, so the deleted car drops out of
                                // the list.
                                ElectricCarFilesListActivity.this.onRefresh();
                            } else {
                                showCustomToast(result.optInt("code") + " " + result.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            this.pageNum = 1;
            // The pull header shows the time of the last refresh as month-day hour:minute:second.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
            String date = format.format(new Date());
            listView.setRefreshTime(date);
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // This runs on every branch straight after the request starts, not when the reply arrives,
        // so the pull header closes at once.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // totalPage comes from the last reply. If no reply has arrived yet it is still the
            // initial 1, and then no further page is requested.
            if (pageNum < totalPage) {
                pageNum++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // As in onRefresh, the footer closes whether or not a page was requested.
        listView.stopLoadMore();
    }

    /**
     * The binder above also routes these four ids to this method.
     */
    @OnClick({R.id.btn_search, R.id.btn_add, R.id.btn_search_clear, R.id.btn_do_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // Any state other than GONE, including INVISIBLE, counts as shown and is switched
                // to GONE.
                if (searchLayout.getVisibility() == View.GONE) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_add:
                // With no "id" extra the add screen starts empty. The new car appears when
                // onResume reloads on return.
                startActivity(new Intent(context, ElectricCarFilesAddActivity.class));
                break;
            case R.id.btn_search_clear:
                // Clearing the text does not reload the list. The next load sends no carNum and so
                // lists every car.
                etSearchCarNum.setText("");
                break;
            case R.id.btn_do_search:
                // A new search starts again from page 1, so the response replaces the current
                // rows.
                pageNum = 1;
                getData();
                break;
        }
    }

    /**
     * Renders carInfoList, which it receives by reference in the constructor, through the shared
     * bus list row layout.
     */
    class CarInfoListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context = null;
        private List<Car> list = null;

        public CarInfoListAdapter(Context context, List<Car> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns 0 for every row, so no caller can tell rows apart by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is made on every call, but for a recycled row it is replaced by the
            // holder stored in the view's tag, so the findViewById lookups run only once per
            // inflated row.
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
            Car car = list.get(position);
            boolean needRemind = false;
            String imageUrl = "";
            // Uses the small version of the first image. If any step of that chain throws, the
            // error is printed, the URL stays empty, and the default picture is shown.
            if (car.getImage() != null && car.getImage().length > 0) {
                try {
                    imageUrl = car.getImage()[0].getSmall().getUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The default picture is set explicitly because a recycled row could still show the
            // previous car's photo.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.getInstance().displayImage(imageUrl, holder.portrait, App.getImageLoaderDisplayOpition());
            } else {
                holder.portrait.setImageResource(R.drawable.default_pic);
            }
            holder.plate.setText(car.getCarNum());
            holder.model.setText("类  别: " + car.getCarCategory());
            holder.tank.setText("颜  色: " + car.getColor());
            // Only the driver name gets a fallback, and it shows blank when the name is empty.
            holder.driver.setText("驾驶员: " + (!TextUtils.isEmpty(car.getDriverName()) ? car.getDriverName() : ""));
            holder.brand.setText("品  牌: " + car.getBrand());
            holder.seatCnt.setText("座  位: " + car.getSeatNum());
            // Each of the three flags shows or hides its own badge and sets needRemind. INVISIBLE
            // keeps each badge's space, so the badges stay in fixed places. For example, if only
            // insurance is flagged, the reminder row shows with just that badge visible.
            if (car.isMaintenanceNeedAudit()) {
                holder.needMaintain.setVisibility(View.VISIBLE);
                needRemind = true;
            } else {
                holder.needMaintain.setVisibility(View.INVISIBLE);
            }
            if (car.isInsuranceNeedAudit()) {
                holder.needInsurance.setVisibility(View.VISIBLE);
                needRemind = true;
            } else {
                holder.needInsurance.setVisibility(View.INVISIBLE);
            }
            if (car.isCarNeedAudit()) {
                holder.needAudit.setVisibility(View.VISIBLE);
                needRemind = true;
            } else {
                holder.needAudit.setVisibility(View.INVISIBLE);
            }
            // The reminder row is removed entirely with GONE only when all three flags are false.
            // Every branch sets visibility explicitly because rows are recycled.
            if (needRemind) {
                holder.remindLay.setVisibility(View.VISIBLE);
            } else {
                holder.remindLay.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches one row's child views in its tag, so binding a recycled row skips the view
         * lookups.
         */
        class ViewHolder {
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
    }
}
