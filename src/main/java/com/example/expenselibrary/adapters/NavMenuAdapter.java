/*
 * Drives the navigation drawer list: each DrawerMenu entry becomes a row with a title and an icon,
 * and one row at a time is drawn as selected. The selected position lives in the adapter. A row
 * tap updates it, redraws all rows and then tells the GippyzOnItemClickListener, while
 * setSelectedPosition lets callers move the selection from outside. The first row is visible only
 * when the stored "User_Type" is "Superior".
 */
package com.example.expenselibrary.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.expenselibrary.R;
import com.example.expenselibrary.interfaces.OnSelectionChanged;
import com.example.expenselibrary.model.DrawerMenu;
import com.example.expenselibrary.utils.PreferenceUtils;

import java.util.Collections;
import java.util.List;

public class NavMenuAdapter extends RecyclerView.Adapter<NavMenuAdapter.MyViewHolder> {

    private GippyzOnItemClickListener clickListener;

    List<DrawerMenu> data = Collections.emptyList();

    private LayoutInflater inflater;

    /**
     * Starts at 0, the dashboard row, even for users who cannot see that row.
     */
    private int selectedPosition = 0;

    Context context;

    /**
     * Both icon arrays are indexed by row position and hold five entries each, so binding a sixth
     * row would index past their end, and the menu must list its rows in this order.
     */
    Integer[] unselectedIcons = {R.drawable.dash_icon, R.drawable.exp_icon, R.drawable.fav_exp_icon, R.drawable.history_icon, R.drawable.logout_icon};

    int selectedIcons[] = {R.drawable.dashboard_blue_icon, R.drawable.exp_blue_icon, R.drawable.fav_exp_blue_icon, R.drawable.history_blue_icon,
            R.drawable.logout_blue_icon};

    OnSelectionChanged onSelectionChanged;

    /**
     * Last holder created in onCreateViewHolder; it is overwritten on each creation.
     */
    MyViewHolder holder;

    public NavMenuAdapter(Context context, List<DrawerMenu> data) {
        this.context = context;
        this.data = data;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.nav_menu_item, parent, false);
        holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        DrawerMenu current = data.get(position);
        // The first entry (dashboard) is only shown to superiors
        if (position == 0) {
            // The comparison ignores case, so a stored value of "superior" also shows the row.
            if (PreferenceUtils.getString(context, "User_Type").equalsIgnoreCase("Superior")) {
                holder.itemView.setVisibility(View.VISIBLE);

            } else
                holder.itemView.setVisibility(View.GONE);
        } else {
            // A recycled holder may come from the hidden first row.
            holder.itemView.setVisibility(View.VISIBLE);
        }
        holder.title.setText(current.getItemName());
        holder.icon.setImageResource(current.getItemImage());
        // The selected row gets the blue icon and #36537b text, while every other row gets the
        // plain icon and #5c5c5c, replacing the entry's own image set just above.
        if (position == selectedPosition) {
            holder.title.setTextColor(Color.parseColor("#36537b"));
            holder.icon.setImageResource(selectedIcons[position]);
        } else {
            holder.icon.setImageResource(unselectedIcons[position]);
            holder.title.setTextColor(Color.parseColor("#5c5c5c"));
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setClickListener(GippyzOnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface GippyzOnItemClickListener {
        void onItemClicked(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, tvJobCount;
        ImageView icon;
        LinearLayout container;


        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt_item);
            icon = itemView.findViewById(R.id.img_item);
            container = itemView.findViewById(R.id.ll_container);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getLayoutPosition();
            // Tapping the already selected row skips the redraw but still notifies the listener.
            if (selectedPosition != position) {
                selectedPosition = position;
                notifyDataSetChanged();
            }

            if (clickListener != null) {
                clickListener.onItemClicked(v, getLayoutPosition());
            }

        }
    }
}
