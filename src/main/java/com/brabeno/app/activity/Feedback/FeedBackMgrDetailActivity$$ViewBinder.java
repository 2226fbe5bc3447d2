/*
 * Connects the view fields of FeedBackMgrDetailActivity to the views of its inflated layout, and
 * sends clicks on the pass and refuse buttons to the activity's onViewClicked. bind runs once the
 * layout exists. It looks up each field by id in source through the Finder, checks the view
 * against the field's type and assigns it. unbind later sets the same fields back to null. Each
 * description string is the text ButterKnife puts in its error message when a required view is
 * missing or has the wrong type.
 */
package com.brabeno.app.activity.Feedback;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.view.ListViewForScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.R;

/**
 * ButterKnife.bind on the activity finds this class by the activity's class name plus the
 * $$ViewBinder suffix. The name and package of this class must therefore stay in step with the
 * activity.
 */
public class FeedBackMgrDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.Feedback.FeedBackMgrDetailActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.titleTxt = (TextView) finder
				.castView((View) finder.findRequiredView(source, R.id.titleTxt,
						"field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
		target.txtTitleLayout = (LinearLayout) finder.castView((View) finder
				.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout,
						"field 'txtTitleLayout'"), com.brabeno.app.R.id.txt_title_layout,
				"field 'txtTitleLayout'");
		target.rlTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
				com.brabeno.app.R.id.rl_title, "field 'rlTitle'"), com.brabeno.app.R.id.rl_title,
				"field 'rlTitle'");
		target.tvNum = (TextView) finder.castView((View) finder.findRequiredView(source,
				com.brabeno.app.R.id.tv_num, "field 'tvNum'"), com.brabeno.app.R.id.tv_num, "field 'tvNum'");
		target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source,
				com.brabeno.app.R.id.tv_time, "field 'tvTime'"), com.brabeno.app.R.id.tv_time, "field 'tvTime'");
		target.ivType = (ImageView) finder.castView((View) finder.findRequiredView(source,
				com.brabeno.app.R.id.iv_type, "field 'ivType'"), com.brabeno.app.R.id.iv_type, "field 'ivType'");
		target.tvDepart = (TextView) finder.castView((View) finder.findRequiredView(
				source, com.brabeno.app.R.id.tv_depart, "field 'tvDepart'"), com.brabeno.app.R.id.tv_depart,
				"field 'tvDepart'");
		target.tvReadCount = (TextView) finder.castView(
				(View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_readCount,
						"field 'tvReadCount'"), com.brabeno.app.R.id.tv_readCount,
				"field 'tvReadCount'");
		target.civIcon = (CircleImageView) finder.castView((View) finder.findRequiredView(source,
				com.brabeno.app.R.id.civ_icon, "field 'civIcon'"), com.brabeno.app.R.id.civ_icon, "field 'civIcon'");
		target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source,
				com.brabeno.app.R.id.tv_name, "field 'tvName'"), com.brabeno.app.R.id.tv_name, "field 'tvName'");
		target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source,
				com.brabeno.app.R.id.tv_title, "field 'tvTitle'"), com.brabeno.app.R.id.tv_title, "field 'tvTitle'");
		target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(
				source, com.brabeno.app.R.id.tv_content, "field 'tvContent'"), com.brabeno.app.R.id.tv_content,
				"field 'tvContent'");
		target.llImages = (LinearLayout) finder.castView((View) finder.findRequiredView(
				source, com.brabeno.app.R.id.ll_images, "field 'llImages'"), com.brabeno.app.R.id.ll_images,
				"field 'llImages'");
		target.hsvImages = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(
				source, com.brabeno.app.R.id.hsv_images, "field 'hsvImages'"), com.brabeno.app.R.id.hsv_images,
				"field 'hsvImages'");
		target.listView = (ListViewForScrollView) finder.castView((View) finder.findRequiredView(
				source, com.brabeno.app.R.id.listview, "field 'listView'"), com.brabeno.app.R.id.listview,
				"field 'listView'");
		target.scrollView = (ScrollView) finder.castView((View) finder.findRequiredView(
				source, com.brabeno.app.R.id.scrollview, "field 'scrollView'"),
				com.brabeno.app.R.id.scrollview, "field 'scrollView'");
		target.tvOperator = (TextView) finder.castView((View) finder.findRequiredView(
				source, com.brabeno.app.R.id.tv_operator, "field 'tvOperator'"),
				com.brabeno.app.R.id.tv_operator, "field 'tvOperator'");
		target.tvOperTime = (TextView) finder.castView((View) finder.findRequiredView(
				source, com.brabeno.app.R.id.tv_oper_time, "field 'tvOperTime'"),
				com.brabeno.app.R.id.tv_oper_time, "field 'tvOperTime'");
		target.tvOperStatus = (TextView) finder.castView((View) finder.findRequiredView(
				source, com.brabeno.app.R.id.tv_oper_status, "field 'tvOperStatus'"),
				com.brabeno.app.R.id.tv_oper_status, "field 'tvOperStatus'");
		target.mgrInfoLay = (LinearLayout) finder.castView((View) finder.findRequiredView(
				source, com.brabeno.app.R.id.mgr_info_lay, "field 'mgrInfoLay'"),
				com.brabeno.app.R.id.mgr_info_lay, "field 'mgrInfoLay'");
		// This shared local lets each button be looked up once and then serve both as the field
		// value and as the click target. Its description names both uses, so a missing view
		// reports the field and the method together.
		View view;
		view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.btn_pass,
				"field 'btnPass' and method 'onViewClicked'");
		target.btnPass = (TextView) finder.castView(view, com.brabeno.app.R.id.btn_pass, "field 'btnPass'");
		// DebouncingOnClickListener drops further clicks until the current one has been handled,
		// so a rapid double tap reaches onViewClicked once. The activity adds its own fast-click
		// check on top of this.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.btn_refuse,
				"field 'btnRefuse' and method 'onViewClicked'");
		target.btnRefuse = (TextView) finder.castView(view, com.brabeno.app.R.id.btn_refuse,
				"field 'btnRefuse'");
		// Both buttons forward to the same handler, which tells them apart by the clicked view's
		// id, so btn_pass and btn_refuse must keep distinct ids.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.mgrBtnLay = (LinearLayout) finder.castView((View) finder.findRequiredView(
				source, com.brabeno.app.R.id.mgr_btn_lay, "field 'mgrBtnLay'"), com.brabeno.app.R.id.mgr_btn_lay,
				"field 'mgrBtnLay'");
	}

	@Override
	public void unbind(T target) {
		target.titleTxt = null;
		target.txtTitleLayout = null;
		target.rlTitle = null;
		target.tvNum = null;
		target.tvTime = null;
		target.ivType = null;
		target.tvDepart = null;
		target.tvReadCount = null;
		target.civIcon = null;
		target.tvName = null;
		target.tvTitle = null;
		target.tvContent = null;
		target.llImages = null;
		target.hsvImages = null;
		target.listView = null;
		target.scrollView = null;
		target.tvOperator = null;
		target.tvOperTime = null;
		target.tvOperStatus = null;
		target.mgrInfoLay = null;
		target.btnPass = null;
		target.btnRefuse = null;
		target.mgrBtnLay = null;
	}
}
