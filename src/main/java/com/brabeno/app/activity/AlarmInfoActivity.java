/*
 * Shows one alarm report: its type, description, voice clip, photos and videos, address, reporter,
 * a map marker and the distance from the user. onCreate either takes a serialized Alarm from the
 * intent or fetches one by id. Then initView fills the screen, initMap places the marker,
 * initLocation starts fixes that arrive in getLocation, and getRescueMan sets the respond button's
 * text. Most clicks go through onClick, which starts the respond/cancel, disarm, delete, report,
 * audio, call and navigation flows; their requests update the button, reload the alarm or finish
 * the screen on success. Navigation runs initDirs, initNavi, routeplanToNavi,
 * DemoRoutePlanListener and finally the handler, which opens the guidance screen. All of these
 * read the shared alarm field, which getAlarmById replaces after a disarm.
 */
package com.brabeno.app.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.Alarm;
import com.brabeno.app.model.AlarmHelper;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PlayerTool;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * Acts as View.OnClickListener so one onClick serves the screen's buttons and popup items by view
 * id, and as App.YDTLocationListener so location fixes arrive in getLocation.
 */
public class AlarmInfoActivity extends NormalActivity implements View.OnClickListener, App.YDTLocationListener {
    /**
     * ******************************************************************************************
     * 地图控件
     * ******************************************************************************************
     */
    private MapView mapView;
    /**
     * Taken from mapView in initMap; stays null until the alarm has been loaded and initMap has
     * run.
     */
    BaiduMap mBaiduMap;

    private Context mContext;
    /**
     * Null after onCreate when the intent carries only an id, until getAlarmDetail's callback sets
     * it; getAlarmById replaces it after a disarm. Most methods dereference it without a check, so
     * they must run after it is set.
     */
    private Alarm alarm;    // 预警通信的实体
    private TextView alarmdescribeText; //资料
    private TextView uploadTimeText;  //上报
    private TextView youChouXieText;
    private TextView addressText; //地址
    private TextView diatanceText; //距离
    private CircleImageView profileImage;  //用户头像
    private Button findHelpButton;   //查找救援人按钮
    private Button comeHereButton;   // 我来了，我不来了按钮状态，根据用户状态的改变而改变
    private Button tackMeButton;   // 前往这里
    private TextView callSomeOneButton; //call 用户
    private TextView whoAlarmText; // 发布预警用户名
    private TextView cleanAlarmText; // 解除预警按钮
    /**
     * Created at the end of initView and shared by disAlarm, insertAlarmHelper and
     * cancelAlarmHelper, so those calls rely on initView having run.
     */
    private ProgressDialog progressDialog;  //进度条
    /**
     * Read from the intent only when no Alarm object was passed; the shield-admin cancel and
     * delete actions send it to ComplainMgrActivity.
     */
    private String alarmId ;
    TextView alarmInfoTitle;
    TextView durationTv;
    private LinearLayout piclayout;
    /**
     * Together with latitude, holds the last fix from getLocation and starts at 0.0;
     * routeplanToNavi uses the pair as the route's start.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    private boolean isMine=false;
    private TextView tvShield;
    /**
     * Intent extra admin; the value shield shows the shield label, adds userId to the detail
     * request and swaps the popup's report item for cancel-shield and admin delete.
     */
    private String fromAdmin="";
    private ImageButton playAudioButton;
    /**
     * Recreated by each showPopupWindow call; the popup click cases in onClick dismiss it, so they
     * assume the menu was opened first.
     */
    private PopupWindow mPopupWindow;

    @Bind(R.id.iv_menu)
    ImageView ivMenu;
    /**
     * Permission result computed once in onCreate; lets users who did not post the alarm see the
     * delete item.
     */
    private boolean isDeleteValidate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before showPopupWindow anchors on ivMenu, and mContext must be
        // set before any network callback uses it for toasts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_info);

        ButterKnife.bind(this);
        mContext = AlarmInfoActivity.this;
        // Defaults to false when the extra is absent.
        isMine = getIntent().getBooleanExtra("ismine",false);

        alarm = (Alarm) getIntent().getSerializableExtra("alarm");
        fromAdmin= getIntent().getStringExtra("admin");
        initTitle();
        // Two entry paths: with only an id, the setup steps run later inside getAlarmDetail's
        // success callback; with an Alarm, they run here at once. On both paths initView comes
        // before initMap because initMap reads mapView, which initView looks up.
        if(alarm==null){
            alarmId = getIntent().getStringExtra("id");
            //初始化页面
            getAlarmDetail(Config.GET_ALARM_BY＿ALARM_ID, alarmId);
        }else{
            //初始化页面
            initView();
            initMap(alarm.getLatitude(), alarm.getLongitude());
            initLocation();
            getRescueMan(Config.GET_ALARM_HELPER_LIST);
        }


