/*
 * Builds a filter form for searching students and hands the chosen filters either to
 * StudentConditionSearchActivity or back to the caller. Values come from three places: text
 * inputs, multiple-select dialogs that keep a raw code in each TextView's tag, and three picker
 * activities whose results arrive in onActivityResult keyed by request code. An optional "bundle"
 * extra pre-fills the form, and search writes the same keys back into a new Bundle, so a returned
 * bundle can later restore the form. When launched with "fromPermission" true, search returns that
 * bundle as the activity result instead of starting the search screen.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.AgeRangeMultipleChoiceActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectAreaActivity;
import com.brabeno.app.activity.SexSelectActivity;

/**
 *@ClassName StudentConditionActivity
 *@Description 学生
 */
public class StudentConditionActivity extends NormalActivity {
    /**
     * Request codes differ from one another so onActivityResult can tell the sex, place and
     * age-range results apart; SEXCODE is the extra key the sex result is read from.
     */
    public static final int SEXREQUEST = 0;
    public final static String SEXCODE = "KEY_SEXCODE";
    public static final int PLACEREQUEST = 10;
    public final static String PLACECODE = "PLACE_CODE";
    public static final int AGERANGEREQUEST = 201; //年龄
    private LinearLayout ll_sex;
    private LinearLayout ll_age;
    private LinearLayout ll_peoples;
    private LinearLayout ll_natives;
    private LinearLayout ll_politics;
    private LinearLayout ll_marital;
    private EditText et_name;
    private EditText et_mobile;
    private ImageView iv_sex;
    private TextView tv_agerange;
    private TextView tv_peoples;
    private TextView tv_natives;
    private TextView tv_politics;
    private TextView tv_marital;
    private TextView btn_search,btn_clear;
    private TextView stu_et_number;
    private TextView tv_nosex;

    /**
     * -1 means no sex filter; 0 shows the male drawable and 1 the female drawable, and the value
     * is sent as a string such as "0".
     */
    private int sexValue = -1;
    /**
     * Kept beside the displayed text: search checks whether the TextView text is empty but sends
     * these fields, so both are always set and cleared together.
     */
    private String nativesValue = "";
    private String ageRangeValue = "";

