/*
 * Stores the app's offline data in one local SQLite database: timesheets, chat contacts and
 * messages, jobs, job status records, job update records, leave requests, and site visit reports
 * with their recommendations. Most tables have a pair of methods. One turns a model into a row
 * through ContentValues, and the other reads rows back into models by column position, so every
 * reader depends on the column order in onCreate. Static helpers at the end build a model from
 * stored preferences or a chat message and insert it. Delete and update methods find rows by visit
 * id, status, week and year, or row key. Timesheet headings and site reports are parents whose
 * children are linked by shared text columns, not by keys.
 */
package com.eltatec.fourwork.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.example.expenselibrary.DataBaseSqlite.DataBaseMethods;
import com.eltatec.fourwork.models.ChatUserArrayList;
import com.eltatec.fourwork.models.chatting.ChatMessage;
import com.eltatec.fourwork.models.leave.AppliedLeaveListDTO;
import com.eltatec.fourwork.models.new_jobs_list.JobDetails;
import com.eltatec.fourwork.models.realm_model.JobApiData;
import com.eltatec.fourwork.models.realm_model.JobStatusApiData;
import com.eltatec.fourwork.models.realm_model.MessageApiData;
import com.eltatec.fourwork.models.siteReport.MaitenanceProcedure;
import com.eltatec.fourwork.models.siteReport.RecommendationsDTO;
import com.eltatec.fourwork.models.siteReport.RemoteSupport;
import com.eltatec.fourwork.models.siteReport.SignOff;
import com.eltatec.fourwork.models.siteReport.SiteReportDto;
import com.eltatec.fourwork.models.siteReport.SiteSoftware;
import com.eltatec.fourwork.models.siteReport.SiteSupervisior;
import com.eltatec.fourwork.models.siteReport.SystemVisitType;
import com.eltatec.fourwork.models.siteReport.VisitOverView;
import com.eltatec.fourwork.models.timesheet_view.TimeSheet;
import com.eltatec.fourwork.models.timesheet_view.TimeSheetViewDTO;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SQLiteOpenHelper base creates the file and calls onCreate on the first getWritableDatabase
 * call. Later calls return the same cached connection, so each method here fetching the database
 * again does not reopen the file. The static helpers near the end make a new instance for every
 * call, using the Context they are given.
 */
public class SqliteDataBase extends SQLiteOpenHelper {

    /**
     * File name handed to SQLiteOpenHelper, so every instance opens the same file whatever Context
     * it gets. The static helpers and any long-lived instance therefore read and write one shared
     * set of tables.
     */
    private static final String DATABASE_NAME = "4Work";
    /**
     * The helper compares this number with the version stored in the file. A new file gets
     * onCreate and this number. An existing file with a lower number gets onUpgrade, and onCreate
     * never runs for it again.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * Used in two places below: to read the stored engineerId preference when one job's engineer
     * JSON is rewritten, and to build DataBaseMethods when every table is cleared.
     */
    Context context;

    /**
     * Table and column names used both in the CREATE statements and in every query. Several column
     * names appear in more than one table, such as UNIQUE_ID, ENGINEER_ID, VISITED_ID, DESCRIPTION
     * and VISIT_NUMBER, so changing one value renames that column in each table that uses it.
     * Readers fetch columns by position, so a new column also means updating their indexes.
     */
    public static class Constants {
        /**
         * The AUTOINCREMENT integer key at index 0 of most tables. The applied-leaves and
         * all-messages tables have no such key, so their readers start at index 0 with a data
         * column.
         */
        public static final String UNIQUE_ID = "uniqueId";

        /// tblTimeSheetHeading
        public static final String TBL_TIME_SHEET_HEADING = "tblTimeSheetHeading";
        public static final String DAY = "day";
        public static final String DATE = "date";
        /**
         * Week and year are stored and matched as text by the timesheet query and delete, so a row
         * stored with week "5" does not match a lookup for "05".
         */
        public static final String WEEk = "week";
        public static final String YEAR = "year";

        // tblTimeSheetChild
        public static final String TBL_TIME_SHEET_CHILD = "tblTimeSheetChild";
        /**
         * The column text is "visitId". It is used in the timesheet child, job status and
         * jobs-to-upload tables. The deletes for job status rows and job update rows filter on it.
         */
        public static final String VISITED_ID = "visitId";
        public static final String TRAVEL_TIME = "travelTime";
        public static final String OVER_TIME = "overTime";
        public static final String ON_SITE_TIME = "onSiteTime";

        // tblContactList
        public static final String TBL_CONTACT_LIST = "tblContactList";
        public static final String ENGINEER_ID = "engineerId";
        public static final String ENGINEER_NAME = "engineerName";
        public static final String IMAGE_URL = "imageUrl";
        /**
         * Holds the model's count as text built with + "". getTblContactList reads it back with
         * Integer.parseInt.
         */
        public static final String MSG_COUNT = "msg_count";

        // tblJobStatusData
        public static final String TBL_JOB_STATUS_DATA = "tblJobStatusData";
        public static final String STATUS_ID = "statusId";
        public static final String DESCRIPTION = "description";
        public static final String TIME_STAMP = "timeStamp";
        public static final String LAT = "lat";
        public static final String LANG = "lang";
        public static final String TRANSPORT_ID = "transportId";


        // tblJobsToUpload
        public static final String TBL_JOBS_TO_UPLOAD = "tblJobsToUpload";
        public static final String COMMENT = "comment";
        public static final String PART_REQUIRED = "partRequired";
        public static final String VISIT_REQUIRED = "visitRequired";
        public static final String IMAGE_OF_ISSUE = "imagesOfIssue";
        public static final String SIGNATURE = "signature";
        public static final String PART_NAME = "partName";
        public static final String QUANTITY = "quantity";
        public static final String OTHER_SPECIFICATION = "otherSpecification";

        // tblAllJobs
        public static final String TBL_ALL_JOBS = "tblAllJobs";
        /**
         * In tblAllJobs this column receives the model's visit id, while Job_Number receives its
         * job id. The delete and both status updates match rows on this column, so callers pass
         * the visit id.
         */
        public static final String JOB_ID = "Job_Id";
        public static final String JOB_NUMBER = "Job_Number";
        public static final String CUSTOMER_NAME = "Customer_name";
        public static final String CUSTOMER_CONTACT = "Customer_contact";
        public static final String CUSTOMER_ADDRESS = "Customer_address";
        public static final String TRANSPORT = "Transport";
        public static final String JOB_STARTTIME = "Job_Startdatetime";
        public static final String JOB_END_TIME = "Job_Enddatetime";
        public static final String SITE_ADDRESS = "site_address";
        public static final String JOB_DETAILS = "Job_details";
        public static final String JOB_TITLE = "Job_title";
        public static final String MESSAGE = "Message";
        public static final String JOB_STATUS = "job_status";
        public static final String JOB_PRIORITY = "job_priority";
        public static final String JOB_ENGINEER_STRING = "job_engineer_string";
        /**
         * On insert it receives the same visit status as job_status. The reader skips it by
         * position and no update writes to it, so it keeps the status the job had when the row was
         * added.
         */
        public static final String IS_JOB_STATUS = "isJobStatus";
        public static final String SITE_NAME = "site_name";
        public static final String VISIT_REMARKS = "visitRemarks";
        public static final String ORDER_NUMBER = "orderNo";

        // tblAppliedLeaves
        public static final String TBL_APPLIED_LEAVES = "tblAppliedLeaves";
        /**
         * Index 0 of the leaves table. That table has no key column and no unique constraint, so
         * the same leave inserted twice is stored twice.
         */
        public static final String LEAVE_ID = "leave_id";
        public static final String LEAVE_TYPE = "leave_type";
        public static final String LEAVE_FOR = "leave_for";
        public static final String FROM_DATE = "from_date";
        public static final String TO_DATE = "to_date";
        public static final String APPLIED_DATE = "applied_date";
        public static final String REMARKS = "remarks";
        public static final String STATUS = "status";


        // tblOfflineMessage
        public static final String TBL_OFFLINE_MESSAGE = "tblOfflineMessage";
        public static final String SENDER_ID = "senderId";
        public static final String RECIEVER_ID = "receiverId";

        // tblAllMessages
        public static final String TBL_ALL_Messages = "tblAllMessages";
        public static final String SENDER_NAME = "Sender_Name";
        public static final String RECIEVER_NAME = "Receiver_Name";
        public static final String MSG = "Msg";
        public static final String MSG_DATE = "Msg_Date";
        public static final String PHOTO = "Photo";
        /**
         * First column of tblAllMessages, which has no autoincrement key. The insert path does not
         * check this id; it skips duplicates by matching the message date and text instead.
         */
        public static final String ID = "Id";


        //tblRecommendations
        public static final String TBL_RECOMMENDATIONS = "tblRecommendations";
        /**
         * Copied from each recommendation. Rows are grouped by VISIT_NUMBER, not by this value,
         * when the report reader and the delete look for a visit's recommendations.
         */
        public static final String REPORT_REFRENCE = "reportRefrence";
        public static final String TYPE = "type";
        public static final String VOLTAGE = "voltage";
        public static final String PART_NUMBER = "partnumber";
        public static final String SUPPLIER = "supplier";
        public static final String LABOUR = "labour";
        public static final String EFFECT_TO_BUILDING = "effectToBuilding";


