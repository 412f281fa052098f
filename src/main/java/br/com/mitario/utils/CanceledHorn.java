package br.com.mitario.utils;

import br.com.mitario.R;
import br.com.mitario.application.EasyApp;
import br.com.mitario.ui.ride.soundalert.RideSoundAlert;

/**
 * RideSoundAlert subclass that only supplies a different raw sound resource.
 */
public class CanceledHorn extends RideSoundAlert {

    public CanceledHorn(EasyApp appState) {
        super(appState);
    }

    @Override
    protected int getSoundResourceId() {
        return R.raw.alarme_cancelamento;
    }
}
