/*
 * Renders one Sign's groups inside NewSignListAdapter's embedded list, with a sign-in block and a
 * sign-out block per row. A block is hidden when the group lacks that phase. Otherwise it shows
 * either an HTML summary of the recorded time and result, or a blue prompt marked selected. Each
 * block's click opens NewSignActivity with the Sign, the SignGroup and a signGroupType of 0 for
 * sign-in or 1 for sign-out.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.newSign.NewSignActivity;
import com.brabeno.app.model.Sign;
import com.brabeno.app.model.SignGroup;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewSignListAdapter2 extends BaseAdapter {

	private Context context;
	private List<SignGroup> signList;
	/**
	 * The Sign is the parent of these groups and is forwarded unchanged in every click's Intent.
	 */
	private Sign sign;
	private SimpleDateFormat formatter;
	private LayoutInflater inflater = null;

	public NewSignListAdapter2(Context context,
			Sign sign, List<SignGroup> signList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.signList = signList;
		this.sign = sign;
		formatter = new SimpleDateFormat("yyyy-MM-dd");
	}

	@Override
	public int getCount() {
		// A null group list yields zero rows, so getView's unguarded get is not reached.
		return signList == null ? 0 : signList.size();
	}

	@Override
	public Object getItem(int position) {
		return signList == null ? null : signList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		public LinearLayout sign_lay1, sign_lay2;
		public TextView sign_item_issign1, sign_item_issign2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Replaced by the tagged holder when a recycled row is passed in.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.new_sign_item_item,
					parent, false);

			viewHolder.sign_lay1 = (LinearLayout) convertView
					.findViewById(R.id.sign_lay1);
			viewHolder.sign_item_issign1 = (TextView) convertView
					.findViewById(R.id.sign_item_issign1);

			viewHolder.sign_lay2 = (LinearLayout) convertView
					.findViewById(R.id.sign_lay2);
			viewHolder.sign_item_issign2 = (TextView) convertView
					.findViewById(R.id.sign_item_issign2);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final SignGroup body = signList.get(position);
		
		// Visibility is set in both branches because rows are recycled.
		if (body.isSignin()) {
			viewHolder.sign_lay1.setVisibility(View.VISIBLE);
			if (body.isSignedin()) {
				// Builds grey text with the status label, a line break and the sign-in time (empty
				// when null), then a coloured result. For time T and result 1, it yields a grey
				// label and T followed by a red late label.
				StringBuffer buffer = new StringBuffer();
				buffer.append("<font color=#999999>");
				buffer.append("已签到").append("<br>");
				buffer.append(body.getSigninTime()==null?"":body.getSigninTime());
				buffer.append("</font>");
				// A result outside 0 to 3 appends nothing, so only the grey part is shown.
				switch (body.getSigninResult()) { // 0正常，1迟到，2早退，3外出
				case 0:
					buffer.append("<font color=#006400>正常</font>");
					break;
				case 1:
					buffer.append("<font color=red>迟到</font>");
					break;
				case 2:
					buffer.append("<font color=red>早退</font>");
					break;
				case 3:
					buffer.append("<font color=red>外出</font>");
					break;
				}
				// Html.fromHtml turns the font tags into colour spans covering all of the text.
				viewHolder.sign_item_issign1.setText(Html.fromHtml(buffer.toString()));
				context.getResources().getColor(R.color.rc_notice_text);
				// Clearing the background and selection removes the blue prompt styling a recycled
				// row may carry.
				viewHolder.sign_item_issign1.setBackgroundDrawable(null);
				viewHolder.sign_item_issign1.setSelected(false);
				
				
			} else {
				viewHolder.sign_item_issign1.setText("签到");
				viewHolder.sign_item_issign1.setTextColor(Color.WHITE);
				// The selected state marks the pending prompt and is cleared again once a time is
				// recorded.
				viewHolder.sign_item_issign1.setSelected(true);
				viewHolder.sign_item_issign1
						.setBackgroundDrawable(context.getResources()
								.getDrawable(R.drawable.blue_text_bg_all2));
			}
		} else {
			viewHolder.sign_lay1.setVisibility(View.GONE);
		}
		if (body.isSignout()) {
			viewHolder.sign_lay2.setVisibility(View.VISIBLE);
			// Mirrors the sign-in branch, using the sign-out time and result.
			if (body.isSignedout()) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("<font color=#999999>");
				buffer.append("已签到").append("<br>");
				buffer.append(body.getSignoutTime()!=null?body.getSignoutTime():"");
				buffer.append("</font>");
				switch (body.getSignoutResult()) { // 0正常，1迟到，2早退，3外出
				case 0:
					buffer.append("<font color=#006400>正常</font>");
					break;
				case 1:
					buffer.append("<font color=red>迟到</font>");
					break;
				case 2:
					buffer.append("<font color=red>早退</font>");
					break;
				case 3:
					buffer.append("<font color=red>外出</font>");
					break;
				}
				viewHolder.sign_item_issign2.setText(Html.fromHtml(buffer.toString()));
				context.getResources().getColor(R.color.rc_notice_text);
				viewHolder.sign_item_issign2.setBackgroundDrawable(null);
				viewHolder.sign_item_issign2.setSelected(false);
			} else {
				viewHolder.sign_item_issign2.setText("签到");
				viewHolder.sign_item_issign2.setTextColor(Color.WHITE);
				viewHolder.sign_item_issign2.setSelected(true);
				viewHolder.sign_item_issign2
						.setBackgroundDrawable(context.getResources()
								.getDrawable(R.drawable.blue_text_bg_all2));
			}
		} else {
			viewHolder.sign_lay2.setVisibility(View.GONE);
		}
		// Listeners are set even when a block is GONE; GONE views receive no clicks.
		viewHolder.sign_lay1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// sign and body are passed through putExtra, so Sign and SignGroup must be
				// Serializable or Parcelable.
				context.startActivity(
						new Intent(context, NewSignActivity.class)
						.putExtra("sign", sign)
						.putExtra("signGroup", body)
						.putExtra(
								"signGroupType",
								0)
						);
			}
		});
		viewHolder.sign_lay2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(
						new Intent(context, NewSignActivity.class)
						.putExtra("sign", sign)
						.putExtra("signGroup", body)
						.putExtra("signGroupType", 1)
						);
			}
		});
		return convertView;
	}
}
