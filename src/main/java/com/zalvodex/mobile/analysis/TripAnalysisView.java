/*
 * Callbacks for PDF work: show or hide a progress dialog, report progress, signal completion, open
 * a file.
 */
package com.zalvodex.mobile.analysis;

import java.io.File;

public interface TripAnalysisView {

    void showProgressDialog();

    void hideProgressDialog();

    void showProgress(int progress);

    void showUploadSuccDialog();

    void showPDF(File pdfFile);

    void showTripVoucherDetail(String pdf, String htmlDetail);
}
