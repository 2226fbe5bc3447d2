/*
 * Copies the activity's view references out of an inflated layout and clears them again. bind
 * finds each required view by its resource id, casts it into the matching field of the target, and
 * passes a description naming that field for the error ButterKnife raises when the view is
 * missing. unbind sets the same eight fields back to null. bind has to run before the activity
 * touches those fields, since until then they are null.
 */
package com.brabeno.app.activity.CollegeApartment.myApartment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * Generic over the activity type, so the binder also serves subclasses; the target's fields have
 * no access modifier, which is why this class must live in the same package.
 */
public class ApartmentNengHaoChongzhiQuery$$ViewBinder<T extends ApartmentNengHaoChongzhiQuery> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local View is reused for every lookup; each pair of lines finds the view, then casts
        // it to the field's declared type with the same id and description.
        View view;
        view = finder.findRequiredView(source, com.brabeno.app.R.id.imageButtonLeft, "field 'leftButton'");
        target.leftButton = finder.castView(view, com.brabeno.app.R.id.imageButtonLeft, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_title2, "field 'tvTitle2'");
        target.tvTitle2 = finder.castView(view, com.brabeno.app.R.id.tv_title2, "field 'tvTitle2'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.apartment_nenghao_chongzhi_query_start_time, "field 'apartmentNenghaoChongzhiQueryStartTime'");
        target.apartmentNenghaoChongzhiQueryStartTime = finder.castView(view, com.brabeno.app.R.id.apartment_nenghao_chongzhi_query_start_time, "field 'apartmentNenghaoChongzhiQueryStartTime'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.apartment_nenghao_chongzhi_query_end_time, "field 'apartmentNenghaoChongzhiQueryEndTime'");
        target.apartmentNenghaoChongzhiQueryEndTime = finder.castView(view, com.brabeno.app.R.id.apartment_nenghao_chongzhi_query_end_time, "field 'apartmentNenghaoChongzhiQueryEndTime'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.apartment_nenghao_chongzhi_query_search, "field 'apartmentNenghaoChongzhiQuerySearch'");
        target.apartmentNenghaoChongzhiQuerySearch = finder.castView(view, com.brabeno.app.R.id.apartment_nenghao_chongzhi_query_search, "field 'apartmentNenghaoChongzhiQuerySearch'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.apartment_nenghao_chongzhi_query_search_layout, "field 'apartmentNenghaoChongzhiQuerySearchLayout'");
        target.apartmentNenghaoChongzhiQuerySearchLayout = finder.castView(view, com.brabeno.app.R.id.apartment_nenghao_chongzhi_query_search_layout, "field 'apartmentNenghaoChongzhiQuerySearchLayout'");
        // The cast goes to XSwipeMenuListView, the declared type of listView, so this id must name
        // that widget in the layout.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.apartment_nenghao_chongzhi_query_list, "field 'listView'");
        target.listView = finder.castView(view, com.brabeno.app.R.id.apartment_nenghao_chongzhi_query_list, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind filled, so the activity stops holding views after
        // unbinding; a field added to bind needs a matching line here.
        target.leftButton = null;
        target.titleTxt = null;
        target.tvTitle2 = null;
        target.apartmentNenghaoChongzhiQueryStartTime = null;
        target.apartmentNenghaoChongzhiQueryEndTime = null;
        target.apartmentNenghaoChongzhiQuerySearch = null;
        target.apartmentNenghaoChongzhiQuerySearchLayout = null;
        target.listView = null;
    }
}
