package com.example.expenselibrary.model;

/**
 * The "customer" object of a job. Nothing in the expense module reads it, so it has no fields and
 * Gson discards its content.
 */
public class VisitJobsCustomerDetail {
}
