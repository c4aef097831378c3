/*
 * Drives a site report screen as an activity. It fills a long form from the current job and a
 * stored site report, lets the user edit it, and on leaving turns the form back into a report that
 * is cached and uploaded. onCreate binds the views, sets up the rich text editor, wires listeners
 * and adapters, and fills the job header fields. It then loads the report from the server when a
 * network is available, or from the preferences cache otherwise; either path ends in insertData,
 * which copies the report into the views. The report object, the three row lists behind the
 * recycler views and the two signature flags are shared by the loaders, the click handlers and
 * onBackPressed. onBackPressed builds a fresh report from the views, encodes any drawn signatures
 * as Base64 PNG, writes the JSON to preferences and starts the upload before the screen closes.
 */
package com.eltatec.fourwork.view.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.adapters.DetailedOutstationInformationAdapter;
import com.eltatec.fourwork.adapters.RecommendationAdapter;
import com.eltatec.fourwork.adapters.TableOfCommentsAdapter;
import com.eltatec.fourwork.interfaces.ApiInterface;
import com.eltatec.fourwork.interfaces.ClickListener;
import com.eltatec.fourwork.interfaces.RecommendationDelete;
import com.eltatec.fourwork.models.new_jobs_list.JobDetails;
import com.eltatec.fourwork.models.siteReport.DetailedOutstationInformation;
import com.eltatec.fourwork.models.siteReport.MaintenanceProcedureNew;
import com.eltatec.fourwork.models.siteReport.MaitenanceProcedure;
import com.eltatec.fourwork.models.siteReport.RecommendationsDTO;
import com.eltatec.fourwork.models.siteReport.RemoteSupport;
import com.eltatec.fourwork.models.siteReport.SignOff;
import com.eltatec.fourwork.models.siteReport.SiteReportDto;
import com.eltatec.fourwork.models.siteReport.SiteReportWrapperResponse;
import com.eltatec.fourwork.models.siteReport.SiteSoftware;
import com.eltatec.fourwork.models.siteReport.SiteSupervisior;
import com.eltatec.fourwork.models.siteReport.SystemStatusInformation;
import com.eltatec.fourwork.models.siteReport.SystemVisitType;
import com.eltatec.fourwork.models.siteReport.TableOfComment;
import com.eltatec.fourwork.models.siteReport.VisitOverView;
import com.eltatec.fourwork.retrofitclient.ApiClient;
import com.eltatec.fourwork.utils.ApiHit;
import com.eltatec.fourwork.utils.DetailedInformationDialog;
import com.eltatec.fourwork.utils.NetworkUtils;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.RecommendationDialog;
import com.eltatec.fourwork.utils.TextUtils;
import com.eltatec.fourwork.utils.Utils;
import com.eltatec.fourwork.view.activities.BaseActivity;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import jp.wasabeef.richeditor.RichEditor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All plain view clicks land in one onClick that dispatches on the view id: the signature clear
 * buttons, the cancel icon, the three add icons, the paired maintenance check boxes and the N/A
 * check boxes. The editor toolbar buttons and the signature pads use their own anonymous listeners
 * instead.
 */
public class SiteReportFragment extends BaseActivity implements View.OnClickListener {
    private Button btClear_client, btClear_engineer;
    private SignaturePad sPEngineerSignature, sPetClietSignature;
    private RichEditor mEditor;
    private ImageView iv_put, ivDetailInfoAdd, ivTableCommentsAdd;
    private RecyclerView recommendation, rvTableComments, rvDetailedInfo;
    private RecommendationAdapter recommendationAdapter;
    /**
     * Recommendations shown in the first recycler view. Unlike the other two lists, this reference
     * is swapped outright, both by the dialog result and by insertData. The list is therefore
     * re-bound through setRecommendationAdapter rather than only notified.
     */
    private ArrayList<RecommendationsDTO> recommendationsDTOArrayList;
    private DetailedOutstationInformationAdapter detailedOutstationInformationAdapter;
    /**
     * Outstation rows. The list is created once in initViews and only changed in place (add,
     * clear, addAll), so the adapter built in setUpDetailOutstationAdapter always sees the current
     * rows.
     */
    private ArrayList<DetailedOutstationInformation> detailedOutstationInformationList;
    private TableOfCommentsAdapter tableOfCommentsAdapter;
    /**
     * Comment rows, kept non-empty: a blank row is seeded whenever the list would otherwise be
     * empty, because the add handler reads the last element.
     */
    private ArrayList<TableOfComment> tableOfCommentsList;
    /**
     * Set by the signature pads' listeners when a stroke finishes and reset on clear.
     * checkSignature exports a pad's bitmap only when its flag is true; otherwise it stores an
     * empty string for that signature.
     */
    private Boolean isClientSign = false, isEngineerSign = false;
    /**
     * Callback handed to each RecommendationDialog; it is created in setListeners, so the add icon
     * only works after that method has run.
     */
    private RecommendationDialog.myOnClickListener myListener;
    /**
     * Last recommendation dialog opened. The callback dismisses it through this field, so it is
     * assigned before the dialog is shown.
     */
    private RecommendationDialog mydialog;
    private TextView tvTitle;
    private ImageView cancel_imageview;
    private CheckBox check1, check2, check3, check4, check5, check6, check7, check8, check9, check10;
    private CheckBox yesNo1, yesNo2, yesNo3, yesNo4, yesNo5, yesNo6, yesNo7, yesNo8, yesNo9, yesNo10;
    private RecommendationDelete recommendationDelete;
    private DetailedInformationDialog detailedInformationDialog;
    /**
     * Purpose choices in spinner order. insertData matches the stored purpose against these,
     * ignoring case, and passes the matching index to the spinner, so the spinner's items must be
     * listed in this same order.
     */
    private String[] arrayPurpose = new String[]{"PPM", "CALL OUT", "SMALL WORKS", "PROJECT", "SURVEY", "OTHER"};
    private String time = "";
    /**
     * Job from the launching intent. Its visit id keys the server fetch and the saved report, and
     * its header fields are copied into the form, so the extra must be present before setListeners
     * runs.
     */
    private JobDetails jobDetails;
    private RelativeLayout rlTitle;
    /**
     * Form fields. Those in the supervisor, software and remote support sections each have an N/A
     * check box; the header ones are filled from the job.
     */
    private EditText etSiteName, etSuperVisorBack, etDate, etCustomer, etOrderNumber, etSiteContact, etSiteReference,
            etSiteAddress, etSiteSystem, etTimeOnSite, etSupervisor, etPcIp, etLocationBack, etSerial, etPointCount, etBackupSaved,
            etLoationPc, etController, etSavedLocally, etLocationSiteBackup, etSavedExternally, etTimeMasterCheck, etLanMapCreated,
            etTeamViewerVersion, etSiteUserName, etWindowsPassword, etTeamViewerPassword, etEngineer, etClient;
    /**
     * Purpose chooser. Its selected item text is saved in onBackPressed and matched against
     * arrayPurpose on load.
     */
    private Spinner etPurposeOfVisit;
    /**
     * The report currently bound to the form. It is null until a load succeeds, is set by the
     * network response or the preferences cache, and is replaced by a fresh object in
     * onBackPressed. The recommendation callback and insertData both check it for null.
     */
    private SiteReportDto siteReportDTO;
    /**
     * Each of these N/A boxes is paired with one EditText. Checking a box disables its field and
     * writes N/A there, and loading a stored value of N/A checks the box again.
     */
    private CheckBox superVisionCheck, pcIpCheck, superVisorCheck, locationBackCheck, serialCheck, pointCountCheck,
            backupSavedCheck, locationPcCheck, controllerCheck, savedLocallyCheck, locationSiteBackupCheck, savedExternallyCheck;

