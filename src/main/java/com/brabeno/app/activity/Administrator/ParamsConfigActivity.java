/*
 * Administrator screen for the platform settings: numeric global values of module 18 are edited
 * through an input dialog, and dictionary lists show an entry count per row and are edited in
 * other activities. Each onResume fetches all global values, applies the module-18 ones to static
 * fields and labels, then chains to the detail fetch, which replaces the local ConfigDetail table
 * and fills the count labels. One progress indicator spans both requests. Saving a dialog value
 * PUTs one key and, on a 200 code, writes it into the matching static. Static helpers repeat the
 * fetches without UI for callers that hold only a Context.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.business.SchoolDaoYouSetActivity;
import com.brabeno.app.activity.Administrator.business.ZhiWuSetActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.ConfigDetailVo;
import com.brabeno.app.model.GlobalConfig;
import com.brabeno.app.model.Resource;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity whose rows edit global values and dictionary lists; its static members also serve as a
 * shared store of the module-18 global values and as request helpers that any Context can call.
 */
public class ParamsConfigActivity extends NormalActivity {

    /**
     * Database helper obtained in onCreate; getALLConfigDetails replaces the ConfigDetail table
     * through it.
     */
    private DbHelper dbHelper;
    //key
    public static final int CONFIGKEY_ACTIVE_USER_SCORE_STANDARD=16;
    /**
     * Global-value keys, matched against GlobalConfig.getKey() and sent as the key of an update;
     * they are looked up only for entries whose module code is SOCIAL_MODULE_CODE. They share each
     * switch with ATTENDANCE_TIME_INTERVAL and ATTENDANCE_VALID_DISTANCE, so a new key needs a
     * value distinct from all of those or the switches stop compiling.
     */
    public static final int CONFIGKEY_CIRCLE_MAX_MEMBER_LIMIT=4;
    public static final int CONFIGKEY_COMPLAIN_AUTO_SHIELD_LIMIT=10;
    public static final int CONFIGKEY_USER_WARN_LIMIT=3;
    public static final int CONFIGKEY_VALID_MODIFY_TIME=5;
    public static final int CONFIGKEY_NEARBY_SEARCH_TIME=7;
    public static final int CONFIGKEY_NEARBY_SEARCH_RANGE=8;
    //字典模型
    public static final int CONFIGMODEL_HOBBY = 0;
    /**
     * Dictionary model ids, passed as the modelId extra when a row opens its editor and matched
     * against ConfigDetailVo.getModel() to pick a count label. They are a separate number space
     * from the keys above: model 16 and key 16 never meet in one switch. Within the detail switch
     * each cased value must stay unique.
     */
    public static final int CONFIGMODEL_ALARM_TYPE = 1;
    public static final int CONFIGMODEL_NATION = 2;
    public static final int CONFIGMODEL_EMOTION_STATUS = 3;
    public static final int CONFIGMODEL_POLITICS = 4;
    public static final int CONFIGMODEL_INDUSTRY_TYPE = 5;
    public static final int CONFIGMODEL_EDU_EXP = 6;
    public static final int CONFIGMODEL_ONWORK_STATUS = 7;
    public static final int CONFIGMODEL_EMPLOYEE_TYPE = 8;
    public static final int CONFIGMODEL_REPORT_CANCEL_REASON = 9;
    public static final int CONFIGMODEL_REPORT_CLOSE_REASON = 10;
    public static final int CONFIGMODEL_INTEREST_CIRCLE_TYPE = 11;
    public static final int CONFIGMODEL_REPORT_TYPE = 12;
    public static final int CONFIGMODEL_MARITAL = 13;
    public static final int CONFIGMODEL_COLLEGE_PROPERTY = 14;
    public static final int CONFIGMODEL_COLLEGE_TYPE = 15;
    public static final int CONFIGMODEL_PERSONAL_TAG = 16;
    public static final int CONFIGMODEL_COLLEGE_DICTIONARY = 17;
    public static final int CONFIGMODEL_MOMENT_TYPE = 18;
    public static final int CONFIGMODEL_ADVICE_TYPE=19;
    public static final int CONFIGMODEL_BUSINESS_SERVICE=20;//商家服务
    public static final int CONFIGMODEL_FLEA_SELL_CLOSE_REASON=21;//出售关闭
    public static final int CONFIGMODEL_FLEA_BUY_CLOSE_REASON=22;//求购关闭
    public static final int CONFIGMODEL_LOST_CLOSE_REASON=23;//报失关闭
    public static final int CONFIGMODEL_FOUND_CLOSE_REASON=24;//招领关闭
    public static final int CONFIGMODEL_ORDER_CANCEL_REASON=25;//下单订单关闭
    public static final int CONFIGMODEL_DELIVERY_CANCEL_REASON=26;//外卖订单关闭
    //数据配置模块
    public static final int SOCIAL_MODULE_CODE=18;
    /**
     * SOCIAL_MODULE_CODE is the only module whose fetched global values are applied, and it is
     * stamped on every update body. The other constants in this block continue the dictionary
     * model-id numbering, not the key numbering.
     */
    public static final int CONFIGMODEL_ACTIVITY_TYPE=27;
    public static final int CONFIGMODEL_TEACHER_TYPE=29;
    public static final int CONFIGMODEL_FAMILY_RELATIONSHIP=37;
    public static final int CONFIGMODEL_BULLETIN_TYPE=28;
    public static final int CONFIGMODEL_KEYWORD_FILTER=34;
    //历史记录上下文范围
    public static final int CONFIGMODEL_MEMORABILIA_RANGE=30;
    public static final int CONFIGMODEL_MEMORABILIA_TYPE=31;
    //关联模块
    public static final int CONFIGMODEL_LOUYUGUANLI_TYPE=32;
    public static final int APARTMENT_MANAGER_POST=33;//公寓人员岗位
    public static final int APARTMENT_ROOM_TYPE=35;//宿舍类别
    public static final int APARTMENT_DISTRIBUTE_ROOM_RULE=36;//公寓分配宿舍
    public static final int CONFIGMODEL_ACCOUNT_CANCEL_REASON=39;

    //APP工作流模块定义
    public static final int WORK_FLOW_MOUDLE=38;
    //活跃用户最低分数
    public static double activeUserScoreStandard= 2.0;
    /**
     * Defaults for the global values; each stays in force until a successful fetch or update for
     * its key overwrites it. Because they are static, every instance of this screen shares them,
     * and the static getALLGlobalConfig can refresh them with no screen open.
     */
    public static int circleMaxMemberLimitValue=200;
    public static int validModifyTimeValue=10;
    public static int userWarnLimitValue=3;
    public static int nearbySearchTimeValue=1;
    public static int nearbySearchRangeValue=10;
    public static int complainAutoShieldLimit=2;
    /**
     * The interval is a double and the distance an int. A fetched or saved interval goes through
     * Double.parseDouble and is shown with a decimal point, for example 1 becomes "1.0". The
     * distance goes through Integer.parseInt, so a server value such as "50.5" throws.
     */
    public static double attendancetimeinterval=1;
    public static int attendancevaliddistance=50;

