/*
 * Lets an administrator keep a college's grades and classes in two swipe-menu lists that are
 * filled from the server. Each row's swipe menu offers edit and delete, and each list has an add
 * button that opens the same edit dialog in add mode. The dialog rejects an empty name or number
 * and a name already used in that list. It then sends the item as JSON, by POST when it has no id
 * and by PUT when it has one. Deletes send a DELETE with the id only. After any reply with code
 * 200, getGradeData or getClassData clears and refills gradelist or classlist, the same list
 * objects the adapters display.
 */
package com.brabeno.app.activity.Administrator.gradeClass;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeClass;
import com.brabeno.app.model.CollegeGrade;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The grade code path and the class code path mirror each other step for step (fetch, adapter,
 * dialog, save, delete). A change to validation, request handling or the swipe menu in one usually
 * needs the same change in the other.
 */
public class GradeClassConfigActivity extends NormalActivity {

    @Bind(R.id.grade_listView)
    XSwipeMenuListView gradeListView;
    @Bind(R.id.btn_add_grade)
    TextView btnAddGrade;
    @Bind(R.id.class_listView)
    XSwipeMenuListView classListView;
    @Bind(R.id.btn_add_class)
    TextView btnAddClass;

    /**
     * Both adapters are created in initViews and hold gradelist and classlist by reference. The
     * fetch callbacks update the screen by mutating those lists and then calling
     * notifyDataSetChanged.
     */
    private GradeAdapter gradeAdapter;
    private ClassAdapter classAdapter;

