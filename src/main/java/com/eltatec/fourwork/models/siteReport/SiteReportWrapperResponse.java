/*
 * Reads a response whose body nests one site report under a single key, on top of whatever
 * BaseApiResponse maps.
 */
package com.eltatec.fourwork.models.siteReport;

import com.eltatec.fourwork.models.BaseApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SiteReportWrapperResponse extends BaseApiResponse {

    /**
     * The report arrives under the key siteReport, not the field name siteReportDto.
     */
    @SerializedName("siteReport")
    @Expose
    private SiteReportDto siteReportDto;

    public SiteReportDto getSiteReportDto() {
        return siteReportDto;
    }

    public void setSiteReportDto(SiteReportDto siteReportDto) {
        this.siteReportDto = siteReportDto;
    }
}
