/*
 * Lists the organizations that belong to a task and a parent organization, fetched by HTTP GET and
 * shown in a ListView. Each row shows a name, a child-organization count and a member count.
 * Tapping the child count opens a fresh copy of this screen for that organization, passing taskId
 * and type on, so the user can walk down the tree level by level. Tapping the member count opens
 * AuthStudentSelectRoomApplyListActivity. The request callback and the adapter share
 * organizationBeanList, so the adapter must exist before the request is sent.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthStudentSelectRoomNextActivity extends NormalActivity {


    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.list_view)
    ListView listView;
    private MyAdapter adapter;
    private String taskId;
    private String organizationId;
    /**
     * This is the adapter's backing list. It is refilled in place with clear and addAll, so the
     * adapter keeps the same list reference.
     */
    private List<Organization> organizationBeanList = new ArrayList<>();
    /**
     * Stays 0 when the intent has no "type" extra. The title then keeps its layout text, and "0"
     * is sent to the server.
     */
    private int type = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_student_list_layout);
        // Binding must follow setContentView, because the views are looked up in the content view.
        ButterKnife.bind(this);
        taskId = getIntent().getStringExtra("taskId");
        organizationId = getIntent().getStringExtra("organizationId");
        type = getIntent().getIntExtra("type",0); // 1 代表已选房的人  2代表待选房的人

        // initViews runs first so the adapter exists when the response callback calls
        // notifyDataSetChanged.
        initViews();
        // If either id is missing, no request is sent and the list stays empty.
        if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(organizationId)){
            getOrgData();
        }
    }

    private void initViews(){
        // Any type other than 1 or 2 leaves the title as the layout set it.
        if (type == 1){
            titleTxt.setText("已选房");
        }else if (type == 2){
            titleTxt.setText("待选房");
        }
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }


    @OnClick({R.id.left_button, R.id.right_text})
    @Override
    public void onClick(View v) {
        // right_text is also routed here but has no branch, so tapping it does nothing.
        if (v.getId() == R.id.left_button) {
            finish();
        }

    }

    /**
     * 获取组织数据
     */
    private void getOrgData(){
        // Every callback path below ends with stopProcess, which closes this progress indicator.
        showProcess();
        String url = Config.GET_NEXT_ALREADY_AND_WAIT_AUTH_STUDENT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("taskId",taskId);
        params.addQueryStringParameter("organizationId",organizationId);
        // The int is sent as its decimal string, so type 2 becomes "2".
        params.addQueryStringParameter("type",type+"");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    JSONObject object = new JSONObject(json);
                    // The list is replaced only when code is 200 and body holds a non-empty array.
                    // Any other code, or a missing code, just stops the progress with no message
                    // and keeps the current rows.
                    if (object.has("code")){
                        int code = object.optInt("code");
                        if (code == 200){
                            if (object.has("body")){
                                JSONArray array = object.getJSONArray("body");
                                List<Organization> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(),Organization.class);
                                // An empty or unparsed result shows a toast and leaves any earlier
                                // rows in place.
                                if (list != null && list.size() > 0){
                                    organizationBeanList.clear();
                                    organizationBeanList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }else {
                                    showCustomToast("没有更多数据了");
                                }
                            }else {
                                showCustomToast("没有更多数据了");
                            }
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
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






    /**
     * Reads the outer activity's organizationBeanList directly, so its count and items always
     * follow the latest successful response.
     */
    class MyAdapter extends BaseAdapter{
        class ViewHolder{
            @Bind(R.id.item_main_name)
            TextView itemMainName;
            @Bind(R.id.item_child_count)
            TextView itemChildCount;
            @Bind(R.id.item_person_count)
            TextView itemPersonCount;
            ViewHolder(View v){
                ButterKnife.bind(this,v);
            }
        }
        @Override
        public int getCount() {
            return organizationBeanList.size();
        }

        @Override
        public Organization getItem(int position) {
            return organizationBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its ViewHolder as a tag. Only a newly inflated row
            // gets one, and later passes fetch it with getTag.
            if (convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.auth_student_list_item,parent,false);
                convertView.setTag(new ViewHolder(convertView));
            }

            final Organization item = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // A null item leaves a recycled row showing the text and listeners from its previous
            // use.
            if(item != null){
                if ( !TextUtils.isEmpty(item.getName())){
                    holder.itemMainName.setText(item.getName());
                }else {
                    // The text is cleared explicitly because a recycled row would otherwise keep
                    // the previous organization's name.
                    holder.itemMainName.setText("");
                }

                if (!TextUtils.isEmpty(item.getChildOrgCount())){
                    holder.itemChildCount.setText(item.getChildOrgCount());
                }else {
                    holder.itemChildCount.setText("");
                }
                // The listener is set again on every getView, replacing the recycled row's
                // listener, and the final item captures this row's organization.
                holder.itemChildCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The child count arrives as a string. For example, "3" opens the next
                        // level with organizationId set to this item's id, while "0" or an empty
                        // value shows a toast.
                        if (!TextUtils.isEmpty(item.getChildOrgCount()) && Integer.valueOf(item.getChildOrgCount()) > 0){
                            startActivity(new Intent(AuthStudentSelectRoomNextActivity.this, AuthStudentSelectRoomNextActivity.class)
                                    .putExtra("taskId",taskId)
                                    .putExtra("organizationId",item.getId())
                                    .putExtra("type",type));
                        }else {
                            showCustomToast("子机构数为0");
                        }
                    }
                });
                // The member count is numeric; appending "" turns 5 into "5".
                holder.itemPersonCount.setText(item.getMemberCount() + "");
                holder.itemPersonCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getMemberCount() > 0){
                            // The apply list receives this organization's id under the key
                            // "orgId", not "organizationId".
                            startActivity(new Intent(AuthStudentSelectRoomNextActivity.this, AuthStudentSelectRoomApplyListActivity.class)
                                    .putExtra("taskId",taskId)
                                    .putExtra("orgId",item.getId())
                                    .putExtra("type",type));
                        }else {
                            showCustomToast("授权人数为0");
                        }
                    }
                });
            }

            return convertView;
        }
    }
}
