/*
 * Lets the user build or edit an electric campus bus route as an ordered list of stations and
 * posts it to the server. onCreate reads the edited route, the campus stations and the existing
 * routes from the intent. initViews then binds the views and watches a hidden TextView into which
 * the multi-select dialog writes the chosen station ids, so the chosen stations are appended to
 * wayStationList. StationListAdapter shows that list and reorders or deletes its entries. Saving
 * validates the name and stations, numbers them, closes the loop back to the first station and
 * sends the route as JSON.
 */
package com.brabeno.app.activity.ElectricCar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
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
import com.lunger.draglistview.DragListAdapter;
import com.lunger.draglistview.DragListView;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarSchedule;
import com.brabeno.app.activity.CollegeBus.model.CarWayStation;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MultipleSelectListAdapter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电动校园班车线路设置.
 */
public class ElectricCarRouteSettingActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.hide_selected_stations)
    TextView hideSelectedStations;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.list_view)
    DragListView listView;
    @Bind(R.id.btn_add_station)
    TextView btnAddStation;

    private List<Station> stationsList = new ArrayList<>();//当前校区所有站点信息
    /**
     * staNames and staIds are parallel: index i holds the name and id of stationsList entry i.
     * Both stay null when the intent carries no stations, and every call to the selection dialog
     * is then skipped.
     */
    private String[] staNames;//站点名称数组
    private String[] staIds;//站点id数组
    /**
     * Null means a new route is being created; otherwise doSaveSchedule writes the edits into this
     * same object.
     */
    private CarSchedule route = null;//所要编辑的路线信息
    /**
     * The adapter reads this list directly, so the order on screen is the order that becomes
     * sortNum on save.
     */
    private List<CarWayStation> wayStationList = new ArrayList<>();//排序后的站点列表
    private List<CarSchedule> routeList = new ArrayList<>();//当前所有线路信息
    @Bind(R.id.et_route_name)
    EditText etRouteName;
    private StationListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_route_setting);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Read before initViews, because that method chooses between filling the form and opening
        // the station dialog based on route.
        route = (CarSchedule) getIntent().getSerializableExtra("route");
        initViews();
    }

    private void initViews() {
        // Binding must come first, since every view used below is a field set by this call.
        ButterKnife.bind(this);
        List<Station> stationList = (List<Station>) getIntent().getSerializableExtra("stations");
        if (stationList != null && stationList.size() > 0) {
            stationsList.addAll(stationList);
            staNames = new String[stationsList.size()];
            staIds = new String[stationsList.size()];
            for (int i = 0; i < stationsList.size(); i++) {
                Station station = stationsList.get(i);
                staNames[i] = station.getStation();
                staIds[i] = station.getId();
            }
        }
        // When editing, the saved stations and name prefill the form. When creating, the selection
        // dialog opens at once, but only if stations were supplied, because it needs staNames and
        // staIds.
        if (route != null) {
            List<CarWayStation> stations = route.getCarWayStations();
            if (stations != null && stations.size() > 0) {
                wayStationList.addAll(stations);
            }
            etRouteName.setText(route.getName());
        } else {
            if (stationsList != null && stationsList.size() > 0) {
                showMultipleSelectStationDialog(staNames, staIds, hideSelectedStations);
            }
        }

        // This local list shadows the field. Its entries are copied into the field, which the save
        // handler uses to reject duplicate names.
        List<CarSchedule> routeList = (List<CarSchedule>) getIntent().getSerializableExtra("routes");
        if (routeList != null && routeList.size() > 0) {
            this.routeList.addAll(routeList);
        }
        // The list handed to the superclass starts empty; getCount and getItem are overridden to
        // read wayStationList instead.
        adapter = new StationListAdapter(context, new ArrayList<String>());
        listView.setDragListAdapter(adapter);
        // The alpha byte 00 makes the colour of the floating row being dragged fully transparent.
        listView.setItemFloatColor("#00ffffff");
        // hideSelectedStations carries the dialog result: the dialog's submit button sets this
        // text to the selected ids, which fires afterTextChanged below.
        hideSelectedStations.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    // Each id that matches a station appends a new CarWayStation to the end of the
                    // list, and existing entries are kept. A station already in the list (same
                    // position) is not added again, and unknown ids are skipped.
                    String[] ids = editable.toString().split(",");
                    // Example: stations 1, 2 and 3 exist, 2 is already in the route, and the text
                    // becomes "2,3"; only station 3 is appended, after 2. Unticking a station in
                    // the dialog removes nothing here, because entries leave the list only through
                    // the delete button.
                    if (ids != null && ids.length > 0) {
                        for (int i = 0; i < ids.length; i++) {
                            for (Station station : stationsList) {
                                boolean inList = false;
                                // CarWayStation entries are created here without the station id,
                                // so only latitude and longitude can match them to a Station.
                                for (CarWayStation way : wayStationList) {
                                    if (way.getLatitude() == station.getLatitude() && way.getLongitude() == station.getLongitude()) {
                                        inList = true;
                                    }
                                }
                                if (ids[i].equals(station.getId()) && !inList) {
                                    CarWayStation carWayStation = new CarWayStation();
                                    carWayStation.setName(station.getStation());
                                    carWayStation.setLatitude(station.getLatitude());
                                    carWayStation.setLongitude(station.getLongitude());
                                    wayStationList.add(carWayStation);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    @OnClick({R.id.back, R.id.btn_save, R.id.btn_add_station})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_save:
                String etRouteNameStr = etRouteName.getText().toString().trim();
                // Checks run in order: a non-empty trimmed name, at least two stations, then a
                // name not used by another route. The first failure shows a toast and nothing is
                // sent.
                if (TextUtils.isEmpty(etRouteNameStr)) {
                    showCustomToast("路线名称不能为空");
                } else if (wayStationList.size() < 2) {
                    showCustomToast("至少要设置两个站点");
                } else {
                    if (routeList != null && routeList.size() > 0) {
                        for (CarSchedule carSchedule : routeList) {
                            // When editing, the route's own entry is skipped by id, so keeping its
                            // current name is not reported as a clash.
                            if (route != null && carSchedule.getId().equals(route.getId())) {
                                continue;
                            }
                            if (carSchedule.getName().equals(etRouteNameStr)) {
                                showCustomToast("路线名称【" + etRouteNameStr + "】已存在");
                                return;
                            }
                        }
                    }
                    // sortNum is the zero-based position as a string. Stations dragged into the
                    // order C, A, B get "0", "1" and "2" in that order.
                    for (int i = 0; i < wayStationList.size(); i++) {
                        wayStationList.get(i).setSortNum(i + "");
                    }
                    //要求发车站点与结束站点一致
                    if (wayStationList.get(0).getLatitude() == wayStationList.get(wayStationList.size() - 1).getLatitude()
                            && wayStationList.get(0).getLongitude() == wayStationList.get(wayStationList.size() - 1).getLongitude()) {

                    } else {
                        // A copy of the first station is appended with the next sortNum. This
                        // changes wayStationList, so saving again after a failed request
                        // finds the loop closed and adds nothing more.
                        CarWayStation first = wayStationList.get(0);
                        // Example: A, B, C with sortNums 0 to 2 becomes A, B, C, A, and the new A
                        // gets sortNum "3" from the size before the add.
                        CarWayStation last = new CarWayStation();
                        last.setName(first.getName());
                        last.setLatitude(first.getLatitude());
                        last.setLongitude(first.getLongitude());
                        last.setSortNum(wayStationList.size() + "");
                        last.setCarScheduleId(first.getCarScheduleId());
                        wayStationList.add(last);
                        adapter.notifyDataSetChanged();
                    }
                    if (route != null) {
                        doSaveSchedule(route);
                    } else {
                        doSaveSchedule(null);
                    }
                }
                break;

            case R.id.btn_add_station:
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                if (stationsList != null && stationsList.size() > 0) {
                    showMultipleSelectStationDialog(staNames, staIds, hideSelectedStations);
                } else {
                    showCustomToast("没有可用站点");
                }
                break;

        }
    }

    /**
     * The parameter shadows the field. Given null, a new CarSchedule is filled. Given the edited
     * route, that same object keeps its other fields, such as its id, and only its name, type,
     * college and stations are overwritten before it is serialized.
     */
    private void doSaveSchedule(CarSchedule route) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        // The token, user and college ids travel as query parameters, while the route itself is
        // the JSON body.
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        if (route == null) {
            route = new CarSchedule();
        }
        route.setName(etRouteName.getText().toString().trim());
        route.setType(3);
        route.setCollegeId(AppConstants.indexCollegeId);
        // The stations go in exactly as the save handler ordered and numbered them, including any
        // closing copy of the first station.
        route.setCarWayStations(wayStationList);
        requestParams.setHeader("Content-Type", "application/json");
        try {
            // Java always supports UTF-8, so the catch is not expected to run; if it did, the
            // request would be sent without a body.
            StringEntity stringEntity = new StringEntity(JSONBuilder.getBuilder().toJson(route), "utf-8");
            requestParams.setBodyEntity(stringEntity);
            Log.i("info", JSONBuilder.getBuilder().toJson(route).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST,
                Config.CAR_INSERT_OR_UPDATE_SCHEDULE,
                requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "insert ele car route **************************" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // getInt throws when the response has no numeric code, which lands in
                            // the catch: progress stops and no message is shown. Only code 200
                            // closes the screen; any other code shows the server's code and
                            // message and leaves the form open.
                            int code = jsonObject.getInt("code");
                            stopProcess();
                            if (code == 200) {
                                showCustomToast("保存成功");
                                finish();
                            } else {
                                showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure leaves the screen open with its data, so the user can
                        // press save again.
                        stopProcess();
                        showCustomToast("提交失败，请稍后重试..");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }
                });
    }


    /**
     * Shows checkable entries where items[i] is the label and codes[i] the id of the same station;
     * callers pass the parallel staNames and staIds. The current text of tv, the previous
     * selection, is given to the adapter as the starting selection, and submit writes the new
     * selection back to tv.
     */
    public void showMultipleSelectStationDialog(String[] items, String[] codes, final TextView tv) {
        final List<String> list = new ArrayList<String>();
        for (int i = 0; i < items.length; i++) {
            list.add(items[i]);
        }
        final List<String> listCode = new ArrayList<String>();
        for (int i = 0; i < codes.length; i++) {
            listCode.add(codes[i]);
        }
        final ArrayList<String> listCopy = (ArrayList<String>) ((ArrayList<String>) list).clone();
        final ArrayList<String> listCodeCopy = (ArrayList<String>) ((ArrayList<String>) listCode).clone();
        LayoutInflater inflater = getLayoutInflater();
        final View layout = inflater.inflate(R.layout.multiple_dropdown_list_view, null);
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(layout, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        dialog.show();
        String selectedCodeStr = tv.getText().toString();
        ListView listView = (ListView) layout.findViewById(R.id.dropdown_list);
        final MultipleSelectListAdapter adapter = new MultipleSelectListAdapter(this, listCopy, listCodeCopy, selectedCodeStr);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's holder comes from its view tag. Each tap flips the checkbox, records
                // the new state by position in the selection map that MultipleSelectListAdapter
                // exposes through a static getter, and adjusts checkedNum to match.
                MultipleSelectListAdapter.ViewHolder holder = (MultipleSelectListAdapter.ViewHolder) view.getTag();
                if (holder.cb.isChecked() == false) {
                    MultipleSelectListAdapter.getIsSelected().put(position, true);
                    adapter.checkedNum++;
                } else {
                    MultipleSelectListAdapter.getIsSelected().put(position, false);
                    adapter.checkedNum--;
                }
                holder.cb.toggle();
            }
        });
        TextView submit = (TextView) layout.findViewById(R.id.btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the text is what delivers the selection: for hideSelectedStations it
                // fires the watcher that appends the chosen stations to the route.
                tv.setText(adapter.getSelectedCodeResult());
                tv.setTag(adapter.getSelectedCodeResult());
                dialog.dismiss();
            }
        });
    }

    /**
     * Draws wayStationList as numbered rows that can be dragged to reorder or deleted; every
     * change goes through update, which edits the list and then refreshes the view.
     */
    class StationListAdapter extends DragListAdapter {

        public StationListAdapter(Context context, ArrayList<String> alist) {
            super(context, alist);
        }

        @Override
        public int getCount() {
            return wayStationList.size();
        }

        @Override
        public Object getItem(int i) {
            return wayStationList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public void update(int fromPostion, int toPostion) {
            CarWayStation data = wayStationList.get(fromPostion);
            wayStationList.remove(fromPostion);
            if (toPostion >= 0)
                wayStationList.add(toPostion, data);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView = LayoutInflater.from(ElectricCarRouteSettingActivity.this.context).inflate(R.layout.station_list_item, null);
            TextView seq = (TextView) itemView.findViewById(R.id.item_seq);
            TextView name = (TextView) itemView.findViewById(R.id.item_name);
            TextView delBtn = (TextView) itemView.findViewById(R.id.item_del_btn);
            delBtn.setVisibility(View.VISIBLE);
            CarWayStation wayStation = wayStationList.get(position);
            // The number shown is one-based, while the sortNum set on save is zero-based.
            seq.setText((position + 1) + "");
            name.setText(wayStation.getName());

            // Touching the delete button stops any drag, so the press is not taken as the start of
            // one; returning false lets the touch go on to the click listener.
            delBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    listView.stopDrag();
                    return false;
                }
            });

            delBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listView.stopDrag();
                    // okButton, cancelButton and dialog are the activity's own fields, and the
                    // listeners are attached after CustomDialog returns.
                    CustomDialog(ElectricCarRouteSettingActivity.this.context, "提示", "是否删除该站点？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deleting reuses update with a negative target; the later rows move
                            // up one place and are renumbered when the list redraws.
                            StationListAdapter.this.update(position, -1);
                            dialog.dismiss();
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            });
            return itemView;
        }
    }
}
