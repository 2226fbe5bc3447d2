/*
 * Shows the change-room approval process as a list of points: the starting point, the approval
 * points and the completion point. Each onResume builds a fresh adapter over the shared
 * processPoints list and fetches the process from the server with the user, college and token. A
 * successful fetch stores the process, copies its points into the list and redraws it. The
 * right-hand text opens ChangeRoomApprovalProcessAdd, passing the current process when it has a
 * point list. A process with no points opens that screen automatically, at most once for each
 * instance of this activity.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomProcess;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomProcessPoint;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 换房申请  审批流程设置
 */
public class ChangeRoomApprovalProcess extends NormalActivity {

    /**
     * These views are looked up by id in onCreate, unlike the row views, which ButterKnife binds.
     */
    TextView titleTxt;
    ImageButton leftButton;
    TextView rightText;
    RecyclerView processList;
    TextView addProcess;

    private MyAdapter adapter;

    /**
     * Holds the process from the latest successful fetch; it stays null until then, and rightText
     * reads it to decide whether to pass it on.
     */
    private ChangeRoomProcess process;

    boolean canAddProcess = false; //是否可以添加新段

    /**
     * The adapter reads this list by position. It is cleared in initViews and again before each
     * refill, so it only ever holds the points of one fetch.
     */
    private List<ChangeRoomProcessPoint> processPoints = new ArrayList<>();

