/*
 * Builds a new team from a name, a cropped avatar and at least three picked members, then creates
 * it on the server in two chained requests. Picking members (request 100) merges their ids into
 * inviteIds and fetches each member on a worker thread into friends, which MemberAdapter shows.
 * Picking a photo (200) opens PortraitActivity (300), whose returned bytes become bitmap.
 * Submitting validates the form, asks for a location fix and uploads the avatar. Upload success
 * then calls upLoadOthers, which posts the group with the image ids, coordinates and invite list,
 * broadcasts UPDATE_TEAM and finishes.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.GroupVo;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.PictureManageUtil;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 创建团队
 */
public class CreateTeamActivity extends NormalActivity implements View.OnClickListener,App.YDTLocationListener {

    private Context mContext;
    private Bitmap bitmap;
    private EditText groupNameEdit;
    private String groupName;
    /**
     * Read from the "type" extra. -1 means the extra was missing and the screen closes. Otherwise
     * it is sent as the group's type.
     */
    private int type = -1;
    /**
     * Sent as a string group type only when type is 0.
     */
    private int groupType = 0;
    private CircleImageView groupProfile;
    /**
     * Created on each submit. The upload callback fills in the image ids and upLoadOthers fills in
     * the rest.
     */
    private Group group;
    /**
     * Created on each submit and shared by both requests, so the avatar upload and the group
     * creation show in the same dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Image ids from the upload response. When several containers come back, the last one's ids
     * are used.
     */
    private String smallId;
    private String largeId;
    private ScrollView scrollView;
    private LinearLayout scrollChild;
    /**
     * Stays 0.0 until getLocation receives a fix. upLoadOthers sends whatever value is here when
     * it runs.
     */
    private double latitude;
    private double longitude;
    /**
     * Comma-separated member ids gathered across all picks, each id at most once. Empty means
     * nobody is invited and no id list is sent.
     */
    private String inviteIds = "";

    private NoScrollListView listView;

    /**
     * Backing list for MemberAdapter. The submit check requires at least three entries.
     */
    private List<UserMember> friends = new ArrayList<UserMember>();;
    private MemberAdapter adapter;
    /**
     * Broadcast action sent after the server confirms the team was created.
     */
    public static String UPDATE_TEAM = "com.ydt.app.update.team";

