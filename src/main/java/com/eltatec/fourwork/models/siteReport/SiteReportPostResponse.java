/*
 * Declares no members of its own, only a named BaseApiResponse subtype.
 */
package com.eltatec.fourwork.models.siteReport;

import com.eltatec.fourwork.models.BaseApiResponse;

public class SiteReportPostResponse extends BaseApiResponse {
}
