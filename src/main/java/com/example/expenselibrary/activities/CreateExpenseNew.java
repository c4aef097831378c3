/*
 * Screen for entering a new expense, or editing one passed in the intent's "expenseData" extra,
 * and then posting it as JSON to a create or update call. On start it fires three asynchronous
 * requests: this month's jobs with their visits, the expense types, and the transport modes. Each
 * response fills one spinner and, when editing, selects the stored value. Spinner listeners call
 * manageVisibility, which shows or hides the transport, miles, pass, date-range and visit rows
 * from the current positions. Picked photos are compressed and uploaded one at a time, and the
 * returned URLs collect in imageUrlArrayList. checkEntries must pass before saveExpense builds the
 * request body from the form.
 */
package com.example.expenselibrary.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.developers.imagezipper.ImageZipper;
import com.example.expenselibrary.R;
import com.example.expenselibrary.adapters.ExpenseImageAdapter;
import com.example.expenselibrary.interfaces.ApiInterface;
import com.example.expenselibrary.interfaces.GetImageResponseUrl;
import com.example.expenselibrary.interfaces.OnCreateExpense;
import com.example.expenselibrary.interfaces.RemoveImageClick;
import com.example.expenselibrary.model.CreateExpenseDTO;
import com.example.expenselibrary.model.ExpenseImageModel;
import com.example.expenselibrary.model.ExpenseModel;
import com.example.expenselibrary.model.ExpenseTypesDTO;
import com.example.expenselibrary.model.ExpenseTypesResponseWrapper;
import com.example.expenselibrary.model.TransportModes;
import com.example.expenselibrary.model.TransportModesResponseWrapper;
import com.example.expenselibrary.model.VisitJobs;
import com.example.expenselibrary.model.VisitJobsVisits;
import com.example.expenselibrary.model.VisitListDto;
import com.example.expenselibrary.retrofitclient.ApiClient;
import com.example.expenselibrary.retrofitclient.WebApiCall;
import com.example.expenselibrary.utils.DialogUtils;
import com.example.expenselibrary.utils.ImageFilePath;
import com.example.expenselibrary.utils.NetworkUtils;
import com.example.expenselibrary.utils.PreferenceUtils;
import com.example.expenselibrary.utils.TextUtils;
import com.example.expenselibrary.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * In every spinner filled here, position 0 holds a "Select …" placeholder, so list index i appears
 * at position i + 1. The "contains(\"select\")" checks on spinner and date text treat that
 * placeholder, or the "Select date" text, as unset.
 */
public class CreateExpenseNew extends BaseActivity implements View.OnClickListener {

