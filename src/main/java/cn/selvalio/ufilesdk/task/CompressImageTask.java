/*
 * Upload task built on PutImageHttpAsyncTask that hands its key, URL, callback, file and content
 * type to the parent and changes only how the request body is written.
 */
package cn.selvalio.ufilesdk.task;

import java.io.DataOutputStream;
import java.io.File;
import java.io.OutputStream;

public class CompressImageTask extends PutImageHttpAsyncTask {
    private static final String TAG = PutFileAsyncTask.class.getSimpleName();
    private File file;

    public CompressImageTask(String key, String url, PutImageHttpAsyncTask.HttpCallback callback,
                             File uploadFile, String contentType) {
        super(key, url, callback, uploadFile, contentType);
        this.file = uploadFile;
    }

    @Override
    protected void onWrite(OutputStream outputStream) throws Exception {
        DataOutputStream outstream = new DataOutputStream(outputStream);

        // Flush and close run in finally even if the write throws; closing the wrapper also closes
        // the stream it wraps.
        try {
            outstream.write(data);
        } finally {
            outstream.flush();
            outstream.close();
        }
    }
}
