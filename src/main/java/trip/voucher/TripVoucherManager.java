/*
 * Requests trip vouchers and voucher PDFs from a remote trip service and routes the outcomes to a
 * TripAnalysisView. Each request runs on the RxJava io scheduler and delivers its callbacks on the
 * Android main thread. A success hands the returned URL and voucher id to the view, while an error
 * only shows a toast. createVoucherPdf chains into downloadVoucherPdf, which writes the PDF to a
 * fixed file and drives the view's progress dialog until it can show the file.
 */
package trip.voucher;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zalvodex.mobile.analysis.TripAnalysisView;
import com.zalvodex.mobile.retrofit.RetrofitManager;
import com.zalvodex.mobile.retrofit.TripService;
import com.zalvodex.mobile.retrofit.trip.request.CreateTripVoucherByDurationRequest;
import com.zalvodex.mobile.retrofit.trip.request.CreateTripVoucherRequest;
import com.zalvodex.mobile.retrofit.trip.request.MakeTripVoucherPDFRequest;
import com.zalvodex.mobile.retrofit.trip.response.CreateTripVoucherByDurationResponse;
import com.zalvodex.mobile.retrofit.trip.response.CreateTripVoucherResponse;
import com.zalvodex.mobile.retrofit.trip.response.MakeTripVoucherPDFResponse;
import com.zalvodex.mobile.utils.ToastUtils;

import app.http.FileUploadCall;
import app.http.OkHttpManager;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;

public class TripVoucherManager {

    public Context context;
    public TripService tripService;
    /**
     * The view receives every success result as well as the progress dialog calls.
     */
    public TripAnalysisView analytics;

    public TripVoucherManager(Context context, TripAnalysisView analytics) {
        this.context = context;
        this.analytics = analytics;
        // The service is fetched once here, so every call made by this instance shares it.
        this.tripService = RetrofitManager.instance().getTripService();
    }


    // 生成多个行程凭证
    public void createDurationVoucher(String tripId, String start, String end) {
        // Asks for a voucher covering the range from start to end; both strings are forwarded
        // unparsed in the request.
        tripService.createMoreTripVoucher(new CreateTripVoucherByDurationRequest(tripId, start, end))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<CreateTripVoucherByDurationResponse>() {

                    @Override
                    public void onNext(CreateTripVoucherByDurationResponse response) {
                        analytics.showTripVoucherDetail(response.url, response.voucherid);
                    }

                    // The Disposable is not kept, so nothing here cancels the request once it has
                    // started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // An error shows a toast only; the view is not updated and nothing is retried.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("生成行程凭证失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 创建单个行程凭证
    public void createSingleVoucher(String tripId, String vehicleId) {
        // Single-voucher variant keyed by trip and vehicle, with the same threading and result
        // handling as createDurationVoucher.
        tripService.createSingleTripVoucher(new CreateTripVoucherRequest(tripId, vehicleId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<CreateTripVoucherResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CreateTripVoucherResponse response) {
                        String url = response.getUrl();
                        analytics.showTripVoucherDetail(url, response.getVoucherid());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("生成行程凭证失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 生成PDF
    public void createVoucherPdf(String voucherId) {
        tripService.createTripVoucherPDF(new MakeTripVoucherPDFRequest(voucherId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<MakeTripVoucherPDFResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MakeTripVoucherPDFResponse response) {
                        // The download starts straight from this main-thread callback; an empty
                        // URL stops in downloadVoucherPdf with a toast.
                        downloadVoucherPdf(response.url);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("生成PDF失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void downloadVoucherPdf(String url) {
        // A null or empty URL shows a toast and returns before any file is touched.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("下载地址为空");
            return;
        }

        // The name is fixed in the external storage root, so every download targets the same path.
        String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "行程凭证.pdf";

        // 先创建一个本地文件
        File pdfFile = new File(basePath);
        // A failed createNewFile is only logged, and the download is still attempted.
        if (!pdfFile.exists()) {
            try {
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        OkHttpManager.getInstance().uploadFile(url, pdfFile, new FileUploadCall.UploadCallback() {
            @Override
            public void onDownloadFailed(Exception e) {
                // On failure, only the dialog is hidden; no message is shown.
                analytics.hideProgressDialog();
            }

            @Override
            public void onDownloadStart() {
                analytics.showProgressDialog();
            }

            @Override
            public void onDownloading(int progress) {
                analytics.showProgress(progress);
            }

            @Override
            public void onDownloadSuccess() {
                // The progress dialog is closed before the success dialog and the PDF file are
                // shown.
                analytics.hideProgressDialog();
                analytics.showUploadSuccDialog();
                analytics.showPDF(pdfFile);
            }
        });
    }
}
