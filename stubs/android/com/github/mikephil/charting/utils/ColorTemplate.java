// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public final class ColorTemplate {

    private ColorTemplate() {
    }

    /** Five bright colours of this stand-in's own choosing. */
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(220, 50, 70), Color.rgb(250, 130, 20), Color.rgb(240, 200, 20),
            Color.rgb(90, 170, 50), Color.rgb(40, 120, 200)
    };
}
