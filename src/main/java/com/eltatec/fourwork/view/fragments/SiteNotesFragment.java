/*
 * Edits a site-notes draft that is kept in preferences rather than passed in or returned. When the
 * view is built, the widgets are wired and fillData loads the saved text, parts toggle, quantity
 * and image paths. The user can attach up to 4 photos from the gallery or camera, which are
 * compressed into the shared images list that also backs the grid adapter. Save checks the fields,
 * asks for confirmation, writes each value back under the same keys and pops the back stack. The
 * parts toggle is the exception: it writes its key the moment it changes.
 */
package com.eltatec.fourwork.view.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.developers.imagezipper.ImageZipper;
import com.eltatec.fourwork.R;
import com.eltatec.fourwork.adapters.AdapterSpinner;
import com.eltatec.fourwork.adapters.HealthAndSafetyImagesAdapter;
import com.eltatec.fourwork.interfaces.IDialogResponse;
import com.eltatec.fourwork.interfaces.OnImageItemClickListener;
import com.eltatec.fourwork.utils.DialogUtils;
import com.eltatec.fourwork.utils.GridSpacingItemDecoration;
import com.eltatec.fourwork.utils.ImageFilePath;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.TextUtils;
import com.eltatec.fourwork.utils.Utils;
import com.eltatec.fourwork.view.activities.ShowImagesActivity;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as the click listener for its own buttons and as the image adapter's callback for tapping
 * or removing a thumbnail.
 */
public class SiteNotesFragment extends BaseFragment implements View.OnClickListener, OnImageItemClickListener {

