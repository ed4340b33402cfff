// Stand-in for the autoimageslider library, written for this project: one slide, an image with its description.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class SliderView {
    protected final Context context;
    protected int imageRes;
    protected String description;
    protected ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    protected SliderView(Context context) {
        this.context = context;
    }

    public void setImageDrawable(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /** Builds the slide's view: the image filling the slide, the description along its bottom. */
    public FrameLayout getView() {
        FrameLayout frame = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(scaleType);
        image.setImageResource(imageRes);
        frame.addView(image, new FrameLayout.LayoutParams(-1, -1));
        TextView text = new TextView(context);
        text.setText(description);
        text.setTextColor(0xFFFFFFFF);
        text.setBackgroundColor(0x99000000);
        text.setPadding(12, 6, 12, 6);
        frame.addView(text, new FrameLayout.LayoutParams(-1, -2, android.view.Gravity.BOTTOM));
        return frame;
    }
}
