/*
 * Fills the seven widget fields of a HouseManagerTypeActivity from its layout for ButterKnife and
 * clears them in unbind. Unlike the hostel binder, it attaches no listeners. The activity sets its
 * own click, item and menu listeners after binding.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import io.rong.imkit.R;

public class HouseManagerTypeActivity$$ViewBinder<T extends HouseManagerTypeActivity>
        implements ButterKnife.ViewBinder<T> {
        /**
         * Each field is found with findRequiredView, which fails with the quoted description if
         * the id is missing. castView then checks the view against the field's type. The layout
         * must therefore contain all seven ids, each with a matching widget kind.
         */
        public void bind(ButterKnife.Finder finder, T target, Object source) {
            target.leftButton = ((ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'"), R.id.leftButton, "field 'leftButton'"));
            target.titleTxt = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'"));
            target.txtTitleLayout = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"), com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"));
            // leftButton, titleTxt, rightText and listView resolve their ids through
            // io.rong.imkit.R. The other three use com.brabeno.app.R.
            target.rightText = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.right_text, "field 'rightText'"), R.id.right_text, "field 'rightText'"));
            target.houseManageTitleLayout = ((RelativeLayout) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'"), com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'"));
            target.listView = ((XSwipeMenuListView_WrapScrollView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'"));
            target.premiseAdd = ((TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_add, "field 'premiseAdd'"), com.brabeno.app.R.id.premise_add, "field 'premiseAdd'"));
        }

        /**
         * Drops only the view references. premiseTypeBeanList and the adapter are left as they
         * are.
         */
        public void unbind(T target) {
            target.leftButton = null;
            target.titleTxt = null;
            target.txtTitleLayout = null;
            target.rightText = null;
            target.houseManageTitleLayout = null;
            target.listView = null;
            target.premiseAdd = null;
        }
}
