/*
 * Shows image paths as thumbnails and forwards taps without acting on them. onBindViewHolder has
 * Glide load the path at that position into the thumbnail. The holder registers itself once as
 * click listener for both the thumbnail and the cross, and it looks up the position only when
 * tapped. Removing an image is left to the listener, which must change the list and notify this
 * adapter.
 */
package com.eltatec.fourwork.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltatec.fourwork.R;
import com.eltatec.fourwork.interfaces.OnImageItemClickListener;

import java.util.ArrayList;

/**
 * Thumbnails of the caller's list of image paths. Tapping a thumbnail or its cross reports the
 * position to the listener; the adapter never changes the list itself.
 */
public class HealthAndSafetyImagesAdapter extends RecyclerView.Adapter<HealthAndSafetyImagesAdapter.MyViewHolder> {
    private Context context;
    /**
     * The caller's list, kept as given; getItemCount and binding read it directly.
     */
    private ArrayList<String> images;
    private OnImageItemClickListener onImageItemClickListener;

    public HealthAndSafetyImagesAdapter(Context context, ArrayList<String> images, OnImageItemClickListener onImageItemClickListener) {
        this.context = context;
        this.images = images;
        this.onImageItemClickListener = onImageItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hns_images, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Glide loads asynchronously, and a new load into the same ImageView replaces any earlier
        // request for it, so a recycled thumbnail does not end up showing the previous path's
        // image.
        Glide.with(context).load(images.get(position)).into(holder.ivHnSImage);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivHnSImage;
        ImageView ivDeleteImage;

        MyViewHolder(View view) {
            super(view);
            ivHnSImage = view.findViewById(R.id.ivHnSImage);
            ivDeleteImage = view.findViewById(R.id.ivDeleteImage);
            ivHnSImage.setOnClickListener(this);
            ivDeleteImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The view id tells the two views apart; any view other than the cross counts as an
            // image tap.
            if (v.getId() == R.id.ivDeleteImage) {
                onImageItemClickListener.onCrossClick(getAdapterPosition());
            } else {
                onImageItemClickListener.onImageClick(getAdapterPosition());
            }
        }
    }
}
