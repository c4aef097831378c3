package com.eltatec.fourwork.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.eltatec.fourwork.R;

import java.util.List;

/**
 * Spinner adapter over the caller's list of names. Each entry is shown in the tvMode text of the
 * given row layout, for the closed spinner and its drop-down alike. The list is wrapped, not
 * copied, so names the caller adds later show after notifyDataSetChanged.
 */
public class AdapterSpinner extends ArrayAdapter<String> {

    public AdapterSpinner(Context context, int resource, List<String> list) {
        super(context, resource, R.id.tvMode, list);
    }
}
