/*
 * Looks up each view of KeyBorrowActivity's layout by id and stores it in the matching field of
 * the activity. Six of those views get a click listener that forwards every click to the
 * activity's single onViewClicked(View), which then switches on the view id. bind must run after
 * the layout is set, since every lookup is required, and unbind clears the same sixteen fields so
 * the activity keeps no views. The activity starts this through ButterKnife.bind(this) in its
 * initViews.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

/**
 * The type parameter lets the binder write the package-private fields of KeyBorrowActivity or any
 * subclass directly, which is why those fields cannot be private.
 */
public class KeyBorrowActivity$$ViewBinder<T extends KeyBorrowActivity> implements butterknife.ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source)
    {
        // One local is reused for each view that needs both a field and a listener, so the
        // listener is attached to the same instance that is stored in the field.
        android.view.View view;
        // The description string only feeds the failure message: findRequiredView fails at bind
        // time when the id is absent from the layout, instead of leaving a null field.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
        target.closeButton = finder.castView(view, com.brabeno.app.R.id.close_button, "field 'closeButton'");
        // DebouncingOnClickListener drops repeated clicks that come in too quickly, on top of the
        // isFastDoubleClick checks inside onViewClicked.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(
                    android.view.View p0)
            {
                // The clicked view is passed through so onViewClicked can tell the six sources
                // apart by getId().
                target.onViewClicked(p0);
            }
        });
        // This id comes from the io.rong.imkit resources rather than the app's own R, so the
        // layout must contain a view carrying that library's id.
        target.titleTxt = finder.castView(finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'rightText' and method 'onViewClicked'");
        target.rightText = finder.castView(view, com.brabeno.app.R.id.right_text, "field 'rightText'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(
                    android.view.View p0)
            {
                target.onViewClicked(p0);
            }
        });
        // The views from here to ivSignature are only stored and get no listener here; reasonRg
        // gets its change listener later in the activity's initViews.
        target.unReadPoint = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.unread_count_text, "field 'unReadPoint'"), com.brabeno.app.R.id.unread_count_text, "field 'unReadPoint'");
        target.tvMyRoom = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_my_room, "field 'tvMyRoom'"), com.brabeno.app.R.id.tv_my_room, "field 'tvMyRoom'");
        target.rb1 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.rb1, "field 'rb1'"), com.brabeno.app.R.id.rb1, "field 'rb1'");
        target.rb2 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.rb2, "field 'rb2'"), com.brabeno.app.R.id.rb2, "field 'rb2'");
        target.rb3 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.rb3, "field 'rb3'"), com.brabeno.app.R.id.rb3, "field 'rb3'");
        target.rb4 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.rb4, "field 'rb4'"), com.brabeno.app.R.id.rb4, "field 'rb4'");
        target.reasonRg = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.reason_rg, "field 'reasonRg'"), com.brabeno.app.R.id.reason_rg, "field 'reasonRg'");
        target.etReason = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.et_reason, "field 'etReason'"), com.brabeno.app.R.id.et_reason, "field 'etReason'");
        target.ivSignature = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.iv_signature, "field 'ivSignature'"), com.brabeno.app.R.id.iv_signature, "field 'ivSignature'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.commit_apply, "field 'commitApply' and method 'onViewClicked'");
        target.commitApply = finder.castView(view, com.brabeno.app.R.id.commit_apply, "field 'commitApply'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(
                    android.view.View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_signature, "field 'llSignature' and method 'onViewClicked'");
        target.llSignature = finder.castView(view, com.brabeno.app.R.id.ll_signature, "field 'llSignature'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(
                    android.view.View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_key_at, "field 'tvKeyAt' and method 'onViewClicked'");
        target.tvKeyAt = finder.castView(view, com.brabeno.app.R.id.tv_key_at, "field 'tvKeyAt'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(
                    android.view.View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_order_time, "field 'tvOrderTime' and method 'onViewClicked'");
        target.tvOrderTime = finder.castView(view, com.brabeno.app.R.id.tv_order_time, "field 'tvOrderTime'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(
                    android.view.View p0)
            {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target)
    {
        target.closeButton = null;
        target.titleTxt = null;
        target.rightText = null;
        target.unReadPoint = null;
        target.tvMyRoom = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rb3 = null;
        target.rb4 = null;
        target.reasonRg = null;
        target.etReason = null;
        target.ivSignature = null;
        target.commitApply = null;
        target.llSignature = null;
        target.tvKeyAt = null;
        target.tvOrderTime = null;
    }
}
