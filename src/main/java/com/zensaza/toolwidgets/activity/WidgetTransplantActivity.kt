/*
 * A short-lived activity that reads four integer extras from its intent, acts on the first code
 * that matches, reports an event tagged with CashWidget.widgetName(), and then finishes. Codes 40
 * and 50 open the main page taken from ModuleProvider, and code 30 launches another installed app.
 * Code 90 refreshes CashWidgetService and the CashWidget, opens the main page, and sets one of two
 * preference flags depending on the time of day. All the work happens in initView, while initData
 * is empty.
 */
package com.zensaza.toolwidgets.activity

import android.content.Intent
import android.view.LayoutInflater
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.stepaward.base.utils.EventReporter
import com.quavafen.stepaward.base.utils.TimeUtils
import com.quavafen.stepaward.base.utils.KeyPrefixUtils
import com.zensaza.toolwidgets.databinding.ActivityWidgetTransplantBinding
import com.zensaza.toolwidgets.service.CashWidgetService
import com.zensaza.toolwidgets.widgets.CashWidget
import com.xmiles.step_xmiles.AppLog
import com.xmiles.tool.base.activity.AbstractActivity
import com.xmiles.tool.utils.PrefUtils
import unnamed.ModuleProvider

class WidgetTransplantActivity : AbstractActivity<ActivityWidgetTransplantBinding>() {

    /**
     * 启动目标应用
     */
    private fun launchTargetApp() {
        // If the package is not installed, a long toast is shown and the activity closes.
        // Otherwise the package's launch intent gets a boolean extra set to true.
        if (!AppUtils.isAppInstalled(AppLog.decode(""))) {
            ToastUtils.showLong(AppLog.decode(""))
            finish()
        } else {
            // getLaunchIntentForPackage can return null, and in that case the safe calls skip both
            // the extra and the start.
            val intent = packageManager.getLaunchIntentForPackage(AppLog.decode(""))
            intent?.putExtra(AppLog.decode(""), true)
            intent?.let { startActivity(it) }
        }
    }

    override fun initView() {
        if (intent == null) {
            finish()
        }
        // Each extra defaults to -1 when it is absent, and the check below reads -1 as no code
        // given.
        var codeId = intent.getIntExtra(AppLog.decode(""), -1)
        var codeId40 = intent.getIntExtra(AppLog.decode(""), -1)
        var codeId50 = intent.getIntExtra(AppLog.decode(""), -1)
        var codeId90 = intent.getIntExtra(AppLog.decode(""), -1)

        // The branches are tested in the order 40, 30, 50, 90, so only the first match runs. For
        // example, codeId40 = 40 together with codeId = 30 opens the main page and does not launch
        // the other app. A value that is not -1 and matches no code, such as codeId = 7, skips
        // every branch and reaches the final finish.
        if(codeId40 == -1 && codeId == -1 && codeId50 == -1 && codeId90 == -1) {
            finish()
        } else if(codeId40 == 40) {
              var stepIntent = Intent(this, ModuleProvider.getInstance().mainModule().mainPage().javaClass)
              // The main page is started in a new task, and this activity finishes afterwards.
              stepIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
              startActivity(stepIntent)

              EventReporter.report(
                  AppLog.decode(""),
                  AppLog.decode(""),
                  CashWidget.widgetName(),
                  AppLog.decode(""),
                  AppLog.decode(""),
              )

        }else if(codeId == 30){
            launchTargetApp()
            // The report is sent whether or not the target app was found and launched.
            EventReporter.report(
                AppLog.decode(""),
                AppLog.decode(""),
                CashWidget.widgetName(),
                AppLog.decode(""),
                AppLog.decode(""),
            )
        }else if(codeId50 == 50) {
              var stepIntent = Intent(this, ModuleProvider.getInstance().mainModule().mainPage().javaClass)
              stepIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
              startActivity(stepIntent)

              EventReporter.report(
                  AppLog.decode(""),
                  AppLog.decode(""),
                  CashWidget.widgetName(),
                  AppLog.decode(""),
                  AppLog.decode(""),
              )

        }else if(codeId90 == 90) {
            // The service refresh and the widget update both run before the main page is started.
            CashWidgetService.refresh()
            CashWidget.update(applicationContext)

            var stepIntent = Intent(this, ModuleProvider.getInstance().mainModule().mainPage().javaClass)
            stepIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(stepIntent)

            EventReporter.report(
                AppLog.decode(""),
                AppLog.decode(""),
                CashWidget.widgetName(),
                AppLog.decode(""),
                AppLog.decode(""),
            )

            AppLog.decode("")
            AppLog.decode("")

            // Both flag keys start with KeyPrefixUtils.currentPrefix(), so the stored flags are
            // kept separately for each prefix.
            var cashWithdrawInfoJson: String = KeyPrefixUtils.currentPrefix() + AppLog.decode("")
            var historyInfoJson: String = KeyPrefixUtils.currentPrefix() + AppLog.decode("")

            // mark one of two flags depending on the time of day
            var currentTime = System.currentTimeMillis()
            // Both bounds are inclusive, so a time equal to hourMillisOfToday(18) matches this
            // first branch. For example, 15:00 sets the first key, 20:00 sets the second key, and
            // 09:00 sets neither.
            if(currentTime >= TimeUtils.hourMillisOfToday(12) && currentTime <= TimeUtils.hourMillisOfToday(18)) {
                PrefUtils.putBoolean(cashWithdrawInfoJson, true)
            }else if(currentTime >= TimeUtils.hourMillisOfToday(18)) {
                PrefUtils.putBoolean(historyInfoJson, true)
            }

            // This second report comes after the flag step, so code 90 sends two events.
            EventReporter.report(
                AppLog.decode(""),
                AppLog.decode(""),
                CashWidget.widgetName(),
                AppLog.decode(""),
                AppLog.decode(""),
            )
        }
        // Each matching branch, and any extra value that matches no code, ends here and closes the
        // activity.
        finish()
    }

    override fun initData() {

    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityWidgetTransplantBinding {
      return ActivityWidgetTransplantBinding.inflate(layoutInflater)
    }

}