    private Spinner spQuantity;
    private ArrayList<String> listQuantity;
    private AdapterSpinner adapterSpinner;
    private Button btSave, btCancel;
    private EditText etIssueDetails, etPartName, etOtherSpecs;
    private TextView tvTitle;
    private ToggleButton tbPartsRequired;
    private Button btnAddPhoto;
    private RecyclerView rvImages;
    private LinearLayout partsLayout;
    private HealthAndSafetyImagesAdapter mHealthAndSafetyImagesAdapter;
    /**
     * Holds file paths of the attached images. The same instance is handed to the adapter, so
     * every change here must be followed by notifyDataSetChanged.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private int GALLERY = 1, CAMERA = 2;
    /**
     * Set just before the camera is launched and read back when its result arrives; it keeps the
     * last launch's path until the next one.
     */
    private String filePathCamera;
    private ProgressBar pbImages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Assigned before initUI and setListeners, because both use it for preferences and
        // adapters.
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_site_notes, container, false);
        initUI(view);
        setListeners(view);

        tvTitle.setText("Site Notes");

        // Runs after setListeners, since it needs the adapter and listQuantity. Calling setChecked
        // on the toggle here fires its listener when the state changes, which rewrites the same
        // preference value and shows or hides the parts section.
        fillData();

        return view;
    }

    private void initUI(View view) {
        spQuantity = view.findViewById(R.id.spQuantity);
        btSave = view.findViewById(R.id.btSave);
        btCancel = view.findViewById(R.id.btCancel);
        etIssueDetails = view.findViewById(R.id.etIssueDetails);
        etPartName = view.findViewById(R.id.etPartName);
        etOtherSpecs = view.findViewById(R.id.etOtherSpecs);
        tvTitle = view.findViewById(R.id.tvTitle);
        tbPartsRequired = view.findViewById(R.id.tbPartsRequired);
        btnAddPhoto = view.findViewById(R.id.btnAddPhoto);
        rvImages = view.findViewById(R.id.rvImages);
        partsLayout = view.findViewById(R.id.parts_layout);
        pbImages = view.findViewById(R.id.pbImages);
    }

    private void setListeners(View view) {
        view.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        btSave.setOnClickListener(this);
        btCancel.setOnClickListener(this);

        // Stores the choice immediately as "1" or "0", so a change survives Cancel even though the
        // other fields do not.
        tbPartsRequired.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PreferenceUtils.put(context, "partRequired", "1");
                    partsLayout.setVisibility(View.VISIBLE);
                } else {
                    PreferenceUtils.put(context, "partRequired", "0");
                    partsLayout.setVisibility(View.GONE);
                }
            }
        });

        // The spinner holds the strings "1" to "10". fillData finds the saved quantity by an exact
        // string match against these entries.
        listQuantity = new ArrayList<>(10);

        for (int i = 1; i <= 10; i++) {
            listQuantity.add(i + "");
        }

        adapterSpinner = new AdapterSpinner(context, R.layout.item_transport_mode, listQuantity);
        spQuantity.setAdapter(adapterSpinner);

        mHealthAndSafetyImagesAdapter = new HealthAndSafetyImagesAdapter(context, images, this);
        // Four columns, with the decoration given the same count, so the 4-image maximum fits on
        // one row.
        rvImages.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvImages.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        rvImages.setAdapter(mHealthAndSafetyImagesAdapter);
        btnAddPhoto.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btCancel) {
            getActivity().onBackPressed();

        } else if (id == R.id.btSave) {
            // Checks run in order and stop at the first failure, which is shown as a toast. Issue
            // details are always required; part name, other specs and quantity are checked only
            // when the parts toggle is on.
            if (TextUtils.isNullOrEmpty(etIssueDetails.getText().toString())) {
                Utils.toast(context, getString(com.fourworks.R.string.err_enter_issue_details));

            } else if (tbPartsRequired.isChecked() && TextUtils.isNullOrEmpty(etPartName.getText().toString())) {
                Utils.toast(context, "Please enter part name");

            } else if (tbPartsRequired.isChecked() && TextUtils.isNullOrEmpty(etOtherSpecs.getText().toString())) {
                Utils.toast(context, "Please select other specifications");

            } else if (tbPartsRequired.isChecked() && TextUtils.isNullOrEmpty(spQuantity.getSelectedItem().toString())) {
                Utils.toast(context, "Please select quantity");

            } else {
                saveDialog();
            }

        } else if (id == R.id.btnAddPhoto) {
            // The limit is checked only before picking. With 0 to 3 images the source dialog
            // opens; with 4 it shows the snackbar instead.
            if (images.size() >= 4) {
                Snackbar.make(getActivity().findViewById(android.R.id.content), "You can select max 4 images. To add new image, please remove the already selected.", Snackbar.LENGTH_LONG).show();
            } else {
                showPictureDialog();
            }
        }
    }

    private void saveDialog() {
        // Nothing is written unless the user answers Yes.
        DialogUtils.showYesNoDialog(getActivity(), "Do you wish to save details?", "Yes", "No", new IDialogResponse() {
            @Override
            public void isYesClicked(boolean isYes) {
                if (isYes) {
                    saveDetails();
                }
            }
        }, true);
    }

    /**
     * Images are stored as one comma-joined string, for example ["/a.jpg","/b.jpg"] becomes
     * "/a.jpg,/b.jpg", and an empty list becomes "". The parts flag is not written here because
     * the toggle listener already stores it.
     */
    private void saveDetails() {
        PreferenceUtils.put(context, "Images_Of_Issue", android.text.TextUtils.join(",", images));
        PreferenceUtils.put(context, "detailsOfIssue", etIssueDetails.getText().toString());
        PreferenceUtils.put(context, "partName", etPartName.getText().toString());
        try {
            // getSelectedItem can return null when nothing is selected, and toString then throws.
            // The catch stores "" for quantity instead.
            PreferenceUtils.put(context, "quantity", spQuantity.getSelectedItem().toString());
        } catch (Exception e) {
            e.printStackTrace();
            PreferenceUtils.put(context, "quantity", "");
        }
        PreferenceUtils.put(context, "otherSpecification", etOtherSpecs.getText().toString());

        // Leaves the screen only after every key has been stored.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    public void fillData() {

        // Splits the comma-joined string back into the shared list. A null or empty value leaves
        // the current list as it is.
        String imagespath = PreferenceUtils.getString(getActivity(), "Images_Of_Issue");
        if (!TextUtils.isNullOrEmpty(imagespath)) {
            String[] allData = imagespath.split(",");
            images.clear();
            for (int i = 0; i < allData.length; i++) {
                images.add(allData[i]);
            }
            mHealthAndSafetyImagesAdapter.notifyDataSetChanged();
        }
        // Only the stored value "1" turns the toggle on; any other value turns it off.
        if (PreferenceUtils.getString(context, "partRequired").equalsIgnoreCase("1")) {
            tbPartsRequired.setChecked(true);
        } else {
            tbPartsRequired.setChecked(false);
        }
        etIssueDetails.setText(PreferenceUtils.getString(getActivity(), "detailsOfIssue"));
        etPartName.setText(PreferenceUtils.getString(getActivity(), "partName"));
        etOtherSpecs.setText(PreferenceUtils.getString(getActivity(), "otherSpecification"));
        // Maps the saved string back to a spinner position: "3", for example, is index 2.
        spQuantity.setSelection(listQuantity.indexOf(PreferenceUtils.getString(getActivity(), "quantity")));
    }

    private void showPictureDialog() {
        // The dialog's Yes button is labelled Gallery and its No button Camera, so isYes picks the
        // gallery.
        DialogUtils.showYesNoDialog(getActivity(), "Select photo from", "Gallery", "Camera", new IDialogResponse() {

            @Override
            public void isYesClicked(boolean isYes) {
                if (isYes) {
                    choosePhotoFromGallary();
                } else {
                    takePhotoFromCamera();
                }
            }
        }, true);
    }

    public void choosePhotoFromGallary() {
        // The picked image comes back as a content Uri in the result data.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(galleryIntent, GALLERY);
    }

    private void takePhotoFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Uses the external storage root, or the public Documents directory on API 33 and above.
        String mImagePath = Environment.getExternalStorageDirectory().toString();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mImagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
        }

        // The millisecond timestamp gives each capture its own file name.
        filePathCamera = mImagePath + "/image" + System.currentTimeMillis() + ".jpg";
        File file = new File(filePathCamera);
        // The camera app writes the full-size image to this file, through a content Uri from the
        // app's FileProvider, instead of returning it in the result data.
        Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(intent, CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result ends handling before any request code is checked, for both gallery
        // and camera.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        } else if (requestCode == GALLERY) {
            // Resolves the returned Uri to a file path. A null path leaves the list unchanged.
            String filePath = ImageFilePath.getPath(getActivity(), data.getData());
            if (filePath == null) {
                return;
            }

            File file = new File(filePath);
            long length = file.length();
            if (length > 0) {
                // Only files over 200000 bytes are compressed, at quality 60 and within 600 by
                // 640. A 150000-byte file is added as is, and a 0-byte file gets the toast below.
                // If compression throws, the original path is added instead.
                if (length > 200000) {
                    try {
                        File compressedFile = new ImageZipper(getActivity()).setQuality(60).setMaxWidth(600).setMaxHeight(640).compressToFile(file);
                        images.add(compressedFile.toString());
                        mHealthAndSafetyImagesAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        images.add(filePath);
                        mHealthAndSafetyImagesAdapter.notifyDataSetChanged();
                    }
                } else {
                    images.add(filePath);
                    mHealthAndSafetyImagesAdapter.notifyDataSetChanged();
                }
            } else {
                Utils.toast(getActivity(), "Image size is too small or Image is missing");
            }

        } else if (requestCode == CAMERA) {

            if (filePathCamera == null) {
                return;
            }
            // A zero-length file means the camera wrote nothing, and it is ignored without a
            // message. Camera shots are always compressed, whatever their size, and if compression
            // throws nothing is added.
            File file = new File(filePathCamera);

            if (file.length() > 0) {
                try {
                    File compressedFile = new ImageZipper(getActivity()).setQuality(60).setMaxWidth(600).setMaxHeight(640).compressToFile(file);
                    images.add(compressedFile.toString());
                    mHealthAndSafetyImagesAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onImageClick(int pos) {
        // Passes the whole path list and the tapped index so the viewer can open at that image.
        Intent intent = new Intent(getActivity(), ShowImagesActivity.class);
        intent.putExtra("images", images);
        intent.putExtra("currentPosition", pos);
        startActivity(intent);
    }

    @Override
    public void onCrossClick(final int position) {

        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Removal only happens after the user confirms.
        builder.setTitle("Confirm");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Removes the entry by position from the shared list. The stored comma-joined
                // string changes only on the next Save, so the removal is kept only if the user
                // saves.
                images.remove(position);
                PreferenceUtils.remove(context, "Images_Of_Issue" + position);
                mHealthAndSafetyImagesAdapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setMessage("Are you sure you want to remove this image?");

        // create and show the alert dialog
        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared Utils.fragmentName field to "none" when the fragment is destroyed.
        Utils.fragmentName = "none";
    }
}
