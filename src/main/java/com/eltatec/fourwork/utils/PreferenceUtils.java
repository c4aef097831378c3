package com.eltatec.fourwork.utils;

import android.content.Context;

import com.eltatec.fourwork.models.ChangeVisitStatusApiRequest;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The expense module's PreferenceUtils (same preferences file) plus the app's helpers for the job
 * in hand, whose details are kept in preferences while it runs.
 */
public class PreferenceUtils extends com.example.expenselibrary.utils.PreferenceUtils {

    /**
     * Preferences that describe the current job; removeCurrentJobData clears them together.
     */
    private static final String[] CURRENT_JOB_KEYS = {
            "visitId", "visit_title", "statusId", "timeStamp", "engineerType", "transportId",
            "SelectedTransportJob", "current_time_milli", "comment", "Signature", "partRequired",
            "visitRequired", "partName", "quantity", "otherSpecification", "detailsOfIssue",
            "Images_Of_Issue"
    };

    /**
     * The status change of the current job, from the same preferences that
     * SqliteDataBase.saveJobStatusApiData queues when it cannot be sent. JobUploadService builds
     * the same request from a queued row.
     */
    public static ChangeVisitStatusApiRequest getJobStatusApiData(Context context) {
        ChangeVisitStatusApiRequest request = new ChangeVisitStatusApiRequest();
        request.setUserId(getString(context, "engineerId"));
        request.setVisitId(getString(context, "visitId"));
        request.setStatus(getString(context, "statusId"));
        request.setLatitude(getString(context, "lat"));
        request.setLongitude(getString(context, "lang"));
        request.setAddress("..");
        return request;
    }

    /**
     * The "JsonData" part of the job completion upload, from the same preferences that
     * SqliteDataBase.saveCurrentJobApiData queues. Empty partRequired, visitRequired and quantity
     * are sent as "0", as JobUploadService sends a queued job.
     */
    public static JsonObject completeApiData(Context context) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", getString(context, "engineerId"));
        object.addProperty("visitId", getString(context, "visitId"));
        object.addProperty("status", getString(context, "statusId"));
        object.addProperty("latitude", getString(context, "lat"));
        object.addProperty("longitude", getString(context, "lang"));
        object.addProperty("comment", getString(context, "comment"));
        object.addProperty("partRequired", zeroIfEmpty(getString(context, "partRequired")));
        object.addProperty("visitRequired", zeroIfEmpty(getString(context, "visitRequired")));
        object.addProperty("partName", getString(context, "partName"));
        object.addProperty("quantity", zeroIfEmpty(getString(context, "quantity")));
        object.addProperty("otherSpecification", getString(context, "otherSpecification"));
        object.addProperty("detailsOfIssue", getString(context, "detailsOfIssue"));
        return object;
    }

    private static String zeroIfEmpty(String value) {
        return TextUtils.isNullOrEmpty(value) ? "0" : value;
    }

    /**
     * Forgets the current job: its visit, status, transport, notes, photos, comment and signature.
     * Queued uploads in SQLite and the cached site report are kept.
     */
    public static void removeCurrentJobData(Context context) {
        for (String key : CURRENT_JOB_KEYS) {
            remove(context, key);
        }
    }

    /**
     * Remembers the day the app last started, under "currentDate" as dd/MM/yyyy. On the first start
     * of a new day, the job held from an earlier day is forgotten; the job list fetched next holds
     * the day's jobs.
     */
    public static void checkCurrentDate(Context context) {
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        if (!today.equals(getString(context, "currentDate"))) {
            removeCurrentJobData(context);
            put(context, "currentDate", today);
        }
    }
}
