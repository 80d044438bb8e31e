// Replacement for AChartEngine's demo BudgetPieChart (not served): a pie view drawn from the given
// values, titles and colours, redrawn by refresh_data.
package org.achartengine.chartdemo.demo.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a pie chart in a plain View: the constructor copies the colours once, and refresh_data
 * replaces the value and title lists and invalidates the view, so onDraw redraws slices from
 * twelve o'clock clockwise with a coloured legend row per value.
 */
public class BudgetPieChart {

    private final List<Double> values = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Integer> colors;
    private final PieView view;

    public BudgetPieChart(Context context, List<Double> values, List<String> titles, List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
        this.view = new PieView(context);
        refresh_data(values, titles);
    }

    public View getPieChartView() {
        return view;
    }

    public void refresh_data(List<Double> values, List<String> titles) {
        this.values.clear();
        this.values.addAll(values);
        this.titles.clear();
        this.titles.addAll(titles);
        view.invalidate();
    }

    private class PieView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        PieView(Context context) {
            super(context);
            setMinimumHeight((int) (200 * getResources().getDisplayMetrics().density));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            double total = 0;
            for (Double v : values) total += v;
            float text = 12 * getResources().getDisplayMetrics().density;
            float size = Math.min(getWidth() / 2f, getHeight()) - text;
            oval.set(text, text, text + size, text + size);
            float start = -90;
            paint.setTextSize(text);
            for (int i = 0; i < values.size(); i++) {
                float sweep = total > 0 ? (float) (values.get(i) / total * 360) : 0;
                paint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
                canvas.drawArc(oval, start, sweep, true, paint);
                start += sweep;
                float y = text * (2 + 1.6f * i);
                canvas.drawRect(size + 2 * text, y - text, size + 3 * text, y, paint);
                paint.setColor(Color.DKGRAY);
                String title = i < titles.size() ? titles.get(i) : "";
                canvas.drawText(title + " " + values.get(i), size + 3.5f * text, y, paint);
            }
        }
    }
}
