/*
 * Fetches the current user's common repair addresses for the selected college and lets the user
 * pick one for the caller. onCreate binds an adapter to the shared list field and then calls
 * getAddressList. That method sends a GET whose success callback refills the same list in place
 * and notifies the adapter. Tapping a row returns that address under "repairAddress" with
 * RESULT_OK and finishes. The back button finishes without setting a result.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.RepairAddress;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用报修地址：列出当前用户在本校用过的报修地址，点选一条后以 "repairAddress" 和
 * RESULT_OK 返回。
 */
public class PickCommonAddressListActivity extends NormalActivity {

    private ListView listView;
    /**
     * The adapter is built over this exact list object, so it has to be cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<RepairAddress> list = new ArrayList<RepairAddress>();
    private AddressAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_common_address_list_layout);
        ImageButton backBtn = (ImageButton) findViewById(R.id.back_imgBtn);
        backBtn.setOnClickListener(this);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        titleTxt.setText("常用地址");
        listView = (ListView) findViewById(R.id.listView);
        adapter = new AddressAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes list directly because the adapter shows list in the same order
                // and no header views are added to the ListView.
                intent.putExtra("repairAddress", list.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        getAddressList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back_imgBtn) {
            finish();
        }
    }

    private void getAddressList() {
        // With no connection the request is never sent, the list stays empty and nothing retries
        // it later.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        // indexCollegeId limits the result to addresses used in the currently selected college.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_COMMON_SCHOOL_REPAIR_ADDRESS_LIST, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // stopProcess comes first so the progress indicator closes even if parsing
                        // below throws.
                        stopProcess();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            if (json.optInt("code") == 200) {
                                List<RepairAddress> addresses = JSONBuilder.getBuilder()
                                        .jsonToObjects(json.optString("body"), RepairAddress.class);
                                // Clearing before adding makes a repeated load replace the rows
                                // rather than append to them; a null result from jsonToObjects
                                // leaves the list empty.
                                list.clear();
                                if (addresses != null) {
                                    list.addAll(addresses);
                                }
                                adapter.notifyDataSetChanged();
                                // An empty list after a 200 reply gets a hint instead of a silent
                                // blank screen.
                                if (list.isEmpty()) {
                                    showCustomToast("暂无常用地址");
                                }
                            } else {
                                // Any other code is shown with its message, for example "500:"
                                // followed by the server text.
                                showCustomToast(json.optInt("code") + ":" + json.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON is only logged; the list keeps whatever it
                            // held before.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /** 每行两段：区域/楼栋，详细地址 */
    private class AddressAdapter extends ArrayAdapter<RepairAddress> {

        /**
         * simple_list_item_2 gives two text views; text1 is the field ArrayAdapter fills itself,
         * and getView overwrites both.
         */
        AddressAdapter() {
            super(PickCommonAddressListActivity.this, android.R.layout.simple_list_item_2,
                    android.R.id.text1, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView inflates or reuses the row and writes the item's toString into text1,
            // which the next lines replace.
            View view = super.getView(position, convertView, parent);
            // The first line joins area and premises names with a space, and the second line holds
            // the detail address.
            RepairAddress address = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(
                    getNotNullString(address.getAreaName()) + " " + getNotNullString(address.getPremisesName()));
            ((TextView) view.findViewById(android.R.id.text2)).setText(
                    getNotNullString(address.getDetailAddress()));
            return view;
        }
    }
}
