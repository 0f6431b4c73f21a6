// Stand-in for AndroidPdfViewer: the type of the optional scroll handle (the app passes none).
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
