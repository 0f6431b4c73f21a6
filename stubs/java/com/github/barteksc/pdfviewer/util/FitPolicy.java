// Stand-in for AndroidPdfViewer: how pages are fitted to the view (only the value the app uses).
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH
}
