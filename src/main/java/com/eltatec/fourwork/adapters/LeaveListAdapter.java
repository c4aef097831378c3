/*
 * Shows the user's applied leaves, one row each, with the leave type name, dates, applied date and
 * a status. The status label, text colour, icon and separator colour follow the status codes "0"
 * to "3". The type name is found by matching the leave's type id against the leaveType list from
 * the constructor. The delete and edit buttons act only when the row's shown label is "Pending":
 * delete asks for confirmation and hands the leave id to DeleteLeaveInterface, and edit opens
 * ApplyLeave for that leave when a network is available. Any other label shows a toast instead.
 * Editing casts the context to FragmentActivity, so the adapter needs an activity context.
 */
package com.eltatec.fourwork.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.customviews.CircleImageView;
import com.eltatec.fourwork.interfaces.DeleteLeaveInterface;
import com.eltatec.fourwork.interfaces.IDialogResponse;
import com.eltatec.fourwork.models.LeaveTypeDTO;
import com.eltatec.fourwork.models.leave.AppliedLeaveListDTO;
import com.eltatec.fourwork.utils.DialogUtils;
import com.eltatec.fourwork.utils.NetworkUtils;
import com.eltatec.fourwork.utils.Utils;
import com.eltatec.fourwork.view.fragments.ApplyLeave;

import java.util.ArrayList;
import java.util.List;

public class LeaveListAdapter extends RecyclerView.Adapter<LeaveListAdapter.MyViewHolder> {
    private ArrayList<AppliedLeaveListDTO> listDTOArrayList;
    private List<LeaveTypeDTO> leaveType;
    private ArrayList<String> leaveTypeNames;
    private Context context;
    private DeleteLeaveInterface deleteLeaveInterface;

    // data is passed into the constructor
    public LeaveListAdapter(Context context, ArrayList<AppliedLeaveListDTO> listDTOArrayList, final List<LeaveTypeDTO> leaveType, final DeleteLeaveInterface deleteLeaveInterface) {
        this.listDTOArrayList = listDTOArrayList;
        this.context = context;
        this.leaveType = leaveType;
        this.deleteLeaveInterface = deleteLeaveInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // inflate the item Layout
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.leave_list_row, viewGroup, false);
        return new MyViewHolder(v); // pass the view to View Holder
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {
        Drawable acceptedDrawable = context.getResources().getDrawable(com.fourworks.R.drawable.accept);
        Drawable rejecteDrawable = context.getResources().getDrawable(com.fourworks.R.drawable.reject);
        Drawable pendingDrawable = context.getResources().getDrawable(R.drawable.pending);

        // set the data in items
        myViewHolder.leave_type.setText(getSelectedLeaveName(listDTOArrayList.get(i).getLeave_type()));
        myViewHolder.leave_From.setText(listDTOArrayList.get(i).getFrom_date());
        myViewHolder.leave_To.setText(listDTOArrayList.get(i).getTo_date());

        // Maps "0" to Pending, "1" to Approved, "2" to Rejected and "3" to Cancelled; the button
        // handlers later check this label, not the code.
        switch (listDTOArrayList.get(i).getStatus()) {
            case "0":
                myViewHolder.leave_Status.setText("Pending");
                break;
            case "1":
                myViewHolder.leave_Status.setText("Approved");
                break;
            case "2":
                myViewHolder.leave_Status.setText("Rejected");
                break;
            case "3":
                myViewHolder.leave_Status.setText("Cancelled");
                break;
        }

        myViewHolder.leave_AppliedDate.setText(listDTOArrayList.get(i).getApplied_date());
        // Colours follow the same codes but compare them trimmed and ignoring case; "3"
        // (Cancelled) uses the same icon and colours as "2" (Rejected).
        if (listDTOArrayList.get(i).getStatus().trim().equalsIgnoreCase("1")){
            myViewHolder.leave_Status.setTextColor(context.getResources().getColor(R.color.colorJobStatusGreen));
            myViewHolder.img_user.setImageDrawable(acceptedDrawable);
            myViewHolder.rlSeparator.setBackgroundColor(Color.parseColor("#15A325"));
        }else if (listDTOArrayList.get(i).getStatus().trim().equalsIgnoreCase("0")){
            myViewHolder.leave_Status.setTextColor(Color.DKGRAY);
            myViewHolder.img_user.setImageDrawable(pendingDrawable);
            myViewHolder.rlSeparator.setBackgroundColor(Color.parseColor("#454553"));
        }else if (listDTOArrayList.get(i).getStatus().trim().equalsIgnoreCase("2")){
            myViewHolder.leave_Status.setTextColor(Color.RED);
            myViewHolder.img_user.setImageDrawable(rejecteDrawable);
            myViewHolder.rlSeparator.setBackgroundColor(Color.parseColor("#CC0000"));
        }else if (listDTOArrayList.get(i).getStatus().trim().equalsIgnoreCase("3")){
            myViewHolder.leave_Status.setTextColor(Color.RED);
            myViewHolder.img_user.setImageDrawable(rejecteDrawable);
            myViewHolder.rlSeparator.setBackgroundColor(Color.parseColor("#CC0000"));
        }
    }

