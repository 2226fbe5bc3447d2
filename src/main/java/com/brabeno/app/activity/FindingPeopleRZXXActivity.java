/*
 * Shows a list of people carried in a FindBean that arrives through the intent under "findBean".
 * onCreate binds the views with ButterKnife, then initdata gives the bean's UserLookDetailVoList
 * to a FindingPeopleAdapter. The adapter fills each row from the member info and member type, and
 * hides the icon, distance, send, friend and circle views. The back button finishes the screen.
 * Location callbacks store the latest coordinates, and a successful preference result clears
 * lastId.
 */
package com.brabeno.app.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.FindBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FindingPeopleRZXXActivity extends NormalActivity implements App.YDTLocationListener{

	
	@Bind(R.id.rzxx_layout_back)
	Button rzxxLayoutBack;
	@Bind(R.id.rzxx_layout_title)
	TextView rzxxLayoutTitle;
	@Bind(R.id.rzxx_layout_listview)
	ListView rzxxLayoutListview;
	
	private FindBean findBean;
	private List<FindBean.UserLookDetailVoListBean> userLookDetailVoList=new ArrayList<>();
	/**
	 * The adapter starts on this empty list, so a ListView given this adapter shows zero rows.
	 */
	private FindingPeopleAdapter adapter = new FindingPeopleAdapter(userLookDetailVoList);
	
	private boolean isFromExpressionWall = false; //是否来自表情墙
	
	private double latitude=0.0;
	private double longitude=0.0;
	private String lastId = "";
	private static final int REQUEST_SET_PREFERENCE = 1000;
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finding_people_rzxx);
		ButterKnife.bind(this);
		// A missing extra leaves findBean null. initdata is then skipped and the ListView gets no
		// adapter at all.
		findBean=(FindBean) getIntent().getSerializableExtra("findBean");
		rzxxLayoutBack.setOnClickListener(this);
		if(findBean!=null){
			initdata();
		}
		
	}
	
	private void initdata(){
		// This replaces the field. If the result is null, the adapter built at construction still
		// holds the original empty list, because it captured that list object rather than the
		// field.
		userLookDetailVoList=findBean.getUserLookDetailVoList();
		if (userLookDetailVoList != null) {
			adapter = new FindingPeopleAdapter(userLookDetailVoList);
		}
		rzxxLayoutListview.setAdapter(adapter);
	}
	 
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == rzxxLayoutBack) {// 返回
			this.finish();
		}
	}

	class  FindingPeopleAdapter extends BaseAdapter {
		private List<FindBean.UserLookDetailVoListBean> fList;
		
		public FindingPeopleAdapter(List<FindBean.UserLookDetailVoListBean> fList) {
			super();
			this.fList = fList;
		}

		@Override
		public int getCount() {
			return fList.size();
		}

		@Override
		public Object getItem(int position) {
			return fList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows reuse convertView, so each view below is looked up again and its visibility and
			// text are reset before filling. Without this, a recycled row would keep the previous
			// person's values.
			final ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.finding_people_list_item_layout, null);
			}
		


			holder.headpic = (CircleImageView) convertView.findViewById(R.id.finding_item_icon);
			holder.headpic.setVisibility(View.GONE);
			holder.name = (TextView) convertView.findViewById(R.id.finding_item_name);
			holder.infos = (TextView) convertView.findViewById(R.id.finding_item_infos);
			holder.schoolinfos = (TextView) convertView.findViewById(R.id.finding_item_school_infos);
			holder.distance = (TextView) convertView.findViewById(R.id.finding_item_distance);
			holder.distance.setVisibility(View.GONE);
			holder.sendBtn = (TextView) convertView.findViewById(R.id.finding_item_send_paper);
			holder.sendBtn.setVisibility(View.GONE);
			holder.sex = (ImageView) convertView.findViewById(R.id.finding_item_sex);
			holder.membertype = (ImageView) convertView.findViewById(R.id.finding_item_membertype);
			holder.friend = (ImageView) convertView.findViewById(R.id.finding_item_friend);
			holder.friend.setVisibility(View.GONE);
			holder.quanquan = (ImageView) convertView.findViewById(R.id.finding_item_quanquan);
			holder.quanquan.setVisibility(View.GONE);

			holder.name.setText("");
			holder.infos.setText("");
			holder.schoolinfos.setText("");
			FindBean.UserLookDetailVoListBean model = fList.get(position);
			// Name, organization, school and sex are filled only when the row has member info.
			// Otherwise the texts cleared above stay empty.
			if(model != null && model.getMemberInfo() != null){
				FindBean.UserLookDetailVoListBean.MemberInfoBean bean = model.getMemberInfo();
				if(bean != null){
					if (!TextUtils.isEmpty(bean.getName())) {
						holder.name.setVisibility(View.VISIBLE);
						holder.name.setText(bean.getName());
					} else {
						holder.name.setVisibility(View.GONE);
					}
					
					FindBean.UserLookDetailVoListBean.MemberInfoBean.OrganizationBean organization = bean.getOrganization();
					if(organization != null){
						if (!TextUtils.isEmpty(organization.getName())) {
							holder.infos.setText(organization.getName());
						}
					}
					
					// The school line appears only when a program is present. It then reads the
					// college name looked up from getCollegeId, a space, and the program.
					if (!TextUtils.isEmpty(bean.getProgram())) {
						String name = SelectCollegeActivity.getCollegeNameById(context,bean.getCollegeId());
						holder.schoolinfos.setVisibility(View.VISIBLE);
						holder.schoolinfos.setText(name +" "+bean.getProgram());
					} else {
						holder.schoolinfos.setVisibility(View.GONE);
					}
					
					// sex must be numeric text for Integer.parseInt. "1" picks the female icon,
					// and any other number, such as "0" or "2", picks the male icon.
					if (!TextUtils.isEmpty(bean.getSex())) {
						holder.sex.setVisibility(View.VISIBLE);
						if (Integer.parseInt(bean.getSex()) == 1) {
							holder.sex.setBackgroundResource(R.drawable.sexfemale);
						} else {// 默认为男
							holder.sex.setBackgroundResource(R.drawable.sexmale);
						}
					} else {
						holder.sex.setVisibility(View.GONE);
					}
				}
			}

			if (null != model) {
				// Member type 0 hides the badge, and 1, 2 and 3 choose the student, teacher and
				// alumni icons. Any other non-zero value shows the badge without setting a new
				// background.
				if (model.getMemberType() != 0) {
					holder.membertype.setVisibility(View.VISIBLE);
					int memberType = model.getMemberType();
					if (memberType == 1) {// 学生会员
						holder.membertype.setBackgroundResource(R.drawable.user_student);
					} else if (memberType == 2) {// 老师会员
						holder.membertype.setBackgroundResource(R.drawable.user_employee);
					} else if (memberType == 3) {// 校友会员
						holder.membertype.setBackgroundResource(R.drawable.user_alumni);
					}
				} else {
					holder.membertype.setVisibility(View.GONE);
				}
			}

			// The row click listener has an empty body, so tapping a row does nothing.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			return convertView;
		}

	}

	/**
	 * Holds one row's views for a single getView call. A new holder is made each time and is not
	 * stored on the row.
	 */
	private class ViewHolder{
		CircleImageView headpic;
		TextView name;
		TextView infos;
		TextView schoolinfos;
		TextView distance;
		TextView sendBtn;
		ImageView sex;
		ImageView membertype;
		ImageView friend;
		ImageView quanquan;
	}
	
	@Override
	public void getLocation(BDLocation location) {
		if(location != null){
			this.latitude=location.getLatitude();
			this.longitude=location.getLongitude();
			Log.i("latitude", location.getLatitude()+"");
			Log.i("longitude", location.getLongitude()+"");
		} else {
			Log.i("location", "not get location");
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for REQUEST_SET_PREFERENCE (1000) resets lastId to the empty
		// string. Other results are passed only to the superclass.
		if (requestCode == REQUEST_SET_PREFERENCE && resultCode == RESULT_OK) {
			lastId = "";
		}
	}
}
