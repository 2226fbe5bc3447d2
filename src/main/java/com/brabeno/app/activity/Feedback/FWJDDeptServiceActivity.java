/*
 * Lets the user browse a department tree fetched from the server and pick one department to return
 * to the calling screen. getData loads one level into fdsList and resets the selection: the top
 * level by college, deeper levels by department id, optionally filtered by the search text.
 * Tapping a department that has sub-departments appends its id to pathStr and loads its children.
 * The back button and back key call turnback, which trims pathStr and reloads the parent level, or
 * closes the screen at the top. The adapter keeps single-choice check state in sparseBooleanArray
 * by row position and writes the chosen id and name into selectedId and selectedName, which the
 * confirm button returns as an Organization.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FeedbackDeptService;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FWJDDeptServiceActivity extends NormalActivity{
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.btn_sure)
    Button btnSure;
    private DataListAdapter adapter;
    /**
     * The adapter holds this same list object, so getData clears and refills it in place and the
     * rows change after notifyDataSetChanged.
     */
    private List<FeedbackDeptService> fdsList = new ArrayList<>();
    /**
     * Example: entering department 12 and then its child 34 gives "/0/12/34".
     */
    private String pathStr = "/0";//用于保存层级关系，使用点击时，每点击下一个数据，就拼接上，当调用到父级以及前面的数据时，去除这部分数据，进而达到在保持层级结构的同时，返回上一层级。
    private String currentDepId = "";//当前点进去的部门id，用于重新加载数据
    private String selectedId = "",selectedName = "";//用于保存选中项
    private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();//CheckBox选中状态管理器
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and the adapter must exist before the first load, which passes an empty id to
        // fetch the top level for the user's college.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fwjddept_service);
        initViews();
        getData("");
    }

    private void initViews(){
        ButterKnife.bind(this);
        adapter = new DataListAdapter(context, fdsList);
        listView.setAdapter(adapter);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action reloads the level being viewed, using the field currentDepId,
                // so a search stays inside that department; an empty value searches the top level.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘并按当前部门搜索
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    getData(currentDepId);
                    return true;
                }
                return false;
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are set only by a checkbox click and are reset on every reload, so a
                // selection made on another level is never returned.
                if (!TextUtils.isEmpty(selectedId) && !TextUtils.isEmpty(selectedName)) {
                    Intent intent = new Intent();
                    Organization organization = new Organization();
                    organization.setId(selectedId);
                    organization.setName(selectedName);
                    intent.putExtra("item", organization);
                    // The choice goes back in the Intent extra "item" with result code 1102.
                    setResult(1102, intent);
                    finish();
                } else {
                    showCustomToast("您还未选择");
                }
            }
        });
    }

    /**
     * The parameter shadows the currentDepId field, so callers update the field themselves before
     * calling. Without a network connection no request is sent and only a toast is shown.
     */
    private void getData(String currentDepId){
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // The cache expiry of the shared HttpUtils is set to zero before every request.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String httpUrl = Config.GET_FWJD_GET_DEPT_SERVICE;
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            // Example: getData("") sends collegeId, while getData("12") sends deptId=12; tokenId
            // and userId are sent in both cases.
            if (currentDepId == null || "".equals(currentDepId)) {//当dept为空时，传递学校id，然后获取该学校下的部门列表
            	params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            }else{
            	params.addQueryStringParameter("deptId", currentDepId);
            }
            // The search text is trimmed, and a blank search adds no parameter.
            if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
				params.addQueryStringParameter("search", etSearch.getText().toString().trim());
			}

            httpUtils.send(HttpRequest.HttpMethod.GET, httpUrl, params,new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject json = new JSONObject(result);
                        // optInt yields 0 when "code" is missing, so such a reply takes the error
                        // branch and shows "0 " followed by the message.
                        if (json.optInt("code") == 200) {
                            // getJSONArray throws when "body" is missing or not an array, and the
                            // catch below only stops the progress display and prints the trace.
                            JSONArray array = json.getJSONArray("body");
                            Log.i("info", "list->" + array.toString());
                            List<FeedbackDeptService> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), FeedbackDeptService.class);
                            stopProcess();
                            // The old rows are removed even when the parsed list is null or empty,
                            // which leaves an empty list on screen.
                            fdsList.clear();
                            if (list != null && list.size() > 0) {
                                fdsList.addAll(list);
                            }
                            // Check state is keyed by row position, so it must be cleared whenever
                            // the rows change; otherwise old positions would show as checked on
                            // the new rows, and a department no longer listed could still be
                            // confirmed.
                            sparseBooleanArray.clear();
                            selectedId = "";
                            selectedName = "";
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On a failed request the list and the selection stay as they were.
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 返回上一层级，已在顶层时关闭界面
     * @param view
     */
    @Override
    public void back(View view){
        turnback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, and turnback alone decides whether the screen
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK){ //返回键时先返回上一层级
            turnback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void turnback() {
        // Example: "/0/12/34" drops to "/0/12" and department 12 is reloaded; "/0/12" drops to
        // "/0" and the top level is reloaded with an empty id; at "/0", length 2, the screen
        // finishes.
        if (pathStr.length() > 3) {//当返回数据大于3时，则需要重新获取上一级的数据。否则直接关闭界面
            pathStr = pathStr.substring(0, pathStr.lastIndexOf("/"));
            if (pathStr.equals("/0")) {
                currentDepId = "";
                getData("");//返回第一层部门
            }else{
            	currentDepId = pathStr.substring(pathStr.lastIndexOf("/") + 1);//获取最后一个/后面的内容，即当前部门id
            	getData(currentDepId);
            }
        } else {
            finish();//结束当前界面
        }
        Log.i("info", "pathstr=" + pathStr);
    }

    /**
     * Draws rows from the activity's fdsList and reads and writes the activity's check array,
     * selection fields and path state directly.
     */
    class DataListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<FeedbackDeptService> list;
        private Context context;
        private Drawable drawable;

        public DataListAdapter(Context context, List<FeedbackDeptService> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // once here to its minimum size; without this the arrow icon would not show.
            drawable = getResources().getDrawable(R.drawable.d_ico);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }

        /**
         * 判断是否选中
         * @param position
         * @return
         */
        private boolean getIfChecked(int position){
            // SparseBooleanArray.get returns false for positions never stored, so rows start
            // unchecked.
            return sparseBooleanArray.get(position);
        }

        /**
         * 设置数据选中状态
         * @param position
         * @param isChecked
         */
        private void setSelected(int position, boolean isChecked){
            sparseBooleanArray.put(position, isChecked);
        }

        /**
         * 单选设置
         * @param position
         */
        private void setSingleSelected(int position){
            // An entry is written for every row, true only at position, so checking one row
            // unchecks all others; the refresh then redraws every checkbox from the array.
            for(int i=0; i<list.size(); i++){
                if(position == i){
                    sparseBooleanArray.put(i, true);
                }else{
                    sparseBooleanArray.put(i, false);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // The row's child views are cached in its tag, so findViewById runs only when a row is
            // first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.fwjd_dept_service_item, parent, false);
                holder.cb = (CheckBox) convertView.findViewById(R.id.check_box);
                holder.dept = (TextView) convertView.findViewById(R.id.item_dept);
                holder.hasSub = (TextView) convertView.findViewById(R.id.item_has_sub);
                holder.service = (TextView) convertView.findViewById(R.id.item_service);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final FeedbackDeptService fds = list.get(position);
            //下面是解决CheckBox复用问题的代码
            holder.cb.setId(position);
            holder.cb.setTag(fds);
            // Any checked-change listener is removed before setChecked, so restoring a recycled
            // row's state from the array triggers none; the selection itself is made in the click
            // listener.
            holder.cb.setOnCheckedChangeListener(null);
            holder.cb.setChecked(getIfChecked(position));
            holder.cb.setOnClickListener(new View.OnClickListener() {
                // A tap marks only this row and records its department as the pending choice;
                // tapping a box that is already checked leaves it checked, because
                // setSingleSelected writes true for it and redraws.
                @Override
                public void onClick(View v) {
                    setSingleSelected(position);//单选设置
                    selectedId = fds.getDeptId();
                    selectedName = fds.getDeptName();
                }
            });
            holder.dept.setText(fds.getDeptName());
            holder.dept.setTag(fds.getDeptId());
            holder.service.setText(fds.getAllService());
            if (fds.getHasSubDept() > 0) {//该部门有下一级部门时，右边要显示小图片和下属部门数，且点击有事件
                holder.dept.setCompoundDrawables(null, null, drawable, null);
                holder.hasSub.setVisibility(View.VISIBLE);
                holder.hasSub.setText(Html.fromHtml("<font color=#5599e5>下属" + fds.getHasSubDept() + "个子部门</font>"));
                //点击父部门和下属文字都可以获取子部门数据
                holder.dept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pathStr += "/" + fds.getDeptId();//拼接点击的部门的标记项，此处为部门id
                        currentDepId = fds.getDeptId();
                        getData(fds.getDeptId());//获取子部门数据
                    }
                });
                holder.hasSub.setOnClickListener(new View.OnClickListener() {
                    // Same steps as a tap on the name: the path grows by one segment, so each
                    // drill-down is undone by one turnback.
                    @Override
                    public void onClick(View v) {
                        pathStr += "/" + fds.getDeptId();//拼接点击的部门的标记项，此处为部门id
                        currentDepId = fds.getDeptId();
                        getData(fds.getDeptId());//获取子部门数据
                    }
                });
            } else {
                // A recycled view may come from a row with sub-departments, so its icon, count
                // text and click listeners are cleared; otherwise tapping a leaf row would open
                // the earlier row's department.
                holder.dept.setCompoundDrawables(null, null, null, null);
                holder.hasSub.setVisibility(View.GONE);
                holder.hasSub.setText("");
                holder.dept.setOnClickListener(null);
                holder.hasSub.setOnClickListener(null);
            }
            return convertView;
        }

        class ViewHolder {
            public TextView dept;
            public TextView hasSub;
            public TextView service;
            public CheckBox cb;
        }

    }
}
