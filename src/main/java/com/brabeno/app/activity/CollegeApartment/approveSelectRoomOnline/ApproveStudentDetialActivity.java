/*
 * Shows one student's profile on an approval screen. onCreate inflates the layout, binds the
 * views, reads an ApproveDetail from the launching Intent and calls setViews. setViews takes the
 * OrganStudentBean inside that detail and handles each field in turn: it writes the value into its
 * TextView, or hides the row when the value is empty. Phone and birthday instead show placeholder
 * text when empty. Some coded values go through the inherited transValue rather than being shown
 * as they are.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveDetail;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class ApproveStudentDetialActivity extends NormalActivity{
	@Bind(R.id.leftButton)
	ImageButton leftButton;
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.tvTitle2)
	TextView tvTitle2;
	@Bind(R.id.rightText)
	TextView rightText;

	@Bind(R.id.stu_icon)
	CircleImageView stuIcon;
	@Bind(R.id.stu_name)
	TextView stuName;
	@Bind(R.id.stu_sex)
	TextView stuSex;
	@Bind(R.id.stu_minzu)
	TextView stuMinzu;
	@Bind(R.id.stu_birthy)
	TextView stuBirthy;
	@Bind(R.id.stu_zhengjian_type)
	TextView stuZhengjianType;
	@Bind(R.id.stu_zhengjian_number)
	TextView stuZhengjianNumber;
	@Bind(R.id.stu_phone)
	TextView stuPhone;
	@Bind(R.id.stu_country)
	TextView stuCountry;
	@Bind(R.id.stu_jiguan)
	TextView stuJiguan;
	@Bind(R.id.stu_is_marry)
	TextView stuIsMarry;
	@Bind(R.id.stu_zhengzhimianmao)
	TextView stuZhengzhimianmao;
	@Bind(R.id.stu_where_from)
	TextView stuWhereFrom;
	@Bind(R.id.stu_xuexing)
	TextView stuXuexing;
	@Bind(R.id.stu_shengao)
	TextView stuShengao;
	@Bind(R.id.stu_come_in_college_time)
	TextView stuComeInCollegeTime;
	@Bind(R.id.stu_xuehao)
	TextView stuXuehao;
	@Bind(R.id.stu_yuanxi)
	TextView stuYuanxi;
	@Bind(R.id.stu_major)
	TextView stuMajor;
	@Bind(R.id.stu_grade_class)
	TextView stuGradeClass;
	@Bind(R.id.stu_xueli)
	TextView stuXueli;
	@Bind(R.id.stu_xuezhi)
	TextView stuXuezhi;
	@Bind(R.id.stu_xuewei)
	TextView stuXuewei;
	@Bind(R.id.stu_daoshi)
	TextView stuDaoshi;
	@Bind(R.id.stu_waiyu)
	TextView stuWaiyu;
	@Bind(R.id.stu_email)
	TextView stuEmail;
	@Bind(R.id.stu_youbian)
	TextView stuYoubian;
	@Bind(R.id.stu_address)
	TextView stuAddress;
	@Bind(R.id.stu_desc)
	TextView stuDesc;


	/**
	 * Set once in onCreate; it stays null when the Intent carries no such extra, and setViews then
	 * leaves the layout as inflated.
	 */
	private ApproveDetail approveDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, because binding looks up the views in
		// the inflated content and fails on any missing required view.
		setContentView(R.layout.student_detial_layout);
		ButterKnife.bind(this);

		// getSerializableExtra returns null when nothing is stored under this key, and the cast
		// fails if a different type was stored there.
		approveDetail = (ApproveDetail) getIntent().getSerializableExtra("approveDetail");



		setViews();
	}

	/**
	 * Fills the views only when both approveDetail and its OrganStudentBean are non-null. Hiding
	 * is one-way: no view set to GONE here is made visible again.
	 */
	private void setViews() {
		if (approveDetail!=null){
			OrganStudentBean organStudentBean = approveDetail.getOrganStudentBean();
			if (organStudentBean!=null){
				if (!TextUtils.isEmpty(organStudentBean.getTelephone()))
				{
					stuPhone.setText(organStudentBean.getTelephone());
				}else{
					stuPhone.setText("未设置");
				}

				if (!TextUtils.isEmpty(organStudentBean.getBirthday())){
					stuBirthy.setText(organStudentBean.getBirthday());
				}else{
					stuBirthy.setText("未设置");
				}

				// With an empty URL no load starts, and the icon keeps whatever image the layout
				// gives it.
				if (!TextUtils.isEmpty(organStudentBean.getImageUrl())){
					ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(), stuIcon,
							App.getPortraitImageLoaderDisplayOpition());
				}

				if (!TextUtils.isEmpty(organStudentBean.getName())){
					stuName.setText(organStudentBean.getName());
				}else{
					stuName.setVisibility(View.GONE);
				}

				// Only a non-empty value that parses to 0 gives the first label; an empty value or
				// any other number gives the second. A non-numeric value makes Integer.valueOf
				// throw NumberFormatException.
				if (!TextUtils.isEmpty(organStudentBean.getSex())&&(Integer.valueOf(organStudentBean.getSex())==0)){
					stuSex.setText("男");
				}else{
					stuSex.setText("女");
				}

				if (!TextUtils.isEmpty(organStudentBean.getStudentNo())){
					stuXuehao.setText(organStudentBean.getStudentNo());
				}else{
					stuXuehao.setVisibility(View.GONE);
				}

				//挂名单位（院系）
				if ((organStudentBean.getOrganization()!=null)&&(!TextUtils.isEmpty(organStudentBean.getOrganization().getName()))){
					stuYuanxi.setText(organStudentBean.getOrganization().getName());
				}else{
					stuYuanxi.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(organStudentBean.getProgram())){
					stuMajor.setText(organStudentBean.getProgram());
				}else{
					stuMajor.setVisibility(View.GONE);
				}

				// Grade and class are joined with no separator and each part is optional. For
				// example, grade "2016" and class "Class 3" give "2016Class 3". Either part alone
				// is shown by itself, and with both empty the row is hidden.
				String gradeClass = "";
				if (!TextUtils.isEmpty(organStudentBean.getGradeName())){
					gradeClass = organStudentBean.getGradeName();
				}
				if (!TextUtils.isEmpty(organStudentBean.getClassRealName())){
					gradeClass = gradeClass + organStudentBean.getClassRealName();
				}
				if (!TextUtils.isEmpty(gradeClass)){
					stuGradeClass.setText(gradeClass);
				}else{
					stuGradeClass.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(organStudentBean.getSourcePlace())){
					stuWhereFrom.setText(organStudentBean.getSourcePlace());
				}else{
					stuWhereFrom.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(organStudentBean.getNativePlace())){
					stuJiguan.setText(organStudentBean.getNativePlace());
				}else{
					stuJiguan.setVisibility(View.GONE);
				}

				if ((!TextUtils.isEmpty(organStudentBean.getPeoples()))){
					// setViews sets no text on this row itself and leaves that to transValue,
					// which here gets a numeric selector. The blood-type and degree rows instead
					// pass a pair of array resources.
					transValue(2, stuMinzu, organStudentBean.getPeoples());
				}else{
					stuMinzu.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(organStudentBean.getIdentityType())){
					// This raw value is always replaced by one of the branches below: "0" and "1"
					// map to fixed labels, and any other code is shown as received.
					stuZhengjianType.setText(organStudentBean.getIdentityType());
					if (organStudentBean.getIdentityType().equals("0")){
						stuZhengjianType.setText("身份证");
					} else if (organStudentBean.getIdentityType().equals("1")){
						stuZhengjianType.setText("学生证");
					}else{
						stuZhengjianType.setText(organStudentBean.getIdentityType());
					}
				}else{
					stuZhengjianType.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(organStudentBean.getIdentityNo())){
					stuZhengjianNumber.setText(organStudentBean.getIdentityNo());
				}else{
					stuZhengjianNumber.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(organStudentBean.getNation())){
					stuCountry.setText(organStudentBean.getNation());
				}else{
					stuCountry.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(organStudentBean.getMaritalStatus())){
					transValue(13, stuIsMarry, organStudentBean.getMaritalStatus());
				}else{
					stuIsMarry.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(organStudentBean.getPoliticalStatus())){
					transValue(4, stuZhengzhimianmao, organStudentBean.getPoliticalStatus());
				}else{
					stuZhengzhimianmao.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(organStudentBean.getHeight())){
					// The unit is appended to the stored text, so "175" is shown as "175cm".
					stuShengao.setText(organStudentBean.getHeight()+"cm");
				}else{
					stuShengao.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(organStudentBean.getBloodType())){
					transValue(R.array.blood_item, R.array.blood_code, stuXuexing, organStudentBean.getBloodType());
				}else{
					stuXuexing.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(organStudentBean.getBeginTime())){
					stuComeInCollegeTime.setText(organStudentBean.getBeginTime());
				}else{
					stuComeInCollegeTime.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(organStudentBean.getAcademicBackground())){
					transValue(6, stuXueli, organStudentBean.getAcademicBackground());
				}else{
					stuXueli.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(organStudentBean.getEduSystem())){
					stuXuezhi.setText(organStudentBean.getEduSystem());
				}else{
					stuXuezhi.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(organStudentBean.getDegree())){
					transValue(R.array.edu_degree_item, R.array.edu_degree_item_code, stuXuewei, organStudentBean.getDegree());
				}else{
					stuXuewei.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(organStudentBean.getTutorName())){
					stuDaoshi.setText(organStudentBean.getTutorName());
				}else{
					stuDaoshi.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(organStudentBean.getForeignLanguageLevel())){
					stuWaiyu.setText(organStudentBean.getForeignLanguageLevel());
				}else{
					stuWaiyu.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(organStudentBean.getEmail())){
					stuEmail.setText(organStudentBean.getEmail());
				}else{
					stuEmail.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(organStudentBean.getPostalCode())){
					stuYoubian.setText(organStudentBean.getPostalCode());
				}else{
					stuYoubian.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(organStudentBean.getAddress())){
					stuAddress.setText(organStudentBean.getAddress());
				}else{
					stuAddress.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(organStudentBean.getRemark())){
					stuDesc.setText(organStudentBean.getRemark());
				}else{
					stuDesc.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Both the back button and the right-hand text reach this method through the binder's
	 * listeners. Only the back button has an effect: it finishes the activity, while a click on
	 * the right text does nothing here.
	 */
	@OnClick({R.id.leftButton, R.id.rightText})
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.leftButton){
			finish();
		}
	}
}
