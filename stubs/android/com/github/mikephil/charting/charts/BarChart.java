// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

/** Draws one bar per entry, from the value 0 to the entry's value. */
public class BarChart extends Chart<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawEntry(Canvas canvas, Paint paint, BarData data, int i, float x, float y,
            float zeroY, float slot, float prevX, float prevY) {
        float half = slot * 0.35f;
        canvas.drawRect(x - half, Math.min(y, zeroY), x + half, Math.max(y, zeroY), paint);
    }
}
