/*
 * Attaches the fourteen view fields of CarClubNoticeDetailActivity to the inflated layout and
 * wires click handling for three of them. bind looks up each view by resource id through the
 * ButterKnife Finder, casts it to the field's type and stores it on the target. For the like
 * count, comment count and load-more views it also installs a listener that forwards the clicked
 * view to onViewClicked. unbind nulls the same fields so the activity stops holding its views.
 */
package com.brabeno.app.activity.CollegeBus;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.widget.WrapScrollViewListView;

/**
 * T is bounded by the activity type so bind and unbind can write its package-visible fields
 * directly.
 */
public class CarClubNoticeDetailActivity$$ViewBinder<T extends CarClubNoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the layout. castView then converts the found View to the field's declared type.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.piclayout, "field 'piclayout'");
        target.piclayout = finder.castView(view, R.id.piclayout, "field 'piclayout'");
        // The description names both the field and the click method because this one view serves
        // both, so a missing id reports both uses.
        view = finder.findRequiredView(source, R.id.tvLikeCount, "field 'tvLikeCount' and method 'onViewClicked'");
        target.tvLikeCount = finder.castView(view, R.id.tvLikeCount, "field 'tvLikeCount'");
        // A debounced listener suppresses rapid repeat clicks before calling onViewClicked, which
        // then tells the three ids apart by view.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvCommentCount, "field 'tvCommentCount' and method 'onViewClicked'");
        target.tvCommentCount = finder.castView(view, R.id.tvCommentCount, "field 'tvCommentCount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.zan_person_list_view, "field 'zanPersonListView'");
        target.zanPersonListView = finder.castView(view, R.id.zan_person_list_view, "field 'zanPersonListView'");
        view = finder.findRequiredView(source, R.id.zan_person_list_layout, "field 'zanPersonListLayout'");
        target.zanPersonListLayout = finder.castView(view, R.id.zan_person_list_layout, "field 'zanPersonListLayout'");
        view = finder.findRequiredView(source, R.id.talk_about_lv, "field 'talkAboutLv'");
        target.talkAboutLv = finder.castView(view, R.id.talk_about_lv, "field 'talkAboutLv'");
        view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onViewClicked'");
        target.btnMore = finder.castView(view, R.id.btn_more, "field 'btnMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.scroll_view_detail, "field 'scrollViewDetail'");
        target.scrollViewDetail = finder.castView(view, R.id.scroll_view_detail, "field 'scrollViewDetail'");
        view = finder.findRequiredView(source, R.id.notice_swipe, "field 'noticeSwipe'");
        target.noticeSwipe = finder.castView(view, R.id.notice_swipe, "field 'noticeSwipe'");
        view = finder.findRequiredView(source, R.id.commentview, "field 'commentView'");
        target.commentView = finder.castView(view, R.id.commentview, "field 'commentView'");
        view = finder.findRequiredView(source, R.id.publish_layout, "field 'publishLayout'");
        target.publishLayout = finder.castView(view, R.id.publish_layout, "field 'publishLayout'");
    }

    @Override
    public void unbind(T target) {
        // The fields are cleared in the same set bind filled. Any field added to bind needs a
        // matching line here, or the view would outlive unbinding.
        target.tvTitle = null;
        target.tvDate = null;
        target.tvContent = null;
        target.piclayout = null;
        target.tvLikeCount = null;
        target.tvCommentCount = null;
        target.zanPersonListView = null;
        target.zanPersonListLayout = null;
        target.talkAboutLv = null;
        target.btnMore = null;
        target.scrollViewDetail = null;
        target.noticeSwipe = null;
        target.commentView = null;
        target.publishLayout = null;
    }
}
