/*
 * Shows the users who signed in from the same device, for the sign entry, group, date and device
 * passed in the intent. onCreate reads those extras, sets up the title bar and list, and sends one
 * GET request that also carries the logged-in user's token. On a 200 code the body is parsed into
 * SignRecord objects, appended to userList and shown by the inner adapter. Each row shows the
 * portrait, name, owner badge, address (with the distance highlighted for invalid sign-ins), sign
 * time and sex icon. Each row also has a button that opens MapSelectActivity at that record's
 * coordinates. Both pull gestures are disabled, so the list is filled once per activity instance.
 */
package com.brabeno.app.activity.newSign;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.MapSelectActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.SignRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewSignShowSameDeviceActivity extends NormalActivity {
    /**
     * Set to this activity in onCreate; the adapter inflates rows with it, so rows must not be
     * built before onCreate runs.
     */
    private Context mContext;
    private XSwipeMenuListView listView;
    /**
     * Backing list read directly by the adapter; it is only appended to, by a successful response.
     */
    private List<SignRecord> userList = new ArrayList<>();
    private CheckInUserAdapter adapter;

    /**
     * Copied from the intent extras and sent unchanged as query parameters; type and dataType
     * default to 0 when the extra is absent.
     */
    private String signId,signGroupId;
    private int type,dataType;
    /**
     * These initial values are replaced in onCreate; getStringExtra returns null for a missing
     * extra, and that null is what reaches the request.
     */
    private String imei = "";
    private String date = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.same_device_list_layout);
        mContext = this;
        signId = getIntent().getStringExtra("signId");
        signGroupId = getIntent().getStringExtra("signGroupId");
        type = getIntent().getIntExtra("type", 0);
        dataType = getIntent().getIntExtra("dataType", 0);
        date = getIntent().getStringExtra("date");
        imei = getIntent().getStringExtra("imei");
        // Views are looked up only after setContentView. The request goes last so that every extra
        // it sends has already been read.
        initTitle();
        initView();
        getSameDeviceSignUsers();
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        // Back-button clicks reach onClick, which finishes the screen; the right button is hidden.
        leftButton.setOnClickListener(this);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("相同设备签到");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(22f);
        ImageButton right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.GONE);
        right_button.setOnClickListener(this);
    }

    private void initView() {
        listView = (XSwipeMenuListView) findViewById(R.id.listview);
        // With both gestures off, the single request from onCreate is the only thing that fills
        // the list.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new CheckInUserAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; this override then reacts only to the back
        // button.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.leftButton) {
            finish();
        }
    }

    /**
     * Uses the context field inherited from the base activity, passing the coordinates, the given
     * title and a fixed type of 1 to the map screen.
     */
    private void showPostion(double la, double lo, String address) {
        Intent intent = new Intent(context, MapSelectActivity.class);
        intent.putExtra("title", address);
        intent.putExtra("la", la);
        intent.putExtra("lo", lo);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * Reads userList on every call, so any change to that list must be followed by
     * notifyDataSetChanged.
     */
    class CheckInUserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return userList.size();
        }

        @Override
        public Object getItem(int position) {
            return userList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = new ViewHolder();
            // A fresh row inflates its layout and caches its views in a ViewHolder tag; a recycled
            // row gets its views back from that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.same_device_list_item_layout, null);
                vh.ivImage = (CircleImageView) convertView.findViewById(R.id.iv_signinbound_item_image);
                vh.tvName = (TextView) convertView.findViewById(R.id.tv_signinbound_item_name);
                vh.imageView = (ImageView) convertView.findViewById(R.id.iv_signinbound_item_sex);
                vh.tvTime = (TextView) convertView.findViewById(R.id.tv_signinbound_item_time);
                vh.tvAddress = (TextView) convertView.findViewById(R.id.tv_signinbound_item_address);
                vh.img = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            final SignRecord checkInUser = userList.get(position);
            String portrait = checkInUser.getPortrait();
            if (!TextUtils.isEmpty(portrait)) {
                ImageLoader.getInstance().displayImage(portrait, vh.ivImage,
                        App.getPortraitImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait,
                        vh.ivImage);
            }
            vh.tvName.setText(checkInUser.getName() == null ? "" : checkInUser.getName());
            // The badge is set or cleared on every bind, because a recycled row keeps the compound
            // drawables from its previous record.
            if(checkInUser.isOwner()){
                Drawable drawable= context.getResources().getDrawable(R.drawable.jizhu_icon);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set here to its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.tvName.setCompoundDrawables(drawable,null,null,null);
            } else {
                vh.tvName.setCompoundDrawables(null,null,null,null);
            }
            String address = checkInUser.getAddress() == null ? "" : checkInUser.getAddress();
            String distance = "签到地点:" + address;
            // Valid records show the label followed by the address. Invalid ones become HTML that
            // puts the record's distance in red, in parentheses, between the label and the
            // address.
            if (checkInUser.isValid()) {
                distance = "签到地点:" + address;
            } else {
                if (!checkInUser.isValid()) {
                    distance = "<font color='#000000'>签到地点</font>(<font color='#ff0000'>距" + checkInUser.getDistance() + "</font>):<font color='#000000'>" + address + "</font>";
                } else {
                    distance = "签到地点:" + address;
                }
            }
            Spanned spanned;
            // Html.fromHtml handles both forms; the plain form has no tags, so its text comes
            // through unchanged.
            spanned = Html.fromHtml(distance);
            vh.tvAddress.setText(spanned);
            // Times longer than 13 characters are split at index 10: the first ten characters in
            // grey bold, the rest in black bold. For example, a 19-character value gives a
            // 10-character part and a 9-character part. Null or shorter values leave the field
            // empty.
            if (checkInUser.getSignTime() != null && checkInUser.getSignTime().length() > 13) {
                String time = "<font color='#666666'><b>" + checkInUser.getSignTime().substring(0, 10)
                        + "</b></font><font color='#000000'><b>"
                        + checkInUser.getSignTime().substring(10, checkInUser.getSignTime().length())
                        + "</b></font>";
                vh.tvTime.setText(Html.fromHtml(time));
            } else {
                vh.tvTime.setText("");
            }
            if (checkInUser != null && checkInUser.getSignUser() != null) {
                vh.imageView.setVisibility(View.VISIBLE);
                // A sex value of 0 shows the male icon and any other non-null value the female
                // icon. A null value, or a record with no sign user, hides the icon.
                if (checkInUser.getSignUser().getSex() != null && checkInUser.getSignUser().getSex() == 0) {
                    vh.imageView.setImageResource(R.drawable.sexmale);
                } else if (checkInUser.getSignUser().getSex() != null) {
                    vh.imageView.setImageResource(R.drawable.sexfemale);
                } else {
                    vh.imageView.setVisibility(View.GONE);
                }
            } else {
                vh.imageView.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so a recycled row opens the map for the
            // record it currently shows.
            vh.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPostion(checkInUser.getLatitude(), checkInUser.getLongitude(), checkInUser.getName());
                }
            });

            return convertView;
        }
    }

    /**
     * Holds a row's views so that findViewById runs only when the row is first inflated.
     */
    public class ViewHolder {
        CircleImageView ivImage;
        TextView tvName, tvAddress, tvTime;
        ImageView imageView, img;
    }

    /**
     * Sends the token, date, sign and group ids, type, dataType and device id as GET query
     * parameters. A 200 response with records appends them to the list. An empty result, a non-200
     * code, a parse exception or a network failure each shows a toast instead.
     */
    private void getSameDeviceSignUsers() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("date", date);
        params.addQueryStringParameter("signId", signId);
        params.addQueryStringParameter("signGroupId", signGroupId);
        params.addQueryStringParameter("type", "" + type);
        params.addQueryStringParameter("dataType", "" + dataType);
        params.addQueryStringParameter("phoneImei", imei);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_SAME_USERS_WITH_SAME_DEVICE_NEW, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    if (result.getInt("code") == 200) {
                        // getJSONArray throws when body is missing or is not an array, which sends
                        // control to the catch block's error toast.
                        JSONArray starArray = result.getJSONArray("body");
                        List<SignRecord> checkInUsers = JSONBuilder.getBuilder().jsonToObjects(starArray.toString(), SignRecord.class);
                        LogForYJP.i("checkInUsers.size()", "" + checkInUsers.size());
                        if (null != checkInUsers && checkInUsers.size() != 0) {
                            // Appends without clearing; the list starts empty because this request
                            // runs only from onCreate.
                            userList.addAll(checkInUsers);
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("未找到数据");
                        }
                    } else {
                        showCustomToast("获取失败" + result.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("获取失败：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("获取失败：" + msg);
            }
        });
    }
}
