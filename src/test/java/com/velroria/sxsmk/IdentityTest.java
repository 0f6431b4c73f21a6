/*
 * Walks the real-name and registered-name screens end to end. A signed-in unverified user reaches
 * RealNameActivity from the home status text, fills the form or takes a photo, and the result
 * comes back through the liveness screen, ServiceFactory or ZlbAuth into ResultActivity. Each path
 * is checked by the flag it passes and by the user record on the server. Static outcome fields on
 * LivenessDetector, ServiceFactory and ZlbAuth decide each path, so they are set before the tap
 * that reads them and reset after every test.
 */
package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.gov.android.zlb.thridauth.ZlbAuth;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.login.ui.RealNameActivity;
import com.velroria.sxsmk.app.login.ui.RememberNameActivity;
import com.velroria.sxsmk.app.login.ui.ResultActivity;
import com.velroria.sxsmk.widget.face.LivenessActivity;
import com.wildma.idcardcamera.camera.IDCardCamera;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import standin.liveness.LivenessDetector;

/** Real-name verification by face, by ID photo and by ZLB; registered-name certification (JOBS B8-B12). */
public class IdentityTest extends LoginTestBase {

    /**
     * Resets the static outcomes, so one test's choice does not reach the next.
     */
    @After
    public void standInsBack() {
        LivenessDetector.nextOutcome = LivenessDetector.Outcome.FAILED;
        ServiceFactory.resultStatus = ServiceFactory.CANCELLED;
    }

    /** A new unverified user, signed in, taps the home tab's real-name status. */
    static RealNameActivity realNameScreen(String phone) {
        // The user starts with only a password, so the home status shows the unverified text whose
        // tap opens RealNameActivity.
        server.addUser(phone, "abc12345");
        consented();
        signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = main.findViewById(R.id.tv_status);
        await(() -> "请先完成实名认证".equals(status.getText().toString()));
        status.performClick();
        // next returns the intent main started for RealNameActivity, and the screen is built from
        // that intent so it sees the same extras.
        return Robolectric.buildActivity(RealNameActivity.class, next(main, RealNameActivity.class)).setup().get();
    }

    /** Picks the certificate type at index of the type list. */
    static void pickType(RealNameActivity realName, int index) {
        click(realName, R.id.cert_type);
        // The certificate types are an AlertDialog list, and index picks a row by position.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Runs the liveness screen the real-name screen opened and hands its result back. */
    static void runLiveness(RealNameActivity realName) {
        Intent toLiveness = next(realName, LivenessActivity.class);
        // Builds the liveness screen from the real-name screen's own intent and waits for it to
        // finish.
        LivenessActivity liveness = Robolectric.buildActivity(LivenessActivity.class, toLiveness).setup().get();
        await(liveness::isFinishing);
        // Passing the liveness result back through receiveResult makes the real-name screen handle
        // it as its activity result.
        shadowOf(realName).receiveResult(toLiveness, shadowOf(liveness).getResultCode(),
                shadowOf(liveness).getResultIntent());
    }

    @Test
    public void realNameByLivenessCheckVerifiesTheUser() {
        RealNameActivity realName = realNameScreen("13900000601");
        type(realName, R.id.et_name, "李雷");
        // Index 7 is the type asserted next, and it is saved on the server as "08".
        pickType(realName, 7);
        assertEquals("外国人护照", text(realName, R.id.cert_type));
        type(realName, R.id.et_cert_no, "E12345678");
        grantCamera();
        // A PASSED outcome ends in flag 2 and the verified home status.
        LivenessDetector.nextOutcome = LivenessDetector.Outcome.PASSED;
        click(realName, R.id.btn_finish);
        runLiveness(realName);
        Intent toResult = next(realName, ResultActivity.class);
        assertEquals(2, toResult.getIntExtra("flag", 0));
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, toResult).setup().get();
        assertEquals("实名认证成功", text(result, R.id.tv_result));
        synchronized (server) {
            assertEquals("08", server.user("13900000601").get("cert_type").getAsString());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> "您已完成实名认证".equals(text(main, R.id.tv_status)));
    }

