/*
 * Shows a pie chart of expense counts by status, reading all expenses from the local database, or
 * a no-history message when there are none. onCreateView runs initUi, then getData. Only when
 * expenses exist does it build labels, slices and colours in setXYValues, wrap them in setDataSet
 * and attach them in setData. That order matters because each step reads fields the previous one
 * fills. Tapping a slice opens an ExpenseFragment whose "History" argument is that slice's label.
 */
package com.example.expenselibrary.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.expenselibrary.DataBaseSqlite.DataBaseMethods;
import com.example.expenselibrary.R;
import com.example.expenselibrary.activities.DashBoardNew;
import com.example.expenselibrary.model.ExpenseModel;
import com.example.expenselibrary.utils.Global;
import com.example.expenselibrary.utils.Utils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;

public class HistoryFragment extends Fragment implements OnChartValueSelectedListener {
    View view;
    PieData data;
    TextView tvNoHIstory;
    PieDataSet dataSet;
    PieChart pieChart;
    ArrayList<String> xVals;
    ArrayList<Entry> yvalues;
    ArrayList<Integer> colorValues;
    ArrayList<ExpenseModel> arrayList = new ArrayList<ExpenseModel>();
    /**
     * Per-status counts; each one above zero becomes a slice.
     */
    int Pending = 0, Approved = 0, Rejected = 0, Paid = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_history, container, false);
        initUi();
        getData();

        if (arrayList.size() > 0) {
            // With percent values on, each slice shows its share of the total: Pending 3 and
            // Approved 1 show as 75% and 25%.
            pieChart.setUsePercentValues(true);
            setXYValues();
            setDataSet();
            setData();
        }
        return view;
    }

    private void setYValues() {
        try {
            yvalues = new ArrayList<>();
            TextUtils.isEmpty(xVals.get(0));
            TextUtils.isEmpty(xVals.get(1));

            if (!TextUtils.isEmpty(xVals.get(2))) {
                yvalues.add(new Entry(Float.parseFloat(Rejected + ""), 2));
            }

            if (!TextUtils.isEmpty(xVals.get(3))) {
                yvalues.add(new Entry(Float.parseFloat(Paid + ""), 3));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before getData, which uses pieChart and tvNoHIstory found here. It also updates the
     * dashboard's shared header and the drawer's selected item.
     */
    private void initUi() {
        DashBoardNew.fabAddExp.setVisibility(View.GONE);
        DashBoardNew.tvTitle.setText(getString(R.string.history));

        Utils.clearBackStack(getActivity());
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setSelectedFragment();

        pieChart = view.findViewById(R.id.piechart);
        tvNoHIstory = view.findViewById(R.id.tv_no_history);
        pieChart.setOnChartValueSelectedListener(this);
        pieChart.setDescription("");


    }

    /**
     * arrayList is replaced by the list the database returns. When that list is empty, the chart
     * is hidden, the message shown, and onCreateView skips building chart data. Any exception is
     * printed and leaves the views as they were.
     */
    private void getData() {
        try {
            arrayList.clear();
            DataBaseMethods myDbHelper = new DataBaseMethods(getActivity());
            arrayList = myDbHelper.getTblExpenses();
            if (arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                }
            } else {
                pieChart.setVisibility(View.GONE);
                tvNoHIstory.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData() {
        try {

            // Labels and entries pair up by x-index, so xVals must hold a label for every index
            // used in yvalues.
            data = new PieData(xVals, dataSet);
            data.setValueTextColor(Color.WHITE);
            data.setValueFormatter(new PercentFormatter());
            pieChart.setData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDataSet() {
        try {


            // colorValues holds colour resource IDs, which the Context overload of setColors
            // resolves; they are in slice order, one per entry.
            dataSet = new PieDataSet(yvalues, "");

            int[] color_values = new int[colorValues.size()];
            for (int i = 0; i < colorValues.size(); i++) {
                color_values[i] = colorValues.get(i);
            }

            dataSet.setColors(color_values, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each status with a count above zero appends its label, a slice whose x-index is that label's
     * position, and its colour, keeping the three lists aligned. Example: Pending 0, Approved 2,
     * Rejected 1, Paid 0 gives labels [Approved, Rejected], slices 2 at index 0 and 1 at index 1,
     * and colours green then red.
     */
    private void setXYValues() {
        try {
            xVals = new ArrayList<>();
            yvalues = new ArrayList<>();
            colorValues = new ArrayList<>();
            if (Pending > 0) {
                xVals.add("Pending");
                yvalues.add(new Entry(Float.parseFloat(Pending + ""), xVals.indexOf("Pending")));
                colorValues.add(R.color.color_grey);
            }
            if (Approved > 0) {
                xVals.add("Approved");
                yvalues.add(new Entry(Float.parseFloat(Approved + ""), xVals.indexOf("Approved")));
                colorValues.add(R.color.color_green);
            }
            if (Rejected > 0) {
                xVals.add("Rejected");
                yvalues.add(new Entry(Float.parseFloat(Rejected + ""), xVals.indexOf("Rejected")));
                colorValues.add(R.color.color_red);
            }
            if (Paid > 0) {
                xVals.add(Global.PAID);
                yvalues.add(new Entry(Float.parseFloat(Paid + ""), xVals.indexOf(Global.PAID)));
                colorValues.add(R.color.color_blue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        Log.d("PieChart", e + " " + dataSetIndex + " " + h);

        ExpenseFragment fragment = new ExpenseFragment();
        Bundle args = new Bundle();
        // The entry's x-index is a position in xVals, so the argument is the label of the tapped
        // slice, such as "Approved".
        args.putString("History",xVals.get(e.getXIndex()));
        fragment.setArguments(args);
        Utils.addFragment(getActivity(), fragment, true);
    }

    @Override
    public void onNothingSelected() {

    }
}
