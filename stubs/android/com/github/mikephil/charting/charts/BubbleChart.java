// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleEntry;

/** Draws a circle per entry whose radius follows the entry's size (the largest: half a slot, at most a quarter of the view height). */
public class BubbleChart extends Chart<BubbleData> {

    public BubbleChart(Context context) {
        super(context);
    }

    public BubbleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawEntry(Canvas canvas, Paint paint, BubbleData data, int i, float x, float y,
            float zeroY, float slot, float prevX, float prevY) {
        float max = 0f;
        for (BubbleEntry e : data.getDataSet().getEntries()) {
            max = Math.max(max, Math.abs(e.getSize()));
        }
        float size = Math.abs(data.getDataSet().getEntries().get(i).getSize());
        if (max > 0f && size > 0f) {
            canvas.drawCircle(x, y, Math.min(slot / 2, getHeight() / 4f) * size / max, paint);
        }
    }
}
