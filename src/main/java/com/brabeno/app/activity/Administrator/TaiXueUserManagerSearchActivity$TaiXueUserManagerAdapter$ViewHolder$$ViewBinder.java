/*
 * Fills the ten view fields of one list row's holder from that row's inflated view, and clears
 * them again on unbind. The holder's constructor starts the binding. Each lookup throws as soon as
 * its id is missing from the row layout, so every id listed here must exist in the item layout.
 * Unlike the activity's binder, no click listeners are attached, so rows react only through the
 * list's own item listeners.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class TaiXueUserManagerSearchActivity$TaiXueUserManagerAdapter$ViewHolder$$ViewBinder<T extends TaiXueUserManagerSearchActivity.TaiXueUserManagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair looks up one required view and casts it to the holder field's declared type.
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.nick, "field 'nick'");
        target.nick = finder.castView(view, R.id.nick, "field 'nick'");
        view = finder.findRequiredView(source, R.id.gender, "field 'gender'");
        target.gender = finder.castView(view, R.id.gender, "field 'gender'");
        view = finder.findRequiredView(source, R.id.type_and_age, "field 'typeAndAge'");
        target.typeAndAge = finder.castView(view, R.id.type_and_age, "field 'typeAndAge'");
        view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
        target.tel = finder.castView(view, R.id.tel, "field 'tel'");
        view = finder.findRequiredView(source, R.id.nation, "field 'nation'");
        target.nation = finder.castView(view, R.id.nation, "field 'nation'");
        view = finder.findRequiredView(source, R.id.college, "field 'college'");
        target.college = finder.castView(view, R.id.college, "field 'college'");
        view = finder.findRequiredView(source, R.id.major, "field 'major'");
        target.major = finder.castView(view, R.id.major, "field 'major'");
        view = finder.findRequiredView(source, R.id.state, "field 'state'");
        target.state = finder.castView(view, R.id.state, "field 'state'");
        view = finder.findRequiredView(source, R.id.register_date, "field 'registerDate'");
        target.registerDate = finder.castView(view, R.id.register_date, "field 'registerDate'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the holder drop its references to the row's views.
        target.icon = null;
        target.nick = null;
        target.gender = null;
        target.typeAndAge = null;
        target.tel = null;
        target.nation = null;
        target.college = null;
        target.major = null;
        target.state = null;
        target.registerDate = null;
    }
}
