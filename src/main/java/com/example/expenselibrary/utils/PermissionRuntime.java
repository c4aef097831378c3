package com.example.expenselibrary.utils;

import android.content.pm.PackageManager;
import android.util.SparseIntArray;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity base that asks for runtime permissions. onPermissionsGranted(requestCode) is called
 * once every permission of a request is held; a refusal shows the message given with the request.
 */
public abstract class PermissionRuntime extends AppCompatActivity {

    private final SparseIntArray mErrorString = new SparseIntArray();

    /**
     * Only the permissions not yet held are requested. When all are already held,
     * onPermissionsGranted is called at once.
     */
    public void requestAppPermissions(final String[] requestedPermissions, final int stringId, final int requestCode) {
        mErrorString.put(requestCode, stringId);
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : requestedPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        if (missingPermissions.isEmpty()) {
            onPermissionsGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[0]), requestCode);
        }
    }

    /**
     * An interrupted request arrives with no results and counts as refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allGranted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            onPermissionsGranted(requestCode);
        } else {
            Toast.makeText(this, mErrorString.get(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    public abstract void onPermissionsGranted(int requestCode);
}
