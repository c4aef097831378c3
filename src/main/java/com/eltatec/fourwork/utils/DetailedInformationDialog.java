/*
 * Gathers one outstation's ten text fields and a growing list of status lines in a full-width
 * dialog with no title. onCreate binds the fields, puts the first line in the list and wires three
 * buttons. onClick then sends add to SiteReportFragment and, on save, builds a
 * DetailedOutstationInformation for the callback given at construction.
 */
package com.eltatec.fourwork.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.adapters.SystemStationInformationAdapter;
import com.eltatec.fourwork.models.siteReport.DetailedOutstationInformation;
import com.eltatec.fourwork.models.siteReport.SystemStatusInformation;
import com.eltatec.fourwork.view.fragments.SiteReportFragment;

import java.util.ArrayList;

/**
 * Form for one new outstation with its system status lines. The lines start with one empty entry
 * and are edited in place by SystemStationInformationAdapter. Save hands the filled-in outstation
 * to the caller and closes the dialog; cancel closes it without a result.
 */
public class DetailedInformationDialog extends Dialog implements View.OnClickListener {

    /**
     * Called once for each save, just before the dialog dismisses itself.
     */
    public interface OnSaveClickInterface {
        void onSaveClick(DetailedOutstationInformation detailedOutstationInformation);
    }

    /**
     * Gives the context for the list and, cast to SiteReportFragment in onClick, the target of
     * addStatusLine.
     */
    private Activity activity;
    /**
     * onClick calls it without a null check, so a save needs a non-null listener.
     */
    private OnSaveClickInterface onSaveClickInterface;
    /**
     * Starts empty and gets its first line in onCreate; save puts this same list object into the
     * result.
     */
    private ArrayList<SystemStatusInformation> systemStatusInformationList = new ArrayList<>();
    private SystemStationInformationAdapter systemStationInformationAdapter;
    private EditText etOutstationNumber, etOutstationReference, etOutstationType, etOutstationLocation, etOutstationSerial,
            etIpAddress, etIoModules, etIoModuleType, etPointCapacity, etPointUsed;

    public DetailedInformationDialog(Activity activity, OnSaveClickInterface onSaveClickInterface) {
        super(activity);
        this.activity = activity;
        this.onSaveClickInterface = onSaveClickInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_detailed_information);
        // Runs after setContentView so the dialog spans the screen width and is only as tall as
        // its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Each id has to exist in dialog_detailed_information, or the field stays null and save
        // throws.
        etOutstationNumber = findViewById(R.id.et_outstation_number);
        etOutstationReference = findViewById(R.id.et_output_reference);
        etOutstationType = findViewById(R.id.et_outstation_type);
        etOutstationLocation = findViewById(R.id.et_outstation_location);
        etOutstationSerial = findViewById(R.id.et_outstation_serial);
        etIpAddress = findViewById(R.id.et_ip_address);
        etIoModules = findViewById(R.id.et_io_modules);
        etIoModuleType = findViewById(R.id.et_io_module_type);
        etPointCapacity = findViewById(R.id.et_point_capacity);
        etPointUsed = findViewById(R.id.et_point_used);

        // The list always holds at least one line: the adapter hides the remove icon on the last
        // one, and the add rule reads it.
        systemStatusInformationList.add(newEmptyLine());
        RecyclerView rvSystemStatusInfo = findViewById(R.id.rv_system_status_info);
        rvSystemStatusInfo.setLayoutManager(new LinearLayoutManager(activity));
        // The first line is added before the adapter is built, so it shows without a change
        // notification.
        systemStationInformationAdapter = new SystemStationInformationAdapter(activity, systemStatusInformationList);
        rvSystemStatusInfo.setAdapter(systemStationInformationAdapter);

        // All three click targets share this listener, and onClick tells them apart by view id.
        findViewById(R.id.iv_system_information_add).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btCancel).setOnClickListener(this);
    }

    /**
     * Both references start as empty strings rather than null, so a line saved unedited carries
     * empty text.
     */
    private SystemStatusInformation newEmptyLine() {
        SystemStatusInformation statusInformation = new SystemStatusInformation();
        statusInformation.setIOPointReference("");
        statusInformation.setCommentTableReference("");
        return statusInformation;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_system_information_add:
                // The report's own rule for its outstation rows (the dialog is opened by SiteReportFragment).
                ((SiteReportFragment) activity).addStatusLine(systemStatusInformationList, systemStationInformationAdapter);
                break;
            case R.id.btn_save:
                // Every field is trimmed and nothing is validated, so an empty form still saves
                // with empty strings.
                DetailedOutstationInformation information = new DetailedOutstationInformation();
                information.setOutstationNo(etOutstationNumber.getText().toString().trim());
                information.setOutstationReference(etOutstationReference.getText().toString().trim());
                information.setOutstationType(etOutstationType.getText().toString().trim());
                information.setOutstationLocation(etOutstationLocation.getText().toString().trim());
                information.setOutstationSerialNo(etOutstationSerial.getText().toString().trim());
                information.setIPAddress(etIpAddress.getText().toString().trim());
                information.setNoOfIOModules(etIoModules.getText().toString().trim());
                information.setIOModuleType(etIoModuleType.getText().toString().trim());
                information.setPointCapacity(etPointCapacity.getText().toString().trim());
                information.setPointsUsed(etPointUsed.getText().toString().trim());
                // Any line left empty goes into the result too.
                information.setSystemStatusInformation(systemStatusInformationList);
                // The callback runs before dismiss, so it sees the dialog still showing.
                onSaveClickInterface.onSaveClick(information);
                dismiss();
                break;
            case R.id.btCancel:
                // The typed fields and lines are dropped, and the callback is not called.
                dismiss();
                break;
        }
    }
}
