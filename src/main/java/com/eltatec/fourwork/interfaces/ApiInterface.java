/*
 * Declares the server endpoints as Retrofit calls; each returns a Call that the caller runs, and
 * the reply is parsed into the named class. Bodies are either typed request classes or JsonObjects
 * built by the caller. The chat user and timesheet calls take their whole relative URL from the
 * caller instead of a fixed path.
 */
package com.eltatec.fourwork.interfaces;

import com.eltatec.fourwork.DeviceDetailsResponse;
import com.eltatec.fourwork.models.AssignSiteReportRequest;
import com.eltatec.fourwork.models.AssignSiteReportResponse;
import com.eltatec.fourwork.models.ChangeVisitStatusApiRequest;
import com.eltatec.fourwork.models.ChangeVisitStatusResponse;
import com.eltatec.fourwork.models.ChatUserList;
import com.eltatec.fourwork.models.CompleteJobResponse;
import com.eltatec.fourwork.models.DeviceDetailsApiRequest;
import com.eltatec.fourwork.models.LeaveTypesWrapperResponse;
import com.eltatec.fourwork.models.LoginRequest;
import com.eltatec.fourwork.models.LoginResponse;
import com.eltatec.fourwork.models.MessageList;
import com.eltatec.fourwork.models.UsersListResponseWrapper;
import com.eltatec.fourwork.models.leave.ApplyLeaveResponseDTO;
import com.eltatec.fourwork.models.leave.ChangeLeaveStatusRequest;
import com.eltatec.fourwork.models.leave.ChangeLeaveStatusResponse;
import com.eltatec.fourwork.models.leave.LeavesListResponseWrapper;
import com.eltatec.fourwork.models.new_jobs_list.NewJobsDTO;
import com.eltatec.fourwork.models.route_to_job.TransportModesResponseWrapper;
import com.eltatec.fourwork.models.siteReport.SiteReportDto;
import com.eltatec.fourwork.models.siteReport.SiteReportPostResponse;
import com.eltatec.fourwork.models.siteReport.SiteReportWrapperResponse;
import com.eltatec.fourwork.models.timesheet_view.TimeSheetViewDTO;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit service of the app's server. Relative paths resolve against the stored base URL; the
 * job list and transport modes are the same endpoints the expense module calls.
 */
public interface ApiInterface {

    @POST("api/v1/user/login")
    Call<LoginResponse> login(
            @Body LoginRequest body
    );

    @POST("api/v1/user/device")
    Call<DeviceDetailsResponse> setDeviceDetails(
            @Body DeviceDetailsApiRequest body
    );

    /**
     * Both dates go as query parameters in whatever form the caller formats them; Retrofit leaves
     * out a parameter whose value is null.
     */
    @GET("api/v1/job")
    Call<NewJobsDTO> getNewJobs(
            @Query("fromDate") String fromDate,
            @Query("toDate") String toDate
    );

    @GET("api/v1/master/data/transportType")
    Call<TransportModesResponseWrapper> getTransportModes();

    /**
     * The reply carries LeaveTypeDTO entries under "leaveTypes".
     */
    @GET("api/v1/master/data/leaveType")
    Call<LeaveTypesWrapperResponse> getLeaveType();

    /**
     * The body is a ChangeVisitStatusApiRequest carrying the new status id and the engineer's
     * position.
     */
    @POST("api/v1/job/visit/status")
    Call<ChangeVisitStatusResponse> updateJobStatus(
            @Body ChangeVisitStatusApiRequest body
    );

    /**
     * Issue images go in parts issue_0, issue_1..., the signature in part "signature" and the job
     * fields as JSON in the part named "JsonData".
     */
    @Multipart
    @POST("api/v1/job/visit/complete")
    Call<CompleteJobResponse> completeJob(
            @Part MultipartBody.Part[] imagesOfIssue,
            @Part MultipartBody.Part signature,
            @Part("JsonData") JsonObject JsonData
    );

    /**
     * Shares its path with updateSiteReportData: a GET with visitId reads a visit's report, and a
     * POST of a SiteReportDto saves it.
     */
    @GET("api/v1/job/visit/siteReport")
    Call<SiteReportWrapperResponse> getSiteReportDTO(
            @Query("visitId") String visitId
    );

    @POST("api/v1/job/visit/siteReport")
    Call<SiteReportPostResponse> updateSiteReportData(
            @Body SiteReportDto body
    );

    @GET("api/v1/user/list")
    Call<UsersListResponseWrapper> getUsersList();

    @POST("api/v1/job/visit/siteReport/assign")
    Call<AssignSiteReportResponse> assignSiteReportToUser(
            @Body AssignSiteReportRequest body
    );

    /**
     * Takes the same from/to date parameters as getNewJobs, on the leave path shared with
     * applyLeave and updateApplyLeave.
     */
    @GET("api/v1/user/leave")
    Call<LeavesListResponseWrapper> getListLeaves(
            @Query("fromDate") String fromDate,
            @Query("toDate") String toDate
    );

    /**
     * POST on the leave path creates a leave, and PUT on the same path in updateApplyLeave changes
     * one. Both take a JsonObject the caller builds and return ApplyLeaveResponseDTO.
     */
    @POST("api/v1/user/leave")
    Call<ApplyLeaveResponseDTO> applyLeave(
            @Body JsonObject body
    );

    @PUT("api/v1/user/leave")
    Call<ApplyLeaveResponseDTO> updateApplyLeave(
            @Body JsonObject body
    );

    /**
     * Deleting a leave is a status change POSTed to leave/status, not an HTTP DELETE.
     */
    @POST("api/v1/user/leave/status")
    Call<ChangeLeaveStatusResponse> engineerDeleteLeave(
            @Body ChangeLeaveStatusRequest body
    );

    /**
     * The message goes as a caller-built JsonObject, and the reply is parsed as a MessageList.
     */
    @POST("api/v1/chat/message")
    Call<MessageList> postSendMessage(
            @Body JsonObject body
    );

    /**
     * The caller supplies the relative URL ("api/engineerList/").
     */
    @GET
    Call<List<ChatUserList>> getChatUsers(
            @Url String url
    );

    /**
     * The caller supplies the relative URL with its query
     * ("api/engTimesheet?engineerId=..&week=..&year=..").
     */
    @GET
    Call<ArrayList<TimeSheetViewDTO>> getTimeSheetViews(
            @Url String url
    );
}
