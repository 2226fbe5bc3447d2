/*
 * Shows the premises of one area, given by the "areaId" extra, in a swipe-menu list loaded from
 * the server. getAllTeam() fetches the whole list and replaces the adapter data. It runs on the
 * first resume, on pull-to-refresh, on load-more, and when the add/edit screen returns result code
 * 1102 for request 1101. Tapping a row opens that screen with the Premises, and the title's add
 * button opens it with only the areaId. Swiping a row reveals a delete action, which calls
 * deleteById() and removes the row once the server answers code 200.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.HourseAdapter;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairHourseActivity extends NormalActivity implements
        View.OnClickListener {
    private XSwipeMenuListView listView;
    private ImageButton right_button;
    private HourseAdapter adapter;
    private ArrayList<Premises> data;
    /**
     * Set in onCreate and cleared on the first onResume, so setup and the first load run once, not
     * on every return to the screen.
     */
    private boolean isOnCreate;
    /**
     * Read from the intent on the first resume. getAllTeam() needs it: when it is empty, no
     * request is made.
     */
    private String areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_hourse_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isOnCreate) {
            isOnCreate = false;

            areaId = getIntent().getStringExtra("areaId");

            initTitle();
            initViews();
            getAllTeam();

        }
    }

    private void initTitle(){
        ImageButton left_button = (ImageButton) findViewById(R.id.title_left_image);
        TextView title_left_text = (TextView) findViewById(R.id.titleTxt);
        left_button.setVisibility(View.VISIBLE);
        title_left_text.setVisibility(View.VISIBLE);
        title_left_text.setText("楼宇管理");
        title_left_text.setTextColor(getResources().getColor(R.color.white));
        title_left_text.setTextSize(18);
        left_button.setOnClickListener(this);
        right_button = (ImageButton)findViewById(R.id.right_button);
        right_button.setVisibility(View.VISIBLE);
        right_button.setBackgroundResource(R.drawable.add_friend_button);
        right_button.setOnClickListener(this);
    }

    private void initViews(){
        data = new ArrayList<>();
        listView = (XSwipeMenuListView) findViewById(R.id.list);
        // The adapter callback and the row click both open the edit screen with the tapped
        // Premises under request code 1101, whose result is handled in onActivityResult().
        adapter = new HourseAdapter(this,data,new OnAdapterClickListener() {
            @Override
            public void onClick(Object item, int position, int Flag) {
                Premises premises = (Premises) item;
                startActivityForResult(new Intent(SchoolRepairHourseActivity.this,SchoolRepairHourseAddActivity.class)
                        .putExtra("item",premises),1101);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Premises premises = (Premises) parent.getItemAtPosition(position);
                startActivityForResult(new Intent(SchoolRepairHourseActivity.this,SchoolRepairHourseAddActivity.class)
                        .putExtra("item",premises),1101);
            }
        });
        // Refresh and load-more both call getAllTeam(), which fetches the full list again rather
        // than a next page.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getAllTeam();
            }
            @Override
            public void onLoadMore() {
                getAllTeam();
            }
        });
        // The creator gives every row the same single-item menu, so index 0 in the click listener
        // below is the delete action.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F,0x25)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes the data list behind the adapter. It is passed to deleteById()
                // so the row can be removed once the request succeeds.
                final Premises premises = data.get(position);
                switch (index) {
                    case 0:
                        deleteById(premises.getId(),position);
                        break;
                }
            }
        });

        // tv_reply is hidden, so its click case in onClick() is not reachable from the screen.
        View tv_reply = findViewById(R.id.tv_reply);
        tv_reply.setVisibility(View.GONE);
        tv_reply.setOnClickListener(this);
    }

    private void deleteById(String id,final int position){
        // An empty id stops here with a toast, and no request is sent.
        if(TextUtils.isEmpty(id)||TextUtils.isEmpty(id)){
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.DELETE_HORSER;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // DELETE request carrying the user, token, college and premises id as query parameters.
        // The progress dialog shown above is stopped on every outcome below.
        params.addQueryStringParameter("premisesId", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("dogetMySendNotes**************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // The reply is acted on only when it has a "code" field; without one, nothing
                    // is shown and the list stays unchanged.
                    if (jsonObject.has("code")) {
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            // Removes the row at the position captured when the swipe menu was
                            // used, then refreshes the adapter.
                            data.remove(position);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Any other code is shown together with the server message.
                            showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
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
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both title ids finish the screen.
            case R.id.title_left_text:
            case R.id.title_left_image://返回
                finish();
                break;
            case R.id.right_button:
                // Passing the areaId without an "item" extra opens the add screen for a new entry.
                startActivityForResult(new Intent(this,SchoolRepairHourseAddActivity.class)
                        .putExtra("areaId",areaId),1101);
                break;
            case R.id.tv_reply:{
                Intent intent = new Intent();
                // Passes the current number of loaded premises as "num".
                intent.setClass(this, SchoolRepairAddTeamActivity.class)
                        .putExtra("num",data.size());
                startActivity(intent);
            }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Inside this method the parameter data is the result Intent, which hides the data list
        // field. Only result code 1102 triggers a reload; any other result leaves the list as it
        // is.
        if (requestCode == 1101 && resultCode == 1102) {
            getAllTeam();
        }
    }

    /**
     * Ends both pull indicators, since either a refresh or a load-more may have started the
     * request.
     */
    private void stopListViewLoadMore(){
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    private void getAllTeam(){
        // An empty areaId shows a toast and returns before showProcess(), so no progress dialog is
        // left open.
        if(TextUtils.isEmpty(areaId)){
            showCustomToast("区域id为空");
            return;
        }
        showProcess();
        String url = Config.GET_HORSER;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", areaId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("根据条件获取承修组**************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Success requires code 200; the "body" array is then parsed into Premises
                    // objects.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if(jsonObject.has("body")){
                            JSONArray array = jsonObject.getJSONArray("body");
                            List<Premises> temp = JSONBuilder.getBuilder().jsonToObjects(array.toString(),  Premises.class);
                            if(temp!=null){
                                // An empty array keeps the current list and shows "no more data".
                                // A non-empty one replaces the list entirely: with 3 premises
                                // loaded and 5 returned, the list shows 5 rows. A null parse
                                // result changes nothing and shows no toast.
                                if(temp.size()<=0){
                                    showCustomToast("没有更多数据了");
                                }else {
                                    data.clear();
                                    data.addAll(temp);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code")
                            && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // The progress dialog and both list indicators are stopped on success, on a
                    // JSON parse error and on a network failure alike.
                    stopProcess();
                    stopListViewLoadMore();
                } catch (JSONException e) {
                    stopProcess();
                    stopListViewLoadMore();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure keeps the current list and only reports the error.
                stopProcess();
                stopListViewLoadMore();
                showCustomToast("获取数据失败");
            }
        });
    }

}
