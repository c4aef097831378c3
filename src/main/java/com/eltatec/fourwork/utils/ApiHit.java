/*
 * Wraps the app's Retrofit calls for job status, job completion with image uploads, site reports,
 * login, device registration, leave types, transport modes, user lists and site-report assignment.
 * Most methods build an ApiInterface from ApiClient.setNewBaseUrl, usually with the base_url
 * preference, and enqueue one asynchronous call. The callback then reports a boolean, and
 * sometimes a message or list, through an interface the caller passes in. When offline or when the
 * server rejects a call, the job and site-report methods save data through SqliteDataBase so it
 * can be sent later. Login reads the token's payload into PreferenceUtils profile keys and then
 * registers the device. completeJob ends with the two static helpers, which clear the current job
 * and return to TabsFragment.
 */
package com.eltatec.fourwork.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltatec.fourwork.DataBase.SqliteDataBase;
import com.eltatec.fourwork.DeviceDetailsResponse;
import com.eltatec.fourwork.R;
import com.eltatec.fourwork.interfaces.ApiHitInterface;
import com.eltatec.fourwork.interfaces.ApiInterface;
import com.eltatec.fourwork.interfaces.IDialogResponse;
import com.eltatec.fourwork.interfaces.LoginApiHitInterface;
import com.eltatec.fourwork.interfaces.UserListApiCallback;
import com.eltatec.fourwork.models.AssignSiteReportRequest;
import com.eltatec.fourwork.models.AssignSiteReportResponse;
import com.eltatec.fourwork.models.ChangeVisitStatusApiRequest;
import com.eltatec.fourwork.models.ChangeVisitStatusResponse;
import com.eltatec.fourwork.models.CompleteJobResponse;
import com.eltatec.fourwork.models.DeviceDetailsApiRequest;
import com.eltatec.fourwork.models.LeaveTypeDTO;
import com.eltatec.fourwork.models.LeaveTypesWrapperResponse;
import com.eltatec.fourwork.models.LoginRequest;
import com.eltatec.fourwork.models.LoginResponse;
import com.eltatec.fourwork.models.UsersList;
import com.eltatec.fourwork.models.UsersListResponseWrapper;
import com.eltatec.fourwork.models.route_to_job.TransportModes;
import com.eltatec.fourwork.models.route_to_job.TransportModesResponseWrapper;
import com.eltatec.fourwork.models.siteReport.SiteReportDto;
import com.eltatec.fourwork.models.siteReport.SiteReportPostResponse;
import com.eltatec.fourwork.retrofitclient.ApiClient;
import com.eltatec.fourwork.view.fragments.TabsFragment;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no fields, so each call is independent; shared state lives only in PreferenceUtils keys
 * and SqliteDataBase.
 */
