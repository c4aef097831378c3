/*
 * Lists expense entries in a RecyclerView, with one row each showing the description, apply date
 * and amount. Each holder runs row and favourite taps through a one-second debounce, then passes
 * them to the OnRecyclerItemClicked listener along with the from tag given at construction. The
 * last accepted tap's model is kept in an adapter field that all holders share. When the tag is
 * "FEF", a later favourite response removes that model from the list.
 */
package com.example.expenselibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.example.expenselibrary.R;
import com.example.expenselibrary.fragments.FavouriteExpenses;
import com.example.expenselibrary.interfaces.OnGetFavResponse;
import com.example.expenselibrary.interfaces.OnRecyclerItemClicked;
import com.example.expenselibrary.model.ExpenseModel;

import java.util.ArrayList;

public class ExpenseAdapter extends RecyclerView.Adapter<ExpenseAdapter.ViewHolder> {

    Context context;

    ArrayList<ExpenseModel> arrayList;

    OnRecyclerItemClicked mOnRecyclerItemClicked;

    /**
     * Model of the most recently accepted tap. Every holder shares it, and it is read when a
     * favourite response removes an entry.
     */
    ExpenseModel mExpenseModel;

    /**
     * Tag passed back with every click. "FEF", in any letter case, also enables removal on a
     * favourite response.
     */
    String from;

    public ExpenseAdapter(Context context, ArrayList<ExpenseModel> arrayList, String from) {
        this.context = context;
        this.arrayList = arrayList;
        this.from = from;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.expense_layout, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExpenseModel expenseModel = arrayList.get(position);
        holder.ExpTitle.setText(expenseModel.getDescription());
        holder.ExpDate.setText(expenseModel.getApplyDate());
        // Amount is shown with an "Amt:" prefix, so an amount of 250 becomes "Amt:250".
        holder.ExpAmount.setText("Amt:" + expenseModel.getAmount());
    }

    @Override
    public int getItemCount() {
        return this.arrayList.size();
    }

    public void setOnClickListener(OnRecyclerItemClicked onItemClicked) {
        this.mOnRecyclerItemClicked = onItemClicked;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, OnGetFavResponse {

        private static final long CLICK_TIME_INTERVAL = 1000;
        TextView ExpAmount, ExpTitle, ExpDate;
        RelativeLayout rlSeparator;
        ToggleButton favExpense;
        ImageView imgExpense;
        private long mLastClickTime;

        public ViewHolder(View itemView) {
            super(itemView);
            // Starting the clock at creation means taps in the first second after the holder is
            // built are also ignored.
            mLastClickTime = System.currentTimeMillis();
            initUi();
        }

        private void initUi() {
            favExpense = itemView.findViewById(R.id.fav_expense);
            imgExpense = itemView.findViewById(R.id.img_expense_type);
            ExpTitle = itemView.findViewById(R.id.txtexptitle);
            ExpAmount = itemView.findViewById(R.id.txt_Exp_amount);
            ExpDate = itemView.findViewById(R.id.exp_created_date);
            rlSeparator = itemView.findViewById(R.id.rl_seprator);
            favExpense.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            long now = System.currentTimeMillis();
            // Example: with the last accepted tap at 10,000 ms, a tap at 10,600 ms is dropped,
            // while one at 11,200 ms is accepted and becomes the new reference time.
            if (now - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = now;
            // Any exception from the lookup or the listener call, such as one from an unset
            // listener, is printed and the tap is otherwise dropped.
            try {
                mExpenseModel = arrayList.get(getLayoutPosition());
                mOnRecyclerItemClicked.onItemClicked(v, getLayoutPosition(), from);

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }

        @Override
        public void getFavResponse(String status) {
            removeExpense();
        }

        private void removeExpense() {
            // Removal runs only for the "FEF" tag and removes mExpenseModel, the last tapped
            // entry, which is not necessarily this holder's own row.
            if (from.equalsIgnoreCase("FEF")) {
                arrayList.remove(mExpenseModel);
                ExpenseAdapter.this.notifyDataSetChanged();
            }

            // This check runs for every tag; when the list is empty, the favourites screen's
            // shared no-records label is made visible.
            if (getItemCount() == 0) {
                FavouriteExpenses.txtNoRecords.setVisibility(View.VISIBLE);
            }
        }
    }
}
