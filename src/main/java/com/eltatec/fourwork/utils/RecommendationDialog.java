/*
 * Reads eight trimmed text fields for a site report recommendation in a full-width dialog with no
 * title. The constructor keeps a reference to the caller's list, so each submit grows the caller's
 * own list as well as the one handed to the callback. Submit does not close the dialog here.
 */
package com.eltatec.fourwork.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.models.siteReport.RecommendationsDTO;

import java.util.ArrayList;

/**
 * Form for one new recommendation. Submit appends it to the list the dialog was given and hands
 * that whole list to the listener, which dismisses the dialog. Cancel closes it and leaves the list
 * as it was.
 */
public class RecommendationDialog extends Dialog implements View.OnClickListener {

    /**
     * Called with the grown list; since submit does not dismiss, a second tap before the listener
     * closes the dialog adds a second entry.
     */
    public interface myOnClickListener {
        void onButtonClick(ArrayList<RecommendationsDTO> recommendationsDTOArrayList);
    }

    private myOnClickListener myListener;
    /**
     * Has to be non-null, because submit adds to it without a check.
     */
    private ArrayList<RecommendationsDTO> recommendationsDTOArrayList;
    private EditText etReportRefrence, etDescription, etType, etVoltage, etPartNumber, etSupplier, etLabour, etBuilding;

    /**
     * Only stores references; the views are bound in onCreate.
     */
    public RecommendationDialog(Activity activity, myOnClickListener myListener, ArrayList<RecommendationsDTO> recommendationsDTOArrayList) {
        super(activity);
        this.myListener = myListener;
        this.recommendationsDTOArrayList = recommendationsDTOArrayList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recommendationdialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        etReportRefrence = findViewById(R.id.etReportRefrence);
        etDescription = findViewById(R.id.etDescription);
        etType = findViewById(R.id.etType);
        etVoltage = findViewById(R.id.etVoltage);
        etPartNumber = findViewById(R.id.etPartNumber);
        etSupplier = findViewById(R.id.etSupplier);
        etLabour = findViewById(R.id.etLabour);
        etBuilding = findViewById(R.id.etBuilding);
        findViewById(R.id.btSubmit).setOnClickListener(this);
        findViewById(R.id.btCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btSubmit:
                // Empty fields give empty strings; nothing is validated.
                RecommendationsDTO recommendationsDTO = new RecommendationsDTO();
                recommendationsDTO.setReportRefrence(etReportRefrence.getText().toString().trim());
                recommendationsDTO.setDescription(etDescription.getText().toString().trim());
                recommendationsDTO.setType(etType.getText().toString().trim());
                recommendationsDTO.setVoltage(etVoltage.getText().toString().trim());
                recommendationsDTO.setPartnumber(etPartNumber.getText().toString().trim());
                recommendationsDTO.setSupplier(etSupplier.getText().toString().trim());
                recommendationsDTO.setLabour(etLabour.getText().toString().trim());
                recommendationsDTO.setEffectToBuilding(etBuilding.getText().toString().trim());
                // Appended at the end: with two recommendations already in the list, the new one
                // sits at index 2.
                recommendationsDTOArrayList.add(recommendationsDTO);
                myListener.onButtonClick(recommendationsDTOArrayList);
                break;
            case R.id.btCancel:
                // Nothing is added and the listener is not called.
                dismiss();
                break;
        }
    }
}
