/*
 * Connects the detail screen's view fields to the views of its layout, and routes taps on five of
 * those views to the screen's single onClick method. bind looks up each view by id in the given
 * source, casts it to the field's declared type and assigns it straight into the target's
 * package-visible field. It must therefore run after the layout is set and before any field is
 * read. unbind sets each of those fields back to null, and the target must not use them again
 * until it is bound again.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.widget.WrapScrollViewListView;

/**
 * Typed on the activity or any subclass of it, so one binder serves both and the anonymous
 * listeners can call target.onClick directly.
 */
public class MemorabiliaDetailActivity$$ViewBinder<T extends MemorabiliaDetailActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each field follows one pattern: findRequiredView locates the view by id, and castView checks
     * it against the field type. The quoted description is the text ButterKnife puts into the
     * exception it raises when the view is absent or of another type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // Shared holder for views that need both a field and a click listener, so the view found
        // once is both cast and given its listener without a second lookup.
        View view;
        view = (View) finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
        target.menuBtn = (ImageButton) finder.castView(view, R.id.menu_btn, "field 'menuBtn'");
        // ButterKnife's debouncing listener drops further clicks on any debounced view until the
        // main thread runs the re-enable step it posts after a click. A fast double tap therefore
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every bound handler forwards to the same onClick, which tells the views apart by
                // their id.
                target.onClick(view);
            }
        });
        // Views that need no listener are found and cast in one expression. If this id or any
        // later one is missing, the exception ends bind at that point and the remaining fields
        // stay unset.
        target.tvCategory = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'"), R.id.tv_category, "field 'tvCategory'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
        target.tvType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
        target.tvCollege = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_college, "field 'tvCollege'"), R.id.tv_college, "field 'tvCollege'");
        target.piclayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.piclayout, "field 'piclayout'"), R.id.piclayout, "field 'piclayout'");
        target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        target.dianzanTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dianzan_tv, "field 'dianzanTv'"), R.id.dianzan_tv, "field 'dianzanTv'");
        view = (View) finder.findRequiredView(source, R.id.dianzan_layout, "field 'dianzanLayout' and method 'onClick'");
        target.dianzanLayout = (LinearLayout) finder.castView(view, R.id.dianzan_layout, "field 'dianzanLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.pinglun_layout, "field 'pinglunLayout' and method 'onClick'");
        target.pinglunLayout = (LinearLayout) finder.castView(view, R.id.pinglun_layout, "field 'pinglunLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.pinglunTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pinglun_tv, "field 'pinglunTv'"), R.id.pinglun_tv, "field 'pinglunTv'");
        view = (View) finder.findRequiredView(source, R.id.share_layout, "field 'shareLayout' and method 'onClick'");
        target.shareLayout = (LinearLayout) finder.castView(view, R.id.share_layout, "field 'shareLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.shareTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.share_tv, "field 'shareTv'"), R.id.share_tv, "field 'shareTv'");
        target.zanPersonListView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.zan_person_list_view, "field 'zanPersonListView'"), R.id.zan_person_list_view, "field 'zanPersonListView'");
        target.talkAboutLv = (WrapScrollViewListView) finder.castView((View) finder.findRequiredView(source, R.id.talk_about_lv, "field 'talkAboutLv'"), R.id.talk_about_lv, "field 'talkAboutLv'");
        view = (View) finder.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onClick'");
        target.btnMore = (TextView) finder.castView(view, R.id.btn_more, "field 'btnMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.scrollViewDetail = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scroll_view_detail, "field 'scrollViewDetail'"), R.id.scroll_view_detail, "field 'scrollViewDetail'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.memorabilia_swipe, "field 'swipeRefreshLayout'"), R.id.memorabilia_swipe, "field 'swipeRefreshLayout'");
        target.commentView = (CommentView) finder.castView((View) finder.findRequiredView(source, R.id.commentview, "field 'commentView'"), R.id.commentview, "field 'commentView'");
    }

    /**
     * Clears every field that bind assigned, dropping the target's references into the view tree.
     * Listeners already set on the views stay attached to them.
     */
    @Override
    public void unbind(T target) {
        target.menuBtn = null;
        target.tvCategory = null;
        target.tvTitle = null;
        target.tvDate = null;
        target.tvType = null;
        target.tvCollege = null;
        target.piclayout = null;
        target.tvContent = null;
        target.dianzanTv = null;
        target.dianzanLayout = null;
        target.pinglunLayout = null;
        target.pinglunTv = null;
        target.shareLayout = null;
        target.shareTv = null;
        target.zanPersonListView = null;
        target.talkAboutLv = null;
        target.btnMore = null;
        target.scrollViewDetail = null;
        target.swipeRefreshLayout = null;
        target.commentView = null;
    }
}
