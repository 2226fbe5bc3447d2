/*
 * Shows the repair project categories as a checklist and returns the checked ones to the caller.
 * Every onResume fetches the categories again, then marks as checked those whose id matches an
 * entry in the "selected" intent extra. Each ProjectCategory's status field is its check flag: a
 * row tap or the select-all button changes it, getView draws it, and the submit button collects
 * every item with status 1. The screen then finishes with result code 1102. projectCategoryList is
 * shared by the adapter, the click handlers and the load callback, and each successful load
 * replaces it.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SchoolRepairMaterialSelectActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {

    private Context mContext;

    private XSwipeMenuListView listView;

    /**
     * Select-all toggle. Its image follows isAll, not the actual statuses of the rows.
     */
    private ImageView btnAll;

    /**
     * Records whether the last press of btnAll checked every row. It starts false, so the first
     * press checks all rows.
     */
    private boolean isAll = false;

    /**
     * Rebuilt on each submit and sent back as the result. It is an ArrayList, so the Serializable
     * cast holds.
     */
    private List<ProjectCategory> checkedProject = new ArrayList<>();

    /**
     * Rows shown by the adapter. Each successful load replaces it and onRefresh clears it.
     */
    private List<ProjectCategory> projectCategoryList = new ArrayList<>();

    private ProjectCategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_repair_material_parent_menu_layout2);
        mContext = this;
        initTitle();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, so checks made before leaving the screen are lost.
        // They are replaced by the server statuses plus the preselection from the "selected"
        // extra.
        getSchoolRepairProjectCategory();
    }

    private void initTitle(){
        ImageButton backImg = (ImageButton) findViewById(R.id.backImg);
        TextView leftText = (TextView) findViewById(R.id.title_lefttext);
        TextView titleText = (TextView) findViewById(R.id.titleTxt);
        ImageButton addSniceBtn = (ImageButton) findViewById(R.id.right_button);

        addSniceBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_school_snice_btn));
        backImg.setVisibility(View.VISIBLE);
        leftText.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        titleText.setText("维修项目");

        backImg.setOnClickListener(this);
        leftText.setOnClickListener(this);
        addSniceBtn.setOnClickListener(this);

        // The "提交" text button submits the current checks through onClick.
        TextView txtRight = (TextView) findViewById(R.id.txtRight);
        txtRight.setText("提交");
        txtRight.setTextColor(Color.WHITE);
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setOnClickListener(this);

    }

    private void initViews(){
        btnAll = (ImageView) findViewById(R.id.btn_all);
        btnAll.setOnClickListener(this);
        listView = (XSwipeMenuListView) findViewById(R.id.service_list);
        // Pull-to-refresh calls onRefresh, which reloads the whole list.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);//不会加载更多
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            }
        });

        adapter = new ProjectCategoryAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backImg:
                finish();
                break;
            case R.id.btn_all:
                if (projectCategoryList == null)
                    return;

                // Toggles all rows together. If isAll was set, every row gets status 0; otherwise
                // every row gets status 1. The checkboxes are then redrawn.
                if (isAll){
                    isAll = false;
                    btnAll.setImageResource(R.drawable.check_box_unchecked);
                    for (ProjectCategory pc : projectCategoryList){
                        pc.setStatus(0);
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    isAll = true;
                    btnAll.setImageResource(R.drawable.check_box_checked);
                    for (ProjectCategory pc : projectCategoryList){
                        pc.setStatus(1);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.txtRight:
                if (projectCategoryList == null){
                    showCustomToast("没有数据");
                    return;
                }
                // Cleared first, so pressing submit more than once never sends duplicates. Null
                // entries and rows without status 1 are skipped.
                checkedProject.clear();
                for (int i = 0; i < projectCategoryList.size(); i++){
                    if (projectCategoryList.get(i) != null && projectCategoryList.get(i).getStatus() == 1){
                        checkedProject.add(projectCategoryList.get(i));
                    }
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The checked categories travel as one Serializable list under "item" with result
                // code 1102. An empty list is still returned when nothing is checked.
                bundle.putSerializable("item", (Serializable) checkedProject);
                intent.putExtras(bundle);
                setResult(1102, intent);
                finish();
                break;
        }
    }

    /**
     * 下拉刷新 数据
     */
    private void getSchoolRepairProjectCategory(){
        // No progress dialog is shown for this request; the response only ends the pull-refresh
        // animation.
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_SCHOOL_REPAIR_MATERIAL_PARENT, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                listView.stopRefresh();
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("code") == 200){
                        if (object.has("body")){
                            // Replacing the list discards any statuses set before the reload.
                            projectCategoryList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"),ProjectCategory.class);
                            adapter.notifyDataSetChanged();
                            if (projectCategoryList.size() > 0){

                                // Preselection: the "selected" extra is read again on every load
                                // and matched by id against each category, and every match gets
                                // status 1. Ids in the extra with no match are ignored. For
                                // example, categories a, b and c with a selected list holding only
                                // c leave c marked with status 1.
                                List<ProjectCategory> sles = (List<ProjectCategory>) getIntent().getSerializableExtra("selected");
                                if (sles != null && sles.size() > 0){
                                    for (ProjectCategory pc : projectCategoryList){
                                        for (ProjectCategory pc1 : sles){
                                            if (pc.getId().equals(pc1.getId()))
                                                pc.setStatus(1);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }else {
                            ToastUtil.showL(mContext,"未获取维修项目：no value for body");
                        }
                    }else {
                        // Any code other than 200 shows the code and the server message and leaves
                        // the list unchanged.
                        ToastUtil.showL(mContext,"未获取维修项目：" + object.getInt("code") + "==" + object.getString("message"));
                    }
                }catch (Exception e){
                    ToastUtil.showL(mContext,"未获取维修项目：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                listView.stopRefresh();
                ToastUtil.showL(mContext,"未获取维修项目：" + s);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clears the rows before reloading so the old list is not shown while waiting. If the
        // request fails, the list stays empty.
        projectCategoryList.clear();
        adapter.notifyDataSetChanged();
        getSchoolRepairProjectCategory();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are one above list indexes, so position 1 opens the first category in
        // CreateProjectCategory as the "pc" extra.
        ProjectCategory pc = projectCategoryList.get(position - 1);
        Intent intent = new Intent(this,CreateProjectCategory.class);
        intent.putExtra("pc",pc);
        startActivity(intent);
    }


    /**
     * Adapter over projectCategoryList that draws the serial number, name and parts count, plus a
     * checkbox taken from each item's status.
     */
    class ProjectCategoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return projectCategoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return projectCategoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.school_repair_category_parent_item_layout2, null);
            }

            TextView number = (TextView) convertView.findViewById(R.id.number);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView count = (TextView) convertView.findViewById(R.id.count);
            ImageView img= (ImageView) convertView.findViewById(R.id.img);

            final ProjectCategory project = projectCategoryList.get(position);
            number.setText(project.getSerialNo());
            name.setText(project.getName());
            count.setText(project.getPartsCount() + "");

            // Any status other than 0 is drawn as checked, while submit collects only status 1.
            if (project.getStatus() == 0)
                img.setImageResource(R.drawable.check_box_unchecked);
            else
                img.setImageResource(R.drawable.check_box_checked);

            // The listener is set again on every bind, so a reused row always toggles the category
            // it currently shows. Each tap flips status between 0 and 1 and redraws the list.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (project.getStatus() == 0)
                        project.setStatus(1);
                    else
                        project.setStatus(0);
                    adapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }
}
