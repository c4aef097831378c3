/*
 * Runs the screen that creates one expense. The user picks a type and, for some types, a sub-type
 * in a list dialog, and picks a date limited to the last twenty days. They enter an amount and
 * description, choose a currency symbol, attach up to four receipt photos from the camera or
 * gallery, and build mileage legs from place autocomplete and place-detail lookups. The activity
 * itself is the callback for clicks, list selections, coordinate results and the create result.
 * Shared fields carry state between these callbacks: isExpenseType, sourceLocation and
 * destLocation, the static resultList and the image list. Saving sends a JSON body through
 * WebApiCall, and afterCreateExpense then closes the screen.
 */
package com.example.expenselibrary.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.expenselibrary.R;
import com.example.expenselibrary.adapters.ExpenseImageAdapter;
import com.example.expenselibrary.adapters.ExpenseTypeAdapter;
import com.example.expenselibrary.adapters.MileageAllowanceAdapter;
import com.example.expenselibrary.adapters.PlaceAdapter;
import com.example.expenselibrary.interfaces.OnCreateExpense;
import com.example.expenselibrary.interfaces.OnGetLatLng;
import com.example.expenselibrary.interfaces.OnRecyclerItemClicked;
import com.example.expenselibrary.interfaces.OnSelectExpenseType;
import com.example.expenselibrary.interfaces.RemoveImageClick;
import com.example.expenselibrary.model.ExpenseImageModel;
import com.example.expenselibrary.model.ExpenseModel;
import com.example.expenselibrary.model.MileageAllowanceModel;
import com.example.expenselibrary.model.PlaceModel;
import com.example.expenselibrary.retrofitclient.WebApiCall;
import com.example.expenselibrary.utils.Global;
import com.example.expenselibrary.utils.ImageFilePath;
import com.example.expenselibrary.utils.PreferenceUtils;
import com.example.expenselibrary.utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Places;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mynameismidori.currencypicker.CurrencyPicker;
import com.mynameismidori.currencypicker.CurrencyPickerListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every listener role is taken by the activity itself, so click dispatch, dialog selection, place
 * coordinates, mileage row clicks, the create result and Google client connection events all come
 * back here through this.
 */