    /**
     * Initialised at declaration and never reassigned. The fetch callbacks clear and refill them
     * in place, so the adapters' references stay valid for the life of the activity.
     */
    private List<CollegeGrade> gradelist = new ArrayList();
    private List<CollegeClass> classlist = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_config);
        // initViews must run before either fetch, because the fetch callbacks call
        // notifyDataSetChanged on adapters that initViews creates. The progress indicator is shown
        // only when online, while both requests are outstanding. Each reply path (success, error
        // code, JSON failure, HTTP failure) calls stopProcess.
        initViews();
        getGradeData();
        if (NetworkState.hasInternet(this)) {
            showProcess();
        }
        getClassData();
    }

    private void initViews() {
        // Binding must come first, because every step below uses the view fields it fills.
        ButterKnife.bind(this);
        //年级
        gradeListView.setPullRefreshEnable(false);
        // Pull-to-refresh and load-more are switched off for both lists. The listener below still
        // defines what a refresh or load-more does if the list calls it.
        gradeListView.setPullLoadEnable(false);
        gradeListView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (NetworkState.hasInternet(GradeClassConfigActivity.this)) {
                    // Stamps the list header with the current time in month-day hour:minute:second
                    // form before the reload starts.
                    gradeListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                    showProcess();
                    getGradeData();
                } else {
                    showCustomToast("当前无可用网络");
                }
                // Called in both branches, right after the request is sent rather than when it
                // completes. The header is reset even offline, and the progress indicator is what
                // shows that the reload is still pending.
                gradeListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // These lists have no paging, so load-more only shows a no-more-data toast and
                // resets the footer.
                showCustomToast("没有更多数据了");
                gradeListView.stopLoadMore();
            }
        });
        // The adapter receives gradelist itself, not a copy, which is what lets getGradeData
        // refresh the rows by editing that list.
        gradeAdapter = new GradeAdapter(context, gradelist);
        gradeListView.setAdapter(gradeAdapter);
        // The order in which items are added fixes their index in onMenuItemClick. The first item
        // added (edit) is index 0 and the second (delete) is index 1, so reordering the items here
        // swaps what the two buttons do. The same rule holds for the class menu below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(context);
                openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                openItem.setWidth(dp2px(40));
                openItem.setTitle("编辑");
                openItem.setTitleSize(14);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                deleteItem.setWidth(dp2px(40));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        gradeListView.setMenuCreator(creator);
        gradeListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes the adapter's list, which is gradelist. That same list is
                // passed to the edit dialog so the new name can be checked against every other
                // grade.
                List<CollegeGrade> list = gradeAdapter.getList();
                final CollegeGrade selectedGrade = list.get(position);
                switch (index) {
                    case 0:
                        showConfigGradeItemDialog(selectedGrade, list);
                        break;
                    case 1:
                        // CustomDialog is inherited, and the listeners below are attached to
                        // whatever it leaves in okButton and cancelButton, so it is called first.
                        // selectedGrade is final so the OK listener deletes the row that was
                        // swiped, even if the list changes meanwhile.
                        CustomDialog(context, "提示", "是否删除该项？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirmation closes at once; doDeleteGrade reports the
                                // result later as a toast from its own callbacks.
                                doDeleteGrade(selectedGrade);
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }

            }
        });
        //班级
        classListView.setPullRefreshEnable(false);
        classListView.setPullLoadEnable(false);
        classListView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (NetworkState.hasInternet(GradeClassConfigActivity.this)) {
                    classListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                    showProcess();
                    getClassData();
                } else {
                    showCustomToast("当前无可用网络");
                }
                classListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                showCustomToast("没有更多数据了");
                classListView.stopLoadMore();
            }
        });
        classAdapter = new ClassAdapter(context, classlist);
        classListView.setAdapter(classAdapter);
        SwipeMenuCreator classCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(context);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                // set item width
                openItem.setWidth(dp2px(40));
                // set item title
                openItem.setTitle("编辑");
                // set item title fontsize
                openItem.setTitleSize(14);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(40));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        classListView.setMenuCreator(classCreator);
        // listen for menu item click events
        classListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // As with grades, position indexes classlist through the adapter, and index 0
                // edits while index 1 asks for confirmation and deletes.
                List<CollegeClass> list = classAdapter.getList();
                final CollegeClass selectedClass = list.get(position);
                switch (index) {
                    case 0:
                        // edit
                        showConfigClassItemDialog(selectedClass, list);
                        break;
                    case 1:
                        // Same confirmation flow as for grades: the listeners are set on the
                        // inherited buttons after CustomDialog, and selectedClass is captured as
                        // final.
                        CustomDialog(context, "提示", "是否删除该项？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doDeleteClass(selectedClass);
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }

            }
        });
    }

    /**
     * 获取年级列表
     */
    private void getGradeData() {
        // Offline, only a toast is shown, no request is sent, and stopProcess is not called from
        // here.
        if (NetworkState.hasInternet(this)) {
            HttpUtils http = HttpTools.getHttpUtils();
            // xUtils caches GET responses. This sets the expiry for this request to 500 ms, so a
            // reload issued after an add, edit or delete is not answered from an older cached
            // copy.
            http.configCurrentHttpCacheExpiry(500);
            RequestParams params = HttpTools.getRequestParams();
            String httpUrl = Config.GET_GRADE_BY_CID;
            // All three query values are read from AppConstants when the request is built. The
            // grade list returned is scoped to the logged-in user's collegeId.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            http.send(HttpMethod.GET, httpUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String response = responseInfo.result.toString();
                    try {
                        JSONObject json = new JSONObject(response);
                        // optInt yields 0 when code is missing or not a number, so such a reply
                        // takes the else branch. For example, a reply of code 401 with message x
                        // shows the toast "401 x", and a reply without a message shows "401 " with
                        // an empty tail.
                        if (json.optInt("code") == 200) {
                            // getJSONArray throws when body is missing or not an array. The catch
                            // below then stops the progress indicator and leaves the displayed
                            // list unchanged.
                            JSONArray array = json.getJSONArray("body");
                            JSONBuilder jb = JSONBuilder.getBuilder();
                            List<CollegeGrade> list = jb.jsonToObjects(array.toString(), CollegeGrade.class);
                            stopProcess();
                            // The list is cleared before the null and empty check, so a reply
                            // whose body array is empty leaves the list empty on screen instead of
                            // keeping the old rows.
                            gradelist.clear();
                            if(list != null && list.size() > 0){
                                gradelist.addAll(list);
                            }
                            // The adapter holds this same list object, so notifying it is enough
                            // to redraw the rows.
                            gradeAdapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(json.optInt("code")+" "+json.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged; the user sees the progress indicator
                        // disappear and no toast.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Network or HTTP errors leave the current list as it is and show a generic
                    // failure toast.
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }
    /**
     * 获取班级列表
     */
    private void getClassData() {
        // Same flow as getGradeData against the class endpoint: same credentials and collegeId,
        // same 500 ms cache expiry. It fills classlist, which classAdapter displays.
        if (NetworkState.hasInternet(this)) {
            HttpUtils http = HttpTools.getHttpUtils();
            http.configCurrentHttpCacheExpiry(500);
            RequestParams params = HttpTools.getRequestParams();
            String httpUrl = Config.GET_CLASS_BY_CID;
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            http.send(HttpMethod.GET, httpUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String response = responseInfo.result.toString();
                    try {
                        JSONObject json = new JSONObject(response);
                        // A code other than 200 shows code and message as a toast and leaves
                        // classlist untouched.
                        if (json.optInt("code") == 200) {
                            JSONArray array = json.getJSONArray("body");
                            JSONBuilder jb = JSONBuilder.getBuilder();
                            List<CollegeClass> list = jb.jsonToObjects(array.toString(), CollegeClass.class);
                            stopProcess();
                            // As for grades, the list is cleared first, so an empty body array
                            // empties the class list on screen.
                            classlist.clear();
                            if(list != null && list.size() > 0){
                                classlist.addAll(list);
                            }
                            classAdapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(json.optInt("code")+" "+json.optString("message"));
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
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 年级顺序设置
     */
    class GradeAdapter extends BaseAdapter {
        /**
         * The object passed to the constructor, which is gradelist in this activity. getList
         * returns that same object, so the menu handlers and dialogs work on gradelist itself.
         */
        private List<CollegeGrade> list;
        private LayoutInflater inflater = null;

        public GradeAdapter(Context context, List<CollegeGrade> list) {
            inflater = LayoutInflater.from(context);
            this.list = list;
        }

        public List<CollegeGrade> getList() {
            return list;
        }

        /**
         * Swaps the held reference and redraws. Nothing in this class calls it; after a swap,
         * later changes made to gradelist would no longer show in this adapter.
         */
        public void setList(List<CollegeGrade> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the list view shows no rows instead of failing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, so an id names a different grade after a reload that
            // changes the order.
            return list == null ? 0 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // Only a freshly inflated row has its two TextViews looked up. A recycled row brings
            // its holder back through the view tag set here.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.memorabilia_config_list_item, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.item_text);
                holder.order = (TextView) convertView.findViewById(R.id.item_code);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CollegeGrade info = list.get(position);
            // Each row shows the grade's name in item_text and its num value, the order number
            // entered in the dialog, in item_code.
            holder.text.setText(info.getName());
            holder.order.setText(info.getNum());
            return convertView;
        }

        class ViewHolder {
            public TextView text;
            public TextView order;
        }
    }
    /**
     * 班级顺序设置
     */
    class ClassAdapter extends BaseAdapter {
        /**
         * Same structure and row layout as GradeAdapter, over CollegeClass items. It holds
         * classlist by reference.
         */
        private List<CollegeClass> list;
        private LayoutInflater inflater = null;

        public ClassAdapter(Context context, List<CollegeClass> list) {
            inflater = LayoutInflater.from(context);
            this.list = list;
        }

        public List<CollegeClass> getList() {
            return list;
        }

        public void setList(List<CollegeClass> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // As for grades, the row id is the position and is not stable across reloads.
            return list == null ? 0 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.memorabilia_config_list_item, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.item_text);
                holder.order = (TextView) convertView.findViewById(R.id.item_code);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The row shows the class name and its num order value, using the same two views as
            // the grade rows.
            CollegeClass info = list.get(position);
            holder.text.setText(info.getName());
            holder.order.setText(info.getNum());
            return convertView;
        }

        class ViewHolder {
            public TextView text;
            public TextView order;
        }
    }

    /**
     * Serves both adding and editing: a null item means add. list is the displayed grade list and
     * supplies the default number and the duplicate-name check.
     */
    private void showConfigGradeItemDialog(final CollegeGrade item, final List<CollegeGrade> list) {
        View view = LayoutInflater.from(context).inflate(R.layout.gradeclass_config_detail_layout, null);
        TextView header = (TextView) view.findViewById(R.id.edit_title_text);
        final EditText value = (EditText) view.findViewById(R.id.item_name);
        final EditText key = (EditText) view.findViewById(R.id.item_key);
        if (item == null) {
            header.setText("新增选项");
            // For a new grade, the number field is prefilled with the list size plus one. For
            // example, three grades give "4", which the user may change.
            key.setText("" + (list.size() + 1));
        } else {
            header.setText("修改选项");
            value.setText(item.getName());
            key.setText(item.getNum());
        }
        TextView cancelTV = (TextView) view.findViewById(R.id.cancel_button);
        TextView okTV = (TextView) view.findViewById(R.id.ok_button);
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // Only the two buttons are wired to close the dialog; touching outside it does not close
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields are trimmed before checking, so input made only of spaces counts as
                // empty. The name is checked before the number, so only one toast appears per
                // press.
                String order = key.getText().toString().trim();
                String text = value.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showCustomToast("名称不能为空");
                } else if (TextUtils.isEmpty(order)) {
                    showCustomToast("序号不能为空");
                } else {
                    if (item == null) {
                        // New names are compared exactly and case-sensitively with every existing
                        // grade name. A match returns before dismiss, so the dialog stays open for
                        // correction.
                        for (CollegeGrade grade : list) {
                            if (grade.getName().equals(text)) {
                                showCustomToast("名称【" + text + "】已存在");
                                return;
                            }
                        }
                        // The new grade gets the user's collegeId and no id, so
                        // insertOrUpdateGradeConfig sends it by POST to the save endpoint.
                        CollegeGrade grade = new CollegeGrade();
                        grade.setCollegeId(AppConstants.USERINFO.getCollegeId());
                        grade.setNum(order);
                        grade.setName(text);
                        insertOrUpdateGradeConfig(grade);
                    } else {
                        // When editing, the entry equal to item is skipped. Keeping a grade's own
                        // name is accepted, while taking another grade's name is refused.
                        for (CollegeGrade g : list) {
                            if (g.equals(item)) {
                                continue;
                            }
                            if (g.getName().equals(text)) {
                                showCustomToast("名称【" + text + "】已存在");
                                return;
                            }
                        }
                        // item is the object held in gradelist, so its name and number change in
                        // memory before the request is sent. A successful reply then reloads the
                        // list from the server.
                        item.setNum(order);
                        item.setName(text);
                        insertOrUpdateGradeConfig(item);
                    }
                    // Reached only after validation passes. The dialog closes as soon as the
                    // request is sent, before its result is known.
                    dialog.dismiss();
                }
            }
        });
    }

    private void insertOrUpdateGradeConfig(final CollegeGrade item) {
        showProcess();
        String url = Config.EDIT_GRADE_BY_CID;
        HttpMethod method = HttpMethod.PUT;
        // TextUtils.isEmpty is true for null or an empty string, so any grade without an id is
        // created by POST to the save endpoint. A grade with an id is updated by PUT to the edit
        // endpoint.
        if (TextUtils.isEmpty(item.getId())) {
            url = Config.SAVE_GRADE_BY_CID;
            method = HttpMethod.POST;
        }
        RequestParams params = HttpTools.getRequestParams();
        // Credentials travel in the query string, while the grade itself travels as a JSON body
        // encoded as UTF-8.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        try {
            JSONBuilder jb = JSONBuilder.getBuilder();
            String json = jb.toJson(item);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(method, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Log.i("info", "年级配置成功：" + info.result);
                // The indicator is stopped before parsing and shown again only for the reload,
                // whose callbacks stop it. getInt throws when code or message is missing; that
                // error, like any parse error, is only logged, so no toast appears.
                stopProcess();
                try {
                    JSONObject object = new JSONObject(info.result);
                    if (object.getInt("code") == 200) {
                        showCustomToast("操作成功");
                        showProcess();
                        getGradeData();
                    } else {
                        showCustomToast("操作失败：" + object.getInt("code") + " " + object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a transport failure the list is not reloaded. An edited item keeps its new
                // values in memory until the next successful fetch.
                stopProcess();
                showCustomToast("操作失败，稍后请重试");
            }
        });
    }

    /**
     * Sends only the grade's id as a query parameter with DELETE, with no body. The row disappears
     * only after the reload triggered by a code 200 reply returns.
     */
    private void doDeleteGrade(CollegeGrade item) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", item.getId());
        HttpMethod delete = HttpMethod.DELETE;
        http.send(delete, Config.DELETE_GRADE_BY_CID, params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                stopProcess();
                Log.d("Info", "configitem do delete***" + info.result);
                JSONObject object = null;
                try {
                    object = new JSONObject(info.result);
                    Log.d("Info", "code" + String.valueOf(object.optInt("code")));
                    // optInt gives 0 for a missing code, so such a reply falls to the toast branch
                    // rather than throwing.
                    if (object.optInt("code") == 200) {
                        showCustomToast("已删除");
                        showProcess();
                        getGradeData();
                    } else {
                        showCustomToast(object.optInt("code")+" "+object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }

        });
    }

    private void showConfigClassItemDialog(final CollegeClass item, final List<CollegeClass> list) {
        // Mirror of showConfigGradeItemDialog for classes: same layout, same prefilled number rule
        // of list size plus one, and the same validation order and duplicate-name rule.
        View view = LayoutInflater.from(context).inflate(R.layout.gradeclass_config_detail_layout, null);
        TextView header = (TextView) view.findViewById(R.id.edit_title_text);
        final EditText value = (EditText) view.findViewById(R.id.item_name);
        final EditText key = (EditText) view.findViewById(R.id.item_key);
        if (item == null) {
            header.setText("新增选项");
            key.setText("" + (list.size() + 1));
        } else {
            header.setText("修改选项");
            value.setText(item.getName());
            key.setText(item.getNum());
        }
        TextView cancelTV = (TextView) view.findViewById(R.id.cancel_button);
        TextView okTV = (TextView) view.findViewById(R.id.ok_button);
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String order = key.getText().toString().trim();
                String text = value.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showCustomToast("名称不能为空");
                } else if (TextUtils.isEmpty(order)) {
                    showCustomToast("序号不能为空");
                } else {
                    if (item == null) {
                        // As for grades, an exact name match with any existing class keeps the
                        // dialog open and sends nothing.
                        for (CollegeClass cc : list) {
                            if (cc.getName().equals(text)) {
                                showCustomToast("名称【" + text + "】已存在");
                                return;
                            }
                        }
                        CollegeClass cc = new CollegeClass();
                        cc.setCollegeId(AppConstants.USERINFO.getCollegeId());
                        cc.setNum(order);
                        cc.setName(text);
                        insertOrUpdateClassConfig(cc);
                    } else {
                        // The class being edited is skipped, so only a clash with another class's
                        // name is refused.
                        for (CollegeClass cc : list) {
                            if (cc.equals(item)) {
                                continue;
                            }
                            if (cc.getName().equals(text)) {
                                showCustomToast("名称【" + text + "】已存在");
                                return;
                            }
                        }
                        // The edited class is changed in place in classlist before the PUT is
                        // sent.
                        item.setNum(order);
                        item.setName(text);
                        insertOrUpdateClassConfig(item);
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    private void insertOrUpdateClassConfig(final CollegeClass item) {
        showProcess();
        String url = Config.EDIT_CLASS_BY_CID;
        HttpMethod method = HttpMethod.PUT;
        // Same choice as for grades: a class with no id is created by POST, and one with an id is
        // updated by PUT.
        if (TextUtils.isEmpty(item.getId())) {
            url = Config.SAVE_CLASS_BY_CID;
            method = HttpMethod.POST;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        try {
            JSONBuilder jb = JSONBuilder.getBuilder();
            String json = jb.toJson(item);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(method, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Log.i("info", "班级配置成功：" + info.result);
                stopProcess();
                try {
                    JSONObject object = new JSONObject(info.result);
                    // On code 200 the class list is reloaded with a fresh progress indicator. Any
                    // other code shows code and message, and a parse error is only logged.
                    if (object.getInt("code") == 200) {
                        showCustomToast("操作成功");
                        showProcess();
                        getClassData();
                    } else {
                        showCustomToast("操作失败：" + object.getInt("code") + " " + object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，稍后请重试");
            }
        });
    }

    private void doDeleteClass(CollegeClass item) {
        // Same DELETE-by-id flow as doDeleteGrade, against the class endpoint, ending in a reload
        // of the class list.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", item.getId());
        HttpMethod delete = HttpMethod.DELETE;
        http.send(delete, Config.DELETE_CLASS_BY_CID, params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                stopProcess();
                Log.d("Info", "configitem do delete***" + info.result);
                JSONObject object = null;
                try {
                    object = new JSONObject(info.result);
                    Log.d("Info", "code" + String.valueOf(object.optInt("code")));
                    if (object.optInt("code") == 200) {
                        showCustomToast("已删除");
                        showProcess();
                        getClassData();
                    } else {
                        showCustomToast(object.optInt("code")+" "+object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }

        });
    }

    @OnClick({R.id.btn_add_grade, R.id.btn_add_class})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_grade:
                showConfigGradeItemDialog(null, gradelist);
                break;
            case R.id.btn_add_class:
                showConfigClassItemDialog(null, classlist);
                break;
        }
    }
}
