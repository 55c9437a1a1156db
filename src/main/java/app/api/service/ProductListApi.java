/*
 * Declares one asynchronous request for a product list by device type code, answered through a
 * presenter callback.
 */
package app.api.service;

import com.zalvodex.mobile.api.response.ProductListGetResponse;

import app.net.PresenterCallback;

/**
 * Product APIs
 */
public interface ProductListApi {
    void requestProductList(String deviceTypeCode, PresenterCallback<ProductListGetResponse> listener);
}
