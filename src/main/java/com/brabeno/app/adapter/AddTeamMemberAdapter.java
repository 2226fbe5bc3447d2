/*
 * Lists team officers in a ListView, each row filling six TextViews with row number, display name,
 * sex, phone, organization name and project count. The display name is the employee name if
 * present, then the alumni name, then the nickname. When edit is on, tapping the phone cell opens
 * SimpleInputDialog, and a non-empty entry is written into the officer and the list is refreshed.
 * Tapping the project count passes the officer, its position and the code 6 to the
 * OnAdapterClickListener. isContainTeamWork and getTeamOfficer match a TeamWorker against the list
 * by user ID.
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
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AddTeamMemberAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Context context;
	private List<TeamOfficer> data;					//团队成员
	/**
	 * Gets the item, its position and a column code (6 for the project count) when a clickable
	 * cell in a row is tapped.
	 */
	private OnAdapterClickListener onAdapterClickListener;		//adapter中item里的事件点击响应回调
	private SimpleDateFormat formatter;
	private boolean isFromHomework = false;

	public AddTeamMemberAdapter(Context context, List<TeamOfficer> data, OnAdapterClickListener onAdapterClickListener) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		formatter= new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		this.data = data;
		this.onAdapterClickListener = onAdapterClickListener;
	}
	public void setTeamOfficers(List<TeamOfficer> result) {
		// A null result is swapped for an empty list, so getCount and getView never see null.
		this.data = (result != null ?result:new ArrayList<TeamOfficer>());
		notifyDataSetChanged();
	}
	public List<TeamOfficer> getTeamOfficerList() {
		// A null list yields a new empty list that is not stored, so changes made to it are lost.
		return this.data != null ?this.data:new ArrayList<TeamOfficer>();
	}
	public AddTeamMemberAdapter(Context context, List<TeamOfficer> data, OnAdapterClickListener onAdapterClickListener,boolean edit) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		formatter= new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		this.data = data;
		this.onAdapterClickListener = onAdapterClickListener;
		// Only this constructor can turn edit on; the three-argument one leaves it false.
		this.edit = edit;
	}
	private AddTeamWorkerAdapter teamWorkerAdapter;
	public void setTeamWorkerAdapter(AddTeamWorkerAdapter teamWorkerAdapter) {
		this.teamWorkerAdapter = teamWorkerAdapter;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TeamOfficer getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View rowView = convertView;
		if (rowView == null) {
			holder = new ViewHolder();
			rowView = inflater.inflate(R.layout.sr_member_list_item,null);
			holder.user_count = (TextView) rowView.findViewById(R.id.user_count);
			holder.user_count2 = (TextView) rowView.findViewById(R.id.user_count2);
			holder.user_count3 = (TextView) rowView.findViewById(R.id.user_count3);
			holder.user_count4 = (TextView) rowView.findViewById(R.id.user_count4);
			holder.user_count5 = (TextView) rowView.findViewById(R.id.user_count5);
			holder.user_count6 = (TextView) rowView.findViewById(R.id.user_count6);
			
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		final TeamOfficer item = getItem(position);
		// The row number is one-based: position 0 shows "1".
		holder.user_count.setText(position+1+"");
		if(item.getUser() != null) {
			if(item.getUser().getUserMember()!=null){
				// The employee name comes first, then the alumni name, and the nickname is used
				// when neither is available.
				if(item.getUser().getUserMember().getEmployeeBean()!= null  && item.getUser().getUserMember().getEmployeeBean().getName() != null){
					holder.user_count2.setText(item.getUser().getUserMember().getEmployeeBean().getName()+"");	
				}else if(item.getUser().getUserMember().getAlumniInfo()!= null && item.getUser().getUserMember().getAlumniInfo().getName() != null){
					holder.user_count2.setText(item.getUser().getUserMember().getAlumniInfo().getName());	
				}else{
					holder.user_count2.setText(item.getUser().getNickName()+"");	
				}
			}else{
				holder.user_count2.setText(item.getUser().getNickName()+"");	
			}
			// Sex 0 shows the male label, 1 the female label, and null or any other value leaves
			// the cell blank.
			if(item.getUser().getSex() != null && item.getUser().getSex().intValue() == 0){
				holder.user_count3.setText("男");	
			}else if(item.getUser().getSex() != null && item.getUser().getSex().intValue() ==1 ){
				holder.user_count3.setText("女");	
			}else{
				holder.user_count3.setText("");	
			}
			if(item.getUser().getUserMember() != null && item.getUser().getUserMember().getEmployeeBean() != null 
					&& item.getUser().getUserMember().getEmployeeBean().getOrganization() != null
					&& item.getUser().getUserMember().getEmployeeBean().getOrganization().getName() != null){
				holder.user_count5.setText(""+item.getUser().getUserMember().getEmployeeBean().getOrganization().getName());	
			}else{
				holder.user_count5.setText("");	
			}
		} else {
			// Rows without a user clear these cells, so a recycled view does not keep the previous
			// officer's text.
			holder.user_count2.setText("");	
			holder.user_count3.setText("");	
			holder.user_count5.setText("");	
		}
		
		holder.user_count4.setTag(position);
		holder.user_count4.setText(item.getPhone()+"");
		// In edit mode the phone cell gets an edit background and a click listener. Otherwise both
		// are cleared, so recycled rows don't stay editable.
		if(edit) {
			holder.user_count4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.edit_bg));
			holder.user_count4.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					SimpleInputDialog(context, "请输入电话号码", "", "", new NormalActivity.OnDialogClick() {
	
						@Override
						public void onClick(String string) {
							// Empty input only shows a toast and leaves the phone unchanged.
							// Otherwise the phone is set on the item itself and the list is
							// refreshed to show it.
							if(TextUtils.isEmpty(string)) {
								ToastUtil.showS(context, "请输入电话号码");
							}else {
								item.setPhone(string);
								notifyDataSetChanged();
							}
						}
						
					}, InputType.TYPE_CLASS_PHONE);
				}
			});
		}else {
			holder.user_count4.setBackgroundDrawable(null);
			holder.user_count4.setOnClickListener(null);
		}
			
	
		holder.user_count6.setText(item.getProjectCount()+"");	
		// The listener captures this row's item and position, so the callback always gets the
		// officer currently shown.
		holder.user_count6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onAdapterClickListener.onClick(item, position, 6);
			}
		});
			
		
		
		return rowView;
	}
	
	
	
	class ViewHolder {
		public TextView user_count;
		public TextView user_count2;
		public TextView user_count3;
		public TextView user_count4;
		public TextView user_count5;
		public TextView user_count6;
	}
	

	public Button cancelButton;
	public Button okButton;
	/**
	 * Replaced on each SimpleInputDialog call. The button handlers read this field when clicked,
	 * so they act on the most recently created dialog.
	 */
	public Dialog dialog = null;
	public boolean edit = false;
	/**
	 * Builds a dialog from simple_dialog_layout with a title, hint, starting text and input type,
	 * and returns it already shown. Passing -1 as the type keeps the layout's input type. OK
	 * dismisses the dialog and then passes the current text to onDialogClick if one was given;
	 * Cancel only dismisses.
	 */
	public Dialog SimpleInputDialog(Context context,String title,String hint,String content,final NormalActivity.OnDialogClick onDialogClick,int type){
		View view = LayoutInflater.from(context).inflate(R.layout.simple_dialog_layout, null);
		TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
		dialog_title.setText(title);
		final EditText dialog_content = (EditText) view.findViewById(R.id.dialog_content);
		dialog_content.setHint(hint);
		dialog_content.setText(content);
		dialog_content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Setting the same text again before selectAll makes each tap select the whole
				// entry, ready to be replaced.
				dialog_content.setText(dialog_content.getText().toString());
				dialog_content.selectAll();
			}
		});
		if(type!=-1){
			dialog_content.setInputType(type);
		}
		cancelButton = (Button) view.findViewById(R.id.cancel_button);
		okButton = (Button) view.findViewById(R.id.ok_button);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					dialog.dismiss();
			}
		});
		
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(onDialogClick!=null){
					onDialogClick.onClick(dialog_content.getText().toString());
				}
			}
		});
		
		// The dialog is created after the listeners are attached but before it is shown, so the
		// dialog field is set before any button can be pressed.
		dialog = new Dialog(context, R.style.dialog_style);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Touching outside does not close the dialog, so a tap outside cannot discard input by
		// accident.
		dialog.setCanceledOnTouchOutside(false);
		dialog.addContentView(view, layoutParams);
		dialog.show();
		return dialog;
	}
	public boolean isContainTeamWork(TeamWorker teamWorker){
		if(data!=null){
			for (TeamOfficer officer : data) {
				// Two IDs match only if both are non-empty and equal, so officers or workers
				// without an ID never count as contained.
				if(!TextUtils.isEmpty(officer.getUserId())&&!TextUtils.isEmpty(teamWorker.getUserId())&&officer.getUserId().equals(teamWorker.getUserId())){
					return true;
				}
			}
		}
		
		return false;
	}
	/**
	 * Uses the same ID rule as isContainTeamWork and returns the first matching officer, or null
	 * if none matches or the list is null.
	 */
	public TeamOfficer getTeamOfficer(TeamWorker teamWorker){
		if(data!=null){
			for (TeamOfficer officer : data) {
				if(!TextUtils.isEmpty(officer.getUserId())&&!TextUtils.isEmpty(teamWorker.getUserId())&&officer.getUserId().equals(teamWorker.getUserId())){
					return officer;
				}
			}
		}
		
		return null;
	}
	
}
