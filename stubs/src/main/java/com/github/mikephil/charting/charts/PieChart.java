// Stand-in for com.github.mikephil.charting.charts.PieChart of MPAndroidChart (2.x API), which is not
// published in a public Maven repository. HistoryFragment shows its expenses by status in it (inflated from
// fragment_history as R.id.piechart) and opens the list of a slice when the slice is tapped.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * A pie of one data set. Slices start at the top (270 degrees) and run clockwise in entry order,
 * each sweeping its share of the value sum, filled with the data set's colour for that entry and
 * labelled with its x value and its value (in percent when setUsePercentValues(true)). A tap on a
 * slice reports its entry with data set index 0; a tap outside the pie reports nothing selected.
 */
public class PieChart extends View {

    private static final float ROTATION_ANGLE = 270f;

    private PieData mData;

    private boolean mUsePercentValues = false;

    private OnChartValueSelectedListener mSelectionListener;

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mCircleBox = new RectF();

    private float mDownX, mDownY;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlicePaint.setStyle(Paint.Style.FILL);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13f,
                getResources().getDisplayMetrics()));
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /**
     * HistoryFragment sets an empty description; this stand-in draws none.
     */
    public void setDescription(String desc) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || !computeCircleBox()) {
            return;
        }
        PieDataSet dataSet = mData.getDataSet();
        float sum = dataSet.getYValueSum();
        if (sum <= 0f) {
            return;
        }
        float radius = mCircleBox.width() / 2f;
        float centerX = mCircleBox.centerX();
        float centerY = mCircleBox.centerY();
        mValuePaint.setColor(mData.getValueTextColor());
        float lineHeight = mValuePaint.getFontSpacing();

        float angle = ROTATION_ANGLE;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            Entry entry = dataSet.getEntryForIndex(i);
            float sweep = entry.getVal() / sum * 360f;
            mSlicePaint.setColor(dataSet.getColor(i));
            canvas.drawArc(mCircleBox, angle, sweep, true, mSlicePaint);

            double middle = Math.toRadians(angle + sweep / 2f);
            float textX = centerX + (float) (radius * 0.6f * Math.cos(middle));
            float textY = centerY + (float) (radius * 0.6f * Math.sin(middle));
            String label = xValue(entry);
            if (label != null) {
                canvas.drawText(label, textX, textY, mValuePaint);
            }
            canvas.drawText(formattedValue(entry, sum), textX, textY + lineHeight, mValuePaint);
            angle += sweep;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) <= touchSlop && Math.abs(event.getY() - mDownY) <= touchSlop) {
                    performClick();
                    selectAt(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Finds the slice under (x, y) from the distance to the centre and the angle from the top,
     * clockwise, and reports it to the listener.
     */
    private void selectAt(float x, float y) {
        if (mSelectionListener == null) {
            return;
        }
        int index = entryIndexAt(x, y);
        if (index < 0) {
            mSelectionListener.onNothingSelected();
            return;
        }
        Entry entry = mData.getDataSet().getEntryForIndex(index);
        mSelectionListener.onValueSelected(entry, 0, new Highlight());
    }

    private int entryIndexAt(float x, float y) {
        if (mData == null || !computeCircleBox()) {
            return -1;
        }
        float dx = x - mCircleBox.centerX();
        float dy = y - mCircleBox.centerY();
        if (Math.sqrt(dx * dx + dy * dy) > mCircleBox.width() / 2f) {
            return -1;
        }
        PieDataSet dataSet = mData.getDataSet();
        float sum = dataSet.getYValueSum();
        if (sum <= 0f) {
            return -1;
        }
        // Screen angle of the touch (0 = right, clockwise since y grows downwards), made relative
        // to where the first slice starts.
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float relative = ((touchAngle - ROTATION_ANGLE) % 360f + 360f) % 360f;
        float end = 0f;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            end += dataSet.getEntryForIndex(i).getVal() / sum * 360f;
            if (relative < end) {
                return i;
            }
        }
        return dataSet.getEntryCount() - 1;
    }

    /**
     * The largest square circle box centred in the content area; false when there is no room.
     */
    private boolean computeCircleBox() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height) * 0.9f;
        if (diameter <= 0f) {
            return false;
        }
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        mCircleBox.set(centerX - diameter / 2f, centerY - diameter / 2f,
                centerX + diameter / 2f, centerY + diameter / 2f);
        return true;
    }

    private String xValue(Entry entry) {
        List<String> xVals = mData.getXVals();
        if (xVals == null || entry.getXIndex() < 0 || entry.getXIndex() >= xVals.size()) {
            return null;
        }
        return xVals.get(entry.getXIndex());
    }

    private String formattedValue(Entry entry, float sum) {
        float value = mUsePercentValues ? entry.getVal() / sum * 100f : entry.getVal();
        if (mData.getValueFormatter() != null) {
            return mData.getValueFormatter().getFormattedValue(value);
        }
        return String.valueOf(value);
    }
}
