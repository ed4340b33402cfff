/*
 * Draws four charts, bar, line, bubble and scatter, from static float and string arrays in
 * maConfig when the view is created. Each draw method turns a float array into entries placed by
 * array index and a string array into x-axis labels, then sets the chart data and invalidates the
 * view so it redraws. The arrays are read only at this point, so they must be filled before the
 * fragment's view is created, and later changes show only after the view is recreated.
 */
package zenvotia.appenqueteedi;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

public class GraphiqueFragment extends Fragment  {
    private LineChart lineChart;
    private BarChart barChart;
    private ScatterChart scatterChart;
    private BubbleChart bubbleChart;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        final View view = inflater.inflate(R.layout.fragment_graphique, container, false);


        context = view.getContext();

        lineChart = view.findViewById(R.id.lineChart);
        barChart = view.findViewById(R.id.barChart);
        scatterChart = view.findViewById(R.id.scatterChart);
        bubbleChart = view.findViewById(R.id.bubbleChart);


            // Each chart reads its own pair of arrays: bar from yValuespieFS/xValuespieFS, line
            // from yValuespie/xValuespie, bubble from yValuesFS/xValuesFS and scatter from
            // yValues/xValues; a null array throws NullPointerException when its length is read.
            drawBarChart(maConfig.yValuespieFS, maConfig.xValuespieFS);
            drawLineChart(maConfig.yValuespie, maConfig.xValuespie);
            drawBubbleChart(maConfig.yValuesFS, maConfig.xValuesFS);
            drawScattChart(maConfig.yValues, maConfig.xValues);
        return view;
    }


    /**
     * Value i is placed at x index i, matching label i; for example valeurs {3, 5} with libelles
     * {"a", "b"} gives points 3 at "a" and 5 at "b". The two arrays are read separately, so their
     * lengths are not checked against each other.
     */
    private void drawLineChart(float[]  valeurs, String[] libelles) {
        // A single space is passed as the description, so no visible description text is drawn.
        lineChart.setDescription(" ");
        ArrayList<Entry> yValues = new ArrayList<Entry>();

        for (int i = 0; i <valeurs.length; i++) {

            yValues.add(new Entry(valeurs[i], i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < libelles.length; i++) {
            xVals.add(libelles[i]);
        }
        LineDataSet lineDataSet = new LineDataSet(yValues, " ");

        // The colour template's colours are applied to the entries in turn.
        lineDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        LineData lData = new LineData(xVals, lineDataSet);
        lData.setValueTextSize(11);
       lData.setValueTextColor(getResources().getColor(R.color.Black));

        lineChart.setData(lData);
        lineChart.invalidate();
    }

    /**
     * Builds bar entries the same way as drawLineChart: value i becomes bar i, under label i.
     */
    private void drawBarChart(float[]  valeurs, String[] libelles) {
        barChart.setDescription(" ");
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        for (int i = 0; i <valeurs.length; i++) {
            yValues.add(new BarEntry(valeurs[i], i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < libelles.length; i++) {
            xVals.add(libelles[i]);
        }
        BarDataSet barDataSet = new BarDataSet(yValues, " ");
        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        BarData bData = new BarData(xVals, barDataSet);
        bData.setValueTextSize(11);
        bData.setValueTextColor(getResources().getColor(R.color.Black));
        barChart.setData(bData);
        barChart.invalidate();
    }

    /**
     * Builds scatter entries the same way as drawLineChart, with value i at x index i.
     */
    private void drawScattChart(float[]  valeurs, String[] libelles) {
        scatterChart.setDescription(" ");
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        for (int i = 0; i <valeurs.length; i++) {
            yValues.add(new Entry(valeurs[i], i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < libelles.length; i++) {
            xVals.add(libelles[i]);
        }
        ScatterDataSet scatterDataSet = new ScatterDataSet(yValues, " ");
        scatterDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        ScatterData sData = new ScatterData(xVals, scatterDataSet);
        sData.setValueTextSize(11);
        sData.setValueTextColor(getResources().getColor(R.color.Black));
        scatterChart.setData(sData);
        scatterChart.invalidate();
    }

    /**
     * Bubbles follow the same index-to-label placement as the other charts.
     */
    private void drawBubbleChart(float[]  valeurs, String[] libelles) {
        bubbleChart.setDescription(" ");
        ArrayList<BubbleEntry> yValues = new ArrayList<BubbleEntry>();
        for (int i = 0; i <valeurs.length; i++) {
            // The value is used both as the y value and as the bubble size, so a value of 4 is
            // drawn at height 4 with size 4, and larger values give larger bubbles.
            yValues.add(new BubbleEntry(i, valeurs[i], valeurs[i]));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < libelles.length; i++) {
            xVals.add(libelles[i]);

        }
        BubbleDataSet bubbleDataSet = new BubbleDataSet(yValues, " ");
        bubbleDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        BubbleData bData = new BubbleData(xVals, bubbleDataSet);
        bData.setValueTextSize(11);
        bData.setValueTextColor(getResources().getColor(R.color.Black));
        bubbleChart.setData(bData);
        bubbleChart.invalidate();
    }
}
