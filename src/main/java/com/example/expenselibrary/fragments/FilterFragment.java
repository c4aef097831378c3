/*
 * Gathers an expense filter, made of a type, a status and an optional from/to date range, in a
 * side drawer and hands it to the OnApplyFilter callback set through setFilters. The host must
 * call setUp with the drawer and the filter icon before the icon is tapped, because onClick uses
 * the drawer and container view it stores. Every tap goes to onClick, which tells the views apart
 * by identity. The date fields open a DatePickerDialog whose shared listener fills From or To by
 * the field value set just before. Apply runs checkData, which sets the three on/off flags sent
 * with the values.
 */
package com.example.expenselibrary.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.example.expenselibrary.R;
import com.example.expenselibrary.interfaces.OnApplyFilter;
import com.example.expenselibrary.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class FilterFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private View containerView;
    /**
     * Toggled only by taps on the filter icon, as the text "true" or "false", to choose between
     * opening and closing the panel.
     */
    String drawerOpen="false";
    DrawerLayout mDrawerLayout;
    ImageView imgFilter;
    EditText etFilterFromDate, etFilterToDate;
    String ExpenseTypes[],ExpenseStatus[],SubExpenseTypes[];
    Spinner spinnerFilterType, spinnerFilterStatus;
    Button btnApply,btnCancel,btnReset;
    ArrayAdapter<String> ExpenseArrayAdapter;
    ArrayAdapter<String> ExpenseStatusArrayAdapter;
    /**
     * Static, so every FilterFragment shares one callback and the last setFilters call wins; Apply
     * and Reset both call it.
     */
    public static OnApplyFilter mOnApplyFilter;
    /**
     * Holds "from" or "to" and is set before each date dialog, so the shared dateSetListener knows
     * which field to fill.
     */
    String field="";
    /**
     * Month-first (MM/dd/yyyy) strings in UTC that are sent with the filter, unlike the day-first
     * text shown in the two fields.
     */
    String DateFrom="",DateTo = "";
    private int mYear, mMonth, mDay;
    /**
     * Whether a type, a status and a date range are active; checkData recomputes all three on each
     * Apply.
     */
    boolean type = false,status = false,date = false;
    int yearValue, monthValue, dayValue;
    Calendar c = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_filter, container, false);
        etFilterFromDate = view.findViewById(R.id.et_filter_from_date);
        etFilterToDate = view.findViewById(R.id.et_filter_to_date);
        spinnerFilterType = view.findViewById(R.id.spinner_filter_type);
        spinnerFilterStatus = view.findViewById(R.id.spinner_filter_status);
        btnApply = view.findViewById(R.id.btnApply);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnReset = view.findViewById(R.id.btnReset);
        etFilterFromDate.setOnClickListener(this);
        etFilterToDate.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        spinnerFilterType.setOnItemSelectedListener(this);
        spinnerFilterStatus.setOnItemSelectedListener(this);
        // Must follow the findViewById calls, because it sets adapters on the spinners found
        // there.
        setSpinnerData();
        return view;
    }

    public void setUp(int containerId, ImageView imgFilter, DrawerLayout mDrawerLayout, Toolbar toolbar){
        // The container is looked up among the activity's views, so the activity layout holding
        // containerId must already be set; the drawer later opens and closes this same view.
        containerView =  getActivity().findViewById(containerId);
        this.mDrawerLayout= mDrawerLayout;
        this.imgFilter = imgFilter;
        this.imgFilter.setOnClickListener(this);
    }

    /**
     * Reset selects position 0 of each spinner, and checkData treats the texts "Select Expense
     * Type" and "Select Status" as meaning no filter.
     */
    private void setSpinnerData(){
        ExpenseTypes = getResources().getStringArray(R.array.expenseFilterTypeArray);
        ExpenseStatus = getResources().getStringArray(R.array.ExpenseStatusArray);

        ExpenseStatusArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_text_layout, ExpenseStatus);
        ExpenseStatusArrayAdapter.setDropDownViewResource(R.layout.spinner_text_layout);

        ExpenseArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_text_layout, ExpenseTypes);
        ExpenseArrayAdapter.setDropDownViewResource(R.layout.spinner_text_layout);


        spinnerFilterType.setAdapter(ExpenseArrayAdapter);
        spinnerFilterStatus.setAdapter(ExpenseStatusArrayAdapter);

    }

    /**
     * Selections are not tracked here; the spinners are read only when Apply or Reset runs.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View v) {

        //---------OPEN CLOSE THE Filter Drawer-------------------
        if (v==imgFilter){
            // Closes the navigation drawer on the start edge first, so it is not left open behind
            // the filter panel.
            if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
            }
            if (drawerOpen.equalsIgnoreCase("false")){
                mDrawerLayout.openDrawer(containerView);
                drawerOpen = "true";
            }else{
                drawerOpen = "false";
                mDrawerLayout.closeDrawer(containerView);
            }
        }

        if (v==btnReset){
            resetFilters();
        }

        if(v==etFilterFromDate){
            // A new From date clears To, because the To picker's lower bound comes from From;
            // show() returns at once, so To is emptied when the dialog opens, not when a date is
            // picked.
            field = "from";
            try {
                showDateDialog();
                etFilterToDate.setText("");
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        if(v==etFilterToDate){
            field = "to";

            // To cannot be picked first: showDateDialog parses the From text to set the To
            // picker's minimum.
            if(TextUtils.isEmpty(etFilterFromDate.getText().toString())){
                Utils.showToast("Please Select From Date.", getActivity());
            }else {
                try {
                    showDateDialog();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        if(v==btnApply){

            if(checkData()) {
                try {
                    // The filter panel sits on the end edge. An exception here, from closing the
                    // drawer or from the callback, is printed and the tap otherwise has no effect.
                    mDrawerLayout.closeDrawer(Gravity.END);
                    mOnApplyFilter.afterApplyingFilter(spinnerFilterType.getSelectedItem().toString(), spinnerFilterStatus.getSelectedItem().toString(), DateFrom, DateTo,type,status,date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if(v==btnCancel) {
            mDrawerLayout.closeDrawer(Gravity.END);
        }
    }


    /**
     * Puts both spinners back to position 0 and clears both date texts, then calls the callback
     * with all three flags false, telling it no filter is active.
     */
    private void resetFilters(){
        spinnerFilterType.setSelection(0);
        spinnerFilterStatus.setSelection(0);
        etFilterFromDate.setText("");
        etFilterToDate.setText("");
        mOnApplyFilter.afterApplyingFilter(spinnerFilterType.getSelectedItem().toString(), spinnerFilterStatus.getSelectedItem().toString(), DateFrom, DateTo,false,false,false);
    }
    /**
     * Returns false with a toast when exactly one date field is filled; otherwise returns true,
     * with date set only when both are. The type and status flags are set before that check, so
     * they change even when it returns false.
     */
    private boolean checkData(){
        if(!spinnerFilterType.getSelectedItem().toString().equalsIgnoreCase("Select Expense Type"))
            type = true;
        if(spinnerFilterType.getSelectedItem().toString().equalsIgnoreCase("Select Expense Type"))
            type = false;
        if(!spinnerFilterStatus.getSelectedItem().toString().equalsIgnoreCase("Select Status"))
            status=true;
        if(spinnerFilterStatus.getSelectedItem().toString().equalsIgnoreCase("Select Status"))
            status=false;
        if(!TextUtils.isEmpty(etFilterFromDate.getText().toString()) && TextUtils.isEmpty(etFilterToDate.getText())){
            Utils.showToast(getResources().getString(R.string.select_to_Date), getActivity());
            return false;
        }else if(!TextUtils.isEmpty(etFilterToDate.getText().toString()) && TextUtils.isEmpty(etFilterFromDate.getText())){
            Utils.showToast(getResources().getString(R.string.select_to_Date), getActivity());
            return false;
        }else if (!TextUtils.isEmpty(etFilterToDate.getText().toString()) && !TextUtils.isEmpty(etFilterFromDate.getText())){
            date = true;
        }else {
            date = false;
        }
        return true;
    }

    /**
     * The dialog opens on today. For To, the picker runs from the parsed From date up to now; if
     * the From text does not parse as dd/MM/yyyy, cal1 keeps the current time and the minimum
     * becomes now.
     */
    public void showDateDialog() throws ParseException {

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.datepicker, dateSetListener, mYear, mMonth, mDay);
        if(field.equals("to")) {
            SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            Calendar cal1 = Calendar.getInstance();
            try {
                cal1.setTime(f.parse(etFilterFromDate.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long startdate = cal1.getTime().getTime();

            datePickerDialog.getDatePicker().setMinDate(startdate);       //Set Minimum Date Here
            datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());

        }
        datePickerDialog.show();
    }

    /**
     * monthOfYear is zero-based, as Calendar.set expects, so it passes through unchanged, and the
     * calendar keeps the current time of day. The date is shown day-first in the local zone but
     * stored month-first in UTC.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            yearValue = year;
            monthValue = monthOfYear;
            dayValue = dayOfMonth;

            Calendar c = Calendar.getInstance();
            c.set(yearValue, monthValue, dayValue);
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

            if(field.equals("from")){
                etFilterFromDate.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime()));
                DateFrom = formatter.format(c.getTime());
            }
            if(field.equals("to")){
                etFilterToDate.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime()));
                DateTo = formatter.format(c.getTime());
            }

        }
    };

    /**
     * Writes the static field, so the callback applies to every instance, including ones created
     * later.
     */
    public void setFilters(OnApplyFilter mOnApplyFilter){
        FilterFragment.mOnApplyFilter = mOnApplyFilter;
    }

}