    @Override
    public int getItemCount() {
        return listDTOArrayList.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView leave_Days, leave_type, leave_To, leave_From, leave_Status, leave_AppliedDate,leave_Remark;
        private Button editLeave, deleteLeave;
        private CircleImageView img_user;
        RelativeLayout rlSeparator;

        public MyViewHolder(View itemView) {
            super(itemView);
            deleteLeave = itemView.findViewById(R.id.deleteLeave);
            editLeave = itemView.findViewById(R.id.editLeave);
            leave_type = itemView.findViewById(R.id.leave_type);
            leave_From = itemView.findViewById(R.id.leave_From);
            rlSeparator = itemView.findViewById(R.id.rl_seprator);
            leave_To = itemView.findViewById(R.id.leave_To);
            leave_Status = itemView.findViewById(R.id.leave_Status);
            img_user = itemView.findViewById(R.id.img_user);
            leave_AppliedDate = itemView.findViewById(R.id.leave_AppliedDate);
            deleteLeave.setOnClickListener(this);
            editLeave.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.deleteLeave:
                    // Permission comes from the label set in onBindViewHolder, so only rows with
                    // status "0" can be deleted; the comparison ignores case and surrounding
                    // spaces.
                    if(leave_Status.getText().toString().trim().equalsIgnoreCase("pending")) {
                        DialogUtils.showYesNoDialog(context, "Are you sure?", "Yes", "No", new IDialogResponse() {
                            @Override
                            public void isYesClicked(boolean isYes) {
                                if (isYes) {
                                    // The position is read when Yes is pressed, not when the
                                    // dialog opened. Only the leave id is passed on; this adapter
                                    // does not remove the row itself.
                                    deleteLeaveInterface.onDelete(listDTOArrayList.get(getAdapterPosition()).getLeave_id());
                                }
                            }
                        }, true);
                    }
                    else {
                        Utils.toast(context,"You cannot change this leave");
                    }
                    break;

                case R.id.editLeave:

                    if(leave_Status.getText().toString().trim().equalsIgnoreCase("pending")) {
                        // The network is checked before the form opens; when offline the
                        // noInternetConnection string is shown instead.
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            // The DTO at the holder's current position is handed to ApplyLeave,
                            // which replaces the current fragment and is added to the back stack
                            // flag passed as true.
                            Utils.replaceFragment((FragmentActivity) context, new ApplyLeave(listDTOArrayList.get(getAdapterPosition())), true);
                        } else {
                            Utils.toast(context, context.getResources().getString(com.fourworks.R.string.noInternetConnection));
                        }
                    }
                    else {
                        Utils.toast(context,"You cannot change this leave");
                    }
                    break;
            }

        }
    }

    private String getSelectedLeaveName(String leaveId){
        // A linear scan returns the name of the first type whose id matches. It returns null when
        // nothing matches, or when the lookup throws (for example on a null leaveType list) after
        // the stack trace is printed.
        try {
            for (int i = 0; i < leaveType.size(); i++) {
                if (leaveType.get(i).getId().equals(leaveId)) {
                    return leaveType.get(i).getName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
