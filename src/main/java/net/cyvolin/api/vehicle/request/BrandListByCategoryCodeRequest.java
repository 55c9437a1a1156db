/*
 * The request body for one page of brands in a category code. pageno and pagesize pick the page,
 * and the ntspheader is taken when the object is built.
 */
package net.cyvolin.api.vehicle.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class BrandListByCategoryCodeRequest extends NtspHeaderRequestBody {
    private int categorycode;
    private int pageno;
    private int pagesize;
    public BrandListByCategoryCodeRequest(int categorycode, int pageno, int pagesize) {
        super();
        this.categorycode = categorycode;
        this.pageno = pageno;
        this.pagesize = pagesize;
    }
}
