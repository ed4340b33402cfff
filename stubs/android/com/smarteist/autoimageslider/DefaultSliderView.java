// Stand-in for the autoimageslider library, written for this project: the plain slide.
package com.smarteist.autoimageslider;

import android.content.Context;

public class DefaultSliderView extends SliderView {
    public DefaultSliderView(Context context) {
        super(context);
    }
}
