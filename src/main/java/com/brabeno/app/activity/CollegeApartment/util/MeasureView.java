/*
 * Sizes views to a height that is either given directly or derived as a fraction of a 460 design
 * height divided by scale. The measureView variants only assign RelativeLayout parameters with
 * full parent width. The domeasureView variants instead measure and lay out the view at once, so
 * its measured size is available right away.
 */
package com.brabeno.app.activity.CollegeApartment.util;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class MeasureView {

    private static int defDp = 460;//默认设计稿高度
    private static double scale = 1.0; //与设计稿高度的比例

    public static View measureView(View view, int height) {
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    public static View measureView(View view, double proportion) {
        // Uses defDp as a raw value: with proportion 0.5 and scale 1.0 the height is 460 * 0.5 /
        // 1.0 = 230, truncated to int.
        int height = (int) (defDp * proportion / scale);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    public static View domeasureView(View view, int height) {
        // Width is left unconstrained while height is forced to exactly the given value, and
        // layout then places the view at the origin with its measured size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    public static View domeasureView(View view, double proportion) {
        // Unlike the measureView counterpart, the design height first goes through
        // DisplayUtil.dip2px before proportion and scale are applied.
        int height = (int) (getDefaultDp(view.getContext()) * proportion / scale);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private static int getDefaultDp(Context context) {
        return DisplayUtil.dip2px(context, defDp);
    }
}
