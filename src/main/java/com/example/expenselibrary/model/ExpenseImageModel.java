/*
 * Holds one image name, given to the path constructor or set later. The no-argument constructor
 * leaves it null.
 */
package com.example.expenselibrary.model;

public class ExpenseImageModel {
    String ImageName;

    public ExpenseImageModel(String path){
        ImageName = path;
    }

    public ExpenseImageModel(){

    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }
}
