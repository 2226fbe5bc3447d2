/*
 * Shows the beds of one room picked from a search result. onCreate reads the "roomId" and "item"
 * extras, binds the views and fills the title from the item, and each onResume requests the room
 * details by GET. A reply with code 200 is parsed into roomDetialBean, whose beds are copied into
 * bedList and drawn by GridVeiwAdapter in a two-column grid. Each cell shows either an empty-bed
 * layout with the bed type or the occupant's details. SimpleSureDialog separately builds a
 * confirmation dialog that hands its text back through a callback.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.RoomDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageSearchBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.SpaceGradeItemDecoration;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：搜索结果，房间详情
 */
public class AuthSearchRoomDetial extends NormalActivity{

  /**
   * These fields are filled by AuthSearchRoomDetial$$ViewBinder, so they stay non-private and
   * their ids must match the ones it looks up.
   */
  @Bind(R.id.leftButton)
    ImageButton leftButton;
  @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
  @Bind(R.id.title_bottom)
    TextView titleBottom;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Room id from the launching intent; details are reloaded only while it is non-empty.
     */
    private String roomId;

    /**
     * Last room details that parsed to a non-null bean; a failed or empty reply leaves the
     * previous value.
     */
    private RoomDetialBean roomDetialBean;
    /**
     * Search result passed as a Serializable extra; used only for the title texts, and may be
     * null.
     */
    private HouseManageSearchBean item;
    /**
     * The adapter reads this list directly, so it is cleared and refilled in place rather than
     * replaced; notifyDataSetChanged then redraws from it.
     */
    private List<BedList> bedList = new ArrayList<>();
    private GridVeiwAdapter bedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_search_room_detial_layout);
        // Binding must follow setContentView and come before initViews, which dereferences the
        // bound views.
        ButterKnife.bind(this);
        roomId = getIntent().getStringExtra("roomId");
        item = (HouseManageSearchBean) getIntent().getSerializableExtra("item");
        initViews();
    }

    @Override
    protected void onResume() {
        // Fetching here rather than in onCreate reloads the beds each time the screen returns to
        // the foreground.
        super.onResume();

        if(!TextUtils.isEmpty(roomId))
            getRoomDetial(roomId);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The title comes only from the intent's item, never from the network reply. Example: area
        // "A" and premises "B" give "A  B" (two spaces); with only premises set the text starts
        // with the two spaces.
        if (item !=null){
            //标题
            if (!TextUtils.isEmpty(item.getRoomNum())){
                titleTxt.setText(item.getRoomNum());
            }
            String title = "";

            if (!TextUtils.isEmpty(item.getCollegeAreaName())){
                title = title + item.getCollegeAreaName();
            }
            if (!TextUtils.isEmpty(item.getPremisesName()))
                title = title +"  " +item.getPremisesName();
            titleBottom.setText(title);
        }
        // The activity is its own listener; the click reaches onClick below.
        leftButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.addItemDecoration(new SpaceGradeItemDecoration(6));
        bedAdapter = new GridVeiwAdapter();
        recyclerView.setAdapter(bedAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Compared by identity with the bound leftButton, so only that button finishes the
        // activity here.
        if (v == leftButton){
            finish();
        }
    }

    private void setViews() {
        // A null bean changes nothing; a bean with a null bed list empties the grid.
        if (roomDetialBean != null){
            bedList.clear();
            if (roomDetialBean.getBedList() != null)
                bedList.addAll(roomDetialBean.getBedList());
            bedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 通过RoomId请求数据
     * @param roomId
     */
    private void getRoomDetial(String roomId) {
        // Callers already check roomId, so this guard only matters for other callers.
        if (TextUtils.isEmpty(roomId)){
            showCustomToast("roomid为空");
            return;
        }
        // Both callbacks call stopProcess, including the JSONException catch, so the progress
        // indicator closes after a failure, a handled reply or malformed JSON.
        showProcess();
        String URL = Config.GET_ROOM_DETIAL_BY_ID;
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO is dereferenced directly, so it must be set before this screen
        // loads.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("roomId", roomId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, URL, params, new RequestCallBack<Object>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }

            @Override
            public void onSuccess(ResponseInfo<Object> result) {
                try {
                    String rString = result.result.toString();
                    JSONObject object = new JSONObject(rString);
                    // Examples: {"code":200,"body":{...}} is parsed into the bean;
                    // {"code":500,"message":"x"} shows "500 : x"; a non-200 code without a
                    // message, or no code, gets the generic toast. optInt yields 0 for a
                    // non-numeric code, so that case is never 200.
                    if(object.has("code") && object.optInt("code") == 200){
                        if (object.has("body")){
                            JSONObject jsonObject = object.getJSONObject("body");
                            // A null result from JSONBuilder is handled the same way as a missing
                            // body.
                            RoomDetialBean roomDetialBeans = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), RoomDetialBean.class);
                            if (roomDetialBeans!=null){
                                roomDetialBean = roomDetialBeans;
                                setViews();
                            }else{
                                showCustomToast("没有更多数据了");
                            }
                        }else{
                            showCustomToast("没有更多数据了");
                        }
                    }
                    else if(object.has("code") && object.has("message")){
                        showCustomToast(object.optInt("code")+" : "+object.optString("message"));
                    }
                    else{
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
                }catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * 清除人员入住确认弹框
     */
    public Dialog SimpleSureDialog(Context context, String count, final OnDialogClick onDialogClick){
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.clear_student_warning_dialog_layout, null);
        final TextView content  = (TextView) dialogView.findViewById(R.id.dialog_content);
        String contentText = "是否确认<font color='#FF0000'>清除</font>"+count+"人员入住的信息," +
                "清除以后," +
                "<font color='#FF0000'>将无法恢复!请谨慎操作!!!</font>";
        Spanned s4= null;
        // From API 24 the two-argument fromHtml with FROM_HTML_MODE_LEGACY is used; older versions
        // only have the one-argument form. Either way the font tags become colored spans.
        if(Build.VERSION.SDK_INT>=24){
            s4= Html.fromHtml(contentText, Html.FROM_HTML_MODE_LEGACY);
            content.setText(s4);
        }else{
            content.setText(Html.fromHtml(contentText));
        }

        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel_button);
        TextView ok = ((TextView)dialogView.findViewById(R.id.ok_button));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(onDialogClick != null)
                    onDialogClick.onClick(content.getText().toString());
            }
        });
        // Created after the listeners are set; they read the field only when clicked, which can
        // happen only after show below.
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(dialogView, layoutParams);
        dialog.show();
        return dialog;
    }

    /**
     * Inner adapter that reads the activity's bedList directly, so setViews's refill plus
     * notifyDataSetChanged is all it needs.
     */
    class GridVeiwAdapter extends RecyclerView.Adapter<MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = getLayoutInflater() ;
            // Inflating with parent and attachToRoot false applies the grid's layout params
            // without adding the view twice.
            View layout = inflater.inflate(R.layout.auth_search_room_detial_item,parent,false);
            MyViewHolder vh = new MyViewHolder(layout);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder , int i) {
            // getItem returns null for an empty list, and binding is then skipped.
            final BedList item = getItem(i);
            if (item!=null){
                if (!TextUtils.isEmpty(item.getAuthorityOrgName())){
                    holder.itemAuth.setText(item.getAuthorityOrgName());
                }else{
                    holder.itemAuth.setText("");
                }
                //个人信息
                if(item.getIfAlreadyUse() != 1 && item.getBedStudent() == null){
                    holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                    holder.roomUserLayout.setVisibility(View.GONE);
                    String type ="";
                    // upAndDown 1 to 4 map to upper bunk, lower bunk, single bed and combination
                    // bed; other values give no label. Position 2 appends " 靠窗" (by the window)
                    // and 3 appends " 靠门" (by the door). Example: upAndDown 2 with position 3
                    // gives "下铺 靠门".
                    if (item.getUpAndDown() == 1){
                        type = "上铺";
                    }else if (item.getUpAndDown() == 2){
                        type = "下铺";
                    }else if (item.getUpAndDown() == 3){
                        type = "单床";
                    }else if (item.getUpAndDown() == 4){
                        type = "组合床";
                    }else {
                        type = "";
                    }
                    if (item.getPosition() == 1) {
                        type = type + "";
                    } else if (item.getPosition() == 2) {
                        type = type + " 靠窗";
                    } else if (item.getPosition() == 3) {
                        type = type + " 靠门";
                    }
                    // An empty label leaves roomUserUpDown's text as it was.
                    if (!TextUtils.isEmpty(type)){
                        holder.roomUserUpDown.setText(type);
                    }
                }else{
                    holder.roomEmptyLayout.setVisibility(View.GONE);
                    holder.roomUserLayout.setVisibility(View.VISIBLE);
                    // 有效就展示
                    if(item.getBedStudent() != null && item.getBedStudent().getOrganStudentBean() != null){
                        OrganStudentBean organStudentBean = item.getBedStudent().getOrganStudentBean();
                        if (!TextUtils.isEmpty(organStudentBean.getImageUrl())){
                            // The portrait loads asynchronously with the app's shared display
                            // options; an empty URL skips the load.
                            ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(),holder.roomUserIcon, App.getPortraitImageLoaderDisplayOpition());
                        }
                        if (!TextUtils.isEmpty(organStudentBean.getName())){
                            holder.roomUserName.setText(organStudentBean.getName());
                        }else {
                            holder.roomUserName.setText("");
                        }
                        if (!TextUtils.isEmpty(organStudentBean.getTelephone())){
                            holder.roomUserPhone.setText( organStudentBean.getTelephone());
                        }else {
                            holder.roomUserPhone.setText("");
                        }
                        if (!TextUtils.isEmpty(organStudentBean.getStudentNo())){
                            holder.roomUserNum.setText(organStudentBean.getStudentNo());
                        }else {
                            holder.roomUserNum.setText("");
                        }
                        if (organStudentBean.getOrganization() != null && !TextUtils.isEmpty(organStudentBean.getOrganization().getName())){
                            holder.roomUserCollege.setText(organStudentBean.getOrganization().getName());
                        }else {
                            holder.roomUserCollege.setText("");
                        }
                        if (!TextUtils.isEmpty(organStudentBean.getProgram())){
                            holder.roomUserMajor.setText(organStudentBean.getProgram());
                        }else {
                            holder.roomUserMajor.setText("");
                        }
                        // Sex is a string: "1" shows the female icon and "0" the male icon; other
                        // values change no icon.
                        if ("1".equals(organStudentBean.getSex())) {
                            holder.roomUserSex.setImageResource(R.drawable.icon_female);
                        } else if ("0".equals(organStudentBean.getSex())) {
                            holder.roomUserSex.setImageResource(R.drawable.icon_male);
                        }
                    }else{
                        holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                        holder.roomUserLayout.setVisibility(View.GONE);
                    }
                    // Computes the same bed-type label as the empty branch, so occupied cells also
                    // show their bed type.
                    String type = "";
                    if (item.getUpAndDown() == 1){
                        type = "上铺";
                    }else if (item.getUpAndDown() == 2){
                        type = "下铺";
                    }else if (item.getUpAndDown() == 3){
                        type = "单床";
                    }else if (item.getUpAndDown() == 4){
                        type = "组合床";
                    }else {
                        type = "";
                    }
                    if (item.getPosition() == 1) {
                        type = type + "";
                    } else if (item.getPosition() == 2) {
                        type = type + " 靠窗";
                    } else if (item.getPosition() == 3) {
                        type = type + " 靠门";
                    }
                    if (!TextUtils.isEmpty(type)){
                        holder.roomUserUpDown.setText(type);
                    }
                }
                // The bed number is shown whenever present, whichever layout is visible.
                if(!TextUtils.isEmpty(item.getBedNum())){
                    holder.roomTips.setText(item.getBedNum());
                }

            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return (bedList == null) ? 0 : bedList.size();
        }

        public BedList getItem(int position) {
            // RecyclerView asks only for positions below getItemCount, so get(position) stays in
            // range.
            if (bedList != null && bedList.size()>0)
                return bedList.get(position);
            else
                return null;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so it moves with the bed when the list order changes.
            return position;
        }
    }
    /**
     * Looks up each cell view once when the holder is created, so binding reuses the references
     * instead of searching the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView roomItemGridviewTv;
        ImageView roomItemGridviewImg;
        TextView itemAuth;//权限所属组织
        CircleImageView roomUserIcon;
        TextView roomUserName;
        ImageView roomUserSex;
        TextView roomUserNum;
        TextView roomUserPhone;
        TextView roomUserCollege;
        TextView roomUserMajor;
        RelativeLayout roomUserLayout;
        RelativeLayout roomEmptyLayout;
        TextView roomUserUpDown;
        TextView roomTips;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Every id must exist in auth_search_room_detial_item; findViewById returns null for a
            // missing id, and binding would fail when it uses that view.
            itemAuth = (TextView) itemView.findViewById(R.id.item_auth);
            roomItemGridviewImg = (ImageView) itemView.findViewById(R.id.room_item_gridview_img);
            roomItemGridviewTv = (TextView) itemView.findViewById(R.id.room_item_gridview_tv);
            roomEmptyLayout = (RelativeLayout) itemView.findViewById(R.id.room_empty_layout);
            roomUserIcon = (CircleImageView) itemView.findViewById(R.id.room_user_icon);
            roomUserName = (TextView) itemView.findViewById(R.id.room_user_name);
            roomUserSex = (ImageView) itemView.findViewById(R.id.room_user_sex);
            roomUserNum = (TextView) itemView.findViewById(R.id.room_user_num);
            roomUserPhone = (TextView) itemView.findViewById(R.id.room_user_phone);
            roomUserCollege = (TextView) itemView.findViewById(R.id.room_user_college);
            roomUserMajor = (TextView) itemView.findViewById(R.id.room_user_major);
            roomUserLayout = (RelativeLayout) itemView.findViewById(R.id.room_user_layout);
            roomUserUpDown = (TextView) itemView.findViewById(R.id.room_user_up_down);
            roomTips = (TextView) itemView.findViewById(R.id.room_tips);
        }
    }
}
