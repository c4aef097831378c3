/*
 * Uploads work that was queued on the device while offline, using an Android foreground service.
 * On start it shows a low-importance notification, and serviceTask then starts three asynchronous
 * chains: queued job status changes followed by completed-job multipart uploads, stored site
 * reports, and offline chat messages. Each chain reads its table from SqliteDataBase and sends
 * only the first row. After an accepted reply it removes that row and calls itself again, so the
 * table itself acts as the shared cursor. Progress goes out as JOB_UPLOAD_INTENT_FILTER broadcasts
 * with an "Upload" extra, and the base URL for every request is read from the "base_url"
 * preference at send time.
 */
package com.eltatec.fourwork.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.DataBase.SqliteDataBase;
import com.eltatec.fourwork.interfaces.ApiInterface;
import com.eltatec.fourwork.models.ChangeVisitStatusApiRequest;
import com.eltatec.fourwork.models.ChangeVisitStatusResponse;
import com.eltatec.fourwork.models.CompleteJobResponse;
import com.eltatec.fourwork.models.MessageList;
import com.eltatec.fourwork.models.realm_model.JobApiData;
import com.eltatec.fourwork.models.realm_model.JobStatusApiData;
import com.eltatec.fourwork.models.realm_model.MessageApiData;
import com.eltatec.fourwork.models.siteReport.DetailedOutstationInformation;
import com.eltatec.fourwork.models.siteReport.MaitenanceProcedure;
import com.eltatec.fourwork.models.siteReport.RecommendationsDTO;
import com.eltatec.fourwork.models.siteReport.RemoteSupport;
import com.eltatec.fourwork.models.siteReport.SignOff;
import com.eltatec.fourwork.models.siteReport.SiteReportDto;
import com.eltatec.fourwork.models.siteReport.SiteReportPostResponse;
import com.eltatec.fourwork.models.siteReport.SiteSoftware;
import com.eltatec.fourwork.models.siteReport.SiteSupervisior;
import com.eltatec.fourwork.models.siteReport.SystemVisitType;
import com.eltatec.fourwork.models.siteReport.TableOfComment;
import com.eltatec.fourwork.models.siteReport.VisitOverView;
import com.eltatec.fourwork.retrofitclient.ApiClient;
import com.eltatec.fourwork.utils.NetworkUtils;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.TextUtils;
import com.eltatec.fourwork.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The service has no instance fields. Everything a run depends on lives in the SQLite tables and
 * in preferences, which is why a restarted instance can simply pick up from whatever rows are
 * still stored.
 */
public class JobUploadService extends Service {


    /**
     * Action used for the progress broadcasts. Receivers read the string extra "Upload", which is
     * "true" just before each status row is sent and "false" when a chain stops or fails.
     */
    public static final String JOB_UPLOAD_INTENT_FILTER = "JOB_UPLOAD_INTENT_FILTER";
    /** Id of the foreground notification; 0 and 1 are the push notifications' ids. */
    public static final int UPLOAD_NOTIFICATION = 2;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * START_STICKY lets the system restart the service after it is killed, possibly with a null
     * intent. serviceTask never reads the intent, so a restart simply resumes draining whatever
     * rows remain. NetworkCheckReceiver starts it as a foreground service, so it shows its
     * notification at once; stopSelf removes it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A channel must exist before a notification can be posted on it. Creating it again with
        // the same id on each start does not add a second channel.
        notificationManager.createNotificationChannel(new NotificationChannel("channel_upload", "upload", NotificationManager.IMPORTANCE_LOW));
        // startForeground is called before any upload work begins. The notification shows no
        // progress and stays until the service stops.
        startForeground(UPLOAD_NOTIFICATION, new NotificationCompat.Builder(this, "channel_upload")
                .setSmallIcon(R.drawable.ic_noti)
                .setContentTitle("Uploading Offline Jobs")
                .build());
        // Runs synchronously only until the requests are enqueued. Replies arrive later on
        // Retrofit callbacks, so onStartCommand returns right after this call.
        serviceTask();