        // tblSiteReport
        public static final String TBL_SITE_REPORT = "tblSiteReport";
        public static final String CUSTOMER = "customer";
        /**
         * Links a site report to its recommendations. Both tables carry this column: the delete
         * that runs before each save removes both sets of rows by it, and the reader finds
         * children with it.
         */
        public static final String VISIT_NUMBER = "visitNumber";
        public static final String SITE_CONTACT = "siteContact";
        public static final String SITE_REFRENCE = "siteRefrence";
        public static final String SITE_SYSTEM = "siteSystem";
        public static final String PURPOSE_OF_VISIT = "purposeOfVisit";
        public static final String TIME_ON_SITE = "timeOnSite";
        public static final String VISIT_OVER_VIEW = "visitOverView";
        public static final String SUPER_VISOR_VISION = "superVisorVision";
        public static final String PC_LAN_GATEWAY = "pcLanGateway";
        public static final String SUPER_VISOR_BACKUP = "superVisorBackup";
        public static final String LOCATION_BACKUP = "locationBackup";
        public static final String SERIAL_NO = "serialNo";
        public static final String POINT_COUNT = "pointCount";
        public static final String BACKUP_SAVED_EXTERNALLY = "backupSavedExternally";
        public static final String LOCATION_FOR_PC = "locationForPC";
        public static final String CONTROLLER_BACKUP = "controllerBackup";
        public static final String SAVED_LOCALLY = "savedLocally";
        public static final String LOCATION_OF_BACKUP = "locationOfBackup";
        public static final String SAVED_EXTERNALLY = "savedExternally";
        public static final String TIME_MASTER_CHECKED = "timeMasterChecked";
        public static final String LAN_MAP_CREATED = "lanMapCreated";
        public static final String TEAM_VIEWER_VERSION = "teamViewerVersion";
        public static final String SITE_USERNAME = "siteUserName";
        public static final String WINDOWS_PASWWORD = "windowsPassword";
        public static final String TEAM_VIEWER_PASWWORD = "teamViewerPassword";
        public static final String CLIENT_NAME = "clientName";

        /**
         * Each maintenance step has a text column here and a matching *_BOOL flag column further
         * down. Both are filled from MaitenanceProcedure, and the reader fills both halves of the
         * model.
         */
        public static final String BACKED_UP_CONTROLLER = "backedupController";
        public static final String REVIEW_ANY_CONTROLLER = "reviewAnyController";
        public static final String CHECK_GENERAL_OPERATION = "checkGeneralOperation";
        public static final String CHECK_ALL_CONTROL_LOOPS = "checkAllControlloops";
        public static final String MADE_ADJUSTMENTS = "madeAdjustments";
        public static final String CHECKED_ALL_CONTROLLERS_TIME = "checkedAllControllersTime";
        public static final String REVIEWED_THE_CONTROLLERS = "reviewedtheControllers";
        public static final String CHECK_GENREAL_CONDITION = "checkGeneralCondition";
        public static final String CHECKED_TIGHTNESS = "checkedTightness";
        public static final String ENSURE_MAINTANCE = "ensureMaintenence";
        public static final String SIGN_CLIENT = "signClient";
        public static final String SIGN_ENGINEER = "signEngineer";
        /**
         * The reader turns the text "1" into true. If the getter returns a Boolean, ContentValues
         * binds it as 1 or 0, and this text column keeps that as "1" or "0".
         */
        public static final String BACKED_UP_CONTROLLER_BOOL = "backedupControllerBool";
        public static final String REVIEW_ANY_CONTROLLER_BOOL = "reviewAnyControllerBool";
        public static final String CHECK_GENERAL_OPERATION_BOOL = "checkGeneralOperationBool";
        public static final String CHECK_ALL_CONTROL_LOOPS_BOOL = "checkAllControlloopsBool";
        public static final String MADE_ADJUSTMENTS_BOOL = "madeAdjustmentsBool";
        public static final String CHECKED_ALL_CONTROLLERS_TIME_BOOL = "checkedAllControllersTimeBool";
        public static final String REVIEWED_THE_CONTROLLERS_BOOL = "reviewedtheControllersBool";
        public static final String CHECK_GENREAL_CONDITION_BOOL = "checkGeneralConditionBool";
        public static final String CHECKED_TIGHTNESS_BOOL = "checkedTightnessBool";
        public static final String ENSURE_MAINTANCE_BOOL = "ensureMaintenenceBool";
        /**
         * These two columns come after the ten flags, at indexes 55 and 56. The reader finds them
         * by name with getColumnIndex, not by position.
         */
        public static final String DETAILED_OUTSTATION_INFORMATION = "detailedOutstationInformation";
        public static final String TABLE_OF_COMMENTS = "tableOfComments";


    }

    /**
     * Only stores the context. The database file is neither created nor opened until the first
     * getWritableDatabase call.
     */
    public SqliteDataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * SQLiteOpenHelper runs this once, inside a transaction, when the file is first created. Apart
     * from the integer keys and the two id columns declared as String, every column is declared
     * text, so counts, dates, coordinates and flags are all stored as strings. No table has an
     * index or unique constraint, so no insert is ever rejected as a duplicate.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // One row per day, holding its date, week and year. Column order is uniqueId 0, day 1,
        // date 2, week 3, year 4, which is the order getTblTimeSheetHeading reads.
        db.execSQL(
                "CREATE TABLE " + Constants.TBL_TIME_SHEET_HEADING
                        + "(" + Constants.UNIQUE_ID + " Integer Primary Key AUTOINCREMENT,"
                        + Constants.DAY + " text,"
                        + Constants.DATE + " text,"
                        + Constants.WEEk + " text,"
                        + Constants.YEAR + " text"
                        + ")"
        );

        // Child rows copy day, week and year instead of holding the parent's uniqueId, and the
        // reader finds a day's entries by matching all three. Order: uniqueId 0, visitId 1,
        // travelTime 2, overTime 3, onSiteTime 4, then day, week and year at 5 to 7.
        db.execSQL(
                "CREATE TABLE " + Constants.TBL_TIME_SHEET_CHILD
                        + "(" + Constants.UNIQUE_ID + " Integer Primary Key AUTOINCREMENT,"
                        + Constants.VISITED_ID + " text,"
                        + Constants.TRAVEL_TIME + " text,"
                        + Constants.OVER_TIME + " text,"
                        + Constants.ON_SITE_TIME + " TEXT,"
                        + Constants.DAY + " text,"
                        + Constants.WEEk + " text,"
                        + Constants.YEAR + " text"
                        + ")"
        );
        // Positions: uniqueId 0, engineerId 1, engineerName 2, imageUrl 3, msg_count 4.
        // getTblContactList relies on this order.
        db.execSQL(
                "CREATE TABLE " + Constants.TBL_CONTACT_LIST
                        + "(" + Constants.UNIQUE_ID + " Integer Primary Key AUTOINCREMENT,"
                        + Constants.ENGINEER_ID + " text,"
                        + Constants.ENGINEER_NAME + " text,"
                        + Constants.IMAGE_URL + " text,"
                        + Constants.MSG_COUNT + " text"
                        + ")"
        );

        // Positions 1 to 8 are visitId, engineerId, transportId, statusId, description, timeStamp,
        // lat and lang. getTblJobStatusData reads them in that order.
        db.execSQL(
                "CREATE TABLE " + Constants.TBL_JOB_STATUS_DATA
                        + "(" + Constants.UNIQUE_ID + " Integer Primary Key AUTOINCREMENT,"
                        + Constants.VISITED_ID + " text,"
                        + Constants.ENGINEER_ID + " text,"
                        + Constants.TRANSPORT_ID + " text,"
                        + Constants.STATUS_ID + " text, "
                        + Constants.DESCRIPTION + " text, "
                        + Constants.TIME_STAMP + " text, "
                        + Constants.LAT + " text,"
                        + Constants.LANG + "  text"
                        + ")"
        );

        // Sixteen columns, with uniqueId at 0 and otherSpecification at 15. getTblJobsToUpload
        // reads indexes 1 to 15 in exactly this order, so a column inserted in the middle shifts
        // every later field.
        db.execSQL(
                "CREATE TABLE " + Constants.TBL_JOBS_TO_UPLOAD
                        + "(" + Constants.UNIQUE_ID + " Integer Primary Key AUTOINCREMENT,"
                        + Constants.ENGINEER_ID + " text,"
                        + Constants.VISITED_ID + " text,"
                        + Constants.STATUS_ID + " text,"
                        + Constants.DESCRIPTION + " text, "
                        + Constants.TIME_STAMP + " text, "
                        + Constants.LAT + " text,"
                        + Constants.LANG + "  text, "
                        + Constants.COMMENT + "  text,"
                        + Constants.PART_REQUIRED + "  text,"
                        + Constants.VISIT_REQUIRED + "  text,"
                        + Constants.IMAGE_OF_ISSUE + "  text,"
                        + Constants.SIGNATURE + "  text,"
                        + Constants.PART_NAME + "  text,"
                        + Constants.QUANTITY + "  text,"
                        + Constants.OTHER_SPECIFICATION + "  text"
                        + ")"
        );

        // Twenty columns, from uniqueId at 0 to orderNo at 19. The reader uses every index except
        // 16, the isJobStatus column.
        db.execSQL(
                "CREATE TABLE " + Constants.TBL_ALL_JOBS
                        + "(" + Constants.UNIQUE_ID + " Integer Primary Key AUTOINCREMENT,"
                        + Constants.JOB_ID + " text,"
                        + Constants.JOB_NUMBER + " text,"
                        + Constants.CUSTOMER_NAME + " text,"
                        + Constants.CUSTOMER_CONTACT + " text, "
                        + Constants.CUSTOMER_ADDRESS + " text, "
                        + Constants.TRANSPORT + " text,"
                        + Constants.JOB_STARTTIME + " text,"
                        + Constants.JOB_END_TIME + " text,"
                        + Constants.SITE_ADDRESS + " text,"
                        + Constants.JOB_DETAILS + " text,"
                        + Constants.JOB_TITLE + " text,"
                        + Constants.MESSAGE + " text,"
                        + Constants.JOB_STATUS + " text,"
                        + Constants.JOB_PRIORITY + " text,"
                        + Constants.JOB_ENGINEER_STRING + " text,"
                        + Constants.IS_JOB_STATUS + " text,"
                        + Constants.SITE_NAME + " text,"
                        + Constants.VISIT_REMARKS + " text,"
                        + Constants.ORDER_NUMBER + " text"
                        + ")"
        );

