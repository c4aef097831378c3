/*
 * Shows expense records in a RecyclerView and reloads them every time the fragment resumes. When
 * the network is available it asks the web API for everything from 01/01/1900 to the last day of
 * the current month; otherwise it reads the local database table. Each load keeps two lists:
 * alDefault is an untouched copy, and expenseModels is the list given to the adapter. Filter
 * callbacks from FilterFragment rebuild expenseModels from alDefault, so initUi and a finished
 * load must both come before a filter run.
 */
package com.example.expenselibrary.fragments;

import android.app.ProgressDialog;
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
import com.example.expenselibrary.activities.CreateExpenseNew;
import com.example.expenselibrary.activities.DashBoardNew;
import com.example.expenselibrary.activities.ExpenseDetailActivity;
import com.example.expenselibrary.adapters.ExpenseAdapter;
import com.example.expenselibrary.interfaces.GetExpenseList;
import com.example.expenselibrary.interfaces.OnApplyFilter;
import com.example.expenselibrary.interfaces.OnRecyclerItemClicked;
import com.example.expenselibrary.model.ExpenseModel;
import com.example.expenselibrary.retrofitclient.WebApiCall;
import com.example.expenselibrary.utils.DialogUtils;
import com.example.expenselibrary.utils.Global;
import com.example.expenselibrary.utils.NetworkUtils;
import com.example.expenselibrary.utils.PreferenceUtils;
import com.example.expenselibrary.utils.Utils;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ExpenseFragment extends Fragment implements GetExpenseList, OnRecyclerItemClicked, OnApplyFilter {

    View rootView;
    public int position;
    RecyclerView rvExpense;
    ExpenseAdapter expenseAdapter;
    String ExpenseType;
    /**
     * Scratch values for applyDateFilter; each item overwrites them.
     */
    Date date, startDate, endDate;
    /**
     * Unfiltered copy of the last loaded list; every filter run starts from it, so filters never
     * stack.
     */
    ArrayList<ExpenseModel> alDefault = new ArrayList<>();
    /**
     * Result of the last filter run; onItemClicked reads rows from it by position, and it stays
     * empty until a filter runs.
     */
    ArrayList<ExpenseModel> alForList = new ArrayList<>();
    TextView tvNoRecords;
    FilterFragment filterFragment;
    ProgressDialog mProgressDialog;
    Bundle b;
    /**
     * Bound to the adapter. A reload replaces this reference and builds a new adapter, while a
     * filter run refills it in place and then notifies the current adapter.
     */
    ArrayList<ExpenseModel> expenseModels = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_expense, container, false);
        // initUi reads rootView, so it has to run after the inflate above.
        initUi();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again each time the fragment becomes
        // visible, not only on first creation.
        getExpenses();
    }

    private void initUi() {
        rvExpense = rootView.findViewById(R.id.rvExpense);
        mProgressDialog = new ProgressDialog(getActivity());
        tvNoRecords = rootView.findViewById(R.id.txt_expense_no_records);
        PreferenceUtils.put(getActivity(), "Dashboard", false);
        // Writes to static views owned by DashBoardNew, so the host activity must have set them
        // before this view is created.
        DashBoardNew.tvTitle.setText(getString(R.string.expenses));
        DashBoardNew.fabAddExp.setVisibility(View.VISIBLE);
        filterFragment = new FilterFragment();
        // Registers this fragment as the OnApplyFilter target, so filter choices arrive in
        // afterApplyingFilter.
        filterFragment.setFilters(ExpenseFragment.this);

    }

    // Loads expenses from the server when online, otherwise from the local database
    private void getExpenses() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showLoader(true);
            WebApiCall webApiCall = new WebApiCall(getActivity(), "EF");
            Calendar calendar = Calendar.getInstance();
            // Moves the calendar to the last day of the current month, e.g. the 10th of a 30-day
            // month becomes the 30th, which is then formatted day-first as the range end.
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
            // A fixed early lower bound, so the request covers all past records up to the end of
            // this month.
            String firstMonth = "01/01/1900";
            String endDate = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
            webApiCall.getExpenseList(firstMonth, endDate, new GetExpenseList() {
                @Override
                public void onGetExpenses(final ArrayList<ExpenseModel> expenseModelArrayList) {
                    // The old list is emptied before the reference moves to the response list;
                    // alDefault then gets its own copy, so refilling expenseModels in place later
                    // cannot lose loaded items.
                    expenseModels.clear();
                    expenseModels = expenseModelArrayList;
                    alDefault = new ArrayList<>(expenseModels);
                    // Runs before the adapter exists; it only needs the size of expenseModels.
                    checkData();
                    rvExpense.setLayoutManager(new LinearLayoutManager(getActivity()));
                    expenseAdapter = new ExpenseAdapter(getActivity(), expenseModels, "EF");
                    expenseAdapter.setOnClickListener(new OnRecyclerItemClicked() {
                        @Override
                        public void onItemClicked(View view, int position, String from) {
                            // Editing an expense is offered only while online; offline taps get a
                            // dialog instead.
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                Intent intent = new Intent(getActivity(), CreateExpenseNew.class);
                                // expenseModelArrayList is the same object as expenseModels after
                                // the assignment above, so once a filter run refills expenseModels
                                // in place, position still matches the row shown.
                                intent.putExtra("expenseData", expenseModelArrayList.get(position));
                                startActivity(intent);
                            } else {
                                DialogUtils.showSingleBtnDialogue(getActivity(), "No Internet connection", null);

                            }
                        }

                        @Override
                        public void onLongClicked(View view, int position) {

                        }
                    });
                    rvExpense.setAdapter(expenseAdapter);
                    expenseAdapter.notifyDataSetChanged();
                    // The loader is hidden only here, after the adapter is bound; the offline
                    // branch neither shows nor hides it.
                    showLoader(false);
                }
            });
        } else {
            expenseModels.clear();
            DataBaseMethods dataBaseMethods = new DataBaseMethods(getActivity());
            expenseModels = dataBaseMethods.getTblExpenses();
            alDefault = new ArrayList<>(expenseModels);
            checkData();
            rvExpense.setLayoutManager(new LinearLayoutManager(getActivity()));
            expenseAdapter = new ExpenseAdapter(getActivity(), expenseModels, "EF");
            expenseAdapter.setOnClickListener(new OnRecyclerItemClicked() {
                @Override
                public void onItemClicked(View view, int position, String from) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        Intent intent = new Intent(getActivity(), CreateExpenseNew.class);
                        // Reads expenseModels when the tap happens, so it follows filter runs and
                        // later reloads.
                        intent.putExtra("expenseData", expenseModels.get(position));
                        startActivity(intent);
                    } else {
                        DialogUtils.showSingleBtnDialogue(getActivity(), "No Internet connection", null);

                    }

                }

                @Override
                public void onLongClicked(View view, int position) {

                }
            });
            rvExpense.setAdapter(expenseAdapter);
            expenseAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Shows the empty-state label when expenseModels is empty; it is called after each load and
     * each filter run.
     */
    public void checkData() {
        if (expenseModels.size() > 0) {
            tvNoRecords.setVisibility(View.GONE);
        } else {
            tvNoRecords.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClicked(View v, int position, String from) {
        // Reads alForList, the latest filter result. The item is sent to the detail screen as a
        // Gson JSON string together with the caller's from tag.
        ExpenseModel expenseModel = alForList.get(position);
        Gson gson = new Gson();
        String json = gson.toJson(expenseModel);
        Intent intent = new Intent(getActivity(), ExpenseDetailActivity.class)
                .putExtra("Json", json)
                .putExtra("from", from);
        // The result arrives in onActivityResult, which does not check request code 102.
        startActivityForResult(intent, 102);
    }

    @Override
    public void onLongClicked(View v, int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks up the drawer fragment on each result and tells it to refresh its selection; the
        // cast requires that id to hold a NavigationDrawerFragment.
        NavigationDrawerFragment fragment = (NavigationDrawerFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        fragment.setSelectedFragment();
        try {
            // Reloads only when the Global.fav preference is true; any exception from the
            // preference read or the reload is printed and ignored.
            if (PreferenceUtils.getBoolean(getActivity(), Global.fav)) {
                getExpenses();
            }
        } catch (Exception ec) {
            ec.printStackTrace();
        }
    }

    /**
     * Left empty because loaded lists arrive through the anonymous callback in getExpenses.
     */
    @Override
    public void onGetExpenses(ArrayList<ExpenseModel> arrayList) {

    }

    /**
     * Rebuilds alForList from alDefault (the loaded list) on each call, so earlier filter runs do
     * not stack, and shows it through expenseModels. Type is applied first, then date; status and
     * isStatus are not used here.
     */
    @Override
    public void afterApplyingFilter(String type, String status, String from, String to, boolean isType, boolean isStatus, boolean isDate) {

        alForList.clear();
        alForList.addAll(alDefault);
        if (isType) {
            ArrayList<ExpenseModel> alTempType = applyTypeFilter(alForList, type);
            alForList.clear();
            alForList.addAll(alTempType);
        }
        if (isDate) {
            ArrayList<ExpenseModel> alTempDate = applyDateFilter(alForList, from, to);
            alForList.clear();
            alForList.addAll(alTempDate);
        }
        // Example: if alDefault holds 10 items and 4 have the chosen type id, expenseModels ends
        // with those 4 and the label stays hidden.
        expenseModels.clear();
        expenseModels.addAll(alForList);
        // expenseAdapter is created only in getExpenses, so a load must finish before this runs.
        expenseAdapter.notifyDataSetChanged();
        checkData();
    }

    /**
     * Returns a new list of the items whose type id equals type, ignoring case; the input list is
     * unchanged. For example, type "ab" keeps ids "AB" and "ab".
     */
    public ArrayList<ExpenseModel> applyTypeFilter(ArrayList<ExpenseModel> alForList, String type) {
        ArrayList<ExpenseModel> alTempType = new ArrayList<>();

        for (int i = 0; i < alForList.size(); i++) {

            if (alForList.get(i).getExpenseTypeId().equalsIgnoreCase(type))
                alTempType.add(alForList.get(i));

        }

        return alTempType;

    }

    /**
     * Keeps items whose apply date, shifted from UTC to the device zone, falls within from..to
     * inclusive at day precision. from and to come month-first from FilterFragment. For example,
     * with 03/01/2024 to 03/31/2024, an item dated 31/03/2024 passes the equality check and one
     * dated 15/03/2024 passes the between check. If from is after to, only exact matches pass.
     */
    public ArrayList<ExpenseModel> applyDateFilter(ArrayList<ExpenseModel> alForList, String from, String to) {
        ArrayList<ExpenseModel> alTempDate = new ArrayList<>();
        for (int i = 0; i < alForList.size(); i++) {
            String applyDate = alForList.get(i).getApplyDate();
            applyDate = Utils.convertUTCToCurrentTimezone(applyDate);
            // The converted string is parsed day-first. SimpleDateFormat is lenient by default,
            // and parse(String) ignores any text after the date part.
            DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            try {
                date = sdf.parse(applyDate);
                startDate = new SimpleDateFormat("MM/dd/yyyy").parse(from);
                endDate = new SimpleDateFormat("MM/dd/yyyy").parse(to);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Date.compareTo returns exactly -1, 0 or 1, so the tests below mean strictly after
            // start and strictly before end. An item equal to both bounds is added only once,
            // because the between test then fails.
            if (date.compareTo(startDate) == 0 || date.compareTo(endDate) == 0)
                alTempDate.add(alForList.get(i));
            if (date.compareTo(startDate) == 1 && date.compareTo(endDate) == -1)
                alTempDate.add(alForList.get(i));
        }
        return alTempDate;
    }

    /**
     * Always dismisses a dialog that is already showing before showing it again, so two calls with
     * true never stack dialogs; exceptions from dismiss or show are printed and ignored.
     */
    public void showLoader(boolean show) {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("Loading...");
        try {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (show) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
