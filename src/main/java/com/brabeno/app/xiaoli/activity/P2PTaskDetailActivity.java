/*
 * Shows one peer-to-peer task: reads the task id and mode flags from the launching intent, then
 * posts to one of three task endpoints (task room, publisher detail when isPush, or acceptor
 * detail) and parses the reply into a P2PTaskPubDetailResponse. When the result is "0", the status
 * row, acceptor row, task content and bottom bar are filled in that order, and the image list is
 * kept in imgs for the thumbnail click handlers. For a task in status 1 a countdown runs to its
 * expiry time. When that countdown ends, or when the finish button's complete request succeeds,
 * the screen switches to the status-3 layout. Only the complete path also sets result code 2015
 * for the caller.
 */
package com.brabeno.app.xiaoli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.xiaoli.entity.P2PTaskPubDetailResponse;
import com.brabeno.app.xiaoli.entity.TaskDetail;
import com.brabeno.app.xiaoli.utils.TokenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class P2PTaskDetailActivity extends NormalActivity{
    private final static String TAG="P2PTaskDetailActivity";
    /**
     * Taken from the "TaskId" extra and sent as the "taskid" query parameter, both by the detail
     * loads and by the finish button's complete request.
     */
    private String TaskId;
    /**
     * Chooses the pubdetail or aptdetail endpoint. It also decides whether the finish button stays
     * visible and whether phone_no takes the acceptor's or the issuer's number.
     */
    private boolean isPush;
    /**
     * Filled only when the loaded task has status 1 or 3; otherwise it keeps the empty default.
     */
    private String phone_no="";
    /**
     * When true, the privacy and bottom sections are hidden up front and the task-room endpoint is
     * used instead of getTaskDetail.
     */
    private boolean isTaskRoom;


    // 状态
    private LinearLayout layout_status;
    private TextView tv_img_run;
    private TextView tv_text_run;
    private TextView tv_line;
    private TextView tv_img_finish;
    private TextView tv_text_finish;
    private TextView tv_time_limit;
    // 接单者
    private LinearLayout ly_apt;
    private ImageView img_apt_head;
    private TextView tv_apt_user_name;
    private TextView tv_apt_time;
    // 任务内容
    private LinearLayout layout_content;
    private ImageView img_user_head;
    private TextView tv_user_name;
    private TextView tv_user_time;
    private TextView tv_user_pay;
    private TextView tv_user_content;
    private TextView tv_user_view;
    private LinearLayout img_layout_list;
    /**
     * Starts empty and is replaced by the task's image URLs only after a successful load, so a
     * thumbnail tapped earlier opens the viewer with the empty list.
     */
    private ArrayList<String> imgs=new ArrayList<String>();
    private ImageView img_show1;//3张图片
    private ImageView img_show2;
    private ImageView img_show3;
    private LinearLayout ly_hide;
    private TextView tv_secret_content;
    // 申诉和完成按钮
    private LinearLayout bottom_layout;
    private TextView tv_appeal;
    private TextView tv_finish;//完成按钮


    /**
     * Stays null unless a status-1 task has a future expiry; the complete handler checks for null
     * before cancelling it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Not used on this screen except to be handed back unchanged in the result intent after a
     * successful completion.
     */
    private int selectIndex=0;



    /**
     * Placeholder and cache settings for the three task pictures only; the two head pictures use
     * App.getImageLoaderDisplayOpition() instead.
     */
    private DisplayImageOptions options=new DisplayImageOptions.Builder()  //加载图片的 显示配置
            .showImageOnLoading(R.drawable.img_assignment_top)//正在加载中的图片
            .showImageForEmptyUri(R.drawable.img_assignment_top)   //图片地址为空时显示
            .showImageOnFail(R.drawable.img_assignment_top)//加载失败图片
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .considerExifParams(true)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or every lookup returns
        // null.
        setContentView(R.layout.p2p_task_detail_activity);
        layout_status= (LinearLayout) findViewById(R.id.layout_status);
        tv_img_run= (TextView) findViewById(R.id.tv_img_run);
        tv_text_run= (TextView) findViewById(R.id.tv_text_run);
        tv_line= (TextView) findViewById(R.id.tv_line);
        tv_img_finish= (TextView) findViewById(R.id.tv_img_finish);
        tv_text_finish= (TextView) findViewById(R.id.tv_text_finish);
        tv_time_limit= (TextView) findViewById(R.id.tv_time_limit);

        ly_apt= (LinearLayout) findViewById(R.id.apt_layout);
        img_apt_head= (ImageView) findViewById(R.id.tv_apt_url);
        tv_apt_user_name= (TextView) findViewById(R.id.tv_apt_name);
        tv_apt_time= (TextView) findViewById(R.id.tv_apt_time);

        layout_content= (LinearLayout) findViewById(R.id.layout_content);
        img_user_head= (ImageView) findViewById(R.id.user_icon);
        tv_user_name= (TextView) findViewById(R.id.tv_user_name);
        tv_user_time= (TextView) findViewById(R.id.tv_time);
        tv_user_pay= (TextView) findViewById(R.id.tv_pay);
        tv_user_content= (TextView) findViewById(R.id.tv_content);
        tv_user_view= (TextView) findViewById(R.id.tv_view);
        img_layout_list= (LinearLayout) findViewById(R.id.img_layout_list);
        img_show1= (ImageView) findViewById(R.id.img_show1);
        img_show2= (ImageView) findViewById(R.id.img_show2);
        img_show3= (ImageView) findViewById(R.id.img_show3);

        ly_hide= (LinearLayout) findViewById(R.id.ly_hide);
        tv_secret_content= (TextView) findViewById(R.id.tv_secret_content);

        bottom_layout= (LinearLayout) findViewById(R.id.bottom_layout);
        tv_appeal= (TextView) findViewById(R.id.tv_appeal);
        tv_finish= (TextView) findViewById(R.id.tv_finish);


        // Runs after all views are bound because the request callbacks write into them; the
        // responses arrive asynchronously, so the click listeners below are in place before any
        // data is shown.
        initData();

        img_show1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the thumbnail's position. imgs is read at click time, so it
                // reflects the latest successful load.
                showImages(imgs,0);//取第一个图片
            }
        });
        img_show2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImages(imgs,1);//取第二个图片
            }
        });
        img_show3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImages(imgs,2);//取第三个图片
            }
        });

    }

    private void initData(){
        setTitle("任务详情");
        // Each extra falls back to a default when absent: false for both flags, 0 for selectIndex,
        // and null for TaskId.
        isPush=getIntent().getBooleanExtra("isPush",false);
        TaskId=getIntent().getStringExtra("TaskId");
        selectIndex=getIntent().getIntExtra("selectIndex",0);
        isTaskRoom=getIntent().getBooleanExtra("isTaskRoom",false);

        if(!isTaskRoom){
            getTaskDetail(TaskId,isPush);
        }else {
            // initBottomLayout only ever hides views, so in task-room mode the bottom bar stays
            // hidden whatever status comes back.
            ly_hide.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.GONE);
            getTaskRoomDetail(TaskId);
        }
    }

    /**
     * Both branches build the same params and token. They differ in the endpoint, and only the
     * pubdetail branch fills the acceptor row.
     */
    private void getTaskDetail(String taskId, final boolean isPush){

        if(isPush){
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("taskid", taskId);
            // If FetchToken throws, the token stays empty and the request goes to the bare
            // endpoint path.
            String token = "";
            try {
                token = TokenHelper.FetchToken(context, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The token is appended directly after the path with no separator, so whatever
            // FetchToken returns becomes part of the URL exactly as returned.
            String url = NetAddressConfig.XIAOLI_TASK_URL + "/task/pubdetail" + token;
            // 不把令牌写入日志
            LogForYJP.i(TAG, "getTaskDetail: "+NetAddressConfig.XIAOLI_TASK_URL + "/task/pubdetail");
            LogForYJP.log(params);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            LogForYJP.i(TAG, "getTaskDetail-->onSuccess: "+responseInfo.result);
                            JSONObject jsonResult = null;
                            try {
                                // A body that is not valid JSON throws JSONException here; it is
                                // only printed, so the screen stays unfilled without a toast.
                                jsonResult = new JSONObject(responseInfo.result);
                                P2PTaskPubDetailResponse response = JSONBuilder.getBuilder().jsonToObject(jsonResult.toString(),
                                        P2PTaskPubDetailResponse.class);
                                // "0" is the only success value checked. Any other result shows
                                // the code and reason, e.g. "1 : some reason".
                                if ("0".equals(response.getResult())) {
                                    // Status is applied before the content so that
                                    // initTaskContent's countdown writes into tv_time_limit after
                                    // initStatus has set its visibility.
                                    initStatus(response.getTask().getStatus());
                                    initAccptUser(response.getTask());
                                    initTaskContent(response.getTask());
                                    initBottomLayout(response.getTask().getStatus());
                                    // Stored after the views are filled; the thumbnails were
                                    // already loaded from the same list inside initTaskContent.
                                    imgs=response.getTask().getImage_url();
                                } else {
                                    showCustomToast(response.getResult() + " : " + response.getReason());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            LogForYJP.i(TAG, "onFailure: "+e+" "+s);
                            // Network failures only toast; nothing retries the request.
                            showCustomToast("获取数据失败，请刷新！");
                        }
                    });
        }else {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("taskid", taskId);
            String token = "";
            try {
                token = TokenHelper.FetchToken(context, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The acceptor-detail reply goes through the same parsing, but initAccptUser is not
            // called, so the acceptor row is not filled in this branch.
            String url = NetAddressConfig.XIAOLI_TASK_URL + "/task/aptdetail" + token;
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            LogForYJP.i(TAG, "getTaskDetail-->onSuccess: "+responseInfo.result);
                            JSONObject jsonResult = null;
                            try {
                                jsonResult = new JSONObject(responseInfo.result);
                                P2PTaskPubDetailResponse response = JSONBuilder.getBuilder().jsonToObject(jsonResult.toString(),
                                        P2PTaskPubDetailResponse.class);
                                if ("0".equals(response.getResult())) {
                                    initStatus(response.getTask().getStatus());
                                    initTaskContent(response.getTask());
                                    initBottomLayout(response.getTask().getStatus());
                                    imgs=response.getTask().getImage_url();
                                } else {
                                    showCustomToast(response.getResult() + " : " + response.getReason());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            LogForYJP.i(TAG, "onFailure: "+e+" "+s);
                            showCustomToast("获取数据失败，请刷新！");
                        }
                    });
        }



    }

    /**
     * Same request and parsing as the push branch of getTaskDetail, against the task-room
     * endpoint, and it fills every section including the acceptor row.
     */
    private void getTaskRoomDetail(String taskId){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("taskid", taskId);
        String token = "";
        try {
            token = TokenHelper.FetchToken(context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = NetAddressConfig.XIAOLI_TASK_URL + "/task/taskroomdetail" + token;
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getTaskRoomDetail-->onSuccess: "+responseInfo.result);
                        JSONObject jsonResult = null;
                        try {
                            jsonResult = new JSONObject(responseInfo.result);
                            P2PTaskPubDetailResponse response = JSONBuilder.getBuilder().jsonToObject(jsonResult.toString(),
                                    P2PTaskPubDetailResponse.class);
                            if ("0".equals(response.getResult())) {
                                initStatus(response.getTask().getStatus());
                                initAccptUser(response.getTask());
                                initTaskContent(response.getTask());
                                initBottomLayout(response.getTask().getStatus());
                                imgs=response.getTask().getImage_url();
                            } else {
                                showCustomToast(response.getResult() + " : " + response.getReason());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogForYJP.i(TAG, "getTaskRoomDetail-->onFailure: "+e+" "+s);
                        showCustomToast("获取数据失败，请刷新！");
                    }
                });
    }

    /**
     * 0-未被领取，1-被领取，3-已完成，4-已过期
     * @param status
     */
    private void initStatus(int status){
        // Makes the status row visible first. Status 1 and any unlisted value fall to default and
        // leave the row's child views as they are, with tv_time_limit then driven by the
        // countdown.
        layout_status.setVisibility(View.VISIBLE);
        switch (status){
            case 0:
                tv_img_run.setBackgroundResource(R.drawable.p2p_taskdetail_unexecuted);
                tv_text_run.setText("未被领取");
                tv_time_limit.setVisibility(View.GONE);
                break;
            case 3:
                tv_text_run.setText("执行");
                tv_line.setBackgroundResource(R.color.login_btn_color);
                tv_img_finish.setBackgroundResource(R.drawable.p2p_taskdetail_finished);
                tv_text_finish.setText("完成");
                tv_time_limit.setText("已完成");
                break;
            case 4:
                // For status 4 only the first step remains: its label becomes the expired text,
                // and the line, finish icon and finish label are made invisible but keep their
                // space.
                tv_text_run.setText("已过期");
                tv_line.setVisibility(View.INVISIBLE);
                tv_img_finish.setVisibility(View.INVISIBLE);
                tv_text_finish.setVisibility(View.INVISIBLE);
                tv_time_limit.setText("已过期");
                break;
            // Status 2 only hides the time-limit label; the step icons and texts are left
            // unchanged.
            case 2:
                tv_time_limit.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Only statuses 1 and 3 have an acceptor, so for any other status the acceptor row is left
     * untouched.
     */
    private void initAccptUser(TaskDetail response){
        if(1==response.getStatus()||3==response.getStatus()){
            // 显示接单者信息
            ly_apt.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(response.getAcceptor_pic(),img_apt_head, App.getImageLoaderDisplayOpition());
            tv_apt_user_name.setText(response.getAcceptor_name());
            // accept_time is a string of seconds, converted by TimeStamp2Date; the label reads
            // e.g. "2020.01.02 10:30 抢单成功".
            tv_apt_time.setText(TimeStamp2Date(response.getAccept_time(),"yyyy.MM.dd HH:mm")+" 抢单成功");
        }

    }

    /**
     * Fills the issuer header, description, payment and viewer count, then the pictures, the
     * privacy note, the phone number and, for status 1, the countdown.
     */
    private void initTaskContent(final TaskDetail response){
        layout_content.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(response.getIssuer_pic(),img_user_head, App.getImageLoaderDisplayOpition());
        tv_user_name.setText(response.getIssuer_name());
        tv_user_time.setText(TimeStamp2Date(response.getCreationtime(),"yyyy.MM.dd HH:mm"));
        tv_user_pay.setText(response.getPayment());
        tv_user_content.setText(response.getDescription());
        tv_user_view.setText(response.getViewer_num());
        ArrayList<String> images=response.getImage_url();
        if(images!=null&&images.size()>0){
            img_layout_list.setVisibility(View.VISIBLE);
            // At most three thumbnails are shown. For example, with 5 URLs the first three are
            // loaded, yet the viewer still receives all 5 through imgs. Thumbnails beyond the list
            // size keep their layout visibility.
            for(int i=0;i<3&&i<images.size();i++){
                switch (i){
                    case 0:
                        img_show1.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(images.get(i),img_show1,options);
                        break;
                    case 1:
                        img_show2.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(images.get(i),img_show2,options);
                        break;
                    case 2:
                        img_show3.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(images.get(i),img_show3,options);
                        break;
                    default:
                        break;
                }
            }
        }

        // The privacy section is shown only for a non-null, non-empty value. This also applies in
        // task-room mode, even though initData hid that section.
        if(response.getPrivacy()!=null&&!"".equals(response.getPrivacy())){
            ly_hide.setVisibility(View.VISIBLE);
            tv_secret_content.setText(response.getPrivacy());
        }
        if(1==response.getStatus()||3==response.getStatus()){// 设置电话号码
            if(isPush){
                // In push mode the other party is the acceptor; otherwise it is the issuer.
                phone_no=response.getAcceptor_tel();
            }else {
                phone_no=response.getIssuer_tel();
            }
        }
        // 设置抢单成功的倒计时
        if(1==response.getStatus()){
            // Both sides are in seconds. For example, if getExpire() is 3725 seconds later than
            // now, expire_time is 3725 and the timer shows 01:02:05. A zero or negative value
            // starts no timer and leaves tv_time_limit as initStatus set it.
            long expire_time=response.getExpire()-System.currentTimeMillis()/1000;
            if(expire_time>0){
                startcountDownTimer(expire_time);
            }
        }
    }

    /**
     * Called after each load and again after completion or countdown end, so the click listeners
     * are re-registered on every call.
     */
    private void initBottomLayout(int status){
        // 如果为 push 模式，则有完成按钮
        if(!isPush){
            // Outside push mode the finish button is hidden regardless of status, so for status 1
            // only the appeal button stays in the bar.
            tv_finish.setVisibility(View.GONE);
        }
        // 当状态为 3，2，4，0时，不显示底部这个栏
        switch (status){
            case 3:
                bottom_layout.setVisibility(View.GONE);
                tv_appeal.setVisibility(View.GONE);
                tv_finish.setVisibility(View.GONE);
                break;
            case 2:
                bottom_layout.setVisibility(View.GONE);
                tv_appeal.setVisibility(View.GONE);
                tv_finish.setVisibility(View.GONE);
                break;
            case 4:
                bottom_layout.setVisibility(View.GONE);
                tv_appeal.setVisibility(View.GONE);
                tv_finish.setVisibility(View.GONE);
                break;
            case 0:
                bottom_layout.setVisibility(View.GONE);
                tv_appeal.setVisibility(View.GONE);
                tv_finish.setVisibility(View.GONE);
                break;
            // Status 1 and any unlisted value leave the bar's visibility unchanged.
            default:
                break;
        }
        tv_appeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {// 只有 task push 才调用此接口
            @Override
            public void onClick(View v) {
                // Uses the TaskId field from the intent, not a value from the loaded response.
                RequestParams params = HttpTools.getRequestParams();
                params.addQueryStringParameter("taskid", TaskId);
                String token = "";
                try {
                    token = TokenHelper.FetchToken(context, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String url = NetAddressConfig.XIAOLI_TASK_URL + "/task/complete" + token;
                HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                LogForYJP.i(TAG, "completeP2pTask-->onSuccess: "+responseInfo.result);
                                JSONObject jsonResult = null;
                                try {
                                    jsonResult = new JSONObject(responseInfo.result);
                                    P2PTaskPubDetailResponse response = JSONBuilder.getBuilder().jsonToObject(jsonResult.toString(),
                                            P2PTaskPubDetailResponse.class);
                                    if ("0".equals(response.getResult())) {
                                        // The timer is cancelled before the status switch so that
                                        // its onFinish cannot later redo the status-3 layout.
                                        if(countDownTimer!=null){// 停止倒计时
                                            countDownTimer.cancel();
                                        }
                                        // The status-3 layout is applied locally from the success
                                        // reply; no detail reload follows.
                                        initStatus(3);
                                        initBottomLayout(3);
                                        // 向上一活动发通知
                                        Intent intent=new Intent();
                                        intent.putExtra("isfinish",true);
                                        intent.putExtra("selectIndex",selectIndex);
                                        // setResult does not close the screen; the caller receives
                                        // code 2015 with isfinish=true and the original
                                        // selectIndex when the user leaves.
                                        P2PTaskDetailActivity.this.setResult(2015,intent);

                                    } else {
                                        showCustomToast(response.getResult() + " : " + response.getReason());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                LogForYJP.i(TAG, "completeP2pTask-->onFailure: "+e+" "+s);
                                showCustomToast("网络超时，请重试");
                            }
                        });
            }
        });
    }

    /**
     * Takes a seconds count as a string and multiplies it by 1000 for Date. For example, "60"
     * becomes 60000 ms and is formatted in the device's default time zone. A null or non-numeric
     * string throws NumberFormatException, which no caller here catches.
     */
    public  String TimeStamp2Date(String timestampString, String formats){
        Long timestamp = Long.parseLong(timestampString)*1000;
        String date = new SimpleDateFormat(formats).format(new Date(timestamp));
        return date;
    }

    private void startcountDownTimer(long time) {
        // The seconds are converted to milliseconds, with a tick every second.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {//以秒为单位
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining seconds into parts. For example, 90061 gives dd=1, hh=1,
                // mm=1, ss=1, shown as "1天 01:01:01"; under one day the day part is dropped, e.g.
                // 3725 gives "01:02:05".
                long seconds=millisUntilFinished/1000;
                long dd = seconds/86400;//剩余天数
                long hh = seconds%86400/3600;//剩余小时
                long mm = seconds%3600/60;//剩余分钟
                long ss = seconds%60;//剩余秒钟
                tv_time_limit.setTextColor(-10419);
                tv_time_limit.setText(new StringBuilder()
                        .append(dd==0? "":dd+"天 ")
                        .append(format(hh)).append(":").append(format(mm))
                        .append(":").append(format(ss)).toString());//显示值
            }

            @Override
            public void onFinish() {

                // On expiry the screen switches to the status-3 layout locally, with no request
                // and no setResult, unlike the finish button path.
                tv_time_limit.setText("已完成");
                initStatus(3);
                initBottomLayout(3);

            }
        };

        countDownTimer.start();
    }

    /**
     * Zero-pads values under 10 to two digits: 5 gives "05", while 12 stays "12".
     */
    private String format(long str){
        return str<10?"0"+str:(""+str);
    }

    /**
     * Passes the whole URL list as "pics" and the tapped position as "index" to ImagePageActivity.
     */
    private void showImages(ArrayList<String> imgs, int index) {
        Intent intent = new Intent(this, ImagePageActivity.class);
        intent.putExtra("pics", imgs);
        intent.putExtra("index",index);
        startActivity(intent);
    }
}
