/*
 * Shows CheckInUser entries in sign_ranking_item rows, ranked only by their order in the list. The
 * first three positions get a medal drawable and their own text colour. Later positions get a
 * neutral colour and a transparent spacer of the same 20dp size. Each row also shows the nickname
 * and a relative time that TimeUtils works out from the check-in time. changeData swaps the list
 * and refreshes, and a null list counts as empty.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.util.TimeUtils;

import java.util.List;

public class SignRankingListAdapter extends BaseAdapter {
	private Context mContext;
	private List<CheckInUser> mDatas;
	/**
	 * A transparent 20dp square sized once in the constructor and shared by all rows past third
	 * place, so their rank text keeps the same right-hand space as the medal rows.
	 */
	private final Drawable draw;

	public SignRankingListAdapter(Context context, List<CheckInUser> list) {
		this.mContext = context;
		this.mDatas = list;
		draw =  new ColorDrawable(Color.TRANSPARENT);
		draw.setBounds(0, 0, Dp2Px(mContext, 20), Dp2Px(mContext, 20));
	}

	public void changeData(List<CheckInUser> list) {
		this.mDatas = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mDatas == null) {
			return 0;
		}
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		if (mDatas == null) {
			return null;
		}
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sign_ranking_item, null);
			holder.holder_tvRanking = (TextView) convertView.findViewById(R.id.tv_sign_ranking_item_ranking);
			holder.holder_tvName = (TextView) convertView.findViewById(R.id.tv_sign_ranking_item_name);
			holder.holder_tvTime = (TextView) convertView.findViewById(R.id.tv_sign_ranking_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CheckInUser checkInUser = mDatas.get(position);

		holder.holder_tvRanking.setVisibility(View.VISIBLE);
		Drawable drawable = null ;
		// Rank comes from the row position, not from any field of the user: 0 gets the first
		// medal, 1 the second and 2 the third. Every other position leaves drawable null, so the
		// spacer is used.
		switch (position){
			case 0:
				holder.holder_tvRanking.setTextColor(mContext.getResources().getColor(R.color.textcolor_FFB600));
				drawable = mContext.getResources().getDrawable(R.drawable.first);
				break;
			case 1:
				holder.holder_tvRanking.setTextColor(mContext.getResources().getColor(R.color.textcolor_555555));
				drawable = mContext.getResources().getDrawable(R.drawable.second);
				break;
			case 2:
				holder.holder_tvRanking.setTextColor(mContext.getResources().getColor(R.color.textcolor_8295A2));
				drawable = mContext.getResources().getDrawable(R.drawable.third);
				break;
			default:
				holder.holder_tvRanking.setTextColor(Color.parseColor("#333333"));
				break;
		}
		if (drawable != null){
			// Bounds must be set before setCompoundDrawables, which draws at the given bounds
			// rather than the drawable's own size.
			drawable.setBounds(0, 0, Dp2Px(mContext, 20), Dp2Px(mContext, 20));
			holder.holder_tvRanking.setCompoundDrawables(null,null,drawable,null);
		}else {
			holder.holder_tvRanking.setCompoundDrawables(null,null,draw,null);
		}

		// Converts the zero-based position to a one-based rank, so position 0 shows "第1名".
		holder.holder_tvRanking.setText("第" + (position + 1) + "名");

		holder.holder_tvName.setText(mDatas.get(position).getNickName() == null ? "" : mDatas.get(position).getNickName());

		// The raw check-in time is turned into a text relative to the current time by TimeUtils.
		String time = TimeUtils.getBeforeTimeFromNow(checkInUser.getCheckinTime());
		holder.holder_tvTime.setText(time);
		return convertView;
	}

	class ViewHolder {
		TextView holder_tvRanking;
		TextView holder_tvName;
		TextView holder_tvTime;

	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int Dp2Px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