public class ApiHit {
    /**
     * Sends the pending job-status change read from PreferenceUtils.getJobStatusApiData. Every
     * path that does not confirm success persists the request with
     * SqliteDataBase.saveJobStatusApiData and reports false. These paths are: offline, non-200, a
     * null body, success false, and a transport failure.
     */
    public void changeJobStatus(final FragmentActivity activity, final ApiHitInterface mApiHitInterface){
        if(NetworkUtils.isNetworkAvailable(activity)){
            ChangeVisitStatusApiRequest changeVisitStatusApiRequest = PreferenceUtils.getJobStatusApiData(activity);
            ApiInterface apiInterface = ApiClient.setNewBaseUrl(PreferenceUtils.getString(activity,"base_url")).create(ApiInterface.class);
            apiInterface.updateJobStatus(changeVisitStatusApiRequest).enqueue(new Callback<ChangeVisitStatusResponse>() {
                @Override
                public void onResponse(@NonNull Call<ChangeVisitStatusResponse> call,
                                       @NonNull Response<ChangeVisitStatusResponse> response) {
                    // Only HTTP 200 is examined; any other code, including other 2xx codes, goes
                    // to the offline-style save below.
                    if(response.code()==HttpURLConnection.HTTP_OK){
                        ChangeVisitStatusResponse changeVisitStatusResponse = response.body();
                        if(changeVisitStatusResponse!=null && changeVisitStatusResponse.isSuccessResponse()){
                            // The caller is notified before the toast is shown, so its callback
                            // runs first on the main thread.
                            mApiHitInterface.getResponse(true);
                            Toast.makeText(activity,changeVisitStatusResponse.getSuccessfulMessage(),Toast.LENGTH_LONG).show();
                        }else{
                            // The server's error text is shown only when a body exists; a 200 with
                            // an empty body saves silently.
                            if(changeVisitStatusResponse!=null){
                                Toast.makeText(activity,changeVisitStatusResponse.getErrorMessage(),Toast.LENGTH_LONG).show();
                            }
                            SqliteDataBase.saveJobStatusApiData(activity);
                            mApiHitInterface.getResponse(false);
                        }
                    }else{
                        SqliteDataBase.saveJobStatusApiData(activity);
                        mApiHitInterface.getResponse(false);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ChangeVisitStatusResponse> call, @NonNull Throwable t) {
                    // Network exceptions and conversion failures both land here and are treated
                    // like being offline.
                    t.printStackTrace();
                    SqliteDataBase.saveJobStatusApiData(activity);
                    mApiHitInterface.getResponse(false);
                }
            });
        }else{
            // With no connection no request is made; the status is queued in SQLite and the caller
            // gets false at once.
            SqliteDataBase.saveJobStatusApiData(activity);
            mApiHitInterface.getResponse(false);
        }
    }

    /**
     * Uploads the finished job as a multipart request of issue images, a signature image and
     * PreferenceUtils.completeApiData. Success and every failure both end in removeCompletedJob
     * and gotoHomeFragment. The failure paths also save the job to SQLite first and set
     * IS_ANY_JOB_IN_DB true, so the pending upload can be found later.
     */
    public void completeJob(final FragmentActivity activity, final ApiHitInterface mApiHitInterface) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // The completion time is written to the timeStamp preference before completeApiData is
            // read below.
            PreferenceUtils.put(activity,"timeStamp", Utils.getUTCMessageDate("MM/dd/yyyy hh:mm:ss a", "UTC"));
            ApiInterface apiInterface = ApiClient.setNewBaseUrl(PreferenceUtils.getString(activity, "base_url")).create(ApiInterface.class);

            // Images_Of_Issue holds comma-separated file paths, so "/a.jpg,/b.jpg" becomes two
            // parts named issue_0 (a.jpg) and issue_1 (b.jpg).
            String imagesOfIssue = PreferenceUtils.getString(activity, "Images_Of_Issue");
            // An empty or null preference leaves a zero-length array, so the request is sent with
            // no issue images.
            MultipartBody.Part[] imagesOfIssueBodyArray = new MultipartBody.Part[0];
            if (!TextUtils.isNullOrEmpty(imagesOfIssue)) {
                String[] parts = imagesOfIssue.split(",");
                imagesOfIssueBodyArray = new MultipartBody.Part[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    String partPath = parts[i];
                    File fileToUpload = new File(partPath);
                    // OkHttp reads the file only when the body is written, so a path that no
                    // longer exists shows up as a failed call rather than an error here.
                    RequestBody imageRequestBody = RequestBody.create(MediaType.parse("image/*"), fileToUpload);
                    MultipartBody.Part imagePart = MultipartBody.Part.createFormData("issue_" + i, fileToUpload.getName(), imageRequestBody);
                    imagesOfIssueBodyArray[i] = imagePart;
                }
            }

            // The Signature preference must hold a file path; it is sent under the fixed form
            // field name signature.
            File signatureToUpload = new File(PreferenceUtils.getString(activity, "Signature"));
            RequestBody signatureRequestBody = RequestBody.create(MediaType.parse("image/*"), signatureToUpload);
            MultipartBody.Part signatureToUploadBody = MultipartBody.Part.createFormData("signature", signatureToUpload.getName(), signatureRequestBody);

            apiInterface.completeJob(imagesOfIssueBodyArray, signatureToUploadBody,
                    PreferenceUtils.completeApiData(activity)).enqueue(new Callback<CompleteJobResponse>() {
                @Override
                public void onResponse(@NonNull Call<CompleteJobResponse> call,
                                       @NonNull Response<CompleteJobResponse> response) {
                    // Any exception inside these branches is only printed, and the remaining steps
                    // of that branch are skipped.
                    try {
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            CompleteJobResponse completeJobResponse = response.body();
                            if (completeJobResponse != null) {
                                if (completeJobResponse.isSuccessResponse()) {
                                    mApiHitInterface.getResponse(true);
                                    Utils.toast(activity, completeJobResponse.getSuccessfulMessage());
                                    // On success the current job is cleared without a SQLite save,
                                    // since the server already holds it.
                                    removeCompletedJob(activity);
                                    gotoHomeFragment(activity);
                                } else {
                                    mApiHitInterface.getResponse(false);
                                    Utils.toast(activity, completeJobResponse.getErrorMessage());
                                    // The save is ordered before removeCompletedJob, which clears
                                    // the current job's preference data.
                                    SqliteDataBase.saveCurrentJobApiData(activity);
                                    PreferenceUtils.put(activity, "IS_ANY_JOB_IN_DB", true);
                                    removeCompletedJob(activity);
                                    gotoHomeFragment(activity);
                                }
                            } else {
                                mApiHitInterface.getResponse(false);
                                Utils.toast(activity, "Something went wrong");
                                SqliteDataBase.saveCurrentJobApiData(activity);
                                PreferenceUtils.put(activity, "IS_ANY_JOB_IN_DB", true);
                                removeCompletedJob(activity);
                                gotoHomeFragment(activity);
                            }
                        } else {
                            mApiHitInterface.getResponse(false);
                            Utils.toast(activity, "Something went wrong");
                            SqliteDataBase.saveCurrentJobApiData(activity);
                            PreferenceUtils.put(activity, "IS_ANY_JOB_IN_DB", true);
                            removeCompletedJob(activity);
                            gotoHomeFragment(activity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CompleteJobResponse> call, @NonNull Throwable t) {
                    // A transport failure follows the same save, flag, clear and navigate sequence
                    // as a rejected response.
                    mApiHitInterface.getResponse(false);
                    t.printStackTrace();
                    SqliteDataBase.saveCurrentJobApiData(activity);
                    PreferenceUtils.put(activity, "IS_ANY_JOB_IN_DB", true);
                    removeCompletedJob(activity);
                    gotoHomeFragment(activity);
                }
            });

        } else {
            // Offline, the job is saved and cleared immediately. Navigation home waits until the
            // dialog button is pressed, so the user sees the message first.
            mApiHitInterface.getResponse(false);
            SqliteDataBase.saveCurrentJobApiData(activity);
            PreferenceUtils.put(activity, "IS_ANY_JOB_IN_DB", true);
            removeCompletedJob(activity);
            DialogUtils.showSingleBtnDialogue(activity, "No Internet Connection," +
                    "\nYour Data Saved Will Be Uploaded Once Connected To Network", new IDialogResponse() {
                @Override
                public void isYesClicked(boolean status) {
                    gotoHomeFragment(activity);
                }
            });
        }
    }

    /**
     * Sends the site report stored as JSON in site_report_data. Offline it is saved to SQLite
     * unconditionally. Online, an empty preference or JSON that Gson cannot parse ends the method
     * without a request or a save.
     */
    public void uploadSiteReportApi(final Context activity) {


        if (NetworkUtils.isNetworkAvailable(activity)) {
            if(!TextUtils.isNullOrEmpty(PreferenceUtils.getString(activity,"site_report_data"))){
                ApiInterface apiInterface = ApiClient.setNewBaseUrl(PreferenceUtils.getString(activity, "base_url")).create(ApiInterface.class);
                Gson gson = new GsonBuilder()
                        .setPrettyPrinting()
                        .create();
                SiteReportDto siteReportDto = null;
                try{
                    // A parse failure is printed and leaves siteReportDto null, which skips the
                    // upload below.
                    siteReportDto = gson.fromJson(PreferenceUtils.getString(activity,"site_report_data"), SiteReportDto.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(siteReportDto!=null){
                    // The DTO's visit id is overwritten with its visit number before sending.
                    siteReportDto.setVisitId(siteReportDto.getVisitNumber());
                    apiInterface.updateSiteReportData(siteReportDto).enqueue(new Callback<SiteReportPostResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<SiteReportPostResponse> call, @NonNull Response<SiteReportPostResponse> response) {
                            SiteReportPostResponse siteReportPostResponse = response.body();
                            // Both a 200 status and a non-null body are required; otherwise the
                            // report is saved to SQLite for a later retry.
                            if(response.code()==HttpURLConnection.HTTP_OK && siteReportPostResponse!=null){
                                // Success is only logged; no caller is notified because the method
                                // takes no callback.
                                Log.e("SiteReportUpload", siteReportPostResponse.getSuccessfulMessage());
                            }else{
                                SqliteDataBase.saveSiteReportData(activity);
                            }
                        }
                        @Override
                        public void onFailure(@NonNull Call<SiteReportPostResponse> call, @NonNull Throwable t) {
                            t.printStackTrace();
                            SqliteDataBase.saveSiteReportData(activity);
                        }
                    });

                }
            }



        }else{
            SqliteDataBase.saveSiteReportData(activity);
        }
    }

    /**
     * Clears the active job. It truncates the jobs table with the visitId preference only when the
     * table has rows. It then always removes the current job's preference data, even when the
     * table was empty.
     */
    public static void removeCompletedJob(FragmentActivity activity) {
        if(new SqliteDataBase(activity).getTblAllJobs().size()>0){
            new SqliteDataBase(activity).truncateTblAllJobs(PreferenceUtils.getString(activity,"visitId"));
        }
        PreferenceUtils.removeCurrentJobData(activity);
    }


    /**
     * Resets navigation to the tab screen and lowers JOB_COUNT by one. For example, 3 becomes 2.
     * The value is not clamped, so 0 becomes -1.
     */
    public static void gotoHomeFragment(FragmentActivity activity) {
        PreferenceUtils.put(activity,"JOB_COUNT",PreferenceUtils.getInt(activity,"JOB_COUNT")-1);
        // Passing null with POP_BACK_STACK_INCLUSIVE pops every back-stack entry. The replace
        // below therefore leaves TabsFragment as the only fragment in flContainer.
        activity.getSupportFragmentManager().popBackStack(null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flContainer, new TabsFragment(), TabsFragment.class.getName());
        // Both the pop and this commit are queued on the fragment manager and run in the order
        // they were issued.
        transaction.commit();
    }



    /**
     * Logs in with the given credentials and reports through LoginApiHitInterface as (success,
     * message). Every path that reaches the server ends with exactly one callback call; a JSON or
     * decode error is reported with the exception's message.
     */
    public void login(String username, String password, final FragmentActivity activity,
                      final LoginApiHitInterface mApiHitInterface, boolean isNetworkRetrofit) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Login needs the stored fcm_device_id, because it is registered with setDeviceDetails
            // after success. Without it the app initialises FirebaseApp and offers to exit instead
            // of calling the server.
            if (TextUtils.isNullOrEmpty(PreferenceUtils.getString(activity, "fcm_device_id"))) {
                FirebaseApp.initializeApp(activity);
                DialogUtils.showYesNoDialog(activity, "Unable To Get Notification ID.\nPlease Restart the app.",
                        "Exit", "Cancel", new IDialogResponse() {
                            @Override
                            public void isYesClicked(boolean status) {
                                // Only the Exit choice finishes the activity; Cancel just closes
                                // the dialog.
                                if (status) {
                                    activity.finish();
                                }
                            }
                        }, true);
                // Returning here means the caller's interface is never called on this path.
                return;
            }

            LoginRequest   loginRequest = new LoginRequest();
            loginRequest.setUserName(username);
            loginRequest.setPassword(password);
            ApiInterface apiInterface = ApiClient.setNewBaseUrl(PreferenceUtils.getString(activity, "base_url")).create(ApiInterface.class);
            apiInterface.login(loginRequest).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                    try {
                        LoginResponse loginResponse = response.body();
                        if(response.code()==HttpURLConnection.HTTP_OK){
                            if(loginResponse!=null && loginResponse.isSuccessResponse() &&
                                    !TextUtils.isNullOrEmpty(loginResponse.getToken())){
                                // The token is stored and pushed into both TokenManager singletons
                                // before its format is checked. A token that then fails the part
                                // check stays stored, but isLogged is not set.
                                PreferenceUtils.put(activity,"token",loginResponse.getToken());
                                TokenManager.getInstance().setAuthToken(loginResponse.getToken());
                                com.example.expenselibrary.utils.TokenManager.getInstance().setAuthToken(loginResponse.getToken());
                                // Splits the token on literal dots, so "h.p.s" yields three parts
                                // and parts[1] is the payload segment. A token with no dot has one
                                // part and takes the failure branch.
                                String[] parts = loginResponse.getToken().split("\\.");
                                if(parts.length>1){

                                    PreferenceUtils.put(activity,"isLogged",true);
                                    // The token payload carries the user's profile fields
                                    JSONObject jsonObject = decodeAndParseBase64(parts[1]);

                                    // optString falls back to empty strings, so a payload with
                                    // firstName "Ann" and no lastName stores "Ann " as the name.
                                    PreferenceUtils.put(activity,"name",jsonObject.optString("firstName","")
                                            +" "+jsonObject.optString("lastName",""));
                                    PreferenceUtils.put(activity,"phone",jsonObject.optString("phone",""));
                                    PreferenceUtils.put(activity,"address",jsonObject.optString("address1",""));
                                    PreferenceUtils.put(activity,"engineerId",jsonObject.optString("id",""));
                                    PreferenceUtils.put(activity,"emailId",jsonObject.optString("email",""));
                                    PreferenceUtils.put(activity,"pendingLeaves",jsonObject.optString("leaveCount",""));
                                    // Default availability status after login
                                    PreferenceUtils.put(activity,"availableStatus","1");
                                    // The caller learns of success before device registration
                                    // starts. setDeviceDetails reports nothing back, so its
                                    // outcome never changes the login result.
                                    mApiHitInterface.getResponse(true,loginResponse.getSuccessfulMessage());

                                    setDeviceDetails(PreferenceUtils.getString(activity,
                                            "fcm_device_id"), activity);
                                }else{
                                    mApiHitInterface.getResponse(false, loginResponse.getErrorMessage());
                                }
                            }else {
                                if (loginResponse != null) {
                                    mApiHitInterface.getResponse(false, loginResponse.getErrorMessage());
                                } else {
                                    mApiHitInterface.getResponse(false, "Something went wrong");
                                }
                            }
                        }else{
                            // Retrofit leaves body() null for non-2xx codes, so error details come
                            // from errorBody, which can be read only once.
                            ResponseBody errorBody = response.errorBody();
                            if(errorBody==null){
                                mApiHitInterface.getResponse(false, "Something went wrong");
                                return;
                            }
                            String json = errorBody.string();
                            String message;
                            // A 404 body is parsed as a LoginResponse and its error message is
                            // used. Any other code must carry a JSON "Message" key; otherwise a
                            // JSONException reaches the catch and its text is reported.
                            if(response.code()==HttpURLConnection.HTTP_NOT_FOUND){
                                LoginResponse errorResponse =  new Gson().fromJson(json, LoginResponse.class);
                                message = errorResponse.getErrorMessage();

                            }else{
                                message = new JSONObject(json).getString("Message");
                            }

                            mApiHitInterface.getResponse(false, message);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        mApiHitInterface.getResponse(false, e.getMessage());
                    }
                }
                @Override
                public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    mApiHitInterface.getResponse(false, t.getMessage());
                }
            });
        } else {
            // Offline login shows a dialog only; the interface is not called.
            DialogUtils.showSingleBtnDialogue(activity, "No Internet connection",
                    null);
        }
    }

    /**
     * Registers this device's model, OS release, API level, type and push token with the server.
     * Errors are only printed, and nothing is returned to the caller.
     */
    public void setDeviceDetails(String FcmToken, final Context context) {
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                DeviceDetailsApiRequest deviceDetailsApiRequest = new DeviceDetailsApiRequest();
                deviceDetailsApiRequest.setDeviceName(Build.MODEL);
                deviceDetailsApiRequest.setDeviceOS(Build.VERSION.RELEASE);
                // Combines API level and release name, for example SDK_INT 33 with release "13"
                // gives "33 (13)".
                String versionDetailString = Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")";
                deviceDetailsApiRequest.setDeviceVersion(versionDetailString);
                deviceDetailsApiRequest.setDeviceType("Android");
                deviceDetailsApiRequest.setFcmToken(FcmToken);
                ApiInterface apiInterface = ApiClient.setNewBaseUrl(PreferenceUtils.getString(context,
                        "base_url")).create(ApiInterface.class);
                apiInterface.setDeviceDetails(deviceDetailsApiRequest).enqueue(new Callback<DeviceDetailsResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<DeviceDetailsResponse> call,
                                           @NonNull Response<DeviceDetailsResponse> response) {
                        if (response.code()==HttpURLConnection.HTTP_OK) {
                            Log.d("setDeviceDetails", "SetDeviceDetails Success");
                        } else {
                            Log.d("setDeviceDetails",  "SetDeviceDetails Success");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<DeviceDetailsResponse> call, @NonNull Throwable t) {
                        t.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the token's payload segment into a JSONObject. A bad Base64 alphabet throws
     * IllegalArgumentException, and a non-object JSON string throws JSONException; both propagate
     * to the caller.
     */
    private static JSONObject decodeAndParseBase64(String encodedString) throws JSONException {
        String decodedJson = decodeBase64(encodedString);
        return parseJsonObject(decodedJson);
    }

    private static String decodeBase64(String encodedString) {
        // java.util.Base64 is available on Android only from API level 26. JWT segments are
        // base64url. The decoder throws IllegalArgumentException on characters outside its
        // alphabet, and that exception reaches the catch in login's onResponse, which reports the
        // exception message.
        byte[] decodedBytes = Base64.getUrlDecoder().decode(encodedString);
        // The bytes are turned into text with the platform default charset, which is UTF-8 on
        // Android.
        return new String(decodedBytes);
    }

    /**
     * Throws JSONException when the text is not a single JSON object, for example an array or
     * plain text.
     */
    private static JSONObject parseJsonObject(String json) throws JSONException {
        return new JSONObject(json);

    }

    // Builds the location payload; nothing is sent yet.
    public void sendUpdatedLocation(Double lat, Double lon, final Context context) {

        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // Property names lats and longs are used as they stand; the time comes from
                // Utils.getUTCMessageDate in the same pattern as completeJob's timestamp.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("lats", lat);
                jsonObject.addProperty("longs", lon);
                jsonObject.addProperty("visitId", PreferenceUtils.getString(context, "visitId"));
                jsonObject.addProperty("engineerId", PreferenceUtils.getString(context, "engineerId"));
                jsonObject.addProperty("datetime", Utils.getUTCMessageDate("MM/dd/yyyy hh:mm:ss a", "UTC"));
                ApiInterface apiInterface = ApiClient.setNewBaseUrl(PreferenceUtils.getString(context,
                        "base_url")).create(ApiInterface.class);
            }
        } catch (Exception e) {
        }

    }



    /**
     * Fetches leave types and stores ids and names as two parallel lists under leaveTypeID and
     * LeaveTypeName, where index i of each belongs to the same type. It makes no network check and
     * has no callback, so a failure leaves any previously saved lists in place.
     */
    public void getLeaveTypeApi(final Context context) {
        ApiInterface apiInterface = ApiClient.setNewBaseUrl(PreferenceUtils.getString(context, "base_url")).create(ApiInterface.class);
        apiInterface.getLeaveType().enqueue(new Callback<LeaveTypesWrapperResponse>() {
            @Override
            public void onResponse(@NonNull Call<LeaveTypesWrapperResponse> call, @NonNull Response<LeaveTypesWrapperResponse> response) {
                if(response.code()==HttpURLConnection.HTTP_OK){
                    LeaveTypesWrapperResponse leaveTypeResponse = response.body();
                    if (leaveTypeResponse!=null && leaveTypeResponse.isSuccessResponse()){
                        List<LeaveTypeDTO> leaveTypeDTO = leaveTypeResponse.getLeaveTypes();
                        if (leaveTypeDTO != null) {
                            ArrayList<String> leaveTypeIds = new ArrayList<>();
                            ArrayList<String> leaveTypeNames = new ArrayList<>();
                            for(LeaveTypeDTO dto : leaveTypeDTO){
                                leaveTypeIds.add(dto.getId());
                                leaveTypeNames.add(dto.getName());
                            }

                            // An empty list is not saved, so earlier stored types survive a
                            // response with zero entries.
                            if (leaveTypeIds.size() > 0) {
                                Utils.saveArrayList(leaveTypeIds, "leaveTypeID", context);
                                Utils.saveArrayList(leaveTypeNames, "LeaveTypeName", context);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<LeaveTypesWrapperResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });


    }

    /**
     * Loads transport modes from an explicit base URL and stores their ids and names as parallel
     * lists. isFromBaseUrl makes a 401 count as success; presumably this lets a reachability check
     * of a base URL pass before login.
     */
    public void apiGetTransportModes(final boolean isFromBaseUrl, String baseURL, final Context context, final ApiHitInterface mApiHitInterface){
        ApiInterface apiInterface = ApiClient.setNewBaseUrl(baseURL).create(ApiInterface.class);
        apiInterface.getTransportModes().enqueue(new Callback<TransportModesResponseWrapper>() {
            @Override
            public void onResponse(@NonNull Call<TransportModesResponseWrapper> call,
                                   @NonNull Response<TransportModesResponseWrapper> response) {
                if(response.code()==HttpURLConnection.HTTP_OK){
                    TransportModesResponseWrapper transportModesResponse = response.body();
                    if(transportModesResponse!=null){
                        try {
                            if(transportModesResponse.isSuccessResponse()){
                                List<TransportModes> transportModes = transportModesResponse.getTransportTypes();
                                // Only the first entry's name is tested before all entries are
                                // copied. An empty list throws IndexOutOfBoundsException here,
                                // which the catch prints, and true is still reported below.
                                if (transportModes.get(0).getName() != null) {
                                    ArrayList<String> transportIds = new ArrayList<>();
                                    ArrayList<String> transportNames = new ArrayList<>();
                                    for(TransportModes transportType : transportModes){
                                        transportIds.add(transportType.getId());
                                        transportNames.add(transportType.getName());
                                    }
                                    if (transportIds.size() > 0) {
                                        Utils.saveArrayList(transportIds, "transportIds", context);
                                        Utils.saveArrayList(transportNames, "transportNames", context);
                                    }
                                }

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // Any 200 reports true, even when the body is null, the server flags failure,
                    // or nothing was saved.
                    mApiHitInterface.getResponse(true);
                }else if(response.code() == HttpURLConnection.HTTP_UNAUTHORIZED && isFromBaseUrl){
                    mApiHitInterface.getResponse(true);
                }else{
                    mApiHitInterface.getResponse(false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<TransportModesResponseWrapper> call, @NonNull Throwable t) {
                mApiHitInterface.getResponse(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Fetches the user list and passes it with a success flag. On every failure path the callback
     * gets a new empty ArrayList. On success it gets whatever list the response holds.
     */
    public void apiGetUsers(String baseURL, final Context context, final UserListApiCallback mApiHitInterface){
        ApiInterface apiInterface = ApiClient.setNewBaseUrl(baseURL).create(ApiInterface.class);
        apiInterface.getUsersList().enqueue(new Callback<UsersListResponseWrapper>() {
            @Override
            public void onResponse(@NonNull Call<UsersListResponseWrapper> call,
                                   @NonNull Response<UsersListResponseWrapper> response) {
                if(response.code()==HttpURLConnection.HTTP_OK){
                    UsersListResponseWrapper usersListResponse = response.body();
                    if(usersListResponse != null && usersListResponse.isSuccessResponse()){
                        ArrayList<UsersList> usersLists =  usersListResponse.getUsersList();
                        mApiHitInterface.getResponse(true, usersLists);
                    }else{
                        mApiHitInterface.getResponse(false, new ArrayList<>());
                    }
                }else{
                    mApiHitInterface.getResponse(false, new ArrayList<>());
                }
            }

            @Override
            public void onFailure(@NonNull Call<UsersListResponseWrapper> call, @NonNull Throwable t) {
                t.printStackTrace();
                mApiHitInterface.getResponse(false, new ArrayList<>());
            }
        });
    }

    /**
     * Assigns the visit's site report to the chosen user. It shows a toast with the server's
     * message or a generic text, then reports the outcome as a boolean.
     */
    public void assignSiteReportToUser(String selectedUSerId , String visitId, String baseURL, final Context context, final ApiHitInterface mApiHitInterface){
        ApiInterface apiInterface = ApiClient.setNewBaseUrl(baseURL).create(ApiInterface.class);
        AssignSiteReportRequest siteReportRequest = new AssignSiteReportRequest();
        siteReportRequest.setUserId(selectedUSerId);
        siteReportRequest.setVisitId(visitId);
        apiInterface.assignSiteReportToUser(siteReportRequest).enqueue(new Callback<AssignSiteReportResponse>() {
            @Override
            public void onResponse(@NonNull Call<AssignSiteReportResponse> call,
                                   @NonNull Response<AssignSiteReportResponse> response) {
                AssignSiteReportResponse assignSiteReportResponse = response.body();
                // Success needs a 200 with a body whose success flag is set. A false flag shows
                // the server's error message instead.
                if(response.code()==HttpURLConnection.HTTP_OK && assignSiteReportResponse!=null){
                    if(assignSiteReportResponse.isSuccessResponse()){
                        Toast.makeText(context, assignSiteReportResponse.getSuccessfulMessage(), Toast.LENGTH_LONG).show();
                        mApiHitInterface.getResponse(true);
                    }else{
                        Toast.makeText(context, assignSiteReportResponse.getErrorMessage(), Toast.LENGTH_LONG).show();
                        mApiHitInterface.getResponse(false);
                    }
                }else{
                    // Retrofit only supplies a body for 2xx codes, so this branch with a non-null
                    // body covers 2xx codes other than 200, such as 201.
                    if(assignSiteReportResponse!=null){
                        Toast.makeText(context, assignSiteReportResponse.getErrorMessage(), Toast.LENGTH_LONG).show();
                        mApiHitInterface.getResponse(false);
                    }else{
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
                        mApiHitInterface.getResponse(false);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<AssignSiteReportResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                // Network and conversion failures share the generic message with a missing body.
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
                mApiHitInterface.getResponse(false);
            }
        });
    }
}