    private TextView tvDateCalendar;
    private LinearLayout llVisitId;
    /**
     * Stays null for a new expense. When set, it switches the heading and the save call to update,
     * and the response callbacks use it to preselect stored values.
     */
    private ExpenseModel expenseModel = null;
    private TextView tvAttachPic;
    private ImageView imgAttachPic;
    private TextView tv_heading;
    private RecyclerView rvExpImges;
    private TextView tvOpenCalendarFor, tvOpenCalendarTo;
    private ImageView img_save_exp;
    private ImageView img_back;
    private ExpenseImageAdapter mExpenseImageAdapter;
    /**
     * Transport-mode ids from the transport response, kept parallel to listMilesPerCost, so list
     * index i matches spinner position i + 1. Both stay null until that response arrives.
     */
    private ArrayList<String> listIds;
    private ArrayList<String> listMilesPerCost;
    /**
     * Jobs from apiGetNewJobs. Job spinner position p maps to visitJobs index p − 1, and the job
     * listener reads each job's visits from here.
     */
    private ArrayList<VisitJobs> visitJobs;
    /**
     * Expense types from the types response. saveExpense maps spinner position p back to index p −
     * 1 to get the type id.
     */
    private ArrayList<ExpenseTypesDTO> expenseTypesDTOs;
    private Spinner spTransportType, spJobID, spVisitId, spExpenseType;
    private EditText etAmount, etDescription, etEngineerName, etMiles;
    private LinearLayout llPass, llTransportType, llDate, llMiles;
    /**
     * Captured once when the activity is created. Its time is the lower bound for the From/To
     * pickers and the upper bound for the expense-date picker.
     */
    private Calendar c = Calendar.getInstance();
    private int mYear, mDay, mMonth;
    private ArrayList<String> stringArrayList;
    /**
     * Holds only the image from the current pick, because selectImage clears it before each pick.
     * setImagesUpload therefore always sends entry 0.
     */
    private ArrayList<ExpenseImageModel> ExpenseImageAl = new ArrayList<>();
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private int GALLERY = 1, CAMERA = 2;
    /**
     * Set by openCamera before the camera starts and read back in onActivityResult. After
     * compression it is replaced with the compressed file's path.
     */
    private String filePathCamera;
    private ArrayList<String> arrayVisitId;
    private ArrayList<String> arrayJobId;
    private Spinner spPassType;
    /**
     * URLs returned by the uploads, plus stored document names when editing. This one list backs
     * the image strip, the four-image limit and the URLs and file names that are saved.
     */
    private ArrayList<String> imageUrlArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before anything else. Every later step, including the asynchronous
        // callbacks, reads these fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expense_new);
        init();
        initViews();
        // The jobs, types and modes requests are queued here, before expenseModel is read from the
        // intent. Their callbacks run on the main thread only after onCreate returns, so they
        // already see expenseModel when they preselect stored values.
        hitApiForMonth();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        getExpensesList();
        apiGetTransportModes();
        etEngineerName.setText(PreferenceUtils.getString(this, "name"));
        // An "expenseData" extra puts the screen in edit mode. The serialized model is later used
        // to prefill the fields and carries the id for the update call.
        if (getIntent().hasExtra("expenseData")) {
            expenseModel = (ExpenseModel) getIntent().getSerializableExtra("expenseData");
            tv_heading.setText("Update Expense");
        }
        if (expenseModel == null) {
            spExpenseType.setSelection(0);
            spTransportType.setSelection(0);
        }
        // Listeners are attached after the initial selections are made. setData runs last, so its
        // pass selection goes through the pass listener and manageVisibility.
        setClickListeners();
        setSelectionListener();
        if (expenseModel != null) setData();
    }

    @Override
    public void onClick(final View v) {
        // The three calendar branches work the same way. Each starts the picker from the stored
        // "d/M/yyyy" date when editing, and otherwise from today.
        if (v.getId() == R.id.tvOpenCalendarFor) {
            // A new array of three nulls, so strings[0] == null sends the code to the today branch
            // whenever no stored date was split.
            String[] strings = new String[3];
            if (expenseModel != null && expenseModel.getFromDate() != null
                    && expenseModel.getFromDate().contains("/"))
                strings = expenseModel.getFromDate().split("/");
            int date, year, month;
            if (strings.length >= 3 && strings[0] != null) {
                // The stored text is split as day/month/year. For example, "7/11/…" gives date 7
                // and month 10, because Calendar months start at 0.
                year = Integer.parseInt(strings[2]);
                month = Integer.parseInt(strings[1]) - 1;
                date = Integer.parseInt(strings[0]);
            } else {
                Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                date = calendar.get(Calendar.DAY_OF_MONTH);
            }
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // The picker reports months from 0, so 1 is added to show the human month,
                    // e.g. monthOfYear 0 is written as "/1/". The text is not zero-padded, e.g.
                    // "3/1/…".
                    tvOpenCalendarFor.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                }
            }, year, month, date);
            // Days before the moment the screen was opened are disabled for the pass start date.
            // The To picker below uses the same bound.
            datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
            datePickerDialog.show();
        } else if (v.getId() == R.id.tvOpenCalendarTo) {
            String[] strings = new String[3];
            if (expenseModel != null && expenseModel.getToDate() != null
                    && expenseModel.getToDate().contains("/"))
                strings = expenseModel.getToDate().split("/");
            int date, year, month;
            if (strings.length >= 3 && strings[0] != null) {
                year = Integer.parseInt(strings[2]);
                month = Integer.parseInt(strings[1]) - 1;
                date = Integer.parseInt(strings[0]);
            } else {
                Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                date = calendar.get(Calendar.DAY_OF_MONTH);
            }
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    tvOpenCalendarTo.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                }
            }, year, month, date);
            datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
            datePickerDialog.show();
        } else if (v.getId() == R.id.tvDateCalendar) {
            String[] strings = new String[3];
            if (expenseModel != null)
                if (expenseModel.getApplyDate() != null)
                    if (expenseModel.getApplyDate().contains("/"))
                        strings = expenseModel.getApplyDate().split("/");
            int date, year, month;
            if (strings.length >= 3 && strings[0] != null) {
                year = Integer.parseInt(strings[2]);
                month = Integer.parseInt(strings[1]) - 1;
                date = Integer.parseInt(strings[0]);
            } else {
                Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                date = calendar.get(Calendar.DAY_OF_MONTH);
            }
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    tvDateCalendar.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                }
            }, year, month, date);
            // The expense date is capped at the screen's creation time, so future days can't be
            // picked.
            datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            datePickerDialog.show();
        } else if (v.getId() == R.id.img_back) {
            onBackPressed();
        } else if (v.getId() == R.id.img_save_exp) {
            // saveExpense validates the form first, and only then sends a request.
            saveExpense();
        } else if (v.getId() == R.id.img_attach_pic) {
            // The attach icon and the camera button both go through the same network and
            // four-image checks.
            attachImage();
        } else if (v.getId() == R.id.fab_cam) {
            attachImage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an intent are ignored, with one exception explained next.
        super.onActivityResult(requestCode, resultCode, data);
        // Results that come back without an intent are ignored, except a taken photo: the camera
        // writes it to filePathCamera and may return no intent.
        if (data != null || (requestCode == CAMERA && resultCode == RESULT_OK)) {
            if (requestCode == CAMERA) {
                try {
                    // File.length() returns 0 for a file that doesn't exist. A cancelled or failed
                    // capture that never wrote the file therefore lands in the toast branch.
                    File file = new File(filePathCamera);
                    if (file.length() > 0) {
                        try {
                            // Camera photos are always compressed, at quality 60 and at most
                            // 600×640. filePathCamera then points at the compressed copy.
                            filePathCamera = new ImageZipper(CreateExpenseNew.this)
                                    .setQuality(60)
                                    .setMaxWidth(600)
                                    .setMaxHeight(640)
                                    .compressToFile(file).toString();
                            ExpenseImageAl.add(new ExpenseImageModel(filePathCamera));
                            setImagesUpload();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else Utils.toast(this, "Image size is too large or Image is missing");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == GALLERY) {
                // The gallery content Uri is resolved to a file path so its size can be read and
                // the file uploaded.
                String picturePath = ImageFilePath.getPath(CreateExpenseNew.this, data.getData());
                File file = new File(picturePath);
                long length = file.length();
                if (length > 0) {
                    // Only files over 200000 bytes are compressed. A 150000-byte image is uploaded
                    // as is, while a 350000-byte one goes through ImageZipper first.
                    long reducedSize = 200000;
                    if (length > reducedSize) {
                        try {
                            File compressedImageFile = new ImageZipper(CreateExpenseNew.this)
                                    .setQuality(60)
                                    .setMaxWidth(600)
                                    .setMaxHeight(640)
                                    .compressToFile(file);
                            picturePath = compressedImageFile.toString();
                            ExpenseImageAl.add(new ExpenseImageModel(picturePath));
                            setImagesUpload();
                        } catch (Exception e) {
                            // If compression fails, the original file is uploaded instead, so the
                            // pick is not lost.
                            ExpenseImageAl.add(new ExpenseImageModel(picturePath));
                            setImagesUpload();
                            e.printStackTrace();
                        }
                    } else {
                        ExpenseImageAl.add(new ExpenseImageModel(picturePath));
                        setImagesUpload();
                    }
                } else Utils.toast(this, "Image size is too small or Image is missing");
            }
        }
    }

    /**
     * Uploads the newly picked image. The loader stays up until one of the two callbacks below
     * fires.
     */
    private void setImagesUpload() {
        showLoader(true);
        // The array is sized to ExpenseImageAl, which holds just the one image from this pick, so
        // its only slot is filled from entry 0.
        MultipartBody.Part[] imageParts = new MultipartBody.Part[ExpenseImageAl.size()];
        File file = new File(ExpenseImageAl.get(0).getImageName());
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The form-data part name is the current time in milliseconds, and the file's own name is
        // sent as the filename.
        imageParts[0] = MultipartBody.Part.createFormData("" + System.currentTimeMillis(), file.getName(), imageBody);
        new WebApiCall(this, "CE").uploadImage(imageParts, new GetImageResponseUrl() {
            @Override
            public void getImageResponse(String url) {
                // Each successful upload appends its URL and rebuilds the image strip. If the
                // upload fails, the loader is hidden and nothing is added.
                imageUrlArrayList.add(url);
                setImagesRecyclerView();
                showLoader(false);
            }

            @Override
            public void getImageResponseError(String error) {
                showLoader(false);
            }
        });
    }

    /**
     * Builds a new adapter on each call, over the shared imageUrlArrayList, so the strip shows
     * every URL collected so far.
     */
    private void setImagesRecyclerView() {
        rvExpImges.hasFixedSize();
        rvExpImges.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Removing an image takes its URL out of the list that saveExpense later reads, so the
        // removed image is not sent.
        mExpenseImageAdapter = new ExpenseImageAdapter(this, imageUrlArrayList, new RemoveImageClick() {
            @Override
            public void removeImage(int position) {
                // The bounds check skips a position that no longer exists in the list.
                if (imageUrlArrayList.size() > position) {
                    imageUrlArrayList.remove(imageUrlArrayList.get(position));
                    mExpenseImageAdapter.notifyItemRemoved(position);
                    mExpenseImageAdapter.notifyDataSetChanged();
                    // When the last image is removed, the attach prompt is shown again.
                    if (imageUrlArrayList.size() == 0) {
                        tvAttachPic.setVisibility(View.VISIBLE);
                        imgAttachPic.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        rvExpImges.setAdapter(mExpenseImageAdapter);
        // The attach prompt is shown only while the strip is empty, and hidden once at least one
        // image is present.
        if (mExpenseImageAdapter.getItemCount() == 0) {
            imgAttachPic.setVisibility(View.VISIBLE);
            tvAttachPic.setVisibility(View.VISIBLE);
        } else {
            imgAttachPic.setVisibility(View.GONE);
            tvAttachPic.setVisibility(View.GONE);
        }
    }

    /**
     * Each listener reruns manageVisibility so the dependent rows follow the new choice, and
     * colours the shown item black.
     */
    private void setSelectionListener() {
        spExpenseType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                manageVisibility();
                ((TextView) parentView.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spVisitId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                manageVisibility();
                ((TextView) parentView.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spJobID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (position > 0) {
                    // Position p maps to job p − 1 because of the placeholder. The job's visits
                    // refill the visit spinner before the rows are recomputed.
                    ArrayList<VisitJobsVisits> visits = visitJobs.get(position - 1).getVisits();
                    setVisitIDAtSpinner(visits);
                    manageVisibility();
                    ((TextView) parentView.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                } else {
                    // Choosing the placeholder leaves the visit list as it was. manageVisibility
                    // then hides the visit row and resets it to position 0.
                    manageVisibility();
                    ((TextView) parentView.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spTransportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                manageVisibility();
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spPassType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                manageVisibility();
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setClickListeners() {
        // The miles watcher is attached here, after setData has not yet run, so prefilling miles
        // while editing also recomputes the amount if the miles row is visible.
        etMiles.addTextChangedListener(watch);
        img_save_exp.setOnClickListener(this);
        tvOpenCalendarFor.setOnClickListener(this);
        tvOpenCalendarTo.setOnClickListener(this);
        tvDateCalendar.setOnClickListener(this);
        img_back.setOnClickListener(this);
        findViewById(R.id.img_attach_pic).setOnClickListener(this);
        findViewById(R.id.fab_cam).setOnClickListener(this);
        // While the description field has focus, the parent is asked not to intercept touches, so
        // the field gets the drag inside its scrolling container.
        etDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (etDescription.hasFocus()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            // A scroll action hands the event back to the parent. Returning false
                            // in all other cases lets the EditText still handle the touch.
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * An upload starts right after each pick, so a network connection is checked first.
     */
    private void attachImage() {
        if (NetworkUtils.isNetworkAvailable(CreateExpenseNew.this)) {
            // At most four images are allowed. The count is taken from the URLs already uploaded
            // or loaded.
            if (imageUrlArrayList.size() < 4)
                selectImage();
            else Utils.showToast("You can upload only 4 images", CreateExpenseNew.this);
        } else DialogUtils.showSingleBtnDialogue(CreateExpenseNew.this, "No Internet connection", null);
    }

    /**
     * Builds the DTO from the form and sends it. Steps that may throw, such as a missing selection
     * or a list not yet loaded, are wrapped one by one, so a failed field is left unset rather
     * than stopping the save.
     */
    private void saveExpense() {
        if (NetworkUtils.isNetworkAvailable(CreateExpenseNew.this)) {
            if (checkEntries()) {
                CreateExpenseDTO createExpenseDTO = new CreateExpenseDTO();
                // An empty id marks a new expense. Edits reuse the stored id.
                if (expenseModel == null)
                    createExpenseDTO.setId("");
                else
                    createExpenseDTO.setId(expenseModel.getId());
                createExpenseDTO.setAmount(etEngineerName.getText().toString().trim());
                try {
                    createExpenseDTO.setJobId(spJobID.getSelectedItem().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    createExpenseDTO.setVisitId(spVisitId.getSelectedItem().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Expense-type position p maps to expenseTypesDTOs index p − 1, because of the
                    // placeholder.
                    createExpenseDTO.setExpenseTypeId(String.valueOf(expenseTypesDTOs.get(spExpenseType.getSelectedItemPosition() - 1).getId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Transport position p maps to listIds index p − 1. While the placeholder is
                    // shown, the id is left empty, and it is turned into "0" before serialising.
                    if (!spTransportType.getSelectedItem().toString().trim().toLowerCase().contains("select"))
                        createExpenseDTO.setTransportId(String.valueOf(listIds.get(spTransportType.getSelectedItemPosition() - 1)));
                    else createExpenseDTO.setTransportId("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The pass is sent as the shown spinner text, or as an empty string while the
                    // placeholder is selected.
                    if (!spPassType.getSelectedItem().toString().toLowerCase().contains("select"))
                        createExpenseDTO.setPass(String.valueOf(spPassType.getSelectedItem()));
                    else createExpenseDTO.setPass("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                createExpenseDTO.setDescription(etDescription.getText().toString().trim());
                createExpenseDTO.setAmount(etAmount.getText().toString().trim());
                createExpenseDTO.setMiles(etMiles.getText().toString().trim());
                createExpenseDTO.setEngineerId(PreferenceUtils.getString(this, "engineerId"));
                try {
                    // Input and output patterns are the same, so the date is parsed and written
                    // back zero-padded, e.g. "5/3/…" becomes "05/03/…".
                    createExpenseDTO.setApplyDate(dateFormater(tvDateCalendar.getText().toString(), "dd/MM/yyyy", "dd/MM/yyyy"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // URLs are joined with commas and no trailing separator, e.g. ["a/x.jpg",
                    // "b/y.jpg"] gives "a/x.jpg,b/y.jpg".
                    String urls = "";
                    for (int i = 0; i < imageUrlArrayList.size(); i++) {
                        if (!urls.equals("")) urls = urls + "," + imageUrlArrayList.get(i);
                        else urls = imageUrlArrayList.get(i);
                    }
                    createExpenseDTO.setUrls(urls);
                    ArrayList<String> fileNames = new ArrayList<>();
                    for (int i = 0; i < imageUrlArrayList.size(); i++) {
                        String imageUrl = imageUrlArrayList.get(i);
                        if (!TextUtils.isNullOrEmpty(imageUrl)) {
                            // Each file name is the text after the last "/", e.g. "b/y.jpg" gives
                            // "y.jpg". Null or empty entries are skipped.
                            fileNames.add(imageUrl.substring(imageUrl.lastIndexOf("/") + 1));
                        }
                    }
                    createExpenseDTO.setExpenseReceiptFileNames(fileNames);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // If either range date still shows the "Select date" text, both range dates
                    // are sent empty.
                    if (tvOpenCalendarTo.getText().toString().trim().toLowerCase().contains("select") || tvOpenCalendarFor.getText().toString().trim().toLowerCase().contains("select")) {
                        createExpenseDTO.setFromDate("");
                        createExpenseDTO.setToDate("");
                    } else {
                        createExpenseDTO.setFromDate(dateFormater(tvOpenCalendarFor.getText().toString(), "dd/MM/yyyy", "dd/MM/yyyy"));
                        createExpenseDTO.setToDate(dateFormater(tvOpenCalendarTo.getText().toString(), "dd/MM/yyyy", "dd/MM/yyyy"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JsonObject jsonObject = null;
                try {
                    // An empty or null transport id is sent as "0".
                    if (TextUtils.isNullOrEmpty(createExpenseDTO.getTransportId()))
                        createExpenseDTO.setTransportId("0");
                    Gson gson = new Gson();
                    // The DTO goes through Gson to a string and back into a JsonObject, which is
                    // the body type the create and update calls take.
                    String map = gson.toJson(createExpenseDTO);
                    JsonParser parser = new JsonParser();
                    jsonObject = (JsonObject) parser.parse(map);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A null expenseModel means create, and otherwise update.
                if (expenseModel == null) {
                    showLoader(true);
                    new WebApiCall(CreateExpenseNew.this, "CE").createExpense(jsonObject, new OnCreateExpense() {
                        @Override
                        public void afterCreateExpense(Boolean response) {
                            showLoader(false);
                            // After either call completes, the loader is hidden and the screen
                            // closes, whatever Boolean the callback gets.
                            onBackPressed();
                        }
                    });
                } else {
                    showLoader(true);
                    new WebApiCall(CreateExpenseNew.this, "CE").updateExpense(jsonObject, new OnCreateExpense() {
                        @Override
                        public void afterCreateExpense(Boolean response) {
                            showLoader(false);
                            onBackPressed();
                        }
                    });
                }
            }
        } else DialogUtils.showSingleBtnDialogue(CreateExpenseNew.this, "No Internet connection", null);
    }

    /**
     * Binds the layout views. It must run before any listener, adapter or setter touches these
     * fields.
     */
    private void initViews() {
        tvDateCalendar = findViewById(R.id.tvDateCalendar);
        llVisitId = findViewById(R.id.llVisitId);
        tvAttachPic = findViewById(R.id.tv_attach_pic);
        tv_heading = findViewById(R.id.tv_heading);
        imgAttachPic = findViewById(R.id.img_attach_pic);
        rvExpImges = findViewById(R.id.rv_exp_imges);
        tvOpenCalendarFor = findViewById(R.id.tvOpenCalendarFor);
        tvOpenCalendarTo = findViewById(R.id.tvOpenCalendarTo);
        img_save_exp = findViewById(R.id.img_save_exp);
        img_back = findViewById(R.id.img_back);
        spTransportType = findViewById(R.id.spTransportType);
        spJobID = findViewById(R.id.spJobID);
        spVisitId = findViewById(R.id.spVisitId);
        spExpenseType = findViewById(R.id.spExpenseType);
        spPassType = findViewById(R.id.spPassType);
        etAmount = findViewById(R.id.etAmount);
        etMiles = findViewById(R.id.etMiles);
        etEngineerName = findViewById(R.id.etEngineerName);
        etDescription = findViewById(R.id.etDescription);
        llPass = findViewById(R.id.llPass);
        llTransportType = findViewById(R.id.llTransportType);
        LinearLayout llExpenseType = findViewById(R.id.llExpenseType);
        llDate = findViewById(R.id.llDate);
        llMiles = findViewById(R.id.llMiles);
    }

    /**
     * Checks the form top to bottom and stops at the first problem with a toast. Rows that are
     * hidden are skipped, and their inputs are reset. It returns true only after every check has
     * passed and the description is non-empty.
     */
    private boolean checkEntries() {
        try {
            if (tvDateCalendar.getText().toString().trim().toLowerCase().contains("select")) {
                Utils.toast(CreateExpenseNew.this, "Please select Expense date");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.toast(CreateExpenseNew.this, "Please select Job Id");
            return false;
        }
        try {
            if (spJobID.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                Utils.toast(CreateExpenseNew.this, "Please select Job Id");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.toast(CreateExpenseNew.this, "Please select Job Id");
            return false;
        }
        try {
            if (spVisitId.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                Utils.toast(CreateExpenseNew.this, "Please select Visit Id");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.toast(CreateExpenseNew.this, "Please select Visit Id");
            return false;
        }
        try {
            if (spExpenseType.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                Utils.toast(CreateExpenseNew.this, "Please select Expense type");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.toast(CreateExpenseNew.this, "Please select Expense type");
            return false;
        }
        try {
            // Transport type is required only while its row is shown, which manageVisibility does
            // for the first expense type.
            if (llTransportType.getVisibility() == View.VISIBLE)
                if (spTransportType.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                    Utils.toast(CreateExpenseNew.this, "Please select Transport type");
                    return false;
                }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.toast(CreateExpenseNew.this, "Please select Transport type");
            return false;
        }
        try {
            if (llPass.getVisibility() == View.VISIBLE) {
                if (spPassType.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
                    Utils.toast(CreateExpenseNew.this, "Please select Pass type");
                    return false;
                }
            } else spPassType.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.toast(CreateExpenseNew.this, "Please select Pass type");
            return false;
        }
        try {
            if (llDate.getVisibility() == View.VISIBLE) {
                // The toast fires only when both range dates are unset. If just one is unset,
                // getmilliseconds returns 0 for it and the checks below run on that value.
                if (tvOpenCalendarFor.getText().toString().trim().toLowerCase().contains("select") && tvOpenCalendarTo.getText().toString().trim().toLowerCase().contains("select")) {
                    Utils.toast(CreateExpenseNew.this, "Please select date");
                    return false;
                } else {
                    long startDateTimeMilis = getmilliseconds(tvOpenCalendarFor.getText().toString().trim());
                    long EndDateTimeMilis = getmilliseconds(tvOpenCalendarTo.getText().toString().trim());
                    // A From date after the To date is rejected.
                    if (startDateTimeMilis > EndDateTimeMilis) {
                        Utils.toast(CreateExpenseNew.this, "Please select valid date");
                        return false;
                    } else if (spPassType.getSelectedItem().toString().toLowerCase().trim().contains("weekly")) {
                        // A weekly pass may span at most seven days from the From date to the To
                        // date.
                        long maxEndDateMillis = EndDateTimeMilis - startDateTimeMilis;
                        if (maxEndDateMillis > DateUtils.WEEK_IN_MILLIS) {
                            Utils.toast(CreateExpenseNew.this, "Please select a date within week");
                            return false;
                        }
                    }
                    // The monthly limit is 2678400000 ms, which is 31 × 24 × 60 × 60 × 1000. The
                    // local c declared below shadows the Calendar field.
                    long mothLong = 2678400000L;
                    BigInteger b1 = BigInteger.valueOf(mothLong);
                    BigInteger b2 = BigInteger.valueOf(EndDateTimeMilis - startDateTimeMilis);
                    // compareTo returns -1 when the limit is smaller than the span. For example, a
                    // 32-day span is rejected for a monthly pass, and a 31-day span passes.
                    int c = b1.compareTo(b2);
                    if (spPassType.getSelectedItem().toString().toLowerCase().trim().contains("monthly") && c == -1) {
                        Utils.toast(CreateExpenseNew.this, "Please select a date within month");
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.toast(CreateExpenseNew.this, "Please select valid date");
            return false;
        }
        try {
            if (llMiles.getVisibility() == View.VISIBLE) {
                // Miles are required only while the miles row is shown. Otherwise the field is
                // cleared so no stale value is saved.
                if (TextUtils.isNullOrEmpty(etMiles.getText().toString().trim())) {
                    Utils.toast(CreateExpenseNew.this, "Please enter Miles");
                    return false;
                }
            } else etMiles.setText("");
        } catch (Exception e) {
            e.printStackTrace();
            Utils.toast(CreateExpenseNew.this, "Please enter Miles");
            return false;
        }
        try {
            if (TextUtils.isNullOrEmpty(etAmount.getText().toString().trim())) {
                Utils.toast(CreateExpenseNew.this, "Please enter Amount");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.toast(CreateExpenseNew.this, "Please enter Amount");
            return false;
        }
        try {
            if (TextUtils.isNullOrEmpty(etDescription.getText().toString().trim())) {
                Utils.toast(CreateExpenseNew.this, "Please enter Description");
                return false;
            } else {
                // Reaching this branch means every earlier check passed.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.toast(CreateExpenseNew.this, "Please enter Description");
            return false;
        }
    }

    /**
     * Parses "dd/MM/yyyy" text in the default time zone. It returns 0 when the text doesn't parse,
     * e.g. the "Select date" placeholder.
     */
    private long getmilliseconds(String date) {
        long timeInMilliseconds = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date mDate = sdf.parse(date);
            timeInMilliseconds = mDate.getTime();
            System.out.println("Date in milli :: " + timeInMilliseconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMilliseconds;
    }

    /**
     * Copies the stored expense into the form. Each field is set in its own try block, so one
     * missing value doesn't stop the others. Spinner values are matched in the response callbacks
     * instead, because those lists load asynchronously.
     */
    private void setData() {
        try {
            if (!TextUtils.isNullOrEmpty(expenseModel.getFromDate()))
                tvOpenCalendarFor.setText(expenseModel.getFromDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tvDateCalendar.setText(expenseModel.getApplyDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isNullOrEmpty(expenseModel.getToDate()))
                tvOpenCalendarTo.setText(expenseModel.getToDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Stored passes map to spinner positions: text containing "normal" → 1, "weekly" → 2,
            // anything else → 3. A null pass throws and leaves the selection as it was.
            if (expenseModel.getPass().toLowerCase().contains("normal"))
                spPassType.setSelection(1);
            else if (expenseModel.getPass().toLowerCase().contains("weekly"))
                spPassType.setSelection(2);
            else spPassType.setSelection(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            etAmount.setText(expenseModel.getAmount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isNullOrEmpty(expenseModel.getMiles()))
                etMiles.setText(expenseModel.getMiles());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            etDescription.setText(expenseModel.getDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Stored documents add their names to the same list that new uploads append to, so
            // they count toward the four-image limit and are resent on save.
            for (int a = 0; a < expenseModel.getExpenseDocuments().size(); a++) {
                imageUrlArrayList.add(expenseModel.getExpenseDocuments().get(a).getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Shows the stored images, or the attach prompt when there are none.
            setImagesRecyclerView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Recomputes the amount from the entered miles and the first transport mode's cost per mile
    private TextWatcher watch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (llMiles.getVisibility() == View.VISIBLE) {
                // Runs only while the miles row is visible. Empty miles, a lone decimal point, or a
                // first mode with no cost, clears the amount.
                if (!TextUtils.isNullOrEmpty(etMiles.getText().toString().trim()) && !s.toString().equals(".") && !TextUtils.isNullOrEmpty(listMilesPerCost.get(0))) {
                    // The amount is miles × cost of the first mode. For example, miles "10" and
                    // cost "0.5" set the amount to "5.0". The first mode's cost is used because
                    // the miles row is shown only for transport position 1.
                    double miles = Double.parseDouble(s.toString());
                    double newCost = miles * Double.parseDouble(listMilesPerCost.get(0));
                    etAmount.setText("" + newCost);
                } else etAmount.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Exact, case-sensitive match against the job spinner list. An id not found, including null,
     * maps to 0, the placeholder.
     */
    private int getPostionOfJobSpinner(String jobId) {
        for (int i = 0; i < arrayJobId.size(); i++) {
            if (arrayJobId.get(i).equals(jobId))
                return i;
        }
        return 0;
    }

    /**
     * Reformats a date string from inputFormat to outputFormat. Both callers pass the same
     * pattern, so this normalises padding.
     */
    private String dateFormater(String date, String outputFormat, String inputFormat) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputFormat);
        try {
            Date currentDate = inputDateFormat.parse(date);
            SimpleDateFormat sdf = new SimpleDateFormat(outputFormat);
            return sdf.format(currentDate);
        } catch (Exception e) {
            // Fall back to swapping the first two parts of the date
            String[] convertedDate = date.split("/");
            return convertedDate[1] + "/" + convertedDate[0] + "/" + convertedDate[2];
        }
    }

    /**
     * Requests the expense types, fills the type spinner behind a placeholder, and preselects the
     * stored type when editing. Without a network connection it only shows a toast.
     */
    private void getExpensesList() {
        if (NetworkUtils.isNetworkAvailable(CreateExpenseNew.this)) {
            showLoader(true);
            ApiInterface mApiInterface = ApiClient.setNewBaseUrl(PreferenceUtils.getString(CreateExpenseNew.this, "base_url")).create(ApiInterface.class);
            Call<ExpenseTypesResponseWrapper> call = mApiInterface.getExpenseTypes();
            call.enqueue(new Callback<ExpenseTypesResponseWrapper>() {
                @Override
                public void onResponse(Call<ExpenseTypesResponseWrapper> call, Response<ExpenseTypesResponseWrapper> response) {
                    showLoader(false);
                    // Any other status code leaves the spinner without a new adapter.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        try {
                            expenseTypesDTOs = new ArrayList<>();
                            stringArrayList = new ArrayList<>();
                            stringArrayList.add("Select Expense Type");
                            // The fresh list created just above is replaced by the list from the
                            // response body.
                            expenseTypesDTOs = response.body().getExpenseTypes();
                            for (int i = 0; i < expenseTypesDTOs.size(); i++) {
                                stringArrayList.add(expenseTypesDTOs.get(i).getName());
                            }
                            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(CreateExpenseNew.this, android.R.layout.simple_spinner_dropdown_item, stringArrayList);
                            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spExpenseType.setAdapter(spinnerArrayAdapter);
                            try {
                                // The stored type is found by its id; its position is its index + 1.
                                if (expenseModel != null)
                                    for (int i = 0; i < expenseTypesDTOs.size(); i++) {
                                        // Ids are compared as strings. If no id matches, the
                                        // selection set earlier stays as it was.
                                        if (String.valueOf(expenseTypesDTOs.get(i).getId()).equals(expenseModel.getExpenseTypeId()))
                                            spExpenseType.setSelection(i + 1);
                                    }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ExpenseTypesResponseWrapper> call, Throwable t) {
                    showLoader(false);
                }
            });
        } else {
            showLoader(false);
            Toast.makeText(CreateExpenseNew.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the transport modes and fills the spinner with their names. It also fills listIds
     * and listMilesPerCost in the same order, and preselects the stored mode when editing.
     */
    private void apiGetTransportModes() {
        showLoader(true);
        ApiInterface mApiInterface = ApiClient.setNewBaseUrl(PreferenceUtils.getString(CreateExpenseNew.this, "base_url")).create(ApiInterface.class);
        Call<TransportModesResponseWrapper> mCall = mApiInterface.getTransportModes();
        mCall.enqueue(new Callback<TransportModesResponseWrapper>() {
            @Override
            public void onResponse(Call<TransportModesResponseWrapper> call, Response<TransportModesResponseWrapper> response) {
                showLoader(false);
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    try {
                        if (response.body() != null) {
                            if (response.body().getTransportTypes().size() > 0) {
                                ArrayList<TransportModes> listTransportTypes = new ArrayList<>(response.body().getTransportTypes());
                                // The lists are built only when the response has at least one mode
                                // and the first mode has a name. Otherwise listIds and
                                // listMilesPerCost stay as they were.
                                if (listTransportTypes.get(0).getName() != null) {
                                    listIds = new ArrayList<>();
                                    ArrayList<String> listNames = new ArrayList<>();
                                    listNames.add("Select Transport Mode");
                                    // The costs are kept as strings. The miles watcher parses them
                                    // when it computes the amount.
                                    listMilesPerCost = new ArrayList<>();
                                    for (TransportModes transportModes : listTransportTypes) {
                                        listIds.add(transportModes.getId());
                                        listNames.add(transportModes.getName());
                                        listMilesPerCost.add(transportModes.getCostParMiles());
                                    }
                                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(CreateExpenseNew.this, android.R.layout.simple_spinner_dropdown_item, listNames);
                                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spTransportType.setAdapter(spinnerArrayAdapter);
                                    // If the stored id isn't in listIds, indexOf gives -1, so the
                                    // selection becomes 0, the placeholder.
                                    try {
                                        // The stored mode is found by its id; its position is its index + 1.
                                        if (expenseModel != null)
                                            spTransportType.setSelection(listIds.indexOf(expenseModel.getTransportId()) + 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<TransportModesResponseWrapper> call, Throwable t) {
                showLoader(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Clears the per-pick buffer, then offers camera, gallery or cancel. The result comes back
     * through onActivityResult under the CAMERA or GALLERY code.
     */
    private void selectImage() {
        // Clearing here keeps ExpenseImageAl down to the single image this pick adds, which
        // setImagesUpload reads from entry 0.
        ExpenseImageAl.clear();
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Options are matched by their display text, so these strings must match the
                // options array.
                if (options[item].equals("Take Photo")) {
                    openCamera();
                } else if (options[item].equals("Choose from Gallery")) {
                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The gallery result's data Uri is resolved to a file path in
                    // onActivityResult.
                    startActivityForResult(intent, GALLERY);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }

            // Creates an "Xpense" folder under external storage, or under the public Documents
            // folder on API 33 and later. It names the photo after the current time in
            // milliseconds and starts the camera with that file as output.
            private void openCamera() {
                try {
                    Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    String filePath = Environment.getExternalStorageDirectory().toString();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
                    File f = new File(filePath + "/Xpense");
                    if (!f.exists())
                        f.mkdir();
                    // The path is stored in the field before the camera starts, because the result
                    // may come back with no intent to carry it.
                    filePathCamera = filePath + "/Xpense/" + System.currentTimeMillis() + ".jpg";
                    // The camera gets a content Uri from the app's FileProvider; handing it a file
                    // Uri throws.
                    mIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(CreateExpenseNew.this,
                            getPackageName() + ".fileprovider", new File(filePathCamera)));
                    startActivityForResult(mIntent, CAMERA);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // ExpenseImageAl was just cleared, so the limit that blocks a fifth image is the one
        // attachImage checks on imageUrlArrayList.
        if (ExpenseImageAl.size() < 4)
            builder.show();
        else Utils.showToast("You can upload only 4 images", CreateExpenseNew.this);
    }

    /**
     * Derives row visibility from the spinner positions in a fixed order: expense type, then job,
     * transport, pass, and finally the amount field. Later steps read positions that earlier steps
     * may have just reset.
     */
    private void manageVisibility() {
        try {
            // Only the first expense type (position 1) shows the transport row. Any other type
            // hides it and resets transport to the placeholder.
            if (spExpenseType.getSelectedItemPosition() == 1) {
                llTransportType.setVisibility(View.VISIBLE);
            } else if (spExpenseType.getSelectedItemPosition() > 1) {
                llTransportType.setVisibility(View.GONE);
                spTransportType.setSelection(0);
            } else if (spExpenseType.getSelectedItemPosition() == 0) {
                llTransportType.setVisibility(View.GONE);
                spTransportType.setSelection(0);
                // With no expense type chosen, the miles and date rows are hidden directly as
                // well.
                llMiles.setVisibility(View.GONE);
                llDate.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The visit row appears only once a job is chosen. Clearing the job resets the visit
            // to its placeholder.
            if (spJobID.getSelectedItemPosition() > 0)
                llVisitId.setVisibility(View.VISIBLE);
            else {
                llVisitId.setVisibility(View.GONE);
                spVisitId.setSelection(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The first transport mode (position 1) uses miles: the miles row is shown, and the
            // pass row is hidden and reset.
            if (spTransportType.getSelectedItemPosition() == 1) {
                llMiles.setVisibility(View.VISIBLE);
                llPass.setVisibility(View.GONE);
                spPassType.setSelection(0);
            } else if (spTransportType.getSelectedItemPosition() > 1) {
                etMiles.setText("");
                llMiles.setVisibility(View.GONE);
                llPass.setVisibility(View.VISIBLE);
            } else if (spTransportType.getSelectedItemPosition() == 0) {
                spPassType.setSelection(0);
                etMiles.setText("");
                llMiles.setVisibility(View.GONE);
                llPass.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Pass positions 2 and 3 need a date range. In setData terms these are "weekly" and
            // anything not "normal" or "weekly".
            if (spPassType.getSelectedItemPosition() == 2)
                llDate.setVisibility(View.VISIBLE);
            else if (spPassType.getSelectedItemPosition() == 3)
                llDate.setVisibility(View.VISIBLE);
            else {
                llDate.setVisibility(View.GONE);
                // Resetting the range text to "Select date" makes checkEntries and saveExpense
                // treat the range as unset.
                tvOpenCalendarFor.setText("Select date");
                tvOpenCalendarTo.setText("Select date");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // While miles are shown, the amount is locked because the miles watcher computes it.
            // Otherwise the amount can be typed.
            if (llMiles.getVisibility() == View.VISIBLE) {
                etAmount.setFocusable(false);
                etAmount.setFocusableInTouchMode(false);
                etAmount.setClickable(false);
            } else {
                etAmount.setFocusable(true);
                etAmount.setFocusableInTouchMode(true);
                etAmount.setClickable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the first and last day of the current month as "d/M/yyyy" text, e.g. "01/4/…" and
     * "30/4/…" for a 30-day fourth month. It then requests that month's jobs.
     */
    private void hitApiForMonth() {
        Calendar calendar = Calendar.getInstance();
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        String startDate = "01/" + currentMonth + "/" + currentYear;
        String endDate = daysInMonth + "/" + currentMonth + "/" + currentYear;
        showLoader(true);
        apiGetNewJobs(CreateExpenseNew.this, startDate, endDate);
    }

    /**
     * Fills the job spinner behind a placeholder. When editing, it finds the job whose visits
     * include the stored visit id, stores that job id on the model, and selects it.
     */
    private void apiGetNewJobs(Context context, String startDate, String endDate) {
        String engineerId = PreferenceUtils.getString(context, "engineerId");
        ApiInterface mApiInterface = ApiClient.setNewBaseUrl(PreferenceUtils.getString(context, "base_url")).create(ApiInterface.class);
        Call<VisitListDto> mCall = mApiInterface.getNewJobs(startDate, endDate);
        mCall.enqueue(new Callback<VisitListDto>() {
            @Override
            public void onResponse(Call<VisitListDto> call, Response<VisitListDto> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    if (response.body() != null) {
                        try {
                            VisitListDto visitListDto = response.body();
                            visitJobs = visitListDto.getJobs();
                            arrayJobId = new ArrayList<>();
                            arrayJobId.add("Select Job Id");
                            if (visitJobs != null && visitJobs.size() > 0) {
                                for (int i = 0; i < visitJobs.size(); i++) {
                                    arrayJobId.add(visitJobs.get(i).getJobId());
                                    if (visitJobs.get(i) != null && visitJobs.get(i).getVisits() != null) {
                                        for (VisitJobsVisits visits : visitJobs.get(i).getVisits()) {
                                            // Visit ids are compared case-insensitively. If
                                            // several jobs contain a match, the last one found
                                            // wins.
                                            if (expenseModel != null && visits.getVisitId().equalsIgnoreCase(expenseModel.getVisitId())) {
                                                expenseModel.setJobId(visitJobs.get(i).getJobId());
                                            }
                                        }
                                    }
                                }
                            }
                            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(CreateExpenseNew.this,
                                    android.R.layout.simple_spinner_dropdown_item, arrayJobId);
                            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spJobID.setAdapter(spinnerArrayAdapter);
                            try {
                                // Selecting a job position fires the job listener. That listener
                                // fills the visit spinner and, when editing, selects the stored
                                // visit.
                                if (expenseModel == null)
                                    spJobID.setSelection(0);
                                else spJobID.setSelection(getPostionOfJobSpinner(expenseModel.getJobId()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VisitListDto> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Rebuilds the visit spinner from one job's visits behind a "Select Visit Id" placeholder. A
     * null or empty list leaves only the placeholder.
     */
    private void setVisitIDAtSpinner(ArrayList<VisitJobsVisits> visits) {
        try {
            arrayVisitId = new ArrayList<>();
            arrayVisitId.add("Select Visit Id");
            if (visits != null && visits.size() > 0) {
                for (int i = 0; i < visits.size(); i++) {
                    arrayVisitId.add(visits.get(i).getVisitId());
                }
            }
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(CreateExpenseNew.this,
                    android.R.layout.simple_spinner_dropdown_item, arrayVisitId);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spVisitId.setAdapter(spinnerArrayAdapter);
            try {
                if (expenseModel != null) {
                    // The list always holds the placeholder, so this test is true whenever it is
                    // reached. A stored visit that isn't found falls back to position 0.
                    if (arrayVisitId.size() > 0)
                        spVisitId.setSelection(getPositionOfVisitSpinner(expenseModel.getVisitId()));
                } else spVisitId.setSelection(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive match against the visit spinner list. Returns 0, the placeholder, when no
     * entry matches.
     */
    private int getPositionOfVisitSpinner(String visitId) {
        try {
            for (int i = 0; i < arrayVisitId.size(); i++) {
                if (arrayVisitId.get(i).equalsIgnoreCase(visitId))
                    return i;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
