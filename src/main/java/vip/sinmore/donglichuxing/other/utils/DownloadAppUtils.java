/*
 * Queues an apk download with the system DownloadManager, then waits for the completion broadcast
 * that carries that download's id. When it arrives, the receiver unregisters itself and opens the
 * downloaded file with a package-archive view intent. Registration uses the application context,
 * so the receiver is not tied to the calling screen.
 */
package vip.sinmore.donglichuxing.other.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

public class DownloadAppUtils {

    /**
     * Downloads the apk into the public Download folder and opens the installer when it is done.
     */
    public static void downloadForAutoInstall(Context context, String url, String fileName, String title) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // This id is the only link between the request and the broadcast handled below.
        final long id = manager.enqueue(request);
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Completions of other downloads are ignored; -1 is the fallback when the extra is
                // absent.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                context.unregisterReceiver(this);
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(manager.getUriForDownloadedFile(id), "application/vnd.android.package-archive");
                // NEW_TASK lets a non-Activity context start the installer; the read grant lets it
                // open the content uri.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