public class CreateExpense extends AppCompatActivity implements View.OnClickListener, OnGetLatLng,
        OnCreateExpense, OnRecyclerItemClicked, GoogleApiClient.ConnectionCallbacks, OnSelectExpenseType,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Filled from the current clock each time showDateDialog or showTimePicker opens, and used as
     * the picker's starting values.
     */
    private int mYear, mMonth, mDay, mHour, mMinute, mSecond;
    /**
     * One-based index of the chosen main expense type, set to position + 1 in onSelectExpenseType.
     * Picking the third entry gives 3. It stays 0 until a type is picked and is sent as
     * expenseTypeId.
     */
    private int TypeId;
    TextView btnAddMileage, spinnerExpType, spinnerSubExpType, tvcurrency;
    ImageView imgBack, imgCurrentLoc, imgSaveExp, addLoc;
    EditText etDescription, etDate, etAmount;
    AutoCompleteTextView actSource, actDest;
    LinearLayout llMiles, llAddMileage;
    RecyclerView rvMileage, rvExpImges;
    View view;
    ExpenseTypeAdapter mExpenseTypeAdapter;
    PlaceAdapter mPlaceAdapter;
    AutocompleteFilter typeFilter;
    Dialog dialog;
    /**
     * DisplayDate holds the dd/MM/yyyy text shown in etDate and is sent as appliedDate. It is null
     * until the date picker has been used.
     */
    String filePathCamera, filePathCrop, ExpId, Desc, Amt, DisplayDate;
    SimpleDateFormat sdf, sdfOffline;
    int yearValue, monthValue, dayValue;
    TextView tvHeading;
    String[] ExpenseTypes, SubExpenseTypes;
    /**
     * Static, so it is shared by every instance. autocomplete replaces it on each parsed response,
     * and the place item-click listeners index into it by position.
     */
    static ArrayList<PlaceModel> resultList = new ArrayList<>();
    String currency, SubType = "", DateTime, DateTimeOffline, SourcePoint, DestPonit, Comments;
    /**
     * isExpenseType must be set before openExpenseTypeDialog. It decides which array the dialog
     * lists and how onSelectExpenseType reads the tapped position. fromPicker turns true once a
     * date has been picked.
     */
    boolean isExpenseType = true, fromPicker = false;
    /**
     * Created empty in setListeneres. They are filled by onGetLatLng, getCurrentLocation or a
     * tapped mileage row, and the leg distance is measured between them.
     */
    Location sourceLocation, destLocation;
    private GoogleApiClient mGoogleApiClient = null;
    private Location mLastLocation;
    ExpenseModel expenseModel;
    /**
     * One MileageAllowanceModel per added leg, shown in rvMileage. MileageArray receives the same
     * legs as JSON objects.
     */
    ArrayList<MileageAllowanceModel> arrayList = new ArrayList<>();
    Gson gson;
    JsonArray MileageArray = new JsonArray();
    JsonArray ReceiptArray = new JsonArray();
    JsonObject jsonObject;
    Address address;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private int GALLERY = 1, CAMERA = 2, CROP = 3;
    MileageAllowanceAdapter mileageAllowanceAdapter;
    ExpenseImageAdapter mExpenseImageAdapter;
    /**
     * Receipt images in the order they were added. selectImage refuses to add more once it holds
     * four.
     */
    ArrayList<ExpenseImageModel> ExpenseImageAl = new ArrayList<>();
    FloatingActionButton fabCam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_add_expense);
            try {
                // Keeps the soft keyboard hidden when the screen opens. A failure here is ignored
                // so the rest of setup still runs.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } catch (Exception e) { }
            // Must run before tvHeading is used, because initUi is where tvHeading is looked up.
            initUi();
            tvHeading.setText(getResources().getString(R.string.createExpense));
            // Only the presence of an "Expense" extra is checked, to switch the heading. The
            // extra's value is not read here.
            if (getIntent().hasExtra("Expense")) {
                if (getIntent().getExtras().containsKey("Expense")) {
                    tvHeading.setText("Edit Expense");
                }
            }
            // When the "CopiedData" preference equals "true" ignoring case, the only effect here
            // is that a Gson instance is created.
            if (PreferenceUtils.getString(this, "CopiedData").equalsIgnoreCase("true")) {
                gson = new Gson();
            }
        } catch (Exception e) {
            // Any failure during setup is only logged, so the activity stays open with whatever
            // was built.
            e.printStackTrace();
        }
    }

    /**
     * Combines the picked day with the current hour and minute. DateTime and DateTimeOffline are
     * written in UTC, while etDate shows the day in the device time zone.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            yearValue = year;
            monthValue = month;
            dayValue = dayOfMonth;
            Calendar cal = Calendar.getInstance();
            // The DatePicker month is zero-based, as Calendar expects, so it passes through
            // unchanged (month 2 is March). This five-argument set leaves the seconds at their
            // current value.
            cal.set(yearValue, monthValue, dayValue, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
            sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            sdfOffline = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
            sdfOffline.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Both formatters use the same UTC pattern, so the two strings are identical. At local
            // 14:30 on a device at UTC+2, the time part reads 12:30.
            DateTime = sdf.format(cal.getTime()).toString();
            DateTimeOffline = sdfOffline.format(cal.getTime()).toString();
            etDate.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(cal.getTime()));
            // Read back from the field, so DisplayDate matches exactly what the user sees.
            DisplayDate = etDate.getText().toString();
            fromPicker = true;
        }
    };

    /**
     * Must be called after the dialog's content view is set, because the list is looked up inside
     * the dialog. SubExpenseTypes is only assigned by setSubExpenseType.
     */
    private void setExpenseType() {
        RecyclerView rvExpenseType = dialog.findViewById(R.id.rv_expense_type);
        rvExpenseType.setLayoutManager(new LinearLayoutManager(this));
        if (isExpenseType) {
            mExpenseTypeAdapter = new ExpenseTypeAdapter(this, ExpenseTypes);
        }
        if (!isExpenseType) {
            mExpenseTypeAdapter = new ExpenseTypeAdapter(this, SubExpenseTypes);
        }
        // Taps on a row are reported to onSelectExpenseType on this activity.
        mExpenseTypeAdapter.setOnClickListener(this);
        rvExpenseType.setAdapter(mExpenseTypeAdapter);
    }

    /**
     * Looks up the views, restores the saved currency symbol and loads the main expense types. It
     * then creates the source place adapter, creates or reconnects the Google client, and finally
     * registers the listeners.
     */
    private void initUi() {
        btnAddMileage = findViewById(R.id.btn_add_mileage);
        spinnerExpType = findViewById(R.id.spinner_exp_type);
        spinnerSubExpType = findViewById(R.id.spinner_sub_exp_type);
        tvcurrency = findViewById(R.id.currency);
        etDescription = findViewById(R.id.et_description);
        etDate = findViewById(R.id.et_date);
        etAmount = findViewById(R.id.et_amount);
        llMiles = findViewById(R.id.ll_miles);
        llAddMileage = findViewById(R.id.ll_add_mileage);
        imgCurrentLoc = findViewById(R.id.img_current_loc);
        addLoc = findViewById(R.id.add_loc);
        imgBack = findViewById(R.id.img_back);
        imgSaveExp = findViewById(R.id.img_save_exp);
        fabCam = findViewById(R.id.fab_cam);
        view = findViewById(R.id.view);
        rvMileage = findViewById(R.id.rv_Mileage);
        rvExpImges = findViewById(R.id.rv_exp_imges);
        etDescription.clearFocus();
        // Restores the symbol that openCurrencyPicker saved under "Currency" on an earlier visit.
        if (PreferenceUtils.hasKey(this, "Currency")) {
            tvcurrency.setText(PreferenceUtils.getString(this, "Currency"));
        }
        tvHeading = findViewById(R.id.tv_heading);
        ExpenseTypes = getResources().getStringArray(R.array.expenseTypeArray);
        actSource = findViewById(R.id.act_source);
        actDest = findViewById(R.id.act_dest);
        // Only the source field reuses this adapter. setActAdapter gives the destination field a
        // new one on each call.
        mPlaceAdapter = new PlaceAdapter(this, R.layout.list_item, R.id.act_source);
        // The client is built only once. Later calls only reconnect it if it is not connected.
        if (mGoogleApiClient == null) {
            setUpGoogleClient();
        } else {
            if (!mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
            }
        }
        // Must come after the lookups above, because it registers listeners on those views.
        setListeneres();
    }

    /**
     * Attaches place suggestions to both fields. It runs when either field is tapped, when mileage
     * entry opens and when a leg is loaded back for editing.
     */
    private void setActAdapter() {
        actSource.setAdapter(mPlaceAdapter);
        actDest.setAdapter(new PlaceAdapter(this, R.layout.list_item, R.id.act_dest));
    }

    private void setListeneres() {
        etDate.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        spinnerExpType.setOnClickListener(this);
        spinnerSubExpType.setOnClickListener(this);
        btnAddMileage.setOnClickListener(this);
        tvcurrency.setOnClickListener(this);
        actSource.setOnClickListener(this);
        actDest.setOnClickListener(this);
        imgSaveExp.setOnClickListener(this);
        fabCam.setOnClickListener(this);
        imgCurrentLoc.setOnClickListener(this);
        sourceLocation = new Location("");
        destLocation = new Location("");
        typeFilter = new AutocompleteFilter.Builder().setTypeFilter(2).build();
        actSource.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The tapped position is read against the list built by the last successful
                // autocomplete parse. Passing true makes onGetLatLng fill the source point.
                PlaceModel item = resultList.get(position);
                String placeId = item.getId();
                System.err.println(item.getId());
                getLatLong(placeId, true);
            }
        });
        actDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                PlaceModel item = resultList.get(position);
                String placeId = item.getId();
                System.err.println(item.getId());
                // Passing false makes the looked-up coordinates fill the destination point.
                getLatLong(placeId, false);
            }
        });
    }

    /**
     * isSource true means the result updates the source point and false the destination;
     * WebApiCall passes it back to onGetLatLng.
     */
    public void getLatLong(String id, boolean isSource) {
        new WebApiCall(this, "CE").getLatLng("https://maps.googleapis.com/maps/api/place/details/json?placeid="
                + id + "&key=" + Global.API_KEY, this, isSource);
    }

    /**
     * Limits the selectable day to the window from twenty days ago through yesterday. If today is
     * day 25 of a month, the range is day 5 to day 24. Calendar.add rolls back across month and
     * year boundaries.
     */
    public void showDateDialog() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.datepicker, dateSetListener, mYear, mMonth, mDay);
        try {
            Calendar calendar2;
            Calendar calendar1 = Calendar.getInstance();
            // calendar1 and calendar2 keep the current time of day, so the minimum and maximum are
            // millisecond instants at this same clock time.
            calendar1.set(Calendar.DATE, mDay);
            calendar1.set(Calendar.MONTH, mMonth);
            calendar1.set(Calendar.YEAR, mYear);
            calendar1.add(Calendar.DATE, -20);
            long minDate = calendar1.getTime().getTime();
            calendar2 = Calendar.getInstance();
            calendar2.set(Calendar.DATE, mDay);
            calendar2.set(Calendar.MONTH, mMonth);
            calendar2.set(Calendar.YEAR, mYear);
            calendar2.add(Calendar.DATE, -1);
            long maxDate = calendar2.getTime().getTime();
            datePickerDialog.getDatePicker().setMinDate(minDate);
            datePickerDialog.getDatePicker().setMaxDate(maxDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        datePickerDialog.show();
    }

    public void showTimePicker() {
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        mSecond = c.get(Calendar.SECOND);
        // Opens at the current hour and minute. The final false selects a 12-hour display.
        TimePickerDialog timePickerDialog =
                new TimePickerDialog(this, R.style.datepicker, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                    }
                }, mHour, mMinute, false);
        timePickerDialog.show();
    }

    private void selectImage() {
        // The click handler matches these labels by text, so renaming an item here also requires
        // updating the comparisons below.
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(CreateExpense.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    openCamera();
                } else if (items[item].equals("Choose from Gallery")) {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, GALLERY);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }

            private void openCamera() {
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The photo goes into an Xpense folder under external storage and is named by
                    // the current millisecond. The parent folders are created first so the camera
                    // has somewhere to write.
                    filePathCamera = Environment.getExternalStorageDirectory() + "/Xpense/" + System.currentTimeMillis() + ".jpg";
                    new File(filePathCamera).getParentFile().mkdirs();
                    // The camera gets a content Uri from the app's FileProvider; handing it a file
                    // Uri throws.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(CreateExpense.this,
                            getPackageName() + ".fileprovider", new File(filePathCamera)));
                    // The CAMERA result branch adds filePathCamera itself, so this field must
                    // still hold this path when the result arrives.
                    startActivityForResult(intent, CAMERA);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Four is the cap: with three images the size is 3 and the dialog opens; with four a toast
        // is shown instead.
        if (ExpenseImageAl.size() < 4) {
            builder.show();
        } else {
            Utils.showToast("You can upload only 4 images", CreateExpense.this);
        }
    }

    /**
     * Asks the system crop activity for a square 512 by 512 image written to filePathCrop. The
     * CROP branch of onActivityResult receives the result.
     */
    private void doCrop(String filePath) {
        try {
            final Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 512);
            intent.putExtra("outputY", 512);
            intent.putExtra("return-data", true);
            filePathCrop = Environment.getExternalStorageDirectory() + "/image" + System.currentTimeMillis() + ".jpg";
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePathCrop)));
            startActivityForResult(intent, CROP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Only successful results are handled. A cancelled camera or gallery action leaves the
        // image list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA) {
                try {
                    // The camera writes to the Uri given in openCamera, so the path comes from the
                    // field rather than from data.
                    ExpenseImageAl.add(new ExpenseImageModel(filePathCamera));
                    setImagesRecyclerView("camera");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (requestCode == GALLERY) {
                // The gallery Uri is resolved to a file path, and the file name is the part after
                // the last '/'.
                final String filePathGallery = ImageFilePath.getPath(CreateExpense.this, data.getData());
                final String fileName = filePathGallery.substring(filePathGallery.lastIndexOf('/') + 1);
                // Copy the picked image into the app's folder in the background
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bm = BitmapFactory.decodeFile(filePathGallery);
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Xpense");
                            if (!file.isDirectory()) {
                                file.mkdir();
                            }
                            File destFile = new File(file, fileName);
                            if (!destFile.exists()) {
                                destFile.createNewFile();
                            }
                            // An existing file with the same name is overwritten by this stream.
                            FileOutputStream out = new FileOutputStream(destFile);
                            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
                ExpenseImageAl.add(new ExpenseImageModel(filePathGallery));
                setImagesRecyclerView("gallery");
            } else if (requestCode == CROP) {
                Bitmap bm = BitmapFactory.decodeFile(filePathCrop);
                // Empties ReceiptArray by removing its first element until the size is zero.
                while (ReceiptArray.size() > 0) {
                    ReceiptArray.remove(0);
                }
            }
        }
    }

    private void setUpGoogleClient() {
        try {
            // Builds one client with the Places geo-data, place-detection and location APIs.
            // enableAutoManage ties its connection to this activity and reports failures to
            // onConnectionFailed.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Places.GEO_DATA_API)
                    .addApi(Places.PLACE_DETECTION_API)
                    .addConnectionCallbacks(this)
                    .addApi(LocationServices.API)
                    .enableAutoManage(this, this).build();
        } catch (Exception e) {
            mGoogleApiClient.connect();
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Rebuilds the mileage adapter over arrayList each time a leg is added. Row taps are reported
     * to onItemClicked.
     */
    private void setRecyclerViewData() {
        rvMileage.setLayoutManager(new LinearLayoutManager(this));
        mileageAllowanceAdapter = new MileageAllowanceAdapter(this, arrayList, "AEA");
        mileageAllowanceAdapter.setOnItemClicked(this);
        rvMileage.setAdapter(mileageAllowanceAdapter);
    }

    /**
     * Chooses which extra inputs a main type shows. A name containing "Meal" gets the meal
     * sub-types. Only "Travel Expenses" (ignoring case) gets the travel sub-types. A name
     * containing "Mileage" hides the sub-type picker and shows the add-mileage area.
     */
    private void checkSubExpense(String selectedExpType) {
        if (selectedExpType.contains("Meal") || selectedExpType.contains("Travel") || selectedExpType.contains("Mileage")) {
            if (selectedExpType.contains("Meal")) {
                setSubExpenseType(0);
                hideViews();
                spinnerSubExpType.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
            }
            if (selectedExpType.equalsIgnoreCase("Travel Expenses")) {
                hideViews();
                setSubExpenseType(1);
            }
            // This branch does not call hideViews, so llMiles and rvMileage keep their current
            // visibility.
            if (selectedExpType.contains("Mileage")) {
                spinnerSubExpType.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                llAddMileage.setVisibility(View.VISIBLE);
            }
        } else {
            hideViews();
        }
    }

    private void hideViews() {
        spinnerSubExpType.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        llMiles.setVisibility(View.GONE);
        llAddMileage.setVisibility(View.GONE);
        rvMileage.setVisibility(View.GONE);
    }

    /**
     * Flag 0 loads meal sub-types and 1 loads travel sub-types. Any other flag still shows the
     * sub-type picker but leaves SubExpenseTypes as it was.
     */
    private void setSubExpenseType(int flag) {
        spinnerSubExpType.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        switch (flag) {
            case 0://SubMeal
                SubExpenseTypes = getResources().getStringArray(R.array.subExpenseTypeMeal);
                break;
            case 1://SubTravel
                SubExpenseTypes = getResources().getStringArray(R.array.subExpenseTypeTravel);
                break;
        }
    }

    private void clearMiles() {
        actSource.setText("");
        actDest.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.et_date) {
            showDateDialog();
        } else if (v.getId() == R.id.img_back) {
            // Leaving by the back icon stores false under Global.fav, while a successful create
            // stores true before leaving.
            PreferenceUtils.put(CreateExpense.this, Global.fav, false);
            onBackPressed();
        } else if (v.getId() == R.id.img_attach_pic) {
            selectImage();
        } else if (v.getId() == R.id.spinner_exp_type) {
            isExpenseType = true;
            openExpenseTypeDialog();
        } else if (v.getId() == R.id.act_source) {
            setActAdapter();
        } else if (v.getId() == R.id.act_dest) {
            setActAdapter();
        } else if (v.getId() == R.id.spinner_sub_exp_type) {
            isExpenseType = false;
            openExpenseTypeDialog();
        } else if (v.getId() == R.id.currency) {
            openCurrencyPicker();
        } else if (v.getId() == R.id.fab_cam) {
            selectImage();
        } else if (v.getId() == R.id.img_current_loc) {
            getCurrentLocation();
        } else if (v.getId() == R.id.tv_attach_pic) {
            selectImage();
        } else if (v.getId() == R.id.btn_add_mileage) {
            // Opening a new leg clears both place fields, attaches suggestions and shows the entry
            // row. The leg itself is added in onGetLatLng.
            clearMiles();
            setActAdapter();
            btnAddMileage.setText(R.string.add_location);
            llMiles.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.img_save_exp) {
            // Sent as a new expense with the picked day as dd/MM/yyyy. The server's expense has no
            // place for the sub-type, currency, mileage legs or local receipts, so they stay here.
            Desc = etDescription.getText().toString().trim();
            Amt = etAmount.getText().toString().trim();
            jsonObject = new JsonObject();
            // The id is empty and userId comes from the "engineerId" preference. TypeId is sent as
            // text and is "0" when no type was picked. Amount is the trimmed text, not a parsed
            // number.
            jsonObject.addProperty("id", "");
            jsonObject.addProperty("userId", PreferenceUtils.getString(this, "engineerId"));
            jsonObject.addProperty("expenseTypeId", String.valueOf(TypeId));
            jsonObject.addProperty("description", Desc);
            jsonObject.addProperty("amount", Amt);
            // If no date was picked, DisplayDate is null and Gson stores a JSON null for
            // appliedDate.
            jsonObject.addProperty("appliedDate", DisplayDate);
            // The outcome comes back through afterCreateExpense on this activity.
            new WebApiCall(this, "CE").createExpense(jsonObject, this);
        }
    }

    private void openExpenseTypeDialog() {
        // A new dialog is created on each open and kept in the field, so onSelectExpenseType can
        // dismiss it.
        dialog = new Dialog(CreateExpense.this, R.style.MyDialog);
        dialog.setContentView(R.layout.custtom_spinner_dialog);
        // Runs after setContentView because it looks up the list inside the dialog's layout.
        setExpenseType();
        dialog.show();
    }

    private void openCurrencyPicker() {
        final CurrencyPicker picker = CurrencyPicker.newInstance("Select Currency");
        picker.setListener(new CurrencyPickerListener() {
            @Override
            public void onSelectCurrency(String name, String code, String symbol, int flagDrawableResID) {
                // Saving the symbol under "Currency" lets initUi show it the next time this screen
                // opens.
                PreferenceUtils.put(CreateExpense.this, "Currency", symbol);
                tvcurrency.setText(symbol);
                currency = symbol;
                picker.dismiss();
            }
        });
        picker.show(getSupportFragmentManager(), "CURRENCY_PICKER");
    }

    private void getCurrentLocation() {
        try {
            // Returns silently when neither fine nor coarse location permission is granted; no
            // permission request is made here.
            if (ActivityCompat.checkSelfPermission(CreateExpense.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(CreateExpense.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Reads the fused provider's last known fix, which can be null when no recent location
            // exists.
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                double lat = mLastLocation.getLatitude();
                double lng = mLastLocation.getLongitude();
                // The resolved address is kept in a field. onGetLatLng uses its sub-locality for
                // the "From" label when it is set.
                address = Utils.getAddress(CreateExpense.this, lat, lng);
                // Only the source point is filled here. A leg is added later, when a destination
                // suggestion is picked and onGetLatLng runs.
                sourceLocation.setLatitude(lat);
                sourceLocation.setLongitude(lng);
                System.err.println(lat + " " + lng);
                actSource.setText(address.getAddressLine(0) + "");
            } else {
                String msg = "(Couldn't get the location. Make sure location is enabled on the device)";
                Utils.showToast(msg, CreateExpense.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClicked(View view, int position, String comingFor) {
        // The row is removed before the tapped view is checked, so both delete and edit take it
        // out of the list.
        MileageAllowanceModel model = arrayList.get(position);
        arrayList.remove(position);
        mileageAllowanceAdapter.notifyDataSetChanged();
        if (view.getId() == R.id.img_delete_location) {
            // Once the last leg is deleted, the button label returns to its first-leg text.
            if (mileageAllowanceAdapter.getItemCount() == 0) {
                btnAddMileage.setText("Add Location");
            }
        }
        // Tapping a row loads its points and place names back into the entry fields, without the
        // "From: " and "To: " prefixes, so the leg can be entered again.
        if (view.getId() == R.id.ll_parent_location) {
            sourceLocation = model.getLocSrc();
            destLocation = model.getLocDst();
            llMiles.setVisibility(View.VISIBLE);
            actSource.setText(model.getSrc().replace("From: ", ""));
            actDest.setText(model.getDst().replace("To: ", ""));
            setActAdapter();
        }
    }

    @Override
    public void onLongClicked(View view, int position) {
    }

    @Override
    public void afterCreateExpense(Boolean isCreated) {
        PreferenceUtils.put(this, Global.fav, true);
        onBackPressed();
    }

    @Override
    public void onSelectExpenseType(View view, int position) {
        if (isExpenseType) {
            String type = ExpenseTypes[position];
            // Positions are zero-based and type ids are one-based: position 0 becomes TypeId 1.
            TypeId = position + 1;
            spinnerExpType.setText(type);
            // The sub-type label is reset on every main type change, so text from the previous
            // type does not stay on screen.
            spinnerSubExpType.setText(getString(R.string.select_sub_expense));
            checkSubExpense(type);
        }
        if (!isExpenseType) {
            SubType = SubExpenseTypes[position];
            spinnerSubExpType.setText(SubType);
        }
        // The dialog field always holds the dialog opened last by openExpenseTypeDialog.
        dialog.dismiss();
    }

    /**
     * Queries the Places autocomplete web service for geocode suggestions of the URL-encoded
     * input. It reads the body in 1024-character chunks. Because it opens a network connection on
     * the calling thread, it cannot run on the Android main thread.
     */
    public static ArrayList<PlaceModel> autocomplete(String input, Context context) {
        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            StringBuilder sb = new StringBuilder("https://maps.googleapis.com/maps/api/place/autocomplete/json");
            sb.append("?key=" + Global.API_KEY);
            sb.append("&types=geocode");
            sb.append("&input=" + URLEncoder.encode(input, "utf8"));
            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());
            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            Log.e("Places Autocomplete", "Error processing Places API URL", e);
            // On a URL or connection error, the previous static list is returned unchanged.
            return resultList;
        } catch (IOException e) {
            Utils.showToast("Poor Connection.", context);
            Log.e("Places Autocomplete", "Error connecting to Places API", e);
            return resultList;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        try {
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            System.err.println(jsonObj + "  Result");
            JSONArray predictions = jsonObj.getJSONArray("predictions");
            // Extract the Place descriptions from the results
            resultList = new ArrayList<PlaceModel>(predictions.length());
            for (int i = 0; i < predictions.length(); i++) {
                System.out.println((predictions.getJSONObject(i)).getString("description"));
                System.out.println("============================================================");
                // Each suggestion keeps its display description and the place_id that getLatLong
                // later sends to the details lookup.
                resultList.add(new PlaceModel(predictions.getJSONObject(i).getString("description"), predictions.getJSONObject(i).getString("place_id")));
            }
        } catch (Exception e) {
            Log.e("Places Autocomplete", "Cannot process JSON results", e);
        }
        return resultList;
    }

    @Override
    public void onGetLatLng(double lat, double lng, boolean isSource) {
        // The isSource flag from getLatLong decides which point the coordinates update.
        if (isSource) {
            sourceLocation.setLatitude(lat);
            sourceLocation.setLongitude(lng);
        }
        if (!isSource) {
            destLocation.setLatitude(lat);
            destLocation.setLongitude(lng);
        }
        SourcePoint = actSource.getText().toString();
        DestPonit = actDest.getText().toString();
        // A leg is built only when both place fields have text. Otherwise a toast names each empty
        // field.
        if (!TextUtils.isEmpty(SourcePoint) && !TextUtils.isEmpty(DestPonit)) {
            btnAddMileage.setText("Add one more");
            // distanceTo returns metres, so dividing by 1000 gives kilometres. For example, 12345
            // m becomes 12.345 and is formatted as "12.35", stored as "12.35km".
            Float distance = sourceLocation.distanceTo(destLocation) / 1000;
            // String.format uses the default locale, so the decimal separator follows the device
            // settings.
            String value = String.format("%.2f", distance);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("PointA", SourcePoint);
            jsonObject.addProperty("PointB", DestPonit);
            jsonObject.addProperty("Distance", value + "km");
            jsonObject.addProperty(Global.KEY_SrcLat, sourceLocation.getLatitude() + "");
            jsonObject.addProperty(Global.KEY_SrcLng, sourceLocation.getLongitude() + "");
            jsonObject.addProperty(Global.KEY_DstLat, destLocation.getLatitude() + "");
            jsonObject.addProperty(Global.KEY_DstLng, destLocation.getLongitude() + "");
            Utils.showToast(value, this);
            // The leg goes into MileageArray as JSON and into arrayList as a display row.
            MileageArray.add(jsonObject);
            if (address != null) {
                arrayList.add(new MileageAllowanceModel("From: " + address.getSubLocality(), "To: " + DestPonit,
                        value + "km", sourceLocation.getLatitude() + "", sourceLocation.getLongitude() + "", destLocation.getLatitude() + "", destLocation.getLongitude() + ""));
            } else {
                arrayList.add(new MileageAllowanceModel("From: " + SourcePoint, "To: " + DestPonit,
                        value + "km", sourceLocation.getLatitude() + "", sourceLocation.getLongitude() + "", destLocation.getLatitude() + "", destLocation.getLongitude() + ""));
            }
            rvMileage.setVisibility(View.VISIBLE);
            // The adapter is rebuilt so the new row shows, then the entry fields are hidden until
            // another leg is started.
            setRecyclerViewData();
            llMiles.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(SourcePoint)) {
                Utils.showToast("Please enter source place.", this);
            }
            if (TextUtils.isEmpty(DestPonit)) {
                Utils.showToast("Please enter dest place.", this);
            }
        }
    }

    /**
     * Rebuilds the horizontal image strip from the current list of paths. The from value is only
     * passed along to later rebuilds.
     */
    public void setImagesRecyclerView(String from) {
        ArrayList<String> imagePaths = new ArrayList<>();
        for (ExpenseImageModel image : ExpenseImageAl) {
            imagePaths.add(image.getImageName());
        }
        mExpenseImageAdapter = new ExpenseImageAdapter(this, imagePaths, new RemoveImageClick() {
            @Override
            public void removeImage(int position) {
                // Removing an image rebuilds the whole adapter through a recursive call, so the
                // positions stay in step with ExpenseImageAl.
                ExpenseImageAl.remove(position);
                setImagesRecyclerView(from);
            }
        });
        rvExpImges.hasFixedSize();
        rvExpImges.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvExpImges.setAdapter(mExpenseImageAdapter);
        mExpenseImageAdapter.getItemCount();
    }
}
