/*
 * Feeds place suggestions to an autocomplete field. Each filter pass asks
 * CreateExpense.autocomplete for places matching the typed text, then swaps the result into
 * resultList. That list alone sets the count and the items, and each item is shown as the place's
 * name. Item taps are only written to standard error.
 */
package com.example.expenselibrary.adapters;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.example.expenselibrary.activities.CreateExpense;
import com.example.expenselibrary.model.PlaceModel;

import java.util.ArrayList;

public class PlaceAdapter extends ArrayAdapter implements Filterable, AdapterView.OnItemClickListener {

    /**
     * Replaced wholesale by each filter pass; getCount and getItem read only this list.
     */
    private ArrayList<PlaceModel> resultList = new ArrayList<>();

    Context context;

    /**
     * Supplied by the caller and printed alongside the clicked view in onItemClick.
     */
    int id;

    public PlaceAdapter(Context context, int textViewResourceId, int id) {
        super(context, textViewResourceId);
        this.id = id;
        this.context = context;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public String getItem(int index) {
        // Returns the place name as a string, which is the text the dropdown rows display.
        return resultList.get(index).getName().toString();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    // The list is fetched on the filter's worker thread and handed to
                    // publishResults. A null constraint keeps the previous results and reports a
                    // count of zero.
                    ArrayList<PlaceModel> places = CreateExpense.autocomplete(constraint.toString(), context);
                    filterResults.values = places;
                    filterResults.count = places.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list is replaced here, on the UI thread, just before the adapter is notified.
                if (results != null && results.values != null) {
                    resultList = (ArrayList<PlaceModel>) results.values;
                }
                // A count of zero, including the null-constraint case, invalidates the dropdown
                // instead of refreshing it.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only logs the parent's view id, the tapped view and the stored id; no selection is
        // handled here.
        System.err.println(parent.getId() + "    " + view + "   " + this.id);
    }
}
