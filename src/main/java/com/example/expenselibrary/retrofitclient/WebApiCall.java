/*
 * Wraps a Retrofit client for the expense API. The constructor builds an OkHttp client that adds
 * the stored Access-Token to each non-login request. Each public method enqueues one call and
 * reports the outcome, mostly through a listener passed in. Several methods show a shared progress
 * dialog unless the instance was built with from equal to "service", and most callbacks dismiss it
 * if it is showing. Several listeners are kept in fields that the callbacks read, so a second call
 * on one instance before the first answers sends both results to the newer listener.
 */
package com.example.expenselibrary.retrofitclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.example.expenselibrary.DataBaseSqlite.DataBaseMethods;
import com.example.expenselibrary.activities.SignInActivity;
import com.example.expenselibrary.interfaces.ApiInterface;
import com.example.expenselibrary.interfaces.GetExpenseList;
import com.example.expenselibrary.interfaces.GetImageResponseUrl;
import com.example.expenselibrary.interfaces.GetManagerExpenseList;
import com.example.expenselibrary.interfaces.OnCreateExpense;
import com.example.expenselibrary.interfaces.OnExpenseStatusChanged;
import com.example.expenselibrary.interfaces.OnGetFavResponse;
import com.example.expenselibrary.interfaces.OnGetLatLng;
import com.example.expenselibrary.interfaces.OnUpdateProfile;
import com.example.expenselibrary.model.CreateUpdateExpenseResponse;
import com.example.expenselibrary.model.ExpenseModel;
import com.example.expenselibrary.model.ForgotPasswordResponse;
import com.example.expenselibrary.model.GetExpensesResponseWrapper;
import com.example.expenselibrary.model.GetImageUrlDTO;
import com.example.expenselibrary.model.realm.RealmExpenseModel;
import com.example.expenselibrary.model.realm.RealmManagerExpenseModel;
import com.example.expenselibrary.utils.PreferenceUtils;
import com.example.expenselibrary.utils.TextUtils;
import com.example.expenselibrary.utils.TokenManager;
import com.example.expenselibrary.utils.Utils;
import com.example.expenselibrary.widgets.CustomProgressDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One instance owns one progress dialog and one Retrofit interface, and every call on it shares
 * both. A method that never shows the dialog can still dismiss one that another call on the same
 * instance left showing.
 */
public class WebApiCall {

    /**
     * Used for toasts, starting activities and database access. sendResetLink casts it to Activity
     * and getExpenseList casts it to AppCompatActivity, so those two methods need an activity
     * context.
     */
    Context context;

    ApiInterface webApiInterface;

    /**
     * Created once in the constructor. Each dismiss is guarded by isShowing, so dismissing twice
     * in one callback does nothing the second time.
     */
    private CustomProgressDialog customProgressDialog;

    /**
     * Listener fields are overwritten on each call of their method and read only when the response
     * arrives. Overlapping calls on one instance therefore deliver to the latest listener.
     */
    private GetExpenseList mGetExpenseList;
    private GetManagerExpenseList mGetManagerExpenseList;
    /**
     * When this equals "service" ignoring case, no dialog is shown, and any other value shows it.
     * A null value makes the equalsIgnoreCase checks throw NullPointerException.
     */
    private String from;

    /**
     * Holds the last response read by updateProfile; the other methods use locals of the same name
     * instead.
     */
    private ForgotPasswordResponse apiResponse;
    private OnUpdateProfile mOnUpdateProfile;
    private OnGetFavResponse mOnGetFavResponse;
    private OnExpenseStatusChanged mOnExpenseStatusChanged;
    private OnCreateExpense mOnCreateExpense;
    private ArrayList<RealmExpenseModel> realmExpenseModelArrayList = new ArrayList<>();
    private ArrayList<RealmManagerExpenseModel> realmManagerExpenseModelArrayList = new ArrayList<>();
    private OnGetLatLng mOnGetLatLng;
    Gson gson;
    private String baseUrl;

