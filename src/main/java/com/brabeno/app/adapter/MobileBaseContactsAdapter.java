/*
 * Shows a contact list where each friend row has a name, a phone or registration line, and a
 * status-dependent action button. Some statuses also show a checkbox with the nickname's first
 * letter in place of the avatar. A parallel list of `CheckedItem` holds each position's checked
 * state and is rebuilt whenever the data is replaced. Every checkbox change rebuilds the selection
 * from that list, capped at 20 friends, and broadcasts it. Button taps send add or accept requests
 * to the server, open an SMS invite, or show a toast, depending on the friend's status.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * `friendList` and `list` must stay the same length, because check handlers index both with the
 * same position.
 */
public class MobileBaseContactsAdapter extends BaseAdapter {


    /**
     * Set only when a context is given; `getView` uses it unguarded, so a null context fails on
     * the first row.
     */
    private LayoutInflater mInflater;
    private Context mContext;
    private List<Friend> friendList = new ArrayList<Friend>();
    /**
     * Rebuilt from scratch on each checkbox change and sent as the broadcast payload.
     */
    private List<Friend> checkedFriend = new ArrayList<Friend>();
    /**
     * One entry per friend, matched by index.
     */
    private List<CheckedItem> list = new ArrayList<CheckedItem>();

    /**
     * Every friend starts unchecked.
     */
    public MobileBaseContactsAdapter(Context context, List<Friend> list) {
        if (context != null) {
            this.mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }
        friendList = list;
        for (int i = 0; i < friendList.size(); i++) {
            this.list.add(new CheckedItem(i, CheckedItem.TYPE_NOCHECKED));
        }
    }

    // 更新adapter数据
    public void setData(List<Friend> list) {
        // Replacing the data drops all earlier check states, because `list` is rebuilt as all
        // unchecked for the new friends.
        friendList = list;
        this.list.clear();
        for (int i = 0; i < friendList.size(); i++) {
            this.list.add(new CheckedItem(i, CheckedItem.TYPE_NOCHECKED));
        }
    }

    @Override
    public int getCount() {
        return friendList.size();
    }

    @Override
    public Object getItem(int position) {
        return friendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup par) {
        // Inflates a fresh view on each call and ignores `convertView`, so no state from another
        // row carries over.
        View view = mInflater.inflate(R.layout.mobile_contacts_item_layout, null);
        CircleImageView imageView = (CircleImageView) view.findViewById(R.id.de_ui_friend_icon);
        TextView textView = (TextView) view.findViewById(R.id.de_ui_friend_name);
        final TextView button = (TextView) view.findViewById(R.id.de_unread_num);
        final TextView phoneDown = (TextView) view.findViewById(R.id.de_ui_friend_phone);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box_button);
        final TextView t1 = (TextView) view.findViewById(R.id.the_first_name);
        final Friend friend = friendList.get(position);

        // Default second line; statuses 0 and 1 replace it with the registration time below.
        phoneDown.setText("手机号:" + friend.getFriend().getPhone());
        // An alias, when present, is shown in brackets after the nickname.
        if (friend.getAlias() != null && !"".equals(friend.getAlias())) {
            textView.setText(friend.getFriend().getNickName() + "(" + friend.getAlias() + ")");
        } else {
            textView.setText(friend.getFriend().getNickName());
        }

