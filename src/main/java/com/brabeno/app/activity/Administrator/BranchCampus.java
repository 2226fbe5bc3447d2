/*
 * A form row for one branch campus, built as a LinearLayout that inflates view_branch_campus once
 * in its constructor and keeps a reference to each input. Callers read and fill the form through
 * the getters for the inner widgets, such as the delete label, the address row and the isolation
 * toggle. They attach their own listeners to those widgets. The flag passed in decides whether
 * input hints are shown. The idTag, longitude and latitude values are stored alongside the
 * widgets, and nothing in this class copies them to or from the text fields.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brabeno.app.R;

/**
 * 分校区view
 */
public class BranchCampus extends LinearLayout
{
	private EditText et_branchName;// 分校区名称
	private EditText et_index;// 排序号
	private LinearLayout ll_address;
	private TextView tv_address;// 地址
	private EditText et_longitude;// 经度
	private EditText et_latitude;// 纬度
	private Button btn_loc;             //定位
	private EditText et_contact;// 联系方式
	private EditText et_fax;// 传真
	private EditText et_email;// email
	private EditText et_website; // 网站
	private ToggleButton tb_serviceHallIsolate;//服务大厅隔离管理设置
	private TextView tv_delete;// 删除
	private TextView tv_tb_hint;//服务大厅隔离管理开关描述
	private Context mContext;
	/**
	 * Caller-assigned tag for this row, only stored and returned here.
	 */
	private String idTag;
	/**
	 * Kept apart from et_longitude's text; setting one does not change the other.
	 */
	private double  longitude;  //经度
	/**
	 * Kept apart from et_latitude's text; setting one does not change the other.
	 */
	private double  latitude;   //纬度
      
	public TextView getTv_delete() {
		return tv_delete;
	}

	public LinearLayout getLl_address() {
		return ll_address;
	}

	public TextView getTv_address() {
		return tv_address;
	}
	
	public ToggleButton getTb_serviceHallIsolate() {
		return tb_serviceHallIsolate;
	}

	public String getIdTag()
	{
		return idTag;
	}

	public void setIdTag(String idTag)
	{
		this.idTag = idTag;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}



	/**
	 * flag 1 leaves every hint unset and the toggle description in its layout state; any other
	 * value fills in the hints.
	 */
	public BranchCampus(Context context,int flag)
	{
		super(context);
		// All widget fields are null until this returns, so every getter relies on the constructor
		// having run it.
		initView(context,flag);
	}

	private void initView(Context context,int flag)
	{
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflated with no parent, so the root's layout params from the XML are not applied here.
		LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.view_branch_campus, null);
		addView(ll);
		// Replaces the lost params so the row fills the width and wraps its height.
		ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		et_branchName = (EditText) ll.findViewById(R.id.view_branch_name);
		et_index = (EditText) ll.findViewById(R.id.view_branch_index);
		ll_address = (LinearLayout) ll.findViewById(R.id.ll_address);
		tv_address = (TextView) ll.findViewById(R.id.view_branch_address);
		et_longitude = (EditText) ll.findViewById(R.id.et_lng);
		et_latitude = (EditText) ll.findViewById(R.id.et_lat);
		btn_loc = (Button) ll.findViewById(R.id.btn_loc);
		et_contact = (EditText) ll.findViewById(R.id.view_branch_contact);
		et_fax = (EditText) ll.findViewById(R.id.view_branch_fax);
		et_email = (EditText) ll.findViewById(R.id.view_branch_email);
		et_website = (EditText) ll.findViewById(R.id.view_branch_website);
		tv_delete = (TextView) ll.findViewById(R.id.view_branch_delet);
		tb_serviceHallIsolate = (ToggleButton) ll.findViewById(R.id.service_hall_isolate_tb);
		tv_tb_hint = (TextView) ll.findViewById(R.id.view_branch_tb_hint);
		
		// 非详情展示模式时显示输入提示
		if(flag!=1){
			et_branchName.setHint(context.getString(R.string.en_college_input_campusname));
			et_index.setHint(context.getString(R.string.en_college_input_sortno));
			tv_address.setHint(context.getString(R.string.en_college_select_address));
			et_contact.setHint(context.getString(R.string.en_college_input_telephone));
			et_fax.setHint(context.getString(R.string.en_college_input_fax));
			et_email.setHint(context.getString(R.string.en_college_input_email));
			et_website.setHint(context.getString(R.string.en_college_input_website));			
			et_longitude.setHint(context.getString(R.string.en_college_input_longitude));
			et_latitude.setHint(context.getString(R.string.en_college_input_latitude));
			btn_loc.setText(context.getString(R.string.en_college_btn_loc));
			//隔离管理开关描述
			tv_tb_hint.setVisibility(VISIBLE);
		}
		
	}

	public EditText getEt_branchName()
	{
		return et_branchName;
	}

	public EditText getEt_index()
	{
		return et_index;
	}

	public EditText getEt_contact()
	{
		return et_contact;
	}

	public EditText getEt_fax()
	{
		return et_fax;
	}

	public EditText getEt_email()
	{
		return et_email;
	}

	public EditText getEt_website()
	{
		return et_website;
	}

	public EditText getEt_longitude()
	{
		return et_longitude;
	}

	public EditText getEt_latitude()
	{
		return et_latitude;
	}

	public Button getBtn_loc()
	{
		return btn_loc;
	}

	

}
