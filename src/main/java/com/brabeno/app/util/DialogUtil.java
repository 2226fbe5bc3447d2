/*
 * Builds and immediately shows the app's notice, goods, account-binding, bed-confirmation and
 * housing-rule dialogs. Each one starts from an inflated layout whose text views are filled from
 * the arguments. Each static method creates a new Dialog, wires its buttons, sizes either the
 * window or the content view, calls show() and returns the dialog so the caller can dismiss it
 * later. Presses the caller must act on go through DialogViewClickListener with an integer code.
 * Wherever such a press also closes the dialog, the listener runs before dismiss().
 */
package com.brabeno.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HousingRule;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.BindAccount;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.model.UserAccount;

import java.util.List;

public class DialogUtil {
	
	/**
	 * 显示弹出框
	 * @return
	 */
	public static Dialog showManagerDialog(Activity activity,int layoutId){
		// Inflating without a parent drops the root's layout parameters, so the window width set
		// below is what bounds the dialog; the caller receives an already showing dialog.
		LayoutInflater inflater = LayoutInflater.from(activity);
		View dialogView = inflater.inflate(layoutId, null);
		final Dialog dialog = new Dialog(activity,R.style.dialog);
		dialog.setContentView(dialogView);
		
		//获得窗口的内容的视图显示的区域大小
		Display d = activity.getWindowManager().getDefaultDisplay();
		
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams dl = dialogWindow.getAttributes();
		//调整dialog背景大小
		dl.width = (int) (d.getWidth() * 0.8);
		// Width is 80% of the display width truncated to int, e.g. 1080 px gives 864 px; height
		// keeps whatever the window attributes already held.
		dialogWindow.setAttributes(dl);
		dialog.show();
		return dialog;
	}

