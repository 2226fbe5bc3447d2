/*
 * Binds each CheckInUser in the list to one signinbound_item row showing portrait, nickname,
 * address, check-in time, an interval label, a sex icon, an optional note and a same-device count.
 * Data comes in through the constructor or changeData, and getCount and getItem treat a null list
 * as empty. getView reuses rows through a ViewHolder stored as the view's tag, so it rewrites or
 * hides every field on each bind. Tapping the same-device count opens ShowSameDeviceActivity, and
 * tapping the row opens SignMapDetailActivity through showPostion.
 */
package com.brabeno.app.adapter;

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
import com.brabeno.app.activity.ShowSameDeviceActivity;
import com.brabeno.app.activity.SignMapDetailActivity;
import com.brabeno.app.model.CheckInUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class SignInBoundAdapter extends BaseAdapter{

	private LayoutInflater inflater = null;
	private List<CheckInUser> hwList;
	private Context context;
	private SimpleDateFormat formatter;
	/**
	 * Picks the interval wording in getView: 1 treats negative intervals as leaving early, and any
	 * other value treats positive intervals as late.
	 */
	private int type;
	public SignInBoundAdapter(Context context,int type,List<CheckInUser> list) {
		this.type = type;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.hwList = list;
		this.formatter =  new SimpleDateFormat("yyyy-MM-dd");
	}
	
	/**
	 * Swaps in the given list reference and refreshes the view; a null list makes the adapter
	 * report zero rows.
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

	/**
	 * Holds the row's views after the first inflate, so a recycled row is rebound without
	 * searching its layout again.
	 */
	public class ViewHolder {
		CircleImageView ivImage;			//头像
		TextView tvName;			//名字
		TextView tvAddress; //位置
		TextView tvTime;			//完成时间
		TextView sign_item_time;     //迟到、早退时间
		TextView tv_content;
		ImageView img;
		ImageView imageView;
		TextView sameDeviceTv;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder() ;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder is attached as its tag; otherwise the holder saved on the recycled row is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.signinbound_item, parent, false);
			holder.ivImage = (CircleImageView) convertView.findViewById(R.id.iv_signinbound_item_image);
			holder.tvName = (TextView)convertView.findViewById(R.id.tv_signinbound_item_name);
			holder.tvAddress = (TextView)convertView.findViewById(R.id.tv_signinbound_item_address);
			holder.tvTime = (TextView)convertView.findViewById(R.id.tv_signinbound_item_time);
			holder.imageView = (ImageView)convertView.findViewById(R.id.img_right_sex);
			holder.img = (ImageView)convertView.findViewById(R.id.img);
			holder.sign_item_time = (TextView)convertView.findViewById(R.id.sign_item_time);
			holder.tv_content = (TextView)convertView.findViewById(R.id.tv_content);
			holder.sameDeviceTv = (TextView)convertView.findViewById(R.id.same_device_tv);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CheckInUser checkInUser = hwList.get(position);
		// A null or empty portrait URL falls back to the bundled small portrait, loaded through
		// the same ImageLoader, so a recycled row never keeps the previous user's picture.
		if( !TextUtils.isEmpty(checkInUser.getSmallPortrait())){
			ImageLoader.getInstance().displayImage(checkInUser.getSmallPortrait(), 
					holder.ivImage,
					App.getPortraitImageLoaderDisplayOpition());
		}else{
			ImageLoader.getInstance().displayImage("drawable://"+R.drawable.portrait_small,holder.ivImage);
		}
		holder.tvName.setText(checkInUser.getNickName()==null ? "" : checkInUser.getNickName());
		// The count is shown only when it is positive, with the number in red through Html markup.
		// The click listener is set again on each bind so that it captures this row's user, imei
		// and check-in id.
		if (checkInUser.getSameDeviceCount()>0){
			String sameDeviceStr = "相同设备签到人员<font color='red'>"+checkInUser.getSameDeviceCount()+"</font>人";
			holder.sameDeviceTv.setText(Html.fromHtml(sameDeviceStr));
			holder.sameDeviceTv.setVisibility(View.VISIBLE);

			holder.sameDeviceTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, ShowSameDeviceActivity.class);
					intent.putExtra("valid",1);
					intent.putExtra("imei",checkInUser.getPhoneImei());
					intent.putExtra("checkinId",checkInUser.getCheckinId());
					context.startActivity(intent);
				}
			});

		}else {
			// Clearing and hiding the view keeps a recycled row from showing another user's count.
			holder.sameDeviceTv.setText("");
			holder.sameDeviceTv.setVisibility(View.GONE);
		}
		String tvContent = "签到地点：" + (checkInUser.getAddress()==null ? "" : checkInUser.getAddress());
		holder.tvAddress.setText(tvContent);
		// The time string is split after its first ten characters, so a "yyyy-MM-dd HH:mm" value
		// shows the date in grey and the rest in black. A string of 13 characters or fewer leaves
		// the field blank.
		if(checkInUser.getCheckinTime()!=null&&checkInUser.getCheckinTime().length()>13){
			String time  = "<font color='#666666'><b>"+checkInUser.getCheckinTime().substring(0, 10)+"</b></font>"+
					"<font color='#000000'><b>"+(checkInUser
							.getCheckinTime().substring(10, checkInUser
							.getCheckinTime().length()))+"</b></font>" ;
			holder.tvTime.setText(Html.fromHtml(time));
		}else{
			holder.tvTime.setText("");
		}

		// Zero shows no label. Magnitudes over 60 become whole hours by integer division, so 90
		// gives "1小时" and -150 gives "-2小时". Up to 60, the raw minute count is shown with its
		// sign.
		if(checkInUser.getIntervalMin()!=0){
			String minute = "";
			if(Math.abs(checkInUser.getIntervalMin())>60){
				minute = (checkInUser.getIntervalMin()/60)+"小时";
			}else{
				minute = checkInUser.getIntervalMin()+"分钟";
			}
			// When type is not 1, a positive interval is labelled late in red and a negative one
			// is shown in green with no prefix. When type is 1, a positive interval is green and a
			// negative one is labelled leaving early in red.
			if(type!=1){
				if(checkInUser.getIntervalMin()>0){
					holder.sign_item_time.setText("迟到"+minute);
					holder.sign_item_time.setTextColor(Color.RED);
				}else{
					holder.sign_item_time.setText(minute);
					holder.sign_item_time.setTextColor(Color.parseColor("#0d6d4e"));
				}
			}else{
				if(checkInUser.getIntervalMin()>0){
					holder.sign_item_time.setText(minute);
					holder.sign_item_time.setTextColor(Color.parseColor("#0d6d4e"));
				}else{
					holder.sign_item_time.setText("早退"+minute);
					holder.sign_item_time.setTextColor(Color.RED);
				}
			}
		}else{
			holder.sign_item_time.setText("");
		}
		if(checkInUser!=null&&checkInUser.getUser()!=null){
			holder.imageView.setVisibility(View.VISIBLE);
			// Sex 0 shows the male icon and any other non-null value shows the female icon; a
			// missing user or sex hides the icon.
			if(checkInUser.getUser().getSex()!=null&&checkInUser.getUser().getSex()==0){
				holder.imageView.setImageResource(R.drawable.sexmale);
			}else if(checkInUser.getUser().getSex()!=null){
				holder.imageView.setImageResource(R.drawable.sexfemale);
			}else{
				holder.imageView.setVisibility(View.GONE);
			}
		}else{
			holder.imageView.setVisibility(View.GONE);
		}
		if(checkInUser!=null&&!TextUtils.isEmpty(checkInUser.getContent())){
			holder.tv_content.setText("签到说明:"+checkInUser.getContent());
			holder.tv_content.setVisibility(View.VISIBLE);
		}else{
			holder.tv_content.setVisibility(View.GONE);
		}
		// The row listener is replaced on every bind, so a recycled row opens the map for the user
		// it now shows.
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
