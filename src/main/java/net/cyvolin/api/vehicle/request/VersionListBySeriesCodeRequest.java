/*
 * The request body for one page of versions under a series code within a category. Its private
 * fields travel beside the ntspheader, which is filled when the object is built.
 */
package net.cyvolin.api.vehicle.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class VersionListBySeriesCodeRequest extends NtspHeaderRequestBody {
    private String seriescode;
    private int categorycode;
    private int pageno;
    private int pagesize;
    public VersionListBySeriesCodeRequest(String seriescode, int categorycode, int pageno, int pagesize) {
        super();
        this.seriescode = seriescode;
        this.categorycode = categorycode;
        this.pageno = pageno;
        this.pagesize = pagesize;
    }
}
