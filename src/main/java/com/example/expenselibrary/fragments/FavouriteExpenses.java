/*
 * Shows expense records in a RecyclerView with item decoration and lets the user filter them and
 * open one for detail. When Utils.isOnline is true, creating the view requests the range from
 * 01/01/1900 to the last day of the current month with this fragment as callback, so results
 * arrive in onGetExpenses; otherwise the local database is read. Both paths bind arrayList to a
 * new adapter tagged "FEF", or show the empty label. Filter runs build finalArrayList from
 * arrayList and bind it under the tag "FFE", which onItemClicked uses to choose the list.
 * SelectedPosition links a click to the removal done in onActivityResult.
 */
package com.example.expenselibrary.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.expenselibrary.DataBaseSqlite.DataBaseMethods;
import com.example.expenselibrary.R;
import com.example.expenselibrary.activities.DashBoardNew;
import com.example.expenselibrary.activities.ExpenseDetailActivity;
import com.example.expenselibrary.adapters.ExpenseAdapter;
import com.example.expenselibrary.interfaces.GetExpenseList;
import com.example.expenselibrary.interfaces.OnApplyFilter;
import com.example.expenselibrary.interfaces.OnRecyclerItemClicked;
import com.example.expenselibrary.model.ExpenseModel;
import com.example.expenselibrary.retrofitclient.WebApiCall;
import com.example.expenselibrary.utils.Global;
import com.example.expenselibrary.utils.PreferenceUtils;
import com.example.expenselibrary.utils.Utils;
import com.example.expenselibrary.widgets.ItemViewDecorator;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FavouriteExpenses extends Fragment implements GetExpenseList, OnRecyclerItemClicked, OnApplyFilter {

    RecyclerView rvFavExpense;
    ExpenseAdapter mExpenseAdapter;
    /**
     * Static, so it refers to the label of the most recently created view.
     */
    public static TextView txtNoRecords;
    Date date, startDate, endDate;
    /**
     * Unfiltered list bound under the "FEF" tag; removals after the detail screen edit it
     * directly.
     */
    ArrayList<ExpenseModel> arrayList = new ArrayList<>();
    /**
     * Consulted only by checkDuplicacy; items found here are dropped by applyDateFilter.
     */
    ArrayList<ExpenseModel> filteredArrayList = new ArrayList<>();
    /**
     * Output of the last filter run, bound under the "FFE" tag.
     */
    ArrayList<ExpenseModel> finalArrayList = new ArrayList<>();

    NavigationDrawerFragment fragment;
    /**
     * Index in arrayList of the last clicked item; -1 if indexOf did not find it.
     */
    int SelectedPosition;
    FilterFragment filterFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favourite_expenses, container, false);
        DashBoardNew.tvTitle.setText(getString(R.string.regular_expense));
        fragment = (NavigationDrawerFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // Tells the drawer fragment to refresh its selected entry; the cast requires that id to
        // hold a NavigationDrawerFragment.
        fragment.setSelectedFragment();
        txtNoRecords = v.findViewById(R.id.txt_no_records);
        rvFavExpense = v.findViewById(R.id.rvFavExpense);
        filterFragment = new FilterFragment();
        filterFragment.setFilters(FavouriteExpenses.this);
        Utils.clearBackStack(getActivity());
        DashBoardNew.fabAddExp.setVisibility(View.VISIBLE);
        rvFavExpense.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFavExpense.addItemDecoration(new ItemViewDecorator(16));
        // Loading starts once per view creation; later reloads happen only from onActivityResult.
        getData();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        mExpenseAdapter = new ExpenseAdapter(getActivity(), arrayList, "FEF");
        mExpenseAdapter.notifyDataSetChanged();
    }

    private void getData() {
        if (Utils.isOnline()) {
            WebApiCall webApiCall = new WebApiCall(getActivity(), "FEF");
            Calendar calendar = Calendar.getInstance();
            // Sets the calendar to the last day of this month, e.g. the 10th of a 30-day month
            // becomes the 30th, formatted day-first.
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
            String firstMonth = "01/01/1900";
            String endDate = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
            // Passing this routes the response to onGetExpenses below.
            webApiCall.getExpenseList(firstMonth, endDate, this);
        } else {
            showFromDb();
        }
    }

    private void showFromDb() {

        DataBaseMethods dataBaseMethods = new DataBaseMethods(getActivity());
        ArrayList<ExpenseModel> temp = dataBaseMethods.getTblExpenses();
        for (ExpenseModel favouriteExpensesModel : temp
        ) {
        }
        // This path only shows the empty label; afterApplyingFilter is where it gets hidden.
        if (arrayList.size() > 0) {
            mExpenseAdapter = new ExpenseAdapter(getActivity(), arrayList, "FEF");
            mExpenseAdapter.setOnClickListener(FavouriteExpenses.this);
            rvFavExpense.setAdapter(mExpenseAdapter);
        } else {
            txtNoRecords.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetExpenses(ArrayList<ExpenseModel> expenseList) {

        for (ExpenseModel favouriteExpensesModel : expenseList
        ) {
        }
        if (arrayList.size() > 0) {
            mExpenseAdapter = new ExpenseAdapter(getActivity(), arrayList, "FEF");
            mExpenseAdapter.setOnClickListener(FavouriteExpenses.this);
            rvFavExpense.setAdapter(mExpenseAdapter);
        } else {
            txtNoRecords.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (PreferenceUtils.getBoolean(getActivity(), Global.fav)) {
                // Global.fav causes a full reload. Otherwise Global.Change removes the clicked
                // item and rebinds the list. remove(int) throws for an index outside arrayList,
                // and the empty catch then leaves the list unchanged.
                getData();
            } else if (PreferenceUtils.getBoolean(getActivity(), Global.Change)) {
                arrayList.remove(SelectedPosition);
                // Notifies the adapter already attached to the view before a new adapter replaces
                // it, or before the empty label is shown when nothing is left.
                mExpenseAdapter.notifyDataSetChanged();
                if (arrayList.size() > 0) {
                    mExpenseAdapter = new ExpenseAdapter(getActivity(), arrayList, "FEF");
                    mExpenseAdapter.setOnClickListener(FavouriteExpenses.this);
                    rvFavExpense.setAdapter(mExpenseAdapter);
                } else {
                    txtNoRecords.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemClicked(View v, int position, String from) {
        try {
            // A filtered list ("FFE") is shown from finalArrayList, every other one from arrayList.
            ExpenseModel expenseModel = (from.equals("FFE") ? finalArrayList : arrayList).get(position);
            Gson gson = new Gson();
            String json = gson.toJson(expenseModel);
            // indexOf uses ExpenseModel.equals, so a row picked from the filtered list maps to its
            // place in arrayList, which the Change branch of onActivityResult removes.
            SelectedPosition = arrayList.indexOf(expenseModel);
            Intent intent = new Intent(getActivity(), ExpenseDetailActivity.class)
                    .putExtra("Json", json)
                    .putExtra("from", from);
            // onActivityResult does not check request code 101.
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLongClicked(View v, int position) {
        ExpenseModel expenseModel = arrayList.get(position);

    }

    public ArrayList<ExpenseModel> applyStatusFilter(ArrayList<ExpenseModel> alForList, String type) {
        ArrayList<ExpenseModel> alTempType = new ArrayList<>();

        for (int i = 0; i < alForList.size(); i++) {
        }

        return alTempType;

    }

    public ArrayList<ExpenseModel> applyTypeFilter(ArrayList<ExpenseModel> alForList, String type) {
        ArrayList<ExpenseModel> alTempType = new ArrayList<>();

        for (int i = 0; i < alForList.size(); i++) {
        }

        return alTempType;

    }

    /**
     * Same inclusive day-range rule as in ExpenseFragment, with from and to month-first; items
     * already in filteredArrayList are also skipped.
     */
    public ArrayList<ExpenseModel> applyDateFilter(ArrayList<ExpenseModel> alForList, String from, String to) {
        ArrayList<ExpenseModel> alTempDate = new ArrayList<>();
        for (int i = 0; i < alForList.size(); i++) {
            String applyDate = alForList.get(i).getApplyDate();
            applyDate = Utils.convertUTCToCurrentTimezone(applyDate);
            DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            try {
                date = sdf.parse(applyDate);
                startDate = new SimpleDateFormat("MM/dd/yyyy").parse(from);
                endDate = new SimpleDateFormat("MM/dd/yyyy").parse(to);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Example: with 3 items in range and one of them already in filteredArrayList, 2 are
            // returned.
            if (date.compareTo(startDate) == 0 || date.compareTo(endDate) == 0) {
                if (!checkDuplicacy(alForList.get(i)))
                    alTempDate.add(alForList.get(i));
            }
            if (date.compareTo(startDate) == 1 && date.compareTo(endDate) == -1) {
                if (!checkDuplicacy(alForList.get(i)))
                    alTempDate.add(alForList.get(i));
            }
        }
        return alTempDate;
    }


    /**
     * True when filteredArrayList already holds an item equal to obj by ExpenseModel.equals.
     */
    private boolean checkDuplicacy(ExpenseModel obj) {
        if (filteredArrayList.contains(obj))
            return true;
        else
            return false;
    }

    @Override
    public void afterApplyingFilter(String type, String status, String from, String to, boolean isType, boolean isStatus, boolean isDate) {
        // Starts each run from a fresh copy of arrayList, so earlier filter runs never narrow the
        // next one.
        finalArrayList.clear();
        finalArrayList.addAll(arrayList);
        if (!isType && !isStatus && !isDate) {
            finalArrayList.clear();
            finalArrayList.addAll(arrayList);
        }
        if (isType) {
            // Each filter returns a new list, so after this finalArrayList may be a different
            // object from the one cleared above.
            finalArrayList = applyTypeFilter(finalArrayList, type);
        }
        if (isStatus) {
            finalArrayList = applyStatusFilter(finalArrayList, status);
        }
        if (isDate) {
            finalArrayList = applyDateFilter(finalArrayList, from, to);
        }

        if (finalArrayList.size() > 0) {
            txtNoRecords.setVisibility(View.GONE);
            // The "FFE" tag makes clicks resolve against finalArrayList. For example, tapping row
            // 0 of a filtered list reads finalArrayList.get(0), and SelectedPosition becomes that
            // item's index in arrayList.
            mExpenseAdapter = new ExpenseAdapter(getActivity(), finalArrayList, "FFE");
            mExpenseAdapter.setOnClickListener(FavouriteExpenses.this);
            rvFavExpense.setAdapter(mExpenseAdapter);
        } else {
            txtNoRecords.setVisibility(View.VISIBLE);
        }
    }
}
