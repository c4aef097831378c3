/*
 * Shows expense images, given as names relative to the stored "base_url" preference, loaded with
 * Picasso behind a placeholder. Tapping an image opens it enlarged in a dialog. Tapping its remove
 * icon reports the position to RemoveImageClick, since the adapter itself never edits its list.
 */
package com.example.expenselibrary.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.expenselibrary.R;
import com.example.expenselibrary.interfaces.RemoveImageClick;
import com.example.expenselibrary.utils.PreferenceUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ExpenseImageAdapter extends RecyclerView.Adapter<ExpenseImageAdapter.ViewHolder> {

    private Context context;

    private ArrayList<String> arrayList;

    private RemoveImageClick removeImageClick;

    public ExpenseImageAdapter(Context context, ArrayList<String> arrayList, RemoveImageClick removeImageClick) {
        this.context = context;
        this.arrayList = arrayList;
        this.removeImageClick = removeImageClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.exp_image_layout, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String img_name = arrayList.get(position);
        // The address is plain concatenation with no separator added, so a base ending in
        // "/uploads/" plus the name "r1.jpg" gives ".../uploads/r1.jpg".
        Picasso.get().load(PreferenceUtils.getString(context, "base_url") + img_name).placeholder(R.drawable.image).into(holder.img);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView img, imgRemove;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img_expense);
            imgRemove = itemView.findViewById(R.id.img_remove_exp);
            img.setOnClickListener(this);
            imgRemove.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both checks run in turn, but at most one can match because the image and the remove
            // icon are different views.
            if (v == imgRemove) {
                removeImage();
            }
            if (v == img) {
                openDialog();
            }
        }

        private void openDialog() {
            // The dialog loads the same address as the row, using the adapter position current at
            // the moment of the tap.
            Dialog openDialog = new Dialog(context, R.style.MyDialog);
            openDialog.setContentView(R.layout.custom_image_dialog);
            ImageView imgLarge = openDialog.findViewById(R.id.img_large);
            Picasso.get().load(PreferenceUtils.getString(context, "base_url") + arrayList.get(getAdapterPosition())).placeholder(R.drawable.image).into(imgLarge);
            openDialog.show();
        }

        private void removeImage() {
            // Only the position is reported; updating the list and the display is left to the
            // callback's owner.
            removeImageClick.removeImage(getAdapterPosition());
        }
    }
}
