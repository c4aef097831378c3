/*
 * Lists mileage allowance entries, one row each, with a delete icon on every row. The from tag
 * given at construction decides whether the icon is hidden. It is also passed back with every tap,
 * together with the tapped view and its position, to the OnRecyclerItemClicked listener.
 */
package com.example.expenselibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.expenselibrary.R;
import com.example.expenselibrary.interfaces.OnRecyclerItemClicked;
import com.example.expenselibrary.model.MileageAllowanceModel;

import java.util.ArrayList;

public class MileageAllowanceAdapter extends RecyclerView.Adapter<MileageAllowanceAdapter.ViewHolder> {

    Context context;

    ArrayList<MileageAllowanceModel> arrayList;

    OnRecyclerItemClicked mOnRecyclerItemClicked;

    String from;

    public MileageAllowanceAdapter(Context context, ArrayList<MileageAllowanceModel> arrayList, String from) {
        this.context = context;
        this.arrayList = arrayList;
        this.from = from;
    }

    @Override
    public MileageAllowanceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.mileage_allowance_layout, parent, false);
        return new MileageAllowanceAdapter.ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(MileageAllowanceAdapter.ViewHolder holder, int position) {
        MileageAllowanceModel locationObj = arrayList.get(position);
        // The match is case-sensitive; with "EDA", every row hides the icon. Because the tag is
        // fixed per adapter, recycled rows never need the icon made visible again.
        if (from.equals("EDA")){
            holder.imgDeleteLocation.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.arrayList.size();
    }

    /**
     * Must be set before taps arrive; otherwise the call in onClick throws, and the exception is
     * only printed.
     */
    public void setOnItemClicked(OnRecyclerItemClicked onItemClicked) {
        this.mOnRecyclerItemClicked = onItemClicked;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout llParentLocation;

        ImageView imgDeleteLocation;

        public ViewHolder(View itemView) {
            super(itemView);

            imgDeleteLocation = itemView.findViewById(R.id.img_delete_location);
            llParentLocation = itemView.findViewById(R.id.ll_parent_location);
            imgDeleteLocation.setOnClickListener(this);
            llParentLocation.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // Row taps and delete taps go to the same callback, and the receiver tells them
                // apart by the view passed in.
                if (v == llParentLocation || v == imgDeleteLocation) {
                    mOnRecyclerItemClicked.onItemClicked(v, getLayoutPosition(), from);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
}
