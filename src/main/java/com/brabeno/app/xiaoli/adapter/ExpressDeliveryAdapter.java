/*
 * Lists delivery notifications, and each row shows the notice text, its creation date and a button
 * that sends an SMS built from that text. getView enables the button only for notices created
 * today, as decided by isToday. On a tap, SendSMSListener looks up the notice by its stored
 * position, takes the recipient number from getTel and the message from getMsgContent, and passes
 * both to SMSHelper.
 */
package com.brabeno.app.xiaoli.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.xiaoli.entity.DeliveryResp;
import com.brabeno.app.xiaoli.entity.SendSMSResp;
import com.brabeno.app.xiaoli.utils.SMSHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressDeliveryAdapter extends CTHAdapter<DeliveryResp> {

	public ExpressDeliveryAdapter(Context context, List<DeliveryResp> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.express_delivery_item, null);
			holder = new ViewHolder();
			holder.btn_call = (Button) convertView.findViewById(R.id.btn_call);
			holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
			holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DeliveryResp resp = data.get(position);
		if (resp != null) {
			holder.txt_content.setText(resp.getContent());
			holder.txt_date.setText(DateUtils.phpToString(resp.getCreationtime(), DateUtils.DATE_FORMAT_CHINADAY));
			holder.btn_call.setOnClickListener(new SendSMSListener(position));
		}
		// isToday compares day strings, so a notice counts as today's only when
		// DateUtils.DATE_FORMAT_DAY yields the same yyyy-MM-dd form used here.
		if (isToday(resp.getCreationtime())) {
			// setClickable is applied after the click listener is set, because setting a click
			// listener makes a view clickable again.
			holder.btn_call.setClickable(true);
			holder.btn_call.setBackgroundResource(R.drawable.btn_delivery_selector);
		} else {
			holder.btn_call.setClickable(false);
			holder.btn_call.setBackgroundResource(R.drawable.btn_delivery_unable);
		}
		return convertView;
	}
	class ViewHolder {
		TextView txt_content, txt_date;
		Button btn_call;
	}

	public class SendSMSListener implements View.OnClickListener {
		int position = 0;

		public SendSMSListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			DeliveryResp resp = data.get(position);
			SendSMSResp sendResp = new SendSMSResp();
			sendResp.setMsg(getMsgContent(resp.getContent()));
			List<String> phones = new ArrayList<String>();
			// All matched numbers go into one list entry as a single comma-separated string.
			phones.add(getTel(resp.getContent()));
			sendResp.setPhone(phones);

			new SMSHelper(context).SendMsg(sendResp);
		}
	}

	/*
	 * 获取收件人
	 */
	private String getTel(String content) {
		// Empty content yields an empty recipient string without running the pattern.
		if (content.length() <= 0) {
			return "";
		}
		// This matches digit runs that start with 1 or 861, followed by a digit from 3 to 9 and
		// nine more digits.
		Pattern pattern = Pattern.compile("(1|861)(3|4|5|6|7|8|9)\\d{9}$*");
		Matcher matcher = pattern.matcher(content);
		StringBuffer bf = new StringBuffer();
		// Each match is followed by a comma and the last comma is removed afterwards, so two
		// numbers become "a,b" and no match gives "".
		while (matcher.find()) {
			bf.append(matcher.group()).append(",");
		}
		int s = bf.length();
		if (s > 0) {
			bf.deleteCharAt(s - 1);
		}
		return bf.toString();
	}

	/*
	 * 获取短信内容
	 */
	private String getMsgContent(String content) {
		String msg = "";
		String tid = "";
		// The group runs greedily from the delivery-notice marker to the last "区" in the text;
		// braces are stripped and the result replaces the carrier and area placeholder in the
		// request template.
		Pattern pattern = Pattern.compile("快递通知：(.*区)");

		Matcher matcher = pattern.matcher(content);

		if (matcher.find()) {
			tid = "" + matcher.group(1);
			tid = tid.replace("{", "");
			msg = "请代取快递, ［物流公司 区号］，请配送到 栋数(  ) 宿舍号(  )。【示例应用】";
			msg = msg.replaceAll("［物流公司 区号］", tid);
		}

		// 如果没有匹配到则短信内容为原通知一样的内容。
		if ("".equals(msg)) {
			msg = content;
		}
		return msg;
	}

	private boolean isToday(String creationTime) {
		String todayStr = DateUtils.phpToString(creationTime, DateUtils.DATE_FORMAT_DAY);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date today = new Date();
		return sdf.format(today).equals(todayStr);
	}
}
