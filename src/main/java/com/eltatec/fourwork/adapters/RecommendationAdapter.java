/*
 * Lists recommendation entries in a RecyclerView as text rows and reports delete taps to a
 * RecommendationDelete callback. Binding copies eight fields of the DTO at the position into the
 * row's text views. A row's delete view sends the holder's current adapter position to the
 * callback. The adapter itself neither removes the entry nor notifies the list.
 */
package com.eltatec.fourwork.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.interfaces.RecommendationDelete;
import com.eltatec.fourwork.models.siteReport.RecommendationsDTO;

import java.util.ArrayList;

public class RecommendationAdapter extends RecyclerView.Adapter<RecommendationAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<RecommendationsDTO> recommendationsDTOArrayList;
    private RecommendationDelete recommendationDelete;

    /**
     * The callback is called in onClick without a null check, so it must be set whenever a delete
     * view can be tapped.
     */
    public RecommendationAdapter(Context context, ArrayList<RecommendationsDTO> recommendationsDTOArrayList, RecommendationDelete recommendationDelete) {
        this.context = context;
        this.recommendationsDTOArrayList = recommendationsDTOArrayList;
        this.recommendationDelete=recommendationDelete;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommendation_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Any exception is caught and its message read and discarded. The views after the failing
        // call keep the text this reused row showed before.
        try {

            holder.etReportRefrence.setText(recommendationsDTOArrayList.get(position).getReportRefrence());
            holder.etDescription.setText(recommendationsDTOArrayList.get(position).getDescription());
            holder.etType.setText(recommendationsDTOArrayList.get(position).getType());
            holder.etVoltage.setText(recommendationsDTOArrayList.get(position).getVoltage());
            holder.etPartNumber.setText(recommendationsDTOArrayList.get(position).getPartnumber());
            holder.etSupplier.setText(recommendationsDTOArrayList.get(position).getSupplier());
            holder.etLabour.setText(recommendationsDTOArrayList.get(position).getLabour());
            holder.etBuilding.setText(recommendationsDTOArrayList.get(position).getEffectToBuilding());

        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        return recommendationsDTOArrayList.size();
    }

    /**
     * Registers itself only on the delete view, so onClick is reached only through that view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView etReportRefrence;
        TextView etDescription;
        TextView etType;
        TextView etVoltage;
        TextView etPartNumber;
        TextView etSupplier;
        TextView etLabour;
        TextView etBuilding;

        public MyViewHolder(View view) {
            super(view);
            etReportRefrence = view.findViewById(R.id.etReportRefrence);
            etDescription = view.findViewById(R.id.etDescription);
            etType = view.findViewById(R.id.etType);
            etVoltage = view.findViewById(R.id.etVoltage);
            etPartNumber = view.findViewById(R.id.etPartNumber);
            etSupplier = view.findViewById(R.id.etSupplier);
            etLabour = view.findViewById(R.id.etLabour);
            etBuilding = view.findViewById(R.id.etBuilding);
            view.findViewById(R.id.deleteDevice).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.deleteDevice) {
                // The position is read at tap time and reflects pending updates. While the row is
                // being removed it is NO_POSITION (-1), which is passed on unchanged.
                recommendationDelete.recommendationDelete(getAdapterPosition());
            }
        }
    }
}
