/*
 * Collects search filters for repair records and opens a result screen with them. Each filter row
 * keeps its display text on the view and the chosen id in the view's tag. Picker activities return
 * their choice through onActivityResult, and status lists open through showSelectDialog. Premises
 * depends on the chosen area, sub-project on the category, and acceptor and maintainer on the
 * unit, so those rows refuse to open until their parent is set. Pressing search reads every tag
 * into a string extra. The review and myReview flags from the launching intent decide which rows
 * show and which result screen opens.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.util.LogUtils;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.ProductCategory;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;

/**
 * 校园报修 筛选
 */

public class SchoolRepairFilterActivity extends NormalActivity {
	
	
	/**
	 * Filled by ButterKnife.bind in onCreate. Every bound field is null until then.
	 */
	@Bind(R.id.left_button)
	ImageButton leftButton;
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.right_text)
	TextView right_text;
	
	@Bind(R.id.start_time_tv)
	TextView start_time_tv;
	@Bind(R.id.end_time_tv)
	TextView end_time_tv;
	@Bind(R.id.repair_unit_time_tv)
	TextView repair_unit_time_tv;
	@Bind(R.id.repair_area_tv)
	TextView repair_area_tv;
	@Bind(R.id.repair_premises_tv)
	TextView repair_premises_tv;
	@Bind(R.id.repair_project_tv)
	TextView repair_project_tv;
	@Bind(R.id.repair_project2_tv)
	TextView repair_project2_tv;
	@Bind(R.id.repair_states_tv)
	TextView repair_states_tv;
	@Bind(R.id.repair_accept_tv)
	TextView repair_accept_tv;
	@Bind(R.id.repair_maintainer_tv)
	TextView repair_maintainer_tv;
	@Bind(R.id.tb_see_big)
	ToggleButton tbSeeBig;
	@Bind(R.id.see_big_lay)
	RelativeLayout seeBigLay;
	@Bind(R.id.review_states_lay)
	RelativeLayout review_states_lay;
	@Bind(R.id.repair_review_states_tv)
	TextView repair_review_states_tv;

	private Context mContext;
	private LayoutInflater inflater;
	private MyCalendarDialog cDialog;
	private MyCalendarDialog canlendarDialog;
	/**
	 * Holds the last model object each picker returned. It goes back to that picker as the current
	 * selection, and area, productCategory and team also supply the parent id for the rows that
	 * depend on them.
	 */
	private Area area;
	private Premises premises;
	private ProductCategory productCategory;
	private Project project;
	private Team team;
	private TeamOfficer teamOfficer;
	private TeamWorker teamWorker;

	/**
	 * Parallel to codes: entry i is the label shown and codes[i] is the value for the same status.
	 * Both arrays hold 11 entries and must keep the same order, because they are passed together
	 * to showSelectDialog.
	 */
	private String [] names = new String[]{"未受理","受理中","已派工","维修工已接单","维修中","待返修","待上报材料","已完工","已取消","已结束","已关闭"};
	private String [] codes = new String[]{"officerResponse","officerAudit","workerResponse","workerOnsiteCheckin","workerFinish","userRework","workerPartsUpload","userAudit","cancel","end","close"};
	/**
	 * Both flags are set from intent extras in onCreate and default to false. They choose which
	 * rows are visible and which result activity receives the search.
	 */
	private boolean review = false;
	private boolean myReview = false;

	/**
	 * Parallel to reviewcodes, with 3 entries each. Label i corresponds to code i.
	 */
	private String [] reviewnames = new String[]{"未审核","已通过","未通过"};
	private String [] reviewcodes = new String[]{"0","1","2"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, which finds its views in the activity's
		// content view.
		setContentView(R.layout.school_repair_filter_activity_layout);
		review = getIntent().getBooleanExtra("review",false);
		myReview = getIntent().getBooleanExtra("myReview",false);
		ButterKnife.bind(this);
		mContext = this;
		inflater = LayoutInflater.from(mContext);
		// Must come after bind, because both init methods dereference bound fields.
		initTitle();
		initViews();
	}
	
	private void initTitle(){
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("报修筛选");
		titleTxt.setTextColor(Color.WHITE);
		// The activity itself handles the clicks through its onClick override.
		leftButton.setOnClickListener(this);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		right_text.setText("搜索");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		right_text.setOnClickListener(this);
	}
	
	private void initViews(){
		start_time_tv.setOnClickListener(this);
		end_time_tv.setOnClickListener(this);
		repair_unit_time_tv.setOnClickListener(this);
		repair_area_tv.setOnClickListener(this);
		repair_premises_tv.setOnClickListener(this);
		repair_project_tv.setOnClickListener(this);
		repair_project2_tv.setOnClickListener(this);
		repair_states_tv.setOnClickListener(this);
		repair_accept_tv.setOnClickListener(this);
		repair_maintainer_tv.setOnClickListener(this);
		repair_review_states_tv.setOnClickListener(this);
		// With neither flag set, the review-state row is hidden and its tag stays null, so the
		// search sends reviewstates "-1". In either review mode the see-big row is hidden instead.
		if(!review && !myReview){
			review_states_lay.setVisibility(View.GONE);
			seeBigLay.setVisibility(View.VISIBLE);
		}else{
			review_states_lay.setVisibility(View.VISIBLE);
			seeBigLay.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		// super runs first so the base activity still sees every click before this switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.start_time_tv:
		case R.id.end_time_tv:
			// Both date fields share one picker. Passing true adds a reset button that clears the
			// field.
			pickDate(v.getId(), true);
			break;
		case R.id.leftButton:
			finish();
			break;
		case R.id.right_text: {
			String startTime = start_time_tv.getText().toString();
			String endTime = end_time_tv.getText().toString();
			String unit = "";
			String area = "";
			String premises = "";
			String category = "";
			String project = "";
			String state = "";
			String accept = "";
			String maintainer = "";
			String overhaul = "";
			// The only filter whose default is not empty: "-1" marks that no review state was
			// chosen.
			String reviewstates = "-1";

			// A null tag means the row was never chosen. A tag of "" means the picker returned
			// nothing and the row shows 不限. Both cases send "".
			if(repair_unit_time_tv.getTag() != null)
				unit = repair_unit_time_tv.getTag().toString();
			if(repair_area_tv.getTag() != null)
				area = repair_area_tv.getTag().toString();
			if(repair_premises_tv.getTag() != null)
				premises = repair_premises_tv.getTag().toString();
			if(repair_project_tv.getTag() != null)
				category = repair_project_tv.getTag().toString();
			if(repair_project2_tv.getTag() != null)
				project = repair_project2_tv.getTag().toString();
			if(repair_states_tv.getTag() != null)
				state = repair_states_tv.getTag().toString();
			if(repair_accept_tv.getTag() != null)
				accept = repair_accept_tv.getTag().toString();
			if(repair_maintainer_tv.getTag() != null)
				maintainer = repair_maintainer_tv.getTag().toString();
			// The toggle contributes "1" when checked and "" otherwise.
			if(tbSeeBig.isChecked())
				overhaul = "1";
			if(repair_review_states_tv.getTag() != null)
				reviewstates = repair_review_states_tv.getTag().toString();

			LogUtils.i("startTime:" + startTime);
			LogUtils.i("endTime:" + endTime);
			LogUtils.i("unit:" + unit);
			LogUtils.i("area:" + area);
			LogUtils.i("premises:" + premises);
			LogUtils.i("category:" + category);
			LogUtils.i("project:" + project);
			LogUtils.i("state:" + state);
			LogUtils.i("accept:" + accept);
			LogUtils.i("maintainer:" + maintainer);
			LogUtils.i("reviewstates:" + reviewstates);

			Intent search = new Intent();
			search.putExtra("startTime",startTime);
			search.putExtra("endTime",endTime);
			search.putExtra("unit",unit);
			search.putExtra("area",area);
			search.putExtra("premises",premises);
			search.putExtra("category",category);
			search.putExtra("project",project);
			search.putExtra("state",state);
			search.putExtra("accept",accept);
			search.putExtra("maintainer",maintainer);
			search.putExtra("reviewstates",reviewstates);
			search.putExtra("overhaul",overhaul);
			// review is checked before myReview, so if both extras are true the review result
			// screen opens.
			if(review){
				search.setClass(this,SchoolRepairReviewSearchResultActivity.class);
			}else if(myReview){
				search.setClass(this,SchoolRepairMyReviewSearchResultActivity.class);
			}else{
				search.setClass(this,SchoolRepairSearchResultActivity.class);
			}
			startActivity(search);
			break;
		}
		case R.id.repair_unit_time_tv:
			// Each picker has its own request code, 1000 through 7000, and onActivityResult uses
			// that code to route the returned object to the matching row. The current selection
			// goes along so the picker can show it.
			startActivityForResult(new Intent(this,SelectRepairUnitActivity.class).putExtra("team",team),1000);
			break;
		case R.id.repair_area_tv:
			startActivityForResult(new Intent(this,SelectRepairAreaActivity.class).putExtra("area",area),2000);
			break;
		case R.id.repair_premises_tv:
			// Returns before starting the picker, because the picker needs area.getId() as its
			// areaId extra.
			if(area == null){
				showCustomToast("请选择承修区域");
				return;
			}
			startActivityForResult(new Intent(this,SelectRepairPremisesActivity.class).putExtra("premises",premises).putExtra("areaId",area.getId()),3000);
			break;
		case R.id.repair_project_tv:
			startActivityForResult(new Intent(this,SelectRepairProjectActivity.class).putExtra("productCategory",productCategory),4000);
			break;
		case R.id.repair_project2_tv:
			// The sub-project picker is scoped by categoryId, so a category must be chosen first.
			if(productCategory == null){
				showCustomToast("请选择项目大类");
				return;
			}
			startActivityForResult(new Intent(this,SelectRepairProject2Activity.class).putExtra("project",project).putExtra("categoryId",productCategory.getId()),5000);
			break;
		case R.id.repair_states_tv:
			showSelectDialog(names,codes,repair_states_tv);
			break;
		case R.id.repair_accept_tv:
			// The acceptor and maintainer pickers are both scoped by teamId from the chosen unit.
			if(team == null){
				showCustomToast("请选择承修单位");
				return;
			}
			startActivityForResult(new Intent(this,SelectRepairAcceptActivity.class).putExtra("teamOfficer",teamOfficer).putExtra("teamId",team.getId()),6000);
			break;
		case R.id.repair_maintainer_tv:
			if(team == null){
				showCustomToast("请选择承修单位");
				return;
			}
			startActivityForResult(new Intent(this,SelectRepairMaintainerActivity.class).putExtra("teamWorker",teamWorker).putExtra("teamId",team.getId()),7000);
			break;
		case R.id.repair_review_states_tv:
			showSelectDialog(reviewnames,reviewcodes,repair_review_states_tv);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK changes anything. Any other result leaves the previous selection and tag
		// unchanged.
		if(requestCode == 1000 && resultCode == Activity.RESULT_OK){
			team = (Team) data.getSerializableExtra("team");
			// A null team means 不限 was picked. The text shows that label and the tag becomes "",
			// so the search sends "" for unit.
			if(team != null){
				repair_unit_time_tv.setText(team.getName());
				repair_unit_time_tv.setTag(team.getId());
			}else {
				repair_unit_time_tv.setText("不限");
				repair_unit_time_tv.setTag("");
			}

		}else if(requestCode == 2000 && resultCode == Activity.RESULT_OK){
			area = (Area) data.getSerializableExtra("area");
			if(area != null){
				repair_area_tv.setText(area.getName());
				repair_area_tv.setTag(area.getId());
			}else {
				repair_area_tv.setText("不限");
				repair_area_tv.setTag("");
			}
		}else if(requestCode == 3000 && resultCode == Activity.RESULT_OK){
			premises = (Premises) data.getSerializableExtra("premises");
			if(premises != null){
				repair_premises_tv.setText(premises.getName());
				repair_premises_tv.setTag(premises.getId());
			}else {
				repair_premises_tv.setText("不限");
				repair_premises_tv.setTag("");
			}

		}else if(requestCode == 4000 && resultCode == Activity.RESULT_OK){
			productCategory = (ProductCategory)data.getSerializableExtra("productCategory");
			if(productCategory != null){
				repair_project_tv.setText(productCategory.getName());
				repair_project_tv.setTag(productCategory.getId());
			}else {
				repair_project_tv.setText("不限");
				repair_project_tv.setTag("");
			}

		}else if(requestCode == 5000 && resultCode == Activity.RESULT_OK){
			project = (Project)data.getSerializableExtra("project");
			if(project != null){
				repair_project2_tv.setText(project.getName());
				repair_project2_tv.setTag(project.getId());
			}else {
				repair_project2_tv.setText("不限");
				repair_project2_tv.setTag("");
			}

		}else if(requestCode == 6000 && resultCode == Activity.RESULT_OK){
			teamOfficer = (TeamOfficer)data.getSerializableExtra("teamOfficer");
			if(teamOfficer != null){
				// An officer without a user shows empty text, but the tag still carries the
				// officer id, so the search still filters by that officer.
				if(teamOfficer.getUser()!=null){
					repair_accept_tv.setText(teamOfficer.getUser().getNickName());
				}else{
					repair_accept_tv.setText("");
				}
				repair_accept_tv.setTag(teamOfficer.getId());
			}else {
				repair_accept_tv.setText("不限");
				repair_accept_tv.setTag("");
			}

		}else if(requestCode == 7000 && resultCode == Activity.RESULT_OK){
			teamWorker = (TeamWorker)data.getSerializableExtra("teamWorker");
			if(teamWorker != null){
				if(teamWorker.getUser()!=null){
					repair_maintainer_tv.setText(teamWorker.getUser().getNickName());
				}else{
					repair_maintainer_tv.setText("");
				}
				repair_maintainer_tv.setTag(teamWorker.getId());
			}else {
				repair_maintainer_tv.setText("不限");
				repair_maintainer_tv.setTag("");
			}
		}
	}

	/**
	 * 选择时间
	 * 
	 * @param id
	 * @param resetView
	 *            true 时日历带重置按钮，重置后清空时间
	 */
	private void pickDate(final int id, boolean resetView) {
		// id is either start_time_tv or end_time_tv, so the chosen date is written back into the
		// field that was clicked.
		final TextView dateView = (TextView) findViewById(id);
		if (resetView) {
			// The dialog is stored in the field before show(). The callbacks only run after the
			// user acts, so they read a non-null field when they dismiss it.
			canlendarDialog = new MyCalendarDialog(SchoolRepairFilterActivity.this,
					dateView.getText().toString(), new OnChooseListener() {

				@Override
				public void onDaySelecte(int day, int month, int year,
						String date) {
					Log.i("info", " dialog=" + canlendarDialog);
					if (null != canlendarDialog) {
						canlendarDialog.dismiss();
					}
					// Pads month and day to two digits. For example, day 5 and month 3 give "03"
					// and "05", so the text reads year-03-05, while month 11 stays "11".
					String monthText = month < 10 ? "0" + month : "" + month;
					String dayText = day < 10 ? "0" + day : "" + day;
					dateView.setText(year + "-" + monthText + "-"
							+ dayText);
				}
			}, new MyCalendarDialog.OnResetListener() {

				@Override
				public void onClick(View v) {
					if (null != canlendarDialog) {
						canlendarDialog.dismiss();
					}
					// Reset leaves the field empty, so the search sends "" for that date.
					dateView.setText("");

				}
			});
			canlendarDialog.show();
		} else {
			// Same picker without a reset button, so a date can be replaced but not cleared.
			cDialog = new MyCalendarDialog(SchoolRepairFilterActivity.this,
					dateView.getText().toString(), new OnChooseListener() {

				@Override
				public void onDaySelecte(int day, int month, int year,
						String date) {
					if (null != cDialog) {
						cDialog.dismiss();
					}
					// Same two-digit padding as the reset branch.
					String monthText = month < 10 ? "0" + month : "" + month;
					String dayText = day < 10 ? "0" + day : "" + day;
					dateView.setText(year + "-" + monthText + "-"
							+ dayText);
				}
			});
			cDialog.show();
		}
	}
}
