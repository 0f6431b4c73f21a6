/*
 * Checks that NFC is present and switched on, then sends a list of hex commands over an IsoDep
 * link one after another and returns the reply to the last one. readNfc drives the sequence: some
 * first commands force a fresh connection, every command but the last must succeed, and the last
 * command's NfcData is returned as it is. catchNfcResult turns each hex string into bytes, sends
 * it through transmitAPDU and judges the hex reply. Most failure paths show a toast and return
 * NfcData with a false flag, which also closes the link. saveToFile appends a log to external
 * storage on a background thread.
 */
package com.velroria.sxsmk.util.nfc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.tech.IsoDep;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.cosw.nfcsdk.NfcException;
import com.velroria.sxsmk.app.App;
import com.velroria.sxsmk.util.ToastUtils;
import com.velroria.sxsmk.util.TransCodeUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class NfcReadUtils {

    private static final NfcReadUtils singleTonInstance = new NfcReadUtils();

    private NfcReadUtils() {
    }

    public static NfcReadUtils getInstance() {
        return singleTonInstance;
    }

    /**
     * 检查设备支持NFC
     */
    public boolean checkPhoneNfc(Activity context) {
        // A null adapter is taken as no NFC support, and returning here keeps isEnabled from being
        // called on null.
        if (null == App.nfcAdapter) {
            ToastUtils.showLongToast("您的设备无NFC功能，无法读卡");
            return false;
        }
        // NFC is present but off: a dialog is shown whose confirm button opens the system NFC
        // settings. False is returned straight away, so the caller has to check again after the
        // user comes back.
        if (!App.nfcAdapter.isEnabled()) {
            //弹出提示框
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("        该功能需要开启NFC功能，请前往手机设置中开启NFC功能。");
            builder.setTitle("提示");
            //跳转手机设置
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    //设置界面
                    context.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 读NFC卡
     *
     * @param isoDep     IsoDep对象
     * @param readerProc NFC的操作
     * @return 读卡后的结果
     */
    public NfcData readNfc(IsoDep isoDep, String[] readerProc) {
        String catchInfo = "请将卡片紧贴在手机背部";
            try {
            // A null or empty command list fails without a toast.
            if (readerProc == null || readerProc.length == 0)
                return new NfcData(isoDep, false);
            if (isoDep == null) {
                ToastUtils.showLongToast(catchInfo);
                return new NfcData(isoDep, false);
            }
            String proc = readerProc[0];
            // The link is closed and reopened only when the first command is one of these four
            // strings; any other first command reuses the existing connection. Because of the
            // short-circuit, connectNfc runs only on a match. A failed reconnect (connectNfc
            // returns 1) ends the read with the place-card toast.
            if ((proc.equals("00A4040008A000000632010105") ||
                    proc.equals("00A40000023F00") ||
                    proc.equals("00A4040009A00000000386980701") ||
                    proc.equals("00A4040009A00000000386980704")) && connectNfc(isoDep) != 0) {//第一条指令需要重新连接卡片
                            ToastUtils.showLongToast(catchInfo);
                return new NfcData(isoDep, false);
            }

            int i;
            // Every command except the last is sent here and must succeed, and the first failure
            // stops the read. With three commands, commands 0 and 1 are sent here, then command 2
            // is sent below and its NfcData is returned whether it succeeded or not. With one
            // command the loop is skipped.
            if (readerProc.length != 1) {
                for (i = 0; i < readerProc.length - 1; i++) {
                    if (!catchNfcResult(isoDep, readerProc[i]).isSuccess()) {
                        return new NfcData(isoDep, false);
                    }
                }
            }
            return catchNfcResult(isoDep, readerProc[readerProc.length - 1]);
        } catch (Exception e) {
            ToastUtils.showLongToast("读取卡片信息失败，请重新贴卡或重启NFC之后再试");
            return new NfcData(false);
        }
    }

    /**
     * Returns 0 after a fresh connect and 1 if close or connect threw an IOException. Only
     * IOException is caught, so the caller must pass a non-null isoDep, as readNfc does.
     */
    public static short connectNfc(IsoDep isoDep) {
        try {
            if (isoDep.isConnected()) {
                isoDep.close();
            }
            isoDep.connect();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Success only when the hex reply ends in status word 9000. For the two listed commands, a
     * failure shows no toast; for the others a failed reply stays the result.
     */
    private NfcData catchNfcResult(IsoDep isoDep, String apdu) {
        String resp;
        try {
            byte[] comm = TransCodeUtils.hexStringToByteArray(apdu);
            byte[] reader = transmitAPDU(isoDep, comm);
            resp = TransCodeUtils.byteArrayToHexString(reader);
            // For example, a reply that ends in 6A82 fails here, while one that ends in 9000
            // passes.
            if (!TextUtils.isEmpty(resp) && resp.endsWith("9000")) {
                return new NfcData(isoDep, true, resp);
            } else if (apdu.equals("00A4040008A000000632010105") || apdu.equals("00B2013C40")) {
                return new NfcData(isoDep, false);
            } else {
                ToastUtils.showLongToast("读取卡片信息失败，请重新贴卡或重启NFC之后再试");
                // The failed reply is kept in result so the caller can inspect its status bytes.
                return new NfcData(isoDep, false, resp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLongToast("读取卡片信息失败，请重新贴卡或重启NFC之后再试");
        }
        // Reached only after an exception, for example in hex conversion. The toast is shown
        // before this plain failure is returned.
        return new NfcData(isoDep, false);
    }

    /**
     * 向卡片发送APDU指令
     *
     * @param comm   apdu
     * @return 卡片返回结果
     * @throws NfcException
     */
    private byte[] transmitAPDU(IsoDep isoDep, byte[] comm) throws NfcException {
        byte[] cardRet = null;
        // Returns null instead of throwing when the link is missing or closed, or when transceive
        // throws an IOException; catchNfcResult then ends up with a failure.
        if (isoDep != null && isoDep.isConnected()) {
            try {
                cardRet = isoDep.transceive(comm);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cardRet;
    }

    public static final String NfcRead = "NFC_READ";

    /**
     * 保存卡片返回结果到文件
     */
    public void saveToFile(String log) {
        final String path = Environment.getExternalStorageDirectory().getPath() + "/ShaoXing/";

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Locking on the singleton makes writers run one at a time, so two logs saved
                // close together are appended one after the other and not interleaved.
                synchronized (NfcReadUtils.this) {
                    try {
                        // If external storage is not mounted, the log is dropped silently.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            File dir = new File(path);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            File nfcFile = new File(path + "nfc_adu.txt");
                            if (!nfcFile.exists()) {
                                nfcFile.createNewFile();
                            }
                            RandomAccessFile raf = new RandomAccessFile(nfcFile, "rw");
                            // Seeking to the current length makes each write an append; the file
                            // is reopened for every log.
                            raf.seek(nfcFile.length());
                            raf.write(log.getBytes());
                            raf.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