        // This table has no key column, so leave_id is index 0 and engineerId is index 8.
        db.execSQL(
                "CREATE TABLE " + Constants.TBL_APPLIED_LEAVES
                        + "(" + Constants.LEAVE_ID + " String,"
                        + Constants.LEAVE_TYPE + " text,"
                        + Constants.LEAVE_FOR + " text,"
                        + Constants.FROM_DATE + " text,"
                        + Constants.TO_DATE + " text,"
                        + Constants.APPLIED_DATE + " text,"
                        + Constants.REMARKS + " text,"
                        + Constants.STATUS + " text,"
                        + Constants.ENGINEER_ID + " text"
                        + ")"
        );

        // The autoincrement uniqueId is returned to callers by getTblOfflineMessage. Passing it to
        // truncateTblOfflineMessage deletes that one row.
        db.execSQL(
                "CREATE TABLE " + Constants.TBL_OFFLINE_MESSAGE
                        + "(" + Constants.UNIQUE_ID + " Integer Primary Key AUTOINCREMENT,"
                        + Constants.SENDER_ID + " text,"
                        + Constants.RECIEVER_ID + " text,"
                        + Constants.MESSAGE + " text,"
                        + Constants.TIME_STAMP + " text"
                        + ")"
        );

        // Positions 0 to 7: Id, senderId, Sender_Name, receiverId, Receiver_Name, Msg, Msg_Date,
        // Photo. Both getTblAllMessages and getChatMessageWithQuery depend on this order.
        db.execSQL(
                "CREATE TABLE " + Constants.TBL_ALL_Messages
                        + "(" + Constants.ID + " String ,"
                        + Constants.SENDER_ID + " text,"
                        + Constants.SENDER_NAME + " text,"
                        + Constants.RECIEVER_ID + " text,"
                        + Constants.RECIEVER_NAME + " text,"
                        + Constants.MSG + " text,"
                        + Constants.MSG_DATE + " text,"
                        + Constants.PHOTO + " text"
                        + ")"
        );


        // Positions: uniqueId 0, reportRefrence 1 through effectToBuilding 8, visitNumber 9. The
        // reader copies 1 to 8 and filters rows on visitNumber.
        db.execSQL(
                "CREATE TABLE " + Constants.TBL_RECOMMENDATIONS
                        + "(" + Constants.UNIQUE_ID + " Integer Primary Key AUTOINCREMENT,"
                        + Constants.REPORT_REFRENCE + " text,"
                        + Constants.DESCRIPTION + " text,"
                        + Constants.TYPE + " text,"
                        + Constants.VOLTAGE + " text,"
                        + Constants.PART_NUMBER + " text,"
                        + Constants.SUPPLIER + "  text,"
                        + Constants.LABOUR + " text,"
                        + Constants.EFFECT_TO_BUILDING + " text,"
                        + Constants.VISIT_NUMBER + " text"
                        + ")"
        );

