/*
 * Binds TeamOfficer records to list rows showing an index, a display name chosen from several
 * fallbacks, sex, phone, organization name and project count. When built with edit set to true,
 * the phone field becomes tappable and opens an input dialog made by SimpleInputDialog; a
 * non-empty entry is written into the item and notifyDataSetChanged redraws the list. Taps on the
 * project count go to the OnAdapterClickListener with code 6. The dialog and its buttons live in
 * public fields that each SimpleInputDialog call overwrites, and the button handlers dismiss
 * whichever dialog that field holds when they are clicked.
 */
package com.brabeno.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class TeamMemberAdapter extends BaseAdapter {

	private LayoutInflater inflater = null; // 布局
	private Context context;
	private SimpleDateFormat formatter;
	private boolean isFromHomework = false;
	private OnAdapterClickListener onAdapterClickListener;
	private List<TeamOfficer> data;
	/**
	 * Holds the dialog most recently built by SimpleInputDialog; the OK and cancel handlers read
	 * it at click time.
	 */
	public Dialog dialog = null;
	public  Button okButton,cancelButton;
	/**
	 * Chooses in getView whether the phone field is editable; the three-argument constructor
	 * leaves it false.
	 */
	public boolean edit = false;


	public TeamMemberAdapter(Context context,List<TeamOfficer> data,OnAdapterClickListener onAdapterClickListener) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		this.data=data;
		this.onAdapterClickListener=onAdapterClickListener;
	}
	
	public TeamMemberAdapter(Context context,List<TeamOfficer> data,OnAdapterClickListener onAdapterClickListener,boolean edit) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		this.data=data;
		this.onAdapterClickListener=onAdapterClickListener;
		this.edit = edit;
	}

	public int getCount() {
		return data.size();
	}

	public TeamOfficer getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.sr_member_list_item, null);
			holder.user_count = (TextView) convertView.findViewById(R.id.user_count);
			holder.user_count2 = (TextView) convertView.findViewById(R.id.user_count2);
			holder.user_count3 = (TextView) convertView.findViewById(R.id.user_count3);
			holder.user_count4 = (TextView) convertView.findViewById(R.id.user_count4);
			holder.user_count5 = (TextView) convertView.findViewById(R.id.user_count5);
			holder.user_count6 = (TextView) convertView.findViewById(R.id.user_count6);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TeamOfficer item = getItem(position);
		holder.user_count.setText(""+(position+1));
		// The name falls back in order: employee name, then alumni name, then nickname.
		if(item.getUser() != null) {
			// 姓名
			if(item.getUser().getUserMember() != null && item.getUser().getUserMember().getEmployeeBean() != null && item.getUser().getUserMember().getEmployeeBean().getName() != null) {
				holder.user_count2.setText(""+item.getUser().getUserMember().getEmployeeBean().getName());
			} else if(item.getUser().getUserMember() != null &&
					item.getUser().getUserMember().getAlumniInfo() != null &&
					item.getUser().getUserMember().getAlumniInfo().getName() != null) {
				holder.user_count2.setText(item.getUser().getUserMember().getAlumniInfo().getName());
			} else {
				holder.user_count2.setText(""+item.getUser().getNickName());
			}
			// 性别 
			if(item.getUser().getSex() != null && item.getUser().getSex() == 0) {
				holder.user_count3.setText("男");
			} else if(item.getUser().getSex() != null && item.getUser().getSex() == 1) {
				holder.user_count3.setText("女");
			} else {
				holder.user_count3.setText("");
			}
			// 单位
			if(item.getUser().getUserMember() != null && item.getUser().getUserMember().getEmployeeBean() !=null
					&& item.getUser().getUserMember().getEmployeeBean().getOrganization() !=null
					&& item.getUser().getUserMember().getEmployeeBean().getOrganization().getName() !=null) {
				holder.user_count5.setText(""+item.getUser().getUserMember().getEmployeeBean().getOrganization().getName());
			} else {
				holder.user_count5.setText("");
			}
		} else {
			// Clears the user-derived fields so a recycled row does not show the previous
			// officer's details.
			holder.user_count2.setText("");
			holder.user_count3.setText("");
			holder.user_count5.setText("");
		}
		
		holder.user_count4.setTag(position);
		holder.user_count4.setText(""+item.getPhone());
		// Both branches set the background and the listener, so a view bound earlier while edit
		// was true loses them once edit is false.
		if(edit) {
			holder.user_count4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.edit_bg));
			holder.user_count4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the dialog with an empty hint and text and a phone keypad input type.
					SimpleInputDialog(context, "请输入电话号码", "", "" ,new 
							NormalActivity.OnDialogClick() {
						@Override
						public void onClick(String value) {  //按ok键时回调函数
							// The OK handler has already dismissed the dialog, so an empty entry
							// only shows a toast and leaves the phone unchanged; the user must tap
							// the field again.
							if(TextUtils.isEmpty(value)) {
								ToastUtil.showS(context, "请输入电话号码");
							} else {
								// Changes the element inside the shared list itself, and the
								// redraw then shows the new number.
								item.setPhone(value);
								TeamMemberAdapter.this.notifyDataSetChanged();
							}
						}
					},InputType.TYPE_CLASS_PHONE);
				}
			});
		} else {
			holder.user_count4.setBackgroundDrawable(null);
			holder.user_count4.setOnClickListener(null);
		}
		holder.user_count6.setText(item.getProjectCount()+"");
		holder.user_count6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Code 6 marks a tap on the project count for the shared callback.
				onAdapterClickListener.onClick(item, position, 6);
			}
		});
		return convertView;
	}

	/**
	 * Inflates the dialog layout, fills in the title, hint and text, wires the buttons, then shows
	 * the dialog and returns it; it also replaces the dialog and button fields.
	 */
	public Dialog SimpleInputDialog(Context context, String title,String hint,String text,final NormalActivity.OnDialogClick onDialogClick,int inputType)
	{
		LayoutInflater factory = LayoutInflater.from(context);
		View view=factory.inflate(R.layout.simple_dialog_layout, null);
		TextView textView = (TextView) view.findViewById(R.id.dialog_title);
		textView.setText(title);
		final EditText editText = (EditText) view.findViewById(R.id.dialog_content);
		editText.setHint(hint);
		editText.setText(text);
		// Re-setting the text and selecting all makes the next keystroke replace the whole value.
		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editText.setText(editText.getText().toString());
				editText.selectAll();
			}
		});
		// Passing -1 keeps the input type defined in the layout.
		if(inputType != -1) {
			editText.setInputType(inputType);
		}
		cancelButton = (Button) view.findViewById(R.id.cancel_button);
		okButton = (Button) view.findViewById(R.id.ok_button);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				// Dismisses first, then hands the typed text to the callback if one was given; a
				// null callback just closes the dialog.
				dialog.dismiss();
				if(onDialogClick != null) {
					onDialogClick.onClick(editText.getText().toString());
				}
			}
		});
		// The dialog is created after the listeners are attached but before it is shown, so the
		// field is set before any button can be clicked.
		dialog = new Dialog(context,R.style.dialog_style);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Touches outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.addContentView(view, params);
		dialog.show();
		return dialog;
	}
	class ViewHolder {
		public TextView user_count;
		public TextView user_count2;
		public TextView user_count3;
		public TextView user_count4;
		public TextView user_count5;//单位
		public TextView user_count6;//受理项目
	}
}