    /**
     * The base URL is read from preferences here, so a later change to that preference only
     * affects instances built afterwards.
     */
    public WebApiCall(Context context, String from) {
        this.context = context;
        customProgressDialog = new CustomProgressDialog(context);
        this.from = from;

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // HEADERS logs the request and response lines and headers, but not the bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        // Connect and read timeouts are five minutes each, so a stalled call can take that long
        // before its onFailure runs.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();

                        // The token is fetched on every request, not once at construction, so a
                        // token stored after this client is built is still sent.
                        String newToken = TokenManager.getInstance().getAuthToken();

                        // Login requests and requests without a token go out unchanged
                        if (request.url().toString().toLowerCase().contains("login") || TextUtils.isNullOrEmpty(newToken)) {
                            // The match is on the whole lowercased URL. A path such as
                            // /Auth/Login, or any query that contains login, also skips the
                            // header.
                            return chain.proceed(request);
                        }
                        // attach the auth token header

                        Request newRequest = request.newBuilder()
                                .header("Access-Token", newToken)
                                .build();
                        // The header call above replaces any Access-Token the request already
                        // carried instead of adding a second one.
                        return chain.proceed(newRequest);
                    }
                })
                .build();

        // Retrofit requires a base URL that parses and ends with a slash. If the preference is
        // missing or malformed, the builder below throws.
        baseUrl= PreferenceUtils.getString(context,"base_url");
        // Lenient parsing lets the converter accept JSON that strict mode rejects, such as
        // unquoted names or single-quoted strings.
        gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();

        webApiInterface = retrofit.create(ApiInterface.class);
    }

    /**
     * On a 200 reply this toasts the server message, opens SignInActivity and finishes the current
     * activity 2000 ms later with no exit animation. A 2xx reply other than 200 only closes the
     * dialog.
     */
    public void sendResetLink(final JsonObject object) {
        try {
            if (!this.from.equalsIgnoreCase("service")) {
                customProgressDialog.show();
            }
            webApiInterface
                    .resetPassword(object)
                    .enqueue(new Callback<List<ForgotPasswordResponse>>() {
                        @Override
                        public void onResponse(Call<List<ForgotPasswordResponse>> call, retrofit2.Response<List<ForgotPasswordResponse>> response) {
                            System.err.println("response "+response);

                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }

                            // Success needs code 200. Any status outside 2xx is reported as an
                            // unregistered email.
                            if (response.isSuccessful()) {

                                if (response.code() == HttpURLConnection.HTTP_OK) {
                                    // Expects a non-empty list and uses only its first element's
                                    // message.
                                    ForgotPasswordResponse apiResponse = response.body().get(0);
                                    Utils.showToast((apiResponse.getMessage()),context);
                                    context.startActivity(new Intent(context, SignInActivity.class));
                                    // The Handler binds to the looper of the callback thread,
                                    // which Retrofit sets to the main thread on Android. The
                                    // delayed finish therefore runs on the UI thread.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((Activity) context).finish();
                                            ((Activity) context).overridePendingTransition(0, 0);
                                        }
                                    }, 2000);
                                }

                            } else {

                                if (customProgressDialog.isShowing()) {
                                    customProgressDialog.dismiss();
                                }
                                Utils.showToast(("Email is not registered with us."),context);
                            }


                        }

                        @Override
                        public void onFailure(Call<List<ForgotPasswordResponse>> call, Throwable t) {
                            // Transport failures only dismiss the dialog and log; the user gets no
                            // toast.
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                            t.printStackTrace();
                            Log.d("", "onFailure: " + t.getMessage());
                        }
                    });
        } catch (NullPointerException e) {
            // Reached only if the synchronous setup throws, for example when from is null.
            // Exceptions inside the callbacks run later and are not caught here.
            System.err.println("Unknown Error !");
        }

    }

    /**
     * Posts the body without showing the dialog. The listener gets true only for a 2xx reply whose
     * body reports success. A thrown exception or a transport failure reports false. A non-2xx
     * reply, or a 2xx reply with a null or unsuccessful body, does not call the listener.
     */
    public void createExpense(JsonObject body, final OnCreateExpense mOnCreateExpense) {

        this.mOnCreateExpense = mOnCreateExpense;

        webApiInterface
                .createExpense(body)
                .enqueue(new Callback<CreateUpdateExpenseResponse>() {
                    @Override
                    public void onResponse(Call<CreateUpdateExpenseResponse> call, retrofit2.Response<CreateUpdateExpenseResponse> response) {

                        try {
                            // This method never shows the dialog, so this only closes one left
                            // showing by another call on the same instance.
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }

                            if (response.isSuccessful()) {
                                if (response.body() != null && response.body().isSuccessResponse()) {
                                    // Reads the field, not the parameter, so whichever listener
                                    // was stored last on this instance gets the result.
                                    WebApiCall.this.mOnCreateExpense.afterCreateExpense(true);
                                }

                            }

                        } catch (Exception e) {
                            // Any exception in the try is turned into a false report, including
                            // one thrown by the listener's own true call.
                            e.printStackTrace();
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                            WebApiCall.this.mOnCreateExpense.afterCreateExpense(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<CreateUpdateExpenseResponse> call, Throwable t) {
                        if (customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }
                        WebApiCall.this.mOnCreateExpense.afterCreateExpense(false);
                    }
                });

    }

    /**
     * Same flow as createExpense, but against the update endpoint. It shares the mOnCreateExpense
     * field, so a create and an update pending together both report to whichever listener was
     * stored last.
     */
    public void updateExpense(JsonObject body, final OnCreateExpense mOnCreateExpense) {

        this.mOnCreateExpense = mOnCreateExpense;

        webApiInterface
                .updateExpense(body)
                .enqueue(new Callback<CreateUpdateExpenseResponse>() {
                    @Override
                    public void onResponse(Call<CreateUpdateExpenseResponse> call, retrofit2.Response<CreateUpdateExpenseResponse> response) {

                        try {
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }

                            if (response.isSuccessful()) {

                                if (response.body() != null && response.body().isSuccessResponse()) {
                                    WebApiCall.this.mOnCreateExpense.afterCreateExpense(true);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                            WebApiCall.this.mOnCreateExpense.afterCreateExpense(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<CreateUpdateExpenseResponse> call, Throwable t) {
                        if (customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }
                        WebApiCall.this.mOnCreateExpense.afterCreateExpense(false);
                    }
                });

    }

    /**
     * Sends the image parts and the expense JSON as one multipart request. The dialog is shown
     * only if the instance is not a service one and the dialog is not already up.
     */
    public void editExpense(MultipartBody.Part[] images, JsonObject expenseModel, final OnCreateExpense mOnCreateExpense) {

        this.mOnCreateExpense = mOnCreateExpense;
        if (!this.from.equalsIgnoreCase("service")) {
            if (customProgressDialog != null && !customProgressDialog.isShowing()) {
                customProgressDialog.show();
            }
        }

        webApiInterface
                .editExpense("YOUR_API_KEY",images, expenseModel)
                .enqueue(new Callback<List<ForgotPasswordResponse>>() {
                    @Override
                    public void onResponse(Call<List<ForgotPasswordResponse>> call, retrofit2.Response<List<ForgotPasswordResponse>> response) {

                        try {
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }

                            if (response.isSuccessful()) {
                                // Any 2xx reply reports true; the message check only decides
                                // whether the success line is logged. An empty list, a null body
                                // or a null message throws, and the catch turns that into false.
                                if (response.body().get(0).getMessage().contains("Record successfully")) {

                                    System.err.println("Response success");
                                    WebApiCall.this.mOnCreateExpense.afterCreateExpense(true);
                                }else{
                                    WebApiCall.this.mOnCreateExpense.afterCreateExpense(true);
                                }
                            }

                        } catch (Exception e) {
                            // The dialog was already dismissed at the top of the try, so the catch
                            // only reports and logs.
                            WebApiCall.this.mOnCreateExpense.afterCreateExpense(false);
                            e.printStackTrace();
                            System.err.println("Response Exception"+e);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ForgotPasswordResponse>> call, Throwable t) {
                        if (customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }
                        System.err.println("Response Failure"+t.getMessage());
                        System.err.println("Response Failure"+call);
                        // The check asks whether a new TimeoutException is an instance of t's
                        // class. It holds when t is a TimeoutException or one of its superclasses,
                        // such as Exception; other throwables get no toast.
                        if(t.getClass().isInstance(new TimeoutException())){
                            Utils.showToast("Time Out",context);
                        }
                        WebApiCall.this.mOnCreateExpense.afterCreateExpense(false);
                    }
                });

    }



    /**
     * The dates go to the API as they are and do not affect the dialog. On success, the server
     * list replaces the stored expenses; on failure or a null body, the stored rows are delivered
     * instead. The context must be an AppCompatActivity.
     */
    public void getExpenseList(String fromDate, String toDate, GetExpenseList mGetExpenseList) {
        // mGetExpenseList is set first, so the NullPointerException fallback at the end has a
        // listener to call.
        try {
            this.mGetExpenseList = mGetExpenseList;
            webApiInterface
                    .getExpenseList(fromDate, toDate)
                    .enqueue(new Callback<GetExpensesResponseWrapper>() {
                        @Override
                        public void onResponse(Call<GetExpensesResponseWrapper> call, retrofit2.Response<GetExpensesResponseWrapper> response) {

                            try {
                                // A null body, for example on a non-2xx reply, throws here.
                                // Control then falls to the catch, which delivers the stored rows.
                                ArrayList<ExpenseModel> expenseModelArrayList = response.body().getExpenses();
                                // Database writes run off the callback thread. An exception inside
                                // this thread is not caught by the surrounding try, because
                                // onResponse has already returned by then.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Both tables are emptied before inserting, so an empty
                                        // server list leaves both tables empty. Rows are then
                                        // inserted in server order, with a new DataBaseMethods
                                        // created for each row.
                                        new DataBaseMethods(context).truncateTable("tblExpenses");
                                        new DataBaseMethods(context).truncateTable("tblEpensesDocuments");
                                        for (int i = 0; i <expenseModelArrayList.size(); i++){
                                            new DataBaseMethods(context).addExpense(expenseModelArrayList.get(i),"tblExpenses");
                                        }

                                        ((AppCompatActivity)context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                WebApiCall.this.mGetExpenseList.onGetExpenses(expenseModelArrayList);
                                            }
                                        });
                                    }
                                }).start();
                            }
                            catch (Exception e){
                                e.printStackTrace();
                                // This fallback reads the database on the callback thread, which
                                // is the main thread on Android.
                                WebApiCall.this.mGetExpenseList.onGetExpenses(new DataBaseMethods(context).getTblExpenses());
                            }
                        }

                        @Override
                        public void onFailure(Call<GetExpensesResponseWrapper> call, Throwable t) {
                            System.err.println("Unknown Error Showing From Failure !");

                            // Transport failures, including a five-minute timeout, deliver
                            // whatever rows are currently stored.
                            WebApiCall.this.mGetExpenseList.onGetExpenses(new DataBaseMethods(context).getTblExpenses());
                        }
                    });
        } catch (NullPointerException e) {
            System.err.println("Unknown Error !");

            this.mGetExpenseList.onGetExpenses(new DataBaseMethods(context).getTblExpenses());
        }

    }

    /**
     * Returns a new empty list on each call and reads nothing from the database.
     */
    public ArrayList<ExpenseModel> showExpensesFromOffline(){
        return new ArrayList<>();
    }

    /**
     * On a 200 reply the server message is both toasted and passed to the listener. Other replies
     * and failures only close the dialog, so the listener is not called.
     */
    public void addToFavourite(JsonObject jsonObject, final OnGetFavResponse mOnGetFavResponse){
        try {
            this.mOnGetFavResponse = mOnGetFavResponse;
            if (!this.from.equalsIgnoreCase("service")) {
                customProgressDialog.show();
            }
            webApiInterface
                    .addToFavourites(jsonObject)
                    .enqueue(new Callback<List<ForgotPasswordResponse>>() {
                        @Override
                        public void onResponse(Call<List<ForgotPasswordResponse>> call, retrofit2.Response<List<ForgotPasswordResponse>> response) {
                            System.err.println("response "+response);
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }

                            if (response.isSuccessful()) {

                                if (response.code() == HttpURLConnection.HTTP_OK) {
                                    ForgotPasswordResponse apiResponse = response.body().get(0);
                                    Utils.showToast((apiResponse.getMessage()),context);
                                    WebApiCall.this.mOnGetFavResponse.getFavResponse(apiResponse.getMessage());
                                }

                            } else {

                                if (customProgressDialog.isShowing()) {
                                    customProgressDialog.dismiss();
                                }

                            }


                        }

                        @Override
                        public void onFailure(Call<List<ForgotPasswordResponse>> call, Throwable t) {
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                            t.printStackTrace();
                            Log.d("", "onFailure: " + t.getMessage());
                        }
                    });
        } catch (NullPointerException e) {
            System.err.println("Unknown Error !");
        }


    }

    /**
     * The listener gets the server message on a 200 OK and "" on an error status or transport
     * failure.
     */
    public void updateProfile(JsonObject jsonObject, final OnUpdateProfile onUpdateProfile){
        // Unlike the other methods, these callbacks use the onUpdateProfile parameter captured at
        // call time, so overlapping calls each reach their own listener. The field is only
        // assigned.
        try {
        this.mOnUpdateProfile = onUpdateProfile;
        if (!this.from.equalsIgnoreCase("service")) {
            customProgressDialog.show();
        }
        webApiInterface
                .updateProfile(jsonObject)
                .enqueue(new Callback<List<ForgotPasswordResponse>>() {
                    @Override
                    public void onResponse(Call<List<ForgotPasswordResponse>> call, retrofit2.Response<List<ForgotPasswordResponse>> response) {
                        System.err.println("response "+response);
                        if (customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }

                        if (response.isSuccessful()) {

                            // A 2xx reply other than 200, such as 204, reaches neither branch, and
                            // the listener is not called.
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                // Stored in the shared apiResponse field, so a later updateProfile
                                // reply overwrites it.
                                apiResponse = response.body().get(0);
                                // The toast appears only when the message equals Success ignoring
                                // case, but the listener gets the message in every 200 case.
                                if (apiResponse.getMessage().equalsIgnoreCase("Success")) {
                                    Utils.showToast(("Profile Successfully Updated."),context);
                                }
                                onUpdateProfile.afterUpdateProfile(apiResponse.getMessage());
                            }

                        } else {

                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                            onUpdateProfile.afterUpdateProfile("");
                        }


                    }

                    @Override
                    public void onFailure(Call<List<ForgotPasswordResponse>> call, Throwable t) {
                        if (customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }
                        // A listener exception is caught here, so the stack trace of t is still
                        // printed afterwards.
                        try {
                            onUpdateProfile.afterUpdateProfile("");
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        t.printStackTrace();
                        Log.d("", "onFailure: " + t.getMessage());
                    }
                });
        } catch (NullPointerException e) {
            System.err.println("Unknown Error !");
        }
    }

    /**
     * Sends a status change. On a 200 reply it toasts the server message and passes it to
     * afterApproveReject; error replies and failures do not call the listener.
     */
    public void approveExpense(JsonObject jsonObject, final OnExpenseStatusChanged mOnExpenseStatusChanged){

        try {
            this.mOnExpenseStatusChanged = mOnExpenseStatusChanged;
        if (!this.from.equalsIgnoreCase("service")) {
            customProgressDialog.show();
        }
        webApiInterface
                .updateExpenseStatus(jsonObject)
                .enqueue(new Callback<List<ForgotPasswordResponse>>() {
                    @Override
                    public void onResponse(Call<List<ForgotPasswordResponse>> call, retrofit2.Response<List<ForgotPasswordResponse>> response) {
                        System.err.println("response "+response);
                        if (customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }

                        if (response.isSuccessful()) {

                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                ForgotPasswordResponse apiResponse = response.body().get(0);
                                Utils.showToast((apiResponse.getMessage()),context);
                                WebApiCall.this.mOnExpenseStatusChanged.afterApproveReject(apiResponse.getMessage());
                            }

                        } else {

                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }

                        }


                    }

                    @Override
                    public void onFailure(Call<List<ForgotPasswordResponse>> call, Throwable t) {
                        if (customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }
                        t.printStackTrace();
                        Log.d("", "onFailure: " + t.getMessage());
                    }
                });
        } catch (NullPointerException e) {
            System.err.println("Unknown Error !");
        }
    }

    /**
     * isSource is passed through unchanged to onGetLatLng, so the caller can tell which request
     * answered. The listener is not called on failure or on a body without
     * result.geometry.location.
     */
    public void getLatLng(String url,OnGetLatLng mOnGetLatLng,boolean isSource){
        this.mOnGetLatLng = mOnGetLatLng;
        try {
            if (!this.from.equalsIgnoreCase("service")) {
                customProgressDialog.show();
            }
            webApiInterface
                    .getLatLng(url)
                    .enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, retrofit2.Response response) {
                            System.err.println("response "+response);

                            // The body is turned back into JSON with a plain Gson so org.json can
                            // walk it by key. A null body serializes to null, which JSONObject
                            // rejects, so that case lands in the catch.
                            String json = new Gson().toJson(response.body());
                            try {
                                JSONObject location = new JSONObject(json).getJSONObject("result").getJSONObject("geometry").getJSONObject("location");
                                // getString also accepts a numeric value and returns its text, so
                                // a lat of 12.5 becomes the string 12.5 and then the double 12.5.
                                double lat = Double.parseDouble(location.getString("lat"));
                                double lng = Double.parseDouble(location.getString("lng"));

                                WebApiCall.this.mOnGetLatLng.onGetLatLng(lat,lng,isSource);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (customProgressDialog.isShowing()) {
                                    customProgressDialog.dismiss();
                                }
                            }
                            // Closes the dialog after the listener returns. When the catch already
                            // closed it, the isShowing guard makes this do nothing.
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }


                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                        }
                    });
        } catch (NullPointerException e) {
            // Setup errors close the dialog opened above and call no listener.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
        }
    }

    /**
     * No dialog is shown or dismissed here. Only the first uploaded URL is delivered. A null body
     * or an empty URL list calls neither listener method, and a transport failure reports the
     * fixed text Error.
     */
    public void uploadImage(MultipartBody.Part[] image,GetImageResponseUrl getImageResponseUrl) {

        webApiInterface
                .uploadImage(image)
                .enqueue(new Callback<GetImageUrlDTO>() {
                    @Override
                    public void onResponse(Call<GetImageUrlDTO> call, retrofit2.Response<GetImageUrlDTO> response) {
                        GetImageUrlDTO urlDTO = response.body();
                        if(urlDTO != null && urlDTO.getUploadedFileUrls().size()>0){
                            getImageResponseUrl.getImageResponse(urlDTO.getUploadedFileUrls().get(0));
                        }
                    }

                    @Override
                    public void onFailure(Call<GetImageUrlDTO> call, Throwable t) {
                        getImageResponseUrl.getImageResponseError("Error");
                    }
                });
    }



}
