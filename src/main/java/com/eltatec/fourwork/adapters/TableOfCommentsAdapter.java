/*
 * Edits a list of comment entries in place, each row holding a reference field and a comment
 * field. Watchers attached once per holder write every keystroke into the entry at the holder's
 * current position, so the caller's list always carries the text shown. The remove icon deletes
 * its entry and calls notifyDataSetChanged, which rebinds all rows and recomputes the icon's
 * visibility. Only a single remaining entry hides the icon.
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
import com.eltatec.fourwork.models.siteReport.TableOfComment;

import java.util.ArrayList;

public class TableOfCommentsAdapter extends RecyclerView.Adapter<TableOfCommentsAdapter.MyViewHolder> {
    private Context context;
    /**
     * The caller's list, held by reference: typing and removal change it directly.
     */
    private ArrayList<TableOfComment> tableOfCommentsList;

    public TableOfCommentsAdapter(Context context, ArrayList<TableOfComment> tableOfCommentsList) {
        this.context = context;
        this.tableOfCommentsList = tableOfCommentsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_table_of_comments, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Recomputed on every bind because holders are reused. For example, going from two entries
        // to one hides the icon on the row that remains.
        if (tableOfCommentsList.size() == 1) {
            holder.ivRemove.setVisibility(View.GONE);
        } else {
            holder.ivRemove.setVisibility(View.VISIBLE);
        }

        // setText triggers the watchers below, which store the same text back at this position; a
        // null value is stored as an empty string.
        holder.etCommentReference.setText(tableOfCommentsList.get(holder.getAdapterPosition()).getCommentReference());
        holder.etActualComments.setText(tableOfCommentsList.get(holder.getAdapterPosition()).getActualComments());

        //click listeners
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size check repeats the visibility rule, so the last row cannot be removed
                // even if its button is visible. A tap that arrives before the next layout pass has
                // no position.
                if (tableOfCommentsList.size() > 1 && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    tableOfCommentsList.remove(holder.getAdapterPosition());
                    // Rebinds every row, so each holder's position, text and icon visibility match
                    // the shortened list.
                    notifyDataSetChanged();

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tableOfCommentsList.size();
    }


    /**
     * The text watchers live as long as the holder. Across rebinds they follow its adapter
     * position, not the entry it was created for.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivRemove;
        EditText etCommentReference;
        EditText etActualComments;

        MyViewHolder(View view) {
            super(view);

            ivRemove = view.findViewById(R.id.iv_remove);
            etCommentReference = view.findViewById(R.id.et_comment_reference);
            etActualComments = view.findViewById(R.id.et_actual_comments);

            etCommentReference.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the adapter position on each change, so the edit lands in the entry
                    // the holder shows now.
                    tableOfCommentsList.get(getAdapterPosition()).setCommentReference(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            etActualComments.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Stores the field's full text on every keystroke, replacing the previous
                    // comment text of that entry.
                    tableOfCommentsList.get(getAdapterPosition()).setActualComments(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
    }
}
