package com.eltatec.fourwork.utils;

/**
 * The app's name for the expense module's TokenManager, which holds the behaviour.
 */
public class TokenManager extends com.example.expenselibrary.utils.TokenManager {
}
