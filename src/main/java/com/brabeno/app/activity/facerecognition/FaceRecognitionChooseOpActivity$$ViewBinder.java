/*
 * Generated ButterKnife binder that fills the six view fields of FaceRecognitionChooseOpActivity
 * from its layout and clears them again. ButterKnife.bind calls bind, and unbind undoes it so the
 * activity no longer holds the views.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class FaceRecognitionChooseOpActivity$$ViewBinder<T extends FaceRecognitionChooseOpActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView fails with the quoted field name if the id is missing from the
     * inflated layout, so a layout change that drops one of these ids breaks binding at startup
     * rather than later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.leftButton = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'leftButton'"), com.brabeno.app.R.id.left_button, "field 'leftButton'");
        // This id comes from the imkit library's R class, matching the @Bind annotation on the
        // field, while the other five use the app's R.
        target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
        target.right_Button = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'"), com.brabeno.app.R.id.right_button, "field 'right_Button'");
        target.imageView = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.image, "field 'imageView'"), com.brabeno.app.R.id.image, "field 'imageView'");
        target.take_face = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.take_face, "field 'take_face'"), com.brabeno.app.R.id.take_face, "field 'take_face'");
        target.take_photo = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.take_photo, "field 'take_photo'"), com.brabeno.app.R.id.take_photo, "field 'take_photo'");

    }

    /**
     * Nulls every bound field so the target stops referencing views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.right_Button = null;
        target.imageView = null;
        target.take_face = null;
        target.take_photo = null;
    }

}
