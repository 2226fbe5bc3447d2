/*
 * Creates a travel group from the device's position, then lets the user share the group's
 * password. onCreate shows a progress message and starts location. getLocation stores the
 * coordinates and calls doCreateGroup, which POSTs the user id and coordinates as JSON. A 200 code
 * puts the response body into tvPassword and shows the success, share and enter views; any other
 * outcome shows the failed layout. onViewClicked opens friend or contact pickers, shares to WeChat
 * or enters the group. onActivityResult sends the invitation text to the picked friends as private
 * Rong IM messages, or to the picked contacts by SMS.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarTravelGroup;
import com.brabeno.app.activity.CollegeBus.model.CarTravelGroupUser;
import com.brabeno.app.activity.CollegeBus.model.CarTravelVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectFriendsCanCancelActivity;
import com.brabeno.app.activity.SelectMobileContactActivity;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelGroupCreateActivity extends NormalActivity implements
        App.YDTLocationListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_password)
    TextView tvPassword;
    @Bind(R.id.tell_uq_friend)
    TextView btnTellUQFriend;
    @Bind(R.id.tell_wechat_friend)
    TextView btnTellWeChatFriend;
    @Bind(R.id.tell_contact_friend)
    TextView btnTellContactFriend;
    @Bind(R.id.success_lay)
    LinearLayout successLay;
    @Bind(R.id.failed_lay)
    LinearLayout failedLay;
    @Bind(R.id.share_lay)
    LinearLayout tellLay;
    @Bind(R.id.getin_btn)
    Button getinBtn;

    /**
     * Set from the response body on success, but the share and enter paths read tvPassword's text
     * rather than this field.
     */
    private String password = "";
    /**
     * Stays 0 until getLocation runs, and doCreateGroup is only called from there after both
     * coordinates are set.
     */
    private double longitude = 0;
    private double latitude = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_group_create);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        showProcess();
        setProcessMsg("正在获取位置");
        initLocation();
    }

    /**
     * 初始化定位监听
     */
    private void initLocation() {
        // The location result comes back through getLocation on this activity.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }

    //创建同行组
    private void doCreateGroup() {
        // Without a connection no request is sent: the progress closes and the failed layout
        // shows with a toast.
        if (NetworkState.hasInternet(this)) {
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // Token and user id travel as query parameters, while the group data travels in the
            // JSON body.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            CarTravelVo carTravelVo = new CarTravelVo();
            CarTravelGroup carTravelGroup = new CarTravelGroup();
            carTravelGroup.setCreateUserId(AppConstants.TOKENINFO.getUserId());
            CarTravelGroupUser carTravelGroupUser = new CarTravelGroupUser();
            carTravelGroupUser.setUserId(AppConstants.TOKENINFO.getUserId());
            // Concatenating with "" turns the double into its decimal text, e.g. 116.4 becomes
            // "116.4".
            carTravelGroupUser.setLongitude(longitude + "");
            carTravelGroupUser.setLatitude(latitude + "");
            carTravelVo.setCarTravelGroup(carTravelGroup);
            carTravelVo.setCarTravelGroupUser(carTravelGroupUser);
            params.setHeader("Content-Type", "application/json");
            try {
                // The wrapper holding both the group and the member is serialized once for the
                // body and again for the log line.
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(carTravelVo), "utf-8"));
                Log.i("info", JSONBuilder.getBuilder().toJson(carTravelVo).toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            httpUtils.send(HttpRequest.HttpMethod.POST, Config.CAR_CREATE_TRAVEL_GROUP, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    // Replaces the location message shown since onCreate.
                    setProcessMsg("创建同行组");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "do create travel group **************************" + responseInfo.result);
                    JSONObject respData;
                    try {
                        respData = new JSONObject(responseInfo.result);
                        // getInt throws JSONException when code is missing or not a number, and
                        // the catch below then shows the failed layout.
                        int code = respData.getInt("code");
                        stopProcess();
                        if (code == 200) {
                            // optString returns "" when body is absent, so a 200 without a body
                            // still shows the success views with an empty password.
                            password = respData.optString("body");
                            tvPassword.setText(password);
                            successLay.setVisibility(View.VISIBLE);
                            tellLay.setVisibility(View.VISIBLE);
                            getinBtn.setVisibility(View.VISIBLE);
                        } else {
                            failedLay.setVisibility(View.VISIBLE);
                            // The toast reads as code and message joined by " : ", e.g. "500 :
                            // error".
                            showCustomToast(respData.optInt("code") + " : " + respData.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        failedLay.setVisibility(View.VISIBLE);
                        e.printStackTrace();

                    }
                    // Runs after every parse outcome, including the JSONException path.
                    stopProcess();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A transport failure gets the failed layout and a generic retry toast instead
                    // of a server message.
                    stopProcess();
                    failedLay.setVisibility(View.VISIBLE);
                    showCustomToast("操作失败，请稍后重试..");
                }
            });
        } else {
            stopProcess();
            failedLay.setVisibility(View.VISIBLE);
            showCustomToast("网络未连接");
        }
    }

    /*
        内容分享
     */
    @OnClick({R.id.tell_uq_friend, R.id.tell_wechat_friend, R.id.tell_contact_friend, R.id.getin_btn})
    public void onViewClicked(View view) {
        // One handler serves all four buttons bound in the ViewBinder.
        switch (view.getId()) {
            case R.id.tell_uq_friend:
                // Request codes 1000 and 2000 are the ones onActivityResult matches to tell friend
                // results from contact results.
                startActivityForResult(new Intent(context, SelectFriendsCanCancelActivity.class), 1000);
                break;
            case R.id.tell_wechat_friend:
                //分享
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(AppConstants.USERINFO.getNickName() + "邀请您加入同行组,\n" + "口令：" + tvPassword.getText().toString())
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                // Only a successful share shows a toast; errors and cancels are
                                // silent.
                                ToastUtil.showS(context, "分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }
                        })
                        .share();
                break;
            case R.id.tell_contact_friend:
                startActivityForResult(new Intent(context, SelectMobileContactActivity.class), 2000);
                break;
            case R.id.getin_btn:
                //进入同行组
                Intent intent = new Intent(context, TravelGroupCommunicationActivity.class);
                // The password text is passed as the "id" extra. finish() removes this screen, so
                // Back from the group does not return here.
                intent.putExtra("id", tvPassword.getText().toString());
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 监听位置
     *
     * @param location
     */
    @Override
    public void getLocation(BDLocation location) {

        // A null location is ignored and the progress stays up; each non-null location starts a
        // new create request.
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            doCreateGroup();
        }
    }

    /**
     * Joins the entries with commas and drops the trailing one, e.g. ["7","9"] gives "7,9," then
     * "7,9"; an empty list returns "".
     */
    public String getSelectedResult(List<String> selected) {
        String selecteduid = "";
        for (int k = 0; k < selected.size(); k++) {
            selecteduid = selecteduid + selected.get(k) + ",";
        }
        if (!"".equals(selecteduid)) {
            selecteduid = selecteduid.substring(0, selecteduid.length() - 1);
        }
        return selecteduid;
    }

    @SuppressWarnings({"unchecked"})
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Friend> selected;
        // The friend picker returns friendIds as one comma-separated string, and each id gets its
        // own private message.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            String friendIds = data.getStringExtra("friendIds");
            data.getStringExtra("from");
            if (!TextUtils.isEmpty(friendIds)) {
                // "a,b" is split into two sends; an id without a comma is sent directly below. The
                // toast shows after the sends are queued, without waiting for their callbacks.
                if (friendIds.contains(",")) {
                    String[] spStr = friendIds.split(",");
                    for (String openId : spStr) {
                        TextMessage textMessage = TextMessage.obtain(AppConstants.USERINFO.getNickName() + "邀请您加入同行组,\n" + "口令：" + tvPassword.getText().toString());
                        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(openId, Conversation.ConversationType.PRIVATE, textMessage);
                        RongIMClient.getInstance().sendMessage(message, null, null, new RongIMClient.SendMessageCallback() {

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                            }

                            @Override
                            public void onSuccess(Integer integer) {

                            }
                        });
                    }
                    ToastUtil.showS(context, "分享成功");
                } else {
                    TextMessage textMessage = TextMessage.obtain(AppConstants.USERINFO.getNickName() + "邀请您加入同行组,\n" + "口令：" + tvPassword.getText().toString());
                    io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(friendIds, Conversation.ConversationType.PRIVATE, textMessage);
                    RongIMClient.getInstance().sendMessage(message, null, null, new RongIMClient.SendMessageCallback() {

                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                        }

                        @Override
                        public void onSuccess(Integer integer) {

                        }
                    });
                    ToastUtil.showS(context, "分享成功");
                }
            }
        } else if (requestCode == 2000 && resultCode == RESULT_OK) {
            // The contact picker returns a serialized list of Friend. Phones are joined with ";",
            // skipping entries with no nested friend or an empty phone, e.g. "123" and "456" give
            // "123;456".
            selected = (List<Friend>) data.getSerializableExtra("selected");
            String phoneStr = "";
            if (null != selected && selected.size() > 0) {
                for (Friend friend : selected) {
                    if (null != friend.getFriend() && !TextUtils.isEmpty(friend.getFriend().getPhone()))
                        phoneStr = phoneStr + friend.getFriend().getPhone() + ";";

                }
                // The trailing ";" is removed. If no entry had a phone, sendSMS still receives an
                // empty recipient string.
                if (phoneStr.endsWith(";"))
                    phoneStr = phoneStr.substring(0, phoneStr.length() - 1);
                sendSMS(phoneStr,
                        AppConstants.USERINFO.getNickName() + "邀请您加入同行组,\n" + "口令：" + tvPassword.getText().toString());
            }
        }
        // Reached for every request code and result, including cancelled ones.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
