/*
 * Screen that lets the user pick one college grade, or the catch-all "不限" entry, and hands the
 * pick back to the caller. onCreate reads the "grade" and "title" extras and sets up the views.
 * Each onResume posts getData, which fetches the grade list for the current college, puts the "不限"
 * entry with id "0" first and pre-checks rows that match the incoming grade. Checked state lives
 * in sparseBooleanArray, keyed by list position and shared by the activity and MyAdapter.
 * Confirming a pick sets result code 1104 with "selectKeys" and "selectObject" extras and finishes
 * the screen.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeGrade;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskSelectRoomGrade extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.select_all)
    CheckBox selectAll;

    /**
     * Used in onResume to queue getData on the main thread, so the fetch starts after onResume has
     * returned.
     */
    Handler handler = new Handler();

    /**
     * Holds the name last written by getSelected; only the rightText path sends it back.
     */
    private String selectObject;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Maps a list position to its checked state; keys never put read as false. Positions follow
     * gradeList order, so once data has loaded, index 0 is the "不限" row.
     */
    private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
    private List<CollegeGrade> gradeList = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Incoming selection used for pre-checking: "0" checks the "不限" row, any other value is
     * matched against grade names by substring.
     */
    private String grade;
    @Bind(R.id.title_text)
    TextView titleText;
    private String title;
    @Bind(R.id.select_all_layout)
    LinearLayout selectAllLayout;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.task_select_room_object_layout);
        ButterKnife.bind(this);
        // Either extra may be null: initViews falls back to a default title, and getData skips
        // pre-checking when grade is empty.
        grade = getIntent().getStringExtra("grade");
        title = getIntent().getStringExtra("title");
        initViews();
    }

    private void initViews() {
        if(!TextUtils.isEmpty(title)){
            titleText.setText(title);
        }else {
            titleText.setText("选房年级");
        }
        // The select-all row and rightText are hidden here, so their click branches in onClick act
        // only while those views are visible.
        selectAllLayout.setVisibility(View.GONE);
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        selectAll.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(TaskSelectRoomGrade.this));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        rightText.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again on every resume, not only on first creation.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == selectAll) {
            // All rows are checked while the confirm dialog is open. Cancel (position 0) unchecks
            // them all; Confirm (position 1) returns "不限" with key "0".
            if (selectAll.isChecked()) {
                adapter.selectAll();
                new AlertView("确认", "确认选择:不限吗？", null, new String[]{"取消", "确定"}, null, TaskSelectRoomGrade.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            adapter.cancleSelectAll();
                        } else if (position == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("selectObject", "不限");
                            intent.putExtra("selectKeys", "0");
                            setResult(1104, intent);
                            finish();
                        }
                    }
                }).show();
            } else {
                adapter.cancleSelectAll();
            }
        } else if (v == rightText) {
            // When select-all is checked, "不限" is returned whatever rows are checked.
            if (selectAll.isChecked()) {
                Intent intent = new Intent();
                intent.putExtra("selectObject", "不限");
                intent.putExtra("selectKeys", "0");
                setResult(1104, intent);
                finish();
            } else {
                Intent intent = new Intent();
                // getSelected runs here before selectObject is read on the next line, because it
                // is the call that sets selectObject.
                intent.putExtra("selectKeys", adapter.getSelected());
                intent.putExtra("selectObject", selectObject);
                setResult(1104, intent);
                finish();
            }
        }
    }

    private void getData() {
        if (NetworkState.hasInternet(TaskSelectRoomGrade.this)) {

            HttpUtils http = HttpTools.getHttpUtils();
            // Sets how long a cached GET response may be reused by this HttpUtils instance.
            http.configCurrentHttpCacheExpiry(500);
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.GET_GRADE_BY_CID;
            // TOKENINFO and USERINFO must be non-null here, or these getter calls throw before the
            // request is sent.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    JSONObject obj;
                    try {
                        obj = new JSONObject(result);
                        // Only code 200 is parsed; any other code shows the response's "message".
                        // A JSON parse error only stops the progress indicator and prints the
                        // trace.
                        if (obj.optInt("code") == 200) {
                            JSONArray arr = obj.getJSONArray("body");
                            List<CollegeGrade> list = JSONBuilder.getBuilder().jsonToObjects(arr.toString(), CollegeGrade.class);
                            stopProcess();
                            // Clearing and re-adding "不限" first keeps repeated resumes from
                            // duplicating rows and keeps it at position 0.
                            gradeList.clear();
                            CollegeGrade collegeGrade = new CollegeGrade();
                            collegeGrade.setName("不限");
                            collegeGrade.setId("0");
                            gradeList.add(collegeGrade);
                            adapter.notifyDataSetChanged();
                            // With an empty or null body, only the "不限" entry is added and shown.
                            if (null != list && list.size() > 0) {
                                gradeList.addAll(list);
                                if (!TextUtils.isEmpty(grade)) {
                                    // Example: with grade "0", only position 0 ("不限") is checked;
                                    // the grade rows stay unchecked.
                                    if (grade.equals("0")) {
                                        sparseBooleanArray.put(0, true);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        for (int i = 0; i < gradeList.size(); i++) {
                                            // Example: with grade "2019,2020" and fetched names
                                            // "2019" and "2020" at positions 1 and 2, both are
                                            // checked. Because this is a substring test, any name
                                            // contained in grade matches, and position 0 matches
                                            // only if grade contains "不限".
                                            if (grade.contains(gradeList.get(i).getName())) {
                                                sparseBooleanArray.put(i, true);
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            stopProcess();
                            showCustomToast(obj.optString("message"));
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
     * Builds one row per gradeList entry and draws each checkbox from sparseBooleanArray. A row
     * tap or checkbox tap marks that row alone and asks for confirmation.
     */
    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.task_select_room_obj_grade_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final CollegeGrade collegeGrade = gradeList.get(position);
            if (null != collegeGrade) {

                if (!TextUtils.isEmpty(collegeGrade.getName())) {
                    holder.itemName.setText(collegeGrade.getName());
                } else {
                    holder.itemName.setText("");
                }

                // Recycled holders keep their old checkbox state, so the state is set again on
                // every bind.
                holder.checkBox.setChecked(getIfChecked(position));

                holder.checkBox.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Repeated taps are dropped when UIUtil.isFastDoubleClick reports true;
                        // this guard covers the checkbox only, while the row view relies on
                        // OnClickEvent.
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        // Only this row is left checked while the dialog is open. Cancel unchecks
                        // it, which leaves no row checked. Confirm returns this grade's own id and
                        // name directly, without going through getSelected.
                        adapter.setSingleSelected(position);
                        new AlertView("确认", "确认选择：" + collegeGrade.getName() + "吗？", null, new String[]{"取消", "确定"}, null, TaskSelectRoomGrade.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int which) {
                                if (which == 0) {
                                   setSelected(position,false);
                                   notifyDataSetChanged();
                                } else if (which == 1) {
                                    Intent intent = new Intent();
                                    intent.putExtra("selectKeys", collegeGrade.getId());
                                    intent.putExtra("selectObject", collegeGrade.getName());
                                    setResult(1104, intent);
                                    finish();
                                }
                            }
                        }).show();

                    }
                });
                // A tap on the row follows the same mark-and-confirm flow as a tap on its
                // checkbox.
                holder.itemView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        adapter.setSingleSelected(position);
                        new AlertView("确认", "确认选择：" + collegeGrade.getName() + "吗？", null, new String[]{"取消", "确定"}, null, TaskSelectRoomGrade.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int which) {
                                if (which == 0) {
                                    setSelected(position,false);
                                    notifyDataSetChanged();
                                } else if (which == 1) {
                                    Intent intent = new Intent();
                                    intent.putExtra("selectKeys", collegeGrade.getId());
                                    intent.putExtra("selectObject", collegeGrade.getName());
                                    setResult(1104, intent);
                                    finish();
                                }
                            }
                        }).show();

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return gradeList.size();
        }

        private boolean getIfChecked(int position) {
            return sparseBooleanArray.get(position);
        }

        private void setSelected(int position, boolean selected) {
            sparseBooleanArray.put(position, selected);
        }

       /**
        * Writes true at position and false at every other index below gradeList.size(), so exactly
        * one row is checked among the loaded rows.
        */
       private void setSingleSelected(int position) {
            for (int i = 0; i < gradeList.size(); i++) {
                if (position==i){
                    sparseBooleanArray.put(i, true);
                }else {
                    sparseBooleanArray.put(i, false);
                }
            }
           notifyDataSetChanged();
        }

        public void selectAll() {
            for (int i = 0; i < gradeList.size(); i++) {
                sparseBooleanArray.put(i, true);
            }
            notifyDataSetChanged();
        }

        public void cancleSelectAll() {
            for (int i = 0; i < gradeList.size(); i++) {
                sparseBooleanArray.put(i, false);
            }
            notifyDataSetChanged();
        }

        /**
         * Joins the ids of checked rows with commas and sets selectObject to the name of the last
         * checked row. Example: with checked ids "3" and "5", "3,5," is built and trimmed to
         * "3,5". With nothing checked it returns "" and leaves selectObject as it was.
         */
        public String getSelected() {
            String selectKeys = "";
            for (int i = 0; i < gradeList.size(); i++) {
                if (getIfChecked(i)) {
                    selectObject = gradeList.get(i).getName();
                    selectKeys += gradeList.get(i).getId() + ",";
                }
            }
            if (!TextUtils.isEmpty(selectKeys)) {
                selectKeys = selectKeys.substring(0, selectKeys.length() - 1);
            }
            return selectKeys;
        }
    }

    /**
     * Looks up the name and checkbox views once per inflated row, so binding does not repeat
     * findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView itemName;
        CheckBox checkBox;
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
            itemName = (TextView) itemView.findViewById(R.id.item_name);
        }
    }

}