        if (friend.getFriend().getSmallPortrait() != null)
            ImageLoader.getInstance().displayImage(friend.getFriend().getSmallPortrait(), imageView, App.getImageLoaderDisplayOpition());
        // Statuses 9 and 99 show a checkbox and initial instead of the avatar. Status 9 also shows
        // an invite button, while 99 hides the button. The other statuses change only the button
        // text and, for 0 and 1, the time line.
        switch (friend.isStatus()) {

            case 9:
                button.setText("邀请");
                button.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yaoqing_friend_text_rectangle_bg));
                button.setTextColor(mContext.getResources().getColor(R.color.white));
                checkBox.setVisibility(View.VISIBLE);
                t1.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                // 设置昵称首字母
                t1.setText(friend.getFriend().getNickName().substring(0, 1));
                // Records this row's state, then walks every position to rebuild the selection in
                // list order. Once 20 friends are collected, each further checked row shows a
                // "limit reached" toast and is left out. For example, 22 checked rows send the
                // first 20 and show the toast twice. The selection is then broadcast to whatever
                // receiver listens for that action.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            list.get(position).type = CheckedItem.TYPE_CHECKED;
                        } else if (!isChecked) {
                            list.get(position).type = CheckedItem.TYPE_NOCHECKED;
                        }
                        checkedFriend.clear();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).type == CheckedItem.TYPE_CHECKED) {
                                if (checkedFriend.size() == 20) {
                                    ToastUtil.showS(mContext, "人数已达到上限");
                                } else
                                    checkedFriend.add(friendList.get(i));

                            }
                        }
                        Intent i = new Intent();
                        i.setAction("com.ydt.check.friend");
                        i.putExtra("checked", (Serializable) checkedFriend);
                        mContext.sendBroadcast(i);
                        Log.i("checkedFriend", checkedFriend.toArray().toString());
                    }

                });
                // The listener is attached before this, and a freshly inflated box starts
                // unchecked, so restoring a checked state fires the listener and sends the
                // broadcast again.
                if (list.get(position).type == CheckedItem.TYPE_CHECKED) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                break;
            case 0:
                button.setText("添加");
                String string = friend.getFriend().getCreateTime();
                if (string != null && !"".equals(string)) {
                    // Converts the stored create time to milliseconds and shows it as time elapsed
                    // from now.
                    phoneDown.setText("注册时间:" + TimeUtils.getBeforeTimeFromNow(TimeUtils.getMillSecondsByStringDate(string)));
                    button.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.add_friend_text_rectangle_bg));
                    button.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    phoneDown.setText("注册时间:" + "未知");
                    button.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                break;
            case 1:
                button.setText("已添加");
                String string1 = friend.getFriend().getCreateTime();
                if (string1 != null && !"".equals(string1)) {
                    phoneDown.setText("注册时间:" + TimeUtils.getBeforeTimeFromNow(TimeUtils.getMillSecondsByStringDate(string1)));
                } else {
                    phoneDown.setText("注册时间:" + "未知");
                }
                break;
            case 2:
                button.setText("同意");
                break;
            case 3:
                button.setText("等待验证");
                break;
            case 5:
                button.setText("已删除");
                break;
            case 99:
                button.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                t1.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                // 设置昵称首字母
                t1.setText(friend.getFriend().getNickName().substring(0, 1));
                // Same selection and broadcast logic as the status 9 branch.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            list.get(position).type = CheckedItem.TYPE_CHECKED;
                        } else if (!isChecked) {
                            list.get(position).type = CheckedItem.TYPE_NOCHECKED;
                        }
                        checkedFriend.clear();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).type == CheckedItem.TYPE_CHECKED) {
                                if (checkedFriend.size() == 20) {
                                    ToastUtil.showS(mContext, "人数已达到上限");
                                } else
                                    checkedFriend.add(friendList.get(i));

                            }
                        }
                        Intent i = new Intent();
                        i.setAction("com.ydt.check.friend");
                        i.putExtra("checked", (Serializable) checkedFriend);
                        mContext.sendBroadcast(i);
                        Log.i("checkedFriend", checkedFriend.toArray().toString());
                    }

                });
                if (list.get(position).type == CheckedItem.TYPE_CHECKED) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }

                break;
        }

        // The button action is chosen by the friend's status when tapped; status 99 has no case,
        // so its hidden button does nothing.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (friend.isStatus()) {
                    case 1:
                        ToastUtil.showS(mContext, "已经是好友了");
                        break;
                    case 0:
                        // After a successful request only the button text changes;
                        // `friend.isStatus()` stays 0, so another tap on the same view sends the
                        // request again.
                        addFriend(friend.getFriend().getId(), button);
                        break;
                    case 2:
                        AcceptRequestAddFriend(friend.getFriend().getId(), button);

                        break;
                    case 9:
                        // 调用短信方法
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.putExtra("address", friend.getFriend().getPhone());
                        intent.putExtra("sms_body", "邀请你加入优圈，体验不一样的掌上大学。下载地址：http://download.example:8080/api/download");
                        intent.setType("vnd.android-dir/mms-sms");
                        mContext.startActivity(intent);
                        break;
                    case 3:
                        ToastUtil.showS(mContext, "等待对方验证");
                        break;
                    case 5:
                        ToastUtil.showS(mContext, "已被删除");
                        break;
                }
            }

        });

        return view;
    }

    /**
     * POSTs the current token, user id, friend id and a request message built from the user's
     * nickname. The JSON "code" of the reply selects a toast. Code 200 also sets the button to the
     * waiting text; any unlisted code does nothing.
     */
    private void addFriend(String friendId, final TextView btn) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("friendId", friendId);
        params.addQueryStringParameter("message",AppConstants.USERINFO.getNickName()+"请求添加您为好友");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.ADD_FRIEND_AND_SEND_REQUEST, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showS(mContext, "发送请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 10402) {
                        ToastUtil.showS(mContext, "已经是好友了");
                        return;
                    } else if (code == 10407) {
                        ToastUtil.showS(mContext, "不能加自己为好友哦");
                        return;
                    } else if (code == 403) {
                        ToastUtil.showS(mContext, "访问被禁止");
                        return;
                    } else if (code == 404) {
                        ToastUtil.showS(mContext, "无法网络服务");
                        return;
                    } else if (code == 200) {
                        ToastUtil.showS(mContext, "请求成功，请等待对方同意");
                        btn.setText("等待验证");
                        return;
                    }
                } catch (Exception e) {
                    // Malformed or code-less JSON is only printed, and the user sees nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Accepts a pending request with a PUT carrying the token, user id and friend id. Code 200
     * shows a success toast and sets the button to the "added" text; 10403, 10404 and 403 show
     * their own toasts.
     */
    private void AcceptRequestAddFriend(String friendId, final TextView btn) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("friendId", friendId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.ACCEPT_FRIEND_REQUEST, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showS(mContext, "发送请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 10403) {
                        ToastUtil.showS(mContext, "好友请求不存在");
                        return;
                    } else if (code == 403) {
                        ToastUtil.showS(mContext, "访问被禁止");
                        return;
                    } else if (code == 10404) {
                        ToastUtil.showS(mContext, "好友请求超时");
                        return;
                    } else if (code == 200) {
                        ToastUtil.showS(mContext, "对方成功添加您为好友");
                        btn.setText("已添加");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pairs a row position with its check state. Only `type` is read by the shown code, and it
     * holds one of the two constants.
     */
    class CheckedItem {
        public static final int TYPE_CHECKED = 1;
        public static final int TYPE_NOCHECKED = 0;
        int position;
        int type;

        public CheckedItem(int position, int type) {
            this.position = position;
            this.type = type;
        }
    }

}
