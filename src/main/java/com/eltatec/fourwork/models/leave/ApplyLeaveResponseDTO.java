/*
 * Extends the models-package BaseApiResponse and adds no fields.
 */
package com.eltatec.fourwork.models.leave;

import com.eltatec.fourwork.models.BaseApiResponse;

public class ApplyLeaveResponseDTO extends BaseApiResponse {

}
