// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Shared base of the chart views. It keeps a description and its data, and draws them plainly:
 * the description at the top, one slot per x index scaled to the view (zero included in the
 * value range), each entry in the data set's colours with its value above it, and the x labels
 * along the bottom. Subclasses draw one entry each.
 */
public abstract class Chart<D extends ChartData<?>> extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat valueFormat = new DecimalFormat("0.##");
    private String description = "";
    private D data;

    protected Chart(Context context) {
        super(context);
    }

    protected Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setData(D data) {
        this.data = data;
    }

    public D getData() {
        return data;
    }

    /**
     * Draws entry number i at (x, y). zeroY is the y of the value 0, slot the width given to one
     * x index, (prevX, prevY) the previous entry's point or NaN for the first entry.
     */
    protected abstract void drawEntry(Canvas canvas, Paint paint, D data, int i, float x, float y,
            float zeroY, float slot, float prevX, float prevY);

    /**
     * Unlike MPAndroidChart, this stub draws no axes, grid, legend or touch highlights.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        float textSize = (data == null ? 9f : data.getValueTextSize()) * dp;
        paint.setTextSize(textSize);
        paint.setColor(data == null ? 0xFF000000 : data.getValueTextColor());
        paint.setStyle(Paint.Style.FILL);
        float left = getPaddingLeft() + 8 * dp;
        float right = getWidth() - getPaddingRight() - 8 * dp;
        float top = getPaddingTop() + textSize + 4 * dp;
        // Drawn at the top left here; MPAndroidChart draws the description at the bottom right.
        if (description != null) {
            canvas.drawText(description, left, top - 4 * dp, paint);
        }
        DataSet<?> set = data == null ? null : data.getDataSet();
        // With no data this stub draws nothing more, where MPAndroidChart shows a no-data text.
        if (set == null || set.getEntries().isEmpty() || right <= left) {
            return;
        }
        List<? extends Entry> entries = set.getEntries();
        List<String> labels = data.getXVals();
        top += textSize + 4 * dp;
        float bottom = getHeight() - getPaddingBottom() - textSize - 8 * dp;
        if (bottom <= top) {
            return;
        }

        int slots = Math.max(1, labels.size());
        float lo = 0f;
        float hi = 0f;
        for (Entry e : entries) {
            slots = Math.max(slots, e.getXIndex() + 1);
            lo = Math.min(lo, e.getVal());
            hi = Math.max(hi, e.getVal());
        }
        if (hi == lo) {
            hi = lo + 1f;
        }
        float slot = (right - left) / slots;
        float zeroY = bottom - (0f - lo) / (hi - lo) * (bottom - top);

        paint.setTextAlign(Paint.Align.CENTER);
        for (int x = 0; x < labels.size(); x++) {
            String label = labels.get(x);
            if (label != null) {
                canvas.drawText(label, left + (x + 0.5f) * slot, bottom + textSize + 4 * dp, paint);
            }
        }
        float prevX = Float.NaN;
        float prevY = Float.NaN;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = left + (e.getXIndex() + 0.5f) * slot;
            float y = bottom - (e.getVal() - lo) / (hi - lo) * (bottom - top);
            paint.setColor(set.getColor(i));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(2 * dp);
            drawEntry(canvas, paint, data, i, x, y, zeroY, slot, prevX, prevY);
            paint.setColor(data.getValueTextColor());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(valueFormat.format(e.getVal()), x, Math.min(y, zeroY) - 4 * dp, paint);
            prevX = x;
            prevY = y;
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
