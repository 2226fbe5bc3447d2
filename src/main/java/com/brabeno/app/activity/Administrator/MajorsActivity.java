/*
 * Shows the majors of one college department in a pull-to-refresh swipe list and lets an
 * administrator delete a row, open a row for editing, append majors picked on another screen, and
 * save the whole list in one batch. A GET request fills majorlist, and MajorAdapter renders that
 * list. Deletes go out as DELETE requests and batch saves as POST requests; when either succeeds,
 * the activity broadcasts UPDATE_MAJOR_LIST_ACTION. The activity's own receiver, registered at
 * resume, answers that broadcast with onRefresh. onRefresh sets isRefresh so that the next
 * successful load replaces the list instead of appending to it.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeFaculty;
import com.brabeno.app.model.CollegeFacultyListVo;
import com.brabeno.app.model.DepartmentFacultyVo;
import com.brabeno.app.model.Major;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MajorsActivity extends NormalActivity implements
        View.OnClickListener, XSwipeMenuListView.IXListViewListener {
    /**
     * Broadcast action shared by every screen that must reload majors. It is sent after a
     * successful delete or batch save, and this activity's receiver listens for it.
     */
    public static String UPDATE_MAJOR_LIST_ACTION = "com.ydt.app.update.major.list.action";

    private String collegeId;
    private XSwipeMenuListView listView;
    /**
     * Single source of rows for the adapter, the delete menu, the edit click and the batch save.
     * Loads append to it, and only a refresh clears it first.
     */
    private List<CollegeFaculty> majorlist = new ArrayList<CollegeFaculty>();
    private MajorAdapter adapter;
    /**
     * Set by onRefresh and cleared inside a successful load, right after that load empties
     * majorlist. A failed request leaves it true, so the next successful load still replaces the
     * list.
     */
    private boolean isRefresh = false;
    private Context mContext;
    private TextView addText;
    /**
     * Minus one means no filter: getData then omits the specialtyType query parameter.
     */
    private int specialtyType = -1;

    /**
     * Must arrive non-null in the "faculty" extra, because onCreate reads its department name and
     * getData reads its department id.
     */
    private DepartmentFacultyVo facultyVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_major_layout);
        mContext = this;
        collegeId = getIntent().getStringExtra("collegeId");
        // The caller supplies the "collegeId" and "faculty" extras; "specialtyType" is optional
        // and defaults to the -1 sentinel.
        facultyVo = (DepartmentFacultyVo) getIntent().
                getSerializableExtra("faculty");
        specialtyType = getIntent().getIntExtra("specialtyType", -1);
        ((TextView) findViewById(R.id.tv_title)).setText(facultyVo.getDepartmentName());
        // This button submits the batch save. onActivityResult shows it once new majors have been
        // added locally.
        addText = (TextView) findViewById(R.id.btn_multiple_modify);

        listView = (XSwipeMenuListView) findViewById(R.id.org_listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new MajorAdapter();
        listView.setAdapter(adapter);
        listView.setMenuCreator(creator);
        // The swipe menu position is used directly as an index into majorlist. The delete runs
        // only from the dialog button labelled 删除, which here is the negative button.
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.
                OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                AlertDialog dialog = new AlertDialog.Builder(MajorsActivity.this).setTitle("确认删除").
                        setMessage("确定要删除该数据吗？").setIcon(R.drawable.ic_launcher).setNegativeButton("删除",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reads the row when the button is pressed, not when the dialog
                                // opens, so it picks whatever item is at that index at that
                                // moment.
                                CollegeFaculty faculty = majorlist.get(position);
                                deleteMajor(faculty.getId());
                            }
                        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                dialog.show();
            }
        });
        // Opens the edit screen with the selected CollegeFaculty. This handler indexes majorlist
        // with the list position minus one, so the first row (position 1) maps to
        // majorlist.get(0).
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent modidyIntent = new Intent(MajorsActivity.this,
                        EditMajorActivity.class);
                modidyIntent.putExtra("major", (Serializable) majorlist.get(position - 1));
                startActivity(modidyIntent);
            }
        });

        // Starts the first load. isRefresh is still false and majorlist is empty, so the result is
        // simply appended.
        getData();
    }


    void back() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_org:// 新增
                // Request code 1009 must match the check in onActivityResult, which turns the
                // returned Major list into new rows.
                Intent intent = new Intent(this, SelectMajorsActivity.class);
                startActivityForResult(intent, 1009);
                break;
            case R.id.btn_multiple_modify:
                // Sends every row in majorlist, both rows loaded from the server and rows added
                // locally, in a single POST.
                CollegeFacultyListVo vo = new CollegeFacultyListVo();
                vo.setList(majorlist);
                insertOrUpdateMajors(vo);
                break;
            default:

                break;
        }
    }

    /**
     * Registers once, at the first resume, and the receiver is unregistered only in onDestroy.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new UpdateCategoryBroadcast();
            IntentFilter filter = new IntentFilter();
            filter.addAction(UPDATE_MAJOR_LIST_ACTION);
            mContext.registerReceiver(receiver, filter);
        }
    }

    private void unRegisterReceiver() {
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume; the null check inside keeps later resumes from registering a
        // second receiver.
        registerReceiver();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        unRegisterReceiver();
        super.onDestroy();
    }

    /**
     * Called by the pull gesture, by the broadcast receiver, and directly after a delete or save
     * when no receiver exists.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        getData();
    }

    /**
     * No paging exists: a pull-up ends immediately with a "no data" toast and makes no request.
     */
    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
        showCustomToast("没有数据了");
    }

    /**
     * Loads every major of the department in one GET request. Without network it only shows a
     * toast and leaves the list untouched.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("departmentId", facultyVo.getDepartmentId());
            // Passes the filter only when a real type came in the intent; the -1 sentinel sends
            // nothing.
            if(specialtyType!=-1)
                params.addQueryStringParameter("specialtyType", "" + specialtyType);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_MAJOR_BY_FACULTLY_ID, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    stopProcess();
                    // Both pull indicators are stopped on success and on failure, so the list
                    // never stays stuck in a loading state.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    if (isRefresh) {
                        majorlist.clear();
                        isRefresh = false;
                    }
                    String json = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(json);
                        // The body is parsed only when the JSON code is 200. Any other code is
                        // shown to the user as the code plus its message, and the list stays as it
                        // was, or stays empty if a refresh already cleared it.
                        if (object.optInt("code") == 200) {
                            JSONArray array = object.getJSONArray("body");
                            Log.i("info", "list->" + array.toString());
                            List<CollegeFaculty> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CollegeFaculty.class);
                            // An empty or null body adds nothing. After a refresh has cleared
                            // majorlist, the adapter is not notified in this branch.
                            if (list == null || list.size() == 0) {
                                showCustomToast("没有更多数据了");
                            } else {
                                majorlist.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged, so the spinner and pull indicators,
                        // already stopped above, are the only visible change.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Gives every row one swipe action: a red delete item 90 dp wide. Its click is handled by the
     * menu listener set in onCreate.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(context);
            deleteItem.setBackground(new
                    ColorDrawable(Color.parseColor("#f84f46")));
            deleteItem.setWidth(dp2px(90));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(14);
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(deleteItem);
        }
    };

    /**
     * Deletes one major by server id. On a 200 code it broadcasts the update action, so this
     * screen and any other listeners reload.
     */
    private void deleteMajor(String id) {
        if (NetworkState.hasInternet(this)) {
            HttpUtils utils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("id", id);
            showProcess();
            utils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_MAJOR_BY_ID, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    try {
                        JSONObject object = new JSONObject(result);
                        // getInt throws when "code" is missing. The catch below turns that, and
                        // any JSON parse error, into a failure toast.
                        if (object.getInt("code") == 200) {
                            showCustomToast("删除分类成功");
                            // Broadcasts the action so registered receivers reload their lists.
                            // This activity's own receiver reloads this list, so it reloads here
                            // directly only when no receiver exists.
                            if (receiver == null) {
                                onRefresh();
                            }
                            Intent intent = new Intent();
                            intent.setAction(UPDATE_MAJOR_LIST_ACTION);
                            sendBroadcast(intent);
                        } else {
                            showCustomToast("删除分类失败：" + object.getInt("code") + "=====" + object.getString("message"));
                        }
                    } catch (Exception e) {
                        showCustomToast("删除分类失败：" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("删除分类失败：" + s);
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Stays null until the first onResume. The delete and save callbacks check it to decide
     * whether to refresh directly.
     */
    UpdateCategoryBroadcast receiver;

    class UpdateCategoryBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action, so the check matches every delivery; each
            // match triggers a full reload that replaces the list.
            if (intent.getAction().equals(
                    UPDATE_MAJOR_LIST_ACTION)) {
                onRefresh();
            }

        }

    }

    /**
     * Renders majorlist directly, so any change to the list needs notifyDataSetChanged before the
     * view reflects it.
     */
    class MajorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return majorlist.size();
        }

        @Override
        public Object getItem(int position) {
            return majorlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an id stays with a row only until the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles rows: a new view is inflated only when the list has none to reuse, and all
            // three fields are rewritten every time.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.major_item_layout, null);
            }
            TextView series_name_text = (TextView) convertView
                    .findViewById(R.id.major_no_text);
            TextView major_name_text = (TextView) convertView
                    .findViewById(R.id.major_name_text);
            TextView faculty_name_text = (TextView) convertView
                    .findViewById(R.id.faculty_name_text);
            faculty_name_text.setTag(position);
            CollegeFaculty major = majorlist.get(position);
            // The empty-string prefix turns the sort number, and any non-string value, into text
            // for setText.
            series_name_text.setText("" + major.getSortNo());
            major_name_text.setText("" + major.getFaculty());
            faculty_name_text.setText("" + major.getFacultyName());
            return convertView;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for the add flow started with request code 1009 and only when the picker
        // returned RESULT_OK. The selected majors arrive as a serializable list under "majors".
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK) {
            List<Major> majors = (List<Major>) data.getSerializableExtra("majors");
            // number the new entries consecutively after the existing ones
            int startSize = majorlist.size();
            for (int i = 0; i < majors.size(); i++) {
                Major major = majors.get(i);
                // New rows carry only sort number, code, name and college id, with no server id.
                // They exist only locally until the batch save sends them.
                CollegeFaculty collegeFaculty = new CollegeFaculty();
                collegeFaculty.setSortNo(startSize + i);
                collegeFaculty.setFaculty(major.getCode());
                collegeFaculty.setFacultyName(major.getName());
                collegeFaculty.setCollegeId(collegeId);
                majorlist.add(collegeFaculty);
            }
            adapter.notifyDataSetChanged();
            // Reveals the batch-save button so the locally added rows can be submitted.
            addText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 批量插入或更新专业
     */
    private void insertOrUpdateMajors(CollegeFacultyListVo faculties) {
        if (NetworkState.hasInternet(this)) {
            HttpUtils utils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            try {
                // The body is the JSON of the wrapper object holding the whole list, sent as UTF-8
                // with a JSON content type.
                String str = JSONBuilder.getBuilder().toJson(faculties);
                StringEntity entity = new StringEntity(str, "utf-8");
                params.setHeader("Content-Type", "application/json");
                params.setBodyEntity(entity);
            } catch (UnsupportedEncodingException e1) {
                // On an encoding failure the stack trace is printed and the request is still sent,
                // without this body.
                e1.printStackTrace();
            }
            showProcess();
            utils.send(HttpRequest.HttpMethod.POST, Config.INSERT_OR_UPDATE_COLLEGE_MAJORS, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    try {
                        JSONObject object = new JSONObject(result);
                        // A 200 code produces the same follow-up as a delete: the list refreshes
                        // directly only when no receiver is registered.
                        if (object.getInt("code") == 200) {
                            showCustomToast("新增或编辑成功");
                            // Same follow-up as after a delete: the broadcast reloads this list
                            // through its own receiver and notifies the other listeners.
                            if (receiver == null) {
                                onRefresh();
                            }
                            Intent intent = new Intent();
                            intent.setAction(UPDATE_MAJOR_LIST_ACTION);
                            sendBroadcast(intent);
                        } else {
                            showCustomToast("新增或编辑失败：" + object.getInt("code") + "=====" + object.getString("message"));
                        }
                    } catch (Exception e) {
                        showCustomToast("新增或编辑失败：" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("新增或编辑失败：" + s);
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

}
