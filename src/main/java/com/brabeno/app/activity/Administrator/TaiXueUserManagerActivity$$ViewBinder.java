/*
 * Connects the views of the user-management screen to the fields of a TaiXueUserManagerActivity
 * and sends clicks on its seven clickable LinearLayouts to the activity's single onClick method.
 * bind looks up each view by resource id through the ButterKnife Finder, casts it to the field's
 * type and stores it. unbind clears the same thirteen fields. bind has to run after the layout has
 * been set so the ids can be found, and unbind releases the activity's references to those views.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The binder is typed on T, so any subclass of the activity can be bound with the same lookups and
 * listeners.
 */
public class TaiXueUserManagerActivity$$ViewBinder<T extends TaiXueUserManagerActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.tvTaiXueUserNum = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_tai_xue_user_num, "field 'tvTaiXueUserNum'"), R.id.tv_tai_xue_user_num, "field 'tvTaiXueUserNum'"));
    // The local view is kept, not cast inline, because the same instance must both fill the field
    // and receive the click listener. It is reassigned for each later clickable layout.
    View view = (View)finder.findRequiredView(source, R.id.ll_tai_xue_user_datas, "field 'llTaiXueUserDatas' and method 'onClick'");
    target.llTaiXueUserDatas = ((LinearLayout)finder.castView(view, R.id.ll_tai_xue_user_datas, "field 'llTaiXueUserDatas'"));
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs. Every layout
    // forwards to the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.tvAuthApplyforNum = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_auth_applyfor_num, "field 'tvAuthApplyforNum'"), R.id.tv_auth_applyfor_num, "field 'tvAuthApplyforNum'"));
    target.tvAuthPortraitNum = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_auth_portrait_applyfor_num, "field 'tvAuthPortraitNum'"), R.id.tv_auth_portrait_applyfor_num, "field 'tvAuthPortraitNum'"));
    view = (View)finder.findRequiredView(source, R.id.ll_auth_applyfor_management, "field 'llAuthApplyforManagement' and method 'onClick'");
    target.llAuthApplyforManagement = ((LinearLayout)finder.castView(view, R.id.ll_auth_applyfor_management, "field 'llAuthApplyforManagement'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.ll_auth_portrait_management, "field 'llAuthPortraitManagement' and method 'onClick'");
    target.llAuthPortraitManagement = ((LinearLayout)finder.castView(view, R.id.ll_auth_portrait_management, "field 'llAuthPortraitManagement'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // The new-user count TextView is bound before its LinearLayout, following the same
    // count-then-container pattern as the score entries further down.
    target.tvNewComesUser = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_new_comes_user, "field 'tvNewComesUser'"), R.id.tv_new_comes_user, "field 'tvNewComesUser'"));
    view = (View)finder.findRequiredView(source, R.id.ll_new_comes_user, "field 'llNewComesUser' and method 'onClick'");
    target.llNewComesUser = ((LinearLayout)finder.castView(view, R.id.ll_new_comes_user, "field 'llNewComesUser'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // uq_life is bound and wired like the other clickable layouts but has no count TextView of its
    // own.
    view = (View)finder.findRequiredView(source, R.id.uq_life, "field 'uq_life' and method 'onClick'");
    target.uq_life = ((LinearLayout)finder.castView(view, R.id.uq_life, "field 'uq_life'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.score_use_record_count_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.score_use_record_count_tv, "field 'score_use_record_count_tv'"), R.id.score_use_record_count_tv, "field 'score_use_record_count_tv'"));
    view = (View)finder.findRequiredView(source, R.id.score_use_record_lay, "field 'score_use_record_lay' and method 'onClick'");
    target.score_use_record_lay = ((LinearLayout)finder.castView(view, R.id.score_use_record_lay, "field 'score_use_record_lay'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.score_use_role_count_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.score_use_role_count_tv, "field 'score_use_role_count_tv'"), R.id.score_use_role_count_tv, "field 'score_use_role_count_tv'"));
    view = (View)finder.findRequiredView(source, R.id.score_use_role_lay, "field 'score_use_role_lay' and method 'onClick'");
    target.score_use_role_lay = ((LinearLayout)finder.castView(view, R.id.score_use_role_lay, "field 'score_use_role_lay'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }
  
  @Override
  public void unbind(T target)
  {
    target.tvTaiXueUserNum = null;
    target.llTaiXueUserDatas = null;
    target.tvAuthApplyforNum = null;
    target.tvAuthPortraitNum = null;
    target.llAuthApplyforManagement = null;
    target.llAuthPortraitManagement = null;
    target.tvNewComesUser = null;
    target.llNewComesUser = null;
    target.uq_life = null;
    target.score_use_record_count_tv = null;
    target.score_use_record_lay = null;
    target.score_use_role_count_tv = null;
    target.score_use_role_lay = null;
  }
}
