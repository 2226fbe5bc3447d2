/*
 * Feeds a grid of bus seat cells from a list of Seat objects: type 0 cells show an editable seat
 * number and price, and other types show a driver, door, aisle or blank cell. Tapping a cell
 * toggles its checkbox, which records the choice by list position in a static map and recolours
 * the cell. Tapping the number or price opens a dialog built by SimpleInputDialog, whose OK button
 * checks the text and passes it to a callback that edits the Seat in place. The constructor must
 * run before the static accessors are used, because it creates and fills the map.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.IBinder;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Seat;
import com.brabeno.app.view.HandyTextView;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.List;

public class SeatGridAdapter extends BaseAdapter {

	private List<Seat> seatList;

	private Context mContext;

	private int column = 1;

	/**
	 * Selection flags keyed by list position, not by seat number; the field is static, so each new
	 * adapter replaces the map that earlier instances and outside callers were reading.
	 */
	private static LinkedHashMap<Integer, Boolean> isSelected;

	public static LinkedHashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
		SeatGridAdapter.isSelected = isSelected;
	}

	public SeatGridAdapter(Context context, List<Seat> dataList, int col) {
		this.mContext = context;
		this.seatList = dataList;
		this.column = col;
		// A fresh map is created and then filled with false for every position, so getView can
		// unbox a flag for any index the list had at construction.
		isSelected = new LinkedHashMap<Integer, Boolean>();
		initData();
	}

	// 初始化isSelected的数据
	public void initData() {
		// This overwrites every flag with false, so calling it again also clears the selection,
		// but unlike unSelectAll it does not redraw the grid.
		for (int i = 0; i < seatList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	// 全部不选中,并更新界面
	public void unSelectAll() {
		for (int i = 0; i < seatList.size(); i++) {
			getIsSelected().put(i, false);
		}
		notifyDataSetChanged();
	}

	// 获取选中项的id集合
	public String getSelectedIds() {
		// Joins the selected positions with commas: flags set at 0 and 3 give "0,3," and the
		// trailing comma is cut to leave "0,3"; with nothing selected the empty string comes back
		// unchanged.
		String ids = "";
		for (int i = 0; i < seatList.size(); i++) {
			Boolean b = getIsSelected().get(i);
			if (b) {
				ids += i + ",";
			}
		}
		return !"".equals(ids) ? ids.substring(0, ids.length() - 1) : ids;
	}

	@Override
	public int getCount() {
		return seatList.size();
	}

	@Override
	public long getItemId(int position) {

		// Every item reports id 0, so list positions, not ids, are what identify a seat.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return seatList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Rows are recycled: a cell is inflated once, its child views are cached in a ViewHolder
		// tag, and the holder is reused for later positions.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.seat_grid_item_layout, parent, false);
			holder.seat_lay = (RelativeLayout) convertView
					.findViewById(R.id.seat_lay);
			holder.not_seat_lay = (RelativeLayout) convertView
					.findViewById(R.id.not_seat_lay);
			holder.mainLay = (RelativeLayout) convertView
					.findViewById(R.id.main_lay);
			holder.seatNo = (TextView) convertView.findViewById(R.id.seat_no);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.ivSpecial = (ImageView) convertView
					.findViewById(R.id.special_icon);
			holder.specialName = (TextView) convertView
					.findViewById(R.id.special_name);
			holder.cb = (CheckBox) convertView.findViewById(R.id.cb);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Seat seat = seatList.get(position);
		//选择
		holder.cb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// 根据checkbox的选中状况更新isSelected和背景色
						if (isChecked) {
							// The listener captures this binding's position and holder, and it
							// replaces the previous one, so a recycled view only writes to its
							// current position's flag.
							getIsSelected().put(position, true);
							holder.mainLay.setBackgroundColor(Color.parseColor("#ffb33b"));
						}else {
							getIsSelected().put(position, false);
							holder.mainLay.setBackgroundColor(Color.parseColor("#eeeeee"));
						}
					}
				});
		// setChecked fires the listener only when the state changes, and the listener then writes
		// the same flag back and repaints the cell; when the state does not change, the colour
		// already painted for that state stays.
		holder.cb.setChecked(getIsSelected().get(position));
		if (seat.getType() == 0) {// 座位
			holder.seat_lay.setVisibility(View.VISIBLE);
			holder.not_seat_lay.setVisibility(View.GONE);
			// Each branch below resets visibility, text and background, because a recycled view
			// may still hold another cell kind's values.
			holder.seatNo.setText(seat.getSeatNum());
			holder.seatNo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SimpleInputDialog(mContext, "编辑座位号", "", seat.getSeatNum(),
							new OnDialogClick() {

								@Override
								public void onClick(String value) {
									// A number already used by any seat is rejected, including
									// this seat's own number, so confirming the unchanged value
									// shows the duplicate toast and nothing changes.
									if (!TextUtils.isEmpty(value)) {
										List<Seat> list = seatList;
										for (Seat s : list) {
											String sn = s.getSeatNum();
											if (sn.equals(value)) {
												showCustomToast("座位号有重复，请重设");
												return;
											}
										}
										// The Seat in the list is edited directly, so anyone
										// holding the list sees the new number; the -1 and 5
										// passed below keep the layout's input type and cap input
										// at 5 characters.
										seat.setSeatNum(value);
										holder.seatNo.setText(value);
									}
								}
							}, -1, 5);
				}
			});

			// With "#.00" there are always two decimals but no integer digit below 1, so 0.5
			// formats as ".50" and gets a leading "0" to make "0.50", while 12 gives "12.00".
			DecimalFormat df = new DecimalFormat("#.00");
			String price = df.format(seat.getSeatPrice());
			price = price.startsWith(".") ? "0" + price : price;
			holder.price.setText(price);
			holder.price.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SimpleInputDialog(mContext, "编辑价格", "", seat.getSeatPrice()
							+ "", new OnDialogClick() {

						@Override
						public void onClick(String value) {
							if (!TextUtils.isEmpty(value)) {
								// The first parse only catches text such as "1.2.3" so a toast can
								// be shown; the value is parsed again once it is known to be
								// valid, and the 5-character limit counts the decimal point.
								try {
									Double.parseDouble(value);
								} catch (NumberFormatException e) {
									showCustomToast("请输入正确的价格");
									return;
								}
								double price = Double.parseDouble(value);
								seat.setSeatPrice(price);
								DecimalFormat df = new DecimalFormat("#.00");
								String p = df.format(price);
								p = p.startsWith(".") ? "0" + p : p;
								holder.price.setText(p);
							}
						}
					}, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, 5);
				}
			});

		} else {
			holder.seat_lay.setVisibility(View.GONE);
			holder.not_seat_lay.setVisibility(View.VISIBLE);
			// Type 1 is driver, 2 is door, and 4 is aisle, which uses its drawable and hides the
			// icon while keeping its space; any other value, such as 3, gives a blank white cell.
			switch (seat.getType()) {
			case 1:// 司机
				holder.not_seat_lay.setBackgroundColor(Color
						.parseColor("#ffffff"));
				holder.ivSpecial.setVisibility(View.VISIBLE);
				holder.ivSpecial.setBackgroundResource(R.drawable.driver);
				holder.specialName.setText("司机");
				break;
			case 2:// 车门
				holder.not_seat_lay.setBackgroundColor(Color
						.parseColor("#ffffff"));
				holder.ivSpecial.setVisibility(View.VISIBLE);
				holder.ivSpecial.setBackgroundResource(R.drawable.door);
				holder.specialName.setText("车门");
				break;
			case 4://过道
				holder.not_seat_lay.setBackgroundResource(R.drawable.empty_road_ico);
				holder.ivSpecial.setVisibility(View.INVISIBLE);
				holder.specialName.setText("过道");
				break;
			default:
				holder.not_seat_lay.setBackgroundColor(Color
						.parseColor("#ffffff"));
				holder.ivSpecial.setVisibility(View.INVISIBLE);
				holder.specialName.setText("");
				break;
			}
		}

		// A tap anywhere on the cell goes through the checkbox listener, so the flag and the
		// colour always change together.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.cb.toggle();
			}
		});

		return convertView;
	}

	class ViewHolder {
		public RelativeLayout seat_lay;
		public RelativeLayout not_seat_lay;
		public RelativeLayout mainLay;
		public TextView seatNo;
		public TextView price;
		public CheckBox cb;
		public ImageView ivSpecial;
		public TextView specialName;
	}

	/**
	 * Receives the dialog text once the OK-button checks pass.
	 */
	public interface OnDialogClick {
		public void onClick(String value);
	}

	/**
	 * Builds and shows a dialog with a title, hint and prefilled text that a touch outside cannot
	 * cancel, and returns it already shown; inputType -1 keeps the layout's input type, and
	 * stringLength -1 turns off the length check.
	 */
	public Dialog SimpleInputDialog(Context context, String title, String hint,
			String content, final OnDialogClick onDialogClick, int inputType,
			final int stringLength) {
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.simple_dialog_layout, null);
		Button cancel = (Button) view.findViewById(R.id.cancel_button);
		Button ok = (Button) view.findViewById(R.id.ok_button);
		
		TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
		dialog_title.setText(title);
		
		final EditText dialog_content = (EditText) view
				.findViewById(R.id.dialog_content);
		dialog_content.setHint(hint);
		dialog_content.setText(content);
		dialog_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting the same text again and then selecting all lets one tap highlight the
				// current value so it can be replaced.
				dialog_content.setText(dialog_content.getText().toString());
				dialog_content.selectAll();

			}
		});
		if (inputType != -1) {
			dialog_content.setInputType(inputType);
		}

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String value = dialog_content.getText().toString();

				// With a callback, empty text or text longer than stringLength (for example 6
				// characters against a limit of 5) shows a toast and keeps the dialog open;
				// otherwise the callback runs, then the keyboard is hidden and the dialog closes,
				// even if the callback itself rejected the value. Without a callback, the text is
				// ignored and the dialog just closes.
				if (onDialogClick != null) {
					if (TextUtils.isEmpty(value)) {
						showCustomToast("输入不能为空");
						return;
					} else if (!TextUtils.isEmpty(value)
							&& stringLength != -1
							&& value.length() > stringLength) {
						showCustomToast("内容不能超过" + stringLength + "字");
						return;
					}

					onDialogClick.onClick(dialog_content.getText().toString());
					setSoftInputOff(v.getWindowToken());
					dialog.dismiss();
				} else {
					setSoftInputOff(v.getWindowToken());
					dialog.dismiss();
				}
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSoftInputOff(v.getWindowToken());
				dialog.dismiss();
			}
		});

		ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);
		dialog.addContentView(view, layout);
		dialog.show();

		return dialog;
	}

	/**
	 * Hides the soft keyboard for the window that owns the given token, looked up through the
	 * adapter's context.
	 */
	public void setSoftInputOff(IBinder v) {

		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Shows a short toast in the middle of the screen, using the common_toast layout instead of
	 * the default toast view.
	 */
	protected void showCustomToast(String title) {

		LayoutInflater inflater = LayoutInflater.from(mContext);
		View toastContainer = inflater.inflate(R.layout.common_toast, null);
		HandyTextView toastText = (HandyTextView) toastContainer
				.findViewById(R.id.toast_text);
		toastText.setText(title);
		Toast toast = new Toast(mContext);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastContainer);
		toast.show();
	}
}
