/*
 * Response with no extra fields; status and messages come from BaseApiResponse.
 */
package com.eltatec.fourwork.models;

public class AssignSiteReportResponse extends BaseApiResponse {}
