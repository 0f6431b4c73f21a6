package com.velroria.sxsmk.util.webview;

import com.velroria.sxsmk.app.login.ui.CommonWebviewMainActivity;

/**
 * Web screen for the SMART_SOCIAL function: shows the "url" extra in a system web view. Back steps
 * back in the page history and closes the screen at the first page.
 */
public class BmxmWeb extends CommonWebviewMainActivity {
}
