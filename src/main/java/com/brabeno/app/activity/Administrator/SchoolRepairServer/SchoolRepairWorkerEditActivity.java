/*
 * Lets a user edit one repair worker, passed in the launching Intent under "item" as a TeamWorker,
 * and send the changes to the server. onResume loads the worker once and fills the form. onClick
 * handles the title bar, the two pairs of check-style options and the level row, and
 * onActivityResult takes a chosen Labor back from SchoolRepairPriceActivity. The shared item
 * object collects the edits: idle status and labor are set on it as the user picks, while name,
 * phone and work type are copied from the form only in doUpdate, which serialises item into a JSON
 * PUT body.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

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
import com.brabeno.app.model.Labor;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairWorkerEditActivity extends NormalActivity implements View.OnClickListener {
    
    /**
     * Set in onCreate and cleared on the first onResume, so the form is filled once per creation
     * rather than on every resume.
     */
    private boolean isOnCreate = false;
    
    /**
     * The worker being edited; clicks and the level picker change it in place, and doUpdate sends
     * it as the request body.
     */
    private TeamWorker item ;
    
    /**
     * tv_accept and tv_accept2 form a two-way choice for idle status: setState(1) checks tv_accept
     * and setState(0) checks tv_accept2.
     */
    private TextView tv_accept;
    private TextView tv_accept2;
    
    /**
     * tv_repair and tv_repair2 form a second two-way choice, drawn by setState2.
     */
    private TextView tv_repair;
    private TextView tv_repair2;
    
    private int isPublic = 0;
    private int teamType = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_worker_edit_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the level picker returns, onActivityResult runs before onResume. Re-reading item
        // from the Intent on every resume would throw away the Labor just set on it, so the flag
        // limits this to the first resume.
        if(isOnCreate){
            isOnCreate = false;
            item = (TeamWorker) getIntent().getSerializableExtra("item");
            initTitle();
            initViews();
        }
    }
    
    /**
     * Shows the back button and the title, and turns the right-hand title text into the submit
     * action; the left text label is hidden but still wired to finish.
     */
    private void initTitle() {
        ImageButton leftBtn = (ImageButton) findViewById(R.id.title_leftbtn);
        TextView titletxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftBtn.setVisibility(View.VISIBLE);
        titletxt.setVisibility(View.VISIBLE);
        titletxt.setText("维修工编辑");
        titletxt.setTextColor(getResources().getColor(R.color.white));
        titletxt.setTextSize(18);
        leftBtn.setOnClickListener(this);
        TextView right = (TextView) findViewById(R.id.title_rightmsgtxt);
        right.setText("提交");
        right.setTextColor(Color.WHITE);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
        
        TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
        title_lefttext.setText("返回");
        title_lefttext.setTextSize(16);
        title_lefttext.setTextColor(Color.WHITE);
        title_lefttext.setVisibility(View.GONE);
        title_lefttext.setOnClickListener(this);
    }
    
    private void initViews() {
        tv_accept = (TextView) findViewById(R.id.tv_accept);
        tv_accept2 = (TextView) findViewById(R.id.tv_accept2);
        
        tv_accept.setOnClickListener(this);
        tv_accept2.setOnClickListener(this);
        
        tv_repair = (TextView) findViewById(R.id.tv_repair);
        tv_repair2 = (TextView) findViewById(R.id.tv_repair2);
        
        tv_repair.setOnClickListener(this);
        tv_repair2.setOnClickListener(this);
        
        findViewById(R.id.rl_level).setOnClickListener(this);
        
        // Each field is guarded on its own, so a missing user leaves name, sex and phone unset
        // while work type and level still show.
        if(item != null && item.getUser() != null) {
            setEtText(R.id.tv_name,item.getUser().getNickName());
        }
        if(item != null && item.getUser() != null && item.getUser().getSex() != null) {
            // Sex 0 shows as male; any other non-null value shows as female.
            setTextMsg(R.id.tv_manager,item.getUser().getSex() == 0 ? "男":"女");
        }
        if(item != null && item.getUser() != null) {
            // Appending "" turns the phone value into text for the edit field.
            setEtText(R.id.tv_tel,item.getUser().getPhone()+"");
        }
        if(item != null ) {
            setTextMsg(R.id.tv_type,item.getWorkType());
        }
        if(item != null && item.getLabor() != null) {
            setTextMsg(R.id.tv_level,item.getLabor().getName());
        }
        // Draws the idle-status choice from the stored value: 0 checks tv_accept2 and any other
        // value checks tv_accept.
        setState(item.getIdleStatus());
        CircleImageView  headImageView = (CircleImageView)findViewById(R.id.photo); 
        // The portrait is loaded only when the whole chain of user, member and employee exists,
        // using the app's portrait display options.
        if(item.getUser() != null && item.getUser().getUserMember()!=null&& item.getUser().getUserMember().getEmployeeBean()!=null) {
            ImageLoader.getInstance().displayImage(item.getUser().getUserMember().getEmployeeBean().getImageUrl(),headImageView,App.getPortraitImageLoaderDisplayOpition());
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_rightmsgtxt:
                // Submitting passes the worker's team id, which doUpdate sends as the teamId query
                // parameter.
                doUpdate(item.getTeamId());
                break;
            case R.id.title_lefttext:
            case R.id.title_leftbtn:
                this.finish();
                break;
            case R.id.rl_level:
                Intent intent = new Intent();
                // Index 0, type 1 and the title configure the picker to choose a worker level; its
                // result comes back to onActivityResult under request code 1101.
                intent.setClass(context, SchoolRepairPriceActivity.class);
                intent.putExtra("index", 0);
                intent.putExtra("type", 1);
                intent.putExtra("title", "请选择维修工级别");
                startActivityForResult(intent, 1101);
                break;
            case R.id.tv_accept:
                // Idle-status clicks update both the icons and item, so the choice ends up in the
                // submitted JSON.
                setState(1);
                item.setIdleStatus(1);
                break;
            case R.id.tv_accept2:
                setState(0);
                item.setIdleStatus(0);
                break;
            case R.id.tv_repair:
                // These clicks only redraw the repair options; nothing on item changes.
                setState2(0);
                break;
            case R.id.tv_repair2:
                setState2(1);
                break;   
            default:
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1102 from the level picker is handled. An index of -1, which is the
        // default when the extra is absent, or a missing Labor leaves item unchanged.
        if(requestCode == 1101 && resultCode == 1102) {
            int index = data.getIntExtra("index",-1);
            Labor labor = (Labor) data.getExtras().getSerializable("item");
            if(index != -1 && labor !=null) {
                // Both the Labor object and its id are stored so the JSON carries the id alongside
                // the nested object; the level label is then refreshed.
                item.setLabor(labor);
                item.setLaborId(labor.getId());
                if(item != null && item.getLabor() != null) {
                    setTextMsg(R.id.tv_level,item.getLabor().getName());
                }
            }
        }
    }

    private void doUpdate(String teamId) {
        // No request is sent without a worker id; the user gets a toast instead.
        if (TextUtils.isEmpty(item.getId())) {
            showCustomToast("id不能为空");
            return;
        }
        final String str1 = getEtText(R.id.tv_type);
        // A work type whose getWordCount exceeds 100 is rejected with a toast before any progress
        // dialog or request.
        if (getWordCount(str1) > 100) {
            showCustomToast("您输入的字太多啦,请重新输入");
            return;
        }
        showProcess();
        HttpUtils mHttpUtils = HttpTools.getHttpUtils();
        RequestParams param = HttpTools.getRequestParams();
        // User, college and token go in the query string, while the worker data goes in the JSON
        // body.
        param.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId()); 
        param.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId()); 
        param.addQueryStringParameter("teamId", teamId); 
        // Form values are copied into item just before serialising, so the body reflects the
        // current edit fields; the nick name is written only when a user object exists.
        item.setPhone(getEtText(R.id.tv_tel));
        if(item.getUser() != null) {
            item.getUser().setNickName(getEtText(R.id.tv_name));
        }
        item.setWorkType(getEtText(R.id.tv_type));
        param.setHeader("Content-Type", "application/json");
        try {
            // Wraps the single worker in a workerList array, e.g. {"workerList": [{...worker
            // fields...}]}; UTF-8 is supported on every Java platform, so the catch is not
            // expected to run.
            param.setBodyEntity(new StringEntity("{\"workerList\": ["+JSONBuilder.getBuilder().toJson(item)+"]} ", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(param);
        mHttpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_WORKER, param, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Log.d("info", "update organization **************************" + info.result);
                JSONObject jsonobj = null;
                try {
                    jsonobj = new JSONObject(info.result);
                    // getInt throws JSONException when code is missing or not numeric; that lands
                    // in the catch, which only closes the progress dialog.
                    int code = jsonobj.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        showCustomToast("编辑成功");
                        // Result code 103 tells the launching screen the edit succeeded before
                        // this screen closes.
                        setResult(103);
                        finish();
                    } else {
                        // Any other code is shown with the server's message, e.g. "500 : message",
                        // and the screen stays open with its edits for another try.
                        showCustomToast(jsonobj.optInt("code")+ " : " + jsonobj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the progress dialog closes and item keeps the edits, so the
                // user can submit again.
                stopProcess();
                showCustomToast("编辑失败，请稍后重试..");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
    }
    
    /**
     * Puts a checked box on one text and an unchecked box on the other. setCompoundDrawables draws
     * nothing for a drawable without bounds, so each icon first gets bounds of its minimum width
     * and height.
     */
    public void setState(int type){
        if(type == 0){
            Drawable drawable = getResources().getDrawable(R.drawable.check_box_checked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tv_accept2.setCompoundDrawables(drawable, null, null, null);
            
            Drawable drawable2 = getResources().getDrawable(R.drawable.check_box_unchecked);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),drawable2.getMinimumHeight());
            tv_accept.setCompoundDrawables(drawable2, null, null, null);
                
            isPublic = 0;
        }else{
            Drawable drawable = getResources().getDrawable(R.drawable.check_box_checked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tv_accept.setCompoundDrawables(drawable, null, null, null);
            
            Drawable drawable2 = getResources().getDrawable(R.drawable.check_box_unchecked);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),drawable2.getMinimumHeight());
            tv_accept2.setCompoundDrawables(drawable2, null, null, null);
            
            isPublic = 0;
        }
    }
    
    /**
     * Same drawing as setState for the repair pair, but 1 checks tv_repair2 and any other value
     * checks tv_repair.
     */
    public void setState2(int type){
        if(type == 1){
            Drawable drawable = getResources().getDrawable(R.drawable.check_box_checked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tv_repair2.setCompoundDrawables(drawable, null, null, null);
            
            Drawable drawable2 = getResources().getDrawable(R.drawable.check_box_unchecked);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),drawable2.getMinimumHeight());
            tv_repair.setCompoundDrawables(drawable2, null, null, null);
                
        }else{
            Drawable drawable = getResources().getDrawable(R.drawable.check_box_checked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tv_repair.setCompoundDrawables(drawable, null, null, null);
            
            Drawable drawable2 = getResources().getDrawable(R.drawable.check_box_unchecked);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),drawable2.getMinimumHeight());
            tv_repair2.setCompoundDrawables(drawable2, null, null, null);
        }
    }
    
}
