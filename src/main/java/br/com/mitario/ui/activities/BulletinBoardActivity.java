package br.com.mitario.ui.activities;

import android.os.Bundle;

import br.com.mitario.R;
import br.com.mitario.application.AppState;

/**
 * Shows the area's bulletin board page (its URL comes with the area, see AreaDataConverter) in the
 * web view screen, which finishes when the area has none.
 */
public class BulletinBoardActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(EXTRA_WEBVIEW_URL, AppState.getInstance().getArea().getBulletinBoard());
        getIntent().putExtra(EXTRA_WEBVIEW_TITLE, getString(R.string.bulletin_board_title));
        super.onCreate(savedInstanceState);
    }
}
