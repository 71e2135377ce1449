// Stand-in for MPAndroidChart's LineChart (library not served here): keeps the LineData given and draws its
// lines, axes, grid, legend and a scrollable x window in onDraw; a tap reports the nearest entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private LineData data;
    /**
     * The grid background starts on here, whereas the library's line chart starts with it off
     * until setDrawGridBackground(true) is called.
     */
    private boolean drawGridBackground = true, drawBorders, dragEnabled = true, scaleEnabled = true, pinchZoom;
    private float visibleMin = 0f, visibleMax = Float.MAX_VALUE;
    private float viewLeft = Float.NaN;
    private float downX, downY, downLeft;
    // the window computed by the last layout of the data: left x, x range, y min, y max
    private float left, range, yMin, yMax;

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setData(LineData data) {
        this.data = data;
        viewLeft = Float.NaN;
        invalidate();
    }

    public LineData getData() { return data; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setDrawGridBackground(boolean enabled) { this.drawGridBackground = enabled; }
    public void setDrawBorders(boolean enabled) { this.drawBorders = enabled; }
    public void setDragEnabled(boolean enabled) { this.dragEnabled = enabled; }
    /**
     * Only stored: no code here reads scaleEnabled or pinchZoom, so unlike the library no pinch
     * zoom ever happens, whatever these are set to.
     */
    public void setScaleEnabled(boolean enabled) { this.scaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { this.pinchZoom = enabled; }
    public void setVisibleXRangeMinimum(float min) { this.visibleMin = min; }
    public void setVisibleXRangeMaximum(float max) { this.visibleMax = max; }

    /** Recomputes the data bounds and redraws. */
    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    /** Puts the left edge of the visible window at x (kept within the data). */
    public void moveViewToX(float x) {
        viewLeft = x;
        invalidate();
    }

    @Override
    protected boolean hasData() { return data != null && data.getEntryCount() > 0; }

    private void computeWindow() {
        float span = data.getXMax() - data.getXMin();
        range = Math.max(visibleMin, Math.min(visibleMax, span));
        if (range <= 0) range = 1;
        float maxLeft = Math.max(data.getXMin(), data.getXMax() - range);
        left = Float.isNaN(viewLeft) ? data.getXMin() : Math.max(data.getXMin(), Math.min(maxLeft, viewLeft));
        yMin = axisLeft.getAxisMinimum(data.getYMin());
        yMax = axisLeft.getAxisMaximum(data.getYMax());
        if (yMax <= yMin) yMax = yMin + 1;
    }

    private float px(float x) { return content.left + (x - left) / range * content.width(); }

    private float py(float y) { return content.bottom - (y - yMin) / (yMax - yMin) * content.height(); }

    @Override
    protected void drawChart(Canvas canvas) {
        computeWindow();
        float pad = 6 * density, text = textPaint.getTextSize();
        boolean legendOut = legend.isEnabled() && !legend.isDrawInsideEnabled();
        boolean legendTop = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        content.set(pad + (axisLeft.isEnabled() ? text * 3 : 0),
                pad + (legendOut && legendTop ? text * 1.6f : 0),
                getWidth() - pad - (axisRight.isEnabled() ? text * 3 : 0),
                getHeight() - pad - (xAxis.isEnabled() ? text * 1.6f : 0) - (legendOut && !legendTop ? text * 1.6f : 0));
        if (content.width() <= 0 || content.height() <= 0) return;
        linePaint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            linePaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, linePaint);
        }
        drawAxes(canvas);
        canvas.save();
        canvas.clipRect(content.left - 4 * density, content.top - 4 * density, content.right + 4 * density, content.bottom + 4 * density);
        for (ILineDataSet set : data.getDataSets()) drawSet(canvas, set);
        canvas.restore();
        if (legend.isEnabled()) drawLegend(canvas);
    }

    private void drawAxes(Canvas canvas) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        linePaint.setColor(Color.GRAY);
        if (drawBorders) canvas.drawRect(content, linePaint);
        textPaint.setTextSize(10 * density);
        for (int i = 0; i <= 5; i++) {
            float v = yMin + (yMax - yMin) * i / 5, y = py(v);
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) canvas.drawLine(content.left, y, content.right, y, linePaint);
            drawLabel(canvas, axisLeft, v, content.left - 2 * density, y, Paint.Align.RIGHT);
            drawLabel(canvas, axisRight, v, content.right + 2 * density, y, Paint.Align.LEFT);
            float xv = left + range * i / 5, x = px(xv);
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) canvas.drawLine(x, content.top, x, content.bottom, linePaint);
            // X labels are always drawn below the content here, while the library's XAxis starts
            // in the top position.
            drawLabel(canvas, xAxis, xv, x, content.bottom + textPaint.getTextSize() * 1.2f, Paint.Align.CENTER);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(content.left, content.top, content.left, content.bottom, linePaint);
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) canvas.drawLine(content.right, content.top, content.right, content.bottom, linePaint);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) canvas.drawLine(content.left, content.bottom, content.right, content.bottom, linePaint);
    }

    private void drawLabel(Canvas canvas, com.github.mikephil.charting.components.AxisBase axis, float v, float x, float y, Paint.Align align) {
        if (!axis.isEnabled()) return;
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(align);
        canvas.drawText(v == (int) v ? String.valueOf((int) v) : String.format("%.1f", v), x, y, textPaint);
    }

    private void drawSet(Canvas canvas, ILineDataSet set) {
        Path path = new Path();
        float prevX = 0, prevY = 0;
        boolean started = false;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(set.getLineWidth() * density);
        linePaint.setColor(set.getColor());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX()), y = py(e.getY());
            if (!started) {
                path.moveTo(x, y);
                started = true;
            } else if (set.getMode() == LineDataSet.Mode.LINEAR) {
                path.lineTo(x, y);
            } else {
                // Every mode other than LINEAR takes this same curve, while the library draws
                // STEPPED as steps and shapes CUBIC_BEZIER by the set's cubic intensity.
                float mid = (prevX + x) / 2;
                path.cubicTo(mid, prevY, mid, y, x, y);
            }
            prevX = x;
            prevY = y;
        }
        canvas.drawPath(path, linePaint);
        if (!set.isDrawCirclesEnabled() && !set.isDrawValuesEnabled()) return;
        linePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() < left || e.getX() > left + range) continue;
            float x = px(e.getX()), y = py(e.getY());
            if (set.isDrawCirclesEnabled()) {
                linePaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * density, linePaint);
            }
            // Values are drawn for every entry in the window here; the library leaves them out
            // when more entries are visible than the chart's maximum visible value count.
            if (set.isDrawValuesEnabled()) {
                textPaint.setColor(set.getValueTextColor());
                textPaint.setTextSize(set.getValueTextSize() * density);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(String.valueOf(e.getY()), x, y - 4 * density, textPaint);
                textPaint.setTextSize(10 * density);
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        float text = textPaint.getTextSize(), form = text * 0.8f, gap = 6 * density, total = 0;
        textPaint.setTextAlign(Paint.Align.LEFT);
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        for (ILineDataSet set : data.getDataSets()) total += form + gap + textPaint.measureText(String.valueOf(set.getLabel())) + gap;
        float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? content.left
                : legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT ? content.right - total
                : (getWidth() - total) / 2;
        boolean top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float y = legend.isDrawInsideEnabled() ? (top ? content.top + text : content.bottom - gap)
                : (top ? content.top - text * 0.4f : getHeight() - 6 * density);
        float x0 = x;
        for (ILineDataSet set : data.getDataSets()) {
            linePaint.setColor(set.getColor());
            if (legend.getForm() == Legend.LegendForm.LINE) {
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setStrokeWidth(2 * density);
                canvas.drawLine(x, y - text / 3, x + form, y - text / 3, linePaint);
            } else {
                linePaint.setStyle(Paint.Style.FILL);
                if (legend.getForm() == Legend.LegendForm.CIRCLE) canvas.drawCircle(x + form / 2, y - text / 3, form / 2, linePaint);
                else canvas.drawRect(x, y - text / 3 - form / 2, x + form, y - text / 3 + form / 2, linePaint);
            }
            textPaint.setColor(legend.getTextColor());
            canvas.drawText(String.valueOf(set.getLabel()), x + form + gap, y, textPaint);
            if (vertical) y += text * 1.4f;
            else x += form + gap + textPaint.measureText(String.valueOf(set.getLabel())) + gap;
            if (vertical) x = x0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || !hasData()) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                computeWindow();
                downLeft = left;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && content.width() > 0) {
                    viewLeft = downLeft - (ev.getX() - downX) / content.width() * range;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(ev.getX() - downX) < 8 * density && Math.abs(ev.getY() - downY) < 8 * density) {
                    select(ev.getX(), ev.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() { return super.performClick(); }

    /** Reports the entry nearest to the tap (within 30dp) or that nothing was selected. */
    private void select(float tx, float ty) {
        if (selectionListener == null) return;
        computeWindow();
        Entry best = null;
        int bestSet = -1;
        float bestDist = 30 * density;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            ILineDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = (float) Math.hypot(px(e.getX()) - tx, py(e.getY()) - ty);
                if (d < bestDist) {
                    bestDist = d;
                    best = e;
                    bestSet = s;
                }
            }
        }
        // Unlike the library, nothing marks the chosen entry on the chart (no highlight lines),
        // and tapping the same entry again reports it again, where the library clears the
        // selection and reports that nothing is selected.
        if (best == null) selectionListener.onNothingSelected();
        else selectionListener.onValueSelected(best, new Highlight(best.getX(), best.getY(), bestSet));
    }
}
