package com.example.expenselibrary.model;

/**
 * One row of the expense drawer: an icon resource and its title.
 */
public class DrawerMenu {
    private int itemImage;

    private String itemName;

    public DrawerMenu(int itemImage, String itemName) {
        this.itemImage = itemImage;
        this.itemName = itemName;
    }

    public int getItemImage() {
        return itemImage;
    }

    public String getItemName() {
        return itemName;
    }
}
