/*
 * Robolectric tests that charge rides end to end against the server from AppHost.api(). Most tests
 * go through rideToCharge, which starts a driver whose stored session has a boarded ride in
 * progress and taps charge; they then walk the fare, charge, waiting, PIN and receipt screens.
 * payment() polls the server until the ride's payment reaches a given status. The offline cases
 * stop the server inside chargeCashOffline and start it again in a finally block, and tests that
 * change server flags restore them in finally, so later tests find the server running with its
 * defaults. One test writes a version 10 payments database by hand and opens it through
 * PaymentDatabase to check that a stored value survives.
 */
package br.com.mitario.ui.activities;

import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.Consumer;

import br.com.mitario.R;
import br.com.mitario.data.provider.payment.PaymentContract;
import br.com.mitario.data.provider.payment.PaymentDatabase;
import br.com.mitario.data.sync.payment.PaymentSyncAdapter;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.host.AppHost;
import br.com.mitario.standin.Accounts;
import br.com.mitario.standin.DriverApiServer;
import br.com.mitario.standin.Payments;
import br.com.mitario.standin.Rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Charging a ride: fare, extra charges, payment method, the wait for the payment's sync, the PIN, the receipt, the stored payments across an app update. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Set by rideToCharge, directly or through chargeCashOffline; the database test does not use
     * it.
     */
    private AppHost host;

    @Test
    public void cashFareIsChargedFromTheRideScreenAndSynced() {
        // With no setup the queued ride keeps its defaults, which lead to a cash charge: the
        // server records the method as "money".
        Rides.Ride ride = rideToCharge("350000000000301", null);
        // Without setup this flow expects the editable fare screen; the extra-charge test, which
        // enables additional charges, waits for the uneditable one instead.
        host.waitFor(PaymentFareActivity.class, 60_000);
        // The fare appears with a decimal comma; it is the same amount as the 25.0 asserted on the
        // server payment.
        host.waitForText("25,00", 60_000);
        host.clickText(R.string.payment_fare_confirm);
        host.waitFor(PaymentChargeActivity.class, 60_000);
        host.clickText(R.string.charge);
        host.waitFor(PaymentReceiptActivity.class, 60_000);
        host.waitForText("Dinheiro", 60_000);
        // the payment row is synced in the background: the server takes it and closes the ride
        Payments.Payment payment = payment(ride, "finished");
        assertEquals("money", payment.method);
        assertEquals(25.0, payment.value, 0.001);
        assertEquals("FINISHED", AppHost.api().ride(ride.id).status);
        // how old the driver's position was when charging: never negative
        assertTrue(Long.parseLong(payment.params.get("last_location_ts_sec")) >= 0);
        host.clickText(R.string.button_ok);
        host.waitFor(MainActivity.class, 60_000);
        // the drawer's ride history, once no payment is left to sync, lists the ride
        host.click(R.id.touch_area_menu);
        host.frames(600);
        host.tapText("Ride history");
        host.waitFor(JobHistoryActivity.class, 60_000);
        // The history opens only once no payment is left to sync; otherwise the app shows the
        // waiting screen, as the next test shows.
        host.waitForText("R$ 25,00", 60_000);
        // the synced row keeps the id the server gave the payment
        try (Cursor row = host.app.getContentResolver().query(PaymentContract.Payments.CONTENT_URI,
                new String[] {"payment_id"}, "payment_ride_id = ?", new String[] {ride.id}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(payment.id, row.getString(0));
        }
    }

    @Test
    public void historyWaitsForAPaymentLeftToSync() throws IOException {
        Rides.Ride ride;
        try {
            // The server is stopped inside chargeCashOffline; the finally block starts it again
            // even when an assertion here fails.
            ride = chargeCashOffline("350000000000309");
            host.click(R.id.touch_area_menu);
            host.frames(600);
            host.tapText("Ride history");
            host.waitFor(WaitPaymentsSyncActivity.class, 60_000);
            // Six seconds of simulated time with the server down leave the waiting screen in
            // place.
            host.run(6_000);
            assertEquals(WaitPaymentsSyncActivity.class, host.current().getClass());
        } finally {
            AppHost.api().start();
        }
        // back online: the waiting screen's next sync request sends the payment, and the history opens
        host.waitFor(JobHistoryActivity.class, 60_000);
        payment(ride, "finished");
    }

    @Test
    public void paymentTakenOfflineReachesTheServerOnceTheNetworkIsBack() throws IOException {
        Rides.Ride ride;
        try {
            ride = chargeCashOffline("350000000000310");
            // Two seconds offline in the lobby, so any sync attempt in that time fails.
            host.run(2_000);
        } finally {
            AppHost.api().start();
        }
        // back online, the ride history left closed: the system's periodic sync sends the payment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        payment(ride, "finished");
    }

    @Test
    public void aRestartedProcessSyncsTheStoredDriversPayments() throws IOException {
        Rides.Ride ride;
        SyncResult unanswered = new SyncResult();
        // the driver manager of this app start, not one an earlier test left with its own context
        DriverManager.setInstance(null);
        try {
            ride = chargeCashOffline("350000000000311");
            // a new process knows the driver only from what it stored; a sync the server can't
            // answer counts the payment's I/O error
            DriverManager.setInstance(null);
            // The server is still stopped here, so this run meets the network error and records it
            // in the result's stats.
            new PaymentSyncAdapter(host.app, true).onPerformSync(null, new Bundle(), PaymentContract.CONTENT_AUTHORITY, null, unanswered);
        } finally {
            AppHost.api().start();
        }
        // Exactly one I/O error, which is the one unsent payment.
        assertEquals(1, unanswered.stats.numIoExceptions);
        // A second run with the server back sends the stored payment, and the server then marks it
        // finished.
        new PaymentSyncAdapter(host.app, true).onPerformSync(null, new Bundle(), PaymentContract.CONTENT_AUTHORITY, null, new SyncResult());
        assertTrue(AppHost.api().payments().stream().anyMatch(p -> p.rideId.equals(ride.id) && "finished".equals(p.status)));
    }

    @Test
    public void anAppUpdateKeepsWhetherAStoredPaymentWasTakenOnline() {
        // Works on the application context alone; no host is started.
        Context app = RuntimeEnvironment.getApplication();
        // the payments table as the app's database version 10 left it, one payment taken online
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("payment.db"), null)) {
            old.execSQL("CREATE TABLE payments (_id INTEGER PRIMARY KEY AUTOINCREMENT, payment_id, payment_ride_id,"
                    + " payment_driver_id, payment_customer_id, payment_value, payment_extra_value, payment_method,"
                    + " payment_status, payment_latitude, payment_longitude, payment_location_elapsed_secs, payment_pin,"
                    + " payment_syncing, payment_request_status, payment_response_status_code, payment_taximeter_distance,"
                    + " payment_taximeter_duration, payment_taximeter_price, payment_taximeter_waiting_time,"
                    + " has_internet_connection, created_timestamp, modified_timestamp)");
            // Values follow the column order: the 21st value, has_internet_connection, is 1,
            // meaning the payment was taken online.
            old.execSQL("INSERT INTO payments VALUES (1, NULL, 'r1', 'd1', 'c1', 25, 0, 'money', 'unknown', 0, 0, -1, NULL,"
                    + " 0, 'not_synced', 0, 0, 0, 0, 0, 1, 0, 0)");
            // Stamping user_version 10 makes PaymentDatabase treat the file as that version when
            // it opens it.
            old.setVersion(10);
        }
        try (Cursor row = new PaymentDatabase(app).getReadableDatabase()
                .rawQuery("SELECT has_internet_connection FROM payments", null)) {
            assertTrue(row.moveToFirst());
            assertEquals(1, row.getInt(0));
        }
    }

    @Test
    public void inAppPaymentWaitsForThePassengersPin() {
        // The "regular" method is the in-app payment, which needs the passenger's PIN.
        Rides.Ride ride = rideToCharge("350000000000303", r -> r.paymentMethod = "regular");
        host.clickText(R.string.payment_fare_confirm);
        host.waitFor(PaymentChargeActivity.class, 60_000);
        host.clickText(R.string.charge);
        host.waitFor(PaymentWaitingActivity.class, 60_000);
        // A wrong PIN is refused with the error toast checked next.
        enterPin("999");
        assertEquals(host.app.getString(R.string.error_password), ShadowToast.getTextOfLatestToast());
        // Six simulated seconds pass before checking that the server received nothing for this
        // ride.
        host.run(6_000);
        // nothing goes to the server without the PIN
        assertTrue(AppHost.api().payments().stream().noneMatch(p -> p.rideId.equals(ride.id)));
        enterPin("123");
        host.waitFor(PaymentReceiptActivity.class, 60_000);
        host.waitForText("Pagamento pelo app", 60_000);
        Payments.Payment payment = payment(ride, "finished");
        // The server holds the PIN's hash from Payments.pinHash, not the typed digits.
        assertEquals(Payments.pinHash("123"), payment.params.get("pin"));
    }

    @Test
    public void rejectedPaymentReturnsToTheFare() {
        // Without auto-approval the payment stays pending until settlePayment decides it.
        AppHost.api().autoApprovePayments = false;
        try {
            Rides.Ride ride = rideToCharge("350000000000304", r -> r.paymentMethod = "regular");
            host.clickText(R.string.payment_fare_confirm);
            host.waitFor(PaymentChargeActivity.class, 60_000);
            host.clickText(R.string.charge);
            host.waitFor(PaymentWaitingActivity.class, 60_000);
            enterPin("123");
            // The payment must be pending on the server before it is rejected.
            Payments.Payment payment = payment(ride, "pending");
            host.run(6_000);
            assertEquals(PaymentWaitingActivity.class, host.current().getClass());
            // Passing false rejects the payment; the app then returns to the fare screen, and the
            // ride stays in progress.
            AppHost.api().settlePayment(payment.id, false);
            host.waitFor(PaymentFareActivity.class, 60_000);
            assertEquals(host.app.getString(R.string.credit_card_transaction_rejected_message), ShadowToast.getTextOfLatestToast());
            assertEquals("IN_RIDE", AppHost.api().ride(ride.id).status);
        } finally {
            AppHost.api().autoApprovePayments = true;
        }
    }

    @Test
    public void cancelledPaymentIsWithdrawnFromTheServer() {
        AppHost.api().autoApprovePayments = false;
        try {
            Rides.Ride ride = rideToCharge("350000000000305", r -> r.paymentMethod = "regular");
            host.clickText(R.string.payment_fare_confirm);
            host.waitFor(PaymentChargeActivity.class, 60_000);
            host.clickText(R.string.charge);
            host.waitFor(PaymentWaitingActivity.class, 60_000);
            enterPin("123");
            payment(ride, "pending");
            // Cancelling from the waiting screen leaves the server's payment with status
            // "canceled".
            host.click(R.id.btCancel);
            host.waitFor(PaymentFareActivity.class, 60_000);
            payment(ride, "canceled");
        } finally {
            AppHost.api().autoApprovePayments = true;
        }
    }

    @Test
    public void expiredPaymentReturnsToTheFare() {
        DriverApiServer api = AppHost.api();
        api.autoApprovePayments = false;
        // A zero timeout makes the server expire the pending payment at once.
        api.paymentTimeoutMillis = 0;
        try {
            Rides.Ride ride = rideToCharge("350000000000306", r -> r.paymentMethod = "regular");
            host.clickText(R.string.payment_fare_confirm);
            host.waitFor(PaymentChargeActivity.class, 60_000);
            host.clickText(R.string.charge);
            host.waitFor(PaymentWaitingActivity.class, 60_000);
            enterPin("123");
            // the processor never answered: the server expires the payment, the app drops it
            host.waitFor(PaymentFareActivity.class, 60_000);
            payment(ride, "expired");
            assertEquals("IN_RIDE", api.ride(ride.id).status);
        } finally {
            api.autoApprovePayments = true;
            // Restores the defaults this test changed: auto-approval and a 600 000 ms timeout.
            api.paymentTimeoutMillis = 600_000;
        }
    }

    @Test
    public void corporateFareMustBeWithinTheAreaLimits() {
        Rides.Ride ride = rideToCharge("350000000000307", r -> r.paymentMethod = "corporate");
        // the area's limits are 10 to 500, both included
        host.type(R.id.finish_ride_input_fare, "50001");
        host.clickText(R.string.payment_fare_confirm);
        host.waitFor(PaymentChargeActivity.class, 60_000);
        host.waitForText("500,01", 60_000);
        host.clickText(R.string.charge);
        host.waitFor(PaymentFareActivity.class, 60_000);
        assertEquals(host.app.getString(R.string.payment_corporate_invalid_limit), ShadowToast.getTextOfLatestToast());
        // "50000" is 500,00, the included upper limit, so this charge goes through to the receipt.
        host.type(R.id.finish_ride_input_fare, "50000");
        host.clickText(R.string.payment_fare_confirm);
        host.waitFor(PaymentChargeActivity.class, 60_000);
        host.clickText(R.string.charge);
        host.waitFor(PaymentWaitingActivity.class, 60_000);
        enterPin("123");
        host.waitFor(PaymentReceiptActivity.class, 60_000);
        assertEquals(500.0, payment(ride, "finished").value, 0.001);
    }

    @Test
    public void extraChargeIsAddedToTheFare() {
        DriverApiServer api = AppHost.api();
        // With extra charges enabled, the fare opens on the uneditable screen with the
        // extra-charge entry.
        api.defaultArea().additionalChargesEnabled = true;
        try {
            Rides.Ride ride = rideToCharge("350000000000308", null);
            host.waitFor(PaymentUneditableFareActivity.class, 60_000);
            // the sheet and the value dialog, turned with the phone, close
            host.click(R.id.ll_add_extra_charge);
            host.waitForText("Pedágio", 60_000);
            // Rotating recreates the activity; the sheet's title must not come back, which the
            // next assertion checks.
            host.rotate();
            host.run(300);
            assertFalse(host.screen(), host.screen().contains("Pedágio"));
            host.click(R.id.ll_add_extra_charge);
            host.waitForText("Pedágio", 60_000);
            clickCharge("Pedágio");
            host.rotate();
            host.run(300);
            assertNull(host.dialog());
            host.click(R.id.ll_add_extra_charge);
            host.waitForText("Pedágio", 60_000);
            clickCharge("Pedágio");
            // above the toll's maximum (50) the value is refused
            host.type(R.id.et_input_additional_charge, "5001");
            host.click(R.id.tv_include);
            assertEquals(host.app.getString(R.string.extra_value_limit_exceeded), ShadowToast.getTextOfLatestToast());
            // "1050" is 10,50, which the server later records as extraValue 10.5 under the
            // category "toll".
            host.type(R.id.et_input_additional_charge, "1050");
            host.click(R.id.tv_include);
            host.waitForText("10,50", 60_000);
            // The first charge button is on the uneditable fare screen, the second on the charge
            // screen.
            host.clickText(R.string.charge);
            host.waitFor(PaymentChargeActivity.class, 60_000);
            host.clickText(R.string.charge);
            host.waitFor(PaymentReceiptActivity.class, 60_000);
            Payments.Payment payment = payment(ride, "finished");
            assertEquals(10.5, payment.extraValue, 0.001);
            assertEquals("toll", payment.params.get("extra_value_category"));
        } finally {
            api.defaultArea().additionalChargesEnabled = false;
        }
    }

    /**
     * The cash ride of {@link #rideToCharge} charged as the network goes (the caller starts the server
     * again): the payment is taken on the phone and waits to be synced, back on the main screen.
     */
    private Rides.Ride chargeCashOffline(String imei) {
        Rides.Ride ride = rideToCharge(imei, null);
        host.clickText(R.string.payment_fare_confirm);
        host.waitFor(PaymentChargeActivity.class, 60_000);
        // The server stops only after the charge screen opens, so the fare steps run online and
        // the charge itself is taken offline; the receipt still appears.
        AppHost.api().stop();
        host.clickText(R.string.charge);
        host.waitFor(PaymentReceiptActivity.class, 60_000);
        host.clickText(R.string.button_ok);
        host.waitFor(MainActivity.class, 60_000);
        return ride;
    }

    /**
     * A driver on its own phone whose stored session has a ride in progress, the passenger aboard:
     * the app opens the ride screen, and the driver charges the ride there (confirmed).
     */
    private Rides.Ride rideToCharge(String imei, Consumer<Rides.Ride> setup) {
        // Each call starts a new host and replaces the field.
        host = AppHost.start();
        DriverApiServer api = AppHost.api();
        Accounts.Driver driver = host.storedSession(imei, "1234", null);
        // The caller's setup runs last, after the defaults are set, so it can override them, for
        // example the payment method.
        Rides.Ride ride = api.queueOffer(driver.id, r -> {
            r.status = "IN_RIDE";
            r.driverId = driver.id;
            r.boarded = true;
            if (setup != null) setup.accept(r);
        });
        // Marking the ride active on the driver makes the launched app open straight into that
        // ride.
        driver.activeRideId = ride.id;
        host.launch();
        host.waitFor(MainActivity.class, 60_000);
        // The charge button is clicked only once its label is on screen; btn_yes then confirms the
        // charge.
        host.waitUntil(() -> host.screen().contains(host.app.getString(R.string.charge)), 60_000);
        host.click(R.id.bt_charge_ride);
        host.click(R.id.btn_yes);
        // Which fare screen opens depends on whether the area enables extra charges.
        host.waitUntil(() -> host.current() instanceof PaymentFareActivity || host.current() instanceof PaymentUneditableFareActivity, 60_000);
        return ride;
    }

    /** The waiting screen's PIN button, and the PIN the passenger tells. */
    private void enterPin(String pin) {
        // Waits until the PIN button becomes enabled.
        host.waitUntil(() -> host.find(R.id.btPin).isEnabled(), 60_000);
        host.click(R.id.btPin);
        host.waitFor(PaymentPinInputActivity.class, 60_000);
        host.type(R.id.pin_input, pin);
        host.click(R.id.finish_button);
        host.run(300);
    }

    /** The charge category of the extra charge sheet with this title. */
    private void clickCharge(String title) {
        // The view is cast to RecyclerView; anything else throws ClassCastException.
        android.view.View item = host.find(R.id.rv_extra_charge);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) item;
        // Only bound children are searched; when none has the title, the AssertionError shows the
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView text = list.getChildAt(i).findViewById(R.id.tv_extra_charge);
            if (title.contentEquals(text.getText())) {
                list.getChildAt(i).performClick();
                host.run(300);
                return;
            }
        }
        throw new AssertionError("no charge " + title + " on " + host.describe());
    }

    /** The server's payment of the ride, once it has this status. */
    private Payments.Payment payment(Rides.Ride ride, String status) {
        // A one-element array lets the lambda store the match, because a local variable it
        // captures must be effectively final.
        Payments.Payment[] found = new Payments.Payment[1];
        host.waitUntil(() -> {
            for (Payments.Payment p : AppHost.api().payments()) {
                // Both the ride and the exact status must match; a payment of the ride with
                // another status is skipped.
                if (p.rideId.equals(ride.id) && status.equals(p.status)) {
                    found[0] = p;
                    return true;
                }
            }
            return false;
        }, 60_000);
        // The waitUntil result is not checked, so a missing payment is caught here and reported
        // together with the screen.
        if (found[0] == null) {
            throw new AssertionError("no " + status + " payment of ride " + ride.id + " on the server; " + host.describe());
        }
        return found[0];
    }
}
