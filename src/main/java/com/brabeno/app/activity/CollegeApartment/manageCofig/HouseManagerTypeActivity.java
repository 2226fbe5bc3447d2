/*
 * Manages the list of manager types for the current college. On creation it fetches the types with
 * a GET request and shows them in a swipe-menu list through an anonymous BaseAdapter. All edits go
 * into premiseTypeBeanList, the one list shared by the adapter, the delete menu and the save
 * request. Adding and editing happen in ManagePremiseTypeAddActivity, whose results come back
 * through onActivityResult and change only the local list. Swipe delete asks the server for
 * entries that have an id. The right text button posts the whole list and closes the screen on
 * success.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.ManagePremiseTypeAddActivity;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理员类型
 */
public class HouseManagerTypeActivity extends NormalActivity{
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.listView)
    XSwipeMenuListView_WrapScrollView listView;
    @Bind(R.id.premise_add)
    TextView premiseAdd;

    /**
     * The adapter, swipe delete, add and edit results and the save request all read or change this
     * single instance. It is never replaced, only cleared, refilled, appended to, set or shrunk.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_premise_type_layout);
        ButterKnife.bind(this);

        // bind must run before initTitle and initViews touch the fields. The fetch comes last; its
        // asynchronous reply calls notifyDataSetChanged on the adapter that initViews has by then
        // attached.
        initTitle();
        initViews();
        getHouseManagerType();
    }

    private void initTitle() {
        titleTxt.setText("管理员类型");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The clicked view is compared by reference with the bound fields, after super.onClick has
     * run. premiseAdd opens the add screen with type 1002 under request code 1101.
     * onActivityResult appends whatever that screen returns.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == leftButton){
            finish();
        }else if(v == rightText){
            savePremiseList();
        }else if(v == premiseAdd){
            startActivityForResult(new Intent(this, ManagePremiseTypeAddActivity.class)
                    .putExtra("type", 1002),1101);
        }
    }

    private void initViews() {
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        premiseAdd.setOnClickListener(this);
        // adapter is a field initialised when the activity is constructed, so it already exists
        // here.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The bean is read from the list view's own adapter at the raw click position, so
                // it is the bean of the clicked row.
                PremiseTypeBean bean = (PremiseTypeBean) adapterView.getAdapter().getItem(position);
                // Entries whose key is 1 count as system data. A toast names the entry and no
                // editor opens.
                if(bean.getKey() == 1){
                    showCustomToast(bean.getValue()+" 数据为系统数据，不可编辑");
                    return;
                }

                Intent intent = new Intent(HouseManagerTypeActivity.this, ManagePremiseTypeAddActivity.class);
                intent.putExtra("item", bean);
                intent.putExtra("name", "管理员类型");
                // The editor gets position-1. onActivityResult later reads a "position" extra back
                // and uses it directly as an index into premiseTypeBeanList, so this offset must
                // stay in step with how the list view counts rows.
                intent.putExtra("position", position-1);
                startActivityForResult(intent, 1103);
            }
        });
        // Pull to refresh and load more are both off, so the list is loaded only once, from
        // onCreate.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                openItem
                        .setBackground(new ColorDrawable(Color
                                .parseColor("#f84f46")));
                openItem.setWidth(dp2px(90));
                openItem.setTitle("删除");
                openItem.setTitleSize(18);
                openItem.setTitleColor(-1);
                menu.addMenuItem(openItem);
            }
        };
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Here position is used as the list index as it stands, with no offset.
                PremiseTypeBean premiseTypeBean = premiseTypeBeanList.get(position);
                switch (index) {
                    case 0:
                        deleteById(premiseTypeBean.getId(), position);
                        break;

                }
            }
        });
    }
    /**
     * Sends a GET with the user, college and token ids. Only a reply with code 200 and a body
     * array changes the list. For example, {"code":200,"body":[a,b]} clears the list, refills it
     * with the two parsed beans and refreshes the adapter. An empty array or missing body only
     * toasts "no more data" and keeps the current rows. Other codes toast "code : message" when
     * both fields exist, otherwise a generic failure.
     */
    private void getHouseManagerType() {
        showProcess();
        String url = Config.GET_MANAGER_TYPE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                url,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        String result;
                        try {
                            result = objectResponseInfo.result.toString();
                            Logs.log("根据获取楼宇类型**************************" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if(jsonObject.has("code") && jsonObject.optInt("code") == 200){
                                if(jsonObject.has("body")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                                    List<PremiseTypeBean> premiseTypeBeans = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), PremiseTypeBean.class);
                                    // If jsonToObjects returns null, nothing is shown and the list
                                    // stays as it was.
                                    if (premiseTypeBeans != null) {
                                        if (premiseTypeBeans.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            // clear then addAll keeps the same list instance that
                                            // the adapter and the menu listener read.
                                            premiseTypeBeanList.clear();
                                            premiseTypeBeanList.addAll(premiseTypeBeans);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }else{
                                    showCustomToast("没有更多数据了");
                                }
                            }else{
                                if(jsonObject.has("code") && jsonObject.has("message"))
                                    showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
                                else
                                    showCustomToast("发送失败，稍后请重试");
                            }
                            // stopProcess runs on both the parsed path and the JSONException path,
                            // so the progress indicator is taken down either way.
                            stopProcess();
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
                }
        );
    }

    /**
     * Reads straight from premiseTypeBeanList, so each change to that list must be followed by
     * notifyDataSetChanged, as the callers in this class do. getItemId returns the position
     * itself.
     */
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return premiseTypeBeanList.size();
        }

        @Override
        public PremiseTypeBean getItem(int position) {
            return premiseTypeBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PremiseTypeBean bean = getItem(position);
            // Rows are inflated only when no recycled view is offered; the holder travels with the
            // view as its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseManagerTypeActivity.this).inflate(R.layout.premise_type_item_layout, parent, false);
                convertView.setTag(new PremiseHolder(convertView));
            }
            PremiseHolder holder = (PremiseHolder) convertView.getTag();
            // The first column is a 1-based row number, not a bean field. For example, position 0
            // shows "1".
            holder.type_item_id.setText((position+1)+"");
            if(bean != null){
                if(!TextUtils.isEmpty(bean.getValue()))
                    holder.type_item_name.setText(bean.getValue());
                holder.type_item_sort.setText(bean.getSort()+"");
            }
            return convertView;
        }
    };

    /**
     * With an empty or null id, the entry is removed from the list at once and no request is sent.
     * Otherwise a DELETE carrying the id goes out, and the entry is removed only after a code 200
     * reply. position is final so the callback can remove that index.
     */
    private void deleteById(String id, final int position) {
        if(TextUtils.isEmpty(id)){
            premiseTypeBeanList.remove(position);
            adapter.notifyDataSetChanged();
            return;
        }
        showProcess();
        String url = Config.DELETE_MANAGER_TYPE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("id", id);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,
                url,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        String result;
                        try {
                            result = objectResponseInfo.result.toString();
                            Logs.log("dogetMySendNotes**************************" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // A reply without a code leaves the list unchanged and shows nothing.
                            // A non-200 code toasts only the server message.
                            if (jsonObject.has("code")) {
                                if (jsonObject.optInt("code") == 200) {
                                    premiseTypeBeanList.remove(position);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showCustomToast(jsonObject.optString("message"));
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("数据异常，请稍后重试.");
                        stopProcess();
                    }
                }
        );
    }

    /**
     * 保存管理员类型列表
     */
    private void savePremiseList(){
        // Sends the entire current list, with its local additions, edits and removals, in one POST
        // body of the form {"apartmentManageTypeList": [...]}. The array comes from
        // JSONBuilder.toJson. Only a code 200 reply toasts success and finishes the activity;
        // otherwise the screen stays open with the list unchanged.
        showProcess();
        String url = Config.CREATE_MANAGER_TYPE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        // The JSON content type matches the raw string body set next.
        params.setHeader("Content-Type", "application/json");
        try {
            // The body is hand-wrapped around the serialized array. UTF-8 is a charset every Java
            // platform must support, so the catch is not expected to run.
            params.setBodyEntity(new StringEntity("{\"apartmentManageTypeList\": "+JSONBuilder.getBuilder().toJson(premiseTypeBeanList)+"} ", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        String result;
                        try {
                            result = objectResponseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(result);
                            // finish is called before stopProcess, so the indicator is still
                            // dismissed on the success path.
                            if(jsonObject.has("code") && jsonObject.optInt("code") == 200){
                                showCustomToast("提交成功");
                                finish();
                            }else{
                                if(jsonObject.has("code") && jsonObject.has("message"))
                                    showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
                                else
                                    showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("发送失败，稍后请重试");
                    }
                }
        );
    }

    /**
     * Both request codes accept only result code 1102 and read a serialized premiseTypeBean extra.
     * Request 1101 appends the bean. Request 1103 replaces the entry at the returned position and
     * is skipped when the extra is absent and defaults to -1. For example, a click at position 3
     * sends 2, and if 2 comes back, set(2, bean) replaces the third entry. Changes stay local
     * until saved.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1101 && resultCode==1102){
            PremiseTypeBean premiseTypeBean = (PremiseTypeBean) data.getSerializableExtra("premiseTypeBean");
            if(premiseTypeBean != null){
                premiseTypeBeanList.add(premiseTypeBean);
                adapter.notifyDataSetChanged();
            }
        }else if(requestCode == 1103 && resultCode == 1102){
            PremiseTypeBean premiseTypeBean = (PremiseTypeBean) data.getSerializableExtra("premiseTypeBean");
            int position = data.getIntExtra("position", -1);
            if(premiseTypeBean != null && position >=0){
                premiseTypeBeanList.set(position, premiseTypeBean);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds a row's three text views so getView looks them up once per inflated row rather than on
     * every bind.
     */
    class PremiseHolder{
        public TextView type_item_id;
        public TextView type_item_name;
        public TextView type_item_sort;

        public PremiseHolder(View itemView) {
            type_item_id = (TextView) itemView.findViewById(R.id.type_item_id);
            type_item_name = (TextView) itemView.findViewById(R.id.type_item_name);
            type_item_sort = (TextView) itemView.findViewById(R.id.type_item_sort);
        }
    }
}