    /**
     * Created on the main thread, so messages and posted runnables run there. What 1002 comes from
     * the member lookup thread and ends the progress display and refreshes the list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1002) {
                stopProcess();
                adapter.notifyDataSetChanged();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_team_layout);
        mContext = this;
        // A missing extra gives -1. finish() does not return early, so the title, views and
        // listener below are still set up before the activity closes.
        type = getIntent().getIntExtra("type", -1);
        if(type==-1){
            ToastUtil.showS(mContext,"参数传递错误，请返回重试");
            finish();
        }
        initTitle();
        initViews();
        // Registers this activity so getLocation receives the fixes requested on submit.
        App.getInstance().setYDTLocationListener(this);
    }
    /**
     * The left button closes the screen. The right text "提交" is the submit action handled in
     * onClick.
     */
    private void initTitle(){
        ImageButton backButton = (ImageButton)findViewById(R.id.title_left_btn);
        TextView titleText = (TextView) findViewById(R.id.titleTxt);
        backButton.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("创建团队");
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setTextSize(18f);
        backButton.setOnClickListener(this);

        TextView titleRightText = (TextView)findViewById(R.id.titleRightTxt);
        titleRightText.setText("提交");
        titleRightText.setTextColor(getResources().getColor(R.color.white));
        titleRightText.setTextSize(14.0f);
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setOnClickListener(this);
    }
    private void initViews(){
        groupNameEdit = (EditText)findViewById(R.id.group_name_edit);
        groupNameEdit.setOnClickListener(this);
        groupProfile = (CircleImageView)findViewById(R.id.circle_group_profile);
        scrollView = (ScrollView)findViewById(R.id.scroll_view);
        scrollChild = (LinearLayout) findViewById(R.id.scroll_child);
        listView = (NoScrollListView) findViewById(R.id.listview);

        // The adapter reads friends directly, so changes to that list show only after
        // notifyDataSetChanged.
        adapter = new MemberAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.title_left_btn:
                finish();
                break;
            // Checks run in this order: empty name, no members, fewer than three members, no
            // avatar. The first failing check shows its toast and stops the submit. For example,
            // two picked members give the "three or more" message even if the avatar is missing.
            case R.id.titleRightTxt:
                groupName = groupNameEdit.getText().toString().trim();
                if(groupName==null||"".equals(groupName)){
                    ToastUtil.showS(mContext,"请先给团队名字吧");
                    break;
                }
                if(friends.size() == 0){
                    ToastUtil.showS(mContext, "邀请几个好友吧，亲");
                    break;
                }else if (friends.size() < 3){
                    ToastUtil.showS(mContext, "需要添加三个及以上成员才能提交成功");
                    break;
                }else if(bitmap==null){
                    ToastUtil.showS(mContext,"为你的团队设置个醒目的头像吧");
                    break;
                }
                // A fresh Group and dialog are made for each submit attempt.
                group = new Group();
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setCanceledOnTouchOutside(false);
                // The location request and the upload start together. The upload does not wait for
                // a fix, so the coordinates may still be 0.0 when the group is sent.
                App.getInstance().startGetCurrentLocation(this);
                upLoadImage();
                break;
            case R.id.add_top_bg_button:
                Intent intent = new Intent(this, PickTeamMemberActivity.class);
                // The result arrives in onActivityResult as request 100, carrying a "friendIds"
                // extra.
                startActivityForResult(intent, 100);
                break;
            case R.id.group_name_edit:
            case R.id.group_des_edit:
                // Waits 100 ms and then scrolls to the content's measured height, which brings the
                // bottom of the form into view.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        scrollView.smoothScrollTo(0,scrollChild.getMeasuredHeight());
                    }
                }, 100);
                break;
            case R.id.team_profile_layout:
                // Allows one photo only. The result comes back as request 200.
                MediaOptions options = new MediaOptions.Builder()
                        .canSelectMultiPhoto(false)
                        .build();
                if (options != null) {
                    MediaPickerActivity.open(this, 200, options);
                }
                break;
        }
    }

    /**
     * Linear scan that matches on userId, not on object identity, so two separately fetched copies
     * of the same member count as one.
     */
    private boolean isContains(UserMember user) {
        if (friends != null && friends.size()>0) {
            for (int i = 0; i < friends.size(); i++) {
                UserMember userMember = friends.get(i);
                if (user.getUserId().equals(userMember.getUserId())) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==100&&resultCode== Activity.RESULT_OK){
            // inviteIds collects the ids from every pick, like friends keeps members added by
            // earlier picks as well.
            String picked = data.getStringExtra("friendIds");
            if (picked != null) {
                // For example, "4,9" gives ["4","9"]. These same ids are then looked up on the
                // worker thread.
                final String[] ids = picked.split(",");
                for (String s : ids) {
                    // An id is added only if it is not already present. Example: inviteIds "7,9"
                    // plus picked "9,12" gives "7,9,12". While inviteIds is empty, the first id is
                    // stored without a leading comma.
                    if (!Arrays.asList(inviteIds.split(",")).contains(s)) {
                        inviteIds = TextUtils.isEmpty(inviteIds) ? s : inviteIds + "," + s;
                    }
                }
                // Stopped by the 1002 message once every lookup has finished.
                showProcess();
                // getOrgMemberByUserId makes a blocking network call, which Android does not allow
                // on the main thread.
                new Thread()
                {
                    @Override
                    public void run() {
                        final List<UserMember> found = new ArrayList<UserMember>();
                        for(String s : ids){
                            // One request per id, run one after another. An id whose lookup fails
                            // is left out of the list, but it stays in inviteIds.
                            UserMember user = getOrgMemberByUserId(s);
                            // Null means the lookup failed.
                            if (user != null) {
                                found.add(user);
                            }
                        }
                        // The list is changed on the main thread. Members already in the list
                        // are skipped.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (UserMember user : found) {
                                    if (!isContains(user)) {
                                        friends.add(user);
                                    }
                                }
                            }
                        });
                        // Queued after the post above on the same main-thread queue, so the merge
                        // runs before the list is refreshed.
                        handler.sendEmptyMessage(1002);
                    }
                }.start();

            }
        }else if(requestCode==300&&resultCode== Activity.RESULT_OK){
            // Avatar bytes returned by PortraitActivity. If decoding fails, bitmap stays null and
            // the submit check asks for an avatar again.
            byte []bis = data.getByteArrayExtra("KEY_HEADCODE");
            bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            if (bitmap != null) {
                groupProfile.setImageBitmap(bitmap);
            }
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            // Get List MediaItem from data
            List<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);

            // Get original path of first item if exist
            if (mediaItems != null) {
                // Only the first selected item is used, and only if it is a photo.
                if (mediaItems.get(0).isPhoto()) {
                    String path = mediaItems.get(0).getPathOrigin(this);

                    // The crop result comes back as request 300.
                    Intent it = new Intent(this, PortraitActivity.class);
                    it.putExtra("path", path);
                    startActivityForResult(it, 300);
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Blocking GET that returns the parsed "body" only when the response code is 200 and a body is
     * present. Any other code, a missing stream or any exception gives null.
     */
    private UserMember getOrgMemberByUserId(String userId) {
        UserMember user = null;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);

        HttpUtils http = HttpTools.getHttpUtils();
        try {
            ResponseStream responseStream = http.sendSync(HttpRequest.HttpMethod.GET,
                    Config.GET_ORG_MEMBER_BY_USER_ID, params);
            if (responseStream != null) {
                String returnStr = responseStream.readString();
                JSONObject object = new JSONObject(returnStr);
                int code = object.getInt("code");
                if (code == 200) {
                    if (object.has("body")) {
                        user = JSONBuilder.getBuilder().jsonToObject(object.getString("body"), UserMember.class);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return user;
    }

    /**
     * Saves bitmap to a file and posts it as multipart "images" along with userId and tokenId. A
     * null token id is sent as "0". If the save returns null, the request goes out without an
     * image part.
     */
    private void upLoadImage() {
        com.lidroid.xutils.http.client.multipart.MultipartEntity  entity = new com.lidroid.xutils.http.client.multipart.MultipartEntity();
        RequestParams params1 = HttpTools.getRequestParams();
        try {
            File file = PictureManageUtil.saveBitmap2file(bitmap);
            if (file != null) {
                entity.addPart("images", new FileBody(file));
            }

            entity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
            entity.addPart("tokenId", new StringBody((null == AppConstants.TOKENINFO.getTokenId()? "0" :AppConstants.TOKENINFO.getTokenId())));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        params1.setBodyEntity(entity);
        com.lidroid.xutils.HttpUtils http = HttpTools.getHttpUtils();
        http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,
                Config.UPLOAD_IMAGE, params1,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        progressDialog.setMessage("上传头像");
                        progressDialog.show();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // The percentage is current/total as a float, times 100, truncated. For
                        // example, 512 of 2048 bytes shows 25%.
                        if (isUploading) {
                            progressDialog.setMessage("头像上传进度: "
                                    + (int)(current/(float)total* 100) + "%");
                        } else {
                            progressDialog.setMessage("头像上传进度: "
                                    + (int)(current/(float)total* 100) + "%");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Dismissed before parsing. A JSON error below is only logged, which
                        // leaves the user with no dialog and no toast.
                        progressDialog.dismiss();
                        String returnStr = responseInfo.result;
                                    /* 上传成功后，返回result */
                        try {
                            JSONObject jobj = new JSONObject(returnStr);
                            int errorcode = jobj.optInt("code");

                            // On code 200, "result" holds a list of ImageContainer. An empty or
                            // unparsable list ends with a failure toast, and the group is not
                            // created.
                            if (errorcode == 200){

                                List<ImageContainer> list = JSONBuilder.getBuilder()
                                        .jsonToObjects(jobj.getString("result"), ImageContainer.class);
                                if (list == null || list.isEmpty()) {
                                    ToastUtil.showS(mContext,"头像上传失败");
                                    return;
                                }
                                for(ImageContainer ig : list){
                                    smallId = ig.getSmall().getId();
                                    largeId = ig.getLarge().getId();
                                }
                                group.setSmallImageUrl(smallId.toString());
                                group.setLargeImageUrl(largeId.toString());
                                // The second request starts only after the image ids are known,
                                // because the group refers to them.
                                upLoadOthers();
                            }else {
                                // Any code other than 200 shows the server's "message" text.
                                ToastUtil.showL(mContext, jobj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        progressDialog.dismiss();
                        ToastUtil.showS(mContext,"头像上传失败");
                    }
                });
    }

    /**
     * Fills the remaining group fields, wraps the group with the invite ids in a GroupVo and posts
     * it as a UTF-8 JSON body. Shows the shared dialog again after the upload dismissed it.
     */
    private void upLoadOthers() {
        progressDialog.setMessage("创建团队");
        progressDialog.show();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        group.setName(groupName);
        group.setFounderId(AppConstants.USERINFO.getId());
        group.setCollegeId(AppConstants.USERINFO.getCollegeId());
        group.setType(type);
        // The group type is sent only for type 0. For other types it is left unset.
        if(type==0){
            group.setGroupType(groupType+"");
        }

        group.setSmallImageUrl(smallId);
        group.setLargeImageUrl(largeId);
        group.setLatitude(latitude);
        group.setLongitude(longitude);
        group.setClassification(1);
        GroupVo groupVo = new GroupVo();
        StringEntity entity = null;
        try {
            // Example: "3,5" gives the list ["3","5"] and "3" gives ["3"]. An empty inviteIds
            // leaves the id list unset in the JSON.
            if (!TextUtils.isEmpty(inviteIds)) {
                if (inviteIds.contains(",")) {
                    String str[] = inviteIds.split(",");
                    groupVo.setIdList(Arrays.asList(str));
                } else {
                    groupVo.setIdList(Arrays.asList(inviteIds));
                }
            }
            groupVo.setGroup(group);

            String jsonStr = JSONBuilder.getBuilder().toJson(groupVo);
            entity =  new StringEntity(jsonStr,"utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpUtils http = HttpTools.getHttpUtils();
        // Sets the default cache expiry to 0, so a response is not taken from the xUtils HTTP
        // cache.
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.POST, Config.CREATE_GROUP,params,new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialog.dismiss();
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 counts as success. It broadcasts UPDATE_TEAM for any
                    // registered receivers and closes the screen. Other codes show the numeric
                    // code in the toast.
                    if (jsonObject.getInt("code") == 200) {
                        ToastUtil.showS(mContext, "创建团队成功");
                        Intent intent = new Intent();
                        intent.setAction(UPDATE_TEAM);
                        sendBroadcast(intent);
                        finish();
                    } else {
                        ToastUtil.showS(mContext, "创建团队失败：" + jsonObject.getInt("code"));
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                progressDialog.dismiss();
                ToastUtil.showS(mContext,"创建团队失败："+msg);
            }
        });
    }
    /**
     * A null fix is ignored and the last non-null fix wins. The values are read when upLoadOthers
     * runs.
     */
    @Override
    public void getLocation(BDLocation location) {
        if(location!=null){
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }
    /**
     * Renders friends by position. Rows reuse convertView but look up their child views again on
     * each call.
     */
    class MemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public Object getItem(int position) {
            return friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.office_teach__people_list_item, null);
            }
            CircleImageView iconImg = (CircleImageView) convertView.findViewById(R.id.office_item_portrait);
            TextView nameTxt = (TextView) convertView.findViewById(R.id.office_item_name);
            TextView sexTxt = (TextView) convertView.findViewById(R.id.office_item_sex);
            TextView ageTxt = (TextView) convertView.findViewById(R.id.office_item_age);
            TextView jobTxt = (TextView) convertView.findViewById(R.id.office_item_depart);
            UserMember member = friends.get(position);
            // Type 0 is bound from the student bean and type 1 from the employee bean. Type 2 and
            // any other type bind nothing, so a reused row keeps its earlier contents.
            switch (member.getType()) {
                case 0:
                    OrganStudentBean studentBean = member.getStudentBean();
                    if (studentBean != null) {
                        if (studentBean.getImageUrl() != null)
                            ImageLoader.getInstance().displayImage(studentBean.getImageUrl(), iconImg, App.getPortraitImageLoaderDisplayOpition());
                        else
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, iconImg);
                        nameTxt.setText(studentBean.getName());
                        // A null sex is treated as "0". "0" shows 男 and any other value shows 女.
                        sexTxt.setText((studentBean.getSex() == null ? "0" : studentBean.getSex()).equals("0") ? "男":"女");
                        String birthday = studentBean.getBirthday();
                        if (birthday != null) {
                            // The age is set only when a birthday exists.
                            ageTxt.setText(getAgeByBirthday(birthday) + "岁");
                        }
                        // The fourth column shows the telephone number, or blank when there is
                        // none.
                        jobTxt.setText(studentBean.getTelephone() != null ? studentBean.getTelephone() : "");
                    }
                    break;
                case 1:
                    OrganEmployeeBean employeeBean = member.getEmployeeBean();
                    if (employeeBean != null) {
                        if (employeeBean.getImageUrl() != null)
                            ImageLoader.getInstance().displayImage(employeeBean.getImageUrl(), iconImg, App.getPortraitImageLoaderDisplayOpition());
                        else
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, iconImg);
                        nameTxt.setText(employeeBean.getName());
                        sexTxt.setText((employeeBean.getSex() == null ? "0" : employeeBean.getSex()).equals("0") ? "男":"女");
                        String birthday = employeeBean.getBirthday();
                        if (birthday != null) {
                            ageTxt.setText(getAgeByBirthday(birthday) + "岁");
                        }
                        jobTxt.setText(employeeBean.getTelephone() != null ? employeeBean.getTelephone() : "");
                    }
                    break;
                case 2:
                    member.getAlumniInfo();
                    break;
            }
            return convertView;
        }
    }
}
