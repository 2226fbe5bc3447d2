/*
 * Shows a list of sign-in records as rows in a list view. Each row shows a portrait, a name, the
 * address and time of signing, an interval label and a sex icon, plus optional same-device and
 * remark lines. Tapping a row opens MapSelectActivity with the record's position and the sign's
 * coordinate list. Tapping the same-device line opens NewSignShowSameDeviceActivity for that
 * record. changeData swaps the shared list and asks the list view to rebind, and getView reads
 * rows from that same list.
 */
package com.brabeno.app.activity.newSign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.MapSelectActivity;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.Sign;
import com.brabeno.app.model.SignRecord;
import com.brabeno.app.model.SignUser;
import com.brabeno.app.util.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

public class NewSignInBoundAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    /**
     * May be null, which getCount treats as an empty list so that getView is never asked for a
     * row.
     */
    private List<SignRecord> hwList;
    private Context context;
    private SimpleDateFormat formatter;
    /**
     * Supplies the coordinate list that every row's click handler sends to the map screen.
     */
    private Sign sign;

    public NewSignInBoundAdapter(Context context, Sign sign,
            List<SignRecord> hwList) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.sign = sign;
        this.hwList = hwList;
        this.formatter = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Keeps the caller's list reference rather than copying it. The notify call makes the list
     * view query getCount and getView again.
     */
    public void changeData(List<SignRecord> hwList) {
        this.hwList = hwList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hwList == null ? 0 : hwList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list. A position outside the list throws from List.get.
        return hwList == null ? null : hwList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new holder is built on every call but is replaced by the recycled view's tag when one
        // is supplied.
        ViewHolder viewHolder = new ViewHolder();

        // Views are inflated and looked up only for a new row. Recycled rows reuse the lookups
        // cached in the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.signinbound_item, parent,
                    false);
            viewHolder.ivImage = (CircleImageView) convertView
                    .findViewById(R.id.iv_signinbound_item_image);
            viewHolder.tvName = (TextView) convertView
                    .findViewById(R.id.tv_signinbound_item_name);
            viewHolder.tvAddress = (TextView) convertView
                    .findViewById(R.id.tv_signinbound_item_address);
            viewHolder.tvTime = (TextView) convertView
                    .findViewById(R.id.tv_signinbound_item_time);
            viewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.iv_signinbound_item_sex);
            viewHolder.img = (ImageView) convertView
                    .findViewById(R.id.img);
            viewHolder.sign_item_time = (TextView) convertView
                    .findViewById(R.id.sign_item_time);
            viewHolder.tv_content = (TextView) convertView
                    .findViewById(R.id.tv_content);
            viewHolder.sameDeviceTv = (TextView) convertView.findViewById(R.id.same_device_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Held in a final local so the click listeners created below act on this row's record.
        final SignRecord checkInUser = hwList.get(position);

        String string = checkInUser.getPortrait();
        // An empty portrait URL falls back to the bundled default image through ImageLoader's
        // drawable scheme.
        if (!TextUtils.isEmpty(string)) {
            ImageLoader.getInstance().displayImage(string,
                    viewHolder.ivImage,
                    App.getPortraitImageLoaderDisplayOpition());
        } else {
            ImageLoader.getInstance().displayImage(
                    "drawable://" + R.drawable.default_portrait,
                    viewHolder.ivImage);
        }
        // Uses the record's own name, then the SignUser name, then empty text. The empty text is
        // set explicitly because a recycled row would otherwise keep the previous record's name.
        if (!TextUtils.isEmpty(checkInUser.getName())) {
            viewHolder.tvName.setText(checkInUser.getName());
        } else {
            SignUser signUser = checkInUser.getSignUser();
            if (signUser != null && !TextUtils.isEmpty(signUser.getName())) {
                viewHolder.tvName.setText(signUser.getName());
            } else {
                viewHolder.tvName.setText("");
            }
        }
        int count = checkInUser.getSameDeviceCount();
        // With a positive count the line shows HTML text with the count in red and becomes
        // clickable. Otherwise it is cleared and hidden, so a recycled row loses any earlier tip.
        if(count > 0) {
            String tips = "相同设备签到人员<font color='red'>" + count + "</font>人";
            viewHolder.sameDeviceTv.setText(Html.fromHtml(tips));
            viewHolder.sameDeviceTv.setVisibility(View.VISIBLE);
            viewHolder.sameDeviceTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,NewSignShowSameDeviceActivity.class);
                    intent.putExtra("type",checkInUser.getType());
                    intent.putExtra("dataType",1);
                    // Parses the full sign time into milliseconds and formats it back as a
                    // year-month-day string, so the next screen gets only the day.
                    intent.putExtra("date",TimeUtils.getTimeStringYMDByMillSeconds(TimeUtils.getMillSecondsByStringDate(checkInUser.getSignTime())));
                    intent.putExtra("imei",checkInUser.getImei());
                    intent.putExtra("signId",checkInUser.getSignId());
                    intent.putExtra("signGroupId",checkInUser.getSignGroupId());
                    context.startActivity(intent);
                }
            });
        } else {
            viewHolder.sameDeviceTv.setText("");
            viewHolder.sameDeviceTv.setVisibility(View.GONE);
        }
        String positon = "签到地点："
                + (checkInUser.getAddress() == null ? "" : checkInUser
                .getAddress());
        viewHolder.tvAddress.setText(positon);
        // Needs more than 13 characters before splitting at index 10. The first ten characters are
        // drawn grey and the rest black. For example, a 19-character time renders characters 0–9
        // grey and 10–18 black.
        if (checkInUser.getSignTime() != null && checkInUser.getSignTime().length() > 13) {
            String signTime = "<font color='#666666'><b>"
                    + checkInUser.getSignTime().substring(0, 10)
                    + "</b></font><font color='#000000'><b>"
                    + checkInUser.getSignTime().substring(10, checkInUser.getSignTime().length())
                    + "</b></font>";
            viewHolder.tvTime.setText(Html.fromHtml(signTime));
        } else {
            viewHolder.tvTime.setText("");
        }

        // A zero interval means no label, and the text is cleared for recycled rows.
        if (checkInUser.getIntervalMin() != 0) {


            // Uses the absolute value: above 60 it shows whole hours by integer division,
            // otherwise minutes. For example, 125 gives 2 hours, exactly 60 stays 60 minutes, and
            // -45 gives 45 minutes.
            String signIntervalTime = Math.abs(checkInUser.getIntervalMin()) > 60 ? Math.abs(checkInUser.getIntervalMin()) / 60
                    + "小时" : Math.abs(checkInUser.getIntervalMin()) + "分钟";
            // 签到模式
            if (checkInUser.getType() == 1) {
                // For type 1 a positive interval is shown in red with the late prefix. A zero or
                // negative interval is shown in green without a prefix.
                if (checkInUser.getIntervalMin() > 0) {
                    viewHolder.sign_item_time.setText("迟到" + signIntervalTime);
                    viewHolder.sign_item_time.setTextColor(Color.RED);
                } else {
                    viewHolder.sign_item_time.setText(signIntervalTime);
                    viewHolder.sign_item_time.setTextColor(Color.parseColor("#0d6d4e"));
                }
            } else {
                // For any other type a positive interval is green, and a negative one is red with
                // the early-leave prefix.
                if (checkInUser.getIntervalMin() > 0) {
                    viewHolder.sign_item_time.setText(signIntervalTime);
                    viewHolder.sign_item_time.setTextColor(Color.parseColor("#0d6d4e"));
                } else {
                    viewHolder.sign_item_time.setText("早退" + signIntervalTime);
                    viewHolder.sign_item_time.setTextColor(Color.RED);
                }
            }
        } else {
            viewHolder.sign_item_time.setText("");
        }
        // A sex value of 0 shows the male icon and any other non-null value shows the female icon.
        // A null value or a missing SignUser hides the icon.
        if (checkInUser != null && checkInUser.getSignUser() != null) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            // 0 男 1女
            if (checkInUser.getSignUser().getSex() != null && checkInUser.getSignUser().getSex() == 0) {
                viewHolder.imageView.setImageResource(R.drawable.sexmale);
            } else if(checkInUser.getSignUser().getSex() != null){
                viewHolder.imageView.setImageResource(R.drawable.sexfemale);
            } else {
                viewHolder.imageView.setVisibility(View.GONE);
            }

        } else {
            viewHolder.imageView.setVisibility(View.GONE);
        }
        // The remark is shown with its prefix only when non-empty. Otherwise the line is hidden so
        // recycled rows do not show stale remarks.
        if(checkInUser != null && !TextUtils.isEmpty(checkInUser.getRemark())){
            viewHolder.tv_content.setText("签到说明:" + checkInUser.getRemark());
            viewHolder.tv_content.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_content.setVisibility(View.GONE);
        }
        // The listener is set again on every bind so a recycled row opens the map for its current
        // record.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolves the title as the row does. If both names are empty, the record's
                // original empty or null name is passed on.
                String name = checkInUser.getName();
                if(TextUtils.isEmpty(name)){
                    SignUser signUser = checkInUser.getSignUser();
                    if(signUser != null && !TextUtils.isEmpty(signUser.getName())){
                        name = signUser.getName();
                    }
                }

                // Sends the record's own latitude and longitude, while the coordinate list comes
                // from the adapter-wide sign.
                showPostion(name, checkInUser.getLatitude(),
                        checkInUser.getLongitude(),
                        sign.getCoordinates());
            }

        });
        return convertView;
    }

    /**
     * Caches the row's child views in the row's tag so getView avoids repeated findViewById calls.
     */
    public class ViewHolder {
        CircleImageView ivImage;
        TextView tvName;
        TextView tvAddress;
        TextView tvTime, sign_item_time;
        ImageView img;
        ImageView imageView;
        TextView tv_content;
        // 相同设备
        TextView sameDeviceTv;
    }

    /**
     * Puts the title, latitude and longitude under the keys "title", "la" and "lo", and adds type
     * 1. The coordinate list must be a Serializable implementation, or the cast throws before the
     * activity starts.
     */
    private void showPostion(String title, double lat, double lon,
                             List<Coordinate> coordinates) {
        Intent intent = new Intent(context, MapSelectActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("la", lat);
        intent.putExtra("lo", lon);
        Bundle bundle = new Bundle();
        bundle.putSerializable("codes", (Serializable) coordinates);
        intent.putExtras(bundle);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

}
