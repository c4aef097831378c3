/*
 * Adds no fields and carries only the header and status helpers inherited from BaseApiResponse.
 */
package com.example.expenselibrary.model;

public class CreateUpdateExpenseResponse extends BaseApiResponse {

}
