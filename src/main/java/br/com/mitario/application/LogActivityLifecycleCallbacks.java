/*
 * Writes one log line for each activity lifecycle event, tagged with the activity's simple class
 * name, for example "[MainActivity] onResume". It only takes effect once it is registered with an
 * Application through registerActivityLifecycleCallbacks. Every callback just formats and logs,
 * and it keeps no state.
 */
package br.com.mitario.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import br.com.mitario.core.data.logger.Logger;

public class LogActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // getSimpleName drops the package, so two activities with the same class name in different
        // packages produce identical lines.
        Logger.logMessage("[%s] onCreate", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.logMessage("[%s] onStart", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.logMessage("[%s] onResume", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.logMessage("[%s] onPause", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.logMessage("[%s] onStop", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.logMessage("[%s] onSaveInstanceState", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.logMessage("[%s] onDestroy", activity.getClass().getSimpleName());
    }
}