    /**
     * Clickable rows for the dictionary models; onClick opens an editor for each one's model id,
     * and its paired tv_ label shows the entry count filled in by getALLConfigDetails.
     */
    private RelativeLayout btn_hobby;
    private RelativeLayout btn_alarm_type;
    private RelativeLayout btn_marital;
    private RelativeLayout btn_people_status;
    private RelativeLayout btn_peoples;
    private RelativeLayout btn_politics;
    private RelativeLayout btn_industry_type;
    private RelativeLayout btn_college_type;
    private RelativeLayout btn_emotion_state;
    private RelativeLayout btn_busi_service;
    private RelativeLayout btn_emp_type;
    private RelativeLayout btn_eduexp;
    private RelativeLayout btn_college_property;
    private RelativeLayout btn_college_dic;
    private RelativeLayout btn_moment_type;
    private RelativeLayout btn_personal_tag;
    private RelativeLayout btn_report_type;
    private RelativeLayout btn_interest_circle_type;

    private RelativeLayout btn_flea_sell_close;
    private RelativeLayout btn_flea_buy_close;
    private RelativeLayout btn_lost_close;
    private RelativeLayout btn_found_close;
    private RelativeLayout btn_order_cancel;
    private RelativeLayout btn_delivery_cancel;
    private RelativeLayout btn_activity_type;

    private RelativeLayout btn_teacher_type;

    private RelativeLayout btn_family_relationship;

    private RelativeLayout btn_keyword_filter;

    private RelativeLayout advice_type_btn;

    /**
     * Rows for the numeric global values; onClick opens UpdateInputDialog for each, seeded with
     * the text of its paired label.
     */
    private RelativeLayout btn_circle_limit, btn_active_user_score_standard, btn_warn_limit, btn_edit_valid_time, btn_nearby_search_time, btn_nearby_search_range, btn_complain_auto_shield_limit;

    /**
     * Rows that open the position settings screen with content 0 or 1, plus the dictionary editor
     * for WORK_FLOW_MOUDLE; only the last has a count label, work_flow_type_count_tv.
     */
    private RelativeLayout zhiwu_setting_layout, zhicheng_setting_layout,work_flow_type_setting_layout;
    private TextView work_flow_type_count_tv;

    /**
     * Count labels for the dictionary rows. After a detail fetch each holds either the set-count
     * text or an empty string; a model missing from the response keeps whatever text it had
     * before.
     */
    private TextView tv_advice_type;
    private TextView tv_hobby;
    private TextView tv_alarm_type;
    private TextView tv_marital;
    private TextView tv_busi_service;
    private TextView tv_people_status;
    private TextView tv_peoples;
    private TextView tv_activity_type;
    private TextView tv_emp_type;
    private TextView tv_politics;
    private TextView tv_industry_type;
    private TextView tv_college_type;
    private TextView tv_emotion_state;
    private TextView tv_eduexp;
    private TextView tv_college_property;
    private TextView tv_college_dic;
    private TextView tv_report_type;
    private TextView tv_interest_circle_type;
    private TextView tv_personal_tag;
    private TextView tv_moment_type;
    private TextView tv_flea_sell_close;
    private TextView tv_flea_buy_close;
    private TextView tv_lost_close;
    private TextView tv_found_close;
    private TextView tv_order_cancel;
    private TextView tv_delivery_cancel;
    private TextView tv_teacher_type;
    private TextView tv_family_relationship;

    private TextView tv_keyword_filter;


    /**
     * Labels for the numeric global values. They double as the dialog's starting text, and both
     * the dialog on save and each successful global fetch overwrite them.
     */
    private TextView tv_circle_limit, tv_active_user_score_standard, tv_warn_limit, tv_edit_valid_time, tv_nearby_search_time, tv_nearby_search_range, tv_complain_auto_shield_limit,tv_out_side_location_distance,tv_out_side_location_time;

    /**
     * Bulletin-type row and count label; this row opens DictionaryMgrNoticeTypeActivity instead of
     * the generic editor.
     */
    private RelativeLayout mRlBulletinType;
    private TextView mTvBulletinType;



