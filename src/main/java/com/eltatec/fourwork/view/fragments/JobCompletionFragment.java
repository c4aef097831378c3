/*
 * Final step of a job: shows the visit title and a Complete Job button. When GPS is on, a tap
 * stores statusId "5", shows the loader, and starts both the site-report upload and the
 * job-completion request through ApiHit. The loader is hidden when the completion callback
 * returns. Back pops the fragment back stack.
 */
package com.eltatec.fourwork.view.fragments;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.interfaces.ApiHitInterface;
import com.eltatec.fourwork.utils.ApiHit;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.Utils;

public class JobCompletionFragment extends BaseFragment implements View.OnClickListener {


    private TextView tvTitle;

    private Button btCompleteJob;
    private LocationManager locationManager;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inherited context is set before initUI, which reads the title preference with it.
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_job_completion, container, false);
        initUI(view);
        setListeners(view);
        return view;
    }

    private void setListeners(View view) {
        btCompleteJob.setOnClickListener(this);
        view.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    private void initUI(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        btCompleteJob =  view.findViewById(R.id.btCompleteJob);
        tvTitle.setText(PreferenceUtils.getString(context, "visit_title"));
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Utils.fragmentName = "none";
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btCompleteJob) {
            completeJob();
        }
    }

    private void completeJob() {
        // If GPS is off, only the settings alert appears, and no status or request is sent.
        if (Utils.isGPSEnabled(getActivity())) {
            // CommentFragment writes "6" under the same key when it completes a job directly,
            // skipping this screen.
            PreferenceUtils.put(context,"statusId", "5");
            showLoader(true);
            new ApiHit().uploadSiteReportApi(getActivity());
            new ApiHit().completeJob(getActivity(), new ApiHitInterface() {
                @Override
                public void getResponse(boolean success) {
                    // The loader is hidden on success or failure alike; nothing else happens here
                    // on a failed call.
                    showLoader(false);
                }
            });
        } else
            Utils.showSettingsAlert(getActivity());
    }

}
