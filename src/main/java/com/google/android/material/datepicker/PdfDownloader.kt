/*
 * The init chain runs download on an io thread and delivers its result or error on the main
 * looper. The progress step runs at subscription time, on the thread that builds the object.
 * download fills outputFile and showProgress fills progressDialog; both are lateinit, so reading
 * either one before its step has run throws.
 */
package com.google.android.material.datepicker

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.orderdetails.PdfDownloadListener
import com.garritra.R
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URL

/**
 * Downloads an order's invoice PDF into the public Downloads folder as "<name>.pdf" with a progress
 * dialog, then opens it in PDFViewActivity (PdfDownloadListener kinds: 0 downloads, 1 shows the
 * progress, 2 finishes). Building it starts the download.
 */
class PdfDownloader(@JvmField val context: Context, url: String, name: String) {

    @JvmField val fileName = "$name.pdf"
    lateinit var progressDialog: ProgressDialog
    lateinit var outputFile: File
    lateinit var disposable: Disposable

    init {
        // Posting through this Handler makes the success and error callbacks run on the UI thread,
        // where the Toast and dialog work has to happen.
        val main = Handler(Looper.getMainLooper())
        disposable = Single.just(url)
            .map { PdfDownloadListener(this, 0).apply(it) as File }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from { main.post(it) })
            .doOnSubscribe { PdfDownloadListener(this, 1).accept(it) }
            .subscribe({ PdfDownloadListener(this, 2).accept(it) }, { onFailed() })
    }

    fun showProgress() {
        progressDialog = ProgressDialog(context).apply {
            setMessage(context.getString(R.string.vat_download_invoice))
            setCancelable(false)
            show()
        }
    }

    fun download(url: String): File {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        dir.mkdirs()
        // An existing file with the same name is overwritten.
        val file = File(dir, fileName)
        // use closes both streams even when the copy fails. The exception then reaches onFailed
        // through the error callback.
        URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        outputFile = file
        return file
    }

    private fun onFailed() {
        // progressDialog may not be set yet, and a destroyed Activity is skipped. A context that
        // is not an Activity still gets the dismiss.
        if (::progressDialog.isInitialized && (context as? Activity)?.isDestroyed != true) progressDialog.dismiss()
        Toast.makeText(context, R.string.error_connection_with_try_again, Toast.LENGTH_LONG).show()
    }
}
