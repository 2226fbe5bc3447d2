/*
 * Connects ApproveChangeRoomDetialActivity's annotated view fields to the views of its inflated
 * layout, and sends the clicks of nine of those views to the activity's onClick. bind looks up
 * each id in source through the finder, casts the view to the field's type and stores it on
 * target. unbind later clears the same thirty fields. The ids and types here must match the
 * activity's @Bind and @OnClick declarations and the ids in the layout the activity sets, or
 * binding fails.
 */
package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.view.NoScrollExpandListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ApproveChangeRoomDetialActivity$$ViewBinder<T extends ApproveChangeRoomDetialActivity> implements butterknife.ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source)
    {
        // Holds the view found for each clickable id, so that one instance can be cast into its
        // field and also given a listener. Fields with no click handler are looked up inline
        // instead.
        View view;
        // findRequiredView fails, quoting this description, when the id is absent from source. A
        // layout change that drops an id therefore shows up here at bind time, not later as a null
        // field.
        view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
        target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
        // The debouncing listener drops rapid repeated taps and forwards the tapped view to
        // target.onClick, which switches on the view's id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }

        });
        // titleTxt takes its id from io.rong.imkit.R rather than the app's R class, matching the
        // activity's @Bind annotation. The layout must contain that same resource id for the
        // lookup to succeed.
        target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        // rightText is both stored and made clickable; in the activity its click opens the
        // application history screen.
        view = (View) finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
        target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }

        });
        // A tap on the avatar reaches onClick, which opens the student detail screen with the
        // loaded approveDetail.
        view = (View) finder.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'onClick'");
        target.userIcon = (CircleImageView) finder.castView(view, R.id.user_icon, "field 'userIcon'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }

        });
        // Like the avatar, the name view is stored and registered with the shared onClick
        // listener.
        view = (View) finder.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onClick'");
        target.userName = (TextView) finder.castView(view, R.id.user_name, "field 'userName'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }

        });
        // The profile, status and fee text views from here on have no click handler; they are only
        // looked up, cast and stored.
        target.userSex = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_sex, "field 'userSex'"), R.id.user_sex, "field 'userSex'");
        target.userAge = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_age, "field 'userAge'"), R.id.user_age, "field 'userAge'");
        target.userNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_num, "field 'userNum'"), R.id.user_num, "field 'userNum'");
        target.userNation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_nation, "field 'userNation'"), R.id.user_nation, "field 'userNation'");
        target.userPlace = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_place, "field 'userPlace'"), R.id.user_place, "field 'userPlace'");
        target.userPlaceCity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_place_city, "field 'userPlaceCity'"), R.id.user_place_city, "field 'userPlaceCity'");
        target.userMajorGradeClass = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_major_grade_class, "field 'userMajorGradeClass'"), R.id.user_major_grade_class, "field 'userMajorGradeClass'");
        target.userApproveState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_approve_state, "field 'userApproveState'"), R.id.user_approve_state, "field 'userApproveState'");
        // approveProcessList must be an XSwipeMenuListView_WrapScrollView in the layout; castView
        // reports a type mismatch using the quoted field description.
        target.approveProcessList = (XSwipeMenuListView_WrapScrollView) finder.castView((View) finder.findRequiredView(source, R.id.approve_process_list, "field 'approveProcessList'"), R.id.approve_process_list, "field 'approveProcessList'");
        target.payTimeName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_time_name, "field 'payTimeName'"), R.id.pay_time_name, "field 'payTimeName'");
        target.payTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_time, "field 'payTime'"), R.id.pay_time, "field 'payTime'");
        target.allFee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.all_fee, "field 'allFee'"), R.id.all_fee, "field 'allFee'");
        target.allFeeName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.all_fee_name, "field 'allFeeName'"), R.id.all_fee_name, "field 'allFeeName'");
        // wojuList is the expandable list that the activity fills from goodsOrderList and expands
        // group by group.
        target.wojuList = (NoScrollExpandListView) finder.castView((View) finder.findRequiredView(source, R.id.woju_list, "field 'wojuList'"), R.id.woju_list, "field 'wojuList'");
        // refuse_apply and agree_apply both go to onClick, which opens the remark dialog with type
        // 2 for refuse or 1 for agree.
        view = (View) finder.findRequiredView(source, R.id.refuse_apply, "field 'refuseApply' and method 'onClick'");
        target.refuseApply = (TextView) finder.castView(view, R.id.refuse_apply, "field 'refuseApply'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }

        });
        view = (View) finder.findRequiredView(source, R.id.agree_apply, "field 'agreeApply' and method 'onClick'");
        target.agreeApply = (TextView) finder.castView(view, R.id.agree_apply, "field 'agreeApply'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }

        });
        // applyLayout holds the two decision buttons; the activity toggles it according to the
        // viewer's state and the request status.
        target.applyLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.apply_layout, "field 'applyLayout'"), R.id.apply_layout, "field 'applyLayout'");
        // hadRefuseApply carries the outcome text that the activity writes once a request is
        // approved or refused.
        view = (View) finder.findRequiredView(source, R.id.had_refuse_apply, "field 'hadRefuseApply' and method 'onClick'");
        target.hadRefuseApply = (TextView) finder.castView(view, R.id.had_refuse_apply, "field 'hadRefuseApply'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }

        });
        target.hadRefuseLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.had_refuse_layout, "field 'hadRefuseLayout'"), R.id.had_refuse_layout, "field 'hadRefuseLayout'");
        target.wojuLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.woju_layout, "field 'wojuLayout'"), R.id.woju_layout, "field 'wojuLayout'");
        // The after and before bed rows are both clickable; onClick opens the room detail screen
        // for them with type 1 and type 2 respectively.
        view = (View) finder.findRequiredView(source, R.id.after_change_address, "field 'afterChangeAddress' and method 'onClick'");
        target.afterChangeAddress = (TextView) finder.castView(view, R.id.after_change_address, "field 'afterChangeAddress'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }

        });
        view = (View) finder.findRequiredView(source, R.id.before_change_address, "field 'beforeChangeAddress' and method 'onClick'");
        target.beforeChangeAddress = (TextView) finder.castView(view, R.id.before_change_address, "field 'beforeChangeAddress'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }

        });
        // The last three fields are the reason text and the two containers that the activity hides
        // when their content is empty.
        target.changeReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.change_reason, "field 'changeReason'"), R.id.change_reason, "field 'changeReason'");
        target.changeAddressLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.change_address_layout, "field 'changeAddressLayout'"), R.id.change_address_layout, "field 'changeAddressLayout'");
        target.changeReasonLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.change_reason_layout, "field 'changeReasonLayout'"), R.id.change_reason_layout, "field 'changeReasonLayout'");
    }

    /**
     * Clears every field that bind assigned, so the activity no longer holds its views. The views
     * themselves keep the click listeners that bind attached.
     */
    @Override
    public void unbind(T target)
    {
        target.leftButton = null;
        target.titleTxt = null;
        target.rightText = null;
        target.userIcon = null;
        target.userName = null;
        target.userSex = null;
        target.userAge = null;
        target.userNum = null;
        target.userNation = null;
        target.userPlace = null;
        target.userPlaceCity = null;
        target.userMajorGradeClass = null;
        target.userApproveState = null;
        target.approveProcessList = null;
        target.payTimeName = null;
        target.payTime = null;
        target.allFee = null;
        target.allFeeName = null;
        target.wojuList = null;
        target.refuseApply = null;
        target.agreeApply = null;
        target.applyLayout = null;
        target.hadRefuseApply = null;
        target.hadRefuseLayout = null;
        target.wojuLayout = null;
        target.afterChangeAddress = null;
        target.beforeChangeAddress = null;
        target.changeReason = null;
        target.changeAddressLayout = null;
        target.changeReasonLayout = null;
    }
}
