/*
 * Carries a list of index items on top of the shared response bean fields.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehiclehealth.entity.WOCItem;

import java.util.ArrayList;

public class WOCItemResponse extends ApiResponseBean{
    public ArrayList<WOCItem> data;
}
