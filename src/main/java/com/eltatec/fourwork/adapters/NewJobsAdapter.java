/*
 * Shows job records in a RecyclerView, one inflated row per entry in the caller's list, and passes
 * a tapped row's JobDetails to the listener. Each bind fills the text fields and colors the row
 * background from the priority string. It also compares the row's visit id with the "visitId"
 * preference to choose a highlighted or plain title color and icons. The status code from
 * Utils.getJobStatusOfSignedInUser selects the status label. Codes "3", "4" and any unlisted code
 * also store this row's visit id in that preference, so rows bound later compare against the new
 * value.
 */
package com.eltatec.fourwork.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.interfaces.OnJobItemClickListener;
import com.eltatec.fourwork.models.new_jobs_list.JobDetails;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.SpringyAdapterAnimator;
import com.eltatec.fourwork.utils.TextUtils;
import com.eltatec.fourwork.utils.Utils;

import java.util.ArrayList;

public class NewJobsAdapter extends RecyclerView.Adapter<NewJobsAdapter.ViewHolder> {
    /**
     * Kept by reference. Every bind and every item count read it directly, so the adapter must be
     * notified after the caller changes it.
     */
    private ArrayList<JobDetails> listJobDetails;
    /**
     * Source of colors, drawables and the preference values read and written during binding.
     */
    private Context context;
    private OnJobItemClickListener itemClickListener;
    /**
     * Supplied by the caller; every row view created here is handed to it.
     */
    private SpringyAdapterAnimator mAnimator;


    /**
     * The animator must not be null, because onCreateViewHolder calls it for every row. The
     * listener may be null, since the click handler checks for it.
     */
    public NewJobsAdapter(Context context, ArrayList<JobDetails> listJobDetails, OnJobItemClickListener itemClickListener, SpringyAdapterAnimator mAnimator) {
        this.mAnimator = mAnimator;
        this.listJobDetails = listJobDetails;
        this.itemClickListener = itemClickListener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params without attaching
        // it; the RecyclerView attaches it later.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_jobs, parent, false);
        // Registers the fresh row with the animator before it is wrapped in a holder.
        mAnimator.onSpringItemCreate(view);

        return new ViewHolder(view);
    }

