/*
 * Renders a list of attendance rules. Each row shows the rule's kind, scheduled time, group, the
 * status of its latest record and the sign-in address, and flags addresses outside the rule's
 * polygon. getView picks one of three branches by attendance type and record type. It takes the
 * first attendance record to derive the late or early-leave text and the record's HH:mm, then
 * tests the record's point against the rule's coordinates through isValid and coordinateToLatLng.
 * Tapping the sign view hands the whole current list to the caller-supplied listener, and
 * updateAdapter swaps in a new list and refreshes.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.brabeno.app.R;
import com.brabeno.app.model.Attendance;
import com.brabeno.app.model.AttendanceList;
import com.brabeno.app.model.AttendanceRecord;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.MapUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyAttendanceReceivedAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	private List<Attendance> actList;

	private TYPE type;
	private OnItemClickListener onItemClickListener;
    private Context context;
    private SimpleDateFormat formatter;
    private MapUtil mapUtil;

	/**
	 * actList must be non-null because its size is read; a non-empty list is kept by reference,
	 * while an empty one is replaced with a fresh ArrayList.
	 */
	public MyAttendanceReceivedAdapter(Context context, List<Attendance> actList,OnItemClickListener onItemClickListener) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		if(actList.size() > 0){
			this.actList = actList;
		}else{
			this.actList = new ArrayList<Attendance>();
		}
		this.onItemClickListener = onItemClickListener;
		formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

	}

	public void updateAdapter(List<Attendance> actList) {
		this.actList = actList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.actList.size() ;
	}

	@Override
	public Attendance getItem(int position) {
		return this.actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.follow_up_attendance_list_item, parent, false);
			// The ViewHolder constructor stores itself as the view's tag, so the getTag read below
			// works for both freshly inflated and recycled rows.
			holder = new ViewHolder(convertView);
		}
		holder = (ViewHolder) convertView.getTag();
		if (this.actList != null && this.actList.size() > 0) {
			Attendance act = this.actList.get(position);
			String beginTime;
			boolean isValid = true;
			String address = "签到地址:" + "暂无" ;
			String tip = "";
			// Colors and texts are reset on every bind because rows are recycled and would
			// otherwise keep the previous item's values.
			holder.tv_time.setTextColor(Color.parseColor("#333333"));
			holder.tv_state.setTextColor(Color.parseColor("#d50a0a"));
			DecimalFormat decimalFormat = new DecimalFormat("00");
			// The minute count is split into hours and two-digit minutes, with hours wrapping past
			// 24; e.g. 545 gives "9:05" and 1500 gives "1:00".
			int sss = act.getAttendanceMin();
			if(sss / 60 < 24){
				beginTime = (sss / 60 + ":" + decimalFormat.format(sss % 60));
			}else{
				beginTime = ((sss / 60) %24 + ":" +  decimalFormat.format(sss % 60));
			}
			// Type 0 is check-in ("签到"), shown with the scheduled time as a deadline ("早于",
			// earlier than).
			if(act.getAttendanceType() == 0) {
				holder.tv_lable.setText("签到");
				holder.tv_lable.setBackgroundResource(R.drawable.text_bg_green_all);
				holder.tv_time.setText("(" + "早于" + beginTime + ")");
				String tagName = act.getGroup().getName();
				holder.tv_address2.setText("来自["+tagName+"]");
				holder.tv_address.setText("签到地址:" + "暂无");
                holder.tv_state.setText("未签到");
				// Only the first record is read. A diffMin of 0 or less counts as normal; a
				// positive value is late, e.g. 75 renders "迟到1小时15分钟" and 60 renders only "迟到1小时".
				if (act.getAttendanceRecords() != null && act.getAttendanceRecords().size() > 0) {
					holder.tv_sign.setText("再次签到");
					AttendanceRecord curRecord = act.getAttendanceRecords().get(0);
					if (curRecord.getDiffMin() <= 0) {
						holder.tv_state.setText("正常");
					} else if (curRecord.getDiffMin() > 0) {
						tip = "迟到" + ((curRecord.getDiffMin() / 60) > 0 ? (curRecord.getDiffMin() / 60) + "小时" : "") + ((curRecord.getDiffMin() % 60) > 0 ? (curRecord.getDiffMin() % 60) + "分钟" : "");
						holder.tv_state.setText(tip);
					}
					// Characters 11 to 15 of a "yyyy-MM-dd HH:mm:ss" value are HH:mm; the length
					// check keeps substring in range on shorter strings.
					if(curRecord.getCreateTime() != null && curRecord.getCreateTime().length() > 16){
						holder.tv_time.setText(curRecord.getCreateTime().substring(11, 16) + "签到");
					}
					if(curRecord.getAddress() != null){
						address = "签到地址:" + curRecord.getAddress();
                    }
					// Without coordinates isValid stays true, so a rule with no polygon never
					// shows the out-of-range marker.
					if(act.getCoordinates() != null && act.getCoordinates().size() > 0){
						isValid = isValid(curRecord,act.getCoordinates());
					}
				}
			}else if(act.getAttendanceType() == 1
					&& act.getRecordType() == 1) {
				// Type 1 with record type 1 is the location-track case; it applies the same late
				// rules as check-in.
				holder.tv_lable.setText("定位轨迹");
				holder.tv_lable.setBackgroundResource(R.drawable.text_bg_red_all);
				holder.tv_time.setText("(" + "晚于" + beginTime + ")");
				String tagName = act.getGroup().getName();
				holder.tv_address2.setText("来自["+tagName+"]");
				holder.tv_address.setText("签到地址:" + "暂无");
                holder.tv_state.setText("未签到");
				if (act.getAttendanceRecords() != null && act.getAttendanceRecords().size() > 0) {
					holder.tv_sign.setText("再次签到");
					AttendanceRecord curRecord = act.getAttendanceRecords().get(0);
					if (curRecord.getDiffMin() <= 0) {
						holder.tv_state.setText("正常");
					} else if (curRecord.getDiffMin() > 0) {
						tip = "迟到" + ((curRecord.getDiffMin() / 60) > 0 ? (curRecord.getDiffMin() / 60) + "小时" : "") + ((curRecord.getDiffMin() % 60) > 0 ? (curRecord.getDiffMin() % 60) + "分钟" : "");
						holder.tv_state.setText(tip);
					}
					if(curRecord.getCreateTime() != null && curRecord.getCreateTime().length() > 16){
						holder.tv_time.setText(curRecord.getCreateTime().substring(11, 16) + "签到");
					}
					if(curRecord.getAddress() != null){
						address = "签到地址:" + curRecord.getAddress();
                    }
					if(act.getCoordinates() != null && act.getCoordinates().size() > 0){
						isValid = isValid(curRecord,act.getCoordinates());
					}
				}
			}else{
				// Every other type combination is treated as clock-out ("下班签退").
				holder.tv_lable.setText("下班签退");
				holder.tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
				holder.tv_time.setText("(" + "晚于" + beginTime + ")");
				String tagName = act.getGroup().getName();
				holder.tv_address2.setText("来自["+tagName+"]");
				holder.tv_address.setText("签到地址:" + "暂无");
                holder.tv_state.setText("未签到");
				if (act.getAttendanceRecords() != null && act.getAttendanceRecords().size() > 0) {
					holder.tv_sign.setText("再次签到");
					AttendanceRecord curRecord = act.getAttendanceRecords().get(0);
					// The sign is reversed for clock-out: a negative diffMin means leaving early,
					// so -30 renders "早退30分钟", and 0 or more is normal.
					if (curRecord.getDiffMin() >= 0) {
						holder.tv_state.setText("正常");
					} else if (curRecord.getDiffMin() < 0) {
						tip = "早退" + ((-curRecord.getDiffMin() / 60) > 0 ? (-curRecord.getDiffMin() / 60) + "小时" : "") + ((-curRecord.getDiffMin() % 60) > 0 ? (-curRecord.getDiffMin() % 60) + "分钟" : "");
						holder.tv_state.setText(tip);
					}
					if(curRecord.getCreateTime() != null && curRecord.getCreateTime().length() > 16){
						holder.tv_time.setText(curRecord.getCreateTime().substring(11, 16) + "签退");
					}
					if(curRecord.getAddress() != null){
						address = "签到地址:" + curRecord.getAddress();
                    }
                    if(act.getCoordinates() != null && act.getCoordinates().size() > 0){
                        isValid = isValid(curRecord,act.getCoordinates());
					}
				}
			}
			String title = this.actList.get(position).getName();

			holder.tv_name.setText(title);
			// This final setText overrides the placeholder set in each branch; out-of-range
			// addresses get a red "(范围外)" suffix through HTML font colors.
			if(isValid){
				holder.tv_address.setText(address);
			}else{
				holder.tv_address.setText(Html.fromHtml( "<font color='#333333'>" +address + "</font>   <font color='#ff0000'>(范围外)</font>"));
			}

		}
		// The listener receives the whole list wrapped in an AttendanceList with position 0, not
		// the tapped row, and must be non-null.
		holder.tv_sign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AttendanceList attendanceList = new AttendanceList();
				attendanceList.setAttendanceList(actList);
				onItemClickListener.onClick(attendanceList,0);
			}
		});
		return convertView;
	}

	public enum TYPE {
		RECEIVE, SEND
	}

	class ViewHolder {
		TextView tv_lable;//标签
		TextView tv_name;//考勤的名称
		TextView tv_time;//考勤得时间
		TextView tv_state;//签到状态
		TextView tv_sign;//签到
		TextView tv_address;//签到地址
		TextView tv_address2;//考勤对象
		public ViewHolder(View view) {
			tv_lable = (TextView) view.findViewById(R.id.tv_lable);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_state = (TextView) view.findViewById(R.id.tv_state);
			tv_sign = (TextView) view.findViewById(R.id.tv_sign);
			tv_address = (TextView) view.findViewById(R.id.tv_address);
			tv_address2 = (TextView) view.findViewById(R.id.tv_address2);
			view.setTag(this);
		}
	}

	public interface OnItemClickListener {
		void onClick(AttendanceList o, int pos);
	}

	/**
	 * Uses Baidu's polygon-contains-point test with the record's latitude and longitude; a null or
	 * empty coordinate list yields false.
	 */
	private boolean isValid(AttendanceRecord attendanceRecord, List<Coordinate> coordinates) {

		if (coordinates != null && coordinates.size() > 0){
			return SpatialRelationUtil.isPolygonContainsPoint(coordinateToLatLng(coordinates), new LatLng(attendanceRecord.getLatitude(), attendanceRecord.getLongitude()));
		}
		return false;
	}
	/**
	 * Converts each Coordinate to a Baidu LatLng in order, returning an empty list for null or
	 * empty input.
	 */
	public List<LatLng> coordinateToLatLng(List<Coordinate> coordinateList){
		List<LatLng> latLngList = new ArrayList<LatLng>();
		if(coordinateList != null && coordinateList.size() > 0){
			for(Coordinate cd : coordinateList){
				LatLng latlng = new LatLng(cd.getLatitude(),cd.getLongitude());
				latLngList.add(latlng);
			}
		}
		return latLngList;
	}
}
