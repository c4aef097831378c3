/*
 * Edits a list of outstation records in place for a site report. onBindViewHolder copies the
 * item's fields into the row's text boxes and gives the nested list a new
 * DetailedSystemStationAdapter. The holder's text watchers write each change back into the item at
 * the holder's current position, so the caller's list already holds the typed values when it is
 * read. The add icon only reports the position; the listener must change that item's status list
 * and notify this adapter for a new line to show.
 */
package com.eltatec.fourwork.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.interfaces.ClickListener;
import com.eltatec.fourwork.models.siteReport.DetailedOutstationInformation;

import java.util.ArrayList;
import java.util.function.BiConsumer;

/**
 * One editable row per outstation, backed by the caller's list: typed text is written into the
 * item in place. Each row nests its system status lines in a DetailedSystemStationAdapter over the
 * item's own status list. The row's add icon reports the row position to the ClickListener, which
 * decides whether a new status line is added.
 */
public class DetailedOutstationInformationAdapter extends RecyclerView.Adapter<DetailedOutstationInformationAdapter.MyViewHolder> {
    private Context context;
    /**
     * The caller's list, held without copying; the watchers write into its items and getItemCount
     * follows its size.
     */
    private final ArrayList<DetailedOutstationInformation> detailedOutstationInformationList;
    /**
     * Receives the row position when the add icon is tapped.
     */
    private ClickListener clickListener;

    public DetailedOutstationInformationAdapter(Context context, ArrayList<DetailedOutstationInformation> detailedOutstationInformationList, ClickListener clickListener) {
        this.context = context;
        this.detailedOutstationInformationList = detailedOutstationInformationList;
        this.clickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_detailed_station_information, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        DetailedOutstationInformation information = detailedOutstationInformationList.get(position);

        // setText fires the watchers added in the constructor, which write the same text back.
        holder.etOutstationNumber.setText(information.getOutstationNo());
        holder.etOutstationReference.setText(information.getOutstationReference());
        holder.etOutstationType.setText(information.getOutstationType());
        holder.etOutstationLocation.setText(information.getOutstationLocation());
        holder.etOutstationSerial.setText(information.getOutstationSerialNo());
        holder.etIpAddress.setText(information.getIPAddress());
        holder.etIoModules.setText(information.getNoOfIOModules());
        holder.etIoModuleType.setText(information.getIOModuleType());
        holder.etPointCapacity.setText(information.getPointCapacity());
        holder.etPointUsed.setText(information.getPointsUsed());

        // A new nested adapter on each bind, over this item's own status list, so a recycled
        // holder shows this item's lines and not those of the item it showed before. A line added
        // to that list shows once this row is bound again.
        holder.rvSystemStatusInfo.setAdapter(new DetailedSystemStationAdapter(context, information.getSystemStatusInformation()));

        holder.ivSystemInformationAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position at tap time, so a row shifted by inserts or removals reports its
                // current index.
                clickListener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return detailedOutstationInformationList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * One text box for each outstation value the row edits, each paired with a getter in
         * onBindViewHolder and a setter in the constructor.
         */
        EditText etOutstationNumber, etOutstationReference, etOutstationType, etOutstationLocation, etOutstationSerial,
                etIpAddress, etIoModules, etIoModuleType, etPointCapacity, etPointUsed;
        RecyclerView rvSystemStatusInfo;
        ImageView ivSystemInformationAdd;

        MyViewHolder(View view) {
            super(view);
            etOutstationNumber = view.findViewById(R.id.et_outstation_number);
            etOutstationReference = view.findViewById(R.id.et_output_reference);
            etOutstationType = view.findViewById(R.id.et_outstation_type);
            etOutstationLocation = view.findViewById(R.id.et_outstation_location);
            etOutstationSerial = view.findViewById(R.id.et_outstation_serial);
            etIpAddress = view.findViewById(R.id.et_ip_address);
            etIoModules = view.findViewById(R.id.et_io_modules);
            etIoModuleType = view.findViewById(R.id.et_io_module_type);
            etPointCapacity = view.findViewById(R.id.et_point_capacity);
            etPointUsed = view.findViewById(R.id.et_point_used);
            rvSystemStatusInfo = view.findViewById(R.id.rv_system_status_info);
            ivSystemInformationAdd = view.findViewById(R.id.iv_system_information_add);

            // The layout manager is set once per holder, because the holder keeps the same nested
            // RecyclerView for its whole life.
            rvSystemStatusInfo.setLayoutManager(new LinearLayoutManager(view.getContext()));
            rvSystemStatusInfo.setNestedScrollingEnabled(false);

            // Watchers are added once per holder and find the item through the position at change
            // time, so a recycled holder writes to the item it currently shows.
            watch(etOutstationNumber, DetailedOutstationInformation::setOutstationNo);
            watch(etOutstationReference, DetailedOutstationInformation::setOutstationReference);
            watch(etOutstationType, DetailedOutstationInformation::setOutstationType);
            watch(etOutstationLocation, DetailedOutstationInformation::setOutstationLocation);
            watch(etOutstationSerial, DetailedOutstationInformation::setOutstationSerialNo);
            watch(etIpAddress, DetailedOutstationInformation::setIPAddress);
            watch(etIoModules, DetailedOutstationInformation::setNoOfIOModules);
            watch(etIoModuleType, DetailedOutstationInformation::setIOModuleType);
            watch(etPointCapacity, DetailedOutstationInformation::setPointCapacity);
            watch(etPointUsed, DetailedOutstationInformation::setPointsUsed);
        }

        /**
         * Adds one watcher that passes the item and the box's new text to the given setter, for
         * example setOutstationNo for the number box. beforeTextChanged and afterTextChanged stay
         * empty.
         */
        private void watch(EditText editText, final BiConsumer<DetailedOutstationInformation, String> setter) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every edit with the box's whole current text: typing "12" calls the
                    // setter with "1" and then "12", so the item ends up holding what the box
                    // shows.
                    setter.accept(detailedOutstationInformationList.get(getAdapterPosition()), s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }
}
