/*
 * Search screen for venue charges: the keyboard's search action sends the trimmed text, the token
 * and the current college to the server. The matching venues are listed with capacity and charge.
 * initViews binds the views and installs the editor listener, and getData issues a GET request. On
 * a 200 response getData refills dataList in place, and the adapter reads that same list, so
 * notifyDataSetChanged is enough to redraw. Tapping a row opens FieldEditChargeActivity with that
 * row's Venue, and the back button finishes the screen.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.Venue;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldSearchChargeListActivity extends NormalActivity {

    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.under_search_layout)
    View underSearchLayout;
    @Bind(R.id.list_view)
    XSwipeMenuListView listView;
    /**
     * The adapter holds this same list object, so it must be changed in place with clear and
     * addAll and never reassigned, or the adapter would keep showing the old list.
     */
    private List<Venue> dataList = new ArrayList<Venue>();

    private SearchListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_search_charge_list);
        // Runs after setContentView because ButterKnife.bind needs the inflated layout to find the
        // views.
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Pull-to-refresh and load-more are off; the list changes only when a search is submitted.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        adapter = new SearchListAdapter(context, dataList);
        listView.setAdapter(adapter);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int keyCode, KeyEvent event) {
                // The second parameter carries the editor action id, not a key code; only
                // IME_ACTION_SEARCH is handled and other actions fall through to return false.
                switch (keyCode) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        //隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) view
                                .getContext().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(
                                    view.getApplicationWindowToken(), 0);
                        }
                        // Input is trimmed first, so text of only spaces such as "   " counts as
                        // empty and shows a prompt instead of sending a request.
                        if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                            showCustomToast("请输入搜索条件");
                        } else {
                            getData();
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
    }

    private void getData() {
        // Without a connection nothing is sent and no progress is shown, only a toast.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.VENUE_GET_VENUE_LIST_BY_CONDITION;
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            // Uses the same trimmed text that the listener checked, so surrounding spaces never
            // reach the server.
            params.addQueryStringParameter("searchContent", searchEdit.getText().toString().trim());
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String resultStr = responseInfo.result.toString();
                    listView.stopRefresh();
                    try {
                        JSONObject jsonObject = new JSONObject(resultStr);
                        // optInt gives 0 when "code" is missing or not a number, so such a
                        // response takes the error branch and its toast starts with "0 ".
                        int codeStr = jsonObject.optInt("code");
                        if (codeStr == 200) {
                            // getJSONArray throws JSONException when "body" is absent or not an
                            // array; the catch below stops the progress and only logs it.
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            List<Venue> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Venue.class);
                            // Old results are cleared before adding, so an empty or null result
                            // leaves an empty list and not the previous search.
                            dataList.clear();
                            if (list != null && list.size() > 0)
                                dataList.addAll(list);
                            adapter.notifyDataSetChanged();
                            stopProcess();
                        } else {
                            stopProcess();
                            // The toast shows the code, a space and the message, for example code
                            // 500 with message "error" gives "500 error"; a missing message leaves
                            // just "500 ".
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        // A parse error shows no toast, so the list silently keeps its previous
                        // contents.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Reached through the ViewBinder's debouncing listener; the id check keeps other views passed
     * here from closing the screen.
     */
    @OnClick(R.id.leftButton)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.leftButton) {
            finish();
        }
    }

    /**
     * Renders dataList rows; it reads the list on every call, so changes become visible once
     * notifyDataSetChanged is called.
     */
    class SearchListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<Venue> list;
        private Context context;

        public SearchListAdapter(Context context, List<Venue> list) {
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
            // Every row reports id 0, so row ids cannot tell items apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is made on each call but is replaced by the cached one when a
            // recycled view is passed in.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.venue_charge_mgr_list_child_item, parent, false);
                holder.itemChildId = (TextView) convertView.findViewById(R.id.item_child_id);
                holder.itemChildName = (TextView) convertView.findViewById(R.id.item_child_name);
                holder.itemChildCapacity = (TextView) convertView.findViewById(R.id.item_child_capacity);
                holder.itemChildCharge = (TextView) convertView.findViewById(R.id.item_child_charge);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Venue item = list.get(position);
            // Evaluated left to right, the int sum comes before the string join, so position 0
            // shows "1" and not "01".
            holder.itemChildId.setText(position + 1 + "");
            // A null entry gets only its row number; its other texts and click listener are left
            // as they were.
            if (item != null) {
                // An empty name is set to "" explicitly so a recycled row does not keep the
                // previous venue's name.
                if (!TextUtils.isEmpty(item.getName()))
                    holder.itemChildName.setText(item.getName());
                else
                    holder.itemChildName.setText("");
                holder.itemChildCapacity.setText("容纳 " + item.getCapacity() + " 人");
                // Pay 0 shows the free label; any other value shows the money with a per-hour
                // unit, for example money 20 gives "20元/小时".
                if (item.getPay() == 0) {
                    //免费
                    holder.itemChildCharge.setText("免费");
                } else {
                    //收费
                    holder.itemChildCharge.setText(item.getMoney() + "元/小时");
                }
                // The listener is set again on every bind so it captures this position's item and
                // not the item a recycled view last showed.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The Venue goes into the intent under "venueItem", so
                        // FieldEditChargeActivity must read that same key.
                        startActivity(new Intent(context, FieldEditChargeActivity.class).putExtra("venueItem", item));
                    }
                });
            }
            return convertView;
        }

        /**
         * Caches the row's four TextViews in the view's tag so findViewById runs only when a row
         * is first inflated.
         */
        class ViewHolder {
            public TextView itemChildId;
            public TextView itemChildName;
            public TextView itemChildCapacity;
            public TextView itemChildCharge;
        }
    }
}