    private CheckBox timeMasterCheck, lanMapCheck, teamViewerVersionCheck, siteUsernameCheck, windowPasswordCheck, teamViewerPasswordCheck;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site);
        init();
        // initViews must come first, because every later step dereferences the views, lists and
        // jobDetails it assigns.
        initViews();
        // The editor has to exist before the report is loaded, since insertData writes the visit
        // overview HTML into it.
        setEditor();
        // setListeners also creates the outstation and comment adapters. The offline load below
        // calls insertData synchronously, and insertData notifies those adapters, so this call
        // must come first.
        setListeners();
        // Loading runs last. On the online path the views are filled later from the network
        // callback; on the offline path they are filled right away.
        getSiteReportData();
    }

    /**
     * Binds every form view to its field, creates the three row lists, reads the job from the
     * intent and builds the recommendation delete callback. It only looks things up and assigns;
     * listeners and data come later in setListeners.
     */
    private void initViews() {
        // Fresh empty lists; the detail and comment lists keep this identity for the life of the
        // screen.
        recommendationsDTOArrayList = new ArrayList<>();
        detailedOutstationInformationList = new ArrayList<>();
        tableOfCommentsList = new ArrayList<>();
        tvTitle = findViewById(R.id.tvTitle);
        cancel_imageview = findViewById(R.id.cancel_imageview);
        iv_put = findViewById(R.id.iv_add);
        ivDetailInfoAdd = findViewById(R.id.iv_detail_info_add);
        ivTableCommentsAdd = findViewById(R.id.iv_table_comments_add);
        btClear_client = findViewById(R.id.btClear_client);
        btClear_engineer = findViewById(R.id.btClear_engineer);
        btClear_engineer = findViewById(R.id.btClear_engineer);
        sPetClietSignature = findViewById(R.id.etClietSignature);
        sPEngineerSignature = findViewById(R.id.etEngineerSignature);
        recommendation = findViewById(R.id.recommendation);
        rvTableComments = findViewById(R.id.rv_table_comments);
        rvDetailedInfo = findViewById(R.id.rv_detailed_info);
        check1 = findViewById(R.id.check1);
        check2 = findViewById(R.id.check2);
        check3 = findViewById(R.id.check3);
        check4 = findViewById(R.id.check4);
        check5 = findViewById(R.id.check5);
        check6 = findViewById(R.id.check6);
        check7 = findViewById(R.id.check7);
        check8 = findViewById(R.id.check8);
        check9 = findViewById(R.id.check9);
        check10 = findViewById(R.id.check10);
        rlTitle = findViewById(R.id.rlTitle);
        etSiteName = findViewById(R.id.etSiteName);
        etSuperVisorBack = findViewById(R.id.etSuperVisorBack);
        etDate = findViewById(R.id.etDate);
        etCustomer = findViewById(R.id.etCustomer);
        etOrderNumber = findViewById(R.id.etOrderNumber);
        etSiteContact = findViewById(R.id.etSiteContact);
        etSiteReference = findViewById(R.id.etSiteReference);
        etSiteAddress = findViewById(R.id.etSiteAddress);
        etSiteSystem = findViewById(R.id.etSiteSystem);
        etPurposeOfVisit = findViewById(R.id.etPurposeOfVisit);
        // Defaults the purpose to its first entry; insertData moves it only when a stored purpose
        // matches.
        etPurposeOfVisit.setSelection(0);
        etTimeOnSite = findViewById(R.id.etTimeOnSite);
        // Read here so that setListeners can fill the header fields and getSiteReportData can use
        // the visit id.
        jobDetails = (JobDetails) getIntent().getSerializableExtra("mJobDetailsClone");
        etSupervisor = findViewById(R.id.etSupervisor);
        etPcIp = findViewById(R.id.etPcIp);
        etLocationBack = findViewById(R.id.etLocationBack);
        etSerial = findViewById(R.id.etSerial);
        etPointCount = findViewById(R.id.etPointCount);
        etBackupSaved = findViewById(R.id.etBackupSaved);
        etLoationPc = findViewById(R.id.etLoationPc);
        etController = findViewById(R.id.etController);
        etSavedLocally = findViewById(R.id.etSavedLocally);
        etLocationSiteBackup = findViewById(R.id.etLocationSiteBackup);
        etSavedExternally = findViewById(R.id.etSavedExternally);
        etTimeMasterCheck = findViewById(R.id.etTimeMasterCheck);
        etLanMapCreated = findViewById(R.id.etLanMapCreated);
        etTeamViewerVersion = findViewById(R.id.etTeamViewerVersion);
        etSiteUserName = findViewById(R.id.etSiteUserName);
        etTeamViewerPassword = findViewById(R.id.etTeamViewerPassword);
        etWindowsPassword = findViewById(R.id.etWindowsPassword);
        yesNo1 = findViewById(R.id.yesNo1);
        yesNo2 = findViewById(R.id.yesNo2);
        yesNo3 = findViewById(R.id.yesNo3);
        yesNo4 = findViewById(R.id.yesNo4);
        yesNo5 = findViewById(R.id.yesNo5);
        yesNo6 = findViewById(R.id.yesNo6);
        yesNo7 = findViewById(R.id.yesNo7);
        yesNo8 = findViewById(R.id.yesNo8);
        yesNo9 = findViewById(R.id.yesNo9);
        yesNo10 = findViewById(R.id.yesNo10);
        etEngineer = findViewById(R.id.etEngineer);
        etClient = findViewById(R.id.etClient);
        // Delete callback passed to every RecommendationAdapter. It removes by index from the
        // current field list, which is the same list the adapter was built with, then refreshes
        // the whole view. The position must be a valid index, or remove throws. Calling notify on
        // the list requires holding its monitor, which is why that call sits inside the
        // synchronized block.
        recommendationDelete = new RecommendationDelete() {
            @Override
            public void recommendationDelete(int position) {
                recommendationsDTOArrayList.remove(position);
                synchronized (recommendationsDTOArrayList) {
                    recommendationsDTOArrayList.notify();
                    recommendationAdapter.notifyDataSetChanged();
                }
            }
        };
        superVisionCheck = findViewById(R.id.superVisionCheck);
        pcIpCheck = findViewById(R.id.pcIpCheck);
        superVisorCheck = findViewById(R.id.superVisorCheck);
        locationBackCheck = findViewById(R.id.locationBackCheck);
        serialCheck = findViewById(R.id.serialCheck);
        pointCountCheck = findViewById(R.id.pointCountCheck);
        backupSavedCheck = findViewById(R.id.backupSavedCheck);
        locationPcCheck = findViewById(R.id.locationPcCheck);
        controllerCheck = findViewById(R.id.controllerCheck);
        savedLocallyCheck = findViewById(R.id.savedLocallyCheck);
        locationSiteBackupCheck = findViewById(R.id.locationSiteBackupCheck);
        savedExternallyCheck = findViewById(R.id.savedExternallyCheck);
        timeMasterCheck = findViewById(R.id.timeMasterCheck);
        lanMapCheck = findViewById(R.id.lanMapCheck);
        teamViewerVersionCheck = findViewById(R.id.teamViewerVersionCheck);
        siteUsernameCheck = findViewById(R.id.siteUsernameCheck);
        windowPasswordCheck = findViewById(R.id.windowPasswordCheck);
        teamViewerPasswordCheck = findViewById(R.id.teamViewerPasswordCheck);


    }


    /**
     * Binds the outstation list to its recycler view. A row click adds a blank status line to that
     * outstation's own status list, subject to the rule in addStatusLine, and refreshes this
     * adapter.
     */
    private void setUpDetailOutstationAdapter() {
        detailedOutstationInformationAdapter = new DetailedOutstationInformationAdapter(context, detailedOutstationInformationList, new ClickListener() {
            @Override
            public void onClick(int position) {
                addStatusLine(detailedOutstationInformationList.get(position).getSystemStatusInformation(), detailedOutstationInformationAdapter);
            }
        });
        rvDetailedInfo.setAdapter(detailedOutstationInformationAdapter);
    }

    /**
     * The add rule above, also used by DetailedInformationDialog for the outstation it is adding.
     */
    public void addStatusLine(ArrayList<SystemStatusInformation> list, RecyclerView.Adapter<?> adapter) {
        // A new blank line is allowed only when the last existing line has both references filled
        // after trimming. For example, a last line with IO reference AI-1 and an empty comment
        // reference goes to the error branch. The list must hold at least one line, since get(size
        // - 1) on an empty list throws, and both getters must return non-null strings because trim
        // is called on them.
        if (!list.get(list.size() - 1).getCommentTableReference().trim().isEmpty() && !list.get(list.size() - 1).getIOPointReference().trim().isEmpty()) {
            SystemStatusInformation statusInformation = new SystemStatusInformation();
            // New lines start with empty strings rather than null, which keeps the trim checks
            // above working on the next add.
            statusInformation.setIOPointReference("");
            statusInformation.setCommentTableReference("");
            list.add(statusInformation);
            // The caller passes the adapter that shows this list, so the same rule serves any
            // adapter over a status list.
            adapter.notifyDataSetChanged();
        } else {
            String message = "";
            // The IO reference is checked first, so when both are blank the user sees the IO point
            // message.
            if (list.get(list.size() - 1).getIOPointReference().trim().isEmpty()) {
                message = getResources().getString(R.string.io_point_ref_error);
            } else {
                message = getResources().getString(R.string.comment_table_ref_error);
            }
            // The message is anchored to the title bar layout and tinted with the theme orange.
            // The action has no listener, so it only labels the bar.
            Snackbar snackbar = Snackbar.make(rlTitle, message, Snackbar.LENGTH_SHORT)
                    .setAction("Action", null);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorOrangeTheme));
            snackbar.show();
        }
    }

    /**
     * Seeds one blank comment row when the list is empty, then binds the list to its recycler
     * view.
     */
    private void setUpTableOfCommentsAdapter() {
        // The seed row matters: the add handler reads the last row, and on an empty list that read
        // would throw.
        if (tableOfCommentsList.size() == 0) {
            TableOfComment tableOfComment = new TableOfComment();
            tableOfComment.setActualComments("");
            tableOfComment.setCommentReference("");
            tableOfCommentsList.add(tableOfComment);
        }


        tableOfCommentsAdapter = new TableOfCommentsAdapter(context, tableOfCommentsList);
        rvTableComments.setAdapter(tableOfCommentsAdapter);
    }

    /**
     * Wires every click and sign listener, sets up the three recycler views and fills the job
     * header fields. It depends on initViews having run and on jobDetails being non-null. It must
     * run before any report is loaded, because it creates the adapters that insertData notifies.
     */
    private void setListeners() {
        // All maintenance and N/A check boxes share this activity's onClick, which pairs each box
        // with its partner box or its field.
        check1.setOnClickListener(this);
        check2.setOnClickListener(this);
        check3.setOnClickListener(this);
        check4.setOnClickListener(this);
        check5.setOnClickListener(this);
        check6.setOnClickListener(this);
        check7.setOnClickListener(this);
        check8.setOnClickListener(this);
        check9.setOnClickListener(this);
        check10.setOnClickListener(this);
        yesNo1.setOnClickListener(this);
        yesNo2.setOnClickListener(this);
        yesNo3.setOnClickListener(this);
        yesNo4.setOnClickListener(this);
        yesNo5.setOnClickListener(this);
        yesNo6.setOnClickListener(this);
        yesNo7.setOnClickListener(this);
        yesNo8.setOnClickListener(this);
        yesNo9.setOnClickListener(this);
        yesNo10.setOnClickListener(this);
        superVisionCheck.setOnClickListener(this);
        pcIpCheck.setOnClickListener(this);
        superVisorCheck.setOnClickListener(this);
        locationBackCheck.setOnClickListener(this);
        serialCheck.setOnClickListener(this);
        pointCountCheck.setOnClickListener(this);
        backupSavedCheck.setOnClickListener(this);
        locationPcCheck.setOnClickListener(this);
        controllerCheck.setOnClickListener(this);
        savedLocallyCheck.setOnClickListener(this);
        locationSiteBackupCheck.setOnClickListener(this);
        savedExternallyCheck.setOnClickListener(this);
        timeMasterCheck.setOnClickListener(this);
        lanMapCheck.setOnClickListener(this);
        teamViewerVersionCheck.setOnClickListener(this);
        siteUsernameCheck.setOnClickListener(this);
        windowPasswordCheck.setOnClickListener(this);
        teamViewerPasswordCheck.setOnClickListener(this);

        // The cancel icon is shown here and leads to onBackPressed, so closing through it also
        // saves and uploads the report.
        cancel_imageview.setVisibility(View.VISIBLE);
        cancel_imageview.setOnClickListener(this);
        // Nested scrolling is turned off on all three lists, so none of them runs its own nested
        // scroll inside the page.
        recommendation.setNestedScrollingEnabled(false);
        rvDetailedInfo.setNestedScrollingEnabled(false);
        rvTableComments.setNestedScrollingEnabled(false);
        // Each list needs a layout manager before it can lay out any rows.
        recommendation.setLayoutManager(new LinearLayoutManager(this));
        rvDetailedInfo.setLayoutManager(new LinearLayoutManager(this));
        rvTableComments.setLayoutManager(new LinearLayoutManager(this));

        // First adapter over the still-empty list; it is replaced whenever the list reference
        // changes.
        recommendationAdapter = new RecommendationAdapter(this, recommendationsDTOArrayList, recommendationDelete);
        recommendation.setAdapter(recommendationAdapter);
        recommendationAdapter.notifyDataSetChanged();
        // The dialog hands back the whole recommendations list. A null result keeps the list
        // currently shown. The dialog is dismissed before the adapter is rebuilt, and any
        // exception here is only logged. With no report loaded there is no report to update;
        // onBackPressed builds a new one from the list.
        myListener = new RecommendationDialog.myOnClickListener() {
            @Override
            public void onButtonClick(ArrayList<RecommendationsDTO> saveDataParametersArrayList) {
                try {
                    mydialog.dismiss();
                    if (saveDataParametersArrayList != null) {
                        recommendationsDTOArrayList = saveDataParametersArrayList;
                    }
                    if (siteReportDTO != null) {
                        siteReportDTO.setRecommendationsDTO(saveDataParametersArrayList);
                    }
                    setRecommendationAdapter(recommendationsDTOArrayList);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        };

        iv_put.setOnClickListener(this);
        ivDetailInfoAdd.setOnClickListener(this);
        ivTableCommentsAdd.setOnClickListener(this);
        btClear_client.setOnClickListener(this);
        btClear_engineer.setOnClickListener(this);
        tvTitle.setText("Site Report");
        findViewById(R.id.ivBack).setVisibility(View.INVISIBLE);
        // Tracks whether the client pad holds a signature: a finished stroke sets the flag and a
        // clear resets it.
        sPetClietSignature.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                isClientSign = true;
            }

            @Override
            public void onClear() {
                isClientSign = false;
            }
        });
        // Same tracking for the engineer pad, feeding the engineer half of checkSignature.
        sPEngineerSignature.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                isEngineerSign = true;
            }

            @Override
            public void onClear() {
                isEngineerSign = false;
            }
        });

        // Header fields come from the job every time, whatever report is loaded later. The site
        // contact field is filled with the site name, and the site reference with the job id.
        etSiteName.setText(jobDetails.getSiteName());
        // Every 12:00 AM substring is removed from the visit start text, so a midnight time
        // disappears and the rest of the text stays; any other time is kept as is.
        etDate.setText(jobDetails.getVistStartDateTime().replace("12:00 AM", ""));
        etCustomer.setText(jobDetails.getName());
        etOrderNumber.setText(jobDetails.getOrderNo());
        etSiteContact.setText(jobDetails.getSiteName());
        etSiteReference.setText(jobDetails.getJobId());
        etSiteAddress.setText(jobDetails.getSiteAddress());
        // Both adapters are built last, after the layout managers are set and before
        // getSiteReportData can call insertData.
        setUpDetailOutstationAdapter();
        setUpTableOfCommentsAdapter();

    }

    /**
     * Copies the loaded report into the form in this order: purpose, overview HTML, N/A fields,
     * maintenance answers, visit time and system, sign-off names and signatures, then the three
     * row lists.
     */
    private void insertData() {
        // With no report, the form keeps the job header and the defaults set earlier.
        if (siteReportDTO == null) {
            return;
        }
        try {
            // Each purpose is compared ignoring case; for example, a stored call out selects index
            // 1. With no match, including a null purpose read as an empty string, the spinner
            // stays where initViews put it.
            for (int i = 0; i < arrayPurpose.length; i++) {
                String purpose = siteReportDTO.getSystemVisitType() != null && siteReportDTO.getSystemVisitType().getPurposeOfVisit() != null ? siteReportDTO.getSystemVisitType().getPurposeOfVisit() : "";
                if (arrayPurpose[i].equalsIgnoreCase(purpose)) {
                    etPurposeOfVisit.setSelection(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing overview or overview text clears the editor instead of leaving earlier
        // content.
        mEditor.setHtml(siteReportDTO.getVisitOverView() != null && siteReportDTO.getVisitOverView().getVisitOverViewText() != null ? siteReportDTO.getVisitOverView().getVisitOverViewText() : "");
        filledEditTextAndCheckBoxes();


        // Each yes/no box is set by parseBoolean on the stored string, with null read as false.
        // Only true in any letter case checks the box, so a value such as yes or 1 leaves it
        // unchecked. The matching check boxes take the separate Bool values directly.
        if (siteReportDTO.getMaitenanceProcedure() != null) {
            yesNo1.setChecked(Boolean.parseBoolean(siteReportDTO.getMaitenanceProcedure().getBackedUpTheController() != null ? siteReportDTO.getMaitenanceProcedure().getBackedUpTheController() : "false"));
            yesNo2.setChecked(Boolean.parseBoolean(siteReportDTO.getMaitenanceProcedure().getReviewAnyControlSensors() != null ? siteReportDTO.getMaitenanceProcedure().getReviewAnyControlSensors() : "false"));
            yesNo3.setChecked(Boolean.parseBoolean(siteReportDTO.getMaitenanceProcedure().getCheckGeneralOperation() != null ? siteReportDTO.getMaitenanceProcedure().getCheckGeneralOperation() : "false"));
            yesNo4.setChecked(Boolean.parseBoolean(siteReportDTO.getMaitenanceProcedure().getCheckAllControlLoops() != null ? siteReportDTO.getMaitenanceProcedure().getCheckAllControlLoops() : "false"));
            yesNo5.setChecked(Boolean.parseBoolean(siteReportDTO.getMaitenanceProcedure().getMadeAdjustmentsToSignificant() != null ? siteReportDTO.getMaitenanceProcedure().getMadeAdjustmentsToSignificant() : "false"));
            yesNo6.setChecked(Boolean.parseBoolean(siteReportDTO.getMaitenanceProcedure().getCheckedAllControllersTimeDate() != null ? siteReportDTO.getMaitenanceProcedure().getCheckedAllControllersTimeDate() : "false"));
            yesNo7.setChecked(Boolean.parseBoolean(siteReportDTO.getMaitenanceProcedure().getReviewedTheControllers() != null ? siteReportDTO.getMaitenanceProcedure().getReviewedTheControllers() : "false"));
            yesNo8.setChecked(Boolean.parseBoolean(siteReportDTO.getMaitenanceProcedure().getCheckGeneralConditionOfControl() != null ? siteReportDTO.getMaitenanceProcedure().getCheckGeneralConditionOfControl() : "false"));
            yesNo9.setChecked(Boolean.parseBoolean(siteReportDTO.getMaitenanceProcedure().getCheckedTightnessOfTerminations() != null ? siteReportDTO.getMaitenanceProcedure().getCheckedTightnessOfTerminations() : "false"));
            yesNo10.setChecked(Boolean.parseBoolean(siteReportDTO.getMaitenanceProcedure().getEnsureMaintenanceGeneratedAlarms() != null ? siteReportDTO.getMaitenanceProcedure().getEnsureMaintenanceGeneratedAlarms() : "false"));
            check1.setChecked(siteReportDTO.getMaitenanceProcedure().getBackedUpTheControllerBool());
            check2.setChecked(siteReportDTO.getMaitenanceProcedure().getReviewAnyControlSensorsBool());
            check3.setChecked(siteReportDTO.getMaitenanceProcedure().getCheckGeneralOperationBool());
            check4.setChecked(siteReportDTO.getMaitenanceProcedure().getCheckAllControlLoopsBool());
            check5.setChecked(siteReportDTO.getMaitenanceProcedure().getMadeAdjustmentsToSignificantBool());
            check6.setChecked(siteReportDTO.getMaitenanceProcedure().getCheckedAllControllersTimeDateBool());
            check7.setChecked(siteReportDTO.getMaitenanceProcedure().getReviewedTheControllersBool());
            check8.setChecked(siteReportDTO.getMaitenanceProcedure().getCheckGeneralConditionOfControlBool());
            check9.setChecked(siteReportDTO.getMaitenanceProcedure().getCheckedTightnessOfTerminationsBool());
            check10.setChecked(siteReportDTO.getMaitenanceProcedure().getEnsureMaintenanceGeneratedAlarmsBool());
        }
        // Visit type fields; a null site system becomes an empty field.
        if (siteReportDTO.getSystemVisitType() != null) {
            etTimeOnSite.setText(siteReportDTO.getSystemVisitType().getTimeOnSite());
            etSiteSystem.setText(siteReportDTO.getSystemVisitType().getSiteSystem() != null ? siteReportDTO.getSystemVisitType().getSiteSystem() : "");
        }
        if (siteReportDTO.getSignOff() != null) {
            etEngineer.setText(siteReportDTO.getSignOff().getEngineerName() != null ? siteReportDTO.getSignOff().getEngineerName() : "");
            etClient.setText(siteReportDTO.getSignOff().getClientname() != null ? siteReportDTO.getSignOff().getClientname() : "");
            // Both pads are cleared before any stored signature is drawn, so a signature from an
            // earlier load does not remain.
            sPetClietSignature.clear();
            sPEngineerSignature.clear();


            // Each decode has its own try, so a bad client string does not stop the engineer
            // signature from loading. Base64.decode rejects malformed input with an exception,
            // which is only logged here.
            try {
                if (!TextUtils.isNullOrEmpty(siteReportDTO.getSignOff().getClientSignature())) {
                    sPetClietSignature.setSignatureBitmap(convertBase64toBitmap(siteReportDTO.getSignOff().getClientSignature()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (!TextUtils.isNullOrEmpty(siteReportDTO.getSignOff().getEngineerSignature())) {
                    sPEngineerSignature.setSignatureBitmap(convertBase64toBitmap(siteReportDTO.getSignOff().getEngineerSignature()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The field now points at the report's own list, and the adapter is rebuilt over it so
        // that deletes act on the list shown.
        recommendationsDTOArrayList = siteReportDTO.getRecommendationsDTO();
        setRecommendationAdapter(recommendationsDTOArrayList);

        // The outstation and comment lists are refilled in place rather than replaced, which keeps
        // their adapters bound to them. The report must supply non-null lists, because addAll
        // throws on null.
        detailedOutstationInformationList.clear();
        detailedOutstationInformationList.addAll(siteReportDTO.getDetailedOutstationInformation());
        detailedOutstationInformationAdapter.notifyDataSetChanged();

        tableOfCommentsList.clear();
        tableOfCommentsList.addAll(siteReportDTO.getTableOfComment());
        // Reseeds the blank comment row when the report has none, keeping the list non-empty for
        // the add handler.
        if (tableOfCommentsList.size() == 0) {
            TableOfComment tableOfComment = new TableOfComment();
            tableOfComment.setActualComments("");
            tableOfComment.setCommentReference("");
            tableOfCommentsList.add(tableOfComment);
        }
        tableOfCommentsAdapter.notifyDataSetChanged();

    }

    /**
     * Fills the supervisor, software and remote support fields along with their N/A boxes. It runs
     * only from insertData, after the report was checked for null. Each section is skipped when
     * absent. A null value inside a present section is passed as an empty string, which unchecks
     * the box, enables the field and empties it.
     */
    private void filledEditTextAndCheckBoxes() {
        if (siteReportDTO.getSiteSupervisior() != null) {
            checkedorUncheckedCheckBoxesAccordingToEdiText(siteReportDTO.getSiteSupervisior().getSupervisorVersion() != null ? siteReportDTO.getSiteSupervisior().getSupervisorVersion() : "",
                    superVisionCheck, etSupervisor);
            checkedorUncheckedCheckBoxesAccordingToEdiText(siteReportDTO.getSiteSupervisior().getPcIpLanAddressGateway() != null ? siteReportDTO.getSiteSupervisior().getPcIpLanAddressGateway() : "",
                    pcIpCheck, etPcIp);

            checkedorUncheckedCheckBoxesAccordingToEdiText(siteReportDTO.getSiteSupervisior().getLocationOfBackUpCd() != null ? siteReportDTO.getSiteSupervisior().getLocationOfBackUpCd() : "",
                    locationBackCheck, etLocationBack);

            checkedorUncheckedCheckBoxesAccordingToEdiText(siteReportDTO.getSiteSupervisior().getSupervisorBackUp() != null ? siteReportDTO.getSiteSupervisior().getSupervisorBackUp() : "",
                    superVisorCheck, etSuperVisorBack);

            checkedorUncheckedCheckBoxesAccordingToEdiText(siteReportDTO.getSiteSupervisior().getSerialNo() != null ? siteReportDTO.getSiteSupervisior().getSerialNo() : "",
                    serialCheck, etSerial);

            checkedorUncheckedCheckBoxesAccordingToEdiText(siteReportDTO.getSiteSupervisior().getPointCount() != null ? siteReportDTO.getSiteSupervisior().getPointCount() : "",
                    pointCountCheck, etPointCount);

            checkedorUncheckedCheckBoxesAccordingToEdiText(siteReportDTO.getSiteSupervisior().getBackupSavedExternally() != null ? siteReportDTO.getSiteSupervisior().getBackupSavedExternally() : "",
                    backupSavedCheck, etBackupSaved);

            checkedorUncheckedCheckBoxesAccordingToEdiText(siteReportDTO.getSiteSupervisior().getLocationOfPc() != null ? siteReportDTO.getSiteSupervisior().getLocationOfPc() : "",
                    locationPcCheck, etLoationPc);


        }
        if (siteReportDTO.getSiteSoftware() != null) {
            checkedorUncheckedCheckBoxesAccordingToEdiText(siteReportDTO.getSiteSoftware().getControllerBackup() != null ?
                            siteReportDTO.getSiteSoftware().getControllerBackup() : "",
                    controllerCheck, etController);

            checkedorUncheckedCheckBoxesAccordingToEdiText(siteReportDTO.getSiteSoftware().getSavedLocally() != null ?
                            siteReportDTO.getSiteSoftware().getSavedLocally() : "",
                    savedLocallyCheck, etSavedLocally);

            checkedorUncheckedCheckBoxesAccordingToEdiText(siteReportDTO.getSiteSoftware().getLocationOfBackUp() != null ?
                            siteReportDTO.getSiteSoftware().getLocationOfBackUp() : "",
                    locationSiteBackupCheck, etLocationSiteBackup);

            checkedorUncheckedCheckBoxesAccordingToEdiText(siteReportDTO.getSiteSoftware().getSavedExternally() != null ?
                            siteReportDTO.getSiteSoftware().getSavedExternally() : "",
                    savedExternallyCheck, etSavedExternally);

            checkedorUncheckedCheckBoxesAccordingToEdiText(siteReportDTO.getSiteSoftware().getTimeMasterChecked() != null ?
                            siteReportDTO.getSiteSoftware().getTimeMasterChecked() : "",
                    timeMasterCheck, etTimeMasterCheck);

            checkedorUncheckedCheckBoxesAccordingToEdiText(siteReportDTO.getSiteSoftware().getLanMapCreated() != null ?
                            siteReportDTO.getSiteSoftware().getLanMapCreated() : "",
                    lanMapCheck, etLanMapCreated);


        }
        if (siteReportDTO.getRemoteSupport() != null) {
            checkedorUncheckedCheckBoxesAccordingToEdiText(siteReportDTO.getRemoteSupport().getTeamViewerVersion() != null ?
                            siteReportDTO.getRemoteSupport().getTeamViewerVersion() : "",
                    teamViewerVersionCheck, etTeamViewerVersion);

            checkedorUncheckedCheckBoxesAccordingToEdiText(siteReportDTO.getRemoteSupport().getSiteUserName() != null ?
                            siteReportDTO.getRemoteSupport().getSiteUserName() : "",
                    siteUsernameCheck, etSiteUserName);
            checkedorUncheckedCheckBoxesAccordingToEdiText(siteReportDTO.getRemoteSupport().getWindowsPassword() != null ?
                            siteReportDTO.getRemoteSupport().getWindowsPassword() : "",
                    windowPasswordCheck, etWindowsPassword);

            checkedorUncheckedCheckBoxesAccordingToEdiText(siteReportDTO.getRemoteSupport().getTeamViewerPassword() != null ?
                            siteReportDTO.getRemoteSupport().getTeamViewerPassword() : "",
                    teamViewerPasswordCheck, etTeamViewerPassword);

        }
    }

    /**
     * Sets one N/A box and its field from a stored value. N/A in any case, such as n/a, checks the
     * box, disables the field and shows the value as stored. Any other non-null value unchecks the
     * box and enables the field with that text. A null value leaves both untouched.
     */
    private void checkedorUncheckedCheckBoxesAccordingToEdiText(String s, CheckBox checkBoxName, EditText etName) {
        if (s != null && s.equalsIgnoreCase("N/A")) {
            checkBoxName.setChecked(true);
            etName.setEnabled(false);
            etName.setText(s);
        } else if (s != null) {
            checkBoxName.setChecked(false);
            etName.setEnabled(true);
            etName.setText(s);
        }
    }

    /**
     * A clicked check box has already toggled its own state when this runs, so the pair and N/A
     * helpers read the new state.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btClear_client:
                sPetClietSignature.clear();
                break;
            case R.id.btClear_engineer:
                sPEngineerSignature.clear();
                break;

            // Cancel uses the same path as the back button, so it also saves and uploads.
            case R.id.cancel_imageview:
                onBackPressed();
                break;
            // A new dialog is opened over the current list each time. It is stored in mydialog
            // before showing, because the callback dismisses it through that field.
            case R.id.iv_add:
                mydialog = new RecommendationDialog(SiteReportFragment.this, myListener, recommendationsDTOArrayList);
                mydialog.show();

                break;
            case R.id.iv_detail_info_add:

                // The dialog returns one finished outstation, which is appended and shown; the
                // blank-line rule of addStatusLine is not applied to it here.
                detailedInformationDialog = new DetailedInformationDialog(this, new DetailedInformationDialog.OnSaveClickInterface() {
                    @Override
                    public void onSaveClick(DetailedOutstationInformation detailedOutstationInformation) {
                        detailedOutstationInformationList.add(detailedOutstationInformation);
                        detailedOutstationInformationAdapter.notifyDataSetChanged();
                    }
                });
                detailedInformationDialog.show();

                break;
            case R.id.iv_table_comments_add:
                // Same rule as addStatusLine, applied to comment rows: a new blank row is added
                // only when the last row has both an actual comment and a reference after
                // trimming. For example, a last row with reference C1 and blank comment text shows
                // the actual comment message. The seeded row keeps get(size - 1) valid.
                if (!tableOfCommentsList.get(tableOfCommentsList.size() - 1).getActualComments().trim().isEmpty() && !tableOfCommentsList.get(tableOfCommentsList.size() - 1).getCommentReference().trim().isEmpty()) {
                    TableOfComment tableOfComment = new TableOfComment();
                    tableOfComment.setActualComments("");
                    tableOfComment.setCommentReference("");
                    tableOfCommentsList.add(tableOfComment);
                    tableOfCommentsAdapter.notifyDataSetChanged();
                } else {
                    String message = "";
                    // The reference is checked first, so when both are blank the reference message
                    // is shown.
                    if (tableOfCommentsList.get(tableOfCommentsList.size() - 1).getCommentReference().trim().isEmpty()) {
                        message = getResources().getString(R.string.comment_ref_error);
                    } else {
                        message = getResources().getString(R.string.actual_comment_error);
                    }
                    Snackbar snackbar = Snackbar.make(rlTitle, message, Snackbar.LENGTH_SHORT)
                            .setAction("Action", null);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorOrangeTheme));
                    snackbar.show();
                }

                break;


            // Each numbered check box is paired with the yes/no box of the same number. A click on
            // either passes the clicked box first and its partner second.
            case R.id.check1:
                checkOrUncheckCheckBoxesAccordingToEditText(check1, yesNo1);

                break;
            case R.id.check2:
                checkOrUncheckCheckBoxesAccordingToEditText(check2, yesNo2);
                break;
            case R.id.check3:
                checkOrUncheckCheckBoxesAccordingToEditText(check3, yesNo3);

                break;
            case R.id.check4:
                checkOrUncheckCheckBoxesAccordingToEditText(check4, yesNo4);

                break;
            case R.id.check5:
                checkOrUncheckCheckBoxesAccordingToEditText(check5, yesNo5);

                break;
            case R.id.check6:
                checkOrUncheckCheckBoxesAccordingToEditText(check6, yesNo6);

                break;
            case R.id.check7:
                checkOrUncheckCheckBoxesAccordingToEditText(check7, yesNo7);

                break;
            case R.id.check8:
                checkOrUncheckCheckBoxesAccordingToEditText(check8, yesNo8);

                break;
            case R.id.check9:
                checkOrUncheckCheckBoxesAccordingToEditText(check9, yesNo9);

                break;
            case R.id.check10:
                checkOrUncheckCheckBoxesAccordingToEditText(check10, yesNo10);

                break;
            case R.id.yesNo1:
                checkOrUncheckCheckBoxesAccordingToEditText(yesNo1, check1);


                break;

            case R.id.yesNo2:
                checkOrUncheckCheckBoxesAccordingToEditText(yesNo2, check2);


                break;
            case R.id.yesNo3:
                checkOrUncheckCheckBoxesAccordingToEditText(yesNo3, check3);


                break;
            case R.id.yesNo4:
                checkOrUncheckCheckBoxesAccordingToEditText(yesNo4, check4);


                break;
            case R.id.yesNo5:
                checkOrUncheckCheckBoxesAccordingToEditText(yesNo5, check5);


                break;
            case R.id.yesNo6:
                checkOrUncheckCheckBoxesAccordingToEditText(yesNo6, check6);


                break;
            case R.id.yesNo7:
                checkOrUncheckCheckBoxesAccordingToEditText(yesNo7, check7);


                break;
            case R.id.yesNo8:
                checkOrUncheckCheckBoxesAccordingToEditText(yesNo8, check8);


                break;
            case R.id.yesNo9:
                checkOrUncheckCheckBoxesAccordingToEditText(yesNo9, check9);


                break;
            case R.id.yesNo10:
                checkOrUncheckCheckBoxesAccordingToEditText(yesNo10, check10);
                break;

            // Each N/A box fills or clears its own field through setEditTextAccordingToCheckBoxe.
            case R.id.superVisionCheck:
                setEditTextAccordingToCheckBoxe(superVisionCheck, etSupervisor);
                break;

            case R.id.pcIpCheck:
                setEditTextAccordingToCheckBoxe(pcIpCheck, etPcIp);
                break;

            case R.id.superVisorCheck:
                setEditTextAccordingToCheckBoxe(superVisorCheck, etSuperVisorBack);
                break;


            case R.id.locationBackCheck:
                setEditTextAccordingToCheckBoxe(locationBackCheck, etLocationBack);
                break;

            case R.id.serialCheck:
                setEditTextAccordingToCheckBoxe(serialCheck, etSerial);
                break;

            case R.id.pointCountCheck:
                setEditTextAccordingToCheckBoxe(pointCountCheck, etPointCount);
                break;

            case R.id.backupSavedCheck:
                setEditTextAccordingToCheckBoxe(backupSavedCheck, etBackupSaved);
                break;

            case R.id.locationPcCheck:
                setEditTextAccordingToCheckBoxe(locationPcCheck, etLoationPc);
                break;

            case R.id.controllerCheck:
                setEditTextAccordingToCheckBoxe(controllerCheck, etController);
                break;

            case R.id.savedLocallyCheck:
                setEditTextAccordingToCheckBoxe(savedLocallyCheck, etSavedLocally);
                break;

            case R.id.locationSiteBackupCheck:
                setEditTextAccordingToCheckBoxe(locationSiteBackupCheck, etLocationSiteBackup);
                break;

            case R.id.savedExternallyCheck:
                setEditTextAccordingToCheckBoxe(savedExternallyCheck, etSavedExternally);
                break;

            case R.id.timeMasterCheck:
                setEditTextAccordingToCheckBoxe(timeMasterCheck, etTimeMasterCheck);
                break;

            case R.id.lanMapCheck:
                setEditTextAccordingToCheckBoxe(lanMapCheck, etLanMapCreated);
                break;

            case R.id.teamViewerVersionCheck:
                setEditTextAccordingToCheckBoxe(teamViewerVersionCheck, etTeamViewerVersion);
                break;

            case R.id.siteUsernameCheck:
                setEditTextAccordingToCheckBoxe(siteUsernameCheck, etSiteUserName);
                break;
            case R.id.windowPasswordCheck:
                setEditTextAccordingToCheckBoxe(windowPasswordCheck, etWindowsPassword);
                break;
            case R.id.teamViewerPasswordCheck:
                setEditTextAccordingToCheckBoxe(teamViewerPasswordCheck, etTeamViewerPassword);
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Caches the whole report as JSON under one preferences key, overwriting any earlier report,
     * so only the latest one is kept. The keyboard is closed first, using the site name field as
     * the anchor view.
     */
    private void saveDataInPrefrence(SiteReportDto siteReportDto) {
        Utils.closeKeyBoard(this, etSiteName);
        Gson gson = new Gson();
        String json = gson.toJson(siteReportDto, SiteReportDto.class);
        // The offline path of getSiteReportData reads this key back and uses it only when its
        // visit number matches.
        PreferenceUtils.put(context, "site_report_data", json);
    }

    /**
     * Fills the sign-off with Base64 PNG text for each pad the user signed. A pad left unsigned,
     * or one whose export fails, gets an empty string. The client pad is handled first, then the
     * engineer pad, each independently.
     */
    private void checkSignature(SignOff signOff) {
        if (isClientSign) {
            try {
                // A copy of the bitmap is also written into the app's private files directory
                // under a timestamped name. PNG output ignores the quality argument of 85.
                Bitmap bitmap = sPetClietSignature.getSignatureBitmap();
                signOff.setClientSignature(convertBitmaptoBase64(bitmap));
                String filename = getFilesDir() + "/client_signature" + System.currentTimeMillis() + ".jpg";
                File file = new File(filename);   // the File to save to
                FileOutputStream fOut = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);
                fOut.flush();
                fOut.close();

                file.getAbsolutePath();
            } catch (Exception e) {
                // Any failure, whether in encoding or in the file write, leaves an empty signature
                // rather than a partial one.
                e.printStackTrace();
                signOff.setClientSignature("");
            }
        } else {
            signOff.setClientSignature("");
        }

        if (isEngineerSign) {
            try {
                // Same steps for the engineer pad, written under a separate name prefix.
                Bitmap bitmap = sPEngineerSignature.getSignatureBitmap();
                signOff.setEngineerSignature(convertBitmaptoBase64(bitmap));
                String filename = getFilesDir() + "/engineer_signature" + System.currentTimeMillis() + ".jpg";
                File file = new File(filename);   // the File to save to
                FileOutputStream fOut = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);
                fOut.flush();
                fOut.close();

                file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                signOff.setEngineerSignature("");
            }
        } else {
            signOff.setEngineerSignature("");
        }


    }

    /**
     * Encodes a bitmap as PNG and then as Base64 text with the DEFAULT flag, which breaks lines in
     * the output. convertBase64toBitmap reverses it with the same flag.
     */
    private String convertBitmaptoBase64(Bitmap bitmap) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);


    }

    /**
     * Decodes Base64 text back to image bytes and then to a bitmap. BitmapFactory returns null
     * when the bytes are not an image, and malformed Base64 throws, which insertData catches.
     */
    private Bitmap convertBase64toBitmap(String signature) {
        byte[] decodedString = Base64.decode(signature, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    /**
     * Loads the report for this job's visit. Online, it fetches the report from the server,
     * normalises it and caches it before filling the form. Offline, it reads the cached JSON and
     * fills the form only when the cached report belongs to the current visit.
     */
    private void getSiteReportData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoader(true);
            // The client is built on the base URL held in preferences each time this runs.
            ApiInterface apiInterface = ApiClient.setNewBaseUrl(PreferenceUtils.getString(this, "base_url")).create(ApiInterface.class);
            Call<SiteReportWrapperResponse> call = apiInterface.getSiteReportDTO(jobDetails.getVisitId());
            call.enqueue(new Callback<SiteReportWrapperResponse>() {
                @Override
                public void onResponse(Call<SiteReportWrapperResponse> call, Response<SiteReportWrapperResponse> response) {
                    // The loader is hidden first on both the success and the failure path.
                    showLoader(false);
                    SiteReportWrapperResponse siteReportWrapperResponse = response.body();
                    // Only an HTTP 200 with a body is used; any other status leaves the form as it
                    // is, without a message.
                    if (response.code() == HttpURLConnection.HTTP_OK && siteReportWrapperResponse!=null) {
                        // The wrapper must carry a report, because the next lines call into it.
                        siteReportDTO = siteReportWrapperResponse.getSiteReportDto();
                        // The engineer id and visit number are stamped onto the report so the
                        // cached copy can be matched to its visit offline.
                        siteReportDTO.setEngineerId(PreferenceUtils.getString(context, "engineerId"));
                        siteReportDTO.setVisitNumber(jobDetails.getVisitId());
                        // The response carries procedures in a second shape. When present, they
                        // are copied field by field into the shape insertData reads. When absent,
                        // whatever getMaitenanceProcedure already holds is used.
                        MaintenanceProcedureNew maintenanceProcedureNew = siteReportDTO.getMaintenanceProcedures();
                        if (maintenanceProcedureNew!=null){ // check maintenance procedure
                            MaitenanceProcedure maitenanceProcedure = new MaitenanceProcedure();
                            maitenanceProcedure.setBackedUpTheController(maintenanceProcedureNew.getBackedUpTheController());
                            // Each item copies two values: the string answer that drives the
                            // yes/no box, and the ForBool value that drives the check box.
                            maitenanceProcedure.setBackedUpTheControllerBool(maintenanceProcedureNew.getBackedUpTheControllerForBool());

                            maitenanceProcedure.setReviewAnyControlSensors(maintenanceProcedureNew.getReviewAnyControlSensors());
                            maitenanceProcedure.setReviewAnyControlSensorsBool(maintenanceProcedureNew.getReviewAnyControlSensorsForBool());

                            maitenanceProcedure.setCheckGeneralOperation(maintenanceProcedureNew.getCheckGeneralOperation());
                            maitenanceProcedure.setCheckGeneralOperationBool(maintenanceProcedureNew.getCheckGeneralOperationForBool());

                            maitenanceProcedure.setCheckAllControlLoops(maintenanceProcedureNew.getCheckAllControlLoops());
                            maitenanceProcedure.setCheckAllControlLoopsBool(maintenanceProcedureNew.getCheckAllControlLoopsForBool());

                            maitenanceProcedure.setMadeAdjustmentsToSignificant(maintenanceProcedureNew.getMadeAdjustmentsToSignificant());
                            maitenanceProcedure.setMadeAdjustmentsToSignificantBool(maintenanceProcedureNew.getMadeAdjustmentsToSignificantForBool());

                            maitenanceProcedure.setCheckedAllControllersTimeDate(maintenanceProcedureNew.getCheckedAllControllersTimeDate());
                            maitenanceProcedure.setCheckedAllControllersTimeDateBool(maintenanceProcedureNew.getCheckedAllControllersTimeDateForBool());

                            maitenanceProcedure.setReviewedTheControllers(maintenanceProcedureNew.getReviewedTheControllers());
                            maitenanceProcedure.setReviewedTheControllersBool(maintenanceProcedureNew.getReviewedTheControllersForBool());

                            maitenanceProcedure.setCheckGeneralConditionOfControl(maintenanceProcedureNew.getCheckGeneralConditionOfControl());
                            maitenanceProcedure.setCheckGeneralConditionOfControlBool(maintenanceProcedureNew.getCheckGeneralConditionOfControlForBool());

                            maitenanceProcedure.setCheckedTightnessOfTerminations(maintenanceProcedureNew.getCheckedTightnessOfTerminations());
                            maitenanceProcedure.setCheckedTightnessOfTerminationsBool(maintenanceProcedureNew.getCheckedTightnessOfTerminationsForBool());


                            maitenanceProcedure.setEnsureMaintenanceGeneratedAlarms(maintenanceProcedureNew.getEnsureMaintenanceGeneratedAlarms());
                            maitenanceProcedure.setEnsureMaintenanceGeneratedAlarmsBool(maintenanceProcedureNew.getEnsureMaintenanceGeneratedAlarmsForBool());
                            siteReportDTO.setMaitenanceProcedure(maitenanceProcedure);
                        }
                        // Cached before rendering, so a later offline opening of the same visit
                        // shows this copy.
                        saveDataInPrefrence(siteReportDTO);
                        insertData();
                        Utils.showLog("onResponse", "onResponse");
                    }
                }

                @Override
                public void onFailure(Call<SiteReportWrapperResponse> call, Throwable t) {
                    // A failed call is only logged; the form keeps the job header and defaults.
                    showLoader(false);
                    Utils.showLog("onFailure", "onFailure");

                }
            });
        } else {
            try {
                // Offline: a missing or blank cache is ignored, and parse errors are logged,
                // leaving siteReportDTO unchanged.
                String json = PreferenceUtils.getString(context, "site_report_data");

                if (json != null && !json.trim().equals("")) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<SiteReportDto>() {
                    }.getType();
                    siteReportDTO = gson.fromJson(json, type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cached report is used only when its visit number equals the visitId held in
            // preferences, so a cache left by another visit is not shown.
            if (siteReportDTO != null &&
                    siteReportDTO
                            .getVisitNumber()
                            .equals(PreferenceUtils.getString(context, "visitId"))) {
                insertData();
            }
        }


    }


    /**
     * Configures the rich text editor and wires each toolbar button to one editor command. Every
     * button also flashes: it switches to the pressed background at once, and a Handler posts the
     * normal background back 400 ms later on the thread that created it.
     */
    private void setEditor() {
        mEditor = findViewById(R.id.editor);
        // Editor height 200, font size 22, black text, and padding of 10 on every side.
        mEditor.setEditorHeight(200);
        mEditor.setEditorFontSize(22);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setPadding(10, 10, 10, 10);

        // Undo and redo step through the editor's own history.
        findViewById(R.id.action_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.undo();

                findViewById(R.id.action_undo).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_undo).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });

        findViewById(R.id.action_redo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.redo();

                // setBackgroundResource here has the same effect as setting the drawable directly,
                // as the other buttons do.
                findViewById(R.id.action_redo).setBackgroundResource(com.fourworks.R.drawable.bg_gradientclick);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_redo).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);


            }
        });
        // Bold, italic, subscript, superscript, strikethrough and underline each issue one inline
        // style command to the editor.
        findViewById(R.id.action_bold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setBold();

                findViewById(R.id.action_bold).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_bold).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });
        findViewById(R.id.action_italic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setItalic();

                findViewById(R.id.action_italic).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_italic).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });
        findViewById(R.id.action_subscript).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setSubscript();


                findViewById(R.id.action_subscript).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_subscript).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });
        findViewById(R.id.action_superscript).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setSuperscript();

                findViewById(R.id.action_superscript).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_superscript).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });
        findViewById(R.id.action_strikethrough).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setStrikeThrough();

                findViewById(R.id.action_strikethrough).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_strikethrough).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });
        findViewById(R.id.action_underline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setUnderline();

                findViewById(R.id.action_underline).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_underline).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });

        // The heading buttons pass levels 1 to 6 to setHeading, one button per level.
        findViewById(R.id.action_heading1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(1);

                findViewById(R.id.action_heading1).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_heading1).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });
        findViewById(R.id.action_heading2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(2);

                findViewById(R.id.action_heading2).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_heading2).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });
        findViewById(R.id.action_heading3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(3);

                findViewById(R.id.action_heading3).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_heading3).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });
        findViewById(R.id.action_heading4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(4);

                findViewById(R.id.action_heading4).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_heading4).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });
        findViewById(R.id.action_heading5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(5);

                findViewById(R.id.action_heading5).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_heading5).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });
        findViewById(R.id.action_heading6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(6);

                findViewById(R.id.action_heading6).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_heading6).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });

        // The background highlight toggles per click through isChanged, which belongs to this
        // listener only. The first click sets yellow and flips the flag; the second sets
        // transparent and flips it back, and so on.
        findViewById(R.id.action_bg_color).setOnClickListener(new View.OnClickListener() {
            private boolean isChanged;

            @Override
            public void onClick(View v) {
                mEditor.setTextBackgroundColor(isChanged ? Color.TRANSPARENT : Color.YELLOW);
                isChanged = !isChanged;

                findViewById(R.id.action_bg_color).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_bg_color).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });

        // Indent and outdent each issue one block command to the editor.
        findViewById(R.id.action_indent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setIndent();

                findViewById(R.id.action_indent).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_indent).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });
        findViewById(R.id.action_outdent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setOutdent();

                findViewById(R.id.action_outdent).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_outdent).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });
        // The left, center and right buttons each issue one alignment command.
        findViewById(R.id.action_align_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setAlignLeft();

                findViewById(R.id.action_align_left).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_align_left).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });
        findViewById(R.id.action_align_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setAlignCenter();

                findViewById(R.id.action_align_center).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_align_center).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });
        findViewById(R.id.action_align_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setAlignRight();

                findViewById(R.id.action_align_right).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_align_right).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });

        // Blockquote, bullets and numbers each issue one block command, with the same flash
        // pattern as the other buttons.
        findViewById(R.id.action_blockquote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setBlockquote();

                findViewById(R.id.action_blockquote).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_blockquote).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });


        findViewById(R.id.action_insert_bullets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setBullets();

                findViewById(R.id.action_insert_bullets).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_insert_bullets).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });
        findViewById(R.id.action_insert_numbers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setNumbers();

                findViewById(R.id.action_insert_numbers).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradientclick));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.action_insert_numbers).setBackground(getResources().getDrawable(com.fourworks.R.drawable.bg_gradient));
                    }
                }, 400);
            }
        });

    }

    /**
     * Handler for the N/A boxes: a checked box disables the field and writes N/A; an unchecked box
     * enables the field and clears it. Text typed before checking is lost, so unchecking gives an
     * empty field, not the earlier value.
     */
    public void setEditTextAccordingToCheckBoxe(CheckBox checkBox, EditText editText) {
        if (checkBox.isChecked()) {
            editText.setEnabled(false);
            editText.setText("N/A");
        } else {
            editText.setEnabled(true);
            editText.setText("");
        }

    }

    /**
     * Keeps the two boxes of a pair from being checked together. Every branch ends with the second
     * box unchecked: if the clicked box is now checked, its partner is cleared, and if it is now
     * unchecked, its partner is cleared too. For example, checking check3 while yesNo3 is checked
     * leaves only check3 checked.
     */
    public void checkOrUncheckCheckBoxesAccordingToEditText(CheckBox firstCheckBox, CheckBox secondCheckBox) {
        if (firstCheckBox.isChecked()) {
            if (secondCheckBox.isChecked()) {
                secondCheckBox.setChecked(false);
            }
        } else if (secondCheckBox.isChecked()) {
            secondCheckBox.setChecked(false);
        }
    }

    /**
     * Binds a new adapter over the given list, with the shared delete callback. Both callers pass
     * recommendationsDTOArrayList itself, which keeps deletes and display on one list.
     */
    public void setRecommendationAdapter(ArrayList<RecommendationsDTO> recommendationArray) {
        recommendationAdapter = new RecommendationAdapter(this, recommendationArray, recommendationDelete);
        recommendation.setAdapter(recommendationAdapter);
        recommendationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // A new SiteReportDto replaces the loaded one, so only what is copied here is kept. Values
        // the loaded report held that have no field on this screen are dropped.
        siteReportDTO = new SiteReportDto();
        // The engineer id and visit number are set again, so the cache check in getSiteReportData
        // can match this visit.
        siteReportDTO.setEngineerId(PreferenceUtils.getString(context, "engineerId"));
        siteReportDTO.setVisitNumber(jobDetails.getVisitId());
        SystemVisitType systemVisitType = new SystemVisitType();
        systemVisitType.setSiteSystem(etSiteSystem.getText().toString().trim());
        // getSelectedItem needs the spinner to have items; its text is what insertData later
        // matches against arrayPurpose.
        systemVisitType.setPurposeOfVisit(etPurposeOfVisit.getSelectedItem().toString());
        systemVisitType.setTimeOnSite(etTimeOnSite.getText().toString().trim());
        siteReportDTO.setSystemVisitType(systemVisitType);
        VisitOverView visitOverView = new VisitOverView();
        visitOverView.setVisitOverViewText(mEditor.getHtml());
        siteReportDTO.setVisitOverView(visitOverView);
        SiteSupervisior siteSupervisior = new SiteSupervisior();
        // The N/A boxes are not saved on their own. A checked box is stored as the text N/A in its
        // field, which filledEditTextAndCheckBoxes turns back into a checked box.
        siteSupervisior.setSupervisorVersion(etSupervisor.getText().toString().trim());
        siteSupervisior.setPcIpLanAddressGateway(etPcIp.getText().toString().trim());
        siteSupervisior.setSupervisorBackUp(etSuperVisorBack.getText().toString().trim());
        siteSupervisior.setLocationOfBackUpCd(etLocationBack.getText().toString().trim());
        siteSupervisior.setSerialNo(etSerial.getText().toString().trim());
        siteSupervisior.setPointCount(etPointCount.getText().toString().trim());
        siteSupervisior.setBackupSavedExternally(etBackupSaved.getText().toString().trim());
        siteSupervisior.setLocationOfPc(etLoationPc.getText().toString().trim());
        siteReportDTO.setSiteSupervisior(siteSupervisior);
        SiteSoftware siteSoftware = new SiteSoftware();
        siteSoftware.setControllerBackup(etController.getText().toString().trim());
        siteSoftware.setSavedLocally(etSavedLocally.getText().toString().trim());
        siteSoftware.setLocationOfBackUp(etLocationSiteBackup.getText().toString().trim());
        siteSoftware.setSavedExternally(etSavedExternally.getText().toString().trim());
        siteSoftware.setTimeMasterChecked(etTimeMasterCheck.getText().toString().trim());
        siteSoftware.setLanMapCreated(etLanMapCreated.getText().toString().trim());
        siteReportDTO.setSiteSoftware(siteSoftware);
        RemoteSupport remoteSupport = new RemoteSupport();
        remoteSupport.setTeamViewerVersion(etTeamViewerVersion.getText().toString().trim());
        remoteSupport.setSiteUserName(etSiteUserName.getText().toString().trim());
        remoteSupport.setWindowsPassword(etWindowsPassword.getText().toString().trim());
        remoteSupport.setTeamViewerPassword(etTeamViewerPassword.getText().toString().trim());
        siteReportDTO.setRemoteSupport(remoteSupport);
        MaitenanceProcedure maitenanceProcedure = new MaitenanceProcedure();
        // The yes/no answers are written as the strings true or false, which insertData reads back
        // with parseBoolean; the check boxes go to the separate Bool fields.
        maitenanceProcedure.setBackedUpTheController(String.valueOf(yesNo1.isChecked()));
        maitenanceProcedure.setBackedUpTheControllerBool(check1.isChecked());
        maitenanceProcedure.setReviewAnyControlSensors(String.valueOf(yesNo2.isChecked()));
        maitenanceProcedure.setReviewAnyControlSensorsBool(check2.isChecked());
        maitenanceProcedure.setCheckGeneralOperation(String.valueOf(yesNo3.isChecked()));
        maitenanceProcedure.setCheckGeneralOperationBool(check3.isChecked());
        maitenanceProcedure.setCheckAllControlLoops(String.valueOf(yesNo4.isChecked()));
        maitenanceProcedure.setCheckAllControlLoopsBool(check4.isChecked());
        maitenanceProcedure.setMadeAdjustmentsToSignificant(String.valueOf(yesNo5.isChecked()));
        maitenanceProcedure.setMadeAdjustmentsToSignificantBool(check5.isChecked());
        maitenanceProcedure.setCheckedAllControllersTimeDate(String.valueOf(yesNo6.isChecked()));
        maitenanceProcedure.setCheckedAllControllersTimeDateBool(check6.isChecked());
        maitenanceProcedure.setReviewedTheControllers(String.valueOf(yesNo7.isChecked()));
        maitenanceProcedure.setReviewedTheControllersBool(check7.isChecked());
        maitenanceProcedure.setCheckGeneralConditionOfControl(String.valueOf(yesNo8.isChecked()));
        maitenanceProcedure.setCheckGeneralConditionOfControlBool(check8.isChecked());
        maitenanceProcedure.setCheckedTightnessOfTerminations(String.valueOf(yesNo9.isChecked()));
        maitenanceProcedure.setCheckedTightnessOfTerminationsBool(check9.isChecked());
        maitenanceProcedure.setEnsureMaintenanceGeneratedAlarms(String.valueOf(yesNo10.isChecked()));
        maitenanceProcedure.setEnsureMaintenanceGeneratedAlarmsBool(check10.isChecked());
        siteReportDTO.setMaitenanceProcedure(maitenanceProcedure);
        // Names are trimmed here; the signatures are added by checkSignature further down.
        SignOff so = new SignOff();
        so.setEngineerName(etEngineer.getText().toString().trim());
        so.setClientname(etClient.getText().toString().trim());
        // The three lists are stored by reference, not copied.
        siteReportDTO.setRecommendationsDTO(recommendationsDTOArrayList);
        siteReportDTO.setDetailedOutstationInformation(detailedOutstationInformationList);
        siteReportDTO.setTableOfComment(tableOfCommentsList);
        Gson gson = new Gson();
        // The comment and outstation lists are also written as JSON text into two public fields of
        // the report.
        siteReportDTO.tableOfCommentsString = gson.toJson(tableOfCommentsList);
        siteReportDTO.detailedOutstationInformationString = gson.toJson(detailedOutstationInformationList);
        // Signatures go into the sign-off before it is attached, each as Base64 text or an empty
        // string.
        checkSignature(so);
        siteReportDTO.setSignOff(so);
        // Cached before the upload call is started and before the superclass handles the back
        // press.
        saveDataInPrefrence(siteReportDTO);
        // upload site report data
        new ApiHit().uploadSiteReportApi(this);
        super.onBackPressed();

    }

    /**
     * Maps 1 to the string true, and every other value, including 0 and negatives, to the string
     * false.
     */
    private String change1or0ToStringOfTrueFalse(int i) {
        if (i == 1) {
            return "true";
        } else {
            return "false";
        }

    }


}
