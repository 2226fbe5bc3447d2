/*
 * Shows the rooms matching a search started on the previous screen, as a numbered table of room
 * number, area and premises. onCreate reads the room number and member name extras, writes a
 * condition summary, binds the views, builds the list and sends one GET request. Only the room
 * number goes into that request; the name is only displayed. The response refills searchBeanList,
 * which the inner adapter reads directly, and the row count appears beside the title. Tapping a
 * row opens a detail screen carrying that row's bean, and the close button finishes the activity.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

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

import com.lidroid.xutils.HttpUtils;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomsAuthSearchActivity extends NormalActivity {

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
    /**
     * Shared with MyAdapter, which reads it on every layout pass; it is refilled in place with
     * clear then addAll, so the adapter always sees the same list object.
     */
    private List<HouseManageSearchBean> searchBeanList = new ArrayList<HouseManageSearchBean>();
    private MyAdapter adapter;
    /**
     * Taken from the "number" extra and may be null or empty when the caller left it out.
     */
    private String roomNo;
    private String menberName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_search_layout);
        ButterKnife.bind(this);
        roomNo = getIntent().getStringExtra("number");
        menberName = getIntent().getStringExtra("name");
        // Picks one of three summary forms: room only, room plus person, or person only; when both
        // extras are empty the label keeps whatever the layout gives it.
        if(TextUtils.isEmpty(menberName)){
            if(!TextUtils.isEmpty(roomNo)){
                houseManageSearchShowMsg.setText("条件:"+"房间号"+roomNo);
            }
        }else {
            if(!TextUtils.isEmpty(roomNo)){
                houseManageSearchShowMsg.setText("条件:"+"房间号"+roomNo+"人员"+menberName);
            }else {
                houseManageSearchShowMsg.setText("条件:"+"人员"+menberName);
            }
        }
        // initView has to run before the request, because the success callback calls
        // adapter.notifyDataSetChanged and adapter is only created in initView.
        initView();
        startSearchMenber();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView(){
        // The activity itself is the listener; onClick below recognises this button by identity.
        houseManageSearchCloseButton.setOnClickListener(this);

        adapter = new MyAdapter();
        houseManageSearchLv.setAdapter(adapter);
        // Row taps are handled by the click listener that getView sets on each row view.
        houseManageSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        // The item layout doubles as the column header row
        View view = LayoutInflater.from(RoomsAuthSearchActivity.this).inflate(R.layout.house_manage_search_lv_item4, null);
        // The header takes list position 0, so data rows sit one below their searchBeanList index
        // in the ListView, while MyAdapter.getView still receives 0-based adapter positions.
        houseManageSearchLv.addHeaderView(view);

    }
    private void startSearchMenber(){
        // Each callback path, whether success, parse error or failure, calls stopProcess, so the
        // progress indicator is always dismissed.
        showProcess();
        String url = Config.GET_HOUSE_MANAGE_MEMBER_BY_ROOM_NUM;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("roomNum", roomNo);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET,url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // Only a code of 200 is acted on; any other or missing code leaves the list
                    // and title as they were and shows no message.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if(object.has("body")) {
                            JSONArray array = object.getJSONArray("body");
                            List<HouseManageSearchBean> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), HouseManageSearchBean.class);
                            // A null parse result keeps the earlier entries, but the adapter is
                            // still notified and the count refreshed; for example three beans make
                            // the title suffix read "(3)", and an empty list hides it.
                            if (list != null) {
                                searchBeanList.clear();
                                searchBeanList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                            if (searchBeanList.size() > 0) {
                                houseManageSearchTitleTxtRight.setVisibility(View.VISIBLE);
                                houseManageSearchTitleTxtRight.setText("(" + searchBeanList.size() + ")");
                            } else {
                                houseManageSearchTitleTxtRight.setVisibility(View.GONE);
                            }
                        }else {
                            // Reached when a 200 response carries no body field.
                            showCustomToast("没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged; the list keeps its previous contents.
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==houseManageSearchCloseButton){
            finish();
        }
    }

    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Returns the list size, which is 0 when nothing has loaded yet.
            if (searchBeanList.size() > 0) {
                return searchBeanList.size();
            }
            return 0;
        }

        @Override
        public HouseManageSearchBean getItem(int position) {
            // Returns null on an empty list, and getView then leaves the row unfilled.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
        final HouseManageSearchBean item = getItem(position);
        // Inflates and tags a holder only for a new row; a recycled convertView already carries
        // its holder from an earlier call.
        if (convertView == null) {
            convertView = LayoutInflater.from(RoomsAuthSearchActivity.this).inflate(R.layout.house_manage_search_lv_item4, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
            ViewHolder holder = (ViewHolder) convertView.getTag();
        if (item != null) {
            // Numbering is position + 1, so the first data row, at adapter position 0, shows 1.
            holder.houseManageSearchItemXuhao.setText(""+(position+1));
            // Empty fields are set to "" explicitly so a recycled row never shows text left over
            // from the item it showed before.
            if(!TextUtils.isEmpty(item.getRoomNum())){
                holder.houseManageSearchItemRoomno.setText(item.getRoomNum());
            }else {
                holder.houseManageSearchItemRoomno.setText("");
            }
            if(!TextUtils.isEmpty(item.getCollegeAreaName())){
                holder.houseManageSearchItemArea.setText(item.getCollegeAreaName());
            }else {
                holder.houseManageSearchItemArea.setText("");
            }
            if(!TextUtils.isEmpty(item.getPremisesName())){
                holder.houseManageSearchItemPremise.setText(item.getPremisesName());
            }else {
                holder.houseManageSearchItemPremise.setText("");
            }

            // A new listener is set on every bind, so a recycled row opens the item it currently
            // shows, which the final item captures.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RoomsAuthSearchActivity.this,AuthSearchRoomDetial.class);
                    // Passes the id and the whole bean, so HouseManageSearchBean must be
                    // Serializable or Parcelable for putExtra to accept it.
                    intent.putExtra("roomId",item.getId());
                    intent.putExtra("item",item);
                    intent.putExtra("isSearch",true);
                    startActivity(intent);
                }
            });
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

            /**
             * Fills the four cell fields from the row view through ButterKnife, which uses the row
             * binder above.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
