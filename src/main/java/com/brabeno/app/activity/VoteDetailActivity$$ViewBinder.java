/*
 * Binds the view with id vote_detail_menu_btn to VoteDetailActivity.voteDetailMenuBtn when
 * ButterKnife binds the activity, casting it to ImageButton and failing if it is absent, and
 * clears the field again on unbind.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class VoteDetailActivity$$ViewBinder<T extends VoteDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.vote_detail_menu_btn, "field 'voteDetailMenuBtn'");
        target.voteDetailMenuBtn = (ImageButton) finder.castView(view, R.id.vote_detail_menu_btn, "field 'voteDetailMenuBtn'");
    }

    @Override
    public void unbind(T target) {
        target.voteDetailMenuBtn = null;
    }
}
