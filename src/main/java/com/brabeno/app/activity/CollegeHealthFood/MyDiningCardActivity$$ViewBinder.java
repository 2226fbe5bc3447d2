/*
 * Binds the views of MyDiningCardActivity's layout to its fields, and clears them again. bind
 * looks up each view by id in source, casts it to the field's declared type and assigns it. unbind
 * sets the same sixteen fields back to null. bind has to run after the activity's content view is
 * set, because every lookup expects its view to exist.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * The type bound lets one binder fill the fields of any subclass of the activity, because every
 * assignment goes through T.
 */
public class MyDiningCardActivity$$ViewBinder<T extends MyDiningCardActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two calls: findRequiredView fetches the view, and castView converts it to
     * the field's type. The quoted text names the field, so a failed lookup or cast reports which
     * field it was. findRequiredView throws instead of returning null when the id is absent, so
     * every field is non-null once bind returns.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The ids from here through photo_iv resolve through the imported R class. From
        // userName_tv on, the ids are written against the app's own R class.
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
        target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
        view = finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
        target.tv_start_time2 = finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'");
        view = finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
        target.tv_end_time2 = finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'");
        // mIvSearch is looked up under the et_search id, so the inflated layout must contain a
        // view with that id.
        view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
        target.mIvSearch = finder.castView(view, R.id.et_search, "field 'mIvSearch'");
        view = finder.findRequiredView(source, R.id.photo_iv, "field 'photo_iv'");
        target.photo_iv = finder.castView(view, R.id.photo_iv, "field 'photo_iv'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.userName_tv, "field 'userName_tv'");
        target.userName_tv = finder.castView(view, com.brabeno.app.R.id.userName_tv, "field 'userName_tv'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.card_number_tv, "field 'card_number_tv'");
        target.card_number_tv = finder.castView(view, com.brabeno.app.R.id.card_number_tv, "field 'card_number_tv'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.user_type_tv, "field 'user_type_tv'");
        target.user_type_tv = finder.castView(view, com.brabeno.app.R.id.user_type_tv, "field 'user_type_tv'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.out_money_tv, "field 'out_money_tv'");
        target.out_money_tv = finder.castView(view, com.brabeno.app.R.id.out_money_tv, "field 'out_money_tv'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.in_money_tv, "field 'in_money_tv'");
        target.in_money_tv = finder.castView(view, com.brabeno.app.R.id.in_money_tv, "field 'in_money_tv'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.person_number_tv, "field 'person_number_tv'");
        target.person_number_tv = finder.castView(view, com.brabeno.app.R.id.person_number_tv, "field 'person_number_tv'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.money_tv, "field 'money_tv'");
        target.money_tv = finder.castView(view, com.brabeno.app.R.id.money_tv, "field 'money_tv'");
        // Both list views are assigned here, and the activity's initViews looks them up again by
        // id before it gives them adapters.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
        target.listview1 = finder.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.listview2, "field 'listview2'");
        target.listview2 = finder.castView(view, com.brabeno.app.R.id.listview2, "field 'listview2'");
    }

    /**
     * Drops every reference that bind set, so the activity stops holding its views. Any of these
     * fields read after this call is null.
     */
    @Override public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.right_text = null;
        target.tv_start_time2 = null;
        target.tv_end_time2 = null;
        target.mIvSearch = null;
        target.photo_iv = null;
        target.userName_tv = null;
        target.card_number_tv = null;
        target.user_type_tv = null;
        target.out_money_tv = null;
        target.in_money_tv = null;
        target.person_number_tv = null;
        target.money_tv = null;
        target.listview1 = null;
        target.listview2 = null;
    }
}
