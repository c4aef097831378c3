/*
 * Shows the mileage allowance entries held in the public arrayList field as a vertical list under
 * a title.
 */
package com.example.expenselibrary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.expenselibrary.R;
import com.example.expenselibrary.adapters.MileageAllowanceAdapter;
import com.example.expenselibrary.model.MileageAllowanceModel;

import java.util.ArrayList;

public class MileageAllowanceList extends Fragment {
    TextView title;
    RecyclerView rvMileage;
    MileageAllowanceAdapter mileageAllowanceAdapter;
    /**
     * Must be assigned before the view is created, since onCreateView hands this reference to the
     * adapter; reassigning the field afterwards leaves the adapter on the old list.
     */
    public ArrayList<MileageAllowanceModel> arrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mileage_allowance_list, container, false);
        title = view.findViewById(R.id.title);
        rvMileage = view.findViewById(R.id.rv_Mileage);
        title.setText(R.string.mileage_allowance);
        setRecyclerViewData();
        return view;

    }

    private void setRecyclerViewData() {
        // LinearLayoutManager lays items out vertically by default.
        rvMileage.setLayoutManager(new LinearLayoutManager(getActivity()));
        mileageAllowanceAdapter = new MileageAllowanceAdapter(getActivity(), arrayList, "MAL");
        rvMileage.setAdapter(mileageAllowanceAdapter);
    }
}