    /**
     * The layout and all view lookups happen before any request is sent. The request callbacks
     * write straight into the label fields, and they would find those fields null if the lookups
     * came later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_config);
        // Must be set before onResume triggers the first detail fetch, because that callback uses
        // it.
        dbHelper = DbHelper.getInstance(this);
        initViews();

    }
    /**
     * Runs on first show and on every return from an editor screen, so values and counts changed
     * there are reloaded each time this screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Starts the chain of global values then config details. The progress indicator it starts
        // is stopped at the end of the second request or on any failure along the way.
        getALLGlobalConfigValue();

    }
    /**
     * Rows for the hidden guide setting and the two attendance-location values; they are declared
     * here rather than with the other rows, but initViews looks them up like the rest.
     */
    private RelativeLayout school_daoyou_setting_layout;
    private RelativeLayout out_side_location_time;
    private RelativeLayout out_side_location_distance;
    /**
     * Binds every row and label by id and routes all row clicks to this activity's onClick. A row
     * added to the layout needs a lookup here and a case in onClick, and its label needs a case in
     * the matching fetch callback.
     */
    private void initViews(){
        //记录变量
        btn_circle_limit = (RelativeLayout) this.findViewById(R.id.circle_limit_btn);
        btn_active_user_score_standard = (RelativeLayout) this.findViewById(R.id.active_user_score_standard_btn);
        btn_warn_limit = (RelativeLayout) this.findViewById(R.id.warn_limit_btn);
        btn_edit_valid_time = (RelativeLayout) this.findViewById(R.id.edit_valid_time_btn);
        btn_nearby_search_time = (RelativeLayout) this.findViewById(R.id.nearby_search_time_btn);
        btn_nearby_search_range = (RelativeLayout) this.findViewById(R.id.nearby_search_range_btn);
        btn_complain_auto_shield_limit = (RelativeLayout) this.findViewById(R.id.complain_auto_shield_limit_btn);
        //字典模型
        btn_interest_circle_type = (RelativeLayout) this.findViewById(R.id.interest_circle_type_btn);
        btn_hobby = (RelativeLayout) this.findViewById(R.id.hobby_btn);
        btn_personal_tag = (RelativeLayout) this.findViewById(R.id.personal_tag_btn);
        btn_report_type = (RelativeLayout) this.findViewById(R.id.report_type_btn);
        btn_alarm_type = (RelativeLayout) this.findViewById(R.id.alarm_type_btn);
        btn_emotion_state = (RelativeLayout) this.findViewById(R.id.emotion_state_btn);

        btn_marital = (RelativeLayout) this.findViewById(R.id.marital_btn);
        btn_college_property = (RelativeLayout) this.findViewById(R.id.college_property_btn);
        btn_industry_type = (RelativeLayout) this.findViewById(R.id.industry_type_btn);
        btn_college_type = (RelativeLayout) this.findViewById(R.id.college_type_btn);
        btn_eduexp = (RelativeLayout) this.findViewById(R.id.eduexp_btn);
        btn_college_dic = (RelativeLayout) this.findViewById(R.id.college_dic_btn);
        btn_moment_type = (RelativeLayout) this.findViewById(R.id.moment_type_btn);
        advice_type_btn = (RelativeLayout) this.findViewById(R.id.advice_type_btn);
        btn_peoples = (RelativeLayout) this.findViewById(R.id.peoples_btn);
        btn_politics = (RelativeLayout) this.findViewById(R.id.politics_btn);
        btn_people_status = (RelativeLayout) this.findViewById(R.id.people_status_btn);
        btn_emp_type = (RelativeLayout) this.findViewById(R.id.emp_type_btn);
        btn_busi_service = (RelativeLayout) this.findViewById(R.id.busi_service_btn);

        btn_flea_sell_close=(RelativeLayout) this.findViewById(R.id.flea_sell_close_btn);
        btn_flea_buy_close=(RelativeLayout) this.findViewById(R.id.flea_buy_close_btn);
        btn_lost_close=(RelativeLayout) this.findViewById(R.id.lost_close_btn);
        btn_found_close=(RelativeLayout) this.findViewById(R.id.found_close_btn);
        btn_order_cancel=(RelativeLayout) this.findViewById(R.id.order_cancel_btn);
        btn_delivery_cancel=(RelativeLayout) this.findViewById(R.id.delivery_cancel_btn);

        btn_activity_type=(RelativeLayout) this.findViewById(R.id.activity_type_btn);
        mRlBulletinType = (RelativeLayout) this.findViewById(R.id.rlBulletinType);


        btn_teacher_type=(RelativeLayout) this.findViewById(R.id.teacher_type_btn);
        btn_family_relationship = (RelativeLayout) this.findViewById(R.id.family_relationship_btn);
        btn_keyword_filter = (RelativeLayout) this.findViewById(R.id.keyword_filter_btn);

        //校导设置
        school_daoyou_setting_layout = (RelativeLayout) this.findViewById(R.id.school_daoyou_setting_layout);
        out_side_location_time = (RelativeLayout) this.findViewById(R.id.out_side_location_time);
        out_side_location_distance = (RelativeLayout) this.findViewById(R.id.out_side_location_distance);
        //隐藏校导设置
        school_daoyou_setting_layout.setVisibility(View.GONE);

        zhiwu_setting_layout = (RelativeLayout) this.findViewById(R.id.zhiwu_setting_layout);
        zhicheng_setting_layout = (RelativeLayout) this.findViewById(R.id.zhicheng_setting_layout);
        //工作流设置
        work_flow_type_setting_layout = (RelativeLayout) this.findViewById(R.id.work_flow_type_setting_layout);


        // The guide row is set to GONE just above yet still gets a listener, so its case in
        // onClick runs only if the row is made visible again.
        school_daoyou_setting_layout.setOnClickListener(this);
        mRlBulletinType.setOnClickListener(this);
        // All rows share one listener, this activity; onClick tells them apart by view id.
        btn_circle_limit.setOnClickListener(this);
        btn_active_user_score_standard.setOnClickListener(this);
        btn_warn_limit.setOnClickListener(this);
        btn_edit_valid_time.setOnClickListener(this);
        btn_nearby_search_time.setOnClickListener(this);
        btn_nearby_search_range.setOnClickListener(this);
        btn_complain_auto_shield_limit.setOnClickListener(this);


        btn_hobby.setOnClickListener(this);
        btn_personal_tag.setOnClickListener(this);
        btn_report_type.setOnClickListener(this);
        btn_interest_circle_type.setOnClickListener(this);
        btn_alarm_type.setOnClickListener(this);
        btn_emotion_state.setOnClickListener(this);
        btn_marital.setOnClickListener(this);
        btn_college_property.setOnClickListener(this);
        btn_industry_type.setOnClickListener(this);
        btn_college_type.setOnClickListener(this);
        btn_eduexp.setOnClickListener(this);
        btn_college_dic.setOnClickListener(this);
        btn_moment_type.setOnClickListener(this);
        advice_type_btn.setOnClickListener(this);
        btn_peoples.setOnClickListener(this);
        btn_politics.setOnClickListener(this);
        btn_people_status.setOnClickListener(this);
        btn_emp_type.setOnClickListener(this);
        btn_busi_service.setOnClickListener(this);
        btn_flea_sell_close.setOnClickListener(this);
        btn_flea_buy_close.setOnClickListener(this);
        btn_lost_close.setOnClickListener(this);
        btn_found_close.setOnClickListener(this);
        btn_order_cancel.setOnClickListener(this);
        btn_delivery_cancel.setOnClickListener(this);
        btn_activity_type.setOnClickListener(this);

        btn_teacher_type.setOnClickListener(this);
        btn_family_relationship.setOnClickListener(this);
        btn_keyword_filter.setOnClickListener(this);

        // The two attendance rows use the same dialog path as the social values, with keys
        // ATTENDANCE_TIME_INTERVAL and ATTENDANCE_VALID_DISTANCE.
        out_side_location_time.setOnClickListener(this);
        out_side_location_distance.setOnClickListener(this);


        zhiwu_setting_layout.setOnClickListener(this);
        zhicheng_setting_layout.setOnClickListener(this);
        //工作流设置
        work_flow_type_setting_layout.setOnClickListener(this);


        // Labels are looked up last; the fetch callbacks and UpdateInputDialog write to them.
        tv_circle_limit = (TextView) this.findViewById(R.id.tv_circle_limit_count);
        tv_active_user_score_standard = (TextView) this.findViewById(R.id.tv_active_user_score_standard);

        tv_warn_limit = (TextView) this.findViewById(R.id.tv_warn_limit_count);
        tv_edit_valid_time = (TextView) this.findViewById(R.id.tv_edit_valid_time);
        tv_nearby_search_time = (TextView) this.findViewById(R.id.tv_nearby_search_time);
        tv_nearby_search_range = (TextView) this.findViewById(R.id.tv_nearby_search_range);
        tv_complain_auto_shield_limit = (TextView) this.findViewById(R.id.tv_complain_auto_shield_limit_count);

        tv_interest_circle_type = (TextView) this.findViewById(R.id.tv_interest_circle_type);
        //工作流设置
        work_flow_type_count_tv = (TextView) this.findViewById(R.id.work_flow_type_count_tv);
        tv_hobby = (TextView) this.findViewById(R.id.tv_hobby);
        tv_personal_tag = (TextView) this.findViewById(R.id.tv_personal_tag);
        tv_report_type = (TextView) this.findViewById(R.id.tv_report_type);
        tv_alarm_type = (TextView) this.findViewById(R.id.tv_alarm_type);
        tv_emotion_state = (TextView) this.findViewById(R.id.tv_emotion_state);


        tv_marital = (TextView) this.findViewById(R.id.tv_marital);
        tv_college_property = (TextView) this.findViewById(R.id.tv_college_property);
        tv_industry_type = (TextView) this.findViewById(R.id.tv_industry_type);
        tv_college_type = (TextView) this.findViewById(R.id.tv_college_type);
        tv_eduexp = (TextView) this.findViewById(R.id.tv_eduexp);
        tv_college_dic = (TextView) this.findViewById(R.id.tv_college_dic);
        tv_moment_type = (TextView) this.findViewById(R.id.tv_moment_type);
        tv_peoples = (TextView) this.findViewById(R.id.tv_peoples);

        tv_politics = (TextView) this.findViewById(R.id.tv_politics);
        tv_people_status = (TextView) this.findViewById(R.id.tv_people_status);
        tv_emp_type = (TextView) this.findViewById(R.id.tv_emp_type);
        tv_advice_type = (TextView) this.findViewById(R.id.tv_advice_type);

        tv_busi_service = (TextView) this.findViewById(R.id.tv_busi_service);
        tv_flea_sell_close = (TextView) this.findViewById(R.id.tv_flea_sell_close);
        tv_flea_buy_close = (TextView) this.findViewById(R.id.tv_flea_buy_close);
        tv_lost_close = (TextView) this.findViewById(R.id.tv_lost_close);
        tv_found_close = (TextView) this.findViewById(R.id.tv_found_close);
        tv_order_cancel = (TextView) this.findViewById(R.id.tv_order_cancel);
        tv_delivery_cancel = (TextView) this.findViewById(R.id.tv_delivery_cancel);
        tv_activity_type =(TextView) this.findViewById(R.id.tv_activity_type);
        mTvBulletinType = (TextView) this.findViewById(R.id.tvBulletinType);

        tv_teacher_type =(TextView) this.findViewById(R.id.tvTeacherType);
        tv_family_relationship=(TextView) this.findViewById(R.id.tvFamilyRelationship);
        tv_keyword_filter=(TextView) this.findViewById(R.id.tv_keyword_filter);


        //外出定位设置
        tv_out_side_location_time = (TextView) this.findViewById(R.id.tv_out_side_location_time);
        tv_out_side_location_distance = (TextView) this.findViewById(R.id.tv_out_side_location_distance);

    }

