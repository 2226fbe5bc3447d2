/*
 * Venue search screen for managing venues: a submitted search sends the trimmed text with the
 * token and college id, and the results are listed with capacity, area and location. Each row has
 * a delete button that asks for confirmation, then calls deleteById, which sends a DELETE and on
 * success runs getData again to reload the list. dataList is shared by reference with the adapter
 * and is refilled in place. Tapping a row opens FieldDetailActivity with that Venue.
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
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.Venue;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldSearchListActivity extends NormalActivity {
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
     * Shared with the adapter by reference; refill it with clear and addAll and do not assign a
     * new list.
     */
    private List<Venue> dataList = new ArrayList<Venue>();

    private SearchListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_search_list);
        // initViews must follow setContentView, since binding looks the views up in the inflated
        // layout.
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // The list is filled only by searching and by the reload after a delete, never by pulling.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        adapter = new SearchListAdapter(context, dataList);
        listView.setAdapter(adapter);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int keyCode, KeyEvent event) {
                // The parameter holds the IME action id despite its name; only the search action
                // triggers anything.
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
                        // Trimming first makes blank input such as "  " show the prompt instead of
                        // sending a request.
                        if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                            showCustomToast("请输入搜索条件");
                        } else {
                            getData();
                        }
                        break;
                }
                // False keeps the event unconsumed, so the editor's own handling still runs.
                return false;
            }
        });
    }

    private void getData() {
        // With no connection only a toast is shown; no progress dialog is opened.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.VENUE_GET_VENUE_LIST_BY_CONDITION;
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            // Read from the field at send time, so a reload after a delete uses whatever text is
            // there then, and this method itself does not check it for emptiness.
            params.addQueryStringParameter("searchContent", searchEdit.getText().toString().trim());
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String resultStr = responseInfo.result.toString();
                    listView.stopRefresh();
                    try {
                        JSONObject jsonObject = new JSONObject(resultStr);
                        // A missing or non-numeric code reads as 0 and is treated as an error.
                        int codeStr = jsonObject.optInt("code");
                        if (codeStr == 200) {
                            // A missing or non-array body throws JSONException, which is caught
                            // below and only logged.
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            List<Venue> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Venue.class);
                            // Clearing first means a null or empty result shows an empty list
                            // rather than the earlier results.
                            dataList.clear();
                            if (list != null && list.size() > 0)
                                dataList.addAll(list);
                            adapter.notifyDataSetChanged();
                            stopProcess();
                        } else {
                            stopProcess();
                            // Toast reads as code, space, message, for example 403 and "denied"
                            // give "403 denied".
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On a transport failure the list keeps its previous contents.
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    @OnClick(R.id.leftButton)
    public void onViewClicked(View view) {
        // Only the back button's id closes the screen.
        if (view.getId() == R.id.leftButton) {
            finish();
        }
    }

    /**
     * Deletes one venue on the server and, when the response has code 200, repeats the current
     * search so the removed row disappears.
     */
    private void deleteById(String id) {
        String ids;
        // A null or empty id sends nothing and only shows a toast.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(id)) {
            ids = id;
            showProcess();
            String url = Config.VENUE_DELETE_VENUE;
            RequestParams params = HttpTools.getRequestParams();
            // The DELETE carries the user id and token with the venue id as query parameters.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("id", ids);
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String str = responseInfo.result.toString();
                        // Progress is stopped as soon as a response arrives, before parsing.
                        stopProcess();
                        Logs.log("delete basic data**************************" + str);
                        JSONObject jsonObject = new JSONObject(str);
                        // A response without a "code" key gives no toast and no reload.
                        if (jsonObject.has("code")) {
                            if (jsonObject.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                // The reload repeats the search with the current text, so results
                                // stay filtered as before.
                                getData();
                            } else {
                                showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A transport failure leaves the list unchanged and shows a retry message.
                    showCustomToast("数据异常，请稍后重试.");
                    stopProcess();
                }
            });
        } else {
            showCustomToast("id不能为空");
        }
    }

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
            // Every row reports id 0, so ids cannot be used to identify venues.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is built on each call but is discarded for the cached one when a
            // recycled view is given.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.venue_mgr_list_child_item, parent, false);
                holder.itemChildId = (TextView) convertView.findViewById(R.id.item_child_id);
                holder.itemChildName = (TextView) convertView.findViewById(R.id.item_child_name);
                holder.itemChildCapacity = (TextView) convertView.findViewById(R.id.item_child_capacity);
                holder.itemChildRange = (TextView) convertView.findViewById(R.id.item_child_range);
                holder.itemChildAddress = (TextView) convertView.findViewById(R.id.item_child_address);
                holder.itemBtnDel = (ImageView) convertView.findViewById(R.id.btn_del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Venue item = list.get(position);
            // The int sum is done before the string join, so position 0 shows "1".
            holder.itemChildId.setText(position + 1 + "");
            // A null entry only gets its row number; the delete and row listeners are not reset
            // for it.
            if (item != null) {
                // An empty name is written as "" so a recycled row cannot keep another venue's
                // name.
                if (!TextUtils.isEmpty(item.getName()))
                    holder.itemChildName.setText(item.getName());
                else
                    holder.itemChildName.setText("");
                // Capacity with a people unit, for example 30 gives "30人".
                holder.itemChildCapacity.setText(item.getCapacity() + "人");
                // Area with a square-metre unit, for example 120 gives "120㎡".
                holder.itemChildRange.setText(item.getRange() + "㎡");
                // An empty location is cleared explicitly for the same reason as the name.
                if (!TextUtils.isEmpty(item.getLocation()))
                    holder.itemChildAddress.setText(item.getLocation());
                else
                    holder.itemChildAddress.setText("");
                // Rebound on every call so the handler captures this position's item rather than
                // one a recycled view showed before.
                holder.itemBtnDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // okButton, cancelButton and dialog are read only after this CustomDialog
                        // call, so the confirm and cancel handlers attach to whatever that call
                        // leaves in them.
                        CustomDialog(context, "提示", "是否删除该数据？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Uses the captured item's id; deleteById rejects an empty id with
                                // a toast.
                                deleteById(item.getId());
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
                // Opens the detail screen with the Venue under the "venueItem" extra, so
                // FieldDetailActivity must read that key.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(context, FieldDetailActivity.class).putExtra("venueItem", item));
                    }
                });
            }
            return convertView;
        }

        /**
         * Holds the row's five TextViews and delete image in the view's tag, so lookups happen
         * only on inflation.
         */
        class ViewHolder {
            public TextView itemChildId;
            public TextView itemChildName;
            public TextView itemChildCapacity;
            public TextView itemChildRange;
            public TextView itemChildAddress;
            public ImageView itemBtnDel;
        }
    }
}
