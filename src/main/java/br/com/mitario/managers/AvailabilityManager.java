/*
 * Keeps the driver's local availability state and reports availability changes to the server
 * through DriverEndpoint. prepareBusy and sendFreeNow both go through sendStatus, which updates
 * the local state from a successful reply before notifying the ManagerCallback; a failed reply
 * leaves the state as it was. setAvailability and disableTimeAndKeepBusy change the local state
 * without contacting the server. isFree and isBusy read that same field.
 */
package br.com.mitario.managers;

import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.driver.BusyResult;
import br.com.mitario.endpoints.driver.DriverEndpoint;
import br.com.mitario.models.Availability;

public class AvailabilityManager
{
    private static AvailabilityManager sManager;
    /**
     * Starts as FREE until a successful reply or a direct setter call changes it.
     */
    private Availability mDriverAvailability = Availability.FREE;
    private DriverEndpoint mEndpoint = new DriverEndpoint();

    private AvailabilityManager()
    {

    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized AvailabilityManager getInstance()
    {
        if (sManager == null)
        {
            sManager = new AvailabilityManager();
        }
        return sManager;
    }

    private void sendStatus (final Availability availability, final ManagerCallback<BusyResult> callback)
    {
        mEndpoint.setBusyOrAvailable (availability, new EndpointCallback<BusyResult> ()
        {
            @Override
            public void onEndpointResultReceived (BusyResult result)
            {
                if (result.isSuccess ())
                {
                    // Stores the status carried by the result rather than the requested value, so
                    // the local state follows what the server reports.
                    setAvailability (result.status);
                    callback.onSuccess (result.getStatusCode (), result);
                }
                else
                {
                    callback.onFailure (result.getStatusCode (), result);
                }
            }
        });
    }

    public void prepareBusy (ManagerCallback<BusyResult> onBusy, ManagerCallback<BusyResult> onAvailable)
    {
        sendStatus (Availability.BUSY, onBusy);
    }

    public void sendFreeNow (ManagerCallback<BusyResult> callback)
    {
        sendStatus (Availability.FREE, callback);
    }

    public boolean isFree ()
    {
        return Availability.FREE.equals (mDriverAvailability);
    }

    public boolean isBusy ()
    {
        return Availability.BUSY.equals (mDriverAvailability);
    }

    public void setAvailability (Availability availability)
    {
        mDriverAvailability = availability;
    }

    public void disableTimeAndKeepBusy ()
    {
        setAvailability (Availability.BUSY);
    }

    public interface OnDriverStateChange
    {
        void onAvailableState ();
    }
}