	/**
	 * 带上下文的弹出框
	 * @param activity
	 * @param noticeText
	 * @param viewClickListener
	 * @return
	 */
	public static Dialog showManagerDialogWithContext(Activity activity,String noticeText,final DialogViewClickListener viewClickListener){
		// Closing and acknowledging only dismiss, while the third button reports code 2 to the
		// listener and then dismisses, so the listener must be non-null for that button.
		final Dialog dialog = new Dialog(activity,R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View dialogView = inflater.inflate(R.layout.select_room_notice, null);
		TextView textView =(TextView)dialogView.findViewById(R.id.notice_text);
		textView.setText(noticeText);
		// Lets the TextView scroll its own text, so a long notice stays readable inside the
		// fixed-size window.
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		ImageButton closeBtn=(ImageButton)dialogView.findViewById(R.id.notice_close);
		TextView know=(TextView)dialogView.findViewById(R.id.notice_know);
		TextView noTip=(TextView)dialogView.findViewById(R.id.notice_no_tip);
		closeBtn.setOnClickListener(new OnClickEvent() {
			@Override
			public void singleClick(View v) {
				dialog.dismiss();
			}
		});
		know.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		noTip.setOnClickListener(new OnClickEvent() {

			@Override
			public void singleClick(View v) {
				viewClickListener.onClick(2,v);
				dialog.dismiss();
			}
		});
		dialog.setContentView(dialogView);
		//获得窗口的内容的视图显示的区域大小
		Display d = activity.getWindowManager().getDefaultDisplay();
		
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams dl = dialogWindow.getAttributes();
		//调整dialog背景大小
		dl.height = d.getHeight()*1;
		dl.width = d.getWidth()*1;
		// Multiplying by 1 keeps the exact display size, so the dialog window is as large as the
		// display.
		dialogWindow.setAttributes(dl);
		dialog.show();
		return dialog;
	}

	/**
	 * Same construction as showManagerDialogWithContext, but with change_room_notice; that layout
	 * must contain the same view ids or the casts and setText calls fail.
	 */
	public static Dialog showChangeRoomDialogWithContext(Activity activity,String noticeText,final DialogViewClickListener viewClickListener){
		final Dialog dialog = new Dialog(activity,R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View dialogView = inflater.inflate(R.layout.change_room_notice, null);
		TextView textView =(TextView)dialogView.findViewById(R.id.notice_text);
		textView.setText(noticeText);
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		ImageButton closeBtn=(ImageButton)dialogView.findViewById(R.id.notice_close);
		TextView know=(TextView)dialogView.findViewById(R.id.notice_know);
		TextView noTip=(TextView)dialogView.findViewById(R.id.notice_no_tip);
		closeBtn.setOnClickListener(new OnClickEvent() {
			@Override
			public void singleClick(View v) {
				dialog.dismiss();
			}
		});
		know.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		noTip.setOnClickListener(new OnClickEvent() {

			@Override
			public void singleClick(View v) {
				viewClickListener.onClick(2,v);
				dialog.dismiss();
			}
		});
		dialog.setContentView(dialogView);
		//获得窗口的内容的视图显示的区域大小
		Display d = activity.getWindowManager().getDefaultDisplay();

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams dl = dialogWindow.getAttributes();
		//调整dialog背景大小
		dl.height = d.getHeight()*1;
		dl.width = d.getWidth()*1;
		dialogWindow.setAttributes(dl);
		dialog.show();
		return dialog;
	}
	
	/**
	 * 显示弹出框
	 * @return
	 */
	public static Dialog showGoodsDialog(Activity activity,String noticeText){
		// Sized to 80% of both display dimensions, e.g. 1080x1920 px gives 864x1536; the only
		// wired button just dismisses, and no listener is involved.
		final Dialog dialog = new Dialog(activity,R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View dialogView = inflater.inflate(R.layout.select_room_goods_dialog, null);
		TextView textView =(TextView)dialogView.findViewById(R.id.notice_text);
		textView.setText(noticeText);
		TextView know=(TextView)dialogView.findViewById(R.id.notice_know);
		know.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.setContentView(dialogView);

		//获得窗口的内容的视图显示的区域大小
		Display d = activity.getWindowManager().getDefaultDisplay();

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams dl = dialogWindow.getAttributes();
		//调整dialog背景大小
		dl.height = (int) (d.getHeight() * 0.8);
		dl.width = (int) (d.getWidth() * 0.8);
		dialogWindow.setAttributes(dl);
		dialog.show();
		return dialog;
	}
	/**
	 * 绑定收款帐户弹出框
	 * @return
	 */
	public static Dialog showGoodsAccountDialog(Activity activity, String phone, BindAccount account, final DialogViewClickListener dialogViewClickListener){
		// re_edit reports code 1 and request reports code 2, each then dismissing; when account is
		// null no field is set, so layout defaults remain, but both buttons are still wired.
		final Dialog dialog = new Dialog(activity,R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View dialogView = inflater.inflate(R.layout.bind_account_goods_dialog, null);
		TextView phoneTV=(TextView)dialogView.findViewById(R.id.phone);
		TextView state=(TextView)dialogView.findViewById(R.id.state);
		TextView name=(TextView)dialogView.findViewById(R.id.name);
		TextView wx_count=(TextView)dialogView.findViewById(R.id.wx_count);
		TextView alipay_count=(TextView)dialogView.findViewById(R.id.alipay_count);
		TextView tip=(TextView)dialogView.findViewById(R.id.tip);
		TextView re_edit=(TextView)dialogView.findViewById(R.id.re_edit);
		TextView request=(TextView)dialogView.findViewById(R.id.request);

		if (account!=null) {
			phoneTV.setText(phone);
			// A value of 1 is the only case in which request stays visible; any other value hides
			// it and shows the not-registered status and tip.
			if (account.getIfYouQuanUser()==1){
				state.setText("优圈用户");
				tip.setText("绑定成功后,不能修改,若需要修改,请联系优圈客服！");
				request.setVisibility(View.VISIBLE);
			}else {
				request.setVisibility(View.GONE);
				state.setText("未绑定");
				tip.setText("抱歉,该用户并未注册,无法进行收款账号转账!请重新绑定！");
			}
			name.setText(account.getName());
			List<UserAccount> accounts = account.getUserAccounts();
			// Each type 1 entry writes wx_count and each type 2 entry writes alipay_count, so with
			// duplicates the last in list order wins; an empty account shows "--", other types are
			// ignored, and a type absent from the list leaves that view's layout text.
			if (accounts != null && accounts.size() > 0) {
				for (UserAccount userAccount : accounts) {
					if (userAccount != null) {
						if (userAccount.getType() == 1) {
							if (!TextUtils.isEmpty(userAccount.getAccount())){
								wx_count.setText(userAccount.getAccount());
							}else {
								wx_count.setText("--");
							}
						}else if (userAccount.getType() == 2) {
							if (!TextUtils.isEmpty(userAccount.getAccount())){
								alipay_count.setText(userAccount.getAccount());
							}else {
								alipay_count.setText("--");
							}
						}
					}
				}
			}else {
				// With no linked accounts the tip is replaced even when the user flag was 1, and
				// request is hidden, leaving only re_edit.
				tip.setText("抱歉,该用户并未绑定账户,请重新绑定！");
				request.setVisibility(View.GONE);
				wx_count.setText("--");
				alipay_count.setText("--");
			}

		}

		re_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogViewClickListener.onClick(1,v);
				dialog.dismiss();

			}
		});
		request.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogViewClickListener.onClick(2,v);
				dialog.dismiss();

			}
		});
		dialog.setContentView(dialogView);

		//获得窗口的内容的视图显示的区域大小
		Display d = activity.getWindowManager().getDefaultDisplay();

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams dl = dialogWindow.getAttributes();
		//调整dialog背景大小
		dl.width = (int) (d.getWidth() * 0.8);
		// Width follows the 80% rule but height wraps the content, so the dialog is only as tall
		// as the filled fields need.
		dl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(dl);
		dialog.show();
		return dialog;
	}
	/**
	 * 入住须知 dialog
	 */
	public static Dialog CustomDialog(final Context context, String apartment, String floor,
									  Room room, BedList bed, Room roomOld, BedList bedList,
									  final DialogViewClickListener dialogViewClickListener) {
		// Labels are filled only when bed is non-null, and then room must be non-null too because
		// its room number is read unconditionally; roomOld and bedList describe the current bed
		// and may be null.
		View dialogView = LayoutInflater.from(context).inflate(R.layout.select_room_online_request_thing_dialog_layout, null);
		TextView tv_area_premises = (TextView)dialogView.findViewById(R.id.dialog_area_premises);
		TextView tv_floor = (TextView)dialogView.findViewById(R.id.dialog_floor);
		TextView tv_room = (TextView)dialogView.findViewById(R.id.dialog_room);
		TextView tv_bed = (TextView)dialogView.findViewById(R.id.dialog_bed);
		LinearLayout ll_current_bed = (LinearLayout)dialogView.findViewById(R.id.current_bed_layout);
		TextView tv_current_bed = (TextView)dialogView.findViewById(R.id.dialog_current_bed);
		TextView tv_cancle = (TextView)dialogView.findViewById(R.id.dialog_cancle);
		TextView tv_request = (TextView)dialogView.findViewById(R.id.dialog_request);

		if (bed != null){
			if (!TextUtils.isEmpty(apartment)) {
				tv_area_premises.setText(apartment);
			} else {
				apartment = "";
			}
			if (!TextUtils.isEmpty(floor)) {
				tv_floor.setText(floor);
			}
			if (!TextUtils.isEmpty(room.getRoomNum())) {
				tv_room.setText(room.getRoomNum());
			}
			String bedInfo = "";
			if (!TextUtils.isEmpty(bed.getBedNum())) {
				bedInfo = bed.getBedNum();
			}
			// Appends a berth label chosen by getUpAndDown (1 upper, 2 lower, 3 single, 4
			// combination); any other value adds nothing, e.g. bed "3" with value 2 gives "3-下铺".
			if (bed.getUpAndDown() == 1) {
				bedInfo= bedInfo + "-上铺";
			} else if (bed.getUpAndDown() == 2) {
				bedInfo = bedInfo + "-下铺";
			} else if (bed.getUpAndDown() == 3) {
				bedInfo = bedInfo + "-单床";
			} else if (bed.getUpAndDown() == 4) {
				bedInfo = bedInfo + "-组合床";
			}
			if (!TextUtils.isEmpty(bedInfo)) {
				tv_bed.setText(bedInfo);
			}

			// Current-bed text is apartment, then "-" and the old room number, then the old bed
			// number with no separator, then the same suffix: apartment "A", room "101", bed "2",
			// value 1 gives "A-1012-上铺".
			String oldInfo = "";
			if (!TextUtils.isEmpty(apartment)) {
				oldInfo = apartment;
			}
			if (roomOld != null) {
				if (!TextUtils.isEmpty(roomOld.getRoomNum())) {
					oldInfo = oldInfo + "-" + roomOld.getRoomNum();
				}
			}
			if (bedList != null) {
				if (!TextUtils.isEmpty(bedList.getBedNum())) {
					oldInfo = oldInfo + bedList.getBedNum();
				}
				if (bedList.getUpAndDown() == 1) {
					oldInfo= oldInfo + "-上铺";
				} else if (bedList.getUpAndDown() == 2) {
					oldInfo = oldInfo + "-下铺";
				} else if (bedList.getUpAndDown() == 3) {
					oldInfo = oldInfo + "-单床";
				} else if (bedList.getUpAndDown() == 4) {
					oldInfo = oldInfo + "-组合床";
				}
			}
			// The row shows whenever any part was found, so a non-empty apartment alone makes it
			// visible.
			if (!TextUtils.isEmpty(oldInfo)) {
				ll_current_bed.setVisibility(View.VISIBLE);
				tv_current_bed.setText(oldInfo);
			} else {
				ll_current_bed.setVisibility(View.GONE);
			}
		}
		// Instead of resizing the window, the view is added with WRAP_CONTENT parameters under a
		// different style, so the content's own size sets the dialog size.
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Outside touches do not dismiss, so the dialog closes through its two buttons or the back
		// key.
		dialog.setCanceledOnTouchOutside(false);
		tv_cancle.setOnClickListener(new OnClickEvent() {
			@Override
			public void singleClick(View v) {
				dialog.dismiss();
			}
		});
		tv_request.setOnClickListener(new OnClickEvent() {
			@Override
			public void singleClick(View v) {
				dialogViewClickListener.onClick(2,v);
				dialog.dismiss();
			}
		});
		dialog.addContentView(dialogView, layoutParams);
		dialog.show();
		return dialog;
	}

	/**
	 * 自动分房规则 dialog
	 */
	public static Dialog CustomRuleDialog(final Context context, String ruleValue, HousingRule housingRule,
									  final DialogViewClickListener dialogViewClickListener) {
		// housingRule must be non-null, and context must be an Activity because it is cast below
		// to read the display size.
		View dialogView = LayoutInflater.from(context).inflate(R.layout.auto_dis_room_dialog_layout, null);
		ImageView image_icon = (ImageView)dialogView.findViewById(R.id.dialog_item_icon);
		TextView tv_name = (TextView)dialogView.findViewById(R.id.dialog_item_name);
		TextView tv_value = (TextView)dialogView.findViewById(R.id.dialog_item_value);
		TextView tv_commit = (TextView)dialogView.findViewById(R.id.dialog_item_commit);

		// Types 1, 2 and 3 select three distinct icon drawables; any other type leaves the
		// layout's default background.
		if (housingRule.getType() == 1){
			image_icon.setBackgroundResource(R.drawable.auto_dis_room_refuse_img);
		}else if (housingRule.getType() == 2){
			image_icon.setBackgroundResource(R.drawable.auto_dis_room_avoid_img);
		}else if (housingRule.getType() == 3){
			image_icon.setBackgroundResource(R.drawable.auto_dis_room_urge_img);
		}
		// An empty rule value explicitly clears the name, whereas an empty ruleValue leaves
		// tv_value with its layout text.
		if (!TextUtils.isEmpty(housingRule.getValue())) {
			tv_name.setText(housingRule.getValue());
		}else {
			tv_name.setText("");
		}

		if (!TextUtils.isEmpty(ruleValue)) {
			tv_value.setText(ruleValue);
		}
		//获得窗口的内容的视图显示的区域大小
		Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
		// Content width is the full display width with wrapped height, applied through
		// addContentView rather than window attributes.
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				d.getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Unlike CustomDialog, an outside touch dismisses this dialog without notifying the
		// listener.
		dialog.setCanceledOnTouchOutside(true);
		// Tapping the value reports code 1 but leaves the dialog on screen; only the commit button
		// reports code 2 and closes it.
		tv_value.setOnClickListener(new OnClickEvent() {
			@Override
			public void singleClick(View v) {
				dialogViewClickListener.onClick(1,v);
			}
		});
		tv_commit.setOnClickListener(new OnClickEvent() {
			@Override
			public void singleClick(View v) {
				dialogViewClickListener.onClick(2,v);
				dialog.dismiss();
			}
		});
		dialog.addContentView(dialogView, layoutParams);
		dialog.show();
		return dialog;
	}

	/**
	 * dialog点击监听器
	 */
	public interface DialogViewClickListener {
		/**
		 * Receives the code each dialog assigns (1 for re-edit or value tap, 2 for the confirming
		 * button) together with the clicked view.
		 */
		public void onClick(int Type,View view);

	}
}
