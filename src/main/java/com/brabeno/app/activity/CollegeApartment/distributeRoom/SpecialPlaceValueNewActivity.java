/*
 * Shows the provinces fetched from the server as a checkable list and returns the checked ones to
 * the calling screen. onCreate reads the HousingRule extra, installs the adapter and calls
 * getData. On a successful response getData replaces list, and setViews builds the parallel
 * check-state list, pre-checking the provinces whose codes appear in the rule's comma-separated
 * place value. The adapter reads and writes check state by row index in sparseBooleanArray, so
 * that list must stay index-aligned with list. Tapping the right text returns the display name and
 * joined codes under result code 1103.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HousingRule;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特殊地值：按省份勾选
 * */
public class SpecialPlaceValueNewActivity extends NormalActivity {

    /**
     * These fields stay null until ButterKnife.bind(this) runs in onCreate.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;             //back
    @Bind(R.id.title_Txt)
    TextView titleTxt;                  //title
    @Bind(R.id.right_text)
    TextView rightText;                 //right
    @Bind(R.id.select_all_text)
    TextView selectAllText;             //select

    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;

    @Bind(R.id.special_list)
    XSwipeMenuListView specialList;     //列表

    /**
     * The adapter keeps no data of its own: it reads the activity's list and sparseBooleanArray
     * directly.
     */
    private PlaceAdapter adapter;
    /**
     * Entry i holds the checked flag for list.get(i); it is filled only by setViews, after the
     * data arrives.
     */
    private List <ConfigStatus> sparseBooleanArray = new ArrayList<ConfigStatus>();
    private List<ProvinceCollege> list = new ArrayList <ProvinceCollege>();
    private HousingRule item;
    /**
     * Comma-separated province codes from item; when no item is passed it stays empty and nothing
     * is pre-checked.
     */
    private String placevalue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_place_value_new_layout);
        ButterKnife.bind(this);
        // item has to be read before getData, because the request builds its type parameter from
        // item.getType().
        item = (HousingRule) getIntent().getSerializableExtra("item");
        initViews();
        if (item != null) {
            placevalue = item.getPlaceValue();
        }

        getData();
    }

    private void initViews() {
        selectAllText.setVisibility(View.VISIBLE);
        selectAllText.setText("全选");
        specialList.setPullRefreshEnable(false);
        specialList.setPullLoadEnable(false);
        adapter = new PlaceAdapter();
        specialList.setAdapter(adapter);

    }

    /**
     * Appends one unchecked status per province, then marks every row whose province code equals a
     * code in placevalue. Example: placevalue "11,31" against codes [11, 12, 31] gives [true,
     * false, true]. Codes that match no province are ignored.
     */
    private void setViews() {
        for (int i = 0; i < list.size(); i++) {
            ConfigStatus configStatus = new ConfigStatus(i, false);
            sparseBooleanArray.add(configStatus);
        }
        if (placevalue != null && !TextUtils.isEmpty(placevalue)) {
            String[] codes = placevalue.split(",");
            if (codes != null && codes.length >0) {
                for (String code : codes) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getProvinceCode().equals(code)) {
                            sparseBooleanArray.get(i).setChecked(true);
                        }
                    }
                }
            }
        }
        // Redraws the rows so the checkboxes show the pre-checked state.
        adapter.notifyDataSetChanged();
    }

    @Override
    @OnClick({R.id.leftButton, R.id.right_text, R.id.select_all_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                if (adapter != null) {
                    // Checked provinces come back in list order, not in the order they were
                    // ticked.
                    List <ProvinceCollege> provinceColleges = adapter.getSelectedItem();
                    if (provinceColleges != null && provinceColleges.size() >0) {
                        // Example: three provinces checked, the first named A, gives the name
                        // "A等3个".
                        String name = provinceColleges.get(0).getProvinceName() + "等" + provinceColleges.size() + "个";
                        String code = "";
                        for (ProvinceCollege pc : provinceColleges) {
                            // Each code gets a trailing comma, and the substring below removes the
                            // last one, so "11,31," becomes "11,31".
                            code +=pc.getProvinceCode() + ",";
                        }
                        if (!TextUtils.isEmpty(code)) {
                            code = code.substring(0, code.length() -1);
                            Intent intent = new Intent();
                            intent.putExtra("name", name);
                            intent.putExtra("key", code);
                            intent.putExtra("item", item);

                            // The caller receives name, key and the original item.
                            setResult(1103, intent);
                            finish();
                        }
                    } else {
                        // With nothing checked, the activity shows a toast and still finishes
                        // under the same result code, with an empty name and key.
                        showCustomToast("请先选择信息");
                        Intent intent = new Intent();
                        intent.putExtra("name", "");
                        intent.putExtra("key", "");
                        intent.putExtra("item", item);

                        setResult(1103, intent);
                        finish();
                    }
                } else {
                    showCustomToast("没有数据");
                }

                break;
            case R.id.select_all_text:
                if (adapter != null) {
                    // The label text holds the toggle state. "全选" means the next tap checks all
                    // rows, "取消全选" means it clears them, and any other text does nothing.
                    String content = selectAllText.getText().toString().trim();
                    if (content.equals("全选")) {
                        selectAllText.setText("取消全选");
                        adapter.selectAll();
                    } else if (content.equals("取消全选")) {
                        selectAllText.setText("全选");
                        adapter.cancleSelectAll();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Caches a row's views in the convertView tag so a reused row is not searched again.
     */
    public class ViewHolder{
        TextView name;
        CheckBox checkBox;
    }

    class PlaceAdapter extends BaseAdapter {

        /**
         * Collects the provinces whose check flag is set; the result is an empty list when none
         * are.
         */
        public List <ProvinceCollege> getSelectedItem() {
            List <ProvinceCollege> list1 = new ArrayList <ProvinceCollege>();
            for (int i = 0; i < list.size(); i++) {
                if (isItemChecked(i)) {
                    list1.add(list.get(i));
                }
            }
            return list1;
        }

        /**
         * Sets every row's flag by index, so sparseBooleanArray needs at least list.size()
         * entries.
         */
        public void selectAll() {
            for (int i = 0; i < list.size(); i++) {
                sparseBooleanArray.get(i).setChecked(true);
                notifyDataSetChanged();
            }
        }

        public void cancleSelectAll() {
            for (int i = 0; i < list.size(); i++) {
                sparseBooleanArray.get(i).setChecked(false);
                notifyDataSetChanged();
            }
        }

        /**
         * Called when a single row is tapped. Any manual change turns the label back to "全选", so
         * the next header tap checks all rows again.
         */
        private void setItemChecked(int position, boolean value) {

            sparseBooleanArray.get(position).setChecked(value);
            // The same label toggle as onClick: its text is the only record of the select-all
            // state.
            if (selectAllText.getText().toString().trim().equals("取消全选")) {
                selectAllText.setText("全选");
            }
            Log.i("select", sparseBooleanArray.toString());
            notifyDataSetChanged();

        }

        private boolean isItemChecked(int position) {
            return sparseBooleanArray.get(position).isChecked();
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
            // The row position doubles as the item ID.
            return position;
        }

        /**
         * Fills a row's name and checkbox from list and sparseBooleanArray at this position, and
         * attaches the listener that writes the user's taps back.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.special_value_nation_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The position has to be set on every call, because a recycled convertView still
            // carries the position of the row it showed before.
            holder.checkBox.setTag(position);
            ProvinceCollege item = list.get((int)holder.checkBox.getTag());
            if (item != null) {
                if (!TextUtils.isEmpty(item.getProvinceName())) {
                    holder.name.setText(item.getProvinceName());
                } else {
                    holder.name.setText("");
                }

                // setChecked here does not trigger the OnClickListener, so redrawing a row never
                // writes back to the check state.
                holder.checkBox.setChecked(isItemChecked((int)holder.checkBox.getTag()));

                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // By the time onClick runs, the CheckBox has already toggled, so isChecked
                        // gives the new state the user chose.
                        if (((CheckBox)v).isChecked()) {
                            setItemChecked((Integer) v.getTag(), true);
                        } else {
                            setItemChecked((Integer) v.getTag(), false);
                        }
                    }
                });
            }
            return convertView;
        }

    }

    /**
     * Holds the checked flag for one row; the row is identified by its index in
     * sparseBooleanArray.
     */
    class ConfigStatus {
        boolean checked;
        int position;

        ConfigStatus(int position, boolean checked) {
            this.position = position;
            this.checked = checked;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * Shows the progress indicator, then sends a GET with userId, collegeId and the rule type. On
     * code 200 with a non-empty body, it parses the body into ProvinceCollege objects, replaces
     * list and calls setViews. An empty body or a body-less reply shows a toast. A reply with
     * another code, or with no code at all, changes nothing.
     */
    private void getData() {
        showProcess();
        String url = Config.GET_PROVINCE_RULE;

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // Concatenating with an empty string turns the type into a string query value.
        params.addQueryStringParameter("type", "" + item.getType());


        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo <Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject jobj = new JSONObject(result);
                            if (jobj.has("code")) {
                                if (jobj.optInt("code")== 200) {
                                    if (jobj.has("body")) {
                                        JSONArray array = jobj.getJSONArray("body");
                                        // Parsing goes through the array's JSON text, mapping each
                                        // element to a ProvinceCollege.
                                        List<ProvinceCollege> lists = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ProvinceCollege.class);
                                        if (lists != null && lists.size() > 0) {
                                            // list is cleared and refilled, so the adapter's count
                                            // follows the latest response.
                                            list.clear();
                                            list.addAll(lists);
                                            setViews();
                                        } else {
                                            showCustomToast("没有更多数据了");
                                        }

                                    } else if (jobj.has("message")) {
                                        showCustomToast(jobj.getString("message"));
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                }

                            }
                            stopProcess();
                        } catch (JSONException e) {
                            // A malformed JSON reply still hides the progress indicator; the
                            // exception is only logged.
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

}
