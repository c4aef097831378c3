/*
 * Backs an ExpandableListView with one group per TimeSheetViewDTO, shown as a day header, and one
 * child per entry in that day's get_engTimesheet list, showing a visit id and three durations
 * converted from minutes to hours by changeTime. Both row kinds reuse convertView and keep their
 * holder in the view's tag. The header's column headings show only while the group is expanded and
 * has children. Group and child ids are plain positions, and the adapter reports them as stable.
 */
package com.eltatec.fourwork.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.models.timesheet_view.TimeSheet;
import com.eltatec.fourwork.models.timesheet_view.TimeSheetViewDTO;

import java.util.ArrayList;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private FragmentActivity activity;
    private ArrayList<TimeSheetViewDTO> timeSheetViewDTOs;
    /**
     * Holds the holder of the group view bound most recently.
     */
    private GroupViewHolder mGroupViewHolder = null;
    /**
     * Only a scratch reference: each getChildView call sets it, from a new holder or from the
     * recycled view's tag, before using it.
     */
    private ChildViewHolder mChildViewHolder = null;

    public ExpandableListAdapter(FragmentActivity activity, ArrayList<TimeSheetViewDTO> timeSheetViewDTOS) {
        this.activity = activity;
        this.timeSheetViewDTOs = timeSheetViewDTOS;
    }


    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Same lookup that getChildView uses to fill the row.
        return timeSheetViewDTOs.get(groupPosition).get_engTimesheet().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child's index within its group is its id, so ids start again at 0 in each group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.sub_row_expandable, null);

            mChildViewHolder = new ChildViewHolder();

            mChildViewHolder.rwVisitId = convertView.findViewById(R.id.rwVisitId);
            mChildViewHolder.rwWorkingHour = convertView.findViewById(R.id.rwWorkingHour);
            mChildViewHolder.rwOvertime = convertView.findViewById(R.id.rwOvertime);
            mChildViewHolder.rwTravelTime = convertView.findViewById(R.id.rwTravelTime);

            // Storing the holder in the tag lets a recycled convertView skip the findViewById
            // lookups.
            convertView.setTag(mChildViewHolder);
        } else {
            mChildViewHolder = (ChildViewHolder) convertView.getTag();
        }

        mChildViewHolder.rwVisitId.setText(timeSheetViewDTOs.get(groupPosition).get_engTimesheet().get(childPosition).getVisitId());
        // Durations go through changeTime; an on-site time of "90" minutes is shown as "1.5".
        mChildViewHolder.rwWorkingHour.setText(changeTime(timeSheetViewDTOs.get(groupPosition).get_engTimesheet().get(childPosition).getOnSiteTime()));
        mChildViewHolder.rwOvertime.setText(changeTime(timeSheetViewDTOs.get(groupPosition).get_engTimesheet().get(childPosition).getOverTime()));
        mChildViewHolder.rwTravelTime.setText(changeTime(timeSheetViewDTOs.get(groupPosition).get_engTimesheet().get(childPosition).getTravelTime()));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A day whose entry list is null counts as having zero children, which also keeps its
        // headings hidden in getGroupView.
        if (timeSheetViewDTOs.get(groupPosition).get_engTimesheet() != null) {
            return timeSheetViewDTOs.get(groupPosition).get_engTimesheet().size();
        } else {
            return 0;
        }
    }

    class ChildViewHolder {
        TextView rwVisitId;
        TextView rwWorkingHour;
        TextView rwOvertime;
        TextView rwTravelTime;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return timeSheetViewDTOs.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return timeSheetViewDTOs.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.row_expandablelist_header, null);
            mGroupViewHolder = new GroupViewHolder();
            mGroupViewHolder.daysHeader =  convertView.findViewById(R.id.days_header);
            mGroupViewHolder.headings = convertView.findViewById(R.id.headings);

            convertView.setTag(mGroupViewHolder);
        } else {
            mGroupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        mGroupViewHolder.daysHeader.setText(timeSheetViewDTOs.get(groupPosition).getDay());
        // The column headings show on an expanded day that has entries; a collapsed day shows none.
        mGroupViewHolder.headings.setVisibility(isExpanded && getChildrenCount(groupPosition) > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private class GroupViewHolder {
        TextView daysHeader;
        LinearLayout headings;
    }

    // converts minutes to hours, rounded to two decimals
    public String changeTime(String time) {
        try {
            // Worked examples: "135" gives 2.25, times 100 rounds to 225, shown "2.25"; "50" gives
            // 0.8333, rounds to 83, shown "0.83"; "120" is shown "2.0". A null or non-numeric
            // input throws and falls through to the empty result.
            float hours = Float.parseFloat(time) / 60;
            return "" + ((double) Math.round(hours * 100.0) / 100);
        } catch (Exception e) {
            // not a number: show nothing
        }
        return "";
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list that an id names the same item across data changes; here the ids are the
        // positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