    /**
     * Dispatches each row by view id to one of three actions: open a dictionary editor with a
     * display title in the type extra and the model id in modelId, open a dedicated settings
     * screen, or show UpdateInputDialog for a global key. Ids with no case get nothing here beyond
     * the superclass handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Dictionary rows: the type string is the editor's title, and modelId selects which
            // ConfigDetail group it edits. onResume refreshes the count on this screen after the
            // editor closes.
            case R.id.hobby_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "兴趣爱好").putExtra("modelId", CONFIGMODEL_HOBBY));
                break;
            case R.id.personal_tag_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "个人标签").putExtra("modelId", CONFIGMODEL_PERSONAL_TAG));
                break;
            case R.id.report_type_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "举报类型").putExtra("modelId", CONFIGMODEL_REPORT_TYPE));
                break;
            case R.id.alarm_type_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "报急类型").putExtra("modelId", CONFIGMODEL_ALARM_TYPE));
                break;
            case R.id.emotion_state_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "情感状态").putExtra("modelId", CONFIGMODEL_EMOTION_STATUS));
                break;

            case R.id.marital_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "婚姻状态").putExtra("modelId", CONFIGMODEL_MARITAL));
                break;
            case R.id.college_property_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "学校性质").putExtra("modelId", CONFIGMODEL_COLLEGE_PROPERTY));
                break;
            case R.id.industry_type_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "行业类型").putExtra("modelId", CONFIGMODEL_INDUSTRY_TYPE));
                break;
            case R.id.college_type_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "办学类型").putExtra("modelId", CONFIGMODEL_COLLEGE_TYPE));
                break;
            case R.id.eduexp_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "学历").putExtra("modelId", CONFIGMODEL_EDU_EXP));
                break;
            case R.id.college_dic_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "校园词典类型").putExtra("modelId", CONFIGMODEL_COLLEGE_DICTIONARY));
                break;
            case R.id.moment_type_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "贴吧帖子类型").putExtra("modelId", CONFIGMODEL_MOMENT_TYPE));
                break;
            case R.id.advice_type_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "意见反馈类型").putExtra("modelId", CONFIGMODEL_ADVICE_TYPE));
                break;
            case R.id.peoples_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "民族").putExtra("modelId", CONFIGMODEL_NATION));
                break;
            case R.id.politics_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "政治面貌").putExtra("modelId", CONFIGMODEL_POLITICS));
                break;
            case R.id.people_status_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "人员状态").putExtra("modelId", CONFIGMODEL_ONWORK_STATUS));
                break;
            case R.id.emp_type_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "人员类别").putExtra("modelId", CONFIGMODEL_EMPLOYEE_TYPE));
                break;
            case R.id.busi_service_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "商家服务").putExtra("modelId", CONFIGMODEL_BUSINESS_SERVICE));
                break;
            // Numeric rows pass the label's current text as the starting value, the label itself
            // so the dialog can write the saved value back, an input type, and the global key to
            // update.
            case R.id.circle_limit_btn:
                UpdateInputDialog(context, "圈子上限人数", tv_circle_limit.getText().toString(), tv_circle_limit, InputType.TYPE_CLASS_NUMBER, CONFIGKEY_CIRCLE_MAX_MEMBER_LIMIT);
                break;
            case R.id.active_user_score_standard_btn:
                // The score standard adds the decimal flag so a fractional value can be typed; it
                // is saved and displayed with two decimals, for example 2.5 becomes "2.50".
                UpdateInputDialog(context,"活跃用户最低月积分标准",tv_active_user_score_standard.getText().toString(),tv_active_user_score_standard,InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,CONFIGKEY_ACTIVE_USER_SCORE_STANDARD);
                break;
            case R.id.warn_limit_btn:
                UpdateInputDialog(context, "警告次数上限", tv_warn_limit.getText().toString(), tv_warn_limit, InputType.TYPE_CLASS_NUMBER, CONFIGKEY_USER_WARN_LIMIT);
                break;
            case R.id.edit_valid_time_btn:
                UpdateInputDialog(context, "发帖有效编辑时间", tv_edit_valid_time.getText().toString(), tv_edit_valid_time, InputType.TYPE_CLASS_NUMBER, CONFIGKEY_VALID_MODIFY_TIME);
                break;
            case R.id.nearby_search_time_btn:
                UpdateInputDialog(context, "附近的人搜索查询时间", tv_nearby_search_time.getText().toString(), tv_nearby_search_time, InputType.TYPE_CLASS_NUMBER, CONFIGKEY_NEARBY_SEARCH_TIME);
                break;
            case R.id.nearby_search_range_btn:
                UpdateInputDialog(context, "附近的人搜索范围", tv_nearby_search_range.getText().toString(), tv_nearby_search_range, InputType.TYPE_CLASS_NUMBER, CONFIGKEY_NEARBY_SEARCH_RANGE);
                break;
            case R.id.complain_auto_shield_limit_btn:
                UpdateInputDialog(context, "举报自动屏蔽人数", tv_complain_auto_shield_limit.getText().toString(), tv_complain_auto_shield_limit, InputType.TYPE_CLASS_NUMBER, CONFIGKEY_COMPLAIN_AUTO_SHIELD_LIMIT);
                break;
            case R.id.interest_circle_type_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "圈子类别").putExtra("modelId", CONFIGMODEL_INTEREST_CIRCLE_TYPE));
                break;
            case R.id.flea_sell_close_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "出售关闭原因").putExtra("modelId", CONFIGMODEL_FLEA_SELL_CLOSE_REASON));
                break;
            case R.id.flea_buy_close_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "求购关闭原因").putExtra("modelId", CONFIGMODEL_FLEA_BUY_CLOSE_REASON));
                break;
            case R.id.lost_close_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "报失关闭原因").putExtra("modelId", CONFIGMODEL_LOST_CLOSE_REASON));
                break;
            case R.id.found_close_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "招领关闭原因").putExtra("modelId", CONFIGMODEL_FOUND_CLOSE_REASON));
                break;
            case R.id.order_cancel_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "下单订单关闭原因").putExtra("modelId", CONFIGMODEL_ORDER_CANCEL_REASON));
                break;
            case R.id.delivery_cancel_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "外卖订单关闭原因").putExtra("modelId", CONFIGMODEL_DELIVERY_CANCEL_REASON));
                break;
            case R.id.activity_type_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "活动类型").putExtra("modelId", CONFIGMODEL_ACTIVITY_TYPE));
                break;
            // The bulletin type keeps the same type and modelId extras but opens its own editor
            // activity.
            case R.id.rlBulletinType:
                startActivity(new Intent(context, DictionaryMgrNoticeTypeActivity.class).putExtra("type", "公告类型").putExtra("modelId", CONFIGMODEL_BULLETIN_TYPE));
                break;
           case R.id.teacher_type_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "教工类型").putExtra("modelId", CONFIGMODEL_TEACHER_TYPE));
                break;
            case R.id.family_relationship_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "家属关系").putExtra("modelId", CONFIGMODEL_FAMILY_RELATIONSHIP));
                break;
            // Keyword filter uses DictionaryMgrNoKeyActivity with the same extras as the generic
            // editor.
            case R.id.keyword_filter_btn:
                startActivity(new Intent(context, DictionaryMgrNoKeyActivity.class).putExtra("type", "关键词过滤").putExtra("modelId", CONFIGMODEL_KEYWORD_FILTER));
                break;
            //设置校导
            case R.id.school_daoyou_setting_layout:
                startActivity(new Intent(context, SchoolDaoYouSetActivity.class));
                break;
            // The interval accepts decimals and is rounded to one place on save; the distance row
            // below allows whole numbers only.
            case R.id.out_side_location_time:
                UpdateInputDialog(context,"自动巡综定位时间间隔", tv_out_side_location_time.getText().toString(), tv_out_side_location_time, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,ATTENDANCE_TIME_INTERVAL);
                break;
            case R.id.out_side_location_distance:
                UpdateInputDialog(context,"自动巡综位置上传有效距离", tv_out_side_location_distance.getText().toString(), tv_out_side_location_distance, InputType.TYPE_CLASS_NUMBER,ATTENDANCE_VALID_DISTANCE);
                break;

            // Both rows open ZhiWuSetActivity, and the content extra, 0 or 1, tells the two uses
            // apart.
            case R.id.zhiwu_setting_layout:
                startActivity(new Intent(context, ZhiWuSetActivity.class).putExtra("content", 0));
                break;
            case R.id.zhicheng_setting_layout:
                startActivity(new Intent(context, ZhiWuSetActivity.class).putExtra("content", 1));
                break;
            // Workflow types are edited with the generic editor under model id WORK_FLOW_MOUDLE;
            // their count label is work_flow_type_count_tv.
            case R.id.work_flow_type_setting_layout://工作流程
                startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "文件流转类型").putExtra("modelId", WORK_FLOW_MOUDLE));
                break;

        }

    }

    //移动考勤
    public static final int ATTENDANCE_TIME_INTERVAL=17;
    /**
     * Keys for the attendance values. They are compared only against GlobalConfig keys, so
     * ATTENDANCE_VALID_DISTANCE sharing the value 18 with SOCIAL_MODULE_CODE has no effect; both
     * must stay distinct from the other key constants.
     */
    public static final int ATTENDANCE_VALID_DISTANCE=18;

