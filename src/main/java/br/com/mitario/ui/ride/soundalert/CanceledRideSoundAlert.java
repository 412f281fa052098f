/*
 * Supplies the cancellation alarm sound to the shared ride sound alert base, and passes the app
 * object through to that base unchanged.
 */
package br.com.mitario.ui.ride.soundalert;

import br.com.mitario.R;
import br.com.mitario.application.EasyApp;

public class CanceledRideSoundAlert extends RideSoundAlert {

    public CanceledRideSoundAlert(EasyApp localBroadcastManager) {
        super(localBroadcastManager);
    }

    @Override protected int getSoundResourceId() {
        return R.raw.alarme_cancelamento;
    }

}
