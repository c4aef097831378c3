/*
 * Collects a comment and a signature for the current job before it is completed. On Save, both are
 * checked, the signature bitmap is written to a timestamped file in the app's files directory, and
 * the file path and comment are stored in preferences. A stored preference value then decides
 * between opening JobCompletionFragment and completing the job at once. isSigned mirrors the
 * signature pad's state through its listener. The site-report button starts SiteReportFragment
 * with the job details.
 */
package com.eltatec.fourwork.view.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.interfaces.ApiHitInterface;
import com.eltatec.fourwork.models.new_jobs_list.JobDetails;
import com.eltatec.fourwork.utils.ApiHit;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.TextUtils;
import com.eltatec.fourwork.utils.Utils;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;

public class CommentFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvJobTitle;
    private Button btSave;
    private EditText etComments;
    private Button btClear;

    /**
     * Set true by onSigned and false by onClear. Save refuses to proceed while it is false.
     */
    boolean isSigned = false;

    private SignaturePad signaturePad;

    private JobDetails jobDetails;
    private Button btnSiteReport;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        if (getArguments() != null) {
            // Read under "job_details" and passed on, unchanged, to JobCompletionFragment or the
            // site report.
            jobDetails = (JobDetails) getArguments().getSerializable("job_details");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        initUI(view);
        setListeners(view);
        // The title comes from the "visit_title" preference, not from jobDetails;
        // JobCompletionFragment does the same.
        tvJobTitle.setText(PreferenceUtils.getString(context, "visit_title"));
        return view;
    }


    private void initUI(View view) {
        tvJobTitle = view.findViewById(R.id.tvTitle);
        btSave = view.findViewById(R.id.btSave);
        btClear = view.findViewById(R.id.btClear);
        etComments = view.findViewById(R.id.etComments);
        signaturePad = view.findViewById(R.id.signature_pad);
        btnSiteReport = view.findViewById(R.id.btnSiteReport);

    }

    private void setListeners(View view) {
        view.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
                Utils.closeKeyBoard(getActivity(), view);
            }
        });



        btClear.setOnClickListener(this);
        btSave.setOnClickListener(this);
        btnSiteReport.setOnClickListener(this);

        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {
                isSigned = true;
            }

            @Override
            public void onClear() {
                isSigned = false;
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Utils.fragmentName = "none";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btClear:
                signaturePad.clear();
                break;
            case R.id.btSave:
                // The comment is checked first, and after trimming, so a whitespace-only comment
                // counts as empty. If both checks fail, only the comment toast shows.
                if (TextUtils.isNullOrEmpty(
                        etComments.getText().toString().trim())) {
                    Utils.toast(context,"Please enter comments");
                    return;
                }
                if (!isSigned) {
                    Utils.toast(context,"Please sign");
                    return;
                }
                Utils.closeKeyBoard(getActivity(), etComments);
                saveData();
                break;
            case R.id.btnSiteReport:
                // The job details travel as an Intent extra under "mJobDetailsClone".
                Intent intent = new Intent(getActivity(), SiteReportFragment.class);
                intent.putExtra("mJobDetailsClone", jobDetails);
                startActivity(intent);
                break;
        }
    }


    private void saveData() {

            try {
                Bitmap signatureImg = signaturePad.getSignatureBitmap();

                // The file goes to the app's own files directory, which is always writable.
                String root = context.getFilesDir().toString();

                File myDir = new File(root);
                // The millisecond timestamp gives each save its own file name, so earlier
                // signature files are not overwritten. Only the newest path is kept in
                // preferences.
                String fname = "signature"+System.currentTimeMillis()+ ".jpg";

                File file = new File(myDir, fname);

                FileOutputStream out = new FileOutputStream(file);
                signatureImg.compress(Bitmap.CompressFormat.PNG, 85, out);
                out.flush();
                out.close();

                // The path is stored only after the stream has been flushed and closed without
                // error.
                PreferenceUtils.put(context, "Signature" ,file.getAbsolutePath());

            } catch (Exception e) {
                e.printStackTrace();
                // Without the file there is no signature to send, so the job does not go on.
                Utils.toast(context,"Signature could not be saved");
                return;
            }

        // The comment is stored only once the signature file exists, because the catch returns
        // first.
        PreferenceUtils.put(context, "comment" ,
                etComments.getText().toString().trim());

        String choice = PreferenceUtils.getString(context, "");

        // A stored value of "1", compared ignoring case, routes to JobCompletionFragment; any
        // other value, or none, completes the job from here.
        if (choice.equalsIgnoreCase("1")) {
            gotoCompleteFragment();
        } else {
            completeJob();
        }
    }

    private void completeJob() {
        // Without GPS, only the settings alert shows, and neither statusId nor any request is
        // touched.
        if (Utils.isGPSEnabled(getActivity())) {
            showLoader(true);
            // statusId is stored before either ApiHit call starts. JobCompletionFragment stores
            // "5" on its own path.
            PreferenceUtils.put(context, "statusId", "6");
            new ApiHit().uploadSiteReportApi(getActivity());
            new ApiHit().completeJob(getActivity(), new ApiHitInterface() {
                @Override
                public void getResponse(boolean success) {
                    // The loader is hidden whether or not the call succeeded. The site-report
                    // upload has no callback here, so the loader tracks only completeJob.
                    showLoader(false);
                }
            });
        } else
            Utils.showSettingsAlert(getActivity());
    }

    private void gotoCompleteFragment() {
        JobCompletionFragment fragment = new JobCompletionFragment();
        Bundle args = new Bundle();
        // Passes the details on under the same key this fragment reads in onCreate.
        args.putSerializable("job_details" , jobDetails);
        fragment.setArguments(args);
        Utils.addFragment(getActivity(), fragment, true);

    }
}
