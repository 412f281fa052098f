/*
 * Treats a driver as a test driver when the environment's test mode is on, or else when the
 * current driver has fake GPS enabled.
 */
package br.com.mitario.rules;

import br.com.mitario.managers.DriverManager;
import br.com.mitario.models.Driver;
import br.com.mitario.sources.EnvironmentSource;

public class DriverRules {
    public static boolean isTestDriver() {
        boolean isTestDriver = false;

        // Test mode decides first, so the driver is not looked up while it is on.
        if (EnvironmentSource.get().isTestModeEnabled()) {
            isTestDriver = true;

        } else {
            Driver driver = DriverManager.getInstance().getDriver();
            if (driver != null && driver.isFakeGpsEnabled) {
                isTestDriver = true;
            }
        }

        return isTestDriver;
    }
}
