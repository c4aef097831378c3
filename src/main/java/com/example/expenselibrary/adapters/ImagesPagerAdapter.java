/*
 * Pages through receipt images in a ViewPager, with one inflated page per ReceiptModel. When
 * online, each page loads the image from the "base_url" preference plus the receipt's file path.
 * It also hands the image to a SaveTarget, which writes a PNG copy under the Xpense folder on
 * external storage. When offline, the page reads that stored copy instead, matched by file name.
 * Page taps go to the OnImageClicked listener with the page position. Each instantiateItem call
 * overwrites the itemView and receiptModel fields, so they hold only the most recently built page.
 */
package com.example.expenselibrary.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.example.expenselibrary.R;
import com.example.expenselibrary.interfaces.OnImageClicked;
import com.example.expenselibrary.model.ReceiptModel;
import com.example.expenselibrary.utils.PreferenceUtils;
import com.example.expenselibrary.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ImagesPagerAdapter extends PagerAdapter {

    /**
     * Last page inflated; it is returned as the page key that isViewFromObject compares against.
     */
    View itemView;

    Context mContext;

    LayoutInflater mLayoutInflater;

    ArrayList<ReceiptModel> arrayList;

    ReceiptModel receiptModel;

    OnImageClicked mOnImageClicked;

    public ImagesPagerAdapter(Context mContext, ArrayList<ReceiptModel> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the page view itself, so this holds only if vp_layout's root is a
        // LinearLayout; any other root fails the cast.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        try {
            if (arrayList.size() > 0) {
                receiptModel = arrayList.get(position);
                itemView = mLayoutInflater.inflate(R.layout.vp_layout, container, false);
                ImageView imgReceipt = itemView.findViewById(R.id.img_receipt);
                // Quotes are stripped and the name is taken after the last slash. For example, the
                // path "\"uploads/r/12.png\"" gives "uploads/r/12.png" and the file name "12.png",
                // which is the key shared by the cache write and the offline read.
                String file_Path = receiptModel.getFilePath().replaceAll("\"", "");
                String fileName = file_Path.substring(file_Path.lastIndexOf('/') + 1);
                // Connectivity picks the source. An offline load finds an image only if an earlier
                // online view saved a file with the same name.
                if (Utils.isOnline()) {
                    Picasso.get().load(PreferenceUtils.getString(mContext, "base_url") + file_Path).placeholder(R.drawable.image).into(imgReceipt);
                    // Also cache the receipt on external storage for offline viewing. Each page has
                    // its own target, held by its view because Picasso holds targets only weakly.
                    Target target = new SaveTarget(fileName);
                    itemView.setTag(target);
                    Picasso.get().load(PreferenceUtils.getString(mContext, "base_url") + file_Path).into(target);

                } else {
                    Picasso.get().load("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Xpense/" + fileName).placeholder(R.drawable.image).into(imgReceipt);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured for this page; the listener must be set
                        // before a tap, since it is called without a null check.
                        mOnImageClicked.imageClicked(v, position);
                    }
                });
                (container).addView(itemView);
            }
        } catch (ArrayIndexOutOfBoundsException e) {

        }
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned as its key.
        container.removeView((LinearLayout) object);
    }

    public void setOnImageClicked(OnImageClicked onImageClicked) {
        this.mOnImageClicked = onImageClicked;
    }

    /**
     * Saves the loaded bitmap as PNG under Xpense/fileName on a separate thread, so file writing
     * stays off the thread that delivers the callback.
     */
    private class SaveTarget implements Target {

        private final String fileName;

        SaveTarget(String fileName) {
            this.fileName = fileName;
        }

        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Xpense");
                        // mkdir creates only the Xpense folder itself, so the storage root has to
                        // exist already.
                        if (!folder.isDirectory()) {
                            folder.mkdir();
                        }
                        File imageFile = new File(folder, fileName);
                        if (!imageFile.exists()) {
                            imageFile.createNewFile();
                        }
                        // Opening the stream truncates an existing file, so a receipt viewed again
                        // online replaces its stored copy.
                        FileOutputStream out = new FileOutputStream(imageFile);
                        // PNG is lossless, so the quality argument of 100 does not change the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            e.printStackTrace();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    }

}