    /**
     * Shows an input dialog for one global value. On a valid OK it saves the value with
     * updateGlobalConfig and copies the text into old_tv. The InputType parameter shadows
     * android.text.InputType inside this method, so the body can only use the int. The created
     * Dialog is stored in the dialog field as well as returned, and the button listeners read that
     * field.
     */
    public Dialog UpdateInputDialog(Context context, String title, String content, final TextView old_tv, int InputType, final int key) {

        // Inflated without a parent; its size comes from the WRAP_CONTENT params passed to
        // addContentView below.
        View view = LayoutInflater.from(context).inflate(R.layout.simple_dialog_layout, null);

        TextView tv_title = (TextView) view.findViewById(R.id.dialog_title);
        tv_title.setText(title);

        // Prefilled with the label's text, so pressing OK without changes sends the value
        // currently shown.
        final EditText editText = (EditText) view.findViewById(R.id.dialog_content);
        editText.setText(content);
        // Tapping the field sets its own text again and selects all of it, so one tap lets the
        // whole value be typed over.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText(editText.getText().toString());
                editText.selectAll();
            }
        });

        // -1 would keep the layout's own input type; every caller in this class passes a real
        // type.
        if (InputType != -1) {
            editText.setInputType(InputType);
        }

        // cancelButton and okButton are fields, so each new dialog replaces the references from
        // the previous one.
        cancelButton = (Button) view.findViewById(R.id.cancel_button);
        okButton = (Button) view.findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog field is read when the button is clicked, after it has been assigned
                // further down. That is why the listeners can be attached before the dialog
                // exists.
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Empty text is rejected. Text without a decimal point is parsed as an int and
                // rejected when it is zero, for example "0" or "000". Text containing a point
                // skips the zero check and goes on to rounding. Errors are shown on the field, and
                // the dialog stays open.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    editText.setError(Html.fromHtml("<font color=#ff0000>输入不能为空</font>"));
                } else if (!(editText.getText().toString().contains(".")) && Integer.parseInt(editText.getText().toString()) == 0) {
                    editText.setError(Html.fromHtml("<font color=#ff0000>输入不能为0</font>"));
                } else {
                    // 定位时间间隔保留一位小数，其余保留两位
                    if (key==ATTENDANCE_TIME_INTERVAL){
                        // Only text containing a point is reformatted. The interval key keeps one
                        // decimal: "1.26" gives "1.3" and "2." gives "2.0". Whole numbers are left
                        // untouched.
                        if (!TextUtils.isEmpty(editText.getText().toString()) && editText.getText().toString().contains(".")) {
                            editText.setText(new DecimalFormat("######0.0").format(Double.parseDouble(editText.getText().toString())));
                        }
                    }else{
                        // Every other key keeps two decimals: "3.456" gives "3.46" and ".5" gives
                        // "0.50". The reformatted text is written back into the field, so the same
                        // string is sent and shown.
                        if (!TextUtils.isEmpty(editText.getText().toString()) && editText.getText().toString().contains(".")) {
                            editText.setText(new DecimalFormat("######0.00").format(Double.parseDouble(editText.getText().toString())));
                        }
                    }
                    // The label is set right after the request is sent, without waiting for its
                    // answer; the static value changes only in updateGlobalConfig's success
                    // callback.
                    updateGlobalConfig(key, editText.getText().toString());
                    old_tv.setText(editText.getText().toString());
                    dialog.dismiss();
                }

            }
        });


        // The dialog is built last and held in the dialog field. Touching outside dismisses it the
        // same way Cancel does, and nothing is saved.
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(view, lp);
        dialog.show();
        return dialog;
    }

    /**
     * Static version of the global fetch with no UI: it applies the module-18 values to the static
     * fields and nothing else. A network failure, a non-200 code or a parse error leaves the
     * current values unchanged, apart from entries applied before an exception.
     */
    public static void getALLGlobalConfig() {
        RequestParams params = HttpTools.getRequestParams();
        // Both queries read AppConstants.TOKENINFO, so it must be set before any request here.
        // Every request in this class sends this pair, except getUserPermission, which takes the
        // user id from USERINFO.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        // The callback runs only when the response arrives, so right after this returns the
        // statics may still hold their defaults.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GLOBAL_CONFIG_GET_ALL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.i("info", "global configvalues=" + responseInfo.result);
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(result);

                    // Only a body code of 200 counts as success; the values are in the body array.
                    if (jsonObj.getInt("code") == 200) {

                        JSONArray jsonArray = jsonObj.getJSONArray("body");
                        List<GlobalConfig> globalConfigValues = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), GlobalConfig.class);
                        if (globalConfigValues != null && globalConfigValues.size() > 0) {

                            for (GlobalConfig tmpValue : globalConfigValues) {
                                // Entries of other modules are skipped, and keys with no case are
                                // ignored. A later entry with the same key overwrites an earlier
                                // one. Values arrive as strings and are parsed by the target
                                // field's type.
                                if (tmpValue.getModuleCode() == SOCIAL_MODULE_CODE)
                                    switch (tmpValue.getKey()) {
                                        case CONFIGKEY_VALID_MODIFY_TIME:
                                            validModifyTimeValue = Integer.parseInt(tmpValue.getValue());
                                            break;

                                        case CONFIGKEY_USER_WARN_LIMIT:
                                            userWarnLimitValue = Integer.parseInt(tmpValue.getValue());
                                            break;

                                        case CONFIGKEY_NEARBY_SEARCH_TIME:
                                            nearbySearchTimeValue = Integer.parseInt(tmpValue.getValue());
                                            break;

                                        case CONFIGKEY_NEARBY_SEARCH_RANGE:
                                            nearbySearchRangeValue = Integer.parseInt(tmpValue.getValue());
                                            break;

                                        case CONFIGKEY_COMPLAIN_AUTO_SHIELD_LIMIT:
                                            complainAutoShieldLimit = Integer.parseInt(tmpValue.getValue());
                                            break;

                                        case CONFIGKEY_CIRCLE_MAX_MEMBER_LIMIT:
                                            circleMaxMemberLimitValue = Integer.parseInt(tmpValue.getValue());
                                            break;
                                        case CONFIGKEY_ACTIVE_USER_SCORE_STANDARD://活跃用户最低积分标准
                                            activeUserScoreStandard=Double.parseDouble(tmpValue.getValue());
                                            break;
                                        case ATTENDANCE_VALID_DISTANCE:
                                            attendancevaliddistance=Integer.parseInt(tmpValue.getValue());
                                            break;
                                        case ATTENDANCE_TIME_INTERVAL:
                                            attendancetimeinterval=Double.parseDouble(tmpValue.getValue());
                                            break;
                                    }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a non-numeric value in Integer.parseInt or
                    // Double.parseDouble, stops the loop here; values applied before it stay.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Screen version of the global fetch. It shows the progress indicator, applies module-18
     * values to the statics, writes them into the labels and then calls getALLConfigDetails, which
     * stops the indicator on the success path.
     */
    private void getALLGlobalConfigValue() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GLOBAL_CONFIG_GET_ALL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the chain stops here, so the detail counts are not loaded
                // either.
                stopProcess();
                showCustomToast("获取配置失败,稍后请重试");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(result);

                    if (jsonObj.getInt("code") == 200) {

                        JSONArray jsonArray = jsonObj.getJSONArray("body");
                        List<GlobalConfig> globalConfigValues = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), GlobalConfig.class);
                        // With an empty or null list the statics and labels are left unchanged,
                        // but the chain still goes on to the detail fetch.
                        if (globalConfigValues != null && globalConfigValues.size() > 0) {

                            for (GlobalConfig tmpValue : globalConfigValues) {
                                if (tmpValue.getModuleCode() == SOCIAL_MODULE_CODE)
                                    switch (tmpValue.getKey()) {
                                        case CONFIGKEY_VALID_MODIFY_TIME:
                                            validModifyTimeValue = Integer.parseInt(tmpValue.getValue());
                                            break;

                                        case CONFIGKEY_USER_WARN_LIMIT:
                                            userWarnLimitValue = Integer.parseInt(tmpValue.getValue());
                                            break;

                                        case CONFIGKEY_NEARBY_SEARCH_TIME:
                                            nearbySearchTimeValue = Integer.parseInt(tmpValue.getValue());
                                            break;

                                        case CONFIGKEY_NEARBY_SEARCH_RANGE:
                                            nearbySearchRangeValue = Integer.parseInt(tmpValue.getValue());
                                            break;

                                        case CONFIGKEY_COMPLAIN_AUTO_SHIELD_LIMIT:
                                            complainAutoShieldLimit = Integer.parseInt(tmpValue.getValue());
                                            break;

                                        case CONFIGKEY_CIRCLE_MAX_MEMBER_LIMIT:
                                            circleMaxMemberLimitValue = Integer.parseInt(tmpValue.getValue());
                                            break;
                                        case CONFIGKEY_ACTIVE_USER_SCORE_STANDARD:
                                            activeUserScoreStandard = Double.parseDouble(tmpValue.getValue());
                                            break;
                                        case ATTENDANCE_TIME_INTERVAL:
                                            attendancetimeinterval = Double.parseDouble(tmpValue.getValue());
                                            break;
                                        case ATTENDANCE_VALID_DISTANCE:
                                            attendancevaliddistance = Integer.parseInt(tmpValue.getValue());
                                            break;
                                    }
                            }

                            // Labels are filled from the statics, not from the response, so a key
                            // missing from the response shows its default or last known value.
                            tv_warn_limit.setText("" + userWarnLimitValue);
                            // The score standard is shown with two decimals, for example 2.0 as
                            // "2.00". The ints are shown plainly, and the interval uses string
                            // concatenation, for example "1.0".
                            tv_active_user_score_standard.setText(new DecimalFormat("######0.00").format(activeUserScoreStandard));
                            tv_circle_limit.setText("" + circleMaxMemberLimitValue);
                            tv_edit_valid_time.setText("" + validModifyTimeValue);
                            tv_nearby_search_time.setText("" + nearbySearchTimeValue);
                            tv_nearby_search_range.setText("" + nearbySearchRangeValue);
                            tv_complain_auto_shield_limit.setText("" + complainAutoShieldLimit);
                            tv_out_side_location_time.setText("" + attendancetimeinterval);
                            tv_out_side_location_distance.setText("" + attendancevaliddistance);
                        }

                        // Called only after a 200 code. The indicator stays up and is stopped once
                        // the details are in.
                        getALLConfigDetails();


                    } else {
                        // A non-200 code ends the chain and shows the code and message.
                        stopProcess();
                        showCustomToast("获取配置失败：" + jsonObj.getInt("code") + "==" + jsonObj.getString("message"));
                    }
                } catch (Exception e) {
                    // A parse exception also ends the chain. Since the label writes come after the
                    // loop, no label is updated for any entry.
                    stopProcess();
                    e.printStackTrace();
                    showCustomToast("获取配置失败：" + e.getMessage());
                }

            }
        });
    }

    /**
     * Sends one key and its value for SOCIAL_MODULE_CODE as a JSON body with PUT. On a 200 code
     * the matching static is updated from the same string; other codes and network failures only
     * show a message.
     */
    private void updateGlobalConfig(final int key, final String value) {

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The body is JSON, so the content type is set explicitly; the credentials still go in the
        // query string.
        params.setHeader("Content-Type", "application/json");
        try {
            GlobalConfig configObj = new GlobalConfig();
            configObj.setKey(key);
            configObj.setValue(value);
            // Every update carries SOCIAL_MODULE_CODE, including those for the attendance keys,
            // which is the same module the fetches filter on.
            configObj.setModuleCode(SOCIAL_MODULE_CODE);
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(configObj), "utf-8"));
            Log.i("info", "修改全局配置："+JSONBuilder.getBuilder().toJson(configObj));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the code and message of the answer are read.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.GLOBAL_CONFIG_UPDATE, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("修改配置失败，稍后请重试");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("info", "修改全局请求成功："+responseInfo.result);

                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(responseInfo.result);
                    if (jsonObj.getInt("code") == 200) {

                        // key and value are final parameters captured by this callback, so the
                        // static set here is the one that was sent. Int keys go through
                        // Integer.parseInt and the two double keys through Double.parseDouble,
                        // matching the fetch.
                        switch (key) {
                            case CONFIGKEY_VALID_MODIFY_TIME:
                                validModifyTimeValue = Integer.parseInt(value);
                                break;

                            case CONFIGKEY_USER_WARN_LIMIT:
                                userWarnLimitValue = Integer.parseInt(value);
                                break;

                            case CONFIGKEY_NEARBY_SEARCH_TIME:
                                nearbySearchTimeValue = Integer.parseInt(value);
                                break;

                            case CONFIGKEY_NEARBY_SEARCH_RANGE:
                                nearbySearchRangeValue = Integer.parseInt(value);
                                break;

                            case CONFIGKEY_COMPLAIN_AUTO_SHIELD_LIMIT:
                                complainAutoShieldLimit = Integer.parseInt(value);
                                break;

                            case CONFIGKEY_CIRCLE_MAX_MEMBER_LIMIT:
                                circleMaxMemberLimitValue = Integer.parseInt(value);
                                break;
                            case CONFIGKEY_ACTIVE_USER_SCORE_STANDARD:
                                activeUserScoreStandard = Double.parseDouble(value);
                                break;
                            case ATTENDANCE_TIME_INTERVAL:
                                attendancetimeinterval = Double.parseDouble(value);
                                break;
                            case ATTENDANCE_VALID_DISTANCE:
                                attendancevaliddistance = Integer.parseInt(value);
                                break;
                        }
                        showCustomToast("修改配置成功");
                    } else {
                        showCustomToast("修改配置失败：" + jsonObj.getInt("code") + " " + jsonObj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Loads every dictionary group, replaces the local ConfigDetail table with them and fills each
     * row's count label. It ends the progress indicator started by getALLGlobalConfigValue on
     * every path: network failure, non-200 code, exception and success.
     */
    private void getALLConfigDetails() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ALL_CONFIG_DETAIL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取配置失败,稍后请重试");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(result);

                    if (jsonObj.getInt("code") == 200) {

                        JSONArray jsonArray = jsonObj.getJSONArray("body");
                        List<ConfigDetailVo> configDetailVos = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ConfigDetailVo.class);
                        // With an empty or null list the table is not dropped, so rows saved by an
                        // earlier fetch stay, and the labels keep their text.
                        if (configDetailVos != null && configDetailVos.size() > 0) {
                            // The whole table is dropped once before the loop and each group's
                            // rows are then saved, so a completed loop leaves only this response's
                            // rows.
                            dbHelper.drop(ConfigDetail.class);
                            for (ConfigDetailVo tempGroup : configDetailVos) {
                                ConfigDetail[] array = tempGroup.getConfigs();
                                // getConfigs() returns an array; Arrays.asList wraps it as a
                                // fixed-size list view for saveAll.
                                List<ConfigDetail> details = Arrays.asList(array);
                                //保存到数据库
                                dbHelper.saveAll(details);

                                // Each group's model id picks its label; groups whose model has no
                                // case are still saved but shown nowhere on this screen.
                                switch (tempGroup.getModel()) {
                                    case CONFIGMODEL_HOBBY:
                                        // Each label gets the set-count text built from the array
                                        // length when the group has entries, for example 3 entries
                                        // put 3 into the text, and an empty string when it has
                                        // none.
                                        tv_hobby.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_ALARM_TYPE:
                                        tv_alarm_type.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_MARITAL:
                                        tv_marital.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_NATION:
                                        tv_peoples.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_EMOTION_STATUS:
                                        tv_emotion_state.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_POLITICS:
                                        tv_politics.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_INDUSTRY_TYPE:
                                        tv_industry_type.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_EDU_EXP:
                                        tv_eduexp.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_ONWORK_STATUS:
                                        tv_people_status.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_EMPLOYEE_TYPE:
                                        tv_emp_type.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_INTEREST_CIRCLE_TYPE:
                                        tv_interest_circle_type.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_REPORT_TYPE:
                                        tv_report_type.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_COLLEGE_PROPERTY:
                                        tv_college_property.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_COLLEGE_TYPE:
                                        tv_college_type.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_PERSONAL_TAG:
                                        tv_personal_tag.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_COLLEGE_DICTIONARY:
                                        tv_college_dic.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_MOMENT_TYPE:
                                        tv_moment_type.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_BUSINESS_SERVICE:
                                        tv_busi_service.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_FLEA_SELL_CLOSE_REASON:
                                        tv_flea_sell_close.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_FLEA_BUY_CLOSE_REASON:
                                        tv_flea_buy_close.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_LOST_CLOSE_REASON:
                                        tv_lost_close.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_FOUND_CLOSE_REASON:
                                        tv_found_close.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_ORDER_CANCEL_REASON:
                                        tv_order_cancel.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_DELIVERY_CANCEL_REASON:
                                        tv_delivery_cancel.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_ACTIVITY_TYPE:
                                        tv_activity_type.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_BULLETIN_TYPE:
                                        mTvBulletinType.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_TEACHER_TYPE:
                                        tv_teacher_type.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_FAMILY_RELATIONSHIP:
                                        tv_family_relationship.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_KEYWORD_FILTER:
                                        tv_keyword_filter.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    case CONFIGMODEL_ADVICE_TYPE:
                                        tv_advice_type.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                    //工作文流程
                                    case WORK_FLOW_MOUDLE:
                                        work_flow_type_count_tv.setText((array.length > 0 ? ("已设置" + array.length + "条") : ""));
                                        break;
                                }
                            }
                        }
                        // Stopped only after every label has been written.
                        stopProcess();

                    } else {
                        stopProcess();
                        showCustomToast("获取配置失败：" + jsonObj.getInt("code") + "==" + jsonObj.getString("message"));
                    }
                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                    showCustomToast("获取配置失败：" + e.getMessage());
                }
            }
        });
    }


    //更新所有字段配置
    public static void updateConfigDetails(final Context context) {
        // Context-only version of the detail fetch: it replaces the ConfigDetail table without
        // touching any view. Network failures, non-200 codes and parse errors leave the table as
        // it was.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ALL_CONFIG_DETAIL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(result);

                    if (jsonObj.getInt("code") == 200) {

                        JSONArray jsonArray = jsonObj.getJSONArray("body");
                        final List<ConfigDetailVo> configDetailVos = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ConfigDetailVo.class);
                        if (configDetailVos != null && configDetailVos.size() > 0) {

                            // The drop and saves run on a new thread instead of in the callback.
                            // configDetailVos is final so the thread can read it, and nothing
                            // waits for the thread to finish.
                            new Thread() {
                                @Override
                                public void run() {
                                    // The instance is looked up with the Context passed in, so
                                    // this works without an instance of this activity.
                                    DbHelper dbHelperT = DbHelper.getInstance(context);
                                    dbHelperT.drop(ConfigDetail.class);
                                    for (ConfigDetailVo tempGroup : configDetailVos) {
                                        ConfigDetail[] array = tempGroup.getConfigs();
                                        List<ConfigDetail> details = Arrays.asList(array);
                                        //保存到数据库
                                        dbHelperT.saveAll(details);
                                    }
                                }
                            }.start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches the current user's permission resources for their college and replaces the local
     * Resource table with them. Unlike the other requests, it sends USERINFO's id as userId and
     * adds collegeId, so USERINFO must be set as well as TOKENINFO.
     */
    public static void getUserPermission(final Context context) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_USER_PERMISSION, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(result);

                    if (jsonObj.getInt("code") == 200) {

                        JSONArray jsonArray = jsonObj.getJSONArray("body");
                        List<Resource> resources = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Resource.class);
                        // An empty or null list, a non-200 code or a failure keeps the existing
                        // Resource rows. Only a non-empty list drops and rewrites them, here in
                        // the callback rather than on a separate thread.
                        if (resources != null && resources.size() > 0) {

                            DbHelper dbHelperT = DbHelper.getInstance(context);
                            // The table is dropped before saveAll so it holds only this response's
                            // resources.
                            dbHelperT.drop(Resource.class);
                            dbHelperT.saveAll(resources);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

}
