// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ScatterData;

/** Marks each entry with a small square. */
public class ScatterChart extends Chart<ScatterData> {

    public ScatterChart(Context context) {
        super(context);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawEntry(Canvas canvas, Paint paint, ScatterData data, int i, float x, float y,
            float zeroY, float slot, float prevX, float prevY) {
        float half = paint.getStrokeWidth() * 3;
        canvas.drawRect(x - half, y - half, x + half, y + half, paint);
    }
}
