package com.lormetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.lormetec.app.activity.SettingActivity;
import com.lormetec.app.activity.UserCenterActivity;
import com.lormetec.app.service.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Jobs 2 to 4: update from Settings, a push that opens the shop shell, the shop shell itself. */
public class ShellJobsTest extends AppTestBase {

    /** Settings, reached as a person does: log in, the user centre, its settings row. */
    static Activity settings() {
        Activity main = ServerLoginTest.logInFromHome("13800000001", "123456");
        main.findViewById(R.id.iv_title_right).performClick();
        Activity centre = next(UserCenterActivity.class);
        waitFor("the settings row", () -> centre.findViewById(R.id.ll_set) != null);
        centre.findViewById(R.id.ll_set).performClick();
        return next(SettingActivity.class);
    }

    /** Waits for a dialog, shown after `before`, whose text has `content`. */
    static Dialog dialogSaying(Dialog before, String content) {
        waitFor("a dialog saying " + content, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d != null && d.isShowing() && text(d.getWindow().getDecorView()).contains(content);
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateFromSettingsDownloadsTheNamedFileAndHandsItToTheInstaller() throws Exception {
        Activity settings = settings();
        Dialog before = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.ll_checkupdate).performClick();
        Dialog dialog = dialogSaying(before, "新版本为：15");
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();

        Application app = RuntimeEnvironment.getApplication();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        assertEquals("http://www.update-host.example/xyn_v15.apk", start.getStringExtra("download_url"));
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        waitFor("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        assertEquals("stand-in apk, version 15", new String(apk, StandardCharsets.UTF_8));
    }

    @Test
    public void theCheckFollowsTheServersVersionAndCancelStartsNoDownload() {
        server.data().getAsJsonObject("version").addProperty("title", 14);
        Activity settings = settings();
        Dialog before = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.ll_checkupdate).performClick();
        Dialog same = dialogSaying(before, "暂无更新");
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, ((SweetAlertDialog) same).getAlerType());

        server.data().getAsJsonObject("version").addProperty("title", 16);
        settings.findViewById(R.id.ll_checkupdate).performClick();
        Dialog newer = dialogSaying(same, "新版本为：16");
        newer.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
