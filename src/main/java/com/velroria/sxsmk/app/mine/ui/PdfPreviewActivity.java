/*
 * Displays a PDF whose URL arrives in the "url" extra. A local copy under the app files directory
 * is reused if it exists; otherwise the file is downloaded. The local file name is the last path
 * segment of the URL. Both paths end in showPdf, which reads the shared file field, so that field
 * must be set before showPdf runs.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.module.net.DownloadListener;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.widget.NavigationBar;
import com.intcreator.commmon.android.util.FileUtils;

import java.io.File;

public class PdfPreviewActivity extends XActivity {


    /**
     * This is set in initData from the computed cache path, and replaced in onFinish with the path
     * the download reports.
     */
    File file;

    @BindView(R.id.pdfview)
    public PDFView pdfview;
    @BindView(R.id.toolbar)
    public NavigationBar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdfpreview;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String fileUrlStr = getIntent().getStringExtra("url");
        // A missing or empty URL shows a toast and stops, so nothing is loaded or downloaded.
        if (TextUtils.isEmpty(fileUrlStr)) {
            showToast("地址错误");
            return;
        }
        String fileName = fileUrlStr.substring(fileUrlStr.lastIndexOf("/") + 1);
        String filePath = context.getFilesDir()
                + "/sxsmk/download/" + fileName;

        file = new File(filePath);
        // The file is matched only by name, so two URLs that end in the same segment share one
        // local file and the second is not downloaded.
        if (FileUtils.isFileExists(file)) {
            showPdf();//直接显示
        } else {//下载
            downloadPdf(fileUrlStr, fileName);
        }
    }

    public void showPdf() {
        // The document opens at page 0, scrolls vertically, fits each page to the view width and
        // uses no password. A load error shows a toast.
        pdfview.fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {

                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        showToast("加载失败");
                    }
                })
                .enableAnnotationRendering(true)
                .password(null)
                .scrollHandle(null)
                .pageFitPolicy(FitPolicy.WIDTH)
                .fitEachPage(false)
                .enableAntialiasing(true)
                .spacing(0)
                .load();

    }

    private void downloadPdf(String mUrl, String name) {

        // The name derived in initData is passed along with the URL. The outcome arrives through
        // downloadListener.
        Api.getDownloadCach(context, false,
                mUrl, "sxsmk", name,
                downloadListener);

    }

    /**
     * Only onFinish and onFail act. Start and progress events are ignored.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(int cureentProgress) {

        }

        @Override
        public void onFinish(boolean success, String filePath) {

            // The success flag is not read. The document is shown only if a file exists at the
            // reported path.
            file = new File(filePath);
            if (FileUtils.isFileExists(file)) {
                showPdf();
            }
        }

        @Override
        public void onFail(String errInfo) {
            showToast("加载失败");

        }
    };


}
