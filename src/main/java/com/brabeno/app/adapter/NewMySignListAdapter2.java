/*
 * Lists SignGroup entries as rows, each with an optional sign-in block and an optional sign-out
 * block whose times are formatted by TimeUtils.getHourMin. getView inflates a row only when the
 * ListView has no recycled one, and caches its views in a ViewHolder stored as the row's tag.
 * Tapping a visible block opens NewSignDetailActivity with the group's sign id and
 * TimeUtils.getDateString().
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.newSign.NewSignDetailActivity;
import com.brabeno.app.model.SignGroup;
import com.brabeno.app.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewMySignListAdapter2 extends BaseAdapter {

	private Context context;
	private List<SignGroup> signList;
	private SimpleDateFormat formatter;
	private LayoutInflater inflater = null;

	public NewMySignListAdapter2(Context context,
			List<SignGroup> signList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.signList = signList;
		formatter = new SimpleDateFormat("yyyy-MM-dd");
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView, which reads the list without a null check, is
		// never reached in that case.
		return signList == null ? 0 : signList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions outside the list's range throw from List.get rather than returning null.
		return signList == null ? null : signList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list is reordered or shortened.
		return position;
	}

	public class ViewHolder {
		public LinearLayout sign_lay1, sign_lay2;
		public TextView work_start_time,sign_start_time_title1, signin_tv;
		public TextView work_end_time,sign_end_time_title1, signout_tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This fresh holder is filled only when a row is inflated; for a recycled row it is
		// replaced by the holder stored in the tag.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.new_my_sign_item_item,
					parent, false);

			viewHolder.sign_lay1 = (LinearLayout) convertView
					.findViewById(R.id.sign_lay1);
			viewHolder.work_start_time = (TextView) convertView
					.findViewById(R.id.work_start_time);
			viewHolder.sign_start_time_title1 = (TextView) convertView
					.findViewById(R.id.sign_start_time_title1);
			viewHolder.signin_tv = (TextView) convertView
					.findViewById(R.id.signin_tv);

			viewHolder.sign_lay2 = (LinearLayout) convertView
					.findViewById(R.id.sign_lay2);
			viewHolder.work_end_time = (TextView) convertView
					.findViewById(R.id.work_end_time);
			viewHolder.sign_end_time_title1 = (TextView) convertView
					.findViewById(R.id.sign_end_time_title1);
			viewHolder.signout_tv = (TextView) convertView
					.findViewById(R.id.signout_tv);

			// The tag must be set here, or the else branch would get null for recycled rows.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final SignGroup body = signList.get(position);
		
		// Both branches set visibility because a recycled row may still show the previous row's
		// state.
		if (body.isSignin()) {
			viewHolder.sign_lay1.setVisibility(View.VISIBLE);
			// The work-time label uses the end of the sign-in window, and the second line uses its
			// start.
			viewHolder.work_start_time.setText("上班时间:"+TimeUtils.getHourMin(body.getSigninEnd()));
			viewHolder.sign_start_time_title1.setText("签到开始于:"+TimeUtils.getHourMin(body.getSigninStart()));
			// The listener is replaced on every bind, so it captures this position's body rather
			// than the one a recycled row last showed.
			viewHolder.sign_lay1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The date extra is computed when the click happens, not taken from the group.
					context.startActivity(
							new Intent(context, NewSignDetailActivity.class)
							.putExtra("signId", body.getSignId()).putExtra("date", TimeUtils.getDateString())
							);
				}
			});
			
		} else {
			viewHolder.sign_lay1.setVisibility(View.GONE);
		}
		if (body.isSignout()) {
			viewHolder.sign_lay2.setVisibility(View.VISIBLE);
			// Mirrors the sign-in block: the work-end label uses the start of the sign-out window,
			// and the second line uses its end.
			viewHolder.work_end_time.setText("下班时间:"+TimeUtils.getHourMin(body.getSignoutStart()));
			viewHolder.sign_end_time_title1.setText("签退结束于:"+TimeUtils.getHourMin(body.getSignoutEnd()));
			viewHolder.sign_lay2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(
							new Intent(context, NewSignDetailActivity.class)
							.putExtra("signId", body.getSignId()).putExtra("date", TimeUtils.getDateString())
							);
				}
			});
		} else {
			viewHolder.sign_lay2.setVisibility(View.GONE);
		}
		return convertView;
	}
}
