/*
 * Shows the rooms found by a room-number search in apartment management. onCreate reads the
 * number, name and from extras and writes a condition label. It then wires the list in initView
 * before startSearchMenber sends a GET request. The response fills searchBeanList, which the
 * adapter and the click handler share. Tapping a row opens one of two room detail screens, chosen
 * by the from extra, and passes that row's room id.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageSearchBean;
import com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandNewHouseManageRoomDetialActivity;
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

/**
 * 房间管理-房号人员查询界面
 */
public class HouseManageSearchActivity extends NormalActivity {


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

    private String roomNo;//房间号
    private String menberName;//人员姓名
    private MyAdapter adapter;

    /**
     * Backing data for both MyAdapter and the row click handler. A successful response replaces
     * its contents, so adapter positions and click positions index the same list.
     */
    private List<HouseManageSearchBean> searchBeanList = new ArrayList<>();
    /**
     * Becomes null when the launching intent has no from extra, which is why the click handler
     * tests it with TextUtils.isEmpty before calling equals.
     */
    private String from="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_search_layout);
        ButterKnife.bind(this);
        roomNo = getIntent().getStringExtra("number");
        menberName = getIntent().getStringExtra("name");
        from=getIntent().getStringExtra("from");
        // The label covers three cases: room only, room plus person, or person only. When both
        // extras are empty, the message view keeps the text its layout gives it.
        if (TextUtils.isEmpty(menberName)) {
            if (!TextUtils.isEmpty(roomNo)) {
                houseManageSearchShowMsg.setText("条件:房间号"+roomNo);
            }
        }else{
            if (!TextUtils.isEmpty(roomNo)) {
                houseManageSearchShowMsg.setText("条件:房间号"+roomNo+"人员"+menberName);
            }else{
                houseManageSearchShowMsg.setText("条件:人员"+menberName);
            }
        }
        // initView must run first, so the adapter exists before the request callback calls
        // notifyDataSetChanged on it.
        initView();
        startSearchMenber();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        houseManageSearchCloseButton.setOnClickListener(this);
        adapter = new MyAdapter();
        houseManageSearchLv.setAdapter(adapter);
        // The header shifts positions by one: the ListView reports it at position 0, so entry i of
        // searchBeanList appears at position i + 1.
        View view = LayoutInflater.from(this).inflate(R.layout.house_manage_search_lv_item4, null);
        houseManageSearchLv.addHeaderView(view);
        houseManageSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header row
                if(position>0){
                    // Example: tapping the third result arrives as position 3 and reads
                    // searchBeanList.get(2).
                    HouseManageSearchBean bean=searchBeanList.get(position-1);
                    if(bean!=null){
                        // Only a from value of hand opens the hand-distribution detail screen,
                        // with roomId alone. Any other value, including a missing extra, opens
                        // HouseManageRoomDetialActivity with roomId plus a TAG extra.
                        if(!TextUtils.isEmpty(from)&&from.equals("hand")){
                            Intent intent=new Intent(HouseManageSearchActivity.this, HandNewHouseManageRoomDetialActivity.class);
                            intent.putExtra("roomId",bean.getId());
                            startActivity(intent);
                        }else{
                            Intent intent=new Intent(HouseManageSearchActivity.this, HouseManageRoomDetialActivity.class);
                            intent.putExtra("roomId",bean.getId());
                            intent.putExtra("TAG","TAG");
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据房间号查询
     */
    private void startSearchMenber() {
        // The progress indicator started here is stopped at the top of both onSuccess and
        // onFailure, so every finished request dismisses it.
        showProcess();
        String mapi = Config.GET_HOUSE_MANAGE_MEMBER_BY_ROOM_NUM;
        RequestParams params = HttpTools.getRequestParams();
        // userId, tokenId and collegeId come from shared login state in AppConstants. roomNum is
        // the number extra, passed as received.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("roomNum", roomNo);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);//校区ID
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, mapi,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();

                        try {
                            String jstr = responseInfo.result.toString();
                            Logs.log("获取工作安排回复列表all**************************" + jstr);
                            JSONObject jsonObject = new JSONObject(jstr);
                            // Only a body whose code is 200 is used. Any other code, or a missing
                            // one, leaves the list and the count label untouched and shows no
                            // message.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    JSONArray jArray = jsonObject.getJSONArray("body");
                                    List<HouseManageSearchBean> beans = JSONBuilder.getBuilder().jsonToObjects(jArray.toString(), HouseManageSearchBean.class);
                                    // A null parse result keeps the previous entries, yet the
                                    // adapter is still notified and the count is recomputed from
                                    // whatever the list holds.
                                    if (beans != null ) {
                                        searchBeanList.clear();
                                        searchBeanList.addAll(beans);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // The title badge shows the result count, so five entries
                                    // display (5). An empty result hides the badge.
                                    if(searchBeanList.size()>0){
                                        houseManageSearchTitleTxtRight.setVisibility(View.VISIBLE);
                                        houseManageSearchTitleTxtRight.setText("("+searchBeanList.size()+")");
                                    }else{
                                        houseManageSearchTitleTxtRight.setVisibility(View.GONE);
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            }

                        } catch (JSONException e1) {
                            // A malformed response body ends up here. The indicator is stopped
                            // again and the list stays unchanged.
                            stopProcess();
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The close button finishes the screen, but the click is still forwarded to
        // NormalActivity.onClick afterwards, so any shared handling there also runs.
        if (v == houseManageSearchCloseButton) {
            finish();
        }

        super.onClick(v);
    }


    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns the list size, which is zero until a response arrives. Positions here
            // exclude the header, which the ListView adds itself.
            if (searchBeanList.size() > 0) {
                return searchBeanList.size();
            } else {
                return 0;
            }
        }

        @Override
        public HouseManageSearchBean getItem(int position) {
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
            HouseManageSearchBean bean = getItem(position);
            // Rows are recycled. A view is inflated and given a ViewHolder only when convertView
            // is null, and the tag is read back in both cases.
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseManageSearchActivity.this)
                        .inflate(R.layout.house_manage_search_lv_item4, parent, false);
                ViewHolder viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (bean != null) {
                // The serial number is one-based: position + 1 is added as integers before the
                // concatenation, so position 4 shows 5.
                viewHolder.houseManageSearchItemXuhao.setText(position+1+"");

                // Each cell is set explicitly, or blanked when the value is missing, so a recycled
                // row never keeps text from the bean it showed before.
                if(!TextUtils.isEmpty(bean.getRoomNum())){
                    viewHolder.houseManageSearchItemRoomno.setText(bean.getRoomNum());
                }else{
                    viewHolder.houseManageSearchItemRoomno.setText("");
                }
                if(!TextUtils.isEmpty(bean.getCollegeAreaName())){
                    viewHolder.houseManageSearchItemArea.setText(bean.getCollegeAreaName());
                }else{
                    viewHolder.houseManageSearchItemArea.setText("");
                }
                if(!TextUtils.isEmpty(bean.getPremisesName())){
                    viewHolder.houseManageSearchItemPremise.setText(bean.getPremisesName());
                }else{
                    viewHolder.houseManageSearchItemPremise.setText("");
                }
            }


            return convertView;
        }

        /**
         * Holds one row's four text cells, so each inflated view is looked up once rather than on
         * every getView call.
         */
        class ViewHolder {
            @Bind(R.id.house_manage_search_item_xuhao)
            TextView houseManageSearchItemXuhao;
            @Bind(R.id.house_manage_search_item_roomno)
            TextView houseManageSearchItemRoomno;
            @Bind(R.id.house_manage_search_item_premise)
            TextView houseManageSearchItemPremise;
            @Bind(R.id.house_manage_search_item_area)
            TextView houseManageSearchItemArea;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
