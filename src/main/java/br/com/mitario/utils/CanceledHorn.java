package br.com.mitario.utils;

import br.com.mitario.EasyApp;
import br.com.mitario.R;

/**
 * Horn subclass that only supplies a different raw sound resource.
 */
public class CanceledHorn extends Horn {

    public CanceledHorn(EasyApp appState) {
        super(appState);
    }

    @Override
    protected int getSoundResourceId() {
        return R.raw.alarme_cancelamento;
    }
}
