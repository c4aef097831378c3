/*
 * Response with no extra fields; outcome read through the inherited header helpers.
 */
package com.eltatec.fourwork.models;

public class CompleteJobResponse extends BaseApiResponse {}
