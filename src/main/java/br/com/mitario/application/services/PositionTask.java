/*
 * Timer task that asks the position manager to publish the taxi position and routes each
 * asynchronous answer to the ride service's success or failure handler.
 */
package br.com.mitario.application.services;

import br.com.mitario.domain.manager.TaxiPositionManager;

import java.util.TimerTask;

class PositionTask extends TimerTask {
    final RideService service;

    PositionTask(RideService service) {
        super();
        this.service = service;
    }

    @Override
    public void run() {
        // A tick does nothing once the service has cleared its flag.
        if (!service.mThreadActive)
            return;

        TaxiPositionManager.getInstance()
                .publishPosition(result -> {
                    if (result.isSuccess()) {
                        service.onTaxiPositionSuccess(result);
                    } else {
                        service.onTaxiPositionFailed(result);
                    }
                });
    }
}
