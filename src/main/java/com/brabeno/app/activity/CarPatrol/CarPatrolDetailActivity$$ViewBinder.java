/*
 * Binds the nine view fields of a CarPatrolDetailActivity for ButterKnife: bind looks up each view
 * by id in source through the finder and casts it to the field's type, and unbind clears the same
 * nine fields. bind must run after the layout holding these ids is set, because every lookup is
 * required. A missing id or a view of the wrong type makes ButterKnife throw, with the quoted
 * description naming the field.
 */
package com.brabeno.app.activity.CarPatrol;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.brabeno.app.R;

public class CarPatrolDetailActivity$$ViewBinder<T extends CarPatrolDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines finds one view and then casts it; the quoted text is used only to
        // name the field in ButterKnife's error message.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (ImageButton) finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        target.topLayout = (RelativeLayout) finder.castView(view, R.id.top_layout, "field 'topLayout'");
        view = finder.findRequiredView(source, R.id.item_task_name, "field 'itemTaskName'");
        target.itemTaskName = (TextView) finder.castView(view, R.id.item_task_name, "field 'itemTaskName'");
        view = finder.findRequiredView(source, R.id.item_remark, "field 'itemRemark'");
        target.itemRemark = (TextView) finder.castView(view, R.id.item_remark, "field 'itemRemark'");
        view = finder.findRequiredView(source, R.id.item_signed_point_cnt, "field 'itemSignedPointCnt'");
        target.itemSignedPointCnt = (TextView) finder.castView(view, R.id.item_signed_point_cnt, "field 'itemSignedPointCnt'");
        view = finder.findRequiredView(source, R.id.item_unsigned_point_cnt, "field 'itemUnsignedPointCnt'");
        target.itemUnsignedPointCnt = (TextView) finder.castView(view, R.id.item_unsigned_point_cnt, "field 'itemUnsignedPointCnt'");
        view = finder.findRequiredView(source, R.id.mv_mapview, "field 'mMapView'");
        target.mMapView = (MapView) finder.castView(view, R.id.mv_mapview, "field 'mMapView'");
        view = finder.findRequiredView(source, R.id.map_layout, "field 'mapLayout'");
        target.mapLayout = (RelativeLayout) finder.castView(view, R.id.map_layout, "field 'mapLayout'");
    }

    /**
     * Sets every bound field back to null so the activity stops holding references to the views;
     * the views themselves are not changed.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.back = null;
        target.topLayout = null;
        target.itemTaskName = null;
        target.itemRemark = null;
        target.itemSignedPointCnt = null;
        target.itemUnsignedPointCnt = null;
        target.mMapView = null;
        target.mapLayout = null;
    }
}
