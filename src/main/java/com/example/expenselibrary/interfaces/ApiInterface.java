/*
 * Declares the Retrofit endpoints for favourites, status changes, profile and password requests,
 * and expense create, update, multipart edit and receipt upload. It also covers the expense type
 * and transport mode master lists, and expense and job lists by date range. Relative paths resolve
 * against the client's base URL, while the @Url methods take the full address from the caller.
 * Each method returns a Call that the caller runs, and the response body is decoded into the
 * declared type.
 */
package com.example.expenselibrary.interfaces;

import com.example.expenselibrary.model.CreateUpdateExpenseResponse;
import com.example.expenselibrary.model.ExpenseTypesResponseWrapper;
import com.example.expenselibrary.model.ForgotPasswordResponse;
import com.example.expenselibrary.model.GetExpensesResponseWrapper;
import com.example.expenselibrary.model.GetImageUrlDTO;
import com.example.expenselibrary.model.ManagerExpenseModel;
import com.example.expenselibrary.model.TransportModesResponseWrapper;
import com.example.expenselibrary.model.VisitListDto;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * Several of these endpoints share List<ForgotPasswordResponse> as their reply type.
     */
    @POST("api/UserExpenseAddInFavourite")
    Call<List<ForgotPasswordResponse>> addToFavourites(
            @Body JsonObject body
    );

    @POST("api/UserExpenseUpdateStatus")
    Call<List<ForgotPasswordResponse>> updateExpenseStatus(
            @Body JsonObject body
    );

    @POST("api/UserModifyProfile/")
    Call<List<ForgotPasswordResponse>> updateProfile(
            @Body JsonObject body
    );

    @POST("api/UserForgotPassword")
    Call<List<ForgotPasswordResponse>> resetPassword(
            @Body JsonObject body
    );

    @POST("api/v1/user/expense")
    Call<CreateUpdateExpenseResponse> createExpense(
            @Body JsonObject body
    );

    /**
     * Sends the auth token as a header, each file as its own part, and the expense fields as one
     * part named JsonData.
     */
    @Multipart
    @POST("api/UserModifyExpense/")
    Call<List<ForgotPasswordResponse>> editExpense(
            @Header("authtoken") String auth_token,
            @Part MultipartBody.Part[] file,
            @Part("JsonData") JsonObject JsonData
    );

    @Multipart
    @POST("api/v1/user/expense/receipt")
    Call<GetImageUrlDTO> uploadImage(
            @Part MultipartBody.Part[] file
    );

    @PUT("api/v1/user/expense")
    Call<CreateUpdateExpenseResponse> updateExpense(
            @Body JsonObject body
    );

    @GET
    Call<Object> getLatLng(
            @Url String url
    );

    @GET("api/v1/master/data/expenseType")
    Call<ExpenseTypesResponseWrapper> getExpenseTypes();

    @GET("api/v1/master/data/transportType")
    Call<TransportModesResponseWrapper> getTransportModes();

    /**
     * Retrofit leaves out a query parameter whose value is null, so either bound can be omitted.
     */
    @GET("api/v1/user/expense")
    Call<GetExpensesResponseWrapper> getExpenseList(
            @Query("fromDate") String dateStartSearch,
            @Query("toDate") String dateEndSearch
    );

    @GET
    Call<ArrayList<ManagerExpenseModel>> getManagerExpenseList(@Url String url);

    /**
     * Retrofit runs default interface methods directly instead of building a request from their
     * annotations. This one forwards to _getNewJobs with includedUnassigned fixed to "NO".
     */
    @GET("api/v1/job")
    default Call<VisitListDto> getNewJobs(
            @Query("fromDate") String fromDate,
            @Query("toDate") String toDate
    ) {
        return _getNewJobs(fromDate, toDate, "NO");
    }

    @GET("api/v1/job")
    Call<VisitListDto> _getNewJobs(
            @Query("fromDate") String fromDate,
            @Query("toDate") String toDate,
            @Query("includedUnassigned") String includedUnassigned
    );
}
