/*
 * Shows a PDF in a PDFView, taking the file name from the "pdf_file_name" intent extra and reading
 * the file from the public Downloads directory. The same name becomes the toolbar title, with the
 * share button turned on. Clicks on the share button go to a DispatchClickListener built with this
 * activity.
 */
package com.garritra.ui.orderDetails

import android.os.Bundle
import android.os.Environment
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import app.config.BaseActivity
import app.creditcard.observers.DispatchClickListener
import com.github.barteksc.pdfviewer.PDFView
import com.garritra.R
import java.io.File

class PDFViewActivity : BaseActivity(R.layout.activity_pdfview) {
    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Set only when the "pdf_file_name" extra is present and non-null. Reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var pdfFile: File
    private var pdfFileName: String = ""

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("pdf_file_name")) {
            intent.getStringExtra("pdf_file_name")?.let { fileName ->
                pdfFileName = fileName
                // The PDF is read from the public Downloads directory.
                pdfFile = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    pdfFileName
                )
                val pdfView = findViewById<PDFView>(R.id.pdfView)
                pdfView.fromFile(pdfFile).load()
                val toolbar = findViewById<Toolbar>(R.id.toolbar)
                setupToolbar(toolbar, fileName, showShareButton = true)
            }
        }
        // Attached outside the extra check, so the share button is wired even when no file was
        // loaded.
        findViewById<ImageView>(R.id.sharePdfBtn).setOnClickListener(DispatchClickListener(this))
    }
}
