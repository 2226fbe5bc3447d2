/*
 * Shows the details of one physical exam task, identified by the Physical object passed in the
 * "item" extra. getData fetches the full task by its id. showDetailInfo then fills the header,
 * shows only the filter rows that apply to the task's target type, and fills a grid of exam items.
 * Tapping a grid item opens BodyCheckItemMgrDetailActivity, and the edit button opens
 * AddBodyCheckActivity when the user has the setting permission. Another screen can set the static
 * isRefresh flag to make the next onResume reload the data.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.model.Physical;
import com.brabeno.app.activity.BodyCheck.model.PhysicalExam;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BodyCheckMgrDetailActivity extends NormalActivity{
	
	@Bind(R.id.tv_college)
	TextView tvCollege;
	@Bind(R.id.edit_btn)
	TextView editBtn;
	@Bind(R.id.exam_name)
	TextView examName;
	@Bind(R.id.exam_start_and_end_time)
	TextView examStartAndEndTime;
	@Bind(R.id.tv_student_count)
	TextView tvStudentCount;
	
	@Bind(R.id.tv_obj_type)
	TextView tvObjType;
	@Bind(R.id.ll_obj_type)
	LinearLayout llObjType;
	@Bind(R.id.tv_grade)
	TextView tvGrade;
	@Bind(R.id.ll_grade)
	LinearLayout llGrade;
	@Bind(R.id.tv_sex)
	TextView tvSex;
	@Bind(R.id.ll_sex)
	LinearLayout llSex;
	
	@Bind(R.id.tv_employeeStatus)
	TextView tvEmployeeStatus;
	@Bind(R.id.ll_employeeStatus)
	LinearLayout llEmployeeStatus;
	@Bind(R.id.tv_employeeType)
	TextView tvEmployeeType;
	@Bind(R.id.ll_employeeType)
	LinearLayout llEmployeeType;
	@Bind(R.id.tv_jobName)
	TextView tvJobName;
	@Bind(R.id.ll_jobName)
	LinearLayout llJobName;
	@Bind(R.id.tv_jobTitle)
	TextView tvJobTitle;
	@Bind(R.id.ll_jobTitle)
	LinearLayout llJobTitle;
	@Bind(R.id.tv_employeeTitle)
	TextView tvEmployeeTitle;
	@Bind(R.id.ll_employeeTitle)
	LinearLayout llEmployeeTitle;
	
	@Bind(R.id.check_items_grid)
	GridView checkItemsGrid;
	
	/**
	 * This flag is static, so it is shared by every instance. Setting it true anywhere makes the
	 * next onResume of this screen clear it and call getData.
	 */
	public static boolean isRefresh = false;
	/**
	 * Holds the Physical from the intent at first. After a successful load it is replaced by the
	 * server's copy, and that copy is the one handed to the edit screen.
	 */
	private Physical physical = null; 
	
	private List<PhysicalExam> examList = null;
	/**
	 * locaNames and locaCodes are parallel arrays: the name at index i is shown for the code at
	 * index i.
	 */
	private String[] locaNames;
	private String[] locaCodes;//学生类型代码
	/**
	 * Worked out once in onCreate; the edit button checks this flag instead of asking for
	 * permission again on each click.
	 */
	private boolean isTiJianSheZhi  = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_check_mgr_detail);
		// Without the extra, the activity finishes before binding any views, so none of the
		// loading or display code runs.
		physical = (Physical) getIntent().getSerializableExtra("item");
		if(physical!=null){
			// Binding has to happen before getData, because its callback writes into these view
			// fields.
			ButterKnife.bind(this);
			locaNames = getResources().getStringArray(R.array.select_student_type);
			locaCodes = getResources().getStringArray(R.array.select_student_type_code);
			getPermission();
			getData();
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}
	private void getPermission() {
		  //体检更新权限判断
		isTiJianSheZhi = judgePermission(ResourceId.PHYSICAL_SETTING_OPERATE);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before reloading, so later resumes do not reload again unless it is
		// set once more.
		if(isRefresh){
			isRefresh = false;
			getData();
		}
	}
	private void getData(){
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Keeps cached GET responses for at most 500 ms, so a reload triggered by isRefresh goes
		// back to the server for fresh data.
		httpUtils.configCurrentHttpCacheExpiry(500);
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
    	rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
    	// The college id is read from BodyCheckMainActivity's static field, so that screen must
    	// already have set it.
    	rp.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
    	rp.addQueryStringParameter("physicalId", physical.getId());
    	httpUtils.send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_GET_EXAM_TASK_BY_ID, rp, new RequestCallBack<String>() {

    		@Override
    		public void onStart() {
    		}

    		@Override
    		public void onLoading(long total, long current, boolean isUploading) {
    		}

    		@Override
    		public void onSuccess(ResponseInfo<String> responseInfo) {
    			Log.d("info", "get body check Detail" + responseInfo.result);
    			try {
    				JSONObject json = new JSONObject(responseInfo.result);
    				Log.d("info", "code" + String.valueOf(json.optInt("code")));
    				// Only code 200 leads to parsing. Any other code shows the code and message,
    				// and the old contents stay on screen.
    				if (json.optInt("code") == 200) {
    					JSONObject jsonObj = json.getJSONObject("body");
    					// Replaces the field with the full server copy; showDetailInfo and the
    					// edit button both read this new object.
    					physical = JSONBuilder.getBuilder().jsonToObject(jsonObj.toString(), Physical.class);
    					showDetailInfo();
    					stopProcess();
    				} else {
    					stopProcess();
    					showCustomToast(json.optInt("code") + " " + json.optString("message"));
    				}
    			} catch (JSONException e) {
    				stopProcess();
    				e.printStackTrace();
    			}

    		}

    		@Override
    		public void onFailure(HttpException error, String msg) {
    			stopProcess();
    			showCustomToast("获取数据失败");
    		}

    	});
	}
	
	/**
	 * 显示体检详情
	 */
	private void showDetailInfo() {
		examList = physical.getPhysicalExams();

		// This only ever makes the button visible. If isEdit is false, the button keeps whatever
		// visibility the layout gave it.
		if (physical.isEdit()) {
			editBtn.setVisibility(View.VISIBLE);
		}

		tvCollege.setText(SelectCollegeActivity.getCollegeNameById(context,BodyCheckMainActivity.collegeId));
		examName.setText(physical.getProjectName());
		examStartAndEndTime.setText(physical.getStartDate() + " 至 "
				+ physical.getEndDate());
		tvStudentCount.setText("" + physical.getAuthorityStudentCount());// 参与数量

		// An empty sex string counts as 0, which hides the row. "1" and "2" show the row with
		// their label, and any other number leaves the row as it was.
		int sexInt = 0;
		if (!TextUtils.isEmpty(physical.getSex())) {
			sexInt = Integer.parseInt(physical.getSex());
		}
		if(sexInt == 1){
			llSex.setVisibility(View.VISIBLE);
			tvSex.setText("男");
		}else if(sexInt == 2){
			llSex.setVisibility(View.VISIBLE);
			tvSex.setText("女");
		}else if(sexInt == 0){
			llSex.setVisibility(View.GONE);
			tvSex.setText("");
		}
		
		// Type 0 means the task targets students; any other value is handled as the staff branch.
		if(physical.getType()==0){
			//学生
			String  choiceObject = physical.getChoiceObject();
			String grade = physical.getGrade();
			if(!TextUtils.isEmpty(choiceObject)&&(locaNames!=null&&locaCodes!=null)){
				// A code of "0" means no student type is chosen, so the row is hidden.
				if(choiceObject.equals("0")){
					tvObjType.setText("");
					llObjType.setVisibility(View.GONE);
				}else{
					if(choiceObject.contains(",")){
						choiceObject.split(",");
						String objTypes = "";
						// Each code that appears within choiceObject adds its name followed by a
						// comma. For example, "1,3" with codes "1" and "3" builds "name1,name3,"
						// here.
						for(int i=0;i<locaCodes.length;i++){
							 if(choiceObject.contains(locaCodes[i])){
								 objTypes +=locaNames[i]+",";
							}
						}
						// Removes the comma left after the last name.
						objTypes = objTypes.substring(0,objTypes.length()-1);
						tvObjType.setText(objTypes);
						llObjType.setVisibility(View.VISIBLE);
					}else{
						// A single code must match exactly. If nothing matches, the row is still
						// shown but keeps its previous text.
						for(int i=0;i<locaCodes.length;i++){
							if(choiceObject.equals(locaCodes[i])){
								tvObjType.setText(locaNames[i]);
							}
						}
						llObjType.setVisibility(View.VISIBLE);
					}
				}
			}else{
				tvObjType.setText("");
				llObjType.setVisibility(View.GONE);
			}
			
			// Grade is shown as the raw string. An empty value or "0" hides the row.
			if(!TextUtils.isEmpty(grade)){
				if(grade.equals("0")){
					tvGrade.setText("");
					llGrade.setVisibility(View.GONE);
				}else{
					tvGrade.setText(grade);
					llGrade.setVisibility(View.VISIBLE);
				}
			}else{
				tvGrade.setText("");
				llGrade.setVisibility(View.GONE);
			}
			
			// Hides the staff rows in the student branch, so a reload after a change of type
			// leaves none of them showing.
			llEmployeeStatus.setVisibility(View.GONE);
			llEmployeeType.setVisibility(View.GONE);
			llJobName.setVisibility(View.GONE);
			llJobTitle.setVisibility(View.GONE);
			llEmployeeTitle.setVisibility(View.GONE);
		}else{
			//教工
			String employeeStatusName = physical.getEmployeeStatusName();
			String employeeTypeName = physical.getEmployeeTypeName();
			String jobName = physical.getJobName();
			String jobTitleName = physical.getJobTitleName();
			String employeeTitleName = physical.getEmployeeTitleName();
			// Each staff field is hidden when it is empty or equal to the literal "不限", and shown
			// with its value otherwise.
			if(TextUtils.isEmpty(employeeStatusName)||employeeStatusName.equals("不限")){
				tvEmployeeStatus.setText("");
				llEmployeeStatus.setVisibility(View.GONE);
			}else{
				tvEmployeeStatus.setText(employeeStatusName);
				llEmployeeStatus.setVisibility(View.VISIBLE);
			}
			if(TextUtils.isEmpty(employeeTypeName)||employeeTypeName.equals("不限")){
				tvEmployeeType.setText("");
				llEmployeeType.setVisibility(View.GONE);
			}else{
				tvEmployeeType.setText(employeeTypeName);
				llEmployeeType.setVisibility(View.VISIBLE);
			}
			if(TextUtils.isEmpty(jobName)||jobName.equals("不限")){
				tvJobName.setText("");
				llJobName.setVisibility(View.GONE);
			}else{
				tvJobName.setText(jobName);
				llJobName.setVisibility(View.VISIBLE);
			}
			if(TextUtils.isEmpty(jobTitleName)||jobTitleName.equals("不限")){
				tvJobTitle.setText("");
				llJobTitle.setVisibility(View.GONE);
			}else{
				tvJobTitle.setText(jobTitleName);
				llJobTitle.setVisibility(View.VISIBLE);
			}
			if(TextUtils.isEmpty(employeeTitleName)||employeeTitleName.equals("不限")){
				tvEmployeeTitle.setText("");
				llEmployeeTitle.setVisibility(View.GONE);
			}else{
				tvEmployeeTitle.setText(employeeTitleName);
				llEmployeeTitle.setVisibility(View.VISIBLE);
			}
			// Hides the student rows in the staff branch, for the same reason as the staff rows
			// are hidden above.
			llObjType.setVisibility(View.GONE);
			llGrade.setVisibility(View.GONE);
		}

		examList = physical.getPhysicalExams();

		// When the list is null or empty, no new adapter is set, so the grid keeps whatever it
		// showed before.
		if (examList != null && examList.size() > 0) {

			BodyCheckItemGridAdapter adapter = new BodyCheckItemGridAdapter(
					context, examList);
			checkItemsGrid.setAdapter(adapter);
			
			checkItemsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// getItemAtPosition goes through the adapter's getItem, so the result is the
					// PhysicalExam at that list index.
					PhysicalExam physicalExam = (PhysicalExam) parent.getItemAtPosition(position);
					Intent intent = new Intent(context, BodyCheckItemMgrDetailActivity.class);
					intent.putExtra("physicalName", physical.getProjectName());
					intent.putExtra("physicalExamId", physicalExam.getId());
					// Passes the raw type (0 for students) so the item screen can tell which kind
					// of participant is involved.
					intent.putExtra("userType", physical.getType());
					startActivity(intent);
				}
			});

		}

	}
	/**
	 * Both ids come through here, but the switch only has a case for the edit button.
	 */
	@OnClick({R.id.edit_btn,R.id.tv_student_count})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.edit_btn:
				//编辑
				if(isTiJianSheZhi){
					// Passes the currently loaded Physical and sets fromDetail to true.
					startActivity(new Intent(context, AddBodyCheckActivity.class)
					.putExtra("item", physical).putExtra("fromDetail", true));
				}else{
					showCustomToast("对不起，您没有管理权限");
				}
				break;
		}
	}
	class BodyCheckItemGridAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private List<PhysicalExam> list;
		private Context context;

		public BodyCheckItemGridAdapter(Context context,
				List<PhysicalExam> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		class ViewHolder {
			public ImageView itemIcon;
			public TextView itemName;
			public TextView itemCheckedCount;
			public TextView itemOrderedCount;
			/**
			 * Called once for each newly inflated cell, and adds a layout listener that runs on
			 * every layout pass. The listener reads this cell's position from the icon tag and its
			 * root view from the name tag, both set at the end of getView. It then compares the
			 * cell's height with the grid child at index position - 1 and stretches the shorter
			 * one. For example, if this cell is 180 px and its neighbour is 150 px, the neighbour
			 * is set to 180 px.
			 */
			public void update() {
				itemName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						int position = (Integer) itemIcon.getTag();

						// Position 0 has no preceding child to compare against.
						if (position > 0) {
							View view = (View) itemName.getTag();
							int height = view.getHeight();

							View view2 = checkItemsGrid.getChildAt(position - 1);

							// The neighbour can be null when that index is not among the grid's
							// current children.
							if (view2 != null) {
								int heightRight = view2.getHeight();

								if (height > heightRight) {
									view2.setLayoutParams(new AbsListView.LayoutParams(
											AbsListView.LayoutParams.MATCH_PARENT,height));
								} else if (height < heightRight) {
									view.setLayoutParams(new AbsListView.LayoutParams(
											AbsListView.LayoutParams.MATCH_PARENT,heightRight));
								}
							}
						}
					}
				});
			}
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The fresh holder is only filled when a view is inflated. For a recycled view it is
			// replaced by the holder stored in the view's tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.body_check_item_grid_item1, parent, false);
				holder.itemIcon = (ImageView) convertView.findViewById(R.id.item_icon);
				holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
				holder.itemCheckedCount = (TextView) convertView.findViewById(R.id.item_checked_count);
				holder.itemOrderedCount = (TextView) convertView.findViewById(R.id.item_ordered_count);
				convertView.setTag(holder);
				// Running this only when the view is inflated keeps it to one layout listener per
				// cell view, however many times the view is recycled.
				holder.update();
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			PhysicalExam physicalExam = list.get(position);
			holder.itemName.setText(physicalExam.getExamName());
			// The HTML font tags colour the label and the count; the counts come straight from the
			// PhysicalExam.
			holder.itemOrderedCount.setText(Html.fromHtml("<font color="+"#666666"+" >预约:</font><font color="+"#666666"+" >"+physicalExam.getAlreadyChoiceCount()+" 人</font>"));
			holder.itemCheckedCount.setText(Html.fromHtml("<font color="+"#666666"+" >销号:</font><font color="+"#36ad2d"+" >"+physicalExam.getAlreadyCheckCount()+" 人</font>"));
			// The icon number selects a drawable. Both 1 and any unknown value use common_check.
			switch (physicalExam.getIconNum()) {
			case 0:
				holder.itemIcon
						.setBackgroundResource(R.drawable.add_group_member_button);
				break;
			case 1:
				holder.itemIcon.setBackgroundResource(R.drawable.common_check);
				break;

			case 2:
				holder.itemIcon.setBackgroundResource(R.drawable.check_blood);
				break;

			case 3:
				holder.itemIcon.setBackgroundResource(R.drawable.x_ray);
				break;

			default:
				holder.itemIcon.setBackgroundResource(R.drawable.common_check);
			}

			// These tags are set after the content, so the layout listener of a recycled view
			// reads the position it is currently showing.
			holder.itemIcon.setTag(position);
			holder.itemName.setTag(convertView);

			return convertView;
		}

	}
}
