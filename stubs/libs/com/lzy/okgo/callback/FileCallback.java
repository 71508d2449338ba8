// Stand-in for OkGo (not served by a registry): writes the response body to destDir/fileName, reporting progress.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destDir;
    private final String fileName;

    public FileCallback(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(destDir);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new java.io.IOException("cannot create " + dir);
        File file = new File(dir, fileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    Progress progress = new Progress(percent / 100f, total);
                    OkGo.runOnMain(() -> downloadProgress(progress));
                }
            }
        }
        return file;
    }
}
