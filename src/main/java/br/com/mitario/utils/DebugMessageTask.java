/*
 * Runnable that records a formatted debug message as a crash-report breadcrumb and then shows it
 * in a long toast prefixed with "[Debug] ".
 */
package br.com.mitario.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.Locale;

final class DebugMessageTask implements Runnable {

    final String format;
    final Object[] args;
    final Context context;

    DebugMessageTask(final String format, final Object[] args, Context context) {
        this.format = format;
        this.args = args;
        this.context = context;
    }

    @Override
    public void run() {
        DebugUtils.logMessage(format, args);
        // This formatting runs outside logMessage's catch, so a format and argument mismatch
        // throws here after the breadcrumb is recorded. Toast.show needs a thread with a Looper.
        String text = String.format(Locale.US, format, args);
        Toast.makeText(context, "[Debug] " + text, Toast.LENGTH_LONG).show();
    }
}
