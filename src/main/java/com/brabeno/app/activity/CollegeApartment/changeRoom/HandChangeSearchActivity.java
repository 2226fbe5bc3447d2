/*
 * Runs a room-number search: it asks the server for rooms matching a number, lists them, and
 * passes a chosen bed back to its caller. onCreate reads the starting number from the intent and
 * runs a first search, and pressing search in the edit box repeats it with the typed text. Each
 * response is copied into searchBeanList, which the inner adapter reads directly. Tapping a row
 * opens a detail screen, and if that screen returns a bed with code 1102, the bed is handed back
 * with the same code and this screen closes.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageSearchBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandChangeSearchActivity extends NormalActivity {

    @Bind(R.id.house_manage_search_close_button)
    ImageButton houseManageSearchCloseButton;
    @Bind(R.id.house_manage_search_titleTxt)
    TextView houseManageSearchTitleTxt;
    @Bind(R.id.house_manage_search_titleTxt_right)
    TextView houseManageSearchTitleTxtRight;
    @Bind(R.id.house_manage_search_show_msg)
    TextView houseManageSearchShowMsg;
    @Bind(R.id.house_manage_search_lv)
    ListView houseManageSearchLv;
    @Bind(R.id.et)
    EditText mSearchEdit;
    @Bind(R.id.search_layout)
    LinearLayout mSearchLayout;
    private MyAdapter adapter;
    /**
     * Written by the network callback and read by MyAdapter. It is cleared and refilled in place
     * rather than replaced, so the adapter always reads this same list object.
     */
    private List<HouseManageSearchBean> searchBeanList = new ArrayList<>();
    /**
     * Sent as the roomNum query value. It is never null: it holds either the intent value, "", or
     * the text typed in the edit box.
     */
    private String roomNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_search_layout);
        ButterKnife.bind(this);
        // A missing or empty "number" extra becomes "", so the first search still runs, with an
        // empty roomNum, and the condition label is left unchanged.
        roomNo = getIntent().getStringExtra("number");
        if (!TextUtils.isEmpty(roomNo)) {
            houseManageSearchShowMsg.setText("条件:房间号" + roomNo);
        } else {
            roomNo = "";
        }

        initView();
        // Must follow initView, because the response handler calls adapter.notifyDataSetChanged()
        // and the adapter is only created there.
        startSearchMenber();
    }

    private void initView() {

        mSearchLayout.setVisibility(View.VISIBLE);
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The first test catches the keyboard's search action and the second catches an
                // Enter key event. Because && binds tighter than ||, the null check guards only
                // the key-code test.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    roomNo = mSearchEdit.getText().toString();
                    // Empty input sends no request and returns false, so the editor handles the
                    // action itself and the old results stay. roomNo has still been overwritten
                    // with the empty text.
                    if (!TextUtils.isEmpty(roomNo)) {
                        startSearchMenber();
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });

        houseManageSearchCloseButton.setOnClickListener(this);
        adapter = new MyAdapter();
        houseManageSearchLv.setAdapter(adapter);
        houseManageSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header added at the end of initView, so list positions run one
                // ahead of list indices. Tapping position 3, for example, opens
                // searchBeanList.get(2).
                if (position > 0) {

                    HouseManageSearchBean houseManageSearchBean = searchBeanList.get(position - 1);
                    if (houseManageSearchBean != null) {
                        Intent intent2 = new Intent(HandChangeSearchActivity.this, HandChangeRoomDetialActivity.class);

                        intent2.putExtra("roomId", houseManageSearchBean.getId());
                        intent2.putExtra("TAG", "TAG");
                        // Request code 1101 is matched in onActivityResult, which acts only on
                        // result code 1102.
                        startActivityForResult(intent2, 1101);
                    }
                }
            }
        });
        // The header reuses the item row layout. Adding it shifts every item's list position by
        // one, which the click listener above accounts for.
        View inflate = LayoutInflater.from(this)
                .inflate(R.layout.house_manage_search_lv_item4, null);
        houseManageSearchLv.addHeaderView(inflate);
    }

    private void startSearchMenber() {
        showProcess();
        String url = Config.GET_HOUSE_MANAGE_MEMBER_BY_ROOM_NUM;
        RequestParams params = HttpTools.getRequestParams();
        // Every value except roomNum comes from shared application state.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("roomNum", roomNo);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String resultStr = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + resultStr);
                    JSONObject object = new JSONObject(resultStr);
                    // Only code 200 is handled. Any other code, or a missing code, leaves the list
                    // and the counter unchanged and shows no message.
                    if (object.has("code")) {
                        if (object.optInt("code") == 200) {
                            if (object.has("body")) {
                                // If body is not a JSON array, this throws JSONException, which
                                // the catch below handles.
                                JSONArray jSONArray = object.getJSONArray("body");
                                List<HouseManageSearchBean> houseManageSearchBeen = JSONBuilder.getBuilder().jsonToObjects(jSONArray.toString(), HouseManageSearchBean.class);
                                // When the conversion yields null, the previous results are kept,
                                // yet the adapter is still notified and the counter is computed
                                // from the old list.
                                if (houseManageSearchBeen != null) {
                                    searchBeanList.clear();
                                    searchBeanList.addAll(houseManageSearchBeen);
                                }
                                adapter.notifyDataSetChanged();
                                // The count is shown in brackets, so 5 results display "(5)". An
                                // empty result hides the counter instead.
                                if (searchBeanList.size() > 0) {
                                    houseManageSearchTitleTxtRight.setVisibility(View.VISIBLE);
                                    houseManageSearchTitleTxtRight.setText("(" + searchBeanList.size() + ")");
                                } else {
                                    houseManageSearchTitleTxtRight.setVisibility(View.GONE);
                                }

                            } else {
                                // A code 200 response without a body keeps the previous results on
                                // screen.
                                showCustomToast("没有更多数据了");
                            }
                        }
                    }

                } catch (JSONException e) {
                    // A malformed response only stops the progress indicator and logs the trace.
                    // The list and counter keep their earlier state, and no message is shown.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure leaves the current results in place and only shows a toast.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The close button ends the screen, and the click is still passed on to NormalActivity's
        // handler afterwards.
        if (v == houseManageSearchCloseButton) {
            finish();
        }
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1101:
                // Only code 1102 with a non-null bed is forwarded. Any other outcome leaves this
                // screen open so that another room can be picked.
                if (resultCode == 1102) { //选取到床位
                    BedList o = (BedList) data.getSerializableExtra("bed");
                    if (o != null) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("bed", o);
                        // The bed goes back under the same extra key and result code, so the
                        // caller receives the same result this screen got.
                        setResult(1102, intent1);
                        finish();
                    }

                }

                break;
        }

    }

    /**
     * Holds no copy of the data; it reads searchBeanList directly, so changes appear only after
     * notifyDataSetChanged. Its positions are list indices, and the ListView itself accounts for
     * the header.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // With an empty list this returns 0, so only the header row is shown.
            if (searchBeanList.size() > 0) {
                return searchBeanList.size();
            }
            return 0;
        }

        @Override
        public HouseManageSearchBean getItem(int position) {
            // Returns null for an empty list; otherwise the position indexes searchBeanList
            // directly.
            if (searchBeanList.size() > 0) {
                return searchBeanList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HouseManageSearchBean item = getItem(position);
            // A new row is inflated against the parent without being attached, and its holder is
            // stored as the tag. A recycled row already carries its holder, so the view lookups
            // happen once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(HandChangeSearchActivity.this)
                        .inflate(R.layout.house_manage_search_lv_item4, parent, false);
                ViewHolder tag = new ViewHolder(convertView);
                convertView.setTag(tag);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (item != null) {
                // Numbering starts at 1, so the item at adapter position 0 shows "1".
                viewHolder.houseManageSearchItemXuhao.setText("" + (position + 1));
                // Each field is set only when it is non-empty. Otherwise the text view is
                // cleared, so a recycled row shows no text from an earlier item.
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    viewHolder.houseManageSearchItemRoomno.setText(item.getRoomNum());
                } else {
                    viewHolder.houseManageSearchItemRoomno.setText("");
                }

                if (!TextUtils.isEmpty(item.getCollegeAreaName())) {
                    viewHolder.houseManageSearchItemArea.setText(item.getCollegeAreaName());
                } else {
                    viewHolder.houseManageSearchItemArea.setText("");
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    viewHolder.houseManageSearchItemPremise.setText(item.getPremisesName());
                } else {
                    viewHolder.houseManageSearchItemPremise.setText("");
                }
            }

            return convertView;
        }

        /**
         * Caches a row's four text views. Its fields are filled by the generated ViewHolder
         * binder.
         */
        class ViewHolder {
            @Bind(R.id.house_manage_search_item_xuhao)
            TextView houseManageSearchItemXuhao;
            @Bind(R.id.house_manage_search_item_area)
            TextView houseManageSearchItemArea;
            @Bind(R.id.house_manage_search_item_premise)
            TextView houseManageSearchItemPremise;
            @Bind(R.id.house_manage_search_item_roomno)
            TextView houseManageSearchItemRoomno;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
