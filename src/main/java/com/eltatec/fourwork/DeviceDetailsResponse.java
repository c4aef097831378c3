package com.eltatec.fourwork;

import com.eltatec.fourwork.models.BaseApiResponse;

/**
 * Reply to sending the device details. Adds no fields; only the HTTP code is checked.
 */
public class DeviceDetailsResponse extends BaseApiResponse {}
