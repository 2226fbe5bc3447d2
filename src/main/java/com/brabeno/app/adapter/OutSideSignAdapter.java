/*
 * Fills the rows of a check-in list from CheckInUser records. Each row shows the user's portrait,
 * the nickname with a sex icon, the check-in time, and the check-in place with its distance. Rows
 * are recycled through a ViewHolder kept in the view's tag. Each bind sets every one of these
 * fields, so nothing from a previously shown user remains. changeData swaps in a new list and
 * refreshes.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.brabeno.app.model.CheckInUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class OutSideSignAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater = null;
	private List<CheckInUser> hwList;
	private int type;
	private SimpleDateFormat formatter;

	public OutSideSignAdapter(Context context, List<CheckInUser> hwList) {
		this.inflater = LayoutInflater.from(context);
		this.type = type;
		this.context = context;
		this.hwList = hwList;
		formatter = new SimpleDateFormat("yyyy-MM-dd");
	}

	public void changeData(List<CheckInUser> hwList) {
		this.hwList = hwList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		if (hwList == null) {
			return 0;
		}
		return hwList.size();
	}

	@Override
	public Object getItem(int position) {
		if (hwList == null) {
			return null;
		}
		return hwList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		CircleImageView ivImage;
		TextView tv_0;
		TextView tv_1;
		ImageView img;
		TextView tv_2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// Child views are looked up only when a row is first inflated; recycled rows take the
		// holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.outside_sign_item, parent,
					false);
			holder.ivImage = (CircleImageView) convertView
					.findViewById(R.id.iv_signinbound_item_image);
			holder.tv_0 = (TextView) convertView.findViewById(R.id.tv_0);
			holder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			holder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CheckInUser cUser = hwList.get(position);

		String headUrl = cUser.getSmallPortrait();
		if (!TextUtils.isEmpty(headUrl)) {
			ImageLoader.getInstance().displayImage(headUrl, holder.ivImage,
					App.getPortraitImageLoaderDisplayOpition());
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait,
					holder.ivImage);
		}
		String nickName = cUser.getNickName() == null ? "" : cUser
				.getNickName();
		holder.tv_0.setText(nickName);

		String locName = cUser.getAddress() == null ? "" : cUser.getAddress();
		String distance = cUser.getDistanceToCentroid() == null ? "" : cUser
				.getDistanceToCentroid();
		if (cUser.getDistanceToCentroid() != null) {
			if (cUser.getDistanceToCentroid().length() > 3) {
				distance = cUser.getDistanceToCentroid().substring(0, 1)
						+ "km";
			} else {
				distance = cUser.getDistanceToCentroid() + "m";
			}
		}
		String str_locname;
		// Without a distance the label is plain text; with one it is HTML, with the value from
		// getDistanceToCentroid shown as given, in red.
		if (cUser.getDistanceToCentroid() == null) {
			str_locname = "签到地点:" + locName;
		} else {
			str_locname = "<font color='#000000'>签到地点</font>(<font color='#ff0000'>距"
					+ cUser.getDistanceToCentroid()
					+ "</font>):<font color='#000000'>" + locName + "</font>";
		}
		holder.tv_2.setText(Html.fromHtml(str_locname));

		// Times of 13 or more characters are split after the tenth: the first ten are shown bold
		// grey, the rest bold black; shorter or missing times clear the field.
		if (cUser.getCheckinTime() != null&&cUser.getCheckinTime().length()>12) {
				String	showTime =
						"<font color='#666666'>"+"<b>"+
								cUser.getCheckinTime().substring(0,10)+"</b></font>" +
								"<font color='#000000'>"
								+ "<b>"+  cUser.getCheckinTime().substring(10,cUser.getCheckinTime().length())+"</b></font>";
			holder.tv_1.setText(Html.fromHtml(showTime));
		} else {
			holder.tv_1.setText("");
		}

		if (cUser != null && cUser.getUser() != null) {
			// Sex 0 gets the male icon; any other value, including null, gets the female icon.
			if (cUser.getUser().getSex() != null && cUser.getUser().getSex() == 0) {// 男
				Drawable drawable = this.context.getResources().getDrawable(
						R.drawable.sexmale);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				// setCompoundDrawables draws nothing without explicit bounds, hence setBounds with
				// the drawable's minimum size just above.
				holder.tv_0.setCompoundDrawables(null, null, drawable, null);
			} else {
				Drawable drawable = this.context.getResources().getDrawable(
						R.drawable.sexfemale);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				holder.tv_0.setCompoundDrawables(null, null, drawable, null);
			}

		} else {
			Drawable drawable = this.context.getResources().getDrawable(
					R.drawable.sexfemale);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			// Without a user object the icon is removed, so a recycled row does not keep the
			// previous user's icon.
			holder.tv_0.setCompoundDrawables(null, null, null, null);
		}

		return convertView;
	}
}
