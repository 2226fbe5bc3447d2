/*
 * Binds each view field of the umbrella return screen to its view in a layout, routes five
 * clickable views to one click handler, and clears those fields again on unbind. bind looks up
 * every id in the source through the finder, casts the view to the field's declared type and
 * stores it on the target. For the return status selector, return point selector, return button,
 * umbrella photo and close button, it also installs a debouncing listener that forwards to
 * target.onViewClicked. unbind reverses bind field by field.
 */
package com.brabeno.app.activity.Umbrella;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type bound T lets one binder serve the activity and any subclass of it, because every field
 * is reached through target rather than through a fixed class.
 */
public class UmbrellaReturnConfirmActivity$$ViewBinder<T extends UmbrellaReturnConfirmActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local holds each looked-up view in turn. It is kept as a plain View because the
        // five click-bound views need it after the cast to attach their listeners.
        View view;
        // findRequiredView throws an exception whose message uses the description text when the id
        // is absent from the source. Every id here must therefore exist in the layout the activity
        // inflates. castView then converts the view to the field's type, which for tv_title is
        // TextView.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
        target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
        view = finder.findRequiredView(source, R.id.tv_umbrella_num, "field 'tvUmbrellaNum'");
        target.tvUmbrellaNum = finder.castView(view, R.id.tv_umbrella_num, "field 'tvUmbrellaNum'");
        view = finder.findRequiredView(source, R.id.tv_service_point, "field 'tvServicePoint'");
        target.tvServicePoint = finder.castView(view, R.id.tv_service_point, "field 'tvServicePoint'");
        view = finder.findRequiredView(source, R.id.tv_umbrella_type, "field 'tvUmbrellaType'");
        target.tvUmbrellaType = finder.castView(view, R.id.tv_umbrella_type, "field 'tvUmbrellaType'");
        view = finder.findRequiredView(source, R.id.tv_umbrella_color, "field 'tvUmbrellaColor'");
        target.tvUmbrellaColor = finder.castView(view, R.id.tv_umbrella_color, "field 'tvUmbrellaColor'");
        // Both grid fields are typed as the app's WarpGridView, so the layout entries for these
        // ids must be of that class or castView fails.
        view = finder.findRequiredView(source, R.id.umbrella_photo_gridview, "field 'umbrellaPhotoGridview'");
        target.umbrellaPhotoGridview = finder.castView(view, R.id.umbrella_photo_gridview, "field 'umbrellaPhotoGridview'");
        view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout'");
        target.photoLayout = finder.castView(view, R.id.photo_layout, "field 'photoLayout'");
        view = finder.findRequiredView(source, R.id.umbrella_base_lay, "field 'umbrellaBaseLay'");
        target.umbrellaBaseLay = finder.castView(view, R.id.umbrella_base_lay, "field 'umbrellaBaseLay'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        // head_photo is cast to CircleImageView, the field type declared in the activity.
        view = finder.findRequiredView(source, R.id.head_photo, "field 'headPhoto'");
        target.headPhoto = finder.castView(view, R.id.head_photo, "field 'headPhoto'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
        target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
        view = finder.findRequiredView(source, R.id.tv_borrow_time, "field 'tvBorrowTime'");
        target.tvBorrowTime = finder.castView(view, R.id.tv_borrow_time, "field 'tvBorrowTime'");
        view = finder.findRequiredView(source, R.id.tv_borrow_status, "field 'tvBorrowStatus'");
        target.tvBorrowStatus = finder.castView(view, R.id.tv_borrow_status, "field 'tvBorrowStatus'");
        view = finder.findRequiredView(source, R.id.tv_borrow_time_calc, "field 'tvBorrowTimeCalc'");
        target.tvBorrowTimeCalc = finder.castView(view, R.id.tv_borrow_time_calc, "field 'tvBorrowTimeCalc'");
        view = finder.findRequiredView(source, R.id.tv_late, "field 'tvLate'");
        target.tvLate = finder.castView(view, R.id.tv_late, "field 'tvLate'");
        // The description names the method as well as the field because this view also carries a
        // click binding, so a lookup failure reports both.
        view = finder.findRequiredView(source, R.id.tv_umbrella_return_status, "field 'tvUmbrellaReturnStatus' and method 'onViewClicked'");
        target.tvUmbrellaReturnStatus = finder.castView(view, R.id.tv_umbrella_return_status, "field 'tvUmbrellaReturnStatus'");
        // DebouncingOnClickListener suppresses extra clicks that arrive in the same burst across
        // debounced views, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every click listener forwards to the same onViewClicked, which tells the views
                // apart by id, so the clicked view must be passed through unchanged.
                target.onViewClicked(p0);
            }
        });
        // Same pattern as above: look up, cast, then attach a debounced click that forwards to
        // onViewClicked.
        view = finder.findRequiredView(source, R.id.tv_return_service_point, "field 'tvReturnServicePoint' and method 'onViewClicked'");
        target.tvReturnServicePoint = finder.castView(view, R.id.tv_return_service_point, "field 'tvReturnServicePoint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
        target.photoGridview = finder.castView(view, R.id.photo_gridview, "field 'photoGridview'");
        view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
        target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
        // btn_do_return is bound as a TextView field even though it acts as the submit button, so
        // the layout may use any TextView subclass for it.
        view = finder.findRequiredView(source, R.id.btn_do_return, "field 'btnDoReturn' and method 'onViewClicked'");
        target.btnDoReturn = finder.castView(view, R.id.btn_do_return, "field 'btnDoReturn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.return_lay, "field 'returnLay'");
        target.returnLay = finder.castView(view, R.id.return_lay, "field 'returnLay'");
        view = finder.findRequiredView(source, R.id.tv_umbrella_num1, "field 'tvUmbrellaNum1'");
        target.tvUmbrellaNum1 = finder.castView(view, R.id.tv_umbrella_num1, "field 'tvUmbrellaNum1'");
        // iv_photo1 is the only ImageView with a click binding; its click opens the image viewer
        // in the activity.
        view = finder.findRequiredView(source, R.id.iv_photo1, "field 'ivPhoto1' and method 'onViewClicked'");
        target.ivPhoto1 = finder.castView(view, R.id.iv_photo1, "field 'ivPhoto1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_service_point1, "field 'tvServicePoint1'");
        target.tvServicePoint1 = finder.castView(view, R.id.tv_service_point1, "field 'tvServicePoint1'");
        view = finder.findRequiredView(source, R.id.tv_umbrella_type1, "field 'tvUmbrellaType1'");
        target.tvUmbrellaType1 = finder.castView(view, R.id.tv_umbrella_type1, "field 'tvUmbrellaType1'");
        view = finder.findRequiredView(source, R.id.tv_umbrella_color1, "field 'tvUmbrellaColor1'");
        target.tvUmbrellaColor1 = finder.castView(view, R.id.tv_umbrella_color1, "field 'tvUmbrellaColor1'");
        view = finder.findRequiredView(source, R.id.tv_status1, "field 'tvStatus1'");
        target.tvStatus1 = finder.castView(view, R.id.tv_status1, "field 'tvStatus1'");
        // btn_close is the last click-bound view; the five listeners installed in bind all share
        // the same target.
        view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
        target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.info_lay, "field 'infoLay'");
        target.infoLay = finder.castView(view, R.id.info_lay, "field 'infoLay'");
        view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
        target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
        // scrollview is the last lookup. If an earlier lookup throws, the fields assigned before
        // that point stay set and the rest stay null.
        view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
        target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    }

    /**
     * Sets every field assigned in bind back to null, in the same order, so the activity no longer
     * holds its views. Click listeners installed in bind are left on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvOrderNum = null;
        target.tvUmbrellaNum = null;
        target.tvServicePoint = null;
        target.tvUmbrellaType = null;
        target.tvUmbrellaColor = null;
        target.umbrellaPhotoGridview = null;
        target.photoLayout = null;
        target.umbrellaBaseLay = null;
        target.userName = null;
        target.headPhoto = null;
        target.tvPhone = null;
        target.tvScore = null;
        target.tvBorrowTime = null;
        target.tvBorrowStatus = null;
        target.tvBorrowTimeCalc = null;
        target.tvLate = null;
        target.tvUmbrellaReturnStatus = null;
        target.tvReturnServicePoint = null;
        target.photoGridview = null;
        target.etDesc = null;
        target.btnDoReturn = null;
        target.returnLay = null;
        target.tvUmbrellaNum1 = null;
        target.ivPhoto1 = null;
        target.tvServicePoint1 = null;
        target.tvUmbrellaType1 = null;
        target.tvUmbrellaColor1 = null;
        target.tvStatus1 = null;
        target.btnClose = null;
        target.infoLay = null;
        target.childLayout = null;
        target.scrollview = null;
    }
}