    private String collegeId = "";
    private boolean isFromPermissionSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_condition);
        // Keeps the soft keyboard hidden when the form first opens, even though the form has text
        // inputs.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // getStringExtra yields null when the caller gave no collegeId, and that null is passed on
        // unchanged with the search.
        collegeId = getIntent().getStringExtra("collegeId");
        // Decides at search time between returning the filters as a result and starting the search
        // screen.
        isFromPermissionSetting = getIntent().getBooleanExtra("fromPermission", false);
        initViews();
    }

    private void initViews(){
        ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
        ll_age = (LinearLayout) findViewById(R.id.ll_age);
        ll_peoples = (LinearLayout) findViewById(R.id.ll_peoples);
        ll_natives = (LinearLayout) findViewById(R.id.ll_native);
        ll_politics = (LinearLayout) findViewById(R.id.ll_politics);
        ll_marital = (LinearLayout) findViewById(R.id.ll_marital);
        et_name = (EditText) findViewById(R.id.stu_et_name);
        et_mobile = (EditText) findViewById(R.id.stu_et_mobile);
        iv_sex = (ImageView) findViewById(R.id.stu_iv_sex);
        tv_nosex=(TextView)findViewById(R.id.stu_tv_nosex);
        tv_agerange = (TextView) findViewById(R.id.stu_tv_agerange);
        tv_peoples = (TextView) findViewById(R.id.stu_tv_peoples);
        tv_natives = (TextView) findViewById(R.id.stu_tv_native);
        tv_politics = (TextView) findViewById(R.id.stu_tv_politics);
        tv_marital = (TextView) findViewById(R.id.stu_tv_marital);
        btn_search = (TextView) findViewById(R.id.stu_search_top_btn);
        btn_clear = (TextView) findViewById( R.id.stu_clear_top_btn);
        stu_et_number = (TextView) findViewById(R.id.stu_et_number);
        ll_sex.setOnClickListener(this);
        ll_age.setOnClickListener(this);
        ll_peoples.setOnClickListener(this);
        ll_natives.setOnClickListener(this);
        ll_politics.setOnClickListener(this);
        ll_marital.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        // Restores a previous selection; the keys read here match those search puts into its
        // Bundle, except that only "studentNo", not "stu_number", is used for the student number.
        if(getIntent().getBundleExtra("bundle")!=null){
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if(!TextUtils.isEmpty(bundle.getString("sex"))){
                // Expects a decimal integer string; a value other than 0, 1 or -1 still becomes
                // sexValue but leaves the sex views as they were.
                int sex = Integer.parseInt(bundle.getString("sex"));
                if(sex==0){
                    iv_sex.setVisibility(View.VISIBLE);
                    iv_sex.setBackgroundResource(R.drawable.sexmale);
                    tv_nosex.setVisibility(View.GONE);
                }else if(sex==1){
                    iv_sex.setVisibility(View.VISIBLE);
                    iv_sex.setBackgroundResource(R.drawable.sexfemale);
                    tv_nosex.setVisibility(View.GONE);
                }else if(sex==-1){
                    iv_sex.setVisibility(View.GONE);
                    tv_nosex.setVisibility(View.VISIBLE);
                }
                sexValue = sex;
            }
            if (!TextUtils.isEmpty(bundle.getString("nativePlace"))) {
                nativesValue = bundle.getString("nativePlace");
                tv_natives.setText(bundle.getString("nativePlace"));
            }
            if(!TextUtils.isEmpty(bundle.getString("age"))) {
                ageRangeValue = bundle.getString("age");
                tv_agerange.setText(bundle.getString("age"));
            }
            if(!TextUtils.isEmpty(bundle.getString("peoples"))){
                // The shown text comes from transValue with the same category number later passed
                // to showMultipleSelectDialog (2, 4 and 13), while the raw value goes into the
                // tag, which search reads back.
                tv_peoples.setText(transValue(2, bundle.getString("peoples")));
                tv_peoples.setTag(bundle.getString("peoples"));
            }
            if(!TextUtils.isEmpty(bundle.getString("politicalStatus"))){
                tv_politics.setText(transValue(4, bundle.getString("politicalStatus")));
                tv_politics.setTag(bundle.getString("politicalStatus"));
            }
            if(!TextUtils.isEmpty(bundle.getString("maritalStatus"))){
                tv_marital.setText(transValue(13, bundle.getString("maritalStatus")));
                tv_marital.setTag(bundle.getString("maritalStatus"));
            }
            if(!TextUtils.isEmpty(bundle.getString("studentNo"))){
                stu_et_number.setText(bundle.getString("studentNo"));
            }
            if(!TextUtils.isEmpty(bundle.getString("name"))){
                et_name.setText(bundle.getString("name"));
            }
            if(!TextUtils.isEmpty(bundle.getString("phone"))){
                et_mobile.setText(bundle.getString("phone"));
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Lets NormalActivity see the click first, then handles this screen's own view ids.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_sex:
                Intent intent = new Intent(context, SexSelectActivity.class);
                intent.putExtra("REQUESTFROM", 200);
                startActivityForResult(intent,SEXREQUEST);
                break;
            case R.id.ll_age:
                startActivityForResult(new Intent(context, AgeRangeMultipleChoiceActivity.class), AGERANGEREQUEST);
                break;
            case R.id.ll_peoples:
                // Each dialog gets a category number and the TextView to fill; search later reads
                // that view's text to test for a value and its tag for the value itself.
                showMultipleSelectDialog(2,tv_peoples);
                break;
            // The "stranger" extra goes to SelectAreaActivity, and the chosen place comes back
            // under KEY_PLACECODE with request code PLACEREQUEST.
            case R.id.ll_native:
                //跳转至原创地
                startActivityForResult(new Intent(context, SelectAreaActivity.class).putExtra("stranger","stranger"), PLACEREQUEST);
                break;
            case R.id.ll_marital:
                showMultipleSelectDialog(13,tv_marital);
                break;
            case R.id.ll_politics:
                showMultipleSelectDialog(4,tv_politics);
                break;
            case R.id.stu_search_top_btn:
                // One flag per filter, each cleared when its filter has a value; if all nine stay
                // true nothing was entered, so a toast is shown and nothing is sent.
                boolean flag1 = true, flag2 = true, flag3 = true, flag4 = true, flag5 = true, flag6 = true;
                boolean flag7 = true, flag8 = true, flag9 = true;
                Bundle bundle = new Bundle();
                Intent intent3 = new Intent(context, StudentConditionSearchActivity.class);
                // Only the name is trimmed; the student number and phone are tested and sent as
                // typed, so whitespace alone counts as a value for them.
                if (!TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    intent3.putExtra("name", et_name.getText().toString().trim());
                    bundle.putString("name", et_name.getText().toString().trim());
                    flag1 = false;
                }
                if (sexValue != -1) {
                    intent3.putExtra("sex", sexValue + "");
                    bundle.putString("sex", sexValue + "");
                    flag2 = false;
                }
                // For example, an age range picked as "20-30" shows as that text and is sent from
                // ageRangeValue under "age".
                if (!TextUtils.isEmpty(tv_agerange.getText().toString())) {
                    intent3.putExtra("age", ageRangeValue);
                    bundle.putString("age", ageRangeValue);
                    flag3 = false;
                }
                if (!TextUtils.isEmpty(stu_et_number.getText().toString())) {
                    intent3.putExtra("stu_number", stu_et_number.getText().toString());
                    // The search screen gets this under "stu_number", but the Bundle uses
                    // "studentNo", the key initViews reads when restoring.
                    bundle.putString("studentNo", stu_et_number.getText().toString());
                    flag4 = false;
                }
                if (!TextUtils.isEmpty(et_mobile.getText().toString())) {
                    intent3.putExtra("phone", et_mobile.getText().toString());
                    bundle.putString("phone", et_mobile.getText().toString());
                    flag5 = false;
                }
                if (!TextUtils.isEmpty(tv_peoples.getText().toString())) {
                    // Reads the tag whenever the text is non-empty, so every path that sets this
                    // text must also set a tag.
                    intent3.putExtra("peoples", tv_peoples.getTag().toString());
                    bundle.putString("peoples", tv_peoples.getTag().toString());
                    flag6 = false;
                }
                if (!TextUtils.isEmpty(tv_natives.getText().toString())) {
                    intent3.putExtra("nativePlace", nativesValue);
                    bundle.putString("nativePlace", nativesValue);
                    flag7 = false;
                }
                if (!TextUtils.isEmpty(tv_politics.getText().toString())) {
                    intent3.putExtra("politicalStatus", tv_politics.getTag().toString());
                    bundle.putString("politicalStatus", tv_politics.getTag().toString());
                    flag8 = false;
                }
                if (!TextUtils.isEmpty(tv_marital.getText().toString())) {
                    intent3.putExtra("maritalStatus", tv_marital.getTag().toString());
                    bundle.putString("maritalStatus", tv_marital.getTag().toString());
                    flag9 = false;
                }
                if (flag1 && flag2 && flag3 && flag4 && flag5 && flag6 && flag7 && flag8
                        && flag9) {
                    showCustomToast("请至少选择一项筛选条件");
                    return;
                }
                // Each new search starts at page "1", passed as a string, together with collegeId.
                intent3.putExtra("curPage","1");
                intent3.putExtra("collegeId",collegeId);
                // In this branch the Bundle, not intent3, goes back to the caller, which can pass
                // it later as the "bundle" extra to restore this form; intent3 is not started.
                if(isFromPermissionSetting){
                    Intent data = new Intent();
                    data.putExtra("bundle", bundle);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }else{
                    startActivity(intent3);
                }
                break;
            case R.id.stu_clear_top_btn:
                // Puts every filter back into the state search treats as absent: sexValue -1,
                // empty strings and empty tags, so a search right after clearing shows the toast.
                et_name.setText("");
                sexValue = -1;
                nativesValue = "";
                ageRangeValue = "";
                iv_sex.setVisibility(View.GONE);
                tv_nosex.setVisibility(View.VISIBLE);
                tv_agerange.setText("");
                et_mobile.setText("");
                // Tags are reset as well as text, so a stale code cannot be sent once a field is
                // filled again.
                tv_peoples.setTag("");
                tv_peoples.setText("");
                tv_natives.setText("");
                tv_politics.setText("");
                tv_politics.setTag("");
                tv_marital.setText("");
                tv_marital.setTag("");
                stu_et_number.setText("");
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results change the form; a cancelled picker leaves the previous values in
        // place.
        if(requestCode==SEXREQUEST && resultCode==Activity.RESULT_OK){
            // The extra is read through toString and parsed, so any stored type whose string form
            // is an integer works, and it drives the same 0/1/-1 display mapping as initViews.
            int sex=Integer.parseInt(data.getExtras().get(SEXCODE).toString());
            if(sex==0){
                iv_sex.setVisibility(View.VISIBLE);
                iv_sex.setBackgroundResource(R.drawable.sexmale);
                tv_nosex.setVisibility(View.GONE);
            }else if(sex==1){
                iv_sex.setVisibility(View.VISIBLE);
                iv_sex.setBackgroundResource(R.drawable.sexfemale);
                tv_nosex.setVisibility(View.GONE);
            }else if(sex==-1){
                iv_sex.setVisibility(View.GONE);
                tv_nosex.setVisibility(View.VISIBLE);
            }
            sexValue = sex;
        }else if(requestCode==PLACEREQUEST  && resultCode==Activity.RESULT_OK){
            //回退原创籍贯
            String placecode=data.getExtras().get("KEY_PLACECODE").toString();
            // The returned place value is both what is displayed and what search sends under
            // "nativePlace".
            nativesValue = placecode;
            tv_natives.setText(placecode);
        }else if(requestCode == AGERANGEREQUEST && resultCode == Activity.RESULT_OK) {
            // The age-range string is shown as returned and sent unchanged under "age".
            ageRangeValue = data.getStringExtra("AGERESULT");
            tv_agerange.setText(ageRangeValue);
        }
    }
}
