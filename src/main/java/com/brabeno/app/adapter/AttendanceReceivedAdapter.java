/*
 * Turns the first attendance response into list rows: each row shows a sign-in panel and, when its
 * entry holds a second attendance, a sign-out panel. getView picks the layout from the number of
 * attendances, then hands the first to showSignIn and the second to showSignOut. Each of these
 * builds the name with its deadline, the late or early text, the record time and the address for
 * its panel. Both call isValid, which turns the attendance's coordinates into a polygon and tests
 * whether the record's latitude and longitude lie inside it. Rows are recycled through a
 * ViewHolder kept in each view's tag, so binding resets the visibility, text colours and click
 * listeners it relies on.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.brabeno.app.R;
import com.brabeno.app.model.Attendance;
import com.brabeno.app.model.AttendanceList;
import com.brabeno.app.model.AttendanceRecord;
import com.brabeno.app.model.AttendanceResponse;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MapUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AttendanceReceivedAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Rows of the list, taken from the first response only.
	 */
	private List<AttendanceList> actList;
	private Context context;

	private SimpleDateFormat formatter;
	/**
	 * Receives taps on a row's two sign buttons, with 0 for the upper panel and 1 for the lower
	 * one.
	 */
	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener{
		void onClick(AttendanceList item,int type);
	}
	private TYPE type;

	private MapUtil mapUtil;
    
	
	public AttendanceReceivedAdapter(Context context, List<AttendanceResponse> data,OnItemClickListener onItemClickListener) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// Any responses after the first in data are ignored, and an empty data list gives an empty
		// adapter.
		if (data.size() > 0) {
			this.actList = data.get(0).getAttendances();
		} else {
			this.actList = new ArrayList<AttendanceList>();
		}
		this.onItemClickListener = onItemClickListener;
		formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	}

	@Override
	public int getItemViewType(int position) {
		// Returns 1 when the row's first attendance belongs to the logged-in user in
		// AppConstants.USERINFO, otherwise the BaseAdapter default; any exception on the way, such
		// as an empty attendance list or a null user id, is printed and falls back to the default.
		AttendanceList item = getItem(position);
		try{
			Attendance mItem = item.getAttendanceList().get(0);
			
			if(mItem.getUserId().equals(AppConstants.USERINFO.getId())) return 1;
			else {
				return super.getItemViewType(position);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
        return super.getItemViewType(position);
    }

	@Override
	public int getCount() {
		return actList.size();
	}

	@Override
	public AttendanceList getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.attendance_received_list_item, viewgroup, false);
			// The ViewHolder constructor stores itself as the view's tag, so the instance need not
			// be kept here; the getTag call below depends on this having happened.
			new ViewHolder(view);
		}
		final ViewHolder holder = (ViewHolder) view.getTag();
		// set val
		final AttendanceList item = getItem(i);
		JSONBuilder.getBuilder().toJson(item);
		// A recycled view may have been hidden by the last branch of an earlier bind, so
		// visibility is restored before deciding again.
		view.setVisibility(View.VISIBLE);
		// One attendance shows only the upper panel, with the sign-out rows and the divider
		// hidden.
		if(item!=null&&item.getAttendanceList()!=null&&item.getAttendanceList().size()==1){
			//只有一次数据，只显示签到信息
			holder.line.setVisibility(View.INVISIBLE);
			holder.rl_sign_out_top.setVisibility(View.GONE);
			holder.rl_sign_out_bottom.setVisibility(View.GONE);
			showSignIn(item.getAttendanceList().get(0),holder);
		}else if(item!=null&&item.getAttendanceList()!=null&&item.getAttendanceList().size()==2){
			//数据两条，显示签到，签退
			holder.line.setVisibility(View.VISIBLE);
			holder.rl_sign_out_top.setVisibility(View.VISIBLE);
			holder.rl_sign_out_bottom.setVisibility(View.VISIBLE);
			showSignIn(item.getAttendanceList().get(0),holder);
			showSignOut(item.getAttendanceList().get(1),holder);
		}else{
			// Null, empty or more than two attendances leave the row hidden, and no listeners are
			// attached.
			view.setVisibility(View.GONE);
			return view;
		}
		// Listeners are set on every bind so that a recycled row reports its current item rather
		// than the one it was built for.
		holder.tv_sign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClickListener.onClick(item,0);
			}
		});

		holder.tv_sign3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClickListener.onClick(item,1);
			}
		});

		return view;
	}

	/**
	 * Fills the upper panel from one attendance. attendanceMin counts minutes from midnight: 510
	 * gives 8:30, and a value past a day wraps, so 1530 (hour 25) gives 1:30 with no next-day mark
	 * here.
	 */
	private void showSignIn(Attendance attendance,ViewHolder holder){
		holder.tv_time.setTextColor(Color.parseColor("#666666"));
		holder.tv_state.setTextColor(Color.parseColor("#d50a0a"));
		int attendanceMin = attendance.getAttendanceMin();
		int attendanceHour = attendanceMin/60;
		String attendanceTime = "";
		if(attendanceHour<24) {
			attendanceTime = attendanceHour + ":" + new DecimalFormat("00").format(attendanceMin % 60);
		}else{
			attendanceTime = (attendanceHour%24) + ":" + new DecimalFormat("00").format(attendanceMin % 60);
		}
		// Type 0 is a sign-in with a deadline, type 1 with record type 1 is a patrol without one,
		// and anything else is shown as a sign-out.
		int t = attendance.getAttendanceType();
		String name = "";
		String late = "";
		String time = "未签到";
		String address = "签到地址：暂无";
		// Stays true unless the attendance has boundary coordinates and the record falls outside
		// them, so entries without coordinates never get the out-of-range mark.
		boolean isIn = true;
		if(t==0){
			//签到
			holder.tv_lable.setText("签到");
			holder.tv_lable.setBackgroundResource(R.drawable.text_bg_green_all);
			name = attendance.getName()+"(早于"+attendanceTime+")";
			if(attendance!= null&&attendance.getAttendanceRecords()!=null&&attendance.getAttendanceRecords().size()>0){
				holder.tv_sign.setText("再次签到");
				// Only the first record is shown, even when there are several.
				AttendanceRecord  attendanceRecord  = attendance.getAttendanceRecords().get(0);
				// A positive diffMin counts minutes late, split into hours and minutes with zero
				// parts left out: 75 gives late 1 hour 15 minutes, 60 gives late 1 hour, and 0 or
				// less gives no text.
				late = attendanceRecord.getDiffMin() > 0 ? "迟到" + (attendanceRecord.getDiffMin() / 60 > 0 ? attendanceRecord.getDiffMin() / 60 + "小时" : "") + (attendanceRecord.getDiffMin() % 60 > 0 ? attendanceRecord.getDiffMin() % 60 + "分钟" : "") : "";
				time = attendanceRecord.getCurrentTime() != null && attendanceRecord.getCurrentTime().length() > 16 ? attendanceRecord.getCreateTime() + "签到" : "";
				address = attendanceRecord.getAddress() != null ? "签到地址："+attendanceRecord.getAddress() : "签到地址：暂无";
				if(attendance.getCoordinates()!=null&&attendance.getCoordinates().size()>0)
					isIn = isValid(attendanceRecord,attendance.getCoordinates());
			}else{
				holder.tv_sign.setText("签到");
				// Without a record the time line keeps its not-signed-in text and turns purple,
				// and the button offers a first sign-in.
				holder.tv_time.setTextColor(Color.parseColor("#bb5fa7"));
			}
		}else if(attendance.getAttendanceType()==1&&attendance.getRecordType()==1){
			//巡踪
			holder.tv_lable.setText("巡踪");
			// Patrol entries carry no deadline in their name and never get late text.
			name = attendance.getName();
			holder.tv_lable.setBackgroundResource(R.drawable.text_bg_red_all);
			if(attendance.getAttendanceRecords()!=null&&attendance.getAttendanceRecords().size()>0){
				holder.tv_sign.setText("再次签到");
				AttendanceRecord  attendanceRecord  = attendance.getAttendanceRecords().get(0);
				time = attendanceRecord.getCurrentTime() != null && attendanceRecord.getCurrentTime().length() > 16 ? attendanceRecord.getCreateTime() + "签到" : "";
				address = attendanceRecord.getAddress() != null ? "签到地址："+attendanceRecord.getAddress() : "签到地址：暂无";
				if(attendance.getCoordinates()!=null&&attendance.getCoordinates().size()>0) {
					isIn = isValid(attendanceRecord, attendance.getCoordinates());
				}
			}else{//如果没签到就和其他签到一样
				holder.tv_time.setTextColor(Color.parseColor("#bb5fa7"));
			}
		}else{
			//签退
			holder.tv_lable.setText("签退");
			// Sign-out deadlines read as "no earlier than" the given time.
			name = attendance.getName()+"(晚于"+attendanceTime+")";
			holder.tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
			if(attendance.getAttendanceRecords()!=null&&attendance.getAttendanceRecords().size()>0){
				holder.tv_sign.setText("再次签到");
				AttendanceRecord  attendanceRecord  = attendance.getAttendanceRecords().get(0);
				// A negative diffMin counts minutes left early; it is negated before splitting, so
				// -30 gives left early 30 minutes, and 0 or more gives no text.
				late = attendanceRecord.getDiffMin() < 0 ? "早退" + (-attendanceRecord.getDiffMin() / 60 > 0 ? -attendanceRecord.getDiffMin() / 60 + "小时" : "") + (-attendanceRecord.getDiffMin() % 60 > 0 ? -attendanceRecord.getDiffMin() % 60 + "分钟" : "") : "";
				time = attendanceRecord.getCurrentTime() != null && attendanceRecord.getCurrentTime().length() > 16 ? attendanceRecord.getCreateTime() + "签退" : "";
				address = attendanceRecord.getAddress() != null ? "签到地址："+attendanceRecord.getAddress() : "签到地址：暂无";
				if(attendance.getCoordinates()!=null&&attendance.getCoordinates().size()>0)
					isIn = isValid(attendanceRecord,attendance.getCoordinates());
			}else{
				holder.tv_time.setTextColor(Color.parseColor("#bb5fa7"));
			}
		}
		String text = "<font color='#333333'>"+name+"</font>";
		holder.tv_name.setText(Html.fromHtml(text));
		holder.tv_state.setText(late);

		// The state line is collapsed when there is no late or early text, so it takes no space in
		// the row.
		if (!TextUtils.isEmpty(late)) {
			holder.tv_state.setVisibility(View.VISIBLE);
		}else {
			holder.tv_state.setVisibility(View.GONE);
		}
		holder.tv_time.setText(time);
		if (isIn) {
			holder.tv_address.setText(address);
		}else {
			// Out-of-range addresses keep their text and gain a red out-of-range marker after it.
			holder.tv_address.setText(Html.fromHtml("<font color='#333333'>"+address+"</font>   <font color='#ff0000'>(范围外)</font>"));
		}
	}


	/**
	 * Works like showSignIn for the lower panel, writing to the second set of views and tv_sign3.
	 * It has no patrol branch, and a deadline past 24 hours gets the next-day prefix, so 1530
	 * gives next day 1:30.
	 */
	private void showSignOut(Attendance attendance,ViewHolder holder){
		holder.tv_time2.setTextColor(Color.parseColor("#666666"));
		holder.tv_state2.setTextColor(Color.parseColor("#d50a0a"));
		int attendanceMin = attendance.getAttendanceMin();
		int attendanceHour = attendanceMin/60;
		String attendanceTime = "";
		if(attendanceHour<24) {
			attendanceTime = attendanceHour + ":" + new DecimalFormat("00").format(attendanceMin % 60);
		}else{
			attendanceTime = "次日"+(attendanceHour%24) + ":" + new DecimalFormat("00").format(attendanceMin % 60);
		}
		int t = attendance.getAttendanceType();
		String name = "";
		String late = "";
		String time = "未签到";
		String address = "签到地址：暂无";
		boolean isIn = true;
		if(t==0){
			//签到
			holder.tv_lable2.setText("签到");
			holder.tv_lable2.setBackgroundResource(R.drawable.text_bg_green_all);
			name = attendance.getName()+"(早于"+attendanceTime+")";
			if(attendance.getAttendanceRecords()!=null&&attendance.getAttendanceRecords().size()>0){
				AttendanceRecord attendanceRecord = attendance.getAttendanceRecords().get(0);
				holder.tv_sign3.setText("再次签到");
				late = attendanceRecord.getDiffMin() > 0 ? "迟到" + (attendanceRecord.getDiffMin() / 60 > 0 ? attendanceRecord.getDiffMin() / 60 + "小时" : "") + (attendanceRecord.getDiffMin() % 60 > 0 ? attendanceRecord.getDiffMin() % 60 + "分钟" : "") : "";
				time = attendanceRecord.getCurrentTime() != null && attendanceRecord.getCurrentTime().length() > 16 ? attendanceRecord.getCreateTime() + "签到" : "";
				address = attendanceRecord.getAddress() != null ? "签到地址："+attendanceRecord.getAddress() : "签到地址：暂无";
				if(attendance.getCoordinates()!=null&&attendance.getCoordinates().size()>0)
					isIn = isValid(attendanceRecord,attendance.getCoordinates());
			}else{
				holder.tv_time2.setTextColor(Color.parseColor("#bb5fa7"));
				holder.tv_sign3.setText("签到");
			}
		}else{
			//签退
			holder.tv_lable2.setText("签退");
			name = attendance.getName()+"(晚于"+attendanceTime+")";
			holder.tv_lable2.setBackgroundResource(R.drawable.text_bg_orange_all);
			if(attendance.getAttendanceRecords()!=null&&attendance.getAttendanceRecords().size()>0){
				holder.tv_sign3.setText("再次签到");
				AttendanceRecord  attendanceRecord  = attendance.getAttendanceRecords().get(0);
				late = attendanceRecord.getDiffMin() < 0 ? "早退" + (-attendanceRecord.getDiffMin() / 60 > 0 ? -attendanceRecord.getDiffMin() / 60 + "小时" : "") + (-attendanceRecord.getDiffMin() % 60 > 0 ? -attendanceRecord.getDiffMin() % 60 + "分钟" : "") : "";
				time = attendanceRecord.getCurrentTime() != null && attendanceRecord.getCurrentTime().length() > 16 ? attendanceRecord.getCreateTime() + "签退" : "";
				address = attendanceRecord.getAddress() != null ? "签到地址："+attendanceRecord.getAddress() : "签到地址：暂无";
				if(attendance.getCoordinates()!=null&&attendance.getCoordinates().size()>0)
					isIn = isValid(attendanceRecord,attendance.getCoordinates());
			}else{
				holder.tv_time2.setTextColor(Color.parseColor("#bb5fa7"));
				holder.tv_sign3.setText("签到");
			}
		}
		String text = "<font color='#333333'>"+name+"</font>";
		holder.tv_name2.setText(Html.fromHtml(text));
		holder.tv_state2.setText(late);

		if (!TextUtils.isEmpty(late)) {
			holder.tv_state2.setVisibility(View.VISIBLE);
		}else {
			holder.tv_state2.setVisibility(View.GONE);
		}
		holder.tv_time2.setText(time);
		if (isIn) {
			holder.tv_address3.setText(address);
		}else {
			holder.tv_address3.setText(Html.fromHtml("<font color='#333333'>"+address+"</font>   <font color='#ff0000'>(范围外)</font>"));
		}
	}


	/**
	 * Caches the row's child views so that recycled rows skip the findViewById lookups; names
	 * ending in 2 or 3 serve the lower panel.
	 */
	class ViewHolder {
		TextView tv_lable,tv_name,tv_time,tv_state;
		TextView tv_lable2,tv_name2,tv_time2,tv_state2;
		RelativeLayout rl_sign_in_top,rl_sign_in_bottom,rl_sign_out_top,rl_sign_out_bottom;
		TextView tv_address,tv_address2,tv_address32;
		TextView tv_sign;
		TextView tv_sign3;
		TextView tv_address3;
		View line;

		public ViewHolder(View view) {
			tv_lable = (TextView) view.findViewById(R.id.tv_lable);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_state = (TextView) view.findViewById(R.id.tv_state);
			tv_sign = (TextView) view.findViewById(R.id.tv_sign);
			tv_address = (TextView) view.findViewById(R.id.tv_address);
			tv_lable2 = (TextView) view.findViewById(R.id.tv_lable2);
			tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
			tv_time2 = (TextView) view.findViewById(R.id.tv_time2);
			tv_state2 = (TextView) view.findViewById(R.id.tv_state2);
			tv_sign3 = (TextView) view.findViewById(R.id.tv_sign3);
			tv_address3 = (TextView) view.findViewById(R.id.tv_address3);
			rl_sign_in_top = (RelativeLayout) view.findViewById(R.id.rl_0);
			rl_sign_in_bottom = (RelativeLayout) view.findViewById(R.id.rl_1);
			rl_sign_out_top = (RelativeLayout) view.findViewById(R.id.rl_2);
			rl_sign_out_bottom = (RelativeLayout) view.findViewById(R.id.rl_3);
			tv_address2 = (TextView) view.findViewById(R.id.tv_address2);
			tv_address32 = (TextView) view.findViewById(R.id.tv_address32);
			line = view.findViewById(R.id.line);
			// Registering as the tag lets getView recover this holder from a recycled view.
			view.setTag(this);
		}
	}


	/**
	 * Builds a polygon from the coordinates in list order and tests the record's latitude and
	 * longitude against it with the Baidu map library. A null or empty list counts as outside,
	 * though both callers pass only a non-empty list.
	 */
	private boolean isValid(AttendanceRecord attendanceRecord,List<Coordinate> list) {
		if (list != null && list.size() > 0) {
			List<LatLng> coordinateLatlng = coordinateToLatLng(list);
			LatLng position = new LatLng(attendanceRecord.getLatitude(),attendanceRecord.getLongitude());
			if (SpatialRelationUtil.isPolygonContainsPoint(coordinateLatlng , position)){
				return true;
			}else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Converts the coordinates one for one and keeps their order, which defines the polygon's
	 * edges; null or empty input gives an empty list.
	 */
	public List<LatLng> coordinateToLatLng(List<Coordinate> list){
		List<LatLng> latList = new ArrayList<LatLng>();

		if (list != null && list.size() > 0) {
			for(Coordinate coordinate : list){
				LatLng latlng = new LatLng(coordinate.getLatitude(),coordinate.getLongitude());
				latList.add(latlng);
			}
		}
		return latList;
	}

	public enum TYPE{
		RECEIVE,
		SEND
	}
}
