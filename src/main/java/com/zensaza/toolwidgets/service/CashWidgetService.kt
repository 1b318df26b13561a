/*
 * refresh starts this service from the application context. Each onStartCommand rebuilds the cash
 * widget's views, then stops the service for that start id.
 */
package com.zensaza.toolwidgets.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.blankj.utilcode.util.Utils
import com.zensaza.toolwidgets.widgets.CashWidget

/**
 * Brings the cash widget up to date each time it is started.
 */
class CashWidgetService : Service() {

    /**
     * Start-only service; it refuses binding.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        CashWidget.update(this)
        // Stopping by startId keeps the service alive if a newer start arrived in the meantime.
        stopSelf(startId)
        // The service is not restarted after its process is killed; the next refresh starts it
        // again.
        return START_NOT_STICKY
    }

    companion object {
        fun refresh() {
            val app = Utils.getApp()
            app.startService(Intent(app, CashWidgetService::class.java))
        }
    }
}
