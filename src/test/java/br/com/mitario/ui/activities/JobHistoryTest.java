package br.com.mitario.ui.activities;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import br.com.mitario.R;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.DriverApiServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The drawer's ride history: the driver's paid rides by period, grouped by day, with the balance and the ride count. */
@RunWith(RobolectricTestRunner.class)
public class JobHistoryTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private AppHost host;

    @Test
    public void lastSevenDaysAreGroupedByDay() {
        Accounts.Driver driver = driver("350000000000201");
        long now = System.currentTimeMillis();
        paidRide(driver, now, "money", 20);
        paidRide(driver, now, "regular", 15);
        paidRide(driver, now - DAY, "money", 12);
        paidRide(driver, now - 10 * DAY, "money", 99);
        openHistory();
        // the total of the period, and a header per day with that day's rides and balance
        host.waitForText("R$ 47,00", 60_000);
        List<String> screen = lines();
        assertTrue(host.describe(), screen.contains("3 rides") && screen.contains("2 rides") && screen.contains("R$ 35,00"));
        scrollToEnd();
        host.waitForText("R$ 12,00", 60_000);
        assertTrue(host.describe(), lines().contains("1 ride"));
        assertFalse(host.describe(), host.screen().contains("99,00"));
        // cash only: the in-app ride drops out of today's group and of the total
        choose(R.id.btCash);
        host.waitForText("R$ 32,00", 60_000);
        assertTrue(host.describe(), lines().contains("2 rides") && lines().contains("R$ 20,00"));
    }

    @Test
    public void monthlyShowsThePreviousMonthsRides() {
        Accounts.Driver driver = driver("350000000000202");
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        lastMonth.set(Calendar.DAY_OF_MONTH, 15);
        paidRide(driver, lastMonth.getTimeInMillis(), "money", 9);
        paidRide(driver, System.currentTimeMillis(), "money", 30);
        openHistory();
        host.waitForText("30,00", 60_000);
        choose(R.id.btMonthly);
        host.click(R.id.btPreviousMonth);
        host.waitForText("R$ 9,00", 60_000);
        assertTrue(host.describe(), lines().contains("1 ride"));
        assertFalse(host.describe(), host.screen().contains("30,00"));
    }

    /** Picks this filter of the screen. */
    private void choose(int id) {
        host.find(id).performClick();
        host.run(200);
    }

    /** Scrolls the list of rides to its last row. */
    private void scrollToEnd() {
        ListView list = (ListView) host.find(R.id.list);
        list.setSelection(list.getCount() - 1);
        host.frames(300);
    }

    private List<String> lines() {
        return Arrays.asList(host.screen().split("\n"));
    }

    /** A driver on its own phone in the lobby, with the session stored at an earlier run. */
    private Accounts.Driver driver(String imei) {
        host = AppHost.start();
        return host.storedSession(imei, "1234", null);
    }

    /** A ride of the driver that started at this time and was paid. */
    private static void paidRide(Accounts.Driver driver, long startedAt, String method, double value) {
        DriverApiServer api = AppHost.api();
        String id = api.queueOffer(driver.id, r -> {
            r.status = "IN_RIDE";
            r.driverId = driver.id;
            r.createdAt = startedAt;
        }).id;
        api.payRide(id, method, value);
    }

    /** From the lobby, the drawer's ride history. */
    private void openHistory() {
        host.launch();
        host.waitFor(MainActivity.class, 60_000);
        host.click(R.id.touch_area_menu);
        host.frames(600);
        host.tapText("Ride history");
        host.waitFor(JobHistoryActivity.class, 60_000);
    }
}
