/*
 * Adds lists of uploaded file URLs and file names, plus a Name string, to the base response.
 */
package com.example.expenselibrary.model;

import java.util.ArrayList;

public class GetImageUrlDTO extends BaseApiResponse {

    private ArrayList<String> uploadedFileUrls;
    private ArrayList<String> uploadedFileNames;

    public ArrayList<String> getUploadedFileUrls() {
        // Replaces a missing list with an empty one and stores it, so this getter never returns
        // null, even after setUploadedFileUrls(null). Items a caller adds stay on this object.
        if (uploadedFileUrls == null) {
            uploadedFileUrls = new ArrayList<>();
        }

        return uploadedFileUrls;
    }

    public ArrayList<String> getUploadedFileNames() {
        // Creates the list the same way as the URL getter, so it also never returns null.
        if (uploadedFileNames == null) {
            uploadedFileNames = new ArrayList<>();
        }
        return uploadedFileNames;
    }

    String Name;


    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setUploadedFileNames(ArrayList<String> uploadedFileNames) {
        this.uploadedFileNames = uploadedFileNames;
    }

    public void setUploadedFileUrls(ArrayList<String> uploadedFileUrls) {
        this.uploadedFileUrls = uploadedFileUrls;
    }
}
