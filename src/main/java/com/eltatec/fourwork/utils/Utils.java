/*
 * Static helpers shared across the app's screens: toasts, logging, date and time formatting and
 * parsing, MD5 hashing, fragment transactions in one container, list storage in default shared
 * preferences, and checks of GPS, services and foreground state. The longest path is
 * apiGetNewJobs: it fetches jobs for a date range, flattens each job's visits into JobDetails rows
 * through getJobDetailsList, rewrites the local jobs table and clears the stored current-job data
 * when that visit is no longer active on the server. cancelJob and showLoader share a static
 * progress dialog, so cancelJob must run before showLoader is called.
 */
package com.eltatec.fourwork.utils;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltatec.fourwork.DataBase.SqliteDataBase;
import com.eltatec.fourwork.R;
import com.eltatec.fourwork.interfaces.ApiHitInterface;
import com.eltatec.fourwork.interfaces.ApiInterface;
import com.eltatec.fourwork.interfaces.IDialogResponse;
import com.eltatec.fourwork.interfaces.IDialogResponse1;
import com.eltatec.fourwork.models.new_jobs_list.JobDetails;
import com.eltatec.fourwork.models.new_jobs_list.NewJobsDTO;
import com.eltatec.fourwork.retrofitclient.ApiClient;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Utils {


    public static String FRAGMENT_NAME = "";
    /**
     * Class name of the fragment last added through addFragment, used to skip adding the same
     * fragment class twice in a row; replaceFragment does not update it.
     */
    public static String fragmentName = "none";
    /**
     * Created only in cancelJob; showLoader dereferences it, so calling showLoader before any
     * cancelJob call throws.
     */
    static ProgressDialog mProgressDialog;
    static AlertDialog alertDialog;

    public static void toast(Context context, String messege) {
        Toast.makeText(context, messege, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns the lowercase hex
     * digest.
     */
    public static String convertToMD5(String input) {
        StringBuffer sb = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes());
            byte[] digest = md.digest();
            sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Adding 0x100 forces a three-digit hex string so substring(1) keeps two digits
                // with a leading zero, e.g. byte 0x0a gives 266, "10a", then "0a".
                sb.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Builds the current GMT time as dd-MM-yyyy HH:mm:ss with zero-padded fields and a 24-hour
     * clock.
     */
    public static String getCurrentDateTime() {
        Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

        return String.format("%02d", mCalendar.get(Calendar.DAY_OF_MONTH)) + "-" + String.format("%02d", (mCalendar.get(Calendar.MONTH) + 1)) + "-" + String.format("%02d", mCalendar.get(Calendar.YEAR)) + " "
                + String.format("%02d", mCalendar.get(Calendar.HOUR_OF_DAY)) + ":"
                + String.format("%02d", mCalendar.get(Calendar.MINUTE)) + ":"
                + String.format("%02d", mCalendar.get(Calendar.SECOND));
    }

    /**
     * Formats the current instant in the given zone; an unknown zone ID makes TimeZone fall back
     * to GMT.
     */
    public static String getUTCMessageDate(String pattern, String timeZone) {
        SimpleDateFormat dateFormatTime = new SimpleDateFormat(pattern);
        dateFormatTime.setTimeZone(TimeZone.getTimeZone(timeZone));
        return dateFormatTime.format(new Date());
    }

    /**
     * Reformats a date string from one pattern to another in the default locale; a null or empty
     * input, or one that fails to parse, gives "".
     */
    public static String changeDateFormat(String pattern, String finalPattern, String startDATETime) {
        if (TextUtils.isNullOrEmpty(startDATETime))
            return "";

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        SimpleDateFormat output = new SimpleDateFormat(finalPattern, Locale.getDefault());
        Date d = null;
        try {
            d = sdf.parse(startDATETime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d != null ? output.format(d) : "";
    }

    /**
     * Returns true if any running service reported by ActivityManager has exactly the given class
     * name.
     */
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores a list as a key_size count plus one key_i entry per element, each committed
     * separately; entries left from a longer earlier list stay stored but are not read back,
     * because loadArrayList stops at the new size.
     */
    public static void saveArrayList(ArrayList<String> list, String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt(key + "_size", list.size()).commit();
        for (int i = 0; i < list.size(); i++) {
            prefs.edit().putString(key + "_" + i, list.get(i)).commit();
        }
    }

    /**
     * Rebuilds the list written by saveArrayList; a key never saved has size 0 and gives an empty
     * list.
     */
    public static ArrayList<String> loadArrayList(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int size = prefs.getInt(key + "_size", 0);
        ArrayList<String> array = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            array.add(prefs.getString(key + "_" + i, null));
        }
        return array;
    }

    /**
     * Multiplies by the screen density and truncates, e.g. 3dp at density 1.5 gives 4.5, returned
     * as 4.
     */
    public static int dpToPixcel(Context context, int sizeInDp) {
        return (int) (sizeInDp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean applicationInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager
                .getRunningAppProcesses();
        boolean isActivityFound = false;

        // The first process must be the app's own and in the foreground: on recent versions the
        // list holds only the app's own process, whatever its state.
        if (processes.get(0).processName
                .equalsIgnoreCase(context.getPackageName())
                && processes.get(0).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            isActivityFound = true;
        }
        return isActivityFound;
    }

    /**
     * Adds the fragment into flContainer tagged with its class name, and to the back stack under
     * that name if asked; commitAllowingStateLoss lets it run after state is saved.
     */
    public static void addFragment(FragmentActivity mContext, Fragment fragment, boolean addToBackStack) {
        if (!fragmentName.equals(fragment.getClass().getName())) {
            fragmentName = fragment.getClass().getName();
            if (addToBackStack)
                mContext.getSupportFragmentManager().beginTransaction().add(R.id.flContainer, fragment, fragment.getClass().getName()).addToBackStack(fragment.getClass().getName()).commitAllowingStateLoss();
            else
                mContext.getSupportFragmentManager().beginTransaction().add(R.id.flContainer, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
        }
    }

    /**
     * Same as addFragment but replaces the container's content and has no duplicate check.
     */
    public static void replaceFragment(FragmentActivity mContext, Fragment fragment, boolean addToBackStack) {

        if (addToBackStack)
            mContext.getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment, fragment.getClass().getName()).addToBackStack(fragment.getClass().getName()).commitAllowingStateLoss();
        else
            mContext.getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment, fragment.getClass().getName()).commitAllowingStateLoss();

    }

    /**
     * A job counts as running whenever a non-empty visitId is stored in preferences; cancelJob
     * writes this key too.
     */
    public static boolean isJobRunning(FragmentActivity activity) {
        Boolean isJobRunning = false;
        if (!TextUtils.isNullOrEmpty(PreferenceUtils.getString(activity, "visitId")))
            isJobRunning = true;

        return isJobRunning;
    }

    /**
     * Shows a yes/no dialog; choosing Settings opens the system location settings screen, Cancel
     * does nothing.
     */
    public static void showSettingsAlert(Context context) {
        DialogUtils.showYesNoDialog(context, "GPS is not enabled. Please go to settings menu and enable the GPS?", "Settings", "Cancel", new IDialogResponse() {
            @Override
            public void isYesClicked(boolean isCLick) {
                if (isCLick) {
                    Intent callGPSSettingIntent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    context.startActivity(callGPSSettingIntent);
                }
            }
        }, true);
    }

    public static boolean isGPSEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        return locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Hides the soft keyboard attached to the given view's window.
     */
    public static void closeKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Logs at error level for any message, swallowing any exception from logging.
     */
    public static void showLog(String tag, String msg) {
        try {
            Log.e(tag, msg);
        } catch (Exception e) {

        }

    }

    /**
     * Formats the current time in the WET zone with the pattern, then parses that text back in the
     * device's default zone, so the result is the WET wall-clock time read as local time; a
     * pattern with only day fields gives local midnight of the WET date. Returns 0 if parsing
     * fails.
     */
    public static long getTodayMillis(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("WET"));
        String todayString = format.format(new Date());
        long todayMillis = 0;
        Date date1;
        try {

            date1 = new SimpleDateFormat(pattern).parse(todayString);
            todayMillis = date1.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return todayMillis;
    }

    /**
     * Parses in the device's default zone; a parse failure returns 0, the same value as the epoch.
     */
    public static long getmilliseconds(String dateStr, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        long milliseconds = 0;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            milliseconds = date.getTime();
        }

        return milliseconds;

    }

    /**
     * The callback reports true only for HTTP 200 with a body; any other code, an empty body or a
     * network failure reports false, and a null callback is allowed.
     */
    public static void apiGetNewJobs(final Context context, String fromdate, String to_date, final ApiHitInterface mApiHitInterface) {

        PreferenceUtils.getString(context, "engineerId");

        Call<NewJobsDTO> call = ApiClient.setNewBaseUrl(PreferenceUtils.getString(context, "base_url")).create(ApiInterface.class).getNewJobs(fromdate, to_date);
        call.enqueue(new Callback<NewJobsDTO>() {
            @Override
            public void onResponse(Call<NewJobsDTO> call, Response<NewJobsDTO> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // The jobs table is emptied on any 200 response, before the body is checked,
                    // so a 200 with no body leaves it empty.
                    SqliteDataBase db = new SqliteDataBase(context);
                    db.truncateOneTableWithoutId("tblAllJobs");
                    if (response.body() != null) {

                        List<JobDetails> list = getJobDetailsList(response.body());
                        boolean isJobExistOnServer = false;
                        String currentVisitId = PreferenceUtils.getString(context, "visitId");
                        for (int i = 0, l = list.size(); i < l; i++) {
                            // Visits with an empty status are neither stored nor checked against
                            // the current visit.
                            if (!TextUtils.isNullOrEmpty(list.get(i).getVisitStatus())){
                            int currentStatusId = 0;
                            try {
                                // A non-numeric status stays 0, which counts as an active status
                                // below.
                                currentStatusId = Integer.parseInt(list.get(i).getVisitStatus());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // The stored visit still exists only if it matches by ID and its
                            // status is below 5 or exactly 8; e.g. status 3 keeps it, status 6
                            // does not.
                            if (currentVisitId.equalsIgnoreCase(list.get(i).getVisitId()) && (currentStatusId < 5 || currentStatusId == 8)) {
                                isJobExistOnServer = true;
                            }

                            db.addInTblAllJobs(list.get(i), "tblAllJobs");

                            }
                        }

                        // If no active match was found, the locally stored current-job data is
                        // cleared.
                        if (!isJobExistOnServer) {
                            PreferenceUtils.removeCurrentJobData(context);
                        }

                        if (mApiHitInterface != null)
                            mApiHitInterface.getResponse(true);
                    } else {

                        if (mApiHitInterface != null)
                            mApiHitInterface.getResponse(false);
                    }
                } else {
                    if (mApiHitInterface != null)
                        mApiHitInterface.getResponse(false);
                }
            }

            @Override
            public void onFailure(Call<NewJobsDTO> call, Throwable t) {

                t.printStackTrace();
                if (mApiHitInterface != null)
                    mApiHitInterface.getResponse(false);
            }
        });
    }

    /**
     * Flattens each job's visits into one JobDetails per visit: customer, site, order number and
     * emails come from the job, the rest from the visit. A null DTO or job list gives an empty
     * list.
     */
    private static List<JobDetails> getJobDetailsList(NewJobsDTO newJobsDTO) {
        List<JobDetails> mJobDetailsList = new ArrayList<>();

        if(newJobsDTO != null && newJobsDTO.getJobs() != null) {

            for (int i = 0, l = newJobsDTO.getJobs().size(); i < l; i++) {

                for (int j = 0, k = newJobsDTO.getJobs().get(i).getVisits().size(); j < k; j++) {
                    JobDetails model = new JobDetails();

                    model.setVisitId(newJobsDTO.getJobs().get(i).getVisits().get(j).getVisitId());
                    model.setVisitRemarks(newJobsDTO.getJobs().get(i).getVisits().get(j).getVisitRemarks());
                    model.setJobId(newJobsDTO.getJobs().get(i).getVisits().get(j).getJobId());
                    model.setName(newJobsDTO.getJobs().get(i).getCustomerDetails().getName());
                    model.setPhone(newJobsDTO.getJobs().get(i).getCustomerDetails().getPhone());
                    model.setAddress(newJobsDTO.getJobs().get(i).getCustomerDetails().getAddress());
                    model.setTransport(newJobsDTO.getJobs().get(i).getVisits().get(j).getTransport());
                    model.setOrderNo(newJobsDTO.getJobs().get(i).getOrderNo());
                    // A visit with a missing or blank start or end datetime is skipped entirely and
                    // never reaches the result list.
                    if (newJobsDTO.getJobs().get(i).getVisits().get(j).getStartDatetime() != null
                            && !TextUtils.isNullOrEmpty(newJobsDTO.getJobs().get(i).getVisits().get(j).getStartDatetime().trim())) {

                        model.setVistStartDateTime(newJobsDTO.getJobs().get(i).getVisits().get(j).getStartDatetime());
                    } else
                        continue;
                    if (newJobsDTO.getJobs().get(i).getVisits().get(j).getEndDatetime() != null
                            && !TextUtils.isNullOrEmpty(newJobsDTO.getJobs().get(i).getVisits().get(j).getEndDatetime().trim())) {

                        model.setVistEndDateTime(newJobsDTO.getJobs().get(i).getVisits().get(j).getEndDatetime());
                    } else
                        continue;


                    // Site address joins the non-blank parts with ", "; e.g. siteName "A", road
                    // "B" gives "A, B", but a blank siteName with building "5" gives ", 5" with a
                    // leading separator.
                    String siteName = newJobsDTO.getJobs().get(i).getSiteDetails().getSiteName();
                    String buildingName = newJobsDTO.getJobs().get(i).getSiteDetails().getBuildingNumber();
                    String roadName = newJobsDTO.getJobs().get(i).getSiteDetails().getRoadName();
                    String townName = newJobsDTO.getJobs().get(i).getSiteDetails().getTownName();
                    String countyName = newJobsDTO.getJobs().get(i).getSiteDetails().getCountyName();
                    String pincode = newJobsDTO.getJobs().get(i).getSiteDetails().getPincode();

                    String siteAddress = "";

                    if (siteName != null && siteName.trim().length() > 0) {
                        siteAddress = siteAddress + siteName;
                    }

                    if (buildingName != null && buildingName.trim().length() > 0) {
                        siteAddress = siteAddress + ", " + buildingName;
                    }

                    if (roadName != null && roadName.trim().length() > 0) {
                        siteAddress = siteAddress + ", " + roadName;
                    }
                    if (townName != null && townName.trim().length() > 0) {
                        siteAddress = siteAddress + ", " + townName;
                    }
                    if (countyName != null && countyName.trim().length() > 0) {
                        siteAddress = siteAddress + ", " + countyName;
                    }
                    if (pincode != null && pincode.trim().length() > 0) {
                        siteAddress = siteAddress + ", " + pincode;
                    }

                    model.setSiteAddress(siteAddress);

                    model.setVistDetails(newJobsDTO.getJobs().get(i).getVisits().get(j).getVisitDetails());

                    model.setVisitTitle(newJobsDTO.getJobs().get(i).getVisits().get(j).getVisitTitle());
                    model.setEmails(newJobsDTO.getJobs().get(i).getEmails());
                    model.setVisitPriority(newJobsDTO.getJobs().get(i).getVisits().get(j).getPriority());

                    // Engineers are stored as a JSON string, which getJobStatusOfSignedInUser
                    // later parses to find the signed-in engineer's status.
                    String listEng = new Gson().toJson(newJobsDTO.getJobs().get(i).getVisits().get(j).getEngineers());
                    model.setVistEngineerGson(listEng);
                    model.setVisitStatus(newJobsDTO.getJobs().get(i).getVisits().get(j).getVisitStatus());
                    model.setSiteName(newJobsDTO.getJobs().get(i).getSiteDetails().getSiteName());

                    mJobDetailsList.add(model);
                }


            }
        }
        return mJobDetailsList;
    }

    /**
     * Asks for confirmation, then stores the visit ID, title, status "7" and a UTC timestamp in
     * preferences before calling changeJobStatus.
     */
    public static void cancelJob(final FragmentActivity context, JobDetails jobDetails) {
        mProgressDialog = new ProgressDialog(context);
        DialogUtils.showYesNoDialog1(context, "Do you wish to cancel this visit?", "Yes", "No", new IDialogResponse1() {
            @Override
            public void isYesClicked(boolean isCLick, final Dialog dialog) {
                if (isCLick) {
                    showLoader(true);
                    PreferenceUtils.put(context, "visitId", jobDetails.getVisitId());
                    PreferenceUtils.put(context, "visit_title", jobDetails.getVisitTitle());
                    PreferenceUtils.put(context, "statusId", "7");
                    PreferenceUtils.put(context, "timeStamp", Utils.getUTCMessageDate("MM/dd/yyyy hh:mm:ss a", "UTC"));
                    ApiHit apiHit = new ApiHit();
                    apiHit.changeJobStatus(context, new ApiHitInterface() {
                        @Override
                        public void getResponse(boolean isStatusUpdated) {
                            ApiHit.removeCompletedJob(context);
                            dialog.dismiss();

                            showLoader(false);
                            ApiHit.gotoHomeFragment(context);
                        }
                    });
                }
            }
        }, true);
    }

    /**
     * Returns the trimmed string, or "" for null or blank input.
     */
    public static String getString(String s) {
        try {
            if (s != null && s.trim().length() > 0) {
                return s.trim();
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Reconfigures the shared dialog each call, dismisses it if already showing, then shows it
     * again only when show is true; exceptions from show or dismiss are printed and not rethrown.
     */
    public static void showLoader(boolean show) {

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("Loading...");

        try {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            if (show) {
                try {
                    mProgressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the engineers entry whose engineerId matches the stored engineerId, ignoring case, and
     * returns its trimmed status, with "2" when that status is empty. It returns "" if the JSON
     * does not parse or nothing matches; an entry missing a key is skipped and the search
     * continues.
     */
    public static String getJobStatusOfSignedInUser(JobDetails visitDetail, Context context) {
        String jobStatus = "";
        JSONArray engineerArray = null;
        try {
            engineerArray = new JSONArray(visitDetail.getVistEngineerGson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (engineerArray != null) {
            for (int i = 0; i < engineerArray.length(); i++) {
                try {
                    JSONObject object = engineerArray.getJSONObject(i);
                    if (object.getString("engineerId").equalsIgnoreCase(com.example.expenselibrary.utils.PreferenceUtils.getString(context, "engineerId"))) {
                        jobStatus = object.getString("status").trim();
                        jobStatus = TextUtils.isNullOrEmpty(jobStatus) ? "2" : jobStatus;
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jobStatus;
    }

    /**
     * Cancels the notification with ID 1, swallowing any exception.
     */
    public static void removeJobNotification(Context context) {
        try {
            NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancel(1);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Maps 1 to 4 to Critical, High, Medium and Normal; any other code, such as 0 or 5, gives
     * "Low".
     */
    public static String getJobPriority(int priorityCode) {
        String priority;
        switch (priorityCode) {
            case 1:
                priority = "Critical";
                break;
            case 2:
                priority = "High";
                break;
            case 3:
                priority = "Medium";
                break;
            case 4:
                priority = "Normal";
                break;
            default:
                priority = "Low";
        }

        return priority;
    }
}
