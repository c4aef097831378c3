/*
 * Response with no extra fields; success and message checks are inherited.
 */
package com.eltatec.fourwork.models;

public class ChangeVisitStatusResponse extends BaseApiResponse {}
