/*
 * Shows each SystemStatusInformation entry of the passed list as a row with two editable fields
 * and a remove icon, and writes edits straight back into that same list, so the caller's list is
 * the live model. Text watchers, attached once per holder, copy every change into the entry at the
 * holder's current adapter position. The remove icon deletes that entry and rebinds every row.
 * Removal through the icon never takes the list below one entry: the icon is hidden at one entry
 * and the click handler checks the size again.
 */
package com.eltatec.fourwork.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.models.siteReport.SystemStatusInformation;

import java.util.ArrayList;

public class DetailedSystemStationAdapter extends RecyclerView.Adapter<DetailedSystemStationAdapter.MyViewHolder> {

    private Context context;
    /**
     * Kept by reference, not copied, so removals and text edits made here change the caller's
     * list.
     */
    private final ArrayList<SystemStatusInformation> systemStatusInformationList;

    public DetailedSystemStationAdapter(Context context, ArrayList<SystemStatusInformation> systemStatusInformationList) {
        this.context = context;
        this.systemStatusInformationList = systemStatusInformationList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // inflate the item Layout
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_detailed_system_station_information, viewGroup, false);
        return new MyViewHolder(v); // pass the view to View Holder
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {
        // set the data in items
        holder.etCommentTableReference.setText(systemStatusInformationList.get(holder.getAdapterPosition()).getCommentTableReference());
        holder.etIOReference.setText(systemStatusInformationList.get(holder.getAdapterPosition()).getIOPointReference());

        // Visibility is set on every bind because holders are recycled; a holder last bound while
        // one entry remained would otherwise keep the icon hidden.
        if (systemStatusInformationList.size() == 1) {
            holder.ivRemove.setVisibility(View.GONE);
        } else {
            holder.ivRemove.setVisibility(View.VISIBLE);
        }

        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not taken from bind, because rows above may
                // have been removed since this row was bound.
                if (systemStatusInformationList.size() > 1) {
                    systemStatusInformationList.remove(holder.getAdapterPosition());
                    // Rebinds all rows so each holder's position and icon visibility are
                    // refreshed; going from 2 entries to 1 hides the icon on the remaining row.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Count the Items from Model class
        return systemStatusInformationList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        // init the item view's
        EditText etCommentTableReference, etIOReference;
        ImageView ivRemove;

        MyViewHolder(View v) {
            super(v);

            // Get the item view's
            etCommentTableReference = v.findViewById(R.id.et_comment_table_reference);
            etIOReference = v.findViewById(R.id.et_io_reference);
            ivRemove = v.findViewById(R.id.iv_remove);

            // Watchers are added once in the constructor rather than in onBindViewHolder, so a
            // recycled holder doesn't pile up listeners; each one looks up its entry by
            // getAdapterPosition at the moment of typing.
            etCommentTableReference.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    systemStatusInformationList.get(getAdapterPosition()).setCommentTableReference(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            etIOReference.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    systemStatusInformationList.get(getAdapterPosition()).setIOPointReference(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }
    }
}
