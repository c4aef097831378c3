package com.eltatec.fourwork.utils;

/**
 * The app's name for the expense module's ImageFilePath, which holds the behaviour.
 */
public class ImageFilePath extends com.example.expenselibrary.utils.ImageFilePath {
}
