/*
 * Shows an ordered list of chosen recipients, students or employees, which the user can reorder by
 * dragging, shorten, or extend through a picker screen, then submit. The list arrives as the
 * serializable "data" extra and is kept in updata2. The drag adapter reads updata2 directly and
 * rearranges it in place, and onActivityResult appends picked people to it. Submitting sends the
 * final list both as this activity's result and as a broadcast, then closes the screen.
 */
package com.brabeno.app.activity.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lunger.draglistview.DragListAdapter;
import com.lunger.draglistview.DragListView;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckUserListWithSwapActivity extends NormalActivity
{

	@Bind(R.id.left_button)
	ImageButton leftButton;
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.right_text)
	TextView right_text;
	@Bind(R.id.right_text2)
	TextView right_text2;
	@Bind(R.id.app_menu_gridview)
	DragListView mDragListView;
	private AppDragAdapter adapter;
	/**
	 * Holds OrganStudentBean and OrganEmployeeBean items. getView fills in name, phone and
	 * department for either type; an item of any other type shows only its sequence number.
	 */
	private List<Object> updata2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_check_user_with_swap_layout);
		ButterKnife.bind(this);
		// The list from the extra is used as it is: every move, delete and addition below changes
		// this same object, which is later put into the result intent.
		updata2 = (List<Object>) getIntent().getExtras().getSerializable("data");
		initTitle();
		initView();
	}

	private void initTitle()
	{
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("接收人(" + updata2.size() + ")");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		right_text.setText("提交");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		right_text2.setBackgroundResource(R.drawable.add_school_snice_btn);
		right_text2.setVisibility(View.VISIBLE);
		right_text2.setOnClickListener(this);
	}

	private void initView()
	{
		// Without a list, no adapter is created and the drag list stays empty.
		if (updata2 == null) return;
		// The empty list passed to the superclass is not what is shown: getCount, getItem and
		// getView below all read updata2.
		adapter = new AppDragAdapter(context, new ArrayList<String>());
		mDragListView.setDragListAdapter(adapter);
		mDragListView.setItemFloatColor("#00000000");
		//半透明遮罩（canvas）
		mDragListView.setItemFloatAlpha(0.65f);
		//长按排序监听
		mDragListView.setMyDragListener(new DragListView.MyDragListener() {
			@Override
			public void onDragFinish(int from, int to)
			{
			}
		});
	}

	class AppDragAdapter extends DragListAdapter
	{

		public AppDragAdapter(Context mContext, ArrayList<String> mData)
		{
			super(mContext, mData);
		}

		@Override
		public int getCount()
		{
			return updata2.size();
		}

		@Override
		public Object getItem(int position)
		{
			return updata2.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		//将所选条目移到新位置，to为负时只删除
		public void update(int from, int to)
		{
			Object o = updata2.get(from);
			updata2.remove(from);
			if (to >= 0)
			{
				updata2.add(to, o);
			}
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// A new row is inflated on every call and convertView is never reused, so no row state
			// carries over between positions.
			View view = LayoutInflater.from(CheckUserListWithSwapActivity.this.context).inflate(R.layout.check_user_item_lay, null);
			TextView sort_tv = (TextView) view.findViewById(R.id.sort_tv);
			TextView name_tv = (TextView) view.findViewById(R.id.name_tv);
			TextView phone_tv = (TextView) view.findViewById(R.id.phone_tv);
			TextView depart_name = (TextView) view.findViewById(R.id.depart_name);
			TextView delete_tv = (TextView) view.findViewById(R.id.delete_tv);
			Object check_object = updata2.get(position);
			// The sequence number is one-based: the third row shows "3". It is recomputed on every
			// redraw, so it stays right after a move or delete.
			sort_tv.setText("" + (position + 1));
			if (check_object instanceof  OrganStudentBean)
			{
				OrganStudentBean  studentBean = (OrganStudentBean) check_object;
				name_tv.setText(studentBean.getName());
				phone_tv.setText(studentBean.getTelephone());
				depart_name.setText(studentBean.getOrganization().getName());
			}
			else if (check_object instanceof OrganEmployeeBean)
			{
				OrganEmployeeBean employeeBean = (OrganEmployeeBean) check_object;
				name_tv.setText(employeeBean.getName());
				phone_tv.setText(employeeBean.getTelephone());
				depart_name.setText(employeeBean.getOrganization().getName());
			}
			// Touching delete first stops any drag in progress, then removes this row's entry
			// through update with a negative target. Returning false leaves the touch event
			// unconsumed.
			delete_tv.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent motionEvent)
				{
					mDragListView.stopDrag();
					update(position, -1);
					return false;
				}
			});
			return view;
		}

	}

	@Override
	public void onClick(View view)
	{
		if (view == leftButton)
		{
			finish();
		}
		else if (view == right_text)
		{
			// One intent serves both as the setResult data and as a broadcast with action
			// ADD_POPLE. It carries the reordered list as "selected" and the flag "clean" set to
			// true.
			Intent broadIntent = new Intent("ADD_POPLE");
			broadIntent.putExtra("selected", (Serializable) updata2);
			broadIntent.putExtra("clean", true);
			setResult(Activity.RESULT_OK, broadIntent);
			sendBroadcast(broadIntent);
			finish();
		}
		else if (view == right_text2)
		{
			String college = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
			Intent intent = new Intent(context, SelectCheckUserForFirstActivity.class);
			intent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
			intent.putExtra("collegeName", college);
			intent.putExtra("showBox", true);
			intent.putExtra("sort", true);
			intent.putExtra("from", "swap");
			// 1005 is the request code that onActivityResult checks for before accepting the
			// picked people.
			startActivityForResult(intent, 1005);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request with result code 10800 is accepted. The picked entries are added after
		// the current ones, so the existing order is kept.
		if (requestCode == 1005 && resultCode == 10800)
		{
			List<Object> addData = (List<Object>) data.getSerializableExtra("selected");
			updata2.addAll(addData);
			adapter.notifyDataSetChanged();
		}
	}
}
