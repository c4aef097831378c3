/*
 * Extends the expenselibrary BaseApiResponse, not the models-package one, and adds no fields.
 */
package com.eltatec.fourwork.models.leave;

import com.example.expenselibrary.model.BaseApiResponse;

public class ChangeLeaveStatusResponse extends BaseApiResponse {}
