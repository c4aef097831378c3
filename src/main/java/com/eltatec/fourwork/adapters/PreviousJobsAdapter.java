/*
 * Shows past job records in a RecyclerView using the same row layout as the new-jobs list, without
 * animation, status text or the active-visit highlight. Each bind fills the title, remarks,
 * address, start date, visit id and priority label. It also colors the row background from the
 * priority string. A tap passes that row's JobDetails to the listener when one was given.
 */
package com.eltatec.fourwork.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.interfaces.OnJobItemClickListener;
import com.eltatec.fourwork.models.new_jobs_list.JobDetails;
import com.eltatec.fourwork.utils.Utils;

import java.util.ArrayList;

public class PreviousJobsAdapter extends RecyclerView.Adapter<PreviousJobsAdapter.ViewHolder> {
    ArrayList<JobDetails> listJobDetails;
    Context context;
    OnJobItemClickListener itemClickListener;



    /**
     * The listener may be null. The list must not be, because getItemCount reads its size.
     */
    public PreviousJobsAdapter(Context context, ArrayList<JobDetails> listJobDetails, OnJobItemClickListener itemClickListener) {
        this.listJobDetails = listJobDetails;
        this.itemClickListener = itemClickListener;
        this.context = context;
    }

    @Override
    public PreviousJobsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses item_new_jobs, so the lookups below match that layout's ids. Its status view is
        // never looked up here and keeps the content the layout defines.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_jobs, parent, false);

        return new PreviousJobsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PreviousJobsAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.tvJobTitle.setText(listJobDetails.get(position).getVisitTitle());
        holder.tvJobdescription.setText(listJobDetails.get(position).getVisitRemarks());
        holder.tvJobLocation.setText(listJobDetails.get(position).getSiteAddress());
        String priority = listJobDetails.get(position).getVisitPriority();


        // Only "1" through "5" change the color; any other value leaves the reused holder's
        // background as it was.
        switch (priority) {
            case "1":
                holder.parentlayout.setBackgroundColor(context.getResources().getColor(R.color.color_critical));
                break;
            case "2":
                holder.parentlayout.setBackgroundColor(context.getResources().getColor(R.color.color_high));
                break;
            case "3":
                holder.parentlayout.setBackgroundColor(context.getResources().getColor(R.color.color_medium));
                break;
            case "4":
                holder.parentlayout.setBackgroundColor(context.getResources().getColor(R.color.color_low));
                break;
            case "5":
                holder.parentlayout.setBackgroundColor(context.getResources().getColor(R.color.color_very_low));
                break;
        }

        // Uses the short month name, so a start time becomes day, abbreviated month and year with
        // the time dropped.
        String jobTime = Utils.changeDateFormat("dd/MM/yyyy hh:mm a", "dd MMM yyyy", listJobDetails.get(position).getVistStartDateTime());
        holder.tvJobTime.setText(jobTime);
        holder.tvVisitId.setText(listJobDetails.get(position).getVisitId());

        // Catches every exception, so a non-numeric priority leaves the label with its earlier
        // text instead of ending the bind.
        try {
            holder.tvJobPriority.setText(Utils.getJobPriority(Integer.parseInt(priority)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The position is captured at bind time. Exceptions from get or from the listener are not
        // caught here.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onJobItemClicked(listJobDetails.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listJobDetails.size();
    }


    /**
     * Caches the row's child views; the layout's status view is not among them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tvJobTitle;
        public final TextView tvJobdescription;
        public final TextView tvJobLocation;
        public final TextView tvJobTime;
        public final TextView tvVisitId;
        TextView tvJobPriority;
        RelativeLayout parentlayout;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            parentlayout = view.findViewById(R.id.parentlayout);
            tvJobTitle = view.findViewById(R.id.tvJobTitle);
            tvJobdescription = view.findViewById(R.id.tvJobdescription);
            tvJobLocation = view.findViewById(R.id.tvJobLocation);
            tvJobTime = view.findViewById(R.id.tvJobTime);
            tvJobPriority = view.findViewById(R.id.tvJobPriority);
            tvVisitId = view.findViewById(R.id.tvVisitId);

        }

        /**
         * Appends the current description text to the default holder string.
         */
        @Override
        public String toString() {
            return super.toString() + " '" + tvJobdescription.getText() + "'";
        }
    }

}
