/*
 * Lists calendar EventModel entries by name, one row each, and forwards a tap on a row's container
 * to the ClickListener given to setClickListener, passing the row's position. setClickListener
 * needs to be called before rows can be tapped, because the click handler calls the listener field
 * without checking it.
 */
package com.eltatec.fourwork.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvenia.vatsal.mydynamiccalendar.EventModel;
import com.eltatec.fourwork.interfaces.ClickListener;
import com.fourworks.R;

import java.util.ArrayList;

public class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<EventModel> eventModelList;
    private Context context;
    private ClickListener mClickListener;

    public EventsAdapter(Context context, ArrayList<EventModel> eventModelList) {
        this.context = context;
        this.eventModelList = eventModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the context given to the constructor, not the parent's context.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.row_event, viewGroup, false);
        return new EventViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myViewHolder, final int i) {
        final EventModel myEvent = eventModelList.get(i);

        EventViewHolder holder = (EventViewHolder) myViewHolder;
        holder.tv_event_name.setText(myEvent.getStrName());

        holder.ll_month_events.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // i is captured when the row is bound, so the reported value is the position the
                // row had at its last bind.
                mClickListener.onClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return eventModelList.size();
    }

    class EventViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_month_events;
        private TextView tv_event_name;

        public EventViewHolder(View myView) {
            super(myView);
            ll_month_events = myView.findViewById(R.id.ll_month_events);
            tv_event_name = myView.findViewById(R.id.tv_event_name);
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ClickListener itemClickListener) {
        // Rows read this field on each click, so replacing the listener also affects rows that are
        // already bound.
        this.mClickListener = itemClickListener;
    }

}
