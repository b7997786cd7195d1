/*
 * Serves PdfDownloader both as a mapping step and as a start or completion callback. apply hands
 * the incoming String to downloader.download and returns its result. accept ignores its argument:
 * kind 1 shows progress, and any other kind closes the progress dialog, shows where the file was
 * written and opens PDFViewActivity on the downloaded file name.
 */
package app.orderdetails;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.material.datepicker.PdfDownloader;
import com.garritra.ui.orderDetails.PDFViewActivity;

import java.io.File;

import functions.Consumer;
import functions.Function;
import intrinsics.Checks;

public final class PdfDownloadListener implements Function, Consumer {
    public final int kind;
    public final PdfDownloader downloader;

    @Override
    public final Object apply(Object it) {
        return this.downloader.download((String) it);
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 1:
                this.downloader.showProgress();
                break;
            default:
                // progressDialog and outputFile must both be set before this callback runs, or the
                // call ends in an exception.
                Checks.checkNotNullParameter(downloader, "this$0");
                ProgressDialog progress = (ProgressDialog) downloader.progressDialog;
                if (progress == null) {
                    Checks.throwUninitializedPropertyAccessException("progressDialog");
                    throw null;
                }
                // Dismissing is skipped only when the context is an Activity that is already
                // destroyed. Any other context always dismisses.
                if (!(downloader.context instanceof Activity) || !((Activity) downloader.context).isDestroyed()) progress.dismiss();
                File outputFile = (File) downloader.outputFile;
                if (outputFile == null) {
                    Checks.throwUninitializedPropertyAccessException("outputFile");
                    throw null;
                }
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText((Context) downloader.context, "Your file downloaded in " + outputFile.getPath(), 1).show();
                Intent intent = new Intent((Context) downloader.context, (Class<?>) PDFViewActivity.class);
                // The viewer receives only the name under "pdf_file_name", not the full path shown
                // in the toast.
                intent.putExtra("pdf_file_name", (String) downloader.fileName);
                ((Context) downloader.context).startActivity(intent);
                break;
        }
    }

    public PdfDownloadListener(PdfDownloader pdfDownloader, int i) {
        this.kind = i;
        this.downloader = pdfDownloader;
    }
}