        return START_STICKY;
    }

    /**
     * Starts three independent upload chains: job status then completed jobs, site reports, and
     * chat messages. All are asynchronous, so they run at the same time, and any one may call
     * stopSelf while another still has a request in flight.
     */
    public void serviceTask() {

        // The connection is checked once here. The status, job and message chains check the
        // network again with isNetworkAvailable before each request, so a connection lost between
        // rows ends that chain on its next pass.
        if(NetworkUtils.isConnectingToInternet(getBaseContext())) {

            SqliteDataBase sqliteDataBase = new SqliteDataBase(JobUploadService.this);

            // Read here only to decide whether the status chain should run. The completed-job
            // chain reads this table again itself.
            ArrayList<JobApiData> jobApiData= sqliteDataBase.getTblJobsToUpload();

            Utils.showLog("serviceTask","serviceTask");

            // Either the stored flag or a non-empty job table starts the status chain, which falls
            // through to completed jobs once its own table is empty. When both are false, this run
            // sends no status rows and no completed jobs.
            if(PreferenceUtils.getBoolean(getBaseContext(), "IS_ANY_JOB_IN_DB") || jobApiData.size()>0){

                //for types of jobs that are in offline db
                executeJobStatusUpload();
            }

            //hit site report api
            uploadSiteReportApi();

            // Runs whatever the status chain does. With no queued messages, this call broadcasts
            // "false" and calls stopSelf at once.
            executeMessagesUpload();
        }else{
            // Offline at start: reports "false" so listeners can clear any upload state, then
            // stops. START_STICKY does not restart a service that stopped itself.
            Intent intent = new Intent(JOB_UPLOAD_INTENT_FILTER);
            intent.putExtra("Upload","false");
            sendBroadcast(intent);
            stopSelf();
        }

    }

    /**
     * Sends the oldest queued status row. Each reply other than a server error then re-enters
     * this method, which re-reads the table, so rows go out strictly one at a time in table order.
     * When the table is empty, the chain moves on to the completed-job uploads.
     */
    public void executeJobStatusUpload() {

        // Checked again on each recursive pass, so the chain stops with its current row still
        // queued if connectivity drops between rows.
        if (NetworkUtils.isNetworkAvailable(this)) {

            SqliteDataBase sqliteDataBase = new SqliteDataBase(JobUploadService.this);

            ArrayList<JobStatusApiData> jobStatusApiData = sqliteDataBase.getTblJobStatusData();

            if (jobStatusApiData.size() > 0) {

                // Broadcast once per queued row rather than once per run, because every pass
                // through this branch sends it.
                Intent intent = new Intent(JOB_UPLOAD_INTENT_FILTER);
                intent.putExtra("Upload","true");
                sendBroadcast(intent);

                JobStatusApiData data = jobStatusApiData.get(0);

                // Records the job in flight under "visitId". The key is cleared when the status
                // table runs empty and again when the job table runs empty.
                PreferenceUtils.put(this,"visitId",data.getJob_Id());
                ChangeVisitStatusApiRequest statusApiRequest = new ChangeVisitStatusApiRequest();
                statusApiRequest.setUserId(data.getEngineer_Id());
                statusApiRequest.setVisitId(data.getJob_Id());
                statusApiRequest.setStatus(data.getStatus_Id());
                statusApiRequest.setLatitude(data.getLat());
                statusApiRequest.setLongitude(data.getLong());
                statusApiRequest.setAddress("..");
                String base_url = PreferenceUtils.getString(getBaseContext(), "base_url");
                // base_url is read on every pass and handed to ApiClient.setNewBaseUrl before the
                // interface is created, so each row is sent to the URL stored at that moment.
                ApiInterface apiInterface = ApiClient.setNewBaseUrl(base_url).create(ApiInterface.class);
                apiInterface.updateJobStatus(statusApiRequest).enqueue(new Callback<ChangeVisitStatusResponse>() {
                    @Override
                    public void onResponse(Call<ChangeVisitStatusResponse> call, Response<ChangeVisitStatusResponse> response) {


                       // The captured list is the one read before the request was sent, so get(0)
                       // is the same row that went out. This local shadows the outer data.
                       JobStatusApiData data = jobStatusApiData.get(0);

                        if(data!=null) {
                            // A server error (5xx) ends the run like a transport failure and
                            // leaves the row queued. Any other answer, a refusal included, deletes
                            // it. Deleting before the recursive call is what moves the chain to
                            // the next row.
                            if (response.code() >= 500) {
                                onFailure(call, new IOException("HTTP " + response.code()));
                                return;
                            }
                            // The removal is keyed by both job id and status id, so two queued
                            // statuses for one job are removed one at a time.
                            new SqliteDataBase(JobUploadService.this).truncateTblJobStatusData(data.getJob_Id(),data.getStatus_Id());


                            // The recursion runs from the callback after this call has already
                            // returned, so a long queue does not deepen the stack. Each level is a
                            // new enqueued request.
                            executeJobStatusUpload();
                        }
                    }

                    @Override
                    public void onFailure(Call<ChangeVisitStatusResponse> call, Throwable t) {
                        // A transport failure leaves both the row and the "IS_ANY_JOB_IN_DB" flag
                        // in place, so the next start enters this chain again and retries the same
                        // row first.
                        Utils.showLog("Job status----" ,t.getMessage());
                        Intent intent = new Intent(JOB_UPLOAD_INTENT_FILTER);
                        intent.putExtra("Upload","false");
                        sendBroadcast(intent);
                        stopSelf();
                    }
                });

            } else {

                // With the flag cleared, a later start enters the status chain only if completed
                // jobs are still queued. The job chain clears the same two keys again when its own
                // table empties.
                PreferenceUtils.remove(getBaseContext(), "IS_ANY_JOB_IN_DB");
                PreferenceUtils.remove(getBaseContext(), "visitId");
               // Completed jobs are sent only after every queued status row has gone through, so
               // within this chain the status changes reach the server first.
               executeCompletedJobUpload();
            }
        } else {
            Intent intent = new Intent(JOB_UPLOAD_INTENT_FILTER);
            intent.putExtra("Upload","false");
            sendBroadcast(intent);
            stopSelf();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uploads the oldest completed job as multipart: issue images, one signature and the JSON
     * fields. Like the status chain, each reply other than a server error deletes the row and
     * recurses until the table is empty.
     */
    public void executeCompletedJobUpload() {

        // Same per-pass network check as the status chain; losing the network stops the chain and
        // keeps the current job queued.
        if (NetworkUtils.isNetworkAvailable(this)) {

            SqliteDataBase sqliteDataBase = new SqliteDataBase(JobUploadService.this);

            ArrayList<JobApiData> jobApiData= sqliteDataBase.getTblJobsToUpload();

            if (jobApiData.size() > 0) {



                JobApiData data = jobApiData.get(0);

                // Overwrites the "visitId" left by the status chain with the job now being
                // uploaded.
                PreferenceUtils.put(this,"visitId",data.getJobId());
                // The fields are gathered into one JsonObject that is passed alongside the file
                // parts. How it is encoded into the request is decided by
                // ApiInterface.completeJob.
                JsonObject object = new JsonObject();
                object.addProperty("userId",data.getEngId());
                object.addProperty("visitId",data.getJobId());
                object.addProperty("status",data.getStatusId());
                object.addProperty("latitude",data.getLati());
                object.addProperty("longitude",data.getLongi());
                object.addProperty("comment",data.getComment());
                String partIsRequired = data.getPartRequired();
                // Null or empty flags and quantity are sent as "0" instead of being left out. For
                // example, a job with no part needed and a null quantity sends partRequired "0"
                // and quantity "0". Other string fields such as partName go in as given, and Gson
                // stores a null value as JSON null.
                partIsRequired =TextUtils.isNullOrEmpty(partIsRequired)? "0":partIsRequired;
                object.addProperty("partRequired",partIsRequired);
                String visitIsRequired = data.getVisitRequired();
                visitIsRequired =TextUtils.isNullOrEmpty(visitIsRequired)? "0":visitIsRequired;
                object.addProperty("visitRequired",visitIsRequired);
                object.addProperty("partName",data.getPartName());
                String qty = data.getQuantity();
                qty =TextUtils.isNullOrEmpty(qty)? "0":qty;
                object.addProperty("quantity",qty);
                object.addProperty("otherSpecification",data.getOtherSpecifications());
                object.addProperty("detailsOfIssue",data.getDetailsOfIssue());
                String image_issue =data.getImagesOfIssue();
                String signature = data.getSignature();

                String base_url = PreferenceUtils.getString(getBaseContext(), "base_url");
                ApiInterface apiInterface = ApiClient.setNewBaseUrl(base_url).create(ApiInterface.class);
                // Starts as an empty array, so completeJob receives zero issue parts rather than
                // null when no images were stored.
                MultipartBody.Part[] issueImageParts = new MultipartBody.Part[0];

                if(!TextUtils.isNullOrEmpty(image_issue))
                {
                    // Issue image paths are stored as one comma-joined string. For example,
                    // "/a.jpg,/b.jpg" yields the parts issue_0 and issue_1, each named after its
                    // file. The files are not checked here; OkHttp opens a file only when the
                    // request body is written.
                    String[] imageList = image_issue.split(",");
                    issueImageParts = new MultipartBody.Part[imageList.length];
                    for (int i=0;i<imageList.length;i++){
                        File imageFile = new File(imageList[i]);
                        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
                        issueImageParts[i]  = MultipartBody.Part.createFormData("issue_"+(i), imageFile.getName(), fileBody);
                    }
                }

                // Expects the row to hold a non-null signature path. It is sent as the single
                // "signature" part.
                File imageFile = new File(signature);
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
                MultipartBody.Part sign = MultipartBody.Part.createFormData("signature", imageFile.getName(), fileBody);

                apiInterface.completeJob(issueImageParts,sign,object).enqueue(new Callback<CompleteJobResponse>() {
                        @Override
                        public void onResponse(Call<CompleteJobResponse> call, Response<CompleteJobResponse> response) {


                            // Same row that was sent, read back from the list captured before the
                            // request.
                            JobApiData data = jobApiData.get(0);

                            if(data!=null) {
                                // As with status rows, a server error (5xx) keeps the job queued
                                // and ends the run; any other answer removes it before the next
                                // pass.
                                if (response.code() >= 500) {
                                    onFailure(call, new IOException("HTTP " + response.code()));
                                    return;
                                }
                                // Only the job id is passed here, while the status table's removal
                                // also takes the status id.
                                new SqliteDataBase(JobUploadService.this).truncateTblJobsToUpload(data.getJobId());


                                // Recurses from the callback as the status chain does, sending the
                                // next job only after this one has been removed.
                                executeCompletedJobUpload();
                            }
                        }

                        @Override
                        public void onFailure(Call<CompleteJobResponse> call, Throwable t) {
                            Intent intent = new Intent(JOB_UPLOAD_INTENT_FILTER);
                            intent.putExtra("Upload","false");
                            sendBroadcast(intent);
                            // A failure keeps the job row and the flag, so the next start goes
                            // through the status chain and then retries this job.
                            Utils.showLog("Job Data----" ,t.getMessage());

                            stopSelf();
                        }
                    });

            } else {
                // End of the status-and-jobs chain. Both keys are cleared, "false" is broadcast
                // and the service is stopped.
                PreferenceUtils.remove(getBaseContext(), "IS_ANY_JOB_IN_DB");
                PreferenceUtils.remove(getBaseContext(), "visitId");
                Intent intent = new Intent(JOB_UPLOAD_INTENT_FILTER);
                intent.putExtra("Upload","false");
                sendBroadcast(intent);
                stopSelf();
            }
        } else {
            // No network on this pass: the chain stops and the current job stays queued.
            Intent intent = new Intent(JOB_UPLOAD_INTENT_FILTER);
            intent.putExtra("Upload","false");
            sendBroadcast(intent);
            stopSelf();
        }
    }

    /**
     * Sends the first stored site report, rebuilt field by field into a new SiteReportDto. After a
     * 200 reply with a body, it deletes that report by visit number and recurses. Unlike the other
     * chains, it checks no network state, and its onFailure broadcasts "false" without calling
     * stopSelf.
     */
    public void uploadSiteReportApi() {

        // Stays null if building the client throws; the exception is only printed.
        ApiInterface apiInterface = null;
        ArrayList<SiteReportDto> siteReport = new SqliteDataBase(JobUploadService.this).getTblSiteReport();

        // A null or empty list goes straight to the else branch below.
        if (siteReport != null && siteReport.size()>0) {
            // Declared final so the callback can read the visit number from it after the reply
            // arrives.
            final SiteReportDto siteReportDTO = new SiteReportDto();

            String base_url = PreferenceUtils.getString(getBaseContext(), "base_url");

            try {
                apiInterface = ApiClient.setNewBaseUrl(base_url).create(ApiInterface.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each nested section is copied into a new object rather than sending the stored one,
            // so only the listed getters reach the request. Each section getter used here must
            // return non-null.
            siteReportDTO.setEngineerId(siteReport.get(0).getEngineerId());
            siteReportDTO.setVisitNumber(siteReport.get(0).getVisitNumber());

            SystemVisitType systemvisittype = new SystemVisitType();
            systemvisittype.setSiteSystem(siteReport.get(0).getSystemVisitType().getSiteSystem());
            systemvisittype.setPurposeOfVisit(siteReport.get(0).getSystemVisitType().getPurposeOfVisit());
            systemvisittype.setTimeOnSite(siteReport.get(0).getSystemVisitType().getTimeOnSite());
            siteReportDTO.setSystemVisitType(systemvisittype);

            VisitOverView visitOverView = new VisitOverView();
            visitOverView.setVisitOverViewText(siteReport.get(0).getVisitOverView().getVisitOverViewText());
            siteReportDTO.setVisitOverView(visitOverView);

            SiteSupervisior siteSupervisior = new SiteSupervisior();
            siteSupervisior.setSupervisorVersion(siteReport.get(0).getSiteSupervisior().getSupervisorVersion());
            siteSupervisior.setPcIpLanAddressGateway(siteReport.get(0).getSiteSupervisior().getPcIpLanAddressGateway());
            siteSupervisior.setSupervisorBackUp(siteReport.get(0).getSiteSupervisior().getSupervisorBackUp());
            siteSupervisior.setLocationOfBackUpCd(siteReport.get(0).getSiteSupervisior().getLocationOfBackUpCd());
            siteSupervisior.setSerialNo(siteReport.get(0).getSiteSupervisior().getSerialNo());
            siteSupervisior.setPointCount(siteReport.get(0).getSiteSupervisior().getPointCount());
            siteSupervisior.setBackupSavedExternally(siteReport.get(0).getSiteSupervisior().getBackupSavedExternally());
            siteSupervisior.setLocationOfPc(siteReport.get(0).getSiteSupervisior().getLocationOfPc());
            siteReportDTO.setSiteSupervisior(siteSupervisior);

            SiteSoftware siteSoftware = new SiteSoftware();
            siteSoftware.setControllerBackup(siteReport.get(0).getSiteSoftware().getControllerBackup());
            siteSoftware.setSavedLocally(siteReport.get(0).getSiteSoftware().getSavedLocally());
            siteSoftware.setLocationOfBackUp(siteReport.get(0).getSiteSoftware().getLocationOfBackUp());
            siteSoftware.setSavedExternally(siteReport.get(0).getSiteSoftware().getSavedExternally());
            siteSoftware.setTimeMasterChecked(siteReport.get(0).getSiteSoftware().getTimeMasterChecked());
            siteSoftware.setLanMapCreated(siteReport.get(0).getSiteSoftware().getLanMapCreated());
            siteReportDTO.setSiteSoftware(siteSoftware);


            RemoteSupport remotesupport = new RemoteSupport();
            remotesupport.setTeamViewerVersion(siteReport.get(0).getRemoteSupport().getTeamViewerVersion());
            remotesupport.setSiteUserName(siteReport.get(0).getRemoteSupport().getSiteUserName());
            remotesupport.setWindowsPassword(siteReport.get(0).getRemoteSupport().getWindowsPassword());
            remotesupport.setTeamViewerPassword(siteReport.get(0).getRemoteSupport().getTeamViewerPassword());

            siteReportDTO.setRemoteSupport(remotesupport);

            MaitenanceProcedure maitenanceProcedure = new MaitenanceProcedure();
            maitenanceProcedure.setBackedUpTheController(siteReport.get(0).getMaitenanceProcedure().getBackedUpTheController());
            maitenanceProcedure.setBackedUpTheControllerBool(siteReport.get(0).getMaitenanceProcedure().getBackedUpTheControllerBool());
            maitenanceProcedure.setReviewAnyControlSensors(siteReport.get(0).getMaitenanceProcedure().getReviewAnyControlSensors());
            maitenanceProcedure.setReviewAnyControlSensorsBool(siteReport.get(0).getMaitenanceProcedure().getReviewAnyControlSensorsBool());
            maitenanceProcedure.setCheckGeneralOperation(siteReport.get(0).getMaitenanceProcedure().getCheckGeneralOperation());
            maitenanceProcedure.setCheckGeneralOperationBool(siteReport.get(0).getMaitenanceProcedure().getCheckGeneralOperationBool());
            maitenanceProcedure.setCheckAllControlLoops(siteReport.get(0).getMaitenanceProcedure().getCheckAllControlLoops());
            maitenanceProcedure.setCheckAllControlLoopsBool(siteReport.get(0).getMaitenanceProcedure().getCheckAllControlLoopsBool());
            maitenanceProcedure.setMadeAdjustmentsToSignificant(siteReport.get(0).getMaitenanceProcedure().getMadeAdjustmentsToSignificant());
            maitenanceProcedure.setMadeAdjustmentsToSignificantBool(siteReport.get(0).getMaitenanceProcedure().getMadeAdjustmentsToSignificantBool());
            maitenanceProcedure.setCheckedAllControllersTimeDate(siteReport.get(0).getMaitenanceProcedure().getCheckedAllControllersTimeDate());
            maitenanceProcedure.setCheckedAllControllersTimeDateBool(siteReport.get(0).getMaitenanceProcedure().getCheckedAllControllersTimeDateBool());
            maitenanceProcedure.setReviewedTheControllers(siteReport.get(0).getMaitenanceProcedure().getReviewedTheControllers());
            maitenanceProcedure.setReviewedTheControllersBool(siteReport.get(0).getMaitenanceProcedure().getReviewedTheControllersBool());
            maitenanceProcedure.setCheckGeneralConditionOfControl(siteReport.get(0).getMaitenanceProcedure().getCheckGeneralConditionOfControl());
            maitenanceProcedure.setCheckGeneralConditionOfControlBool(siteReport.get(0).getMaitenanceProcedure().getCheckGeneralConditionOfControlBool());
            maitenanceProcedure.setCheckedTightnessOfTerminations(siteReport.get(0).getMaitenanceProcedure().getCheckedTightnessOfTerminations());
            maitenanceProcedure.setCheckedTightnessOfTerminationsBool(siteReport.get(0).getMaitenanceProcedure().getCheckedTightnessOfTerminationsBool());
            maitenanceProcedure.setEnsureMaintenanceGeneratedAlarms(siteReport.get(0).getMaitenanceProcedure().getEnsureMaintenanceGeneratedAlarms());
            maitenanceProcedure.setEnsureMaintenanceGeneratedAlarmsBool(siteReport.get(0).getMaitenanceProcedure().getEnsureMaintenanceGeneratedAlarmsBool());
            siteReportDTO.setMaitenanceProcedure(maitenanceProcedure);

            // Outstation details and comments are stored as JSON strings on the report and parsed
            // back into typed lists here. A null string makes Gson return null, so that list is
            // then sent as null.
            String detailedOutstationInformationString = siteReport.get(0).detailedOutstationInformationString;
            // The anonymous TypeToken subclass keeps the ArrayList element type at runtime, so
            // Gson builds DetailedOutstationInformation objects rather than generic maps.
            ArrayList<DetailedOutstationInformation> detailedOutstationInformations = new Gson().fromJson(detailedOutstationInformationString, new TypeToken<ArrayList<DetailedOutstationInformation>>(){}.getType());
            siteReportDTO.setDetailedOutstationInformation(detailedOutstationInformations);

            String tableOfCommentsString = siteReport.get(0).tableOfCommentsString;
            ArrayList<TableOfComment> tableOfCommentList = new Gson().fromJson(tableOfCommentsString, new TypeToken<ArrayList<TableOfComment>>(){}.getType());
            siteReportDTO.setTableOfComment(tableOfCommentList);

            SignOff signOff = new SignOff();
            signOff.setEngineerName(siteReport.get(0).getSignOff().getEngineerName());
            signOff.setClientname(siteReport.get(0).getSignOff().getClientname());
            signOff.setClientSignature(siteReport.get(0).getSignOff().getClientSignature());
            signOff.setEngineerSignature(siteReport.get(0).getSignOff().getEngineerSignature());
            siteReportDTO.setSignOff(signOff);

            ArrayList<RecommendationsDTO> recommendationsDTOS = new ArrayList<>();
            // Recommendations are copied one by one. An empty list sends an empty array, and
            // getRecommendationsDTO must not return null.
            for (int i = 0; i < siteReport.get(0).getRecommendationsDTO().size(); i++) {
                RecommendationsDTO recommendationsDTO = new RecommendationsDTO();
                recommendationsDTO.setDescription(siteReport.get(0).getRecommendationsDTO().get(i).getDescription());
                recommendationsDTO.setEffectToBuilding(siteReport.get(0).getRecommendationsDTO().get(i).getEffectToBuilding());
                recommendationsDTO.setLabour(siteReport.get(0).getRecommendationsDTO().get(i).getLabour());
                recommendationsDTO.setPartnumber(siteReport.get(0).getRecommendationsDTO().get(i).getPartnumber());
                recommendationsDTO.setReportRefrence(siteReport.get(0).getRecommendationsDTO().get(i).getReportRefrence());
                recommendationsDTO.setSupplier(siteReport.get(0).getRecommendationsDTO().get(i).getSupplier());
                recommendationsDTO.setType(siteReport.get(0).getRecommendationsDTO().get(i).getType());
                recommendationsDTO.setVoltage(siteReport.get(0).getRecommendationsDTO().get(i).getVoltage());
                recommendationsDTOS.add(recommendationsDTO);
            }

            siteReportDTO.setRecommendationsDTO(recommendationsDTOS);

            // visitId is filled from the visit number copied above, so the request carries the
            // same value under both fields.
            siteReportDTO.setVisitId(siteReportDTO.getVisitNumber());

            apiInterface.updateSiteReportData(siteReportDTO)

                    .enqueue(new Callback<SiteReportPostResponse>() {
                        @Override
                        public void onResponse(Call<SiteReportPostResponse> call, Response<SiteReportPostResponse> response) {

                            SiteReportPostResponse siteReportPostResponse = response.body();
                            // A reply counts only when it is 200 and has a parsed body. Any other
                            // reply leaves the report stored, and this chain ends without
                            // broadcasting or stopping.
                            if (response.code() == HttpURLConnection.HTTP_OK && siteReportPostResponse != null) {
                                try {

                                    Log.e("SiteReportUploadService",siteReportPostResponse.getSuccessfulMessage());

                                    // The report is removed by the visit number held in the final
                                    // DTO, which is the same value that was sent.
                                    new SqliteDataBase(JobUploadService.this).truncateTblSiteReportAndTblRecommendations(siteReportDTO.getVisitNumber());
                                    // Any exception from the removal or from the next pass is
                                    // caught and printed, which ends this chain without a
                                    // broadcast.
                                    uploadSiteReportApi();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<SiteReportPostResponse> call, Throwable t) {

                            Intent intent = new Intent(JOB_UPLOAD_INTENT_FILTER);
                            intent.putExtra("Upload","false");
                            sendBroadcast(intent);
                            Utils.showLog("SiteReport----" ,t.getMessage());
                        }
                    });
        } else {
            // With no site report to send, this branch stops the service only if the completed-job
            // table is empty too; otherwise stopping is left to the job chain.
            ArrayList<JobApiData> jobApiData= new SqliteDataBase(JobUploadService.this).getTblJobsToUpload();
            if(jobApiData==null || jobApiData.size()<1){
                Intent intent = new Intent(JOB_UPLOAD_INTENT_FILTER);
                intent.putExtra("Upload","false");
                sendBroadcast(intent);
                stopSelf();
            }

        }

    }

    /**
     * Sends queued offline messages oldest first, one per request, recursing after each one the
     * server takes.
     */
    public void executeMessagesUpload() {

        // Checked on every pass, as in the other two queue chains.
        if (NetworkUtils.isNetworkAvailable(this)) {
            SqliteDataBase sqliteDataBase = new SqliteDataBase(JobUploadService.this);
            ArrayList<MessageApiData> messageApiData = sqliteDataBase.getTblOfflineMessage();

            if (messageApiData.size() >0) {

                // Only the first row is used. Sender, receiver, text and time come from the row,
                // but "lat" and "lang" are read from the current preferences at send time.
                MessageApiData messageApiDataObj = messageApiData.get(0);
                JsonObject messageBody = new JsonObject();
                messageBody.addProperty("senderId",messageApiDataObj.getSender());
                messageBody.addProperty("receiverId",messageApiDataObj.getReceiver());
                messageBody.addProperty("Message",messageApiDataObj.getMessage());
                messageBody.addProperty("timeStamp",messageApiDataObj.getTime());
                messageBody.addProperty("lat",PreferenceUtils.getString(JobUploadService.this, "lat"));
                messageBody.addProperty("lang",PreferenceUtils.getString(JobUploadService.this, "lang"));

                String base_url = PreferenceUtils.getString(getBaseContext(), "base_url");
                ApiInterface apiInterface = ApiClient.setNewBaseUrl(base_url).create(ApiInterface.class);

                apiInterface.postSendMessage( messageBody).enqueue(new Callback<MessageList>() {
                    @Override
                    public void onResponse(Call<MessageList> call, Response<MessageList> response) {
                        // Only a 200 reply with a body removes the row. A 200 reply with a null
                        // body neither deletes, recurses, broadcasts nor stops, so this chain
                        // simply goes idle.
                        if(response.code()==HttpURLConnection.HTTP_OK){
                            if (response.body()!=null) {

                                // The row is removed by the unique id of the captured first row.
                                // The server's returned messages are then written into
                                // tblAllMessages.
                                new SqliteDataBase(JobUploadService.this).truncateTblOfflineMessage(messageApiData.get(0).getUniqueId());
                                MessageList messageList = response.body();
                                new SqliteDataBase(JobUploadService.this).addInTblAllMessages(messageList.getData(), "tblAllMessages");
                                // FCM_INTENT_FILTER is broadcast with no extras after each
                                // accepted message, so listeners refresh once per message sent.
                                Intent intent = new Intent("FCM_INTENT_FILTER");
                                sendBroadcast(intent);
                                // Recurses from the callback, so the next message is sent only
                                // after this one has been stored locally.
                                executeMessagesUpload();
                            }
                        }else{
                            // A non-200 reply keeps the row for the next start and ends the run,
                            // as a transport failure does.
                            onFailure(call, new IOException("HTTP " + response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<MessageList> call, Throwable t) {
                        Intent intent = new Intent(JOB_UPLOAD_INTENT_FILTER);
                        intent.putExtra("Upload","false");
                        sendBroadcast(intent);
                       Utils.showLog("Msg----" ,t.getMessage());

                        stopSelf();
                    }
                });

            }else {
                // When nothing is left to send, the message chain ends, and this stopSelf stops
                // the whole service.
                Intent intent = new Intent(JOB_UPLOAD_INTENT_FILTER);
                intent.putExtra("Upload","false");
                sendBroadcast(intent);
                stopSelf();
            }
        } else {
            Intent intent = new Intent(JOB_UPLOAD_INTENT_FILTER);
            intent.putExtra("Upload","false");
            sendBroadcast(intent);
            stopSelf();
        }
    }



    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only used as a started service.
        return null;
    }
}
