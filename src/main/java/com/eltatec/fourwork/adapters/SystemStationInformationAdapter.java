/*
 * Edits a list of system status entries in place, one row with two text fields per entry. Text
 * typed into either field is written straight into the entry at the holder's current position, so
 * the caller's list holds the edits without a save step. The remove icon deletes its entry and
 * rebinds all rows. It is hidden while only one entry remains, so the last entry can't be removed
 * through it.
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

public class SystemStationInformationAdapter extends RecyclerView.Adapter<SystemStationInformationAdapter.MyViewHolder> {
    private Context context;
    /**
     * The reference is final, but the list is shared with the caller: typing and removal change
     * the caller's list directly.
     */
    private final ArrayList<SystemStatusInformation> systemStatusInformationList;

    public SystemStationInformationAdapter(Context context, ArrayList<SystemStatusInformation> systemStatusInformationList) {
        this.context = context;
        this.systemStatusInformationList = systemStatusInformationList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_status_station_information, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Reset on every bind because holders are reused. With two entries both rows show the
        // icon. After one removal the survivor is rebound with size 1 and hides it.
        if (systemStatusInformationList.size() == 1) {
            holder.ivRemove.setVisibility(View.GONE);
        } else {
            holder.ivRemove.setVisibility(View.VISIBLE);
        }

        // setText fires the watchers attached in the holder, which write the text back into the
        // entry at this position. A null value is therefore stored back as an empty string.
        holder.etCommentTableReference.setText(systemStatusInformationList.get(holder.getAdapterPosition()).getCommentTableReference());
        holder.etIOReference.setText(systemStatusInformationList.get(holder.getAdapterPosition()).getIOPointReference());


        // Each bind replaces the previous listener. The listener reads the position at tap time
        // rather than using the bound position.
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that arrives before the list is laid out again has no position.
                if (systemStatusInformationList.size() > 1 && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    systemStatusInformationList.remove(holder.getAdapterPosition());
                    // Rebinds every row, which refreshes positions, field text and the remove
                    // icon's visibility for all of them.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return systemStatusInformationList.size();
    }


    /**
     * The watchers are attached once per holder, not once per bind. A reused holder therefore
     * writes into whichever entry it currently shows.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivRemove;
        EditText etCommentTableReference;
        EditText etIOReference;

        MyViewHolder(View view) {
            super(view);

            ivRemove = view.findViewById(R.id.iv_remove);
            etCommentTableReference = view.findViewById(R.id.et_comment_table_reference);
            etIOReference = view.findViewById(R.id.et_io_reference);

            etCommentTableReference.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The position is read on each change, so typed text goes to the entry at the
                    // holder's present position.
                    systemStatusInformationList.get(getAdapterPosition()).setCommentTableReference(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            etIOReference.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same pattern as the comment-table field: each keystroke replaces the whole
                    // IO point reference with the field's full text.
                    systemStatusInformationList.get(getAdapterPosition()).setIOPointReference(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
    }
}
