/*
 * Declares no fields, so Gson maps each extra-work element to an empty object and ignores all of
 * its keys.
 */
package com.example.expenselibrary.model;

public class VisitJobsExtraWorkDetails {
}
