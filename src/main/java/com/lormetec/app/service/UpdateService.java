package com.lormetec.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.lormetec.app.network.ApiFactory;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * Downloads the apk named by the "download_url" extra ("title" names the version) and hands it to
 * the installer.
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("download_url");
        Logger.d("download " + intent.getStringExtra("title") + " from " + url);
        File file = new File(getExternalFilesDir(null), "xyn.apk");
        try {
            // The body is streamed, so it is read inside the chain: single() unsubscribes once it
            // has the value, which cancels the call and closes its socket.
            byte[] apk = ApiFactory.getXynSingleton().downloadFileWithFixedUrl(url)
                    .map(new Func1<ResponseBody, byte[]>() {
                        @Override
                        public byte[] call(ResponseBody body) {
                            try {
                                return body.bytes();
                            } catch (IOException e) {
                                throw Exceptions.propagate(e);
                            }
                        }
                    }).toBlocking().single();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(apk);
            } finally {
                fos.close();
            }
        } catch (IOException | RuntimeException e) {
            Logger.e(e, "download failed");
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }
}
