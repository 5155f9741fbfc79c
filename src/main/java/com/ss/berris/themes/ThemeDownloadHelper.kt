/*
 * Downloads a theme file with FileDownloader to theme.filePath, showing progress in a single
 * notification with id 10 and forwarding it to an OnDownloadCallback. The same notification
 * builder is reused across updates. On completion, the notification becomes a tap-to-install entry
 * pointing at the file through a FileProvider. On error, the notification is cancelled. Listeners
 * read the callback field rather than capturing their own copy, so starting another download
 * redirects the callbacks of earlier tasks too.
 */
package com.ss.berris.themes

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import android.support.v4.content.FileProvider

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.ss.a2is.R

import java.io.File

class ThemeDownloadHelper(val context: Context) {

    val nm: NotificationManager
    val mBuilder: NotificationCompat.Builder
    var callback: OnDownloadCallback? = null

    init {

        nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        mBuilder = NotificationCompat.Builder(context)

        mBuilder.setSmallIcon(R.drawable.ic_app_notification).setContentTitle("Downloading Theme")

        // Auto-cancel removes the notification once the user taps it, for example when the install
        // intent is opened.
        mBuilder.setAutoCancel(true)
    }

    private fun notificationOnComplete(target: String){
        mBuilder.setContentText(context.getString(R.string.download_complete))
        // A max of 0 with determinate mode removes the progress bar from the notification.
        mBuilder.setProgress(0, 0, false)

        val intent = Intent(Intent.ACTION_VIEW)
        // The authority is the app's package name plus ".provider" and must match a declared
        // FileProvider, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", File(target))
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // The read-URI grant lets the package installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        mBuilder.setContentIntent(PendingIntent.getActivity(context, 10, intent, 0))

        // Reusing id 10 replaces the progress notification instead of adding a second one.
        nm.notify(10, mBuilder.build())
    }

    private fun notifyNotification(){
        nm.notify(10, mBuilder.build())
    }

    fun destroy() {}

    fun download(theme: Theme, c: OnDownloadCallback){
        callback = c
        FileDownloader.getImpl().create(theme.url).setPath(theme.filePath).setListener(object : FileDownloadListener(){
            private var lastUpdateTime: Long = 0
            //限制通知栏更新速度
            private val UPDATE_WINDOW = 1000

            override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

            }

            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                // Notification and callback updates are throttled to at most one per UPDATE_WINDOW
                // milliseconds. For example, 2,500,000 of 10,000,000 bytes gives 25.0, which is
                // reported as 25.
                if (System.currentTimeMillis() - lastUpdateTime >= UPDATE_WINDOW) {
                    val progress = soFarBytes.toFloat() / totalBytes * 100

                    lastUpdateTime = System.currentTimeMillis()
                    mBuilder.setProgress(100, progress.toInt(), false)

                    notifyNotification()

                    callback?.onProgress(progress.toInt())
                }
            }

            override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

            }

            override fun completed(task: BaseDownloadTask?) {
                // With a null task, the notification step is skipped, but onComplete still fires.
                if (task != null) {
                    notificationOnComplete(task.path)
                }
                callback?.onComplete()

            }

            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                // Removes the progress notification so that a stalled bar is not left behind.
                nm.cancel(10)
                callback?.onFaile()
            }

            override fun warn(task: BaseDownloadTask?) {

            }

        }).start()
    }

    /**
     * Receives whole-number percentages from progress and a single completion or failure call.
     */
    interface OnDownloadCallback {
        fun onProgress(percent: Int)
        fun onComplete()
        fun onFaile()
    }
}
