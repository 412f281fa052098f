/*
 * Decides whether the driver counts as a test driver: the environment's test mode decides first,
 * else the current driver's fake-GPS flag, and no driver gives false.
 */
package br.com.mitario.domain.rule;

import br.com.mitario.application.sources.EnvironmentSource;
import br.com.mitario.domain.Driver;
import br.com.mitario.domain.manager.DriverManager;

public class DriverRules {

    public static boolean isTestDriver() {
        if (EnvironmentSource.get().isTestModeEnabled()) {
            return true;
        }

        Driver driver = DriverManager.getInstance().getDriver();
        return driver != null && driver.isFakeGpsEnabled;
    }
}