        // Fifty-seven columns, indexes 0 to 56. Counting from uniqueId at 0: engineerId is 3,
        // visitNumber 5, siteSystem 9, engineerName 31 and clientName 32. The ten maintenance
        // texts are 33 to 42, signClient 43, signEngineer 44, the ten flags 45 to 54, and the last
        // two string fields 55 and 56. getTblSiteReport depends on every one of these positions.
        db.execSQL(
                "CREATE TABLE " + Constants.TBL_SITE_REPORT
                        + "(" + Constants.UNIQUE_ID + " Integer Primary Key AUTOINCREMENT,"
                        + Constants.SITE_NAME + " text,"
                        + Constants.DATE + " text,"
                        + Constants.ENGINEER_ID + " text,"
                        + Constants.CUSTOMER + " text, "
                        + Constants.VISIT_NUMBER + " text, "
                        + Constants.SITE_CONTACT + " text,"
                        + Constants.SITE_REFRENCE + " text,"
                        + Constants.SITE_ADDRESS + " text,"
                        + Constants.SITE_SYSTEM + " text,"
                        + Constants.PURPOSE_OF_VISIT + " text,"
                        + Constants.TIME_ON_SITE + " text,"
                        + Constants.VISIT_OVER_VIEW + " text,"
                        + Constants.SUPER_VISOR_VISION + " text,"
                        + Constants.PC_LAN_GATEWAY + " text,"
                        + Constants.SUPER_VISOR_BACKUP + " text,"
                        + Constants.LOCATION_BACKUP + " text,"
                        + Constants.SERIAL_NO + " text,"
                        + Constants.POINT_COUNT + " text, "
                        + Constants.BACKUP_SAVED_EXTERNALLY + " text, "
                        + Constants.LOCATION_FOR_PC + " text,"
                        + Constants.CONTROLLER_BACKUP + " text,"
                        + Constants.SAVED_LOCALLY + " text,"
                        + Constants.LOCATION_OF_BACKUP + "  text,"
                        + Constants.SAVED_EXTERNALLY + "  text,"
                        + Constants.TIME_MASTER_CHECKED + "  text,"
                        + Constants.LAN_MAP_CREATED + " text,"
                        + Constants.TEAM_VIEWER_VERSION + "  text,"
                        + Constants.SITE_USERNAME + " text,"
                        + Constants.WINDOWS_PASWWORD + " text,"
                        + Constants.TEAM_VIEWER_PASWWORD + " text,"
                        + Constants.ENGINEER_NAME + " text,"
                        + Constants.CLIENT_NAME + " text, "
                        + Constants.BACKED_UP_CONTROLLER + "  text, "
                        + Constants.REVIEW_ANY_CONTROLLER + " text,"
                        + Constants.CHECK_GENERAL_OPERATION + " text,"
                        + Constants.CHECK_ALL_CONTROL_LOOPS + " text,"
                        + Constants.MADE_ADJUSTMENTS + " text,"
                        + Constants.CHECKED_ALL_CONTROLLERS_TIME + " text,"
                        + Constants.REVIEWED_THE_CONTROLLERS + " text,"
                        + Constants.CHECK_GENREAL_CONDITION + " text,"
                        + Constants.CHECKED_TIGHTNESS + " text,"
                        + Constants.ENSURE_MAINTANCE + " text,"
                        + Constants.SIGN_CLIENT + " text,"
                        + Constants.SIGN_ENGINEER + " text,"
                        + Constants.BACKED_UP_CONTROLLER_BOOL + " text,"
                        + Constants.REVIEW_ANY_CONTROLLER_BOOL + " text,"
                        + Constants.CHECK_GENERAL_OPERATION_BOOL + " text,"
                        + Constants.CHECK_ALL_CONTROL_LOOPS_BOOL + " text,"
                        + Constants.MADE_ADJUSTMENTS_BOOL + " text,"
                        + Constants.CHECKED_ALL_CONTROLLERS_TIME_BOOL + " text,"
                        + Constants.REVIEWED_THE_CONTROLLERS_BOOL + " text,"
                        + Constants.CHECK_GENREAL_CONDITION_BOOL + " text,"
                        + Constants.CHECKED_TIGHTNESS_BOOL + " text,"
                        + Constants.ENSURE_MAINTANCE_BOOL + " text,"
                        + Constants.DETAILED_OUTSTATION_INFORMATION + " text,"
                        + Constants.TABLE_OF_COMMENTS + " text"
                        +")"
        );
    }

    /**
     * Each day's child entries are inserted before its heading row, tagged with the heading's day,
     * week and year so the reader can join them. tableName is used only for the headings; children
     * always go to the fixed child table. The method only appends, so saving a week twice without
     * first calling truncateTblTimeSheetHeadingAndTblTimeSheetChild gives two headings per day,
     * each with every entry twice. A null list throws, and the method returns false.
     */
    public boolean addInTblTimeSheetHeading(ArrayList<TimeSheetViewDTO> arrayListMain,
                                            String tableName) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            for (TimeSheetViewDTO item : arrayListMain) {
                ContentValues values = new ContentValues();
                values.put(Constants.DAY, item.getDay());
                values.put(Constants.DATE, item.getDate());
                values.put(Constants.WEEk, item.getWeek());
                values.put(Constants.YEAR, item.getYear());

                // Any exception in the child insert is caught inside that method and does not
                // reach this try block. A heading can therefore be stored with all, some or none
                // of its entries, and this method still returns true.
                addInTblTimeSheetChild(item.get_engTimesheet(), item.getDay(),
                        item.getWeek(), item.getYear());
                db.insert(tableName, null, values);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // add child
    private void addInTblTimeSheetChild(ArrayList<TimeSheet> arrayListChild, String day, String week,
                                        String year) {
        // Each entry is stored with the day, week and year of its heading. An exception, including
        // one from a null list, ends the loop silently, and entries inserted before it stay in the
        // table.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            for (TimeSheet item : arrayListChild) {

                ContentValues values = new ContentValues();
                values.put(Constants.VISITED_ID, item.getVisitId());
                values.put(Constants.TRAVEL_TIME, item.getTravelTime());
                values.put(Constants.OVER_TIME, item.getOverTime());
                values.put(Constants.ON_SITE_TIME, item.getOnSiteTime());
                values.put(Constants.DAY, day);
                values.put(Constants.WEEk, week);
                values.put(Constants.YEAR, year);

                db.insert(Constants.TBL_TIME_SHEET_CHILD, null, values);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns one model per heading row stored for this week and year. Each model holds the child
     * entries whose day, week and year equal the heading's. For example, a heading with day "Mon"
     * and week "12" collects every child row stored with "Mon", "12" and the same year. The result
     * is an empty list when nothing matches and null after an exception, so callers must check for
     * both.
     */
    public ArrayList<TimeSheetViewDTO> getTblTimeSheetHeading(String week, String year) {
        try {
            ArrayList<TimeSheetViewDTO> mainList = new ArrayList<>();
            // The writable connection is also used for reads; the helper returns the same cached
            // object either way.
            SQLiteDatabase db = this.getWritableDatabase();

            // String.valueOf keeps a null argument matching the text "null" instead of failing the bind
            Cursor cursor = db.rawQuery("select * from " + Constants.TBL_TIME_SHEET_HEADING + " where "
                    + Constants.WEEk + " =? And " + Constants.YEAR + "=?",
                    new String[]{String.valueOf(week), String.valueOf(year)});

            if (cursor.moveToFirst()) {
                do {
                    TimeSheetViewDTO timeSheetViewDTO = new TimeSheetViewDTO();
                    timeSheetViewDTO.setDay(cursor.getString(1));
                    timeSheetViewDTO.setDate(cursor.getString(2));
                    timeSheetViewDTO.setWeek(cursor.getString(3));
                    timeSheetViewDTO.setYear(cursor.getString(4));

                    //child
                    Cursor cursorChild = db.rawQuery("select * from " + Constants.TBL_TIME_SHEET_CHILD
                            + " where " + Constants.DAY + "=? And " + Constants.WEEk +
                            "=? AND " + Constants.YEAR + "=?",
                            new String[]{String.valueOf(cursor.getString(1)), String.valueOf(cursor.getString(3)),
                                    String.valueOf(cursor.getString(4))});

                    // The second query above runs once per heading row. Its three arguments are
                    // read from the heading cursor at positions 1, 3 and 4, which are day, week
                    // and year.
                    ArrayList<TimeSheet> arrayListChild = new ArrayList<>();
                    if (cursorChild.moveToFirst()) {
                        do {
                            TimeSheet timeSheet = new TimeSheet();
                            timeSheet.setVisitId(cursorChild.getString(1));
                            timeSheet.setTravelTime(cursorChild.getString(2));
                            timeSheet.setOverTime(cursorChild.getString(3));
                            timeSheet.setOnSiteTime(cursorChild.getString(4));
                            arrayListChild.add(timeSheet);
                        } while (cursorChild.moveToNext());
                    }
                    timeSheetViewDTO.set_engTimesheet(arrayListChild);
                    mainList.add(timeSheetViewDTO);
                } while (cursor.moveToNext());
            }
            return mainList;
        } catch (Exception e) {
            e.getMessage();
            Log.e("---error---", e.getMessage());
            return null;
        }
    }

    /**
     * Adds one row per contact without clearing the table first, so refreshing the list needs
     * truncateOneTableWithoutId(TBL_CONTACT_LIST) beforehand or contacts appear twice. Any
     * exception returns false, and contacts stored before the failing one remain.
     */
    public boolean addInTblContactList(ArrayList<ChatUserArrayList> arrayListMain) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            for (ChatUserArrayList item : arrayListMain) {
                ContentValues values = new ContentValues();
                values.put(Constants.ENGINEER_ID, item.getEngineer_id());
                values.put(Constants.ENGINEER_NAME, item.getEngineer_name());
                values.put(Constants.IMAGE_URL, item.getImage_url());
                // Example: a count of 3 is stored as "3", and getTblContactList parses it back to
                // 3.
                values.put(Constants.MSG_COUNT, item.getMsg_count() + "");
                db.insert(Constants.TBL_CONTACT_LIST, null, values);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rows come back ordered by engineer name using SQLite's default binary text comparison, which
     * is case-sensitive, so "bob" sorts after "Zoe". The method has no try block, so a stored
     * count that is not a whole number makes Integer.parseInt throw to the caller.
     */
    public ArrayList<ChatUserArrayList> getTblContactList() {
        ArrayList<ChatUserArrayList> chatUserArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from " + Constants.TBL_CONTACT_LIST + " order by " + Constants.ENGINEER_NAME, null);
        if (cursor.moveToFirst()) {
            do {
                ChatUserArrayList chatUser = new ChatUserArrayList();
                chatUser.setEngineer_id(cursor.getString(1));
                chatUser.setEngineer_name(cursor.getString(2));
                chatUser.setImage_url(cursor.getString(3));
                chatUser.setMsg_count(Integer.parseInt(cursor.getString(4)));
                chatUserArrayList.add(chatUser);
            } while (cursor.moveToNext());

        }
        return chatUserArrayList;
    }

    /**
     * Inserts one job status row into tableName; the only caller shown, saveJobStatusApiData,
     * passes TBL_JOB_STATUS_DATA. The model's job id goes into the visitId column and its
     * longitude into lang. The method returns false only on an exception; a failed insert returns
     * -1 without throwing, so the result is still true.
     */
    public boolean addInTblJobStatusData(JobStatusApiData jobStatusApiData, String tableName) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(Constants.VISITED_ID, jobStatusApiData.getJob_Id());
            values.put(Constants.ENGINEER_ID, jobStatusApiData.getEngineer_Id());
            values.put(Constants.TRANSPORT_ID, jobStatusApiData.getTransport_Id());
            values.put(Constants.STATUS_ID, jobStatusApiData.getStatus_Id());
            values.put(Constants.DESCRIPTION, jobStatusApiData.getDescription());
            values.put(Constants.TIME_STAMP, jobStatusApiData.getTime_stamp());
            values.put(Constants.LAT, jobStatusApiData.getLat());
            values.put(Constants.LANG, jobStatusApiData.getLong());

            db.insert(tableName, null, values);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns every stored status row, or an empty list when there are none. Reading does not
     * remove rows; truncateTblJobStatusData deletes them by visit and status id. The query has no
     * ORDER BY, so row order is whatever SQLite returns.
     */
    public ArrayList<JobStatusApiData> getTblJobStatusData() {
        ArrayList<JobStatusApiData> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from " + Constants.TBL_JOB_STATUS_DATA, null);
        if (cursor.moveToFirst()) {
            do {
                JobStatusApiData jobStatusApiData = new JobStatusApiData();
                jobStatusApiData.setJob_Id(cursor.getString(1));
                jobStatusApiData.setEngineer_Id(cursor.getString(2));
                jobStatusApiData.setTransport_Id(cursor.getString(3));
                jobStatusApiData.setStatus_Id(cursor.getString(4));
                jobStatusApiData.setDescription(cursor.getString(5));
                jobStatusApiData.setTime_stamp(cursor.getString(6));
                jobStatusApiData.setLat(cursor.getString(7));
                jobStatusApiData.setLong(cursor.getString(8));

                list.add(jobStatusApiData);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Same pattern as the status insert, but for job update fields. Only the fifteen fields put
     * below are stored, and getTblJobsToUpload reads back exactly those fifteen.
     */
    public boolean addInTblJobsToUpload(JobApiData jobApiData, String tableName) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(Constants.ENGINEER_ID, jobApiData.getEngId());
            values.put(Constants.VISITED_ID, jobApiData.getJobId());
            values.put(Constants.STATUS_ID, jobApiData.getStatusId());
            values.put(Constants.DESCRIPTION, jobApiData.getDescription());
            values.put(Constants.TIME_STAMP, jobApiData.getTimestamp());
            values.put(Constants.LAT, jobApiData.getLati());
            values.put(Constants.LANG, jobApiData.getLongi());
            values.put(Constants.COMMENT, jobApiData.getComment());
            values.put(Constants.PART_REQUIRED, jobApiData.getPartRequired());
            values.put(Constants.VISIT_REQUIRED, jobApiData.getVisitRequired());
            values.put(Constants.IMAGE_OF_ISSUE, jobApiData.getImagesOfIssue());
            values.put(Constants.SIGNATURE, jobApiData.getSignature());
            values.put(Constants.PART_NAME, jobApiData.getPartName());
            values.put(Constants.QUANTITY, jobApiData.getQuantity());
            values.put(Constants.OTHER_SPECIFICATION, jobApiData.getOtherSpecifications());

            db.insert(tableName, null, values);

            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Rebuilds each stored update from positions 1 to 15. The uniqueId is not copied into the
     * model, so callers delete by visit id through truncateTblJobsToUpload, which removes every
     * update for that visit.
     */
    public ArrayList<JobApiData> getTblJobsToUpload() {
        ArrayList<JobApiData> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from " + Constants.TBL_JOBS_TO_UPLOAD, null);
        if (cursor.moveToFirst()) {
            do {
                JobApiData jobApiData = new JobApiData();

                jobApiData.setEngId(cursor.getString(1));
                jobApiData.setJobId(cursor.getString(2));
                jobApiData.setStatusId(cursor.getString(3));
                jobApiData.setDescription(cursor.getString(4));
                jobApiData.setTimestamp(cursor.getString(5));
                jobApiData.setLati(cursor.getString(6));
                jobApiData.setLongi(cursor.getString(7));
                jobApiData.setComment(cursor.getString(8));
                jobApiData.setPartRequired(cursor.getString(9));
                jobApiData.setVisitRequired(cursor.getString(10));
                jobApiData.setImagesOfIssue(cursor.getString(11));
                jobApiData.setSignature(cursor.getString(12));
                jobApiData.setPartName(cursor.getString(13));
                jobApiData.setQuantity(cursor.getString(14));
                jobApiData.setOtherSpecifications(cursor.getString(15));

                list.add(jobApiData);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Stores one job. The model's visit id goes into Job_Id, its job id into Job_Number, and its
     * visit status into both job_status and isJobStatus. No check is made for an existing row with
     * the same visit id, so replacing a job means calling truncateTblAllJobs(visitId) first.
     */
    public boolean addInTblAllJobs(JobDetails jobDetails, String tableName) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(Constants.JOB_ID, jobDetails.getVisitId());
            values.put(Constants.JOB_NUMBER, jobDetails.getJobId());
            values.put(Constants.CUSTOMER_NAME, jobDetails.getName());
            values.put(Constants.CUSTOMER_CONTACT, jobDetails.getPhone());
            values.put(Constants.CUSTOMER_ADDRESS, jobDetails.getAddress());
            values.put(Constants.TRANSPORT, jobDetails.getTransport());
            values.put(Constants.JOB_STARTTIME, jobDetails.getVistStartDateTime());
            values.put(Constants.JOB_END_TIME, jobDetails.getVistEndDateTime());
            values.put(Constants.SITE_ADDRESS, jobDetails.getSiteAddress());
            values.put(Constants.JOB_DETAILS, jobDetails.getVistDetails());
            values.put(Constants.JOB_TITLE, jobDetails.getVisitTitle());
            values.put(Constants.MESSAGE, jobDetails.getEmails());
            values.put(Constants.JOB_STATUS, jobDetails.getVisitStatus());
            values.put(Constants.JOB_PRIORITY, jobDetails.getVisitPriority());
            values.put(Constants.JOB_ENGINEER_STRING, jobDetails.getVistEngineerGson());
            // Reuses getVisitStatus(); this column never holds a different value from job_status
            // at insert time.
            values.put(Constants.IS_JOB_STATUS, jobDetails.getVisitStatus());
            values.put(Constants.SITE_NAME, jobDetails.getSiteName());
            values.put(Constants.VISIT_REMARKS, jobDetails.getVisitRemarks());
            values.put(Constants.ORDER_NUMBER, jobDetails.getOrderNo());

            db.insert(tableName, null, values);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads each job back by position. The query has no ORDER BY, so callers that show jobs in a
     * set order must sort them.
     */
    public ArrayList<JobDetails> getTblAllJobs() {
        ArrayList<JobDetails> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from " + Constants.TBL_ALL_JOBS, null);
        if (cursor.moveToFirst()) {
            do {
                JobDetails jobDetails = new JobDetails();

                jobDetails.setVisitId(cursor.getString(1));
                jobDetails.setJobId(cursor.getString(2));
                jobDetails.setName(cursor.getString(3));
                jobDetails.setPhone(cursor.getString(4));
                jobDetails.setAddress(cursor.getString(5));
                jobDetails.setTransport(cursor.getString(6));
                jobDetails.setVistStartDateTime(cursor.getString(7));
                jobDetails.setVistEndDateTime(cursor.getString(8));
                jobDetails.setSiteAddress(cursor.getString(9));
                jobDetails.setVistDetails(cursor.getString(10));
                jobDetails.setVisitTitle(cursor.getString(11));
                jobDetails.setEmails(cursor.getString(12));
                jobDetails.setVisitStatus(cursor.getString(13));
                jobDetails.setVisitPriority(cursor.getString(14));
                jobDetails.setVistEngineerGson(cursor.getString(15));
                // Index 16, isJobStatus, is skipped, so positions jump from 15 to 17 here.
                jobDetails.setSiteName(cursor.getString(17));
                jobDetails.setVisitRemarks(cursor.getString(18));
                jobDetails.setOrderNo(cursor.getString(19));

                list.add(jobDetails);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Adds one row per leave. There is no duplicate check and no key, so repeated saves repeat
     * rows. A null list throws, and the method returns false.
     */
    public boolean addInTblAppliedLeaves(ArrayList<AppliedLeaveListDTO> arrayListMain, String tableName) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            for (AppliedLeaveListDTO item : arrayListMain) {
                ContentValues values = new ContentValues();
                values.put(Constants.LEAVE_ID, item.getLeave_id());
                values.put(Constants.LEAVE_TYPE, item.getLeave_type());
                values.put(Constants.LEAVE_FOR, item.getLeave_for());
                values.put(Constants.FROM_DATE, item.getFrom_date());
                values.put(Constants.TO_DATE, item.getTo_date());
                values.put(Constants.APPLIED_DATE, item.getApplied_date());
                values.put(Constants.REMARKS, item.getRemarks());
                values.put(Constants.STATUS, item.getStatus());
                values.put(Constants.ENGINEER_ID, item.getEngineerId());

                db.insert(tableName, null, values);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Leave id is read from index 0 because this table has no autoincrement key in front of it.
     */
    public ArrayList<AppliedLeaveListDTO> getTblAppliedLeaves() {
        ArrayList<AppliedLeaveListDTO> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("select * from " + Constants.TBL_APPLIED_LEAVES, null);
        if (cursor.moveToFirst()) {
            do {
                AppliedLeaveListDTO appliedLeaveListDTO = new AppliedLeaveListDTO();

                appliedLeaveListDTO.setLeave_id(cursor.getString(0));
                appliedLeaveListDTO.setLeave_type(cursor.getString(1));
                appliedLeaveListDTO.setLeave_for(cursor.getString(2));
                appliedLeaveListDTO.setFrom_date(cursor.getString(3));
                appliedLeaveListDTO.setTo_date(cursor.getString(4));
                appliedLeaveListDTO.setApplied_date(cursor.getString(5));
                appliedLeaveListDTO.setRemarks(cursor.getString(6));
                appliedLeaveListDTO.setStatus(cursor.getString(7));
                appliedLeaveListDTO.setEngineerId(cursor.getString(8));

                list.add(appliedLeaveListDTO);
            } while (cursor.moveToNext());

        }
        return list;
    }

    /**
     * The inner braces only limit the scope of the locals. The result is true unless something
     * throws. Each row gets a new uniqueId, which getTblOfflineMessage later returns to callers.
     */
    public boolean addInTblOfflineMessage(MessageApiData messageApiData,
                                          String tableName) {
        try {
            {
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(Constants.SENDER_ID, messageApiData.getSender());
                values.put(Constants.RECIEVER_ID, messageApiData.getReceiver());
                values.put(Constants.MESSAGE, messageApiData.getMessage());
                values.put(Constants.TIME_STAMP, messageApiData.getTime());

                db.insert(tableName, null, values);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Each model carries its row's uniqueId from index 0, so the caller can delete exactly that
     * row with truncateTblOfflineMessage once it has been handled.
     */
    public ArrayList<MessageApiData> getTblOfflineMessage() {
        ArrayList<MessageApiData> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("select * from " + Constants.TBL_OFFLINE_MESSAGE, null);
        if (cursor.moveToFirst()) {
            do {
                MessageApiData messageApiData = new MessageApiData();
                messageApiData.setSender(cursor.getString(1));
                messageApiData.setReceiver(cursor.getString(2));
                messageApiData.setMessage(cursor.getString(3));
                messageApiData.setTime(cursor.getString(4));
                messageApiData.setUniqueId(cursor.getString(0));
                list.add(messageApiData);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Merges a batch of chat messages into the table. The result is true whenever the loop
     * finishes, even if every item was already stored and nothing was inserted.
     */
    public boolean addInTblAllMessages(ArrayList<ChatMessage> arrayList, String tableName) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            for (ChatMessage item : arrayList) {
                // The text is bound, not joined into the SQL, so it is checked and stored as sent:
                // "it's done" stays "it's done". The table is queried again for each item, so a
                // repeat later in the same list matches the copy just inserted and is skipped. A
                // null getMsg() throws, the method returns false, and items already inserted stay.
                String msg = item.getMsg();
                Cursor existing = db.rawQuery("select * from " +
                        Constants.TBL_ALL_Messages + " where " + Constants.MSG_DATE + "=? And " + Constants.MSG + "=?",
                        new String[]{String.valueOf(item.getMsg_Date()), msg});
                boolean alreadyStored = existing.getCount() > 0;
                // The lookup cursor is closed before anything is inserted, so no open cursor is
                // left behind for each item in a long batch.
                existing.close();
                if (alreadyStored)
                    continue;
                ContentValues values = new ContentValues();
                values.put(Constants.ID, item.getId());
                values.put(Constants.SENDER_ID, item.getSender_Id());
                values.put(Constants.SENDER_NAME, item.getSender_Name());
                values.put(Constants.RECIEVER_ID, item.getReceiver_Id());
                values.put(Constants.RECIEVER_NAME, item.getReceiver_Name());
                values.put(Constants.MSG, msg);
                values.put(Constants.MSG_DATE, item.getMsg_Date());
                values.put(Constants.PHOTO, item.getPhoto());

                db.insert(tableName, null, values);

            }
            return true;
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Returns every stored message with no ORDER BY. Callers that need messages in time order must
     * sort them, or use getChatMessageWithQuery with their own ORDER BY.
     */
    public ArrayList<ChatMessage> getTblAllMessages() {
        ArrayList<ChatMessage> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("select * from " + Constants.TBL_ALL_Messages, null);
        if (cursor.moveToFirst()) {
            do {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setId(cursor.getString(0));
                chatMessage.setSender_Id(cursor.getString(1));
                chatMessage.setSender_Name(cursor.getString(2));
                chatMessage.setReceiver_Id(cursor.getString(3));
                chatMessage.setReceiver_Name(cursor.getString(4));
                chatMessage.setMsg(cursor.getString(5));
                chatMessage.setMsg_Date(cursor.getString(6));
                chatMessage.setPhoto(cursor.getString(7));
                list.add(chatMessage);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Runs the caller's SQL exactly as given, with no bind arguments, and maps columns by position
     * in the same way as getTblAllMessages. The query must return the eight tblAllMessages columns
     * in table order, for example a select * on that table with a WHERE or ORDER BY added. A
     * result with fewer columns makes getString throw.
     */
    public ArrayList<ChatMessage> getChatMessageWithQuery(String query) {
        ArrayList<ChatMessage> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setId(cursor.getString(0));
                chatMessage.setSender_Id(cursor.getString(1));
                chatMessage.setSender_Name(cursor.getString(2));
                chatMessage.setReceiver_Id(cursor.getString(3));
                chatMessage.setReceiver_Name(cursor.getString(4));
                chatMessage.setMsg(cursor.getString(5));
                chatMessage.setMsg_Date(cursor.getString(6));
                chatMessage.setPhoto(cursor.getString(7));
                list.add(chatMessage);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Saving a report replaces the visit's earlier rows: it first deletes any report and
     * recommendations with the same visit number. The delete runs before any field is read, so if
     * a nested part such as getSystemVisitType() is null, the exception is caught, false is
     * returned, and the old rows are already gone. Recommendations are inserted before the report
     * row itself.
     */
    public boolean addInTblSiteReport(SiteReportDto siteReportDto,
                                      String tableName) {
        try {
            // Uses the same visit number that tags both the report row and its recommendations, so
            // the delete removes the visit's old rows in both tables.
            truncateTblSiteReportAndTblRecommendations(siteReportDto.getVisitNumber());
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(Constants.ENGINEER_ID, siteReportDto.getEngineerId());
            values.put(Constants.VISIT_NUMBER, siteReportDto.getVisitNumber());
            // Site name, date, customer, contact, reference and address are always stored as empty
            // strings, and getTblSiteReport does not copy these columns back into the model.
            values.put(Constants.SITE_NAME, "");
            values.put(Constants.DATE, "");
            values.put(Constants.CUSTOMER, "");
            values.put(Constants.SITE_CONTACT, "");
            values.put(Constants.SITE_REFRENCE, "");
            values.put(Constants.SITE_ADDRESS, "");
            values.put(Constants.SITE_SYSTEM, siteReportDto.getSystemVisitType().getSiteSystem());
            values.put(Constants.PURPOSE_OF_VISIT, siteReportDto.getSystemVisitType().getPurposeOfVisit());
            values.put(Constants.TIME_ON_SITE, siteReportDto.getSystemVisitType().getTimeOnSite());
            values.put(Constants.VISIT_OVER_VIEW, siteReportDto.getVisitOverView().getVisitOverViewText());
            values.put(Constants.SUPER_VISOR_VISION, siteReportDto.getSiteSupervisior().getSupervisorVersion());
            values.put(Constants.PC_LAN_GATEWAY, siteReportDto.getSiteSupervisior().getPcIpLanAddressGateway());
            values.put(Constants.SUPER_VISOR_BACKUP, siteReportDto.getSiteSupervisior().getSupervisorBackUp());
            values.put(Constants.LOCATION_BACKUP, siteReportDto.getSiteSupervisior().getLocationOfBackUpCd());
            values.put(Constants.SERIAL_NO, siteReportDto.getSiteSupervisior().getSerialNo());
            values.put(Constants.POINT_COUNT, siteReportDto.getSiteSupervisior().getPointCount());
            values.put(Constants.BACKUP_SAVED_EXTERNALLY, siteReportDto.getSiteSupervisior().getBackupSavedExternally());
            values.put(Constants.LOCATION_FOR_PC, siteReportDto.getSiteSupervisior().getLocationOfPc());
            values.put(Constants.CONTROLLER_BACKUP, siteReportDto.getSiteSoftware().getControllerBackup());
            values.put(Constants.SAVED_LOCALLY, siteReportDto.getSiteSoftware().getSavedLocally());
            values.put(Constants.LOCATION_OF_BACKUP, siteReportDto.getSiteSoftware().getLocationOfBackUp());
            values.put(Constants.SAVED_EXTERNALLY, siteReportDto.getSiteSoftware().getSavedExternally());
            values.put(Constants.TIME_MASTER_CHECKED, siteReportDto.getSiteSoftware().getTimeMasterChecked());
            values.put(Constants.LAN_MAP_CREATED, siteReportDto.getSiteSoftware().getLanMapCreated());
            values.put(Constants.TEAM_VIEWER_VERSION, siteReportDto.getRemoteSupport().getTeamViewerVersion());
            values.put(Constants.SITE_USERNAME, siteReportDto.getRemoteSupport().getSiteUserName());
            values.put(Constants.WINDOWS_PASWWORD, siteReportDto.getRemoteSupport().getWindowsPassword());
            values.put(Constants.TEAM_VIEWER_PASWWORD, siteReportDto.getRemoteSupport().getTeamViewerPassword());
            values.put(Constants.BACKED_UP_CONTROLLER, siteReportDto.getMaitenanceProcedure().getBackedUpTheController());
            values.put(Constants.REVIEW_ANY_CONTROLLER, siteReportDto.getMaitenanceProcedure().getReviewAnyControlSensors());
            values.put(Constants.CHECK_GENERAL_OPERATION, siteReportDto.getMaitenanceProcedure().getCheckGeneralOperation());
            values.put(Constants.CHECK_ALL_CONTROL_LOOPS, siteReportDto.getMaitenanceProcedure().getCheckAllControlLoops());
            values.put(Constants.MADE_ADJUSTMENTS, siteReportDto.getMaitenanceProcedure().getMadeAdjustmentsToSignificant());
            values.put(Constants.CHECKED_ALL_CONTROLLERS_TIME, siteReportDto.getMaitenanceProcedure().getCheckedAllControllersTimeDate());
            values.put(Constants.REVIEWED_THE_CONTROLLERS, siteReportDto.getMaitenanceProcedure().getReviewedTheControllers());
            values.put(Constants.CHECK_GENREAL_CONDITION, siteReportDto.getMaitenanceProcedure().getCheckGeneralConditionOfControl());
            values.put(Constants.CHECKED_TIGHTNESS, siteReportDto.getMaitenanceProcedure().getCheckedTightnessOfTerminations());
            values.put(Constants.ENSURE_MAINTANCE, siteReportDto.getMaitenanceProcedure().getEnsureMaintenanceGeneratedAlarms());
            // Bool
            values.put(Constants.BACKED_UP_CONTROLLER_BOOL, siteReportDto.getMaitenanceProcedure().getBackedUpTheControllerBool());
            // Each flag getter fills the *_BOOL column of the same maintenance step as the text
            // column set above it.
            values.put(Constants.REVIEW_ANY_CONTROLLER_BOOL, siteReportDto.getMaitenanceProcedure().getReviewAnyControlSensorsBool());
            values.put(Constants.CHECK_GENERAL_OPERATION_BOOL, siteReportDto.getMaitenanceProcedure().getCheckGeneralOperationBool());
            values.put(Constants.CHECK_ALL_CONTROL_LOOPS_BOOL, siteReportDto.getMaitenanceProcedure().getCheckAllControlLoopsBool());
            values.put(Constants.MADE_ADJUSTMENTS_BOOL, siteReportDto.getMaitenanceProcedure().getMadeAdjustmentsToSignificantBool());
            values.put(Constants.CHECKED_ALL_CONTROLLERS_TIME_BOOL, siteReportDto.getMaitenanceProcedure().getCheckedAllControllersTimeDateBool());
            values.put(Constants.REVIEWED_THE_CONTROLLERS_BOOL, siteReportDto.getMaitenanceProcedure().getReviewedTheControllersBool());
            values.put(Constants.CHECK_GENREAL_CONDITION_BOOL, siteReportDto.getMaitenanceProcedure().getCheckGeneralConditionOfControlBool());
            values.put(Constants.CHECKED_TIGHTNESS_BOOL, siteReportDto.getMaitenanceProcedure().getCheckedTightnessOfTerminationsBool());
            values.put(Constants.ENSURE_MAINTANCE_BOOL, siteReportDto.getMaitenanceProcedure().getEnsureMaintenanceGeneratedAlarmsBool());
            values.put(Constants.ENGINEER_NAME, siteReportDto.getSignOff().getEngineerName());
            values.put(Constants.CLIENT_NAME, siteReportDto.getSignOff().getClientname());
            values.put(Constants.SIGN_CLIENT, siteReportDto.getSignOff().getClientSignature());
            values.put(Constants.SIGN_ENGINEER, siteReportDto.getSignOff().getEngineerSignature());


            //child
            addInTblRecommendations(siteReportDto.getRecommendationsDTO(), siteReportDto.getVisitNumber());
            // The recommendations were inserted on the line above, before these two values and the
            // report row. addInTblRecommendations catches its own exceptions, so a failure there
            // does not stop the report from being saved.
            values.put(Constants.DETAILED_OUTSTATION_INFORMATION,siteReportDto.detailedOutstationInformationString);
            values.put(Constants.TABLE_OF_COMMENTS,siteReportDto.tableOfCommentsString);
            db.insert(tableName, null, values);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // add in db recommendations
    private void addInTblRecommendations(ArrayList<RecommendationsDTO> recommendationsDTOArrayList,
                                         String visitNumber) {
        // Each recommendation is tagged with the report's visit number, which is the key the
        // reader and the delete use. A null list stores nothing. An exception part way through is
        // swallowed, and items inserted before it remain.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            if (recommendationsDTOArrayList != null) {
                for (RecommendationsDTO item : recommendationsDTOArrayList) {
                    ContentValues values = new ContentValues();
                    values.put(Constants.REPORT_REFRENCE, item.getReportRefrence());
                    values.put(Constants.DESCRIPTION, item.getDescription());
                    values.put(Constants.TYPE, item.getType());
                    values.put(Constants.VOLTAGE, item.getVoltage());
                    values.put(Constants.LABOUR, item.getLabour());
                    values.put(Constants.EFFECT_TO_BUILDING, item.getEffectToBuilding());
                    values.put(Constants.SUPPLIER, item.getSupplier());
                    values.put(Constants.PART_NUMBER, item.getPartnumber());
                    values.put(Constants.VISIT_NUMBER, visitNumber);

                    db.insert(Constants.TBL_RECOMMENDATIONS, null, values);
                }
            }
        } catch (Exception e) {
        }
    }

    // Returns null when the table is empty
    public ArrayList<SiteReportDto> getTblSiteReport() {
        // Builds each report from fixed positions in its row, then loads its recommendations by
        // visit number. An exception is logged and also returns null, so a null result can mean an
        // empty table or a failure.
        ArrayList<SiteReportDto> siteReportDtoArrayList = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from " + Constants.TBL_SITE_REPORT, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    SiteReportDto siteReportDto = new SiteReportDto();
                    siteReportDto.setEngineerId(cursor.getString(3));
                    siteReportDto.setVisitNumber(cursor.getString(5));
                    SystemVisitType systemVisitType = new SystemVisitType();
                    systemVisitType.setSiteSystem(cursor.getString(9));
                    systemVisitType.setPurposeOfVisit(cursor.getString(10));
                    systemVisitType.setTimeOnSite(cursor.getString(11));
                    siteReportDto.setSystemVisitType(systemVisitType);
                    VisitOverView visitOverView = new VisitOverView();
                    visitOverView.setVisitOverViewText(cursor.getString(12));
                    siteReportDto.setVisitOverView(visitOverView);
                    SiteSupervisior siteSupervisior = new SiteSupervisior();
                    siteSupervisior.setSupervisorVersion(cursor.getString(13));
                    siteSupervisior.setPcIpLanAddressGateway(cursor.getString(14));
                    siteSupervisior.setSupervisorBackUp(cursor.getString(15));
                    siteSupervisior.setLocationOfBackUpCd(cursor.getString(16));
                    siteSupervisior.setSerialNo(cursor.getString(17));
                    siteSupervisior.setPointCount(cursor.getString(18));
                    siteSupervisior.setBackupSavedExternally(cursor.getString(19));
                    siteSupervisior.setLocationOfPc(cursor.getString(20));
                    siteReportDto.setSiteSupervisior(siteSupervisior);
                    SiteSoftware siteSoftware = new SiteSoftware();
                    siteSoftware.setControllerBackup(cursor.getString(21));
                    siteSoftware.setSavedLocally(cursor.getString(22));
                    siteSoftware.setLocationOfBackUp(cursor.getString(23));
                    siteSoftware.setSavedExternally(cursor.getString(24));
                    siteSoftware.setTimeMasterChecked(cursor.getString(25));
                    siteSoftware.setLanMapCreated(cursor.getString(26));
                    siteReportDto.setSiteSoftware(siteSoftware);
                    RemoteSupport remoteSupport = new RemoteSupport();
                    remoteSupport.setTeamViewerVersion(cursor.getString(27));
                    remoteSupport.setSiteUserName(cursor.getString(28));
                    remoteSupport.setWindowsPassword(cursor.getString(29));
                    remoteSupport.setTeamViewerPassword(cursor.getString(30));
                    siteReportDto.setRemoteSupport(remoteSupport);
                    SignOff signOff = new SignOff();
                    signOff.setEngineerName(cursor.getString(31));
                    signOff.setClientname(cursor.getString(32));
                    // Signatures are at 43 and 44, after the maintenance text columns, although
                    // the sign-off names are at 31 and 32.
                    signOff.setClientSignature(cursor.getString(43));
                    signOff.setEngineerSignature(cursor.getString(44));
                    siteReportDto.setSignOff(signOff);
                    // Texts come from positions 33 to 42 and flags from 45 to 54, in the same step
                    // order as the insert. Each flag is true only for the text "1". A null flag
                    // makes equals throw, so the whole read returns null.
                    MaitenanceProcedure maitenanceProcedure = new MaitenanceProcedure();
                    maitenanceProcedure.setBackedUpTheController(cursor.getString(33));
                    maitenanceProcedure.setReviewAnyControlSensors(cursor.getString(34));
                    maitenanceProcedure.setCheckGeneralOperation(cursor.getString(35));
                    maitenanceProcedure.setCheckAllControlLoops(cursor.getString(36));
                    maitenanceProcedure.setMadeAdjustmentsToSignificant(cursor.getString(37));
                    maitenanceProcedure.setCheckedAllControllersTimeDate(cursor.getString(38));
                    maitenanceProcedure.setReviewedTheControllers(cursor.getString(39));
                    maitenanceProcedure.setCheckGeneralConditionOfControl(cursor.getString(40));
                    maitenanceProcedure.setCheckedTightnessOfTerminations(cursor.getString(41));
                    maitenanceProcedure.setEnsureMaintenanceGeneratedAlarms(cursor.getString(42));
                    //boolean
                    maitenanceProcedure.setBackedUpTheControllerBool(cursor.getString(45).equals("1") ? true : false);
                    maitenanceProcedure.setReviewAnyControlSensorsBool(cursor.getString(46).equals("1") ? true : false);
                    maitenanceProcedure.setCheckGeneralOperationBool(cursor.getString(47).equals("1") ? true : false);
                    maitenanceProcedure.setCheckAllControlLoopsBool(cursor.getString(48).equals("1") ? true : false);
                    maitenanceProcedure.setMadeAdjustmentsToSignificantBool(cursor.getString(49).equals("1") ? true : false);
                    maitenanceProcedure.setCheckedAllControllersTimeDateBool(cursor.getString(50).equals("1") ? true : false);
                    maitenanceProcedure.setReviewedTheControllersBool(cursor.getString(51).equals("1") ? true : false);
                    maitenanceProcedure.setCheckGeneralConditionOfControlBool(cursor.getString(52).equals("1") ? true : false);
                    maitenanceProcedure.setCheckedTightnessOfTerminationsBool(cursor.getString(53).equals("1") ? true : false);
                    maitenanceProcedure.setEnsureMaintenanceGeneratedAlarmsBool(cursor.getString(54).equals("1") ? true : false);
                    siteReportDto.setMaitenanceProcedure(maitenanceProcedure);

                    // Looked up by name, not index; these are the last two columns, 55 and 56.
                    siteReportDto.detailedOutstationInformationString = cursor.getString(cursor.getColumnIndex(Constants.DETAILED_OUTSTATION_INFORMATION));
                    siteReportDto.tableOfCommentsString = cursor.getString(cursor.getColumnIndex(Constants.TABLE_OF_COMMENTS));
                    //child

                    Cursor cursorChild = db.rawQuery("select * from " + Constants.TBL_RECOMMENDATIONS +
                            " where " + Constants.VISIT_NUMBER + "=?", new String[]{String.valueOf(cursor.getString(5))});

                    // Fields come from positions 1 to 8 of each child row; visitNumber at 9 is not
                    // copied back.
                    ArrayList<RecommendationsDTO> recommendationsDTOS = new ArrayList<>();
                    if (cursorChild.moveToFirst()) {
                        do {
                            RecommendationsDTO recommendationsDTO = new RecommendationsDTO();
                            recommendationsDTO.setReportRefrence(cursorChild.getString(1));
                            recommendationsDTO.setDescription(cursorChild.getString(2));
                            recommendationsDTO.setType(cursorChild.getString(3));
                            recommendationsDTO.setVoltage(cursorChild.getString(4));
                            recommendationsDTO.setPartnumber(cursorChild.getString(5));
                            recommendationsDTO.setSupplier(cursorChild.getString(6));
                            recommendationsDTO.setLabour(cursorChild.getString(7));
                            recommendationsDTO.setEffectToBuilding(cursorChild.getString(8));
                            recommendationsDTOS.add(recommendationsDTO);
                        } while (cursorChild.moveToNext());
                    }
                    siteReportDto.setRecommendationsDTO(recommendationsDTOS);
                    siteReportDtoArrayList.add(siteReportDto);
                } while (cursor.moveToNext());
                // Returned from inside the if, so a list is returned only when the table has at
                // least one row.
                return siteReportDtoArrayList;
            }
            return null;
        } catch (Exception e) {
            e.getMessage();
            Log.e("---error---", e.getMessage());
            return null;
        }
    }


    // Returns the list unchanged when the current engineer is not in it
    public String changeEngineerGsonWithNewStatus(String engineerGsonString, String newStatus) {
        // Malformed JSON leaves the array null and falls through to the unchanged string. Entries
        // are matched on "engineerId" against the stored preference, ignoring case, and only the
        // first match gets the new status. An entry without engineerId throws, is logged, and the
        // loop goes on to the next entry.
        JSONArray jsonArrayEngineerGson = null;
        try {
            jsonArrayEngineerGson = new JSONArray(engineerGsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonArrayEngineerGson != null) {
            for (int i = 0; i < jsonArrayEngineerGson.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArrayEngineerGson.getJSONObject(i);
                    if (jsonObject.getString("engineerId").equalsIgnoreCase
                            (PreferenceUtils.getString(context, "engineerId"))) {
                        jsonObject.put("status", newStatus);
                        // Example: with the stored engineerId "e7", newStatus "done" and the input
                        // [{"engineerId":"E7","status":"old"}], the result is
                        // [{"engineerId":"E7","status":"done"}]. The result is the whole array
                        // written out again by org.json, not the input text with one value
                        // changed.
                        return jsonArrayEngineerGson.toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the JSON does not parse or when no entry matches; the caller gets back
        // exactly the string it passed in.
        return engineerGsonString;
    }


    /**
     * Deletes every row from the eleven tables above, then passes "tblExpenses" and
     * "tblEpensesDocuments" to DataBaseMethods.truncateTable. The tables themselves remain. A
     * plain DELETE keeps each AUTOINCREMENT counter, so new uniqueId values continue above the old
     * ones instead of starting again at 1. Nothing here runs in a transaction, so an exception
     * part way leaves earlier tables empty and later ones untouched.
     */
    public void truncateAllAtables() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + Constants.TBL_TIME_SHEET_HEADING);
        db.execSQL("DELETE FROM " + Constants.TBL_TIME_SHEET_CHILD);

        db.execSQL("DELETE FROM " + Constants.TBL_CONTACT_LIST);

        db.execSQL("DELETE FROM " + Constants.TBL_JOB_STATUS_DATA);

        db.execSQL("DELETE FROM " + Constants.TBL_JOBS_TO_UPLOAD);

        db.execSQL("DELETE FROM " + Constants.TBL_ALL_JOBS);

        db.execSQL("DELETE FROM " + Constants.TBL_APPLIED_LEAVES);

        db.execSQL("DELETE FROM " + Constants.TBL_OFFLINE_MESSAGE);
        db.execSQL("DELETE FROM " + Constants.TBL_ALL_Messages);

        db.execSQL("DELETE FROM " + Constants.TBL_RECOMMENDATIONS);
        db.execSQL("DELETE FROM " + Constants.TBL_SITE_REPORT);

        // Built with the stored context, so this works only on an instance made with a Context.
        DataBaseMethods dataBaseMethods = new DataBaseMethods(context);
        dataBaseMethods.truncateTable("tblExpenses");
        dataBaseMethods.truncateTable("tblEpensesDocuments");


    }

    /**
     * Removes every stored update for the visit, whatever its status. A null visitId binds NULL,
     * and "= NULL" is never true, so no row is deleted.
     */
    public void truncateTblJobsToUpload(String visitId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + Constants.TBL_JOBS_TO_UPLOAD +
                " where " + Constants.VISITED_ID + "=?", new Object[]{visitId});

    }

    /**
     * Removes only rows that match both the visit and the status, so rows with other statuses for
     * the same visit remain.
     */
    public void truncateTblJobStatusData(String visitId, String statusId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + Constants.TBL_JOB_STATUS_DATA +
                " where " + Constants.VISITED_ID + "=? And " + Constants.STATUS_ID + "=?",
                new Object[]{visitId, statusId});
    }

    /**
     * Matches the Job_Id column, which addInTblAllJobs fills with the model's visit id.
     */
    public void truncateTblAllJobs(String visitId) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("DELETE FROM " + Constants.TBL_ALL_JOBS +
                " where " + Constants.JOB_ID + "=?", new Object[]{visitId});

    }

    /**
     * Clears the week from both tables. Calling this before addInTblTimeSheetHeading for the same
     * week and year avoids duplicate headings and doubled entries.
     */
    public void truncateTblTimeSheetHeadingAndTblTimeSheetChild(String week, String year) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + Constants.TBL_TIME_SHEET_HEADING +
                " where " + Constants.WEEk + "=? And " + Constants.YEAR + "=?", new Object[]{week, year});

        db.execSQL("DELETE FROM " + Constants.TBL_TIME_SHEET_CHILD +
                " where " + Constants.WEEk + "=? And " + Constants.YEAR + "=?", new Object[]{week, year});
    }

    /**
     * Deletes every row of the named table. The name is joined into the SQL as text, so it must be
     * one of the table names in Constants.
     */
    public void truncateOneTableWithoutId(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + tableName);
    }

    /**
     * Rewrites only the engineer JSON column of rows whose Job_Id equals jobId; job_status is
     * changed separately by updateStatusOfJobPeriorityon1. The stored JSON is not read here, so
     * the caller must pass the job's current engineer JSON, or other entries in it may be replaced
     * with out-of-date values.
     */
    public void updateStatusOfJob(String status, String jobId, String engineerGson) {
        // When the engineer is not found or the JSON does not parse, the helper returns the list
        // unchanged, so job_engineer_string keeps its value.
        String newStatusWithChangedGson = changeEngineerGsonWithNewStatus(engineerGson, status);
        SQLiteDatabase db = this.getWritableDatabase();
        String strSQL = "UPDATE " + Constants.TBL_ALL_JOBS + " SET " + Constants.JOB_ENGINEER_STRING +
                " =? WHERE " + Constants.JOB_ID + " = ?";
        // When no row has this Job_Id, the UPDATE changes nothing and raises no error.
        db.execSQL(strSQL, new Object[]{newStatusWithChangedGson, jobId});
    }

    /**
     * Sets job_status for rows whose Job_Id equals jobId. isJobStatus and the engineer JSON are
     * left unchanged, and a jobId with no matching row changes nothing.
     */
    public void updateStatusOfJobPeriorityon1(String status, String jobId) {
        SQLiteDatabase db = this.getWritableDatabase();
        String strSQL = "UPDATE " + Constants.TBL_ALL_JOBS + " SET " + Constants.JOB_STATUS +
                " =? WHERE " + Constants.JOB_ID + " = ?";
        db.execSQL(strSQL, new Object[]{status, jobId});
    }

    /**
     * The uniqueId comes from getTblOfflineMessage as text. Because the key column has integer
     * affinity, SQLite converts the bound text before comparing, so "5" deletes the row whose key
     * is 5.
     */
    public void truncateTblOfflineMessage(String uniqueId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE  FROM " + Constants.TBL_OFFLINE_MESSAGE +
                " where " + Constants.UNIQUE_ID + "=?", new Object[]{uniqueId});
    }

    /**
     * Removes a visit's report and its recommendations together. addInTblSiteReport calls this
     * before every save so the new rows replace the old ones.
     */
    public void truncateTblSiteReportAndTblRecommendations(String visitId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + Constants.TBL_SITE_REPORT +
                " where " + Constants.VISIT_NUMBER + "=?", new Object[]{visitId});
        db.execSQL("DELETE FROM " + Constants.TBL_RECOMMENDATIONS +
                " where " + Constants.VISIT_NUMBER + "=?", new Object[]{visitId});
    }

    /**
     * Copies the message text, sender and receiver into a new record stamped with the time from
     * Utils.getCurrentDateTime(), then inserts it into the offline message table. The photo, names
     * and id of the chat message are not carried over.
     */
    public static void saveMessagesApiData(Context context, ChatMessage message) {
        MessageApiData messageApiData = new MessageApiData();
        messageApiData.setMessage(message.getMsg());
        messageApiData.setSender(message.getSender_Id());
        messageApiData.setReceiver(message.getReceiver_Id());
        messageApiData.setTime(Utils.getCurrentDateTime());

        // The boolean returned by the insert is ignored, so the caller cannot tell whether the row
        // was stored.
        new SqliteDataBase(context).
                addInTblOfflineMessage(messageApiData, Constants.TBL_OFFLINE_MESSAGE);
    }

    /**
     * Builds a job update entirely from stored preferences, one key per field, and inserts it. A
     * key that was never saved gives whatever PreferenceUtils.getString returns for it.
     */
    public static void saveCurrentJobApiData(Context context) {
        JobApiData jobApiData = new JobApiData();

        jobApiData.setEngId(PreferenceUtils.getString(context, "engineerId"));
        jobApiData.setJobId(PreferenceUtils.getString(context, "visitId"));
        jobApiData.setStatusId(PreferenceUtils.getString(context, "statusId"));
        jobApiData.setDescription(PreferenceUtils.getString(context, "description"));
        jobApiData.setTimestamp(PreferenceUtils.getString(context, "timeStamp"));
        jobApiData.setLati(PreferenceUtils.getString(context, "lat"));
        jobApiData.setLongi(PreferenceUtils.getString(context, "lang"));
        jobApiData.setComment(PreferenceUtils.getString(context, "comment"));
        jobApiData.setPartRequired(PreferenceUtils.getString(context, "partRequired"));
        jobApiData.setVisitRequired(PreferenceUtils.getString(context, "visitRequired"));
        jobApiData.setPartName(PreferenceUtils.getString(context, "partName"));
        jobApiData.setQuantity(PreferenceUtils.getString(context, "quantity"));
        jobApiData.setOtherSpecifications(PreferenceUtils.getString(context, "otherSpecification"));

        jobApiData.setDetailsOfIssue(PreferenceUtils.getString(context, "detailsOfIssue"));
        jobApiData.setImagesOfIssue(PreferenceUtils.getString(context, "Images_Of_Issue"));
        jobApiData.setSignature(PreferenceUtils.getString(context, "Signature"));
        jobApiData.setEngineer_type(PreferenceUtils.getString(context, "engineerType"));

        // The insert result is not checked, and the flag on the next line is set either way.
        new SqliteDataBase(context).addInTblJobsToUpload(jobApiData, Constants.TBL_JOBS_TO_UPLOAD);
        // Set to true after every call. Nothing in these methods sets it back to false.
        PreferenceUtils.put(context, "IS_ANY_JOB_IN_DB", true);

    }

    /**
     * Reads the report saved as JSON under the "site_report_data" preference and stores it with
     * addInTblSiteReport. If the value is blank or fails to parse, the empty SiteReportDto made on
     * the first line is passed on instead.
     */
    public static void saveSiteReportData(Context context) {
        SiteReportDto siteReportDto = new SiteReportDto();
        try {
            String json = PreferenceUtils.getString(context, "site_report_data");
            if (json != null && !json.trim().equals("")) {
                Type reportType = new TypeToken<SiteReportDto>() {
                }.getType();
                // Because SiteReportDto is not generic, the TypeToken gives the same type as
                // SiteReportDto.class.
                siteReportDto = new Gson().fromJson(json, reportType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The boolean result is ignored; if a nested part of the report is null, the insert
        // returns false and the visit's earlier rows have already been deleted.
        new SqliteDataBase(context).
                addInTblSiteReport(siteReportDto, Constants.TBL_SITE_REPORT);
    }

    /**
     * Same pattern for a status record: fields come from preferences, one insert is made, and the
     * flag is set to true.
     */
    public static void saveJobStatusApiData(Context context) {
        JobStatusApiData jobStatusApiData = new JobStatusApiData();

        jobStatusApiData.setEngineer_Id(PreferenceUtils.getString(context, "engineerId"));
        jobStatusApiData.setJob_Id(PreferenceUtils.getString(context, "visitId"));
        jobStatusApiData.setTransport_Id(PreferenceUtils.getString(context, "transportId"));
        jobStatusApiData.setStatus_Id(PreferenceUtils.getString(context, "statusId"));
        jobStatusApiData.setDescription(PreferenceUtils.getString(context, "description"));
        jobStatusApiData.setTime_stamp(PreferenceUtils.getString(context, "timeStamp"));
        jobStatusApiData.setLat(PreferenceUtils.getString(context, "lat"));
        jobStatusApiData.setLong(PreferenceUtils.getString(context, "lang"));
        jobStatusApiData.setEngineer_type(PreferenceUtils.getString(context, "engineerType"));

        // The insert result is not checked before the flag below is set.
        new SqliteDataBase(context).addInTblJobStatusData(jobStatusApiData, Constants.TBL_JOB_STATUS_DATA);
        PreferenceUtils.put(context, "IS_ANY_JOB_IN_DB", true);
    }

    /**
     * Called when the file's stored version is lower than DATABASE_VERSION. It changes nothing,
     * and the helper then records the new version, so tables or columns added to onCreate appear
     * only in newly created files.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

}
