/*
 * The request body for one page of series under a brand code within a category. Its private fields
 * travel beside the ntspheader, which is filled when the object is built.
 */
package net.cyvolin.api.vehicle.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class SeriesListByBrandCodeRequest extends NtspHeaderRequestBody {
    private String brandcode;
    private int categorycode;
    private int pageno;
    private int pagesize;
    public SeriesListByBrandCodeRequest(String brandcode, int categorycode, int pageno, int pagesize) {
        super();
        this.brandcode = brandcode;
        this.categorycode = categorycode;
        this.pageno = pageno;
        this.pagesize = pagesize;
    }
}
