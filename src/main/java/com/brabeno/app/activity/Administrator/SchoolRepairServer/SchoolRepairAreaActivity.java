/*
 * Shows the repair areas of the currently selected college as a swipeable list, loaded from the
 * server, and lets the user open, add, edit or delete them. onCreate only sets the layout and
 * raises isOnCreate, so the first onResume builds the title and list and runs the first load, and
 * later resumes do neither. getAllTeam refills the data list that the adapter renders, and
 * deleteById removes one entry from that same list once the server accepts the delete. Adding and
 * editing both go through SchoolRepairAreaAddActivity with request code 1101; when it returns
 * result 1102, onActivityResult calls getAllTeam again.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.AreaAdapter;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.model.Area;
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

/**
 * 地区信息界面，查看地区
 */
public class SchoolRepairAreaActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Raised in onCreate and cleared on the first onResume, so views are built and the first load
     * runs once per activity instance, not on every return to the screen.
     */
    private boolean isOnCreate;
    /**
     * The adapter holds this same list. It is changed in place (cleared and refilled, or one entry
     * removed) and then notifyDataSetChanged is called, so the adapter's reference stays valid.
     */
    private ArrayList<Area> data;
    private XSwipeMenuListView listView;
    private ImageButton right_button;
    private AreaAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_area_detail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            initTitle();
            initViews();
            getAllTeam();
        }
    }

    private void initTitle() {
        ImageButton btnLeft = (ImageButton) findViewById(R.id.title_left_button);
        TextView tvTitle = (TextView) findViewById(R.id.titleTxt);
        btnLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("维修区域");
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setTextSize(16);
        btnLeft.setOnClickListener(this);

        right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.VISIBLE);
        right_button.setBackgroundResource(R.drawable.add_friend_button);
        right_button.setOnClickListener(this);
        // Looks up the name for AppConstants.indexCollegeId, the same college id sent with every
        // request on this screen, and shows it next to the add button.
        String collegeNameById = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
        TextView tvCollege = (TextView) findViewById(R.id.right_button_text);
        tvCollege.setTextSize(8);
        tvCollege.setTextColor(Color.WHITE);
        tvCollege.setVisibility(View.VISIBLE);
        tvCollege.setText(collegeNameById);

    }

    private void initViews() {
        data = new ArrayList<>();

        listView = (XSwipeMenuListView) findViewById(R.id.listview);
        // The adapter reports clicks on parts of a row. Only view id 3 is handled: it opens the
        // house list for that area and passes the area id as "areaId". Any other view id is
        // ignored.
        adapter = new AreaAdapter(this, data, new OnAdapterClickListener() {
            @Override
            public void onClick(Object obj, int index, int viewId) {
                if (viewId == 3) {
                    startActivity(new Intent(SchoolRepairAreaActivity.this, SchoolRepairHourseActivity.class)
                            .putExtra("areaId", ((Area) obj).getId()));
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Area item = (Area) parent.getItemAtPosition(position);
                // The editor treats a non-null "item" extra as edit mode. Request code 1101 is the
                // one onActivityResult checks before it reloads.
                startActivityForResult(new Intent(SchoolRepairAreaActivity.this, SchoolRepairAreaAddActivity.class).putExtra("item", item), 1101);
            }
        });
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // Pull-to-refresh and load-more both run the same full fetch. No paging parameter is sent,
        // so load-more replaces the list and does not append to it.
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
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Each row gets exactly one swipe item, so index 0 in the menu click listener
                // below always means this delete action. Its width is 90 dp converted to pixels.
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                openItem.setWidth(dp2px(90));
                openItem.setTitle("删除");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Opens a confirmation first; no request is sent until the user presses OK in the
                // dialog.
                if (index == 0) {
                    Area item = data.get(position);
                    showManagerDialog(item, position);
                }
            }
        });
        // The next-step view is hidden here, although onClick still handles it by passing the
        // current list size as "num".
        View tv_reply = findViewById(R.id.tv_reply);
        tv_reply.setVisibility(View.GONE);
        tv_reply.setOnClickListener(this);
    }

    /* 提示dialog */
    private void showManagerDialog(final Area item, final int position) {
        LayoutInflater inflater = LayoutInflater.from(SchoolRepairAreaActivity.this);
        View mLinearLayout = inflater.inflate(R.layout.sign_dialog, null);
        // The dialog reuses a shared layout whose text input is hidden below, so only the title,
        // the warning text and the two buttons show.
        final Dialog dialog = new Dialog(SchoolRepairAreaActivity.this, R.style.dialog);
        dialog.setContentView(mLinearLayout);
        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Sets the dialog to 60% of the display width; for example, on a 1080-pixel-wide display
        // the result is 648.
        lp.width = (int) (display.getWidth() * 0.6);
        dialogWindow.setAttributes(lp);
        dialog.show();
        TextView textView1 = (TextView) mLinearLayout.findViewById(R.id.request_title);
        EditText textView2 = (EditText) mLinearLayout.findViewById(R.id.request_content);
        Button canel = (Button) mLinearLayout.findViewById(R.id.cancel_bt);
        Button ok = (Button) mLinearLayout.findViewById(R.id.ok_bt);
        TextView request_title2 = (TextView) mLinearLayout.findViewById(R.id.request_title2);
        request_title2.setText("删除操作将会删除当前选项以及相关配置文件,请谨慎删除,确认删除吗?");
        request_title2.setPadding(10, 2, 10, 2);
        textView1.setText("删除提醒");
        textView2.setHint("");
        textView2.setVisibility(View.GONE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The position goes along with the id, so that on success the matching row can be
                // removed locally without a reload.
                deleteById(item.getId(), position);
            }
        });
        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void deleteById(String id, final int position) {
        // A null or empty id stops here with a toast, before any request is sent.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.DELETE_AREA;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", id);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // The request is a DELETE that carries the user, token, college and area ids as query
        // parameters; it has no body.
        httpUtils.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String str = responseInfo.result.toString();
                    Logs.log("doget"+"MySendNotes**************************" + str);
                    JSONObject jsonObject = new JSONObject(str);
                    // The row is removed only on code 200. Because the list is not fetched again,
                    // position must still point to the same entry it had when the swipe menu
                    // opened. Another code shows the code and message. A response with no "code"
                    // key shows nothing.
                    if (jsonObject.has("code")) {
                        if (jsonObject.optInt("code") == 200) {
                            data.remove(position);
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    }
                    // The progress indicator is stopped on every path: success, JSON parse error
                    // and onFailure.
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
            case R.id.title_left_button:
            case R.id.title_left_text:
                finish();
                break;
            case R.id.right_button:
                startActivityForResult(new Intent(this, SchoolRepairAreaAddActivity.class), 1101);
                break;
            case R.id.tv_reply:/*下一步*/
                Intent intent = new Intent();
                intent.setClass(SchoolRepairAreaActivity.this, SchoolRepairAddTeamActivity.class)
                        .putExtra("num", data.size());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the editor set 1102, which SchoolRepairAreaAddActivity does after a
        // successful create or update. Leaving the editor with the back button gives a different
        // result code, so nothing reloads.
        if (requestCode == 1101 && resultCode == 1102) {
            getAllTeam();
        }
    }

    /**
     * Ends both the pull-to-refresh and the load-more states. Every completion path of getAllTeam
     * calls it, so the list indicators do not stay spinning.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    private void getAllTeam() {
        showProcess();
        String url = Config.GET_AREA;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String str = responseInfo.result.toString();
                    Logs.log("根据条件获取承修组**************************" + str);
                    JSONObject jsonObject = new JSONObject(str);
                    // On code 200, the "body" array is turned back into a string and mapped to
                    // Area objects by JSONBuilder.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONArray jArray = jsonObject.getJSONArray("body");
                            String jsonStr = jArray.toString();
                            List<Area> areaList = JSONBuilder.getBuilder().jsonToObjects(jsonStr, Area.class);
                            if (areaList != null) {
                                // An empty array only shows a toast and leaves the current list as
                                // it is. The list is replaced only when at least one area comes
                                // back.
                                if (areaList.size() <= 0) {
                                    showCustomToast("没有更多数据了");
                                } else {
                                    // Clears and refills the list object the adapter already
                                    // holds, instead of creating a new list.
                                    data.clear();
                                    data.addAll(areaList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }

                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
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
                stopProcess();
                stopListViewLoadMore();
                showCustomToast("获取数据失败");
            }
        });
    }
}
