/*
 * Binds a list of SignRecord check-ins to rows of an Android list, each row showing portrait, name
 * with a sex icon, sign time, sign location with distance, remark, a same-device count and a late
 * or early label. Tapping the same-device line opens NewSignShowSameDeviceActivity for that
 * record, and tapping the row opens MapSelectActivity with the record's position plus the
 * coordinates of the shared Sign. changeData swaps the list and asks the list view to redraw.
 * getCount and getItem tolerate a null list, so getView is only reached when the list has entries.
 */
package com.brabeno.app.activity.newSign;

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

public class NewSignOutBoundAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		/**
		 * May be null, in which case getCount reports 0 rows; it is held by reference, so outside
		 * changes show up on the next redraw.
		 */
		private List<SignRecord> hwList;
		private Context context;
		/**
		 * Its coordinates go to the map screen on every row click, so it must be non-null by then.
		 */
		private Sign sign;
		private SimpleDateFormat formatter;

		public NewSignOutBoundAdapter(Context context,Sign sign,List<SignRecord> hwList) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.sign = sign;
			this.hwList = hwList;
			formatter = new SimpleDateFormat("yyyy-MM-dd");
		}
		@Override
		public int getCount() {
			return this.hwList==null? 0:this.hwList.size();
		}
		/**
		 * notifyDataSetChanged makes the list call getCount and getView again against the new
		 * reference.
		 */
		public void changeData(List<SignRecord> hwList) {
			this.hwList =hwList;
			notifyDataSetChanged();
		}
		@Override
		public Object getItem(int position) {
			return hwList==null?null:this.hwList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the position as the id, so ids follow row order rather than identity and shift
			// after changeData.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row finds its views once and stores them in the row's tag; a recycled row
			// discards this new holder and takes the tagged one.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.signoutbound_item,parent, false);
				holder.ivImage = (CircleImageView) convertView.findViewById(R.id.iv_signinbound_item_image);
				holder.tv_0 = (TextView) convertView.findViewById(R.id.tv_0);
				holder.tv_10 = (TextView) convertView.findViewById(R.id.tv_10);
				holder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
				holder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
				holder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.sameDeviceTv = (TextView) convertView.findViewById(R.id.same_device_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final SignRecord checkInUser = hwList.get(position);
			String portrait = checkInUser.getPortrait();
			if(!TextUtils.isEmpty(portrait)){
				ImageLoader.getInstance().displayImage(portrait, holder.ivImage, App.getPortraitImageLoaderDisplayOpition());
			}else{
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.unknown_logo, holder.ivImage);
			}
			// Falls back to the SignUser name, then to an empty string, so every branch overwrites
			// text left from a recycled row.
			String name = checkInUser.getName();
			if(!TextUtils.isEmpty(name)){
				holder.tv_0.setText(name);
			}else{
				SignUser signUser = checkInUser.getSignUser();
				if(signUser != null && !TextUtils.isEmpty(signUser.getName())){
					holder.tv_0.setText(signUser.getName());
				}else{
					holder.tv_0.setText("");
				}
			}
			//相同设备号
			if(checkInUser.getSameDeviceCount() > 0){
				// The count is wrapped in a red font tag for Html.fromHtml; a count of 3 renders
				// the 3 in red inside the sentence.
				String sameText = "相同设备签到人员<font color='red'>"+checkInUser.getSameDeviceCount()+"</font>人";
				holder.sameDeviceTv.setText(Html.fromHtml(sameText));
				holder.sameDeviceTv.setVisibility(View.VISIBLE);
				holder.sameDeviceTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, NewSignShowSameDeviceActivity.class);
						intent.putExtra("type", checkInUser.getType());
						intent.putExtra("dataType", 1);
						// The sign time is parsed to milliseconds and re-rendered as
						// year-month-day so the next screen gets only the day.
						intent.putExtra("date", TimeUtils.getTimeStringYMDByMillSeconds(TimeUtils.getMillSecondsByStringDate(checkInUser.getSignTime())));
						intent.putExtra("imei", checkInUser.getImei());
						intent.putExtra("signId",checkInUser.getSignId());
						intent.putExtra("signGroupId", checkInUser.getSignGroupId());
						context.startActivity(intent);
					}
				});
			}else{
				// Hiding the line with GONE also removes its space, so rows without duplicates
				// stay compact.
				holder.sameDeviceTv.setText("");
				holder.sameDeviceTv.setVisibility(View.GONE);
			}
			String teacherSignAddress="";
			if(checkInUser.getAddress() !=null){
				teacherSignAddress=checkInUser.getAddress().toString();
			}		

			String address = "";
			if(checkInUser.getDistance()!=null){
				if(checkInUser.getDistance().length() > 3){
					address = checkInUser.getDistance().substring(0,1)+"km";
				}else{
					address = checkInUser.getDistance()+"m";
				}
			}
			// The raw distance text appears in red after the label; when distance is null the line
			// below replaces this with a plain uncoloured label.
			String orID = "<font color='#000000'>签到地点</font>"+"(<font color='#ff0000'>"+"距"+checkInUser.getDistance()+"</font>"+"):"+"<font color='#000000'>"+teacherSignAddress+"</font>";
			if(checkInUser.getDistance()==null){
				orID = "签到地点:"+teacherSignAddress;
			}
			holder.tv_2.setText(Html.fromHtml(orID));
			String remark="";
			if(checkInUser.getRemark() !=null){
				remark=checkInUser.getRemark().toString();
			}
			String remarks = "";
			if(!TextUtils.isEmpty(remark)){
				remarks = "<font color='#000000'>签到说明:</font>"+"<font color='#000000'>"+remark+"</font>";
			}
			// An empty remark still sets an empty span, which clears text left in a recycled row.
			holder.tv_3.setText(Html.fromHtml(remarks));
			// The first ten characters are taken as the date and the rest as the time, so a value
			// like "yyyy-MM-dd HH:mm" shows the date in grey bold and " HH:mm" in black bold; 12
			// characters or fewer leaves the line blank.
			if(checkInUser.getSignTime()!=null && checkInUser.getSignTime().length()>12){
				String date = "<font color='#666666'><b>"+checkInUser.getSignTime().substring(0,10)+"</b></font>";
				String time = "<font color='#000000'><b>"+checkInUser.getSignTime().substring(10,checkInUser.getSignTime().length())+"</b></font>";
				holder.tv_1.setText(Html.fromHtml(date+time));
			}else{
				holder.tv_1.setText("");
			}
			//性别
			NewSignOutBoundAdapter.ViewHolder viewHolder = holder;
			if(null  != checkInUser){
				if(null != checkInUser.getSignUser()){
					if(null != checkInUser.getSignUser().getSex() && checkInUser.getSignUser().getSex() == 0){
						Drawable boyDrawable1= context.getResources().getDrawable(R.drawable.sexmale);
						// setCompoundDrawables draws nothing unless bounds are set, so the minimum
						// size is applied first.
						boyDrawable1.setBounds(0, 0, boyDrawable1.getMinimumWidth(), boyDrawable1.getMinimumHeight());
						viewHolder.tv_0.setCompoundDrawables(null, null, boyDrawable1, null);
					}else{
						Drawable girlDrawable2= context.getResources().getDrawable(R.drawable.sexfemale);
						girlDrawable2.setBounds(0, 0, girlDrawable2.getMinimumWidth(), girlDrawable2.getMinimumHeight());
						viewHolder.tv_0.setCompoundDrawables(null, null, girlDrawable2, null);
					}
				}else{
					Drawable girlDrawable2= context.getResources().getDrawable(R.drawable.sexfemale);
					girlDrawable2.setBounds(0, 0, girlDrawable2.getMinimumWidth(), girlDrawable2.getMinimumHeight());
					viewHolder.tv_0.setCompoundDrawables(null, null, null, null);
				}

			}else{
				Drawable girlDrawable2= context.getResources().getDrawable(R.drawable.sexfemale);
				girlDrawable2.setBounds(0, 0, girlDrawable2.getMinimumWidth(), girlDrawable2.getMinimumHeight());
				viewHolder.tv_0.setCompoundDrawables(null, null, null, null);
			}
			// Interval is in minutes: a magnitude above 60 becomes whole hours by integer division
			// (135 gives 2 hours), otherwise minutes (-45 gives 45 minutes); the sign only picks
			// the label below.
			if (checkInUser.getIntervalMin() != 0) {
				String intervalTime = "";
				if (Math.abs(checkInUser.getIntervalMin()) > 60) {
					intervalTime = Math.abs(checkInUser.getIntervalMin())
							/ 60 + "小时";
				} else {
					intervalTime = Math.abs(checkInUser.getIntervalMin()) + "分钟";
				}

				// For type 1, a positive interval is late and shown in red with the late prefix,
				// otherwise in green; other types treat positive as normal in green and zero or
				// negative as early leave in red.
				if (checkInUser.getType() == 1) {// 签入
					if (checkInUser.getIntervalMin() > 0) {// 迟到
						holder.tv_10.setText( "迟到"+intervalTime);
						holder.tv_10.setTextColor(Color.RED);
					} else {
						holder.tv_10.setText(intervalTime);
						holder.tv_10.setTextColor(Color
								.parseColor("#0d6d4e"));
					}
				} else {
					if (checkInUser.getIntervalMin() > 0) {// 正常
						holder.tv_10.setText(intervalTime);
						holder.tv_10.setTextColor(Color
								.parseColor("#0d6d4e"));
					} else {
						// 早退
						holder.tv_10.setText( "早退"+intervalTime);
						holder.tv_10.setTextColor(Color.RED);
					}
				}
			} else {
				// A zero interval clears the text but keeps whatever colour the recycled view last
				// had.
				holder.tv_10.setText("");
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the same name fallback as the row text, except it may pass a null or
					// empty title when neither name exists.
					String name = checkInUser.getName();
					if(TextUtils.isEmpty(name)){
						SignUser signUser = checkInUser.getSignUser();
						if(signUser != null && !TextUtils.isEmpty(signUser.getName())){
							name = signUser.getName();
						}
					}
					showPostion(name,checkInUser.getLatitude(), checkInUser.getLongitude(), sign.getCoordinates());
				}
			});
			return convertView;
		}
		/**
		 * Sends the position as "la" and "lo", the title, type 1, and the coordinate list under
		 * "codes"; the list must be a Serializable implementation or the cast throws.
		 */
		private void showPostion(String name,double jwd,double wdd,List<Coordinate> list) {
			Intent intent = new Intent(context, MapSelectActivity.class);
			intent.putExtra("title",name);

			intent.putExtra("la",jwd);
			intent.putExtra("lo", wdd);
			Bundle bundle=new Bundle();
			bundle.putSerializable("codes", (Serializable) list);
			intent.putExtras(bundle);
			intent.putExtra("type", 1);
			context.startActivity(intent);
		}

		/**
		 * Holds the views found once per inflated row so recycled rows skip findViewById.
		 */
		public class ViewHolder {
			CircleImageView ivImage;
			TextView tv_0;
			TextView tv_10;
			TextView tv_1;
			TextView tv_2;
			TextView tv_3;
			ImageView img;
			TextView sameDeviceTv;
		}

	}
