/*
 * update builds one RemoteViews from widget_cash and gives each of four buttons an activity
 * PendingIntent carrying its own code. It then pushes those views to every placed instance of the
 * widget. Both onUpdate and CashWidgetService go through update.
 */
package com.zensaza.toolwidgets.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.zensaza.toolwidgets.R
import com.zensaza.toolwidgets.activity.WidgetTransplantActivity

/**
 * The home-screen cash widget: each click opens WidgetTransplantActivity with its code.
 */
class CashWidget : AppWidgetProvider() {

    /**
     * The given ids and manager are ignored, because update looks up all ids itself, so every
     * instance gets the same views.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        update(context)
    }

    companion object {
        /** The extra that carries a click's code; the activity's own key is hidden and is "" here. */
        const val EXTRA_CODE = ""

        /**
         * The simple class name, "CashWidget".
         */
        fun widgetName(): String = CashWidget::class.java.simpleName

        fun update(context: Context) {
            val views = RemoteViews(context.packageName, R.layout.widget_cash)
            // Each number is used both as the click's extra and as its PendingIntent request code.
            views.setOnClickPendingIntent(R.id.widget_open_app, clickIntent(context, 30))
            views.setOnClickPendingIntent(R.id.widget_cash, clickIntent(context, 40))
            views.setOnClickPendingIntent(R.id.widget_withdraw, clickIntent(context, 50))
            views.setOnClickPendingIntent(R.id.widget_refresh, clickIntent(context, 90))
            val manager = AppWidgetManager.getInstance(context)
            // Ids are looked up by component, so instances the system did not list in this call
            // are updated as well.
            manager.updateAppWidget(manager.getAppWidgetIds(ComponentName(context, CashWidget::class.java)), views)
        }

        /**
         * The request code keeps the four PendingIntents apart. PendingIntents with equal Intents
         * and equal codes match even when their extras differ, so with one shared code
         * FLAG_UPDATE_CURRENT would give every button the last code, 90.
         */
        private fun clickIntent(context: Context, code: Int): PendingIntent {
            // FLAG_ACTIVITY_NEW_TASK is needed because the launch comes from the home screen, not
            // from an activity.
            val intent = Intent(context, WidgetTransplantActivity::class.java)
                .putExtra(EXTRA_CODE, code)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // FLAG_UPDATE_CURRENT swaps in the new extra on an existing matching PendingIntent;
            // FLAG_IMMUTABLE stops the sender from filling in the intent.
            return PendingIntent.getActivity(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }
}
