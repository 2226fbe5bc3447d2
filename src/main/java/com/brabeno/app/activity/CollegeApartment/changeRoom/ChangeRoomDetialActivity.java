/*
 * Shows one room-change request: the student's profile, the old and new bed, the reason, the
 * approval state and the approval history. onCreate inflates the layout, binds views, reads the
 * changeRoomId extra and attaches ProcessAdapter to the history list. onResume then fetches the
 * detail each time the screen comes to the front. The GET response's body is parsed into
 * ApproveDetail, kept for the student-detail screen, and handed to setData. setData fills the text
 * views and copies the history steps into historyStepList, which ProcessAdapter reads directly and
 * shows in reverse order.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveStudentDetialActivity;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveDetail;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveHistoryStep;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeRoomDetialActivity extends NormalActivity {

    /**
     * Key of the request to show, read from the launching intent's changeRoomId extra. When it is
     * absent or empty, onResume never sends a request and the views keep their layout defaults.
     */
    private String changeRoomId;

    /**
     * Last parsed detail. It is null until the first successful response, and is passed as is to
     * the student-detail screen on portrait or name taps.
     */
    private ApproveDetail approveDetail;

    /**
     * Backing list shared with ProcessAdapter. The list object is never replaced; setData clears
     * and refills it, then notifies the adapter.
     */
    private List<ApproveHistoryStep> historyStepList = new ArrayList<>();
    private ProcessAdapter processAdapter;


    @Bind(R.id.leftButton)
    ImageButton mLeftButton;
    @Bind(R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.user_icon)
    CircleImageView mUserIcon;
    @Bind(R.id.user_name)
    TextView mUserName;
    @Bind(R.id.user_sex)
    TextView mUserSex;
    @Bind(R.id.user_age)
    TextView mUserAge;
    @Bind(R.id.user_num)
    TextView mUserNum;
    @Bind(R.id.user_nation)
    TextView mUserNation;
    @Bind(R.id.user_place)
    TextView mUserPlace;
    @Bind(R.id.user_place_city)
    TextView mUserPlaceCity;
    @Bind(R.id.user_major_grade_class)
    TextView mUserMajorGradeClass;
    @Bind(R.id.change_reason)
    TextView mChangeReason;
    @Bind(R.id.approve_process_state)
    TextView mApproveProcessState;
    @Bind(R.id.after_money_tv)
    TextView mAfterMoneyTv;
    @Bind(R.id.after_change_address)
    TextView mAfterChangeAddress;
    @Bind(R.id.before_money_tv)
    TextView mBeforeMoneyTv;
    @Bind(R.id.before_change_address)
    TextView mBeforeChangeAddress;
    @Bind(R.id.approve_process_list)
    XSwipeMenuListView_WrapScrollView mApproveProcessList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_room_detial_layout);
        // Binding must follow setContentView because the lookups search the inflated layout.
        // initViews below then relies on mApproveProcessList being set.
        ButterKnife.bind(this);
        changeRoomId =getIntent().getStringExtra("changeRoomId");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the detail whenever the screen returns,
        // for example after the student-detail screen closes.
        if (!TextUtils.isEmpty(changeRoomId))
            getApproveDetial(changeRoomId);
    }

    private void initViews() {
        processAdapter = new ProcessAdapter();
        // Pull-to-refresh and load-more are turned off, so the list only changes through setData.
        mApproveProcessList.setPullRefreshEnable(false);
        mApproveProcessList.setPullLoadEnable(false);
        mApproveProcessList.setAdapter(processAdapter);
    }

    @OnClick({R.id.leftButton, R.id.user_icon, R.id.user_name})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                this.finish();
                break;
            case R.id.user_icon:
                // Both taps open the same screen with the parsed detail.
                Intent intent =new Intent(ChangeRoomDetialActivity.this, ApproveStudentDetialActivity.class);
                intent.putExtra("approveDetail",approveDetail);
                startActivity(intent);

                break;
            case R.id.user_name:
                intent =new Intent(ChangeRoomDetialActivity.this, ApproveStudentDetialActivity.class);
                intent.putExtra("approveDetail",approveDetail);
                startActivity(intent);

                break;
        }
    }

    /**
     * Shows the progress indicator, then sends the signed-in user's userId and tokenId with
     * changeRoomId as query parameters. The callback hides the indicator after handling the
     * response, after a JSON parse failure and after a network failure.
     */
    private void getApproveDetial(String changeRoomId) {
        showProcess();
        String url = Config.GET_CHANGE_ROOM_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("changeRoomId", changeRoomId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject jsobj = new JSONObject(result);
                            JSONObject jsobj2 = null;
                            // Only code 200 with a body fills the screen. Code 200 without a body
                            // shows a no-more-data toast. Another code with a message shows "code
                            // : message", so code 500 with message m reads "500 : m". A response
                            // lacking code shows a retry-later toast.
                            if (jsobj.has("code")) {
                                if (jsobj.optInt("code") == 200) {
                                    if (jsobj.has("body")) {
                                        jsobj2 = jsobj.getJSONObject("body");
                                        // The body is re-serialised to a string and mapped onto
                                        // ApproveDetail. A null result skips setData, leaving the
                                        // views from any earlier load.
                                        approveDetail = JSONBuilder.getBuilder().jsonToObject(jsobj2.toString(), ApproveDetail.class);
                                        if (approveDetail!= null) {
                                            setData(approveDetail);
                                        }
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                } else if (jsobj.has("code") && jsobj.has("message")) {// 如果json中包含code和message字段
                                    // ...则可以确定,json中包含的是错误码信息
                                    showCustomToast(jsobj.optInt("code") + " : "
                                            + jsobj.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });

    }

    /**
     * 设置数据
     *
     * @param approveDetail
     */
    private void setData(ApproveDetail approveDetail) {
        // Status 1, 2 and 3 map to pending, approved and rejected. Any other value leaves the
        // state view's earlier text.
        if (approveDetail.getApproveStatus() == 1) {
            mApproveProcessState.setText("待审批");
        } else if(approveDetail.getApproveStatus() == 2) {
            mApproveProcessState.setText("已通过");
        }else if(approveDetail.getApproveStatus() == 3) {
            mApproveProcessState.setText("未通过");
        }
        // Each field below is written only when non-empty. A reload that returns an empty value
        // therefore keeps the text from the previous load.
        if (!TextUtils.isEmpty(approveDetail.getChangeReason())) {
            mChangeReason.setText(approveDetail.getChangeReason());
        }

        if (!TextUtils.isEmpty(approveDetail.getChangeAfterBedInfo())) {
            mAfterChangeAddress.setText(approveDetail.getChangeAfterBedInfo());
        }

        if (!TextUtils.isEmpty(approveDetail.getChangeBeforeBedInfo())) {
            mBeforeChangeAddress.setText(approveDetail.getChangeBeforeBedInfo());
        }
        OrganStudentBean bean = approveDetail.getOrganStudentBean();
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getImageUrl())) {
                ImageLoader.getInstance().displayImage(bean.getImageUrl(), mUserIcon, App.getPortraitImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, mUserIcon);
            }
            if (!TextUtils.isEmpty(bean.getName())) {
                mUserName.setText(bean.getName());
            }


            if (!TextUtils.isEmpty(bean.getSex())) {
                // Sex codes "0" and "1" map to male and female; other values leave the view
                // unchanged.
                if (bean.getSex().equals("0")) {
                    mUserSex.setText("男");
                } else if (bean.getSex().equals("1")) {
                    mUserSex.setText("女");
                }
            }
            if (!TextUtils.isEmpty(bean.getBirthday())) {
                mUserAge.setText(getAgeByBirthday(bean.getBirthday()) + "岁");
            }
            if (!TextUtils.isEmpty(bean.getStudentNo())) {
                mUserNum.setText(bean.getStudentNo());
            }
            if (!TextUtils.isEmpty(bean.getPeoples())) {
                transValue(2, mUserNation, bean.getPeoples());
            }
            if (!TextUtils.isEmpty(bean.getNativePlace())) {
                mUserPlace.setText(bean.getNativePlace());
            }
            if (!TextUtils.isEmpty(bean.getSourcePlace())) {
                mUserPlaceCity.setText(bean.getSourcePlace());

            }
            // Builds program, a "|" separator, then grade and class with no separator between
            // them. Program Math, grade G1 and class C2 give Math|G1C2; without a program the
            // result is G1C2. Unlike the fields above, this text is always set, possibly to an
            // empty string.
            String majorGradeClass = "";
            if (!TextUtils.isEmpty(bean.getProgram())) {
                majorGradeClass += bean.getProgram() + "|";
            }
            if (!TextUtils.isEmpty(bean.getGradeName())) {
                majorGradeClass += bean.getGradeName();
            }
            if (!TextUtils.isEmpty(bean.getClassRealName())) {
                majorGradeClass += bean.getClassRealName();
            }
            mUserMajorGradeClass.setText(majorGradeClass);
        }

        List<ApproveHistoryStep> approveHistorySteps = approveDetail.getApproveHistorySteps();
        // An empty or missing history keeps the steps from the previous load rather than clearing
        // the list.
        if (approveHistorySteps!=null&&approveHistorySteps.size()>0){
            historyStepList.clear();
            historyStepList.addAll(approveHistorySteps);
            processAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over the activity's historyStepList, with no list of its own. The activity's
     * notifyDataSetChanged call after refilling that list is what makes new steps appear.
     */
    public class ProcessAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public ProcessAdapter() {
            // The inflater is created once and reused for every row.
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return historyStepList.size();
        }

        @Override
        public ApproveHistoryStep getItem(int position) {
            return historyStepList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are display positions, not step identities.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sr_detail_list_item2, parent, false);
                // The holder stores itself as the view's tag in its constructor. That is why the
                // new object is not kept here, and why getTag below finds it.
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // 倒序显示审批步骤
            ApproveHistoryStep item = getItem(getCount() - position - 1);
            // The connector image depends on display position: top on the first row, bottom on the
            // last and center in between. With a single step, position 0 is also the last, and the
            // top image wins because it is tested first.
            if (position == 0) {
                holder.img.setImageResource(R.drawable.line_top);
            } else if (position == historyStepList.size() - 1) {
                holder.img.setImageResource(R.drawable.line_bottom);
            } else {
                holder.img.setImageResource(R.drawable.line_center);
            }
            if (item!= null) {
                // Every text is set on both branches, so a recycled row never keeps a previous
                // step's text.
                if (item.getTypeName() != null) {
                    holder.tv_title.setText(item.getTypeName());
                } else {
                    holder.tv_title.setText("");
                }
                if (item.getContent() != null) {
                    holder.tv_title2.setText(item.getContent());
                } else {
                    holder.tv_title2.setText("");
                }

                if (item.getApproveTime() != null) {
                    holder.tv_title3.setText(item.getApproveTime());
                } else {
                    holder.tv_title3.setText("");
                }





            } else {
                holder.tv_title.setText("");
                holder.tv_title2.setText("");
                holder.tv_title3.setText("");


            }
            return convertView;
        }

        /**
         * Caches the row's three text views and connector image so that recycled rows skip
         * findViewById.
         */
        class ViewHolder {
            TextView tv_title;
            TextView tv_title2;
            TextView tv_title3;
            ImageView img;

            public ViewHolder(View v) {
                tv_title = (TextView) v.findViewById(R.id.tv_title);
                tv_title2 = (TextView) v.findViewById(R.id.tv_title2);
                tv_title3 = (TextView) v.findViewById(R.id.tv_title3);
                img = (ImageView) v.findViewById(R.id.img);
                v.setTag(this);
            }
        }
    }

}
