/*
 * Shows one expense passed in as JSON, with its description, date and amount. Its receipt images
 * appear in a pager linked to a tab layout. Edit and copy hand the same JSON to the create screen
 * and close this one. Tapping a receipt opens a dialog that loads the image from the server or,
 * when offline, from a local folder. The favourite flag in preferences is reset on open and on
 * back. The "from" extra decides whether the change flag is written back for the calling screen.
 */
package com.example.expenselibrary.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.expenselibrary.R;
import com.example.expenselibrary.adapters.ImagesPagerAdapter;
import com.example.expenselibrary.adapters.MileageAllowanceAdapter;
import com.example.expenselibrary.interfaces.OnGetFavResponse;
import com.example.expenselibrary.interfaces.OnImageClicked;
import com.example.expenselibrary.model.ExpenseDocuments;
import com.example.expenselibrary.model.ExpenseModel;
import com.example.expenselibrary.model.MileageAllowanceModel;
import com.example.expenselibrary.model.ReceiptModel;
import com.example.expenselibrary.utils.Global;
import com.example.expenselibrary.utils.PreferenceUtils;
import com.example.expenselibrary.utils.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ExpenseDetailActivity extends AppCompatActivity implements View.OnClickListener, OnImageClicked, OnGetFavResponse {

    Gson gson;

    ImageView imgBack, imgAdd, imgLargeView;

    TextView imgCopy, tvMileageDetail, tvAdd, tvExpDesc, tvExpType, tvSubExpType, tvExpDate,
            tvExpPrice, tvExpStatus;

    LinearLayout llEditExpense, llAddFav;

    ImagesPagerAdapter mPagerAdapter;

    RelativeLayout rlReciept;

    ImageView expImg;

    /**
     * Json is the raw expense text from the intent and is reused unchanged by edit and copy. from
     * names the caller and is compared with "FEF" on back.
     */
    String Json, RemoveText, AddText, from;

    public ExpenseModel expenseModel;

    RecyclerView rvMileageDetail;

    MileageAllowanceAdapter mileageAllowanceAdapter;

    TabLayout tabLayoutImages;

    ViewPager vpImages;

    /**
     * Receipts built from the expense documents. Pager positions index into this list.
     */
    ArrayList<ReceiptModel> arrayList = new ArrayList<>();

    boolean Fav = false;

    boolean Change = false;

    Dialog dialog;

    ArrayList<MileageAllowanceModel> arrayListMileage = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_detail);


        imgBack = findViewById(R.id.img_back);
        imgCopy = findViewById(R.id.img_copy);
        expImg = findViewById(R.id.exp_img);

        imgAdd = findViewById(R.id.img_add);

        tvMileageDetail = findViewById(R.id.tv_mileage_detail);

        tvAdd = findViewById(R.id.tv_add);

        tvExpStatus = findViewById(R.id.tv_exp_status);
        tvExpDesc = findViewById(R.id.tv_exp_desc);
        tvExpType = findViewById(R.id.tv_exp_type);
        tvSubExpType = findViewById(R.id.tv_sub_exp_type);
        tvExpDate = findViewById(R.id.tv_exp_date);
        tvExpPrice = findViewById(R.id.tv_exp_price);

        llEditExpense = findViewById(R.id.ll_edit_expense);
        llAddFav = findViewById(R.id.ll_add_fav);

        rlReciept = findViewById(R.id.rl_reciept);

        rvMileageDetail = findViewById(R.id.rv_mileage_detail);

        tabLayoutImages = findViewById(R.id.tab_layout_images);
        vpImages = findViewById(R.id.vp_images);

        gson = new Gson();

        // The intent must carry a bundle with "Json". "from" is read later in onBackPressed.
        Json = getIntent().getExtras().getString("Json");
        from = getIntent().getExtras().getString("from");

        expenseModel = gson.fromJson(Json, ExpenseModel.class);
        // The model carries names for none of type, sub-type, status or mileage legs, so those
        // views stay as laid out.
        tvExpDesc.setText(expenseModel.getDescription());
        tvExpDate.setText(expenseModel.getApplyDate());
        tvExpPrice.setText(expenseModel.getAmount());
        // One receipt entry per document, in document order, built from the document name.
        // imageClicked later reads its file path.
        for (ExpenseDocuments document : expenseModel.getExpenseDocuments()) {
            arrayList.add(new ReceiptModel(document.getName()));
        }
        setPagerData();

        imgBack.setOnClickListener(this);
        imgCopy.setOnClickListener(this);

        llEditExpense.setOnClickListener(this);
        // Clears the favourite flag each time the screen opens, so a later reader sees true only
        // if something sets it during this visit.
        PreferenceUtils.put(ExpenseDetailActivity.this, Global.fav, false);
        // The initial label is kept for the comparison made in onBackPressed.
        AddText = tvAdd.getText().toString();

    }


    /**
     * The adapter reports taps back through imageClicked. Linking the tab layout gives one tab per
     * receipt page.
     */
    private void setPagerData() {
        mPagerAdapter = new ImagesPagerAdapter(ExpenseDetailActivity.this, arrayList);
        mPagerAdapter.setOnImageClicked(this);
        vpImages.setAdapter(mPagerAdapter);
        tabLayoutImages.setupWithViewPager(vpImages);
    }

    private void setRecyclerViewData() {

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rvMileageDetail.setLayoutManager(layoutManager);

        mileageAllowanceAdapter = new MileageAllowanceAdapter(ExpenseDetailActivity.this, arrayListMileage, "EDA");

        rvMileageDetail.setAdapter(mileageAllowanceAdapter);

    }

    @Override
    public void onClick(View view) {

        if (view == imgBack)
            onBackPressed();

        if (view == imgCopy) {
            copyExpense();
        }

        if (view == llEditExpense)
            editExpense();

    }

    /**
     * Shows the "add" state after a removal. setRemoveExpense shows the opposite state after an
     * addition.
     */
    private void setAddExpense() {
        imgAdd.setImageResource(R.drawable.ic_accepted_w);
        tvAdd.setText(R.string.add_to_regular);
    }

    private void setRemoveExpense() {
        imgAdd.setImageResource(R.drawable.ic_rejected_w);
        tvAdd.setText(R.string.remove);
    }

    /**
     * Edit passes the JSON as the "Expense" extra and sets CopiedData to "false". This screen
     * finishes, so going back from the editor doesn't return here.
     */
    private void editExpense() {
        PreferenceUtils.put(ExpenseDetailActivity.this, "CopiedData", "false");
        startActivity(new Intent(this, CreateExpense.class).putExtra("Expense", Json));
        finish();
    }

    /**
     * Copy puts only a "Copied" marker in the intent. The JSON travels through the "Expense"
     * preference, with CopiedData set to "true".
     */
    private void copyExpense() {
        startActivity(new Intent(this, CreateExpense.class).putExtra("Copied", "copied"));
        PreferenceUtils.put(this, "CopiedData", "true");
        PreferenceUtils.put(this, "Expense", Json);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the preference writes below happen while the screen is already
        // finishing.
        super.onBackPressed();

        if (AddText.equalsIgnoreCase(RemoveText)) {
            PreferenceUtils.put(ExpenseDetailActivity.this, Global.fav, false);
            Change = false;
        }

        // Only when the screen was opened from the "FEF" caller is Change written to Global.Change
        // for that caller to read.
        if (from.equalsIgnoreCase("FEF")) {
            PreferenceUtils.put(ExpenseDetailActivity.this, Global.fav, false);
            PreferenceUtils.put(ExpenseDetailActivity.this, Global.Change, Change);
        }
    }

    @Override
    public void imageClicked(View view, int position) {

        ReceiptModel receiptModel = arrayList.get(position);

        dialog = new Dialog(ExpenseDetailActivity.this, R.style.MyDialog);
        dialog.setContentView(R.layout.custom_image_dialog);

        imgLargeView = dialog.findViewById(R.id.img_large);

        // Quotes are stripped, then the name is whatever follows the last slash. For example,
        // "\"docs/2/a.jpg\"" becomes "docs/2/a.jpg" with the name "a.jpg". Without a slash,
        // lastIndexOf gives -1, so the whole string is the name.
        String ImgUrl = receiptModel.getFilePath().replaceAll("\"", "");
        String ImgName = ImgUrl.substring(ImgUrl.lastIndexOf('/') + 1);


        // Online: load from the server; offline: load the locally saved copy.
        if (Utils.isOnline()) {
            // The stored "base_url" text and the relative path are joined with no separator added,
            // so the stored base must end exactly where the path begins.
            Picasso.get()
                    .load(PreferenceUtils.getString(this, "base_url") + ImgUrl)
                    .placeholder(R.drawable.image)
                    .into(imgLargeView);
        } else {
            // Offline copies are found by file name alone in the Xpense folder of external
            // storage.
            Picasso.get()
                    .load("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Xpense/" + ImgName)
                    .placeholder(R.drawable.image)
                    .into(imgLargeView);
        }


        dialog.show();

    }

    @Override
    public void getFavResponse(String response) {

        if (response.contains("removed"))
            setAddExpense();

        if (response.contains("added"))
            setRemoveExpense();
    }
}