    @Test
    public void realNameChecksItsInputAndPermissionAndShowsAFailedCheck() {
        RealNameActivity realName = realNameScreen("13900000602");
        String[] toasts = {"请输入姓名", "请选择证件类型", "请输入证件号码"};
        // Each step fills one more field, so the toast names the next missing one: first the name,
        // then the type, then the number.
        for (int step = 0; step < 3; step++) {
            if (step == 1) type(realName, R.id.et_name, "韩梅梅");
            if (step == 2) pickType(realName, 8);
            click(realName, R.id.btn_finish);
            assertEquals(toasts[step], ShadowToast.getTextOfLatestToast());
        }
        type(realName, R.id.et_cert_no, "H1234567801");
        click(realName, R.id.btn_finish);
        // The permission denial is delivered directly with request code 1, and the screen answers
        // with the settings toast.
        realName.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请前往设置中打开相机权限", ShadowToast.getTextOfLatestToast());
        // Takes the permission request intent off the queue, so next finds the liveness intent
        // after it.
        shadowOf(realName).getNextStartedActivity(); // the system's permission request

        grantCamera();
        click(realName, R.id.btn_finish);
        // nextOutcome is not set in this test, and the failed run ends in flag 4, a failure
        // message and verify "0" on the server.
        runLiveness(realName);
        Intent toResult = next(realName, ResultActivity.class);
        assertEquals(4, toResult.getIntExtra("flag", 0));
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, toResult).setup().get();
        assertEquals("活体检测失败", text(result, R.id.tv_msg));
        synchronized (server) {
            assertEquals("0", server.user("13900000602").get("verify").getAsString());
        }
    }

    @Test
    public void residentIdCardIsFaceCheckedByAlipay() {
        RealNameActivity realName = realNameScreen("13900000603");
        type(realName, R.id.et_name, "王小明");
        // Index 0 is the resident ID card. With resultStatus "9000", this path goes through
        // ServiceFactory with bizCode FACE_SDK instead of the liveness screen.
        pickType(realName, 0);
        type(realName, R.id.et_cert_no, "330105199606061230");
        grantCamera();
        ServiceFactory.resultStatus = "9000";
        click(realName, R.id.btn_finish);
        assertEquals(2, next(realName, ResultActivity.class).getIntExtra("flag", 0));
        assertEquals("FACE_SDK", ServiceFactory.lastOptions.get("bizCode"));
        synchronized (server) {
            assertEquals("1", server.user("13900000603").get("verify").getAsString());
        }
    }

    /** A JPEG whose comment carries the card's text, as the OCR stand-in reads it. */
    static String idPhoto(String name, String cardText) throws IOException {
        // Writes the card text into the photo's comment segment, followed by the end bytes.
        byte[] comment = cardText.getBytes(StandardCharsets.UTF_8);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xfe,
                    (byte) ((comment.length + 2) >> 8), (byte) (comment.length + 2)});
            out.write(comment);
            out.write(new byte[]{(byte) 0xff, (byte) 0xd9});
        }
        return file.getAbsolutePath();
    }

    @Test
    public void idCardPhotoFillsNameAndNumber() throws IOException {
        RealNameActivity realName = realNameScreen("13900000701");
        pickType(realName, 1);
        // Any type other than the resident ID card is refused with a toast before the camera
        // opens.
        click(realName, R.id.cert_img);
        assertEquals("本功能仅支持识别身份证", ShadowToast.getTextOfLatestToast());
        pickType(realName, 0);
        grantCamera();
        click(realName, R.id.cert_img);
        Intent camera = shadowOf(realName).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        String photo = idPhoto("id_face.jpg", "name=周杰;cert_no=330106199707071231");
        // The photo comes back under IDCardCamera.RESULT_CODE with its path. The fields are filled
        // after the text is read from the photo, hence the wait.
        shadowOf(realName).receiveResult(camera, IDCardCamera.RESULT_CODE,
                new Intent().putExtra(IDCardCamera.IMAGE_PATH, photo));
        await(() -> "周杰".equals(text(realName, R.id.et_name)));
        assertEquals("330106199707071231", text(realName, R.id.et_cert_no));
    }

    @Test
    public void realNameByZlbVerifiesAtOnceOrAfterAnAlipayFaceCheck() {
        RealNameActivity first = realNameScreen("13900000801");
        // The ticket id picks the outcome: "ZLB-T-FACE" verifies at once, and "ZLB-T-NOFACE"
        // verifies only after the ServiceFactory check returns "9000". Both end in flag 2, with
        // the name taken from the server.
        ZlbAuth.nextTicketId = "ZLB-T-FACE";
        click(first, R.id.btn_zlb);
        assertEquals(2, next(first, ResultActivity.class).getIntExtra("flag", 0));
        synchronized (server) {
            assertEquals("赵六", server.user("13900000801").get("name").getAsString());
        }

        RealNameActivity second = realNameScreen("13900000802");
        ZlbAuth.nextTicketId = "ZLB-T-NOFACE";
        ServiceFactory.resultStatus = "9000";
        click(second, R.id.btn_zlb);
        assertEquals(2, next(second, ResultActivity.class).getIntExtra("flag", 0));
        synchronized (server) {
            assertEquals("钱七", server.user("13900000802").get("name").getAsString());
        }

        // An unknown ticket ends in the dialog asking for new authorization.
        ZlbAuth.nextTicketId = "ZLB-T-UNKNOWN";
        click(second, R.id.btn_zlb);
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("浙里办授权信息已失效，请重新授权",
                ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());

        JsonObject noResult = new JsonObject();
        noResult.addProperty("msg", "系统繁忙");
        // A ZW/ZW03 reply carrying only msg makes the screen show that msg as a toast.
        server.route("ZW/ZW03", c -> noResult);
        ZlbAuth.nextTicketId = "ZLB-T-FACE";
        click(second, R.id.btn_zlb);
        awaitToast("系统繁忙");
    }

    /** Taps a photo box, picks the gallery in the popup and returns the chosen photo to the screen. */
    static void choosePhoto(RememberNameActivity screen, int box, String path) {
        click(screen, box);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the picker ignores taps within 0.6 s
        popup.getContentView().findViewById(R.id.btn_gallery).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        // The chosen photo goes back as the picker's selection list, with its real path set to the
        // file on disk.
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(LocalMedia.generateLocalMedia(path, "image/jpeg"));
        chosen.get(0).setRealPath(path);
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));
    }

    static void pickDate(RememberNameActivity screen, int field, int year, int month, int day) {
        click(screen, field);
        // The date picker's month is zero-based: 2019, 4, 5 is shown as "2019-05-05".
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registeredNameIsCertifiedWithBothIdPhotos() throws IOException {
        // There is no consented call and no home screen here; the registered-name screen is built
        // directly for the signed-in user.
        server.addUser("13900000901", "abc12345");
        signIn("13900000901");
        grantCamera();
        RememberNameActivity screen = Robolectric.buildActivity(RememberNameActivity.class).setup().get();
        click(screen, R.id.btn_submit);
        assertEquals("请上传身份证人像面", ShadowToast.getTextOfLatestToast());
        choosePhoto(screen, R.id.img1, idPhoto("face.jpg", "name=吴彦;cert_no=330107199808081232"));
        await(() -> "吴彦".equals(text(screen, R.id.et_name)));
        click(screen, R.id.btn_submit);
        assertEquals("请上传身份证国徽面", ShadowToast.getTextOfLatestToast());
        choosePhoto(screen, R.id.img2, idPhoto("back.jpg", "start_date=2020-01-01;end_date=2030-01-01"));
        await(() -> "2030-01-01".equals(text(screen, R.id.tv_end_time)));

        // A start date of 2031-01-01 lies after the 2030-01-01 end read from the back photo, so
        // submit is refused.
        pickDate(screen, R.id.tv_start_time, 2031, 0, 1);
        click(screen, R.id.btn_submit);
        assertEquals("起始时间不得大于截止时间", ShadowToast.getTextOfLatestToast());
        pickDate(screen, R.id.tv_start_time, 2019, 4, 5);
        assertEquals("2019-05-05", text(screen, R.id.tv_start_time));
        click(screen, R.id.btn_submit);
        // The confirming button of the submit dialog is the view with id tv_dialog_cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        assertEquals(5, next(screen, ResultActivity.class).getIntExtra("flag", 0));
        synchronized (server) {
            // The server keeps the certification under remember_name, with the number from the
            // face photo and the start date picked by hand.
            JsonObject certified = server.user("13900000901").getAsJsonObject("remember_name");
            assertEquals("330107199808081232", certified.get("cert_no").getAsString());
            assertEquals("2019-05-05", certified.get("start_date").getAsString());
        }
    }
}
