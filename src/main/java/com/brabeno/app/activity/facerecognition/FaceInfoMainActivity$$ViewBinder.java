/*
 * Binds the views of FaceInfoMainActivity's layout into its annotated fields, and releases them
 * again. bind looks up each of the ten ids in the source, casts each view to its field's declared
 * type and assigns it. unbind sets the same ten fields back to null. Every lookup is required, so
 * bind only works once the layout holding all ten ids has been inflated into the source.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class FaceInfoMainActivity$$ViewBinder<T extends com.brabeno.app.activity.facerecognition.FaceInfoMainActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the given description, which names the field, when an id is
     * absent from source. castView reuses that description if the view is not of the field's type.
     * titleTxt is resolved through the io.rong.imkit resource class rather than the app's own R.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
        target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
        view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
        target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
        view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
        target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
        target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
        view = finder.findRequiredView(source, R.id.result_tv, "field 'result_tv'");
        target.result_tv = finder.castView(view, R.id.result_tv, "field 'result_tv'");
        view = finder.findRequiredView(source, R.id.create_tv, "field 'create_tv'");
        target.create_tv = finder.castView(view, R.id.create_tv, "field 'create_tv'");
        view = finder.findRequiredView(source, R.id.result_title_lay, "field 'result_title_lay'");
        target.result_title_lay = finder.castView(view, R.id.result_title_lay, "field 'result_title_lay'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    }

    /**
     * Nulling the fields drops the target's references to the views, so any use of them after
     * unbinding meets null.
     */
    @Override public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.right_text = null;
        target.imageView1 = null;
        target.imageView2 = null;
        target.et_search = null;
        target.result_tv = null;
        target.create_tv = null;
        target.result_title_lay = null;
        target.listView = null;
    }
}
