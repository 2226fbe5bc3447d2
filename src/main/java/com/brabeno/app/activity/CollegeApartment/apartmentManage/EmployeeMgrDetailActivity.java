/*
 * Shows one employee's profile: it reads a member id and a college id from the launching intent,
 * requests that employee's record over HTTP and fills the bound views from the parsed response.
 * onCreate finishes at once when the member id is empty; otherwise it binds the views, seeds mBean
 * with only the id and calls getData. getData's success callback replaces mBean with the parsed
 * record and then calls setViewValues, the one place the views receive data. Failures only dismiss
 * the progress indicator, with or without a toast. The back button closes the screen.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 员工管理 员工详情
 */
public class EmployeeMgrDetailActivity extends NormalActivity {

    /**
     * These fields are filled by the generated binder when ButterKnife.bind runs in onCreate; they
     * are null before that and after unbinding.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.title2)
    TextView tvTitle2;
    @Bind(R.id.rightText)
    TextView rightText;

    @Bind(R.id.iv_icon)
    CircleImageView ivIcon;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_minzu)
    TextView tvMinzu;  //民族
    @Bind(R.id.tv_birthy)
    TextView tvBirthy;
    @Bind(R.id.tv_employeeCode)
    TextView tvEmployeeCode;
    @Bind(R.id.tv_beginTime)
    TextView tvBeginTime;
    @Bind(R.id.tv_jobTitle)
    TextView tvJobTitle;
    @Bind(R.id.tv_jobName)
    TextView tvJobName;  //岗位名称
    @Bind(R.id.tv_employeeTitle)
    TextView tvEmployeeTitle;
    @Bind(R.id.tv_nation)
    TextView tvNation;
    /**
     * Becomes a tappable dial link only when the record has a telephone number.
     */
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_employeeStatus)
    TextView tvEmployeeStatus;
    @Bind(R.id.tv_employeeType)
    TextView tvEmployeeType;
    @Bind(R.id.tv_zhengjian_type)
    TextView tvZhengjianType;  //证件类型
    @Bind(R.id.tv_zhengjian_number)
    TextView tvZhengjianNumber;
    @Bind(R.id.tv_jiguan)
    TextView tvJiguan;
    @Bind(R.id.tv_is_marry)
    TextView tvIsMarry;  //婚姻
    @Bind(R.id.tv_zhengzhimianmao)
    TextView tvZhengzhimianmao;  //政治面貌
    @Bind(R.id.tv_xuexing)
    TextView tvXuexing;
    @Bind(R.id.tv_shengao)
    TextView tvShengao;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_youbian)
    TextView tvYoubian;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Read from the intent without a check, so a missing extra is sent as a null query parameter.
     */
    private String collegeId;
    private String memberId;

    /**
     * Until the response arrives this holds only the id; a successful response replaces the whole
     * object, not just its fields.
     */
    private OrganEmployeeBean mBean = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_mgr_detail);
        collegeId = getIntent().getStringExtra("collegeId");
        memberId = getIntent().getStringExtra("memberId");
        // isEmpty treats both a missing extra (null) and an empty string as an error. In that case
        // bind and getData are never reached, so the view fields stay null.
        if (TextUtils.isEmpty(memberId)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            // Binding has to happen before getData, because the success callback ends in
            // setViewValues, which writes to these fields.
            ButterKnife.bind(this);
            mBean = new OrganEmployeeBean();
            mBean.setId(memberId);
            getData();
        }
    }

    private void getData() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // Sets the response-cache expiry on the shared HttpUtils before send, so it applies to
        // this GET.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO must already be set; if it is null, this line throws before any
        // request is made.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        // This is the memberId from the intent, carried by the placeholder bean.
        params.addQueryStringParameter("employeeId", mBean.getId());
        http.send(HttpRequest.HttpMethod.GET, Config.GET_EMPLOYEE_INFO, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get employee info" + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(json.optInt("code")));
                    // optInt yields 0 when code is missing or not numeric, so such a reply takes
                    // the else branch; a body of {"message":"x"} shows the toast "0 x".
                    if (json.optInt("code") == 200) {
                        // getJSONObject throws when body is missing or not an object. The catch
                        // below then hides the progress indicator without a toast, leaving the
                        // layout's default texts on screen.
                        JSONObject member = json.getJSONObject("body");
                        mBean = JSONBuilder.getBuilder().jsonToObject(member.toString(), OrganEmployeeBean.class);
                        // setViewValues reads the freshly parsed mBean, so this call must follow
                        // the assignment above.
                        setViewValues();
                        stopProcess();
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
            public void onFailure(HttpException error, String msg) {
                // On a network or HTTP failure the views keep their layout defaults and only a
                // generic failure toast is shown.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    private void setViewValues() {
        tvName.setText(mBean.getName());
        String tempPhotoUrl = mBean.getImageUrl();
        mBean.getLargeImageUrl();
        ImageLoader.getInstance().displayImage(tempPhotoUrl, ivIcon, App.getPortraitImageLoaderDisplayOpition());
        // the first argument is the dictionary type code used to translate the value
        transValue(7, tvEmployeeStatus, mBean.getEmployeeStatus());
        transValue(8, tvEmployeeType, mBean.getEmployeeType());
        // Concatenation turns the title into a String like the other arguments; a null reference
        // would become the text null.
        transValue(29, tvEmployeeTitle, mBean.getEmployeeTitle() + "");
        transValue(13, tvIsMarry, mBean.getMaritalStatus());
        transValue(4, tvZhengzhimianmao, mBean.getPoliticalStatus());
        transValue(2, tvMinzu, mBean.getPeoples());
        // This overload takes two array resources, item labels and codes, in place of a numeric
        // dictionary code.
        transValue(R.array.blood_item, R.array.blood_code, tvXuexing, mBean.getBloodType());

        tvEmployeeCode.setText(mBean.getEmployeeCode());
        tvJobTitle.setText(mBean.getJobTitle());//职位
        tvJobName.setText(mBean.getJobName());//岗位名称
        // Only the exact string "1" shows 女; any other value, including null, "0" or "2", shows 男.
        if (mBean != null && mBean.getSex() != null && mBean.getSex().equals("1")) {
            tvSex.setText("女");
        } else {
            tvSex.setText("男");
        }
        tvBirthy.setText(mBean.getBirthday());//生日
        // Fixed text, not read from the record.
        tvZhengjianType.setText("身份证");//证件类型
        tvZhengjianNumber.setText(mBean.getIdentityNo());//证件号码
        tvBeginTime.setText(mBean.getBeginTime());//进公司时间
        tvNation.setText(mBean.getNation());
        tvJiguan.setText(mBean.getNativePlace());//籍贯
        if (!TextUtils.isEmpty(mBean.getTelephone())) {
            // The number is rendered underlined in blue so it reads as a link. The listener is
            // attached only in this branch, so an unset number is not tappable.
            tvPhone.setText(Html.fromHtml("<u><font color=#5599E5 >" + mBean.getTelephone() + "</font></u>"));
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read from mBean when the tap happens, not when the listener is
                    // created.
                    dialTelephone(mBean.getTelephone());
                }
            });
        } else {
            // With no number set, the field shows placeholder text instead of staying blank.
            tvPhone.setText("未设置");
        }
        tvEmail.setText(mBean.getEmail());//邮箱
        tvShengao.setText(mBean.getHeight());//身长
        tvYoubian.setText(mBean.getPostalCode());//邮政编号
        tvDesc.setText(mBean.getRemark());//备注
        tvAddress.setText(mBean.getAddress());
    }


    /**
     * The generated binder routes leftButton taps here through its debounced listener; finish
     * closes this screen.
     */
    @OnClick(R.id.leftButton)
    public void onViewClicked() {
        finish();
    }
}
