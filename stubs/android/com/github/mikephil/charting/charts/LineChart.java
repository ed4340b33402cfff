// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

/** Joins the entries with straight lines and marks each with a dot. */
public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawEntry(Canvas canvas, Paint paint, LineData data, int i, float x, float y,
            float zeroY, float slot, float prevX, float prevY) {
        if (!Float.isNaN(prevX)) {
            canvas.drawLine(prevX, prevY, x, y, paint);
        }
        canvas.drawCircle(x, y, paint.getStrokeWidth() * 2, paint);
    }
}
