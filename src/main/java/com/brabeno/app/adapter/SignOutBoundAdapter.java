/*
 * Binds each CheckInUser to a signoutbound_item row with portrait, nickname, check-in time,
 * address with an optional distance, a note and an interval label. Unlike the inbound list, the
 * sex icon is attached to the nickname text as a compound drawable, and same-device taps send
 * valid 2. Rows are recycled through a ViewHolder kept as the view's tag, so every field is
 * rewritten on each bind. Tapping a row opens SignMapDetailActivity through showPostion.
 * changeData swaps the list and refreshes, and a null list counts as empty.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.brabeno.app.activity.ShowSameDeviceActivity;
import com.brabeno.app.activity.SignMapDetailActivity;
import com.brabeno.app.model.CheckInUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class SignOutBoundAdapter extends BaseAdapter{

	private LayoutInflater inflater = null;
	private List<CheckInUser> hwList;
	private Context context;
	private SimpleDateFormat formatter;
	/**
	 * Picks the interval wording: 1 treats negative intervals as leaving early, and any other
	 * value treats positive intervals as late.
	 */
	private int type;
	public SignOutBoundAdapter(Context context,int type,List<CheckInUser> list) {
		inflater = LayoutInflater.from(context);
		this.type = type;
		this.context = context;
		this.hwList = list;
		this.formatter =  new SimpleDateFormat("yyyy-MM-dd");
	}
	
	/**
	 * Replaces the list reference and refreshes; null makes getCount return 0.
	 */
	public void changeData(List<CheckInUser> list){
		this.hwList = list;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		if(hwList==null){
			return 0;
		}
		return hwList.size();
	}

	@Override
	public Object getItem(int position) {
		if(hwList==null){
			return null;
		}
		return hwList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		CircleImageView ivImage;			//头像
		TextView tv_0;			//名字
		TextView tv_1;			//时间
		TextView tv_2;		//地址
		TextView tv_3;		//签到说明
		TextView tv_10;		//迟到、早退时间
		ImageView img;
		TextView sameDeviceTv;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder() ;
		// The portrait view uses the same id as in the inbound row layout. The holder is attached
		// once here and read back from the tag when a row is recycled.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.signoutbound_item, parent, false);
			holder.ivImage = (CircleImageView) convertView.findViewById(R.id.iv_signinbound_item_image);
			holder.tv_0 = (TextView)convertView.findViewById(R.id.tv_0);
			holder.tv_10 = (TextView)convertView.findViewById(R.id.tv_10);
			holder.tv_1 = (TextView)convertView.findViewById(R.id.tv_1);
			holder.tv_2 = (TextView)convertView.findViewById(R.id.tv_2);
			holder.tv_3 = (TextView)convertView.findViewById(R.id.tv_3);
			holder.img = (ImageView)convertView.findViewById(R.id.img);
			holder.sameDeviceTv = (TextView)convertView.findViewById(R.id.same_device_tv);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CheckInUser checkInUser = hwList.get(position);
		// A null or empty URL falls back to the bundled small portrait, which replaces any image
		// left on a recycled row.
		if( !TextUtils.isEmpty(checkInUser.getSmallPortrait())){
			ImageLoader.getInstance().displayImage(checkInUser.getSmallPortrait(), 
					holder.ivImage,   
					App.getPortraitImageLoaderDisplayOpition());
		}else{
			ImageLoader.getInstance().displayImage("drawable://"+R.drawable.portrait_small,holder.ivImage);
		}
		holder.tv_0.setText(checkInUser
				.getNickName()==null ? "" :checkInUser
				.getNickName());
		// Shown only for a positive count. The listener is rebuilt on each bind so it carries this
		// row's imei and check-in id, with valid set to 2.
		if (checkInUser.getSameDeviceCount()>0){
			String sameDeviceStr = "相同设备签到人员<font color='red'>"+checkInUser.getSameDeviceCount()+"</font>人";
			holder.sameDeviceTv.setText(Html.fromHtml(sameDeviceStr));
			holder.sameDeviceTv.setVisibility(View.VISIBLE);
			
			holder.sameDeviceTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, ShowSameDeviceActivity.class);
					intent.putExtra("valid",2);
					intent.putExtra("imei",checkInUser.getPhoneImei());
					intent.putExtra("checkinId",checkInUser.getCheckinId());
					context.startActivity(intent);
				}
			});
			
		}else {
			holder.sameDeviceTv.setText("");
			holder.sameDeviceTv.setVisibility(View.GONE);
		}
		String result =  "签到地点";
		String distance = checkInUser.getAddress() ==null?"":checkInUser.getAddress();
		if(checkInUser.getDistanceToCentroid()!=null){
			result+="("+(checkInUser.getDistanceToCentroid().length()>3?checkInUser.getDistanceToCentroid().substring(0, 1)+"km":checkInUser.getDistanceToCentroid()+"m")+"):";
		}else{
			result+=":";
		}
		// Without a distance, the text is "签到地点:" followed by the address. With a distance, a
		// coloured version is built instead. For example, distance "350" and address "X" show
		// "签到地点" in black, "(距350)" in red, then ":X" in black.
		if(checkInUser.getDistanceToCentroid()==null){
			result+=distance;
			holder.tv_2.setText(Html.fromHtml(result));
		}else{
			String ret =  "<font color='#000000'>"+"签到地点"+"</font>(<font color='#ff0000'>"+"距"+checkInUser.getDistanceToCentroid()+"</font>):<font color='#000000'>"+distance+"</font>";
			holder.tv_2.setText(Html.fromHtml(ret));
		}
		// The variable is reused for the note. An empty note gives empty text, which is still set
		// so a recycled row is cleared.
		distance = checkInUser.getContent() ==null?"":checkInUser.getContent();
		if(!TextUtils.isEmpty(distance)){
			distance = "<font color='#000000'>"+"签到说明:"+"</font><font color='#000000'>"+distance+"</font>";
		}else{
			distance = "";
		}
		holder.tv_3.setText(Html.fromHtml(distance));
		// This adapter needs more than 12 characters. The first ten characters are shown in grey
		// and the rest in black.
		if(checkInUser.getCheckinTime()!=null&&checkInUser.getCheckinTime().length()>12){
			String time  = "<font color='#666666'><b>"+checkInUser.getCheckinTime().substring(0, 10)+"</b></font>"+
					"<font color='#000000'><b>"+(checkInUser
							.getCheckinTime().substring(10, checkInUser
							.getCheckinTime().length()))+"</b></font>" ;
			holder.tv_1.setText(Html.fromHtml(time));
		}else{
			holder.tv_1.setText("");
		}
		// setCompoundDrawables uses the drawable's bounds as set, so the bounds are first set to
		// its minimum size. Sex 0 gives the male icon and every other value, including null, gives
		// the female icon.
		if(checkInUser!=null&&checkInUser.getUser()!=null){
			Drawable drawable = null;
			if(checkInUser.getUser().getSex()!=null&&checkInUser.getUser().getSex()==0){
				drawable = context.getResources().getDrawable(R.drawable.sexmale);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.tv_0.setCompoundDrawables(null, null, drawable, null);
			}else{
				drawable = context.getResources().getDrawable(R.drawable.sexfemale);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.tv_0.setCompoundDrawables(null, null, drawable, null);
			}
		}else{
			// With no user, all compound drawables are cleared so a recycled row loses its icon.
			Drawable drawable = context.getResources().getDrawable(R.drawable.sexfemale);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.tv_0.setCompoundDrawables(null, null, null, null);
		}
		// Zero shows nothing. Over 60 in magnitude, the value becomes whole hours by integer
		// division, so 75 gives "1小时". Otherwise it is shown as signed minutes.
		if(checkInUser.getIntervalMin()!=0){
			String minute = "";
			if(Math.abs(checkInUser.getIntervalMin())>60){
				minute = (checkInUser.getIntervalMin()/60)+"小时";
			}else{
				minute = checkInUser.getIntervalMin()+"分钟";
			}
			// When type is not 1, positive means late in red and negative is green. When type is
			// 1, positive is green and negative means leaving early in red.
			if(type!=1){
				if(checkInUser.getIntervalMin()>0){
					holder.tv_10.setText("迟到"+minute);
					holder.tv_10.setTextColor(Color.RED);
				}else{
					holder.tv_10.setText(minute);
					holder.tv_10.setTextColor(Color.parseColor("#0d6d4e"));
				}
			}else{
				if(checkInUser.getIntervalMin()>0){
					holder.tv_10.setText(minute);
					holder.tv_10.setTextColor(Color.parseColor("#0d6d4e"));
				}else{
					holder.tv_10.setText("早退"+minute);
					holder.tv_10.setTextColor(Color.RED);
				}
			}
		}else{
			holder.tv_10.setText("");
		}
		// The listener is reset on each bind so a recycled row maps the user it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPostion(checkInUser);
			}
		});
		return convertView;
	}
	/**
	 * 跳转定位
	 * @param hw
	 */
	private void showPostion(CheckInUser hw){
		Intent intent = new Intent(context,SignMapDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("checkInUser", hw);
		intent.putExtras(bundle);
		intent.putExtra("type", 1);
		intent.putExtra("checkinId", hw.getCheckinId());
		context.startActivity(intent );
	}
}