        // Computed whichever path loaded the alarm; it is read only when the popup menu is built.
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_ALARM_DELETE);

    }

    /**
     * Used only by bd09_To_Gcj02 as the scale inside its sine and cosine correction terms.
     */
    public static double pi = 3.141592653589793;
    /**
     * 地图坐标系换算
     * @param d_longitude
     * @param d_latitude
     * @return
     */
    public static LatLng bd09_To_Gcj02(double d_longitude,double d_latitude) {
        // Takes longitude first and latitude second, and returns a LatLng built latitude first.
        // The two offsets are removed, the point is turned into a radius and an angle, the radius
        // is shifted by at most 0.00002 and the angle by at most 0.000003 radians, and the point
        // is converted back. For (116.4134, 39.9150) the corrections start from (116.4069,
        // 39.9090), so the result stays within a few thousandths of a degree of that.
        double x = d_longitude - 0.0065;
        double y = d_latitude - 0.0060;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        LatLng latLng=new LatLng(gg_lat,gg_lng);
        return latLng;
    }

    private void initTitle() {
        this.setTitle("危险详情");

    }
    /**
     * Fills the text, button and media views from alarm and wires their listeners. getAlarmById
     * calls it again after a disarm, so it rebuilds the media list and reassigns each field each
     * time; it never touches the map marker.
     */
    private void initView(){
        tvShield = (TextView) findViewById(R.id.tv_shield);
        // The shield label appears only for the admin shield entry path.
        if(fromAdmin!=null&&fromAdmin.equals("shield"))
            tvShield.setVisibility(View.VISIBLE);
        youChouXieText = (TextView) findViewById(R.id.youchouxie_text);
        findHelpButton = (Button) findViewById(R.id.find_helper_btn);
        findHelpButton.setOnClickListener(this);
        comeHereButton = (Button) findViewById(R.id.come_here_btn);
        comeHereButton.setOnClickListener(this);
        //设置前往这里按钮
        tackMeButton= (Button) findViewById(R.id.alarminfo_txt_takeme);
        tackMeButton.setOnClickListener(this);
        cleanAlarmText = (TextView) findViewById(R.id.clear_alarm_text);
        // Status 1 is shown as disarmed: the disarm text becomes a red, unclickable 已解除 label, and
        // the respond button reads 已解除, which onClick then refuses. Otherwise only the reporter
        // gets a clickable disarm control; other users see it hidden but still taking its space,
        // since INVISIBLE keeps the layout.
        if(alarm.getStatus()==1){
            cleanAlarmText.setText("已解除");
            cleanAlarmText.setTextColor(getResources().getColor(R.color.red));
            cleanAlarmText.setClickable(false);
            comeHereButton.setText("已解除");
        }else{
            // This listener is the only gate on who can disarm; the clear_alarm_text case in
            // onClick checks just the login.
            if(alarm.getUserId().equals(AppConstants.USERINFO.getId())){
                cleanAlarmText.setClickable(true);
                cleanAlarmText.setOnClickListener(this);
            }else{
                cleanAlarmText.setVisibility(View.INVISIBLE);
            }
        }
        alarmInfoTitle = (TextView) findViewById(R.id.act_alarm_info_title);
        int type = alarm.getType();
        // transValue receives the numeric type as a string and writes the title into
        // alarmInfoTitle.
        transValue(1, alarmInfoTitle, "" + type);

        playAudioButton=(ImageButton)findViewById(R.id.play_audio_button);
        durationTv=(TextView)findViewById(R.id.duration_tv);
        // Only the first voice clip is used. Its length in seconds is shown with a trailing
        // apostrophe, so 12 gives 12', and the same text is stored as the view's tag; a negative
        // length leaves the text as laid out.
        if(alarm.getVoice()!=null&&alarm.getVoice().length>0){
            playAudioButton.setVisibility(View.VISIBLE);
            playAudioButton.setOnClickListener(this);
            int duration=alarm.getVoice()[0].getSeconds();
            if(duration>=0) {
                durationTv.setText(duration+"'");
                durationTv.setTag(duration+"'");
            }
        }else{
            playAudioButton.setVisibility(View.GONE);
        }
        //上报时间
        uploadTimeText = (TextView) findViewById(R.id.act_alarm_info_time);
        uploadTimeText.setText("上报于：" + TimeUtils.getBeforeTimeFromNow(alarm.getCreateTime()));
        //控件文字描述
        alarmdescribeText = (TextView) findViewById(R.id.act_alarm_info_describe);
        alarmdescribeText.setText(alarm.getDescription());
        piclayout=(LinearLayout) findViewById(R.id.piclayout);
        // Videos are added first, then images, so an index into images matches the order of the
        // views added to piclayout and the ids given to them below.
        List<ImageContainer> images=new ArrayList<ImageContainer>();
        if(alarm.getVideo()!=null && alarm.getVideo().length>0){
            for (int i = 0; i < alarm.getVideo().length; i++) {
                // Each video becomes a container whose small part is the thumbnail, carrying the
                // video's own type, and whose large part carries the video URL; the click handler
                // reads these two parts.
                ImageDetail smallDetail=new ImageDetail();
                smallDetail.setUrl(alarm.getVideo()[i].getSmall().getUrl());
                smallDetail.setType(alarm.getVideo()[i].getVideo().getType());
                smallDetail.setWidth(alarm.getVideo()[i].getSmall().getWidth());
                smallDetail.setHeight(alarm.getVideo()[i].getSmall().getHeight());
                smallDetail.setCreateTime(alarm.getVideo()[i].getSmall().getCreateTime());
                smallDetail.setDescription(alarm.getVideo()[i].getSmall().getDescription());
                ImageDetail largeDetail=new ImageDetail();
                largeDetail.setUrl(alarm.getVideo()[i].getVideo().getUrl());
                largeDetail.setType(alarm.getVideo()[i].getVideo().getType());
                ImageContainer image=new ImageContainer();
                image.setSmall(smallDetail);
                image.setLarge(largeDetail);
                images.add(image);
            }
        }
        // Image containers are appended unchanged after the videos.
        if(alarm.getImage()!=null){
            ImageContainer[] videoImages=alarm.getImage();
            for (int i = 0; i < videoImages.length; i++) {
                images.add(videoImages[i]);
            }
        }

        // Cleared first because initView can run more than once on the same screen.
        piclayout.removeAllViews();
        if(images.size()>0){
            int length=images.size();

            for (int i = 0; i < length; i++) {
                // Each entry becomes a vertical LinearLayout holding a RelativeLayout with the
                // media, then a caption below it.
                final ImageDetail image=images.get(i).getSmall();
                LinearLayout relative=new LinearLayout(context);
                relative.setOrientation(LinearLayout.VERTICAL);
                relative.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // Horizontal padding is 10 dp on each side, which the image height calculation
                // below subtracts; vertical padding is 15 raw pixels.
                relative.setPadding(dp2px(10),15,dp2px(10),15);
                relative.setGravity(Gravity.CENTER_VERTICAL);
                RelativeLayout layout=new RelativeLayout(context);
                layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                GifImageView imageView;
                // Type 1 is drawn as a video: a square thumbnail as wide as dm.widthPixels, with a
                // play icon a quarter of that size centred on top.
                if(image.getType()==1){

                    imageView=new GifImageView(context);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dm.widthPixels, dm.widthPixels);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    ImageLoader.getInstance().displayImage(image.getUrl(), imageView, App.getImageLoaderDisplayOpition());
                    // The list index is used as the view id so the click handler can find its
                    // container in images; the play icon gets the same id but has no click
                    // listener.
                    imageView.setId(i);
                    layout.addView(imageView);

                    // 视频播放图标
                    GifImageView playIcon=new GifImageView(context);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(dm.widthPixels/4, dm.widthPixels/4);
                    params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    playIcon.setLayoutParams(params1);
                    playIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    playIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_video_paly));
                    playIcon.setId(i);
                    layout.addView(playIcon);
                }else {
                    imageView=new GifImageView(context);
                    // A missing width or height falls back to dm.widthPixels or dm.heightPixels.
                    // The height keeps the aspect ratio across the width minus the 20 dp of
                    // padding, using integer maths that multiplies before dividing: with
                    // widthPixels 1080, dp2px(10) returning 30 and an 800 by 600 image, (1080 -
                    // 60) * 600 / 800 = 765.
                    int width=Integer.parseInt(image.getWidth()==null?dm.widthPixels+"":image.getWidth());
                    int height=Integer.parseInt(image.getHeight()==null?dm.heightPixels+"":image.getHeight());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (dm.widthPixels-dp2px(10)*2)*height/width);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    String imageUrl=image.getUrl();
                    // For a GIF thumbnail, ImageLoader loads the large URL instead.
                    if(imageUrl.endsWith("gif")){
                        ImageLoader.getInstance().displayImage(images.get(i).getLarge().getUrl(), imageView, App.getImageLoaderDisplayOpition());
                    }else {
                        ImageLoader.getInstance().displayImage(imageUrl, imageView, App.getImageLoaderDisplayOpition());
                    }
                    //image generate
                    imageView.setId(i);
                    layout.addView(imageView);
                }
                // Looks the container up by the clicked view's id. Videos open PlayVideoActivty
                // with the large URL; images open GifPhotoActivity when the large URL ends in gif
                // and PhotoActivity otherwise, passing the URL as a Uri.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageContainer image=images.get(v.getId());
                        Intent intent;
                        if(image.getSmall().getType()==1){
                            intent=new Intent(AlarmInfoActivity.this,PlayVideoActivty.class);
                            intent.putExtra("videoUrl",image.getLarge().getUrl());
                            startActivity(intent);
                        }else{
                            String url=image.getLarge().getUrl();
                            if(url.endsWith("gif")){
                                intent=new Intent(mContext,GifPhotoActivity.class);
                            }else {
                                intent=new Intent(mContext,PhotoActivity.class);
                            }
                            intent.putExtra("photo",Uri.parse(url));
                            startActivity(intent);
                        }
                    }
                });

                TextView textView=new TextView(context);
                LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params2.setMargins(0,20,0,0);
                textView.setLayoutParams(params2);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                // A null description shows the fixed caption 资料图.
                textView.setText(image.getDescription()==null?"资料图":image.getDescription());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                textView.setTextColor(Color.parseColor("#999999"));

                relative.addView(layout);
                relative.addView(textView);
                piclayout.addView(relative);
            }
        }
        //预警地点
        addressText = (TextView) findViewById(R.id.address_text);
        addressText.setText(alarm.getAddress());
        //距离
        diatanceText = (TextView) findViewById(R.id.distance_text);
        // Placeholder text until the first fix reaches getLocation.
        diatanceText.setText("正在定位");
        // mapView is first looked up here, which is why initMap must follow initView.
        mapView = (MapView) findViewById(R.id.mv_mapview);
        //用户头像
        profileImage = (CircleImageView) findViewById(R.id.profile_image);
        // Without a portrait URL the layout's default image stays.
        if(alarm.getSmallPortrait()!=null)
            ImageLoader.getInstance().displayImage(alarm.getSmallPortrait(), profileImage, App.getImageLoaderDisplayOpition());
        profileImage.setOnClickListener(this);
        //预警人名字
        whoAlarmText = (TextView) findViewById(R.id.alarm_who_text);
        if(isMine){
            whoAlarmText.setText(alarm.getNickName());
        }else{
            whoAlarmText.setText(alarm.getNickName());
        }
        whoAlarmText.setOnClickListener(this);
        //call him/her
        callSomeOneButton = (TextView) findViewById(R.id.alarminfo_txt_callher);
        callSomeOneButton.setOnClickListener(this);

        // 进度对话框
        progressDialog = new ProgressDialog(mContext);
    }




    /**
     * 初始化地图，设置地图的位置并添加标记
     * @param lat 纬度
     * @param longitue 经度
     */
    private void initMap(double lat, double longitue){
        // Centres the map on the alarm at zoom level 15 and drops one marker there. It runs on
        // first load only; the reload after a disarm skips it, so the marker stays where it was.
        LatLng ll=new LatLng(lat,longitue);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 15);
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMapStatus(u);

        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_marka);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions options = new MarkerOptions()
                .position(ll)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(options);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.alarminfo_txt_takeme:
                // Disabled while navigation is being prepared; initNavi's failure paths,
                // onRoutePlanFailed and the handler enable it again, and the not-logged-in branch
                // does so at once.
                tackMeButton.setEnabled(false);
                if(UIUtil.isFastDoubleClick())
                    return;
                // checkUserState gates the flows that need a logged-in user; without one,
                // LoginActivity opens instead.
                if(checkUserState()){
                    showProcess(false);
                    tackMeToHere();
                }else{
                    startActivity(new Intent(this, LoginActivity.class));
                    tackMeButton.setEnabled(true);
                }
                break;
            case R.id.find_helper_btn:
                //点击查找救援人按钮
                if(checkUserState()){
                    // RescueManListActivity receives the alarm's coordinates and id.
                    intent = new Intent(this,RescueManListActivity.class);
                    intent.putExtra("latitude", alarm.getLatitude()); // 纬度
                    intent.putExtra("longitude", alarm.getLongitude()); //经度
                    intent.putExtra("alarmId",alarm.getId());
                    startActivity(intent);//带着数据开启意图
                }else{
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;

            case R.id.come_here_btn:
                // Checks run in this order: logged in, auth status 3 (any other value is refused),
                // alarm not disarmed by status or button text, and alarm not posted by this user.
                // Only then does the button text choose the action.
                if (AppConstants.USERINFO.getId() == null || AppConstants.USERINFO.getId().equals("")) {
                    ToastUtil.showL(mContext, "请先登录");
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                if(AppConstants.USERINFO.getAuthStatus().intValue()!=3){
                    ToastUtil.showS(mContext,"抱歉，您还不是认证用户，所以无法操作噢~");
                    return;
                }
                if(alarm.getStatus()==1||comeHereButton.getText().toString().equals("已解除")){
                    ToastUtil.showS(mContext,"此险情已被解除");
                    return;
                }
                if(alarm.getUser().getId().equals(AppConstants.USERINFO.getId())){
                    ToastUtil.showS(mContext,"您不能前往自己发布的警情地");
                    return;
                }
                // The text is the respond state that getRescueMan writes: 我来了 means not yet
                // responding, so confirming sends insertAlarmHelper; 我不来了 means responding, so
                // confirming sends cancelAlarmHelper. Any other text does nothing.
                if (comeHereButton.getText().toString().trim().equals("我来了")) {
                    new AlertDialog.Builder(mContext).setTitle("提示").setIcon(R.drawable.ic_launcher)
                            .setMessage("请确保您能即刻前往遇险地点，如不能前往，请勿嘻戏噢~否则您有可能被追究相关责任噢~")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    insertAlarmHelper(Config.INSERT_ALARM_HELPER);
                                }
                            })
                            .show();

                } else if (comeHereButton.getText().toString().trim().equals("我不来了")) {
                    new AlertDialog.Builder(mContext).setTitle("提示").setIcon(R.drawable.ic_launcher)
                            .setMessage("请确认是否取消前往报急地点，系统将追踪您的请求记录，请勿嬉戏，否则您很有可能被追究责任噢")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            })
                            .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    cancelAlarmHelper(Config.CANCEL_ALARM_HELPER);
                                }
                            })
                            .show();

                }
                break;
            // Deletes the alarm through doDelete, then closes dialog; btn_no only closes it.
            case R.id.btn_yes:
                doDelete();
                dialog.dismiss();
                break;
            case R.id.btn_no:
                dialog.dismiss();
                break;
            case R.id.clear_alarm_text:
                // Only the login is checked here; initView attaches this listener for the reporter
                // alone.
                if (AppConstants.USERINFO.getId() == null || AppConstants.USERINFO.getId().equals("")) {
                    ToastUtil.showL(mContext, "请先登录");
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                disAlarm(Config.DISARM_ALARM,alarm.getId());
                break;
            case R.id.play_audio_button:
                // Drives the PlayerTool instance for the first voice clip: pause when this URL is
                // playing, continuePlay when this URL is paused, otherwise start it, with
                // durationTv handed over as the progress text before it plays.
                String url=alarm.getVoice()[0].getUrl();
                if(PlayerTool.getInatance().isPlaying()&&PlayerTool.getInatance().getAddress().equals(url)){
                    PlayerTool.getInatance().pause();
                }else if(PlayerTool.getInatance().isPause()&&PlayerTool.getInatance().getAddress().equals(url)){
                    PlayerTool.getInatance().setProgressText(durationTv);
                    PlayerTool.getInatance().continuePlay();
                }else {
                    // On Wi-Fi playback starts at once; otherwise an AlertView with 取消 and a
                    // single 确定 button asks first, and only position 0 starts playback.
                    if(isWifi()){
                        PlayerTool.getInatance().setProgressText(durationTv);
                        PlayerTool.getInatance().Play(url);
                    }else{
                        AlertView alertView =new AlertView("提示", "当前为移动网络，确认播放？", "取消", new String[]{"确定"}, null,AlarmInfoActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if(position==0){
                                    PlayerTool.getInatance().setProgressText(durationTv);
                                    PlayerTool.getInatance().Play(url);
                                }
                            }
                        });
                        alertView.show();
                    }
                }
                break;
            case R.id.iv_menu:
                showPopupWindow();
                break;
            // okButton and cancelButton are given this activity as listener, so their clicks come
            // back through this switch by view id; the popup is closed afterwards.
            case R.id.news_top_delete_btn:
                CustomDialog(context,"提示","是否执行删除？",0);
                okButton.setOnClickListener(AlarmInfoActivity.this);
                cancelButton.setOnClickListener(AlarmInfoActivity.this);
                mPopupWindow.dismiss();
                break;
            // Share only closes the popup.
            case R.id.news_top_share_btn:
                mPopupWindow.dismiss();
                break;
            case R.id.news_top_report_btn:
                // ComplainActivity receives the alarm id with reporttype 2 and module 22; without
                // a login the user goes to LoginActivity instead.
                if(checkUserState()){
                    Intent intent2 = new Intent(context,ComplainActivity.class);
                    intent2.putExtra("reporttype",2);
                    intent2.putExtra("reportid",alarm.getId());
                    intent2.putExtra("module",22);
                    startActivity(intent2);
                }else{
                    startActivity(new Intent(context, LoginActivity.class));
                }
                mPopupWindow.dismiss();
                break;

            // Both the reporter's name and portrait open UserInfoActivity with a Friend wrapping
            // the alarm's user.
            case R.id.alarm_who_text:
            case R.id.profile_image:
                if(!(checkUserState())){
                    startActivity(new Intent(context,LoginActivity.class));
                    break;
                }
                User user = alarm.getUser();
                Friend friend = new Friend();
                friend.setFriend(user);
                intent = new Intent(this,UserInfoActivity.class);
                intent.putExtra("friend",friend);
                startActivity(intent);
                break;
            case R.id.alarminfo_txt_callher:
                // A null or blank number shows an error toast instead of dialling.
                String number= alarm.getUser().getPhone();
                if(number!=null&&number.trim().length()!=0)
                    dialTelephone(number);
                else
                    ToastUtil.showS(mContext,"电话号码有误");
                break;

            default:
                break;
        }
    }

    /**
     * Builds a new menu popup on each call and shows it below ivMenu. Modify and share are hidden.
     * The reporter sees delete and no report; other users see report, plus delete when
     * isDeleteValidate is true; a shield admin sees cancel-shield and delete, and no report.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.school_news_detail_title_popwindow, null);

        TextView shareBtn = (TextView)contentView.findViewById(R.id.news_top_share_btn);
        TextView reportBtn = (TextView)contentView.findViewById(R.id.news_top_report_btn);
        TextView modifyButton = (TextView)contentView.findViewById(R.id.news_modify_btn);
        TextView deleteButton = (TextView)contentView.findViewById(R.id.news_top_delete_btn);
        TextView cancelShieldButton = (TextView)contentView.findViewById(R.id.news_top_cancel_shield_btn);
        modifyButton.setVisibility(View.GONE);
        shareBtn.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);

        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setTouchable(true);

        mPopupWindow.setOutsideTouchable(true);

        // A background drawable is set alongside setOutsideTouchable so taps outside the popup can
        // close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // The window was just created, so isShowing is false here and the popup is shown below
        // ivMenu.
        if(mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }else {
            mPopupWindow.showAsDropDown(ivMenu);
        }
        // 设置按钮的点击事件
        reportBtn.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareBtn.setOnClickListener(this);

        // alarm is null-checked here; with a null alarm the non-owner branch applies.
        if(alarm!=null&&alarm.getUserId().equals(AppConstants.USERINFO.getId())){
            deleteButton.setVisibility(View.VISIBLE);
            reportBtn.setVisibility(View.GONE);
        }else{
            reportBtn.setVisibility(View.VISIBLE);
            if(isDeleteValidate){
                deleteButton.setVisibility(View.VISIBLE);
            }else{
                deleteButton.setVisibility(View.GONE);
            }
        }
        // For shield admins the delete listener set above is replaced, so deletion goes through
        // ComplainMgrActivity.doDeleteShieldContent with module 22 and alarmId instead of
        // doDelete. Both admin actions finish the activity when the call returns true and toast a
        // failure otherwise.
        if(fromAdmin!=null&&fromAdmin.equals("shield")) {
            cancelShieldButton.setVisibility(View.VISIBLE);
            cancelShieldButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog(context,"提示", "是否撤销屏蔽？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (ComplainMgrActivity.doCancelShieldContent(22, alarmId, null)) {
                                showCustomToast("撤销屏蔽成功");
                                finish();
                            } else
                                showCustomToast("撤销屏蔽失败");
                        }
                    });
                    mPopupWindow.dismiss();
                }
            });
            reportBtn.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog(context,"提示", "是否删除此帖？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (ComplainMgrActivity.doDeleteShieldContent(22, alarmId, null)) {
                                showCustomToast("删除成功");
                                finish();
                            } else
                                showCustomToast("删除失败");
                        }
                    });
                    mPopupWindow.dismiss();
                }
            });
        }

    }

    /**
     * Sends an HTTP DELETE to Config.DELETE_ALARM with tokenId, Id and userId as query parameters.
     */
    private void doDelete() {
        HttpUtils utils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("Id", alarm.getId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        utils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_ALARM, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess: "+responseInfo.result);
                try {
                    JSONObject rootObject = new JSONObject(responseInfo.result);
                    // A JSON code of 200 counts as success: both alarm-list update actions are
                    // broadcast so other screens reload, and the screen closes. Any other code
                    // shows the code and message, so code 500 with message x shows 500 x; a body
                    // that fails to parse is only logged.
                    if(rootObject.optInt("code")==200){
                        showCustomToast("删除成功");
                        Intent intent1 = new Intent();
                        intent1.setAction("com.ydt.broadcast.update.alarms");
                        sendBroadcast(intent1);
                        Intent intent2 = new Intent();
                        intent2.setAction("com.ydt.broadcast.update.my.alarms");
                        sendBroadcast(intent2);
                        finish();
                    }else{
                        showCustomToast(rootObject.optInt("code")+" "+rootObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * ***************************************************************************************
     *                          定位与修改前往这里按钮事件
     * ****************************************************************************************
     */

    /**
     * 初始化定位
     */

    private void initLocation(){
        // The activity registers itself before location starts so the first fix already reaches
        // getLocation; getAlarmById calls this again after a reload.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }
    @Override
    public void getLocation(BDLocation location) {
        // Stores the fix for routeplanToNavi and shows the straight-line distance to the alarm.
        // Above 1000 metres it is shown in kilometres, so 2345.678 m gives 2.35公里; otherwise in
        // metres, so 850.4 m gives 850.40米 and exactly 1000 gives 1000.00米. A null fix changes
        // nothing.
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            DecimalFormat decimalFormat = new DecimalFormat("#####0.00");//保留小数点后面两位
            double distance = DistanceUtil.getDistance(new LatLng(latitude,longitude),
                    new LatLng(alarm.getLatitude(),alarm.getLongitude()));
            if(distance>1000){
                diatanceText.setText(decimalFormat.format(distance / 1000) + "公里");
            }else {
                diatanceText.setText(decimalFormat.format(distance) + "米");
            }
        }
    }


    /**
     * ***************************************************************************************
     *                          分界线：HTTP事件相关
     * ****************************************************************************************
     */
    /**
     * 解除警情请求
     */
    private void disAlarm(String url,String postId) {
        // Stops early when there is no network. Otherwise sends a PUT with tokenId and userId,
        // each replaced by "0" when null, and postId.
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "当前无可用网络");
            return;
        }
        progressDialog.setMessage("正在解除");
        progressDialog.show();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId() != null ? AppConstants.USERINFO.getId() : "0");
        params.addQueryStringParameter("postId",postId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                progressDialog.dismiss();
                String result = responseInfo.result.toString();
                try {
                    JSONObject rootObject = new JSONObject(result);
                    // On code 200 the alarm is reloaded through getAlarmById so initView redraws
                    // it as disarmed, and both list-update actions are broadcast. Any other code,
                    // or a failed request, turns the label into 解除失败 and leaves it clickable so
                    // the user can retry.
                    if (rootObject.optInt("code") == 200) {
                        ToastUtil.showS(mContext, "解除成功");
                        getAlarmById(Config.GET_ALARM_BY＿ALARM_ID);
                        Intent intentTo = new Intent();
                        intentTo.setAction("com.ydt.broadcast.update.alarms");
                        mContext.sendBroadcast(intentTo);
                        Intent intentSelf = new Intent();
                        intentSelf.setAction("com.ydt.broadcast.update.my.alarms");
                        mContext.sendBroadcast(intentSelf);
                        Log.i("广播息发送","广播息发送");
                    }else{
                        ToastUtil.showS(mContext,"解除失败");
                        cleanAlarmText.setText("解除失败");
                        cleanAlarmText.setClickable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                ToastUtil.showL(mContext, "解除失败");
                cleanAlarmText.setText("解除失败");
                cleanAlarmText.setClickable(true);
            }
        });
    }
    //告诉服务器已舍身救助
    private void insertAlarmHelper(String url) {
        // Tells the server this user is responding. tokenId goes in the query and an AlarmHelper
        // with the alarm id and user id goes in the body.
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "当前无可用网络");
            return;
        }
        progressDialog.setMessage("提交数据");
        progressDialog.show();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId());
        AlarmHelper alarmhelper = new AlarmHelper();
        alarmhelper.setAlarmId(alarm.getId());
        alarmhelper.setUserId(AppConstants.USERINFO.getId());
        try {
            // The helper is serialised with JSONBuilder and sent as a UTF-8 body with a JSON
            // content type.
            String s = JSONBuilder.getBuilder().toJson(alarmhelper);
            StringEntity entity = new StringEntity(s, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                progressDialog.dismiss();
                String result = responseInfo.result.toString();
                try {
                    JSONObject rootObject = new JSONObject(result);
                    // On code 200 getRescueMan runs again so the button text moves to the new
                    // state; any other code shows the server's message.
                    if (rootObject.optInt("code") == 200) {
                        getRescueMan(Config.GET_ALARM_HELPER_LIST);
                        ToastUtil.showS(mContext, "数据提交成功");
                    }else{
                        ToastUtil.showL(mContext,rootObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                ToastUtil.showL(mContext, "数据提交失败");
            }
        });
    }

    //放弃救援警情
    private void cancelAlarmHelper(String url){
        // Counterpart of insertAlarmHelper: a PUT with tokenId and userId, each replaced by "0"
        // when null, and alarmId as query parameters, refreshing the respond button the same way
        // on success.
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "当前无可用网络");
            return;
        }
        progressDialog.setMessage("提交数据");
        progressDialog.show();
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId() != null ? AppConstants.USERINFO.getId() : "0");
        params.addQueryStringParameter("alarmId",alarm.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                progressDialog.dismiss();
                String result = responseInfo.result.toString();
                try {
                    JSONObject rootObject = new JSONObject(result);
                    if (rootObject.optInt("code") == 200) {
                        getRescueMan(Config.GET_ALARM_HELPER_LIST);
                        ToastUtil.showS(mContext, "数据提交成功");
                    }else{
                        ToastUtil.showL(mContext,rootObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                ToastUtil.showL(mContext, "数据提交失败");
            }
        });
    }

    // 查寻当前警情有多少人员响应
    private void getRescueMan(String url) {
        // Loads this alarm's responders without a progress dialog and derives the respond button's
        // text from them; a failed request only shows a toast and leaves the text as it was.
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "当前无可用网络");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("alarmId", alarm.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject rootObject = new JSONObject(result);
                    if (rootObject.optInt("code") == 200 && rootObject.has("body")) {
                        List<AlarmHelper> helpers = JSONBuilder.getBuilder().jsonToObjects(rootObject.getString("body"), AlarmHelper.class);
                        // Walks the list until it finds the current user, whose helper status sets
                        // the text (0 gives 我不来了, 2 gives 我来了, 1 gives 已解除) and ends the loop.
                        // Each helper before that sets the text from the alarm's status, so with
                        // no match the button ends as 已解除 for a disarmed alarm and 我来了 otherwise.
                        // Example: [another user, this user with status 0] sets 我来了, then 我不来了. An
                        // empty list or a missing body leaves the text unchanged.
                        if (helpers.size() > 0) {
                            for (AlarmHelper helper : helpers) {

                                if (helper.getUserId().equals(AppConstants.USERINFO.getId())) {
                                    if(helper.getStatus()==0){// 状态显示我不来了
                                        comeHereButton.setText("我不来了");
                                    }else if(helper.getStatus()==2){// 状态显示我来了
                                        comeHereButton.setText("我来了");
                                    }else if(helper.getStatus()==1)
                                        comeHereButton.setText("已解除");
                                    return;
                                } else {
                                    if(alarm.getStatus()==1){
                                        comeHereButton.setText("已解除");
                                    }else{
                                        comeHereButton.setText("我来了");
                                    }
                                } // End else
                            }// End for
                        } // End if
                    }// End if
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showL(mContext, "查找失败");
            }
        });
    }
    /**
     * 获取预警信息的请求（通过预警信息的id）
     *
     * @param url
     */
    private void getAlarmById(String url) {
        // Reloads the alarm by its current id after a disarm and reruns initView and initLocation,
        // but not initMap or getRescueMan. On any failure 页面更新失败 is shown and the old alarm stays.
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "当前无可用网络");
            return;
        }

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("postId", alarm.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject rootObject = new JSONObject(result);
                    if (rootObject.optInt("code") == 200) {
                        if (rootObject.has("body")) {
                            // The parsed alarm replaces the field before initView, because
                            // initView reads everything from it.
                            alarm=JSONBuilder.getBuilder().jsonToObject(rootObject.getString("body"), Alarm.class);
                            initView();
                            initLocation();
                        }else{
                            ToastUtil.showS(mContext, "页面更新失败");
                        }
                    }else{
                        ToastUtil.showS(mContext, "页面更新失败");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    ToastUtil.showS(mContext, "页面更新失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showL(mContext, "页面更新失败");
            }
        });
    }

    /**
     * First load when only an id was passed. On success it runs the same setup as onCreate's other
     * branch, in the same order: initView, initMap, initLocation, getRescueMan. On failure alarm
     * stays null and the screen stays unfilled.
     */
    private void getAlarmDetail(String url, String postId) {
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "当前无可用网络");
            return;
        }

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("postId", postId);
        // Shield admins also send their userId with the request.
        if(fromAdmin!=null&&fromAdmin.equals("shield"))
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject rootObject = new JSONObject(result);
                    if (rootObject.optInt("code") == 200) {
                        if (rootObject.has("body")) {
                            alarm=JSONBuilder.getBuilder().jsonToObject(rootObject.getString("body"), Alarm.class);
                            initView();
                            initMap(alarm.getLatitude(), alarm.getLongitude());
                            initLocation();
                            getRescueMan(Config.GET_ALARM_HELPER_LIST);
                        }else{
                            ToastUtil.showS(mContext, "页面更新失败");
                        }
                    }else{
                        ToastUtil.showS(mContext, "页面更新失败");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    ToastUtil.showS(mContext, "页面更新失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showL(mContext, "页面更新失败");
            }
        });
    }


    /**
     * 路径规划
     *
     */

    private void tackMeToHere() {
        // Navigation starts only when initDirs finds external storage for the navigation SDK's
        // folder.
        if (initDirs()) {
            initNavi();
        }
    }
    private void initNavi() {
        // Initialises BaiduNaviManager with the storage path and APP_FOLDER_NAME. A failed key
        // check or a failed init enables the take-me button again and stops the progress; a
        // successful init asks for confirmation before routeplanToNavi runs.
        BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                if (0 == status) {
                    // authinfo is only shown to the user on failure.
                    authinfo = "key校验成功!";
                } else {
                    authinfo = "key校验失败, " + msg;

                    ToastUtil.showS(mContext, authinfo);

                    tackMeButton.setEnabled(true);
                    stopProcess();
                }
            }

            public void initSuccess() {
                stopProcess();
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示信息").setMessage("确定要前往目的地")
                        .setIcon(R.drawable.ic_launcher)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Route planning runs only if the SDK still reports itself
                                // initialised when the user confirms.
                                if (BaiduNaviManager.isNaviInited()) {
                                    routeplanToNavi();
                                }
                            }
                        })
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();


            }

            public void initStart() {
            }

            public void initFailed() {
                ToastUtil.showS(mContext, "导航引擎初始化失败");
                tackMeButton.setEnabled(true);
                stopProcess();
            }
        }, null);
    }

    /**
     * Folder created under the external storage root and passed to the navigation SDK.
     */
    private final String APP_FOLDER_NAME = "BNSDKDemo";
    /**
     * Set by initDirs; null when external storage is not mounted.
     */
    private String mSDCardPath;
    private String authinfo;

    /**
     * Returns the external storage root only when its state is mounted, otherwise null.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * Returns false when getSdcardDir gives null; otherwise makes sure the folder exists under
     * that root. An exception from mkdir enables the take-me button again, stops the progress and
     * returns false.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                tackMeButton.setEnabled(true);
                stopProcess();
                return false;
            }
        }

        return true;
    }

    /**
     * Bundle key under which the route's start node reaches BNDemoGuideActivity.
     */
    public static final String ROUTE_PLAN_NODE = "routePlanNode";

    /**
     * Plans a route from the last fix to the alarm and launches the navigator; before any fix the
     * start is computed from 0.0, 0.0.
     */
    private void routeplanToNavi() {
        showProcess(false);
        // bd09_To_Gcj02 takes longitude first, so both calls pass the longitude before the
        // latitude.
        LatLng startpoint=bd09_To_Gcj02(longitude,latitude);
        LatLng endpoint=bd09_To_Gcj02(alarm.getLongitude(),alarm.getLatitude());
        // The converted points become GCJ02 route nodes, start first and end second, in the order
        // launchNavigator receives them.
        BNRoutePlanNode sNode = new BNRoutePlanNode(startpoint.longitude,startpoint.latitude ,
                null,null , BNRoutePlanNode.CoordinateType.GCJ02);
        BNRoutePlanNode eNode = new BNRoutePlanNode(endpoint.longitude, endpoint.latitude,
               null ,null , BNRoutePlanNode.CoordinateType.GCJ02);
        List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
        list.add(sNode);
        list.add(eNode);
        BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new DemoRoutePlanListener(sNode));

    }

    /**
     * Carries the start node from routeplanToNavi to the handler, which hands it to the guidance
     * screen.
     */
    public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;

        public DemoRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            // 延迟5秒后跳转到导航页面
            new Thread() {
                // The message is built on a worker thread, but the handler runs it on the main
                // thread; its what value 5555 is the one handleMessage checks, and its obj is the
                // start node.
                public void run() {
                    Message msg = new Message();
                    msg.what = 5555;
                    msg.obj = mBNRoutePlanNode;
                    handler.sendMessageDelayed(msg,5000);
                }

            }.start();
        }


        @Override
        public void onRoutePlanFailed() {
            // A failed plan enables the take-me button again and stops the progress.
            ToastUtil.showS(mContext, "路线规划失败");
            tackMeButton.setEnabled(true);
            stopProcess();
        }

    }

    /**
     * Created in a field initialiser during construction on the main thread, so this Handler uses
     * the main looper. For what 5555 it stops the progress, enables the take-me button and opens
     * BNDemoGuideActivity with the start node under ROUTE_PLAN_NODE; other messages are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==5555){
                stopProcess();
                tackMeButton.setEnabled(true);
                Intent intent = new Intent(AlarmInfoActivity.this, BNDemoGuideActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ROUTE_PLAN_NODE, (BNRoutePlanNode) msg.obj);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };




    @Override
    protected void onDestroy() {
        // mapView is null when the alarm never loaded, because only initView looks it up; the
        // MapView is destroyed before the superclass's onDestroy runs.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

}
