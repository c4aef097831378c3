// Stand-in for com.developers.imagezipper.ImageZipper, an image compression library that is not
// published in a public Maven repository. SiteNotesFragment and CreateExpenseNew use its builder calls to shrink
// photos before upload: quality, maximum width and height, then compressToFile.
package com.developers.imagezipper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes an image file, scales it down (keeping its aspect ratio) to fit inside the maximum
 * width and height, and writes it as a JPEG of the given quality, under the same name, into the
 * app's cache folder "images". Every caller sets the quality and both maximums.
 */
public class ImageZipper {

    private int maxWidth;
    private int maxHeight;
    private int quality;
    private final String destinationDirectoryPath;

    public ImageZipper(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    public ImageZipper setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ImageZipper setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public ImageZipper setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public File compressToFile(File imageFile) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Cannot decode image " + imageFile);
        }

        float scale = Math.min(1f, Math.min((float) maxWidth / options.outWidth,
                (float) maxHeight / options.outHeight));
        int width = Math.max(1, Math.round(options.outWidth * scale));
        int height = Math.max(1, Math.round(options.outHeight * scale));

        // Decode at the largest power-of-two reduction that still covers the target size, then
        // scale to the exact size.
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= width && options.outHeight / (inSampleSize * 2) >= height) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap decoded = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);

        File destinationDirectory = new File(destinationDirectoryPath);
        if (!destinationDirectory.exists() && !destinationDirectory.mkdirs()) {
            throw new IOException("Cannot create " + destinationDirectory);
        }
        File compressedFile = new File(destinationDirectory, imageFile.getName());
        try (FileOutputStream out = new FileOutputStream(compressedFile)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (scaled != decoded) {
            scaled.recycle();
        }
        decoded.recycle();
        return compressedFile;
    }
}
