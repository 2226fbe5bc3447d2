/*
 * Lets the user search for rooms by room number and returns the tapped room to the caller as an
 * activity result. onCreate inflates the layout, then initViews binds the fields, shows the
 * college name and attaches MyAdapter. The search button validates the input, and getData sends a
 * GET request whose JSON body replaces the contents of searchBeanList before the adapter redraws.
 * MyAdapter reads searchBeanList directly, so the same list object must stay in place and only its
 * contents change. Tapping a row puts that HouseManageSearchBean under the "selected" extra with
 * RESULT_OK and finishes.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageSearchBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyBorrowRoomSearchActivity extends NormalActivity {
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.btn_start_search)
    TextView btnStartSearch;
    @Bind(R.id.search_input_lay)
    LinearLayout searchInputLay;
    @Bind(R.id.search_lv)
    ListView searchListView;
    /**
     * Shared by getData, which writes it, and MyAdapter, which reads it. The list is cleared and
     * refilled in place and never reassigned, so the adapter keeps seeing the current results.
     */
    private List<HouseManageSearchBean> searchBeanList = new ArrayList<>();
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_borrow_room_search);
        // initViews must follow setContentView because ButterKnife.bind looks up the views in the
        // layout just inflated.
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Each link in the chain is checked, so a missing user, a missing college or an empty name
        // leaves the subtitle at its layout default instead of throwing.
        if (AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {
            String collegeName = AppConstants.USERINFO.getCollege().getXxmc();
            titleTxtBottom.setText(collegeName);
        }
        adapter = new MyAdapter();
        searchListView.setAdapter(adapter);
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // getItemAtPosition goes through MyAdapter.getItem, so the bean is the one shown
                // at pos. Passing it through putExtra requires the bean type to be Serializable or
                // Parcelable.
                HouseManageSearchBean clickBean = (HouseManageSearchBean) adapterView.getItemAtPosition(pos);
                Intent intent = new Intent();
                intent.putExtra("selected",clickBean);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @OnClick({R.id.close_button, R.id.btn_start_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.btn_start_search:
                // isFastDoubleClick returns early on a quick repeat tap, so it does not start a
                // second request.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                // The check trims the input, so text of only spaces counts as empty: no request is
                // sent and a toast asks for a room number.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    showCustomToast("房间号不能为空,请输入");
                } else {
                    getData();
                }
                break;
        }

    }

    private void getData() {
        showProcess();
        String url = Config.GET_HOUSE_MANAGE_MEMBER_BY_ROOM_NUM;
        RequestParams requestParams = HttpTools.getRequestParams();
        // The query needs the user id, the token and indexCollegeId; USERINFO and TOKENINFO are
        // dereferenced without null checks, so this screen expects a logged-in session.
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("roomNum", etSearch.getText().toString());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                // The progress indicator is closed first, so it closes even if the parsing below
                // throws.
                stopProcess();
                try {
                    String result = objectResponseInfo.result.toString();
                    Logs.log("search room **************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 updates the list; any other code leaves the current results in
                    // place and shows no message.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            String lisStr = jsonArray.toString();
                            JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
                            // A non-null result replaces the whole list; a null result keeps the
                            // previous rows.
                            List<HouseManageSearchBean> objectList = jsonBuilder.jsonToObjects(lisStr, HouseManageSearchBean.class);
                            if (objectList != null) {
                                searchBeanList.clear();
                                searchBeanList.addAll(objectList);
                            }
                            // This runs whenever body is present, so the ListView re-reads
                            // getCount and getView.
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Adapter over searchBeanList; getCount returns its size, so an empty list shows no rows, and
     * getItem returns null only in that case.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (searchBeanList.size() > 0) {
                return searchBeanList.size();
            }
            return 0;
        }

        @Override
        public HouseManageSearchBean getItem(int i) {
            if (searchBeanList.size() > 0) {
                return searchBeanList.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            // Position serves as the item id, so ids are not stable across searches.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HouseManageSearchBean bean = getItem(position);
            ViewHolder viewHolder;
            // A recycled convertView already holds its ViewHolder in its tag, so inflation and
            // view lookups happen only for newly created rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.key_borrow_search_room_lv_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (bean != null) {
                // Serial numbers are one-based: position 0 shows "1" and position 4 shows "5".
                viewHolder.houseManageSearchItemXuhao.setText(position + 1 + "");
                if (!TextUtils.isEmpty(bean.getRoomNum())) {
                    viewHolder.houseManageSearchItemRoomno.setText(bean.getRoomNum() + "");
                } else {
                    // Every field is set even when its value is empty, because a recycled row
                    // would otherwise keep the previous bean's text.
                    viewHolder.houseManageSearchItemRoomno.setText("");
                }
                if (!TextUtils.isEmpty(bean.getCollegeAreaName())) {
                    viewHolder.houseManageSearchItemArea.setText(bean.getCollegeAreaName() + "");
                } else {
                    viewHolder.houseManageSearchItemArea.setText("");
                }
                if (!TextUtils.isEmpty(bean.getPremisesName())) {
                    viewHolder.houseManageSearchItemPremise.setText(bean.getPremisesName() + "");
                } else {
                    viewHolder.houseManageSearchItemPremise.setText("");
                }

            }
            return convertView;
        }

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
                // Fills this holder's four TextViews from the row view through the nested class's
                // view binder.
                ButterKnife.bind(this, view);
            }
        }
    }
}