    /**
     * Holders are reused, so a view property set in only some branches keeps the value left by the
     * row the holder showed before.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.tvJobTitle.setText(listJobDetails.get(position).getVisitTitle());
        holder.tvJobdescription.setText(listJobDetails.get(position).getVisitRemarks());
        holder.tvJobLocation.setText(listJobDetails.get(position).getSiteAddress());
        // Converts day/month/year with 12-hour time into day, full month name and year, dropping
        // the time.
        String jobTime = Utils.changeDateFormat("dd/MM/yyyy hh:mm a", "dd MMMM yyyy", listJobDetails.get(position).getVistStartDateTime());
        holder.tvJobTime.setText(jobTime);
        holder.tvVisitId.setText(listJobDetails.get(position).getVisitId());

        // The priority arrives as text: it is parsed to an int for the label and compared as a
        // string for the color.
        String priority = listJobDetails.get(position).getVisitPriority();

        // A non-numeric priority throws NumberFormatException, which is caught so the bind
        // continues; the label then keeps its earlier text.
        try {
            holder.tvJobPriority.setText(Utils.getJobPriority(Integer.parseInt(priority)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Only "1" through "5" match a case; any other value leaves the reused background color as
        // it was.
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

        Drawable drawableLocation;
        Drawable drawableClock;
        // Only the row whose visit id equals the stored "visitId" gets the orange title and
        // colored icons. An empty or missing value gives every row the grey title and black icons.
        if (TextUtils.isNullOrEmpty(PreferenceUtils.getString(context, "visitId"))) {
            holder.tvJobTitle.setTextColor(context.getColor(R.color.colorGreyText));
            drawableLocation = context.getDrawable(R.drawable.job_location_black);
            drawableClock = context.getDrawable(R.drawable.clock_black);

        } else if (PreferenceUtils.getString(context, "visitId").equals(listJobDetails.get(position).getVisitId())) {
            holder.tvJobTitle.setTextColor(context.getColor(R.color.colorTextOrange));
            drawableLocation = context.getDrawable(R.drawable.job_location);
            drawableClock = context.getDrawable(R.drawable.clock);

        } else {
            holder.tvJobTitle.setTextColor(context.getColor(R.color.colorGreyText));
            drawableLocation = context.getDrawable(R.drawable.job_location_black);
            drawableClock = context.getDrawable(R.drawable.clock_black);
        }

        // setBounds takes left, top, right and bottom in pixels. The location icon is therefore 30
        // by 45 and the clock 45 by 55. setCompoundDrawables uses exactly these bounds instead of
        // the intrinsic size.
        drawableLocation.setBounds(10, 0, 40, 45);
        drawableClock.setBounds(5, 0, 50, 55);
        holder.tvJobLocation.setCompoundDrawables(drawableLocation, null, null, null);
        holder.tvJobLocation.setCompoundDrawablePadding(Utils.dpToPixcel(context, 8));
        holder.tvJobTime.setCompoundDrawables(drawableClock, null, null, null);
        holder.tvJobTime.setCompoundDrawablePadding(Utils.dpToPixcel(context, 8));

        // This runs after the title color is chosen above, so the "" and "11" cases turn the title
        // grey even on the highlighted row.
        String jobStatusCode = Utils.getJobStatusOfSignedInUser(listJobDetails.get(position),context);

        switch (jobStatusCode) {
            case "":
                holder.tvJobStatus.setText("");
                holder.tvJobTitle.setTextColor(context.getColor(R.color.colorGreyText));
                holder.tvJobStatus.setTextColor(context.getColor(R.color.colorGreyText));
                break;
            case "2":
                // With status "2", "Job started" appears only on the row that is already the
                // stored visit. Writing its id back leaves the preference unchanged.
                if (TextUtils.isNullOrEmpty(PreferenceUtils.getString(context, "visitId"))) {
                    holder.tvJobStatus.setText("");

                } else if (PreferenceUtils.getString(context, "visitId").equals(listJobDetails.get(position).getVisitId())) {
                    holder.tvJobStatus.setText("Job started");
                    PreferenceUtils.put(context,"visitId",listJobDetails.get(position).getVisitId());

                } else {
                    holder.tvJobStatus.setText("");
                }
                holder.tvJobStatus.setTextColor(context.getColor(R.color.colorGreyText));
                break;
            case "3":
                holder.tvJobStatus.setText("On Route");
                // Rows already on screen keep their earlier highlight until they are bound again,
                // because only later binds see the new id.
                PreferenceUtils.put(context,"visitId",listJobDetails.get(position).getVisitId());
                holder.tvJobStatus.setTextColor(context.getColor(R.color.colorGreyText));
                break;
            case "4":
                holder.tvJobStatus.setText("Arrived On Site");
                PreferenceUtils.put(context,"visitId",listJobDetails.get(position).getVisitId());
                holder.tvJobStatus.setTextColor(context.getColor(R.color.colorJobStatusGreen));
                break;
            case "5":
                holder.tvJobStatus.setText("Job Completed");
                holder.tvJobStatus.setTextColor(context.getColor(R.color.colorGreyText));
                break;
            // Codes "5" and "9" show the same label.
            case "9":
                holder.tvJobStatus.setText("Job Completed");
                holder.tvJobStatus.setTextColor(context.getColor(R.color.colorGreyText));
                break;
            case "6":
                holder.tvJobStatus.setText("Job Incompleted");
                holder.tvJobStatus.setTextColor(context.getColor(R.color.colorGreyText));
                break;
            case "7":
                holder.tvJobStatus.setText("Job Cancelled");
                holder.tvJobStatus.setTextColor(context.getColor(R.color.colorGreyText));
                break;
            case "11":
                holder.tvJobStatus.setText("");
                holder.tvJobTitle.setTextColor(context.getColor(R.color.colorGreyText));
                holder.tvJobStatus.setTextColor(context.getColor(R.color.colorGreyText));
                break;
            // Any code not listed above is shown as in progress, in green, and becomes the stored
            // visit.
            default:
                holder.tvJobStatus.setText("In progess");
                PreferenceUtils.put(context,"visitId",listJobDetails.get(position).getVisitId());
                holder.tvJobStatus.setTextColor(context.getColor(R.color.colorJobStatusGreen));
                break;

        }

        // The position is fixed at bind time. An IndexOutOfBoundsException from get, or any
        // exception thrown by the listener, is caught and printed.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    try {
                        itemClickListener.onJobItemClicked(listJobDetails.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listJobDetails.size();
    }


    /**
     * Finds each child view once per created row, so binds don't repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tvJobTitle;
        public final TextView tvJobdescription;
        public final TextView tvJobLocation;
        public final TextView tvJobTime;
        public final TextView tvJobStatus;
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
            tvJobStatus = view.findViewById(R.id.tvJobStatus);
            tvVisitId = view.findViewById(R.id.tvVisitId);
            tvJobPriority = view.findViewById(R.id.tvJobPriority);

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
