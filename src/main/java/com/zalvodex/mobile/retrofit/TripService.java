/*
 * Declares three Retrofit POST endpoints for trip vouchers: create one voucher, create vouchers by
 * duration, and make a voucher PDF. Each has its own request and response types and returns an
 * RxJava Observable that sends the request when subscribed.
 */
package com.zalvodex.mobile.retrofit;

import com.zalvodex.mobile.retrofit.trip.request.CreateTripVoucherByDurationRequest;
import com.zalvodex.mobile.retrofit.trip.request.CreateTripVoucherRequest;
import com.zalvodex.mobile.retrofit.trip.request.MakeTripVoucherPDFRequest;
import com.zalvodex.mobile.retrofit.trip.response.CreateTripVoucherByDurationResponse;
import com.zalvodex.mobile.retrofit.trip.response.CreateTripVoucherResponse;
import com.zalvodex.mobile.retrofit.trip.response.MakeTripVoucherPDFResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TripService {

    /**
     * The Java method names differ from the paths; for example, createMoreTripVoucher maps to
     * createtripvoucherbyduration. Callers use the method names, and the server sees only the
     * paths.
     */
    @POST("/dx/trip/createtripvoucher")
    Observable<CreateTripVoucherResponse> createSingleTripVoucher(@Body CreateTripVoucherRequest createTripVoucherRequest);

    @POST("/dx/trip/createtripvoucherbyduration")
    Observable<CreateTripVoucherByDurationResponse> createMoreTripVoucher(@Body CreateTripVoucherByDurationRequest createTripVoucherByDurationRequest);

    @POST("/dx/trip/maketripvoucherpdf")
    Observable<MakeTripVoucherPDFResponse> createTripVoucherPDF(@Body MakeTripVoucherPDFRequest makeTripVoucherPDFRequest);

}
