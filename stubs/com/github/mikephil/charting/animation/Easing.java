// Stand-in for the MPAndroidChart renderer (com.github.mikephil.charting), written from this project's calls:
// the easing names that the code passes to the animate calls.
package com.github.mikephil.charting.animation;

/** Easing curves named in animate calls; the stand-in charts do not animate. */
public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
