/*
 * Shows one room's details and its beds so the user can pick a bed to hand back to the calling
 * screen. onCreate keeps the roomId extra; every onResume rebuilds the grid adapter over the
 * shared bedList and, if the id is present, requests the room by GET. A successful reply is parsed
 * into roomDetialBean, and setViews copies its beds into bedList in place, refreshes the adapter
 * and fills the header. Tapping a bed cell returns that bed with result code 1102 and finishes.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.WarpGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * showProcess, stopProcess, showCustomToast and the click-listener role come from NormalActivity;
 * the last is why initViews can pass this to the back button.
 */
public class HandChangeRoomDetialActivity extends NormalActivity {
    @Bind(R.id.left_Button)
    ImageButton mLeftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.title_bottom)
    TextView mTitleBottom;
    @Bind(R.id.floor_add_room_bed_count)
    TextView mFloorAddRoomBedCount;
    @Bind(R.id.room_area)
    TextView mRoomArea;
    @Bind(R.id.floor_add_room_bed_list)
    WarpGridView mFloorAddRoomBedList;

    /**
     * Last room reply that parsed to a non-null bean; replaced only by a later successful request
     * and read only by setViews.
     */
    private RoomDetialBean roomDetialBean;
    private Room roomBasic;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place; assigning a
     * new list here would leave the adapter showing the old one.
     */
    private List<BedList> bedList = new ArrayList<BedList>();
    /**
     * Recreated on every onResume over the same bedList.
     */
    private GridVeiwAdapter bedAdapter;
    /**
     * Taken from the "roomId" extra; when it is null or empty no request is made and the screen
     * keeps its layout defaults.
     */
    private String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_change_room_detial_layout);
        // Binding has to come after setContentView, because the binder looks the views up in the
        // layout just set.
        ButterKnife.bind(this);

        roomId = getIntent().getStringExtra("roomId");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the adapter is replaced and the room is
        // fetched again each time the screen comes back to the front.
        initViews();

        if (!TextUtils.isEmpty(roomId)) {
            getRoomDetial(roomId);
        }
    }

    private void initViews() {
        mLeftButton.setOnClickListener(this);

        // The adapter keeps the activity as its context and holds the bedList reference itself,
        // which setViews later refills.
        bedAdapter = new GridVeiwAdapter(this, bedList);
        mFloorAddRoomBedList.setAdapter(bedAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Only the back button is handled here; it closes the screen without setting a result,
        // unlike a bed tap.
        if (v == mLeftButton) {
            finish();
        }
    }

    /**
     * Does nothing while roomDetialBean is null. With a reply of three beds the count reads 3个; a
     * missing bed list gives an empty grid and 0个.
     */
    private void setViews() {
        if (roomDetialBean != null) {
            roomBasic = roomDetialBean.getRoomBasic();

            // Cleared before the null check, so a reply without a bed list empties the grid
            // instead of keeping the previous beds.
            bedList.clear();
            if (roomDetialBean.getBedList() != null) {
                bedList.addAll(roomDetialBean.getBedList());
            }

            mFloorAddRoomBedCount.setText(bedList.size() + "个");

            // notifyDataSetChanged is what makes the grid redraw from the refilled list.
            bedAdapter.notifyDataSetChanged();

            // With no basic room info only the bed count and grid change; title, area and location
            // keep what they showed before.
            if (roomBasic != null) {
                if (!TextUtils.isEmpty(roomBasic.getRoomNum())) {
                    mTitleTxt.setText(roomBasic.getRoomNum());
                } else {
                    mTitleTxt.setText("房间详情");
                }

                // An area of 20 gives 20㎡; whatever getArea returns is concatenated as is.
                mRoomArea.setText(roomBasic.getArea() + "㎡");

                // Joins premises name and floor with a dash, e.g. premises A and floor 3 give A-3;
                // with only a floor it gives -3, with only a premises just A, and with neither an
                // empty line.
                String bottomStr = "";


                if (!TextUtils.isEmpty(roomBasic.getPremisesName())) {
                    bottomStr = roomBasic.getPremisesName();
                }

                if (!TextUtils.isEmpty(roomBasic.getFloorNum())) {
                    bottomStr = bottomStr + "-" + roomBasic.getFloorNum();
                }

                mTitleBottom.setText(bottomStr);
            }
        }
    }

    /**
     * 根据RoomId获取房间详情及床位信息
     */
    private void getRoomDetial(String roomId) {
        // Repeats onResume's empty check; here an empty id also shows a toast, and no spinner is
        // started.
        if (TextUtils.isEmpty(roomId)) {
            showCustomToast("roomid为空");
            return;
        }
        // The stopProcess calls in onSuccess and onFailure end this spinner; onSuccess calls it
        // after whichever toast or refresh its branch chose.
        showProcess();
        String url = Config.GET_ROOM_DETIAL_BY_ID;
        RequestParams params = HttpTools.getRequestParams();
        // Dereferences AppConstants.TOKENINFO, so the login token must be loaded before this
        // screen fetches.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());//用户id
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());//登录ID
        params.addQueryStringParameter("roomId", roomId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String backValue = responseInfo.result.toString();
                try {
                    JSONObject jsonObject = new JSONObject(backValue);
                    // Only code 200 counts as success; a body that is absent or parses to null
                    // shows the no-more-data toast and leaves the screen unchanged.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            // getJSONObject throws JSONException when body is not an object, which
                            // lands in the catch: the spinner stops but no toast is shown.
                            JSONObject body = jsonObject.getJSONObject("body");
                            RoomDetialBean roomBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), RoomDetialBean.class);
                            if (roomBean != null) {
                                roomDetialBean = roomBean;
                                setViews();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        // For other codes, a reply carrying code 500 and a message shows the text
                        // 500 : followed by that message; without both keys the generic retry
                        // toast is shown.
                        if (jsonObject.has("code") && jsonObject.has("message")) {
                            showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    stopProcess();
                } catch (JSONException e1) {
                    stopProcess();
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failures stop the spinner and show a toast; the views keep their
                // previous content.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * An inner, non-static class, so that a cell click can set the activity's result and finish
     * it.
     */
    class GridVeiwAdapter extends BaseAdapter {

        private Context context;
        private List<BedList> bedListBeen;

        public GridVeiwAdapter(Context context, List<BedList> bedListBeen) {
            this.context = context;
            this.bedListBeen = bedListBeen;
        }

        @Override
        public int getCount() {
            return bedListBeen != null ? bedListBeen.size() : 0;
        }

        @Override
        public BedList getItem(int position) {
            // Returns null only for a null or empty list; any other out-of-range position throws
            // from List.get.
            return (bedListBeen != null && bedListBeen.size() > 0) ? bedListBeen.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated with a null parent, so the item root's XML layout parameters are not
                // applied by the inflater; the holder is created once per new view and reused
                // through the tag on recycled ones.
                convertView = LayoutInflater.from(context).inflate(R.layout.room_detial_item_gridview_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            final BedList item = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();

            if (item != null) {


                // In-use flag 1 shows the occupant panel; any other value, including 0, shows the
                // empty panel.
                if (item.getIfAlreadyUse() == 1) {

                    /**
                     * 如果房间存在用户，隐藏空置的提示
                     */
                    holder.roomEmptyLayout.setVisibility(View.GONE);
                    holder.roomUserLayout.setVisibility(View.VISIBLE);

                    // With no bed student or no student bean the occupant fields are not written
                    // at all.
                    BedStudent bedStudent = item.getBedStudent();

                    if (bedStudent != null) {
                        OrganStudentBean studentBean = bedStudent.getOrganStudentBean();
                        if (studentBean != null) {
                            if (!TextUtils.isEmpty(studentBean.getImageUrl())) {
                                ImageLoader.getInstance().displayImage(studentBean.getImageUrl(), holder.roomUserIcon, App.getPortraitImageLoaderDisplayOpition());
                            }

                            if (!TextUtils.isEmpty(studentBean.getName())) {
                                holder.roomUserName.setText(studentBean.getName());
                            } else {
                                holder.roomUserName.setText("");
                            }

                            if (!TextUtils.isEmpty(studentBean.getTelephone())) {
                                holder.roomUserPhone.setText(studentBean.getTelephone());
                            } else {
                                holder.roomUserPhone.setText("");
                            }

                            if (!TextUtils.isEmpty(studentBean.getStudentNo())) {
                                holder.roomUserNum.setText(studentBean.getStudentNo());
                            } else {
                                holder.roomUserNum.setText("");
                            }

                            if (studentBean.getOrganization() != null && !TextUtils.isEmpty(studentBean.getOrganization().getName())) {
                                holder.roomUserCollege.setText(studentBean.getOrganization().getName());
                            } else {
                                holder.roomUserCollege.setText("");
                            }

                            if (!TextUtils.isEmpty(studentBean.getProgram())) {
                                holder.roomUserMajor.setText(studentBean.getProgram());
                            } else {
                                holder.roomUserMajor.setText("");
                            }

                            if ("1".equals(studentBean.getSex())) {
                                holder.roomUserSex.setImageResource(R.drawable.sexfemale);
                            } else if ("0".equals(studentBean.getSex())) {
                                holder.roomUserSex.setImageResource(R.drawable.sexmale);
                            }

                        }
                    }

                    /**
                     * 用一个String类型接收上铺下铺的字段
                     */
                    String upanddown = "";

                    // Bed type codes 1 to 4 pick the base label and position code 2 or 3 appends a
                    // direction, e.g. type 2 at position 2 gives 下铺 靠窗; position 1 and unknown
                    // codes add nothing.
                    if (item.getUpAndDown() == 1) {
                        upanddown = "上铺";
                    } else if (item.getUpAndDown() == 2) {
                        upanddown = "下铺";
                    } else if (item.getUpAndDown() == 3) {
                        upanddown = "单床";
                    } else if (item.getUpAndDown() == 4) {
                        upanddown = "组合床";
                    }
                    if (item.getPosition() == 1) {
                        upanddown = upanddown + "";
                    } else if (item.getPosition() == 2) {//靠窗
                        upanddown = upanddown + " 靠窗";
                    } else if (item.getPosition() == 3) {//靠门
                        upanddown = upanddown + " 靠门";
                    }

                    // When neither code matches, the label stays empty and the text view keeps its
                    // previous text.
                    if (!TextUtils.isEmpty(upanddown)) {
                        holder.roomUserUpDown.setText(upanddown);
                    }

                } else {

                    /**
                     * 如果没有用户，显示空置的提示
                     */
                    holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                    holder.roomUserLayout.setVisibility(View.GONE);

                    /**
                     * 用一个String类型接收上铺下铺的字段
                     */
                    String upanddown = "";

                    // Same label rules as the occupied branch, written to the empty-bed text view
                    // instead.
                    if (item.getUpAndDown() == 1) {
                        upanddown = "上铺";
                    } else if (item.getUpAndDown() == 2) {
                        upanddown = "下铺";
                    } else if (item.getUpAndDown() == 3) {
                        upanddown = "单床";
                    } else if (item.getUpAndDown() == 4) {
                        upanddown = "组合床";
                    }

                    if (item.getPosition() == 1) {
                        upanddown = upanddown + "";
                    } else if (item.getPosition() == 2) {//靠窗
                        upanddown = upanddown + " 靠窗";
                    } else if (item.getPosition() == 3) {//靠门
                        upanddown = upanddown + " 靠门";
                    }

                    if (!TextUtils.isEmpty(upanddown)) {
                        holder.roomItemGridviewTv.setText(upanddown);
                    }
                }

                if (!TextUtils.isEmpty(item.getBedNum())) {
                    holder.roomTips.setText(item.getBedNum());
                }

                // A new listener is attached on each getView and captures this position's item, so
                // a recycled cell returns the bed it currently shows rather than an earlier one.
                convertView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        Intent intent = new Intent();
                        // putExtra with an object compiles only if BedList is Serializable or
                        // Parcelable; the caller gets the bed under the key bed with result code
                        // 1102.
                        intent.putExtra("bed",item);
                        HandChangeRoomDetialActivity.this.setResult(1102,intent);
                        finish();
                    }
                });
            }
            return convertView;
        }

        /**
         * Holds one cell's views; its constructor binds them through the generated ViewHolder
         * binder.
         */
        class ViewHolder {
            @Bind(R.id.room_item_gridview_img)
            ImageView roomItemGridviewImg;
            @Bind(R.id.room_item_gridview_tv)
            TextView roomItemGridviewTv;
            @Bind(R.id.room_empty_layout)
            RelativeLayout roomEmptyLayout;
            @Bind(R.id.room_user_icon)
            ImageView roomUserIcon;
            @Bind(R.id.room_user_icon_tip)
            TextView roomUserIconTip;
            @Bind(R.id.room_user_name)
            TextView roomUserName;
            @Bind(R.id.room_user_sex)
            ImageView roomUserSex;
            @Bind(R.id.room_user_num_img)
            ImageView roomUserNumImg;
            @Bind(R.id.room_user_num)
            TextView roomUserNum;
            @Bind(R.id.room_user_num_layout)
            LinearLayout roomUserNumLayout;
            @Bind(R.id.room_user_phone_img)
            ImageView roomUserPhoneImg;
            @Bind(R.id.room_user_phone)
            TextView roomUserPhone;
            @Bind(R.id.room_user_phone_layout)
            LinearLayout roomUserPhoneLayout;
            @Bind(R.id.room_user_college_img)
            ImageView roomUserCollegeImg;
            @Bind(R.id.room_user_college)
            TextView roomUserCollege;
            @Bind(R.id.room_user_college_layout)
            LinearLayout roomUserCollegeLayout;
            @Bind(R.id.room_user_major_img)
            ImageView roomUserMajorImg;
            @Bind(R.id.room_user_major)
            TextView roomUserMajor;
            @Bind(R.id.room_user_major_layout)
            LinearLayout roomUserMajorLayout;
            @Bind(R.id.room_user_up_down)
            TextView roomUserUpDown;
            @Bind(R.id.room_user_layout)
            RelativeLayout roomUserLayout;
            @Bind(R.id.room_tips)
            TextView roomTips;
            @Bind(R.id.room_gv_layout)
            RelativeLayout roomGvLayout;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
}
