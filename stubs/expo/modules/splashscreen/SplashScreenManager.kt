// Stand-in for Expo's SplashScreenManager.
package expo.modules.splashscreen

import android.app.Activity

object SplashScreenManager {
  var activity: Activity? = null

  /**
   * Only records the activity; Expo's manager also installs the splash screen.
   */
  fun registerOnActivity(activity: Activity) {
    this.activity = activity
  }
}