    /**
     * Limits the automatic launch of the add screen to once. Without it, coming back from the add
     * screen with still no points would reopen it on every onResume.
     */
    private boolean addScreenOpened = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_approval_process_setting_layout);

        titleTxt = (TextView) findViewById(R.id.titleTxt);
        titleTxt.setText("换房审批流程");
        processList = (RecyclerView) findViewById(R.id.process_list);
        addProcess = (TextView) findViewById(R.id.add_process);
        addProcess.setVisibility(View.GONE);
        addProcess.setOnClickListener(this);
        rightText = (TextView) findViewById(R.id.rightText);
        rightText.setOnClickListener(this);
        leftButton = (ImageButton) findViewById(R.id.leftButton);
        leftButton.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        // Fetching here rather than in onCreate means changes saved on the add screen appear on
        // return.
        super.onResume();
        initViews();
        getProcess();
    }

    /**
     * A new adapter and an empty list on each resume leave the list blank until the fetch returns.
     */
    private void initViews() {
        processPoints.clear();
        adapter = new MyAdapter();
        processList.setLayoutManager(new LinearLayoutManager(this));
        processList.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Only leftButton and rightText have cases here.
        switch (view.getId()){
            case R.id.leftButton:
                finish();
                break;
            case R.id.rightText:
                // The process is passed only when its point list is not null; putExtra with it
                // compiles only because ChangeRoomProcess is Serializable or Parcelable.
                if(process != null && process.getChangeRoomProcessPointList() != null){
                    startActivity(new Intent(this,ChangeRoomApprovalProcessAdd.class).putExtra("process",process));
                }

                else{
                    startActivity(new Intent(this,ChangeRoomApprovalProcessAdd.class));

                }

                break;
        }

    }

    // 获取 选择换房的审批流程
    private void getProcess(){
        // Shows the progress indicator. Both the normal path and the JSONException path of
        // onSuccess, as well as onFailure, call stopProcess to hide it again.
        showProcess();
        String url = Config.GET_CHANGE_ROOM_TASK_PREOCESS;
        RequestParams params = HttpTools.getRequestParams();
        //获取用户信息
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    JSONObject obj = new JSONObject(objectResponseInfo.result.toString());
                    // Three reply shapes: code 200 is parsed, code with message shows both, for
                    // example code 500 with message "x" gives "500 : x", and anything else shows a
                    // generic toast.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        if(obj.has("body")){
                            JSONObject subObject = obj.getJSONObject("body");
                            // The body object is mapped onto ChangeRoomProcess. A null result
                            // leaves the list as initViews emptied it.
                            process =  JSONBuilder.getBuilder().jsonToObject(subObject.toString(), ChangeRoomProcess.class);
                            if(process != null){
                                processPoints.clear();
                                // When the process has no points yet, the add screen opens
                                // automatically once so one can be set up.
                                if(process.getChangeRoomProcessPointList() != null && process.getChangeRoomProcessPointList().size() > 0 ){
                                    processPoints.addAll(process.getChangeRoomProcessPointList());
                                    adapter.notifyDataSetChanged();
                                }else if (!addScreenOpened) {
                                    addScreenOpened = true;
                                    startActivity(new Intent(ChangeRoomApprovalProcess.this,ChangeRoomApprovalProcessAdd.class));
                                }
                            }
                        }
                        else {
                            // A code 200 reply without a body counts as no data.
                            showCustomToast("没有更多数据了");
                        }
                    } else if (obj.has("code") && obj.has("message")) {
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // Reached when the reply is not valid JSON, or when body is not a JSON object.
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


    /**
     * Draws one row per entry of processPoints, styled by the point type.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder>{

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = getLayoutInflater().inflate(R.layout.select_room_process_set_item,viewGroup,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {

            // Types 1, 2 and 3 each style the row. For other types only the sort number is
            // written, so a recycled row keeps its earlier images and text.
            ChangeRoomProcessPoint point = processPoints.get(i);
            if(point!= null){
                // The number shown is the position counted from 1, so row i = 0 shows "1".
                viewHolder.itemSort.setText(i+1 +"");

                if(point.getType() == 1){//1-发起点
                    viewHolder.itemTagImg.setImageResource(R.drawable.process_student_bg);
                    viewHolder.itemTagName.setText("学生发起床位申请");
                    viewHolder.itemProcessTagImg.setVisibility(View.GONE);
                    viewHolder.itemSelectLayout.setVisibility(View.GONE);
                    viewHolder.itemLeftArrow.setVisibility(View.GONE);
                }

                else if(point.getType() == 2){//2-审批点
                    viewHolder.itemTagImg.setImageResource(R.drawable.process_point_audit);
                    viewHolder.itemProcessTagImg.setVisibility(View.VISIBLE);
                    viewHolder.itemLeftArrow.setVisibility(View.VISIBLE);
                    viewHolder.itemSelectLayout.setVisibility(View.GONE);

                    // Approver types 1 to 5 show the name sent by the server and 0 shows a prompt.
                    // Type 6 swaps in the designated-person block and hides the name and arrow,
                    // overriding what the type-2 branch set just above; other codes leave the tag
                    // name as it was.
                    switch (point.getApprovePersonType()){
                        case 1:
                            viewHolder.itemTagName.setVisibility(View.VISIBLE);
                            viewHolder.itemTagName.setText(point.getApprovePersonTypeName());
                            break;
                        case 2:
                            viewHolder.itemTagName.setVisibility(View.VISIBLE);
                            viewHolder.itemTagName.setText(point.getApprovePersonTypeName());
                            break;
                        case 3:
                            viewHolder.itemTagName.setVisibility(View.VISIBLE);
                            viewHolder.itemTagName.setText(point.getApprovePersonTypeName());
                            break;
                        case 4:
                            viewHolder.itemTagName.setVisibility(View.VISIBLE);
                            viewHolder.itemTagName.setText(point.getApprovePersonTypeName());
                            break;
                        case 5:
                            viewHolder.itemTagName.setVisibility(View.VISIBLE);
                            viewHolder.itemTagName.setText(point.getApprovePersonTypeName());
                            break;
                        case 0://0-未选择 ---
                            viewHolder.itemTagName.setVisibility(View.VISIBLE);
                            viewHolder.itemTagName.setText("--请选择审批人--");

                            break;

                        case 6://6-指定人员展示
                            viewHolder.itemSelectLayout.setVisibility(View.VISIBLE);
                            viewHolder.itemLeftArrow.setVisibility(View.GONE);
                            viewHolder.itemTagName.setVisibility(View.GONE);

                            // Each employee field is written only when it is not empty, so a
                            // recycled row can keep an earlier person's text in the fields left
                            // unset.
                            OrganEmployeeBean employee = point.getOrganEmployeeBean();
                            if(employee != null){
                                if(!TextUtils.isEmpty(employee.getImageUrl())){
                                    ImageLoader.getInstance().displayImage(employee.getImageUrl(),viewHolder.itemSelectUserImg);
                                }
                                else{
                                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.rc_default_portrait,viewHolder.itemSelectUserImg);
                                }

                                if(!TextUtils.isEmpty(employee.getName())){
                                    viewHolder.itemSelectUserName.setText(employee.getName());
                                }
                                if(!TextUtils.isEmpty(employee.getSex())){
                                    String sex = employee.getSex() == null ? "0" : employee.getSex();
                                    // "0" shows 男 and any other non-empty value shows 女; for
                                    // example "1" gives 女.
                                    viewHolder.itemSelectUserSex.setText(sex.equals("0") ? "男" : "女");
                                }

                                if(!TextUtils.isEmpty(employee.getTelephone())){
                                    viewHolder.itemSelectUserPhone.setText(employee.getTelephone());
                                }
                                if(!TextUtils.isEmpty(employee.getDepartmentName())){
                                    // The department name is shown in brackets, so "Maths" becomes
                                    // "【Maths】".
                                    viewHolder.itemSelectUserWhere.setText("【" +employee.getDepartmentName() + "】");
                                }
                            }





                            break;
                    }

                }

                else if(point.getType() == 3){//3-完成点
                    viewHolder.itemTagImg.setImageResource(R.drawable.process_over_point_bg);
                    viewHolder.itemTagName.setText("完成审核");
                    viewHolder.itemProcessTagImg.setVisibility(View.GONE);
                    viewHolder.itemSelectLayout.setVisibility(View.GONE);
                    viewHolder.itemLeftArrow.setVisibility(View.GONE);
                }
            }



        }

        @Override
        public int getItemCount() {
            // This always equals processPoints.size(), so an empty list gives zero rows.
            return processPoints.size() > 0 ? processPoints.size() : 0;
        }
    }

    /**
     * The fields stay non-private so that the generated ViewBinder can assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_sort)
        TextView itemSort;
        @Bind(R.id.item_tag_img)
        ImageView itemTagImg;
        @Bind(R.id.item_process_tag_img)
        ImageView itemProcessTagImg;
        @Bind(R.id.item_select_user_img)
        ImageView itemSelectUserImg;
        @Bind(R.id.item_select_user_name)
        TextView itemSelectUserName;
        @Bind(R.id.item_select_user_sex)
        TextView itemSelectUserSex;
        @Bind(R.id.item_select_user_phone)
        TextView itemSelectUserPhone;
        @Bind(R.id.item_select_user_where)
        TextView itemSelectUserWhere;
        @Bind(R.id.item_select_layout)
        LinearLayout itemSelectLayout;
        @Bind(R.id.item_tag_name)
        TextView itemTagName;
        @Bind(R.id.item_left_arrow)
        TextView itemLeftArrow;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the eleven @Bind fields from the inflated row; if the item layout lacks any of
            // these ids, this throws.
            ButterKnife.bind(this,itemView);
        }


    }
}
