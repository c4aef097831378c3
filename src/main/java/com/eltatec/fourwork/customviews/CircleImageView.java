package com.eltatec.fourwork.customviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the expense module's CircleImageView, which does the drawing.
 */
public class CircleImageView extends com.example.expenselibrary.widgets.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
