/*
 * Wraps one receipt file path given at construction. The setter can replace the path, and no check
 * is made on it.
 */
package com.example.expenselibrary.model;

public class ReceiptModel {
    private String FilePath;

    public ReceiptModel(String filePath) {
        FilePath = filePath;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }
}
