/*
 * Displays a fixed array of expense type names, one text row each, and reports the tapped row's
 * position to an OnSelectExpenseType listener. The array is used as given, so its length is the
 * item count and its order is the row order.
 */
package com.example.expenselibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.expenselibrary.R;
import com.example.expenselibrary.interfaces.OnSelectExpenseType;

public class ExpenseTypeAdapter extends RecyclerView.Adapter<ExpenseTypeAdapter.ViewHolder> {

    Context context;

    String[] expenseTypes;

    OnSelectExpenseType mOnSelectExpenseType;

    public ExpenseTypeAdapter(Context context, String[] expenseTypes) {
        this.context = context;
        this.expenseTypes = expenseTypes;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_expense_type, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String name = expenseTypes[position];
        holder.tvExpType.setText(name);
    }

    @Override
    public int getItemCount() {
        return this.expenseTypes.length;
    }

    /**
     * Must be called before any row is tapped, because onClick calls the listener without a null
     * check.
     */
    public void setOnClickListener(OnSelectExpenseType onItemClicked) {
        this.mOnSelectExpenseType = onItemClicked;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvExpType;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole row, not just its text, receives the click.
            itemView.setOnClickListener(this);
            tvExpType = itemView.findViewById(R.id.tv_expense_type);

        }

        @Override
        public void onClick(View v) {
            // The layout position indexes expenseTypes directly, so the receiver can read the
            // chosen name as expenseTypes[position].
            mOnSelectExpenseType.onSelectExpenseType(v, getLayoutPosition());
        }
    }
}
