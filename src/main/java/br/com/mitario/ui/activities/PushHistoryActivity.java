/*
 * Shows the stored push messages as a list, newest first, or an empty-state text when there are
 * none. A CursorLoader queries the push content provider, and onLoadFinished hands the cursor to
 * PushMessageAdapter and toggles between the list and the empty view. The adapter inflates each
 * row once and caches its child views in a tag. Each time a row is shown it fills in the text and
 * a locale-formatted date, and shows a "more info" control that opens WebViewActivity only when
 * the row has a URL. getItem turns the row at a position into a PushMessage.
 */
package br.com.mitario.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.provider.push.PushContract;
import br.com.mitario.domain.PushMessage;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PushHistoryActivity extends BaseActivity
    implements LoaderManager.LoaderCallbacks<Cursor> {
  /**
   * Assigned by ButterKnife.bind in onCreate; null until then.
   */
  @BindView(R.id.push_history_list) ListView mPushHistoryList;
  @BindView(R.id.push_history_empty_view) TextView mPushHistoryEmptyView;

  private PushMessageAdapter mPushMessageAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_push_history);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Must run after setContentView so the bound views exist; the adapter setup just below already
    // uses mPushHistoryList.
    ButterKnife.bind(this);

    // The adapter starts with no cursor, so the list is empty until onLoadFinished swaps one in.
    mPushMessageAdapter = new PushMessageAdapter(this);
    mPushHistoryList.setAdapter(mPushMessageAdapter);

    // LoaderManager reuses an existing loader with id 1 across configuration changes instead of
    // starting a new query.
    getSupportLoaderManager().initLoader(1, null, this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The Up arrow closes the screen, but the item is still passed to the superclass, which
    // decides the returned value.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // No selection, so every stored push is loaded, sorted by push_timestamp descending so the
    // newest appears at the top.
    return new CursorLoader(
        this, PushContract.Pushes.CONTENT_URI, PushesQuery.PROJECTION, null, null, "push_timestamp DESC");
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    // swapCursor hands back the old cursor without closing it; the loader owns and closes its
    // cursors.
    mPushMessageAdapter.swapCursor(data);

    // A zero count hides the list with GONE and shows the empty text instead; any other count does
    // the opposite.
    if (data.getCount() <= 0) {
      mPushHistoryEmptyView.setVisibility(View.VISIBLE);
      mPushHistoryList.setVisibility(View.GONE);
    } else {
      mPushHistoryEmptyView.setVisibility(View.GONE);
      mPushHistoryList.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    // Drops the adapter's reference so it never reads a cursor the loader is about to close.
    mPushMessageAdapter.swapCursor(null);
  }

  /**
   * The index constants must match positions in PROJECTION, for example URL = 2 is "push_url" and
   * TIMESTAMP = 3 is "push_timestamp"; reordering the array means updating them.
   */
  private interface PushesQuery {
    String[] PROJECTION = {
        "_id",
        "push_text",
        "push_url",
        "push_timestamp",
        "push_campaign_id",
    };

    int _ID = 0;
    int TOKEN = 1;
    int TEXT = 1;
    int URL = 2;
    int TIMESTAMP = 3;
    int CAMPAIGN_ID = 4;
  }

  public static class PushMessageAdapter extends CursorAdapter {
    private final LayoutInflater mLayoutInflater;

    public PushMessageAdapter(Context context) {
      // Starts with a null cursor; flags 0 means the adapter neither auto-requeries nor registers
      // a content observer, leaving updates to the loader.
      super(context, null, 0);

      mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
      // Passing the parent with attachToRoot false applies the ListView's layout params while
      // letting the ListView attach the row itself.
      final View view = mLayoutInflater.inflate(R.layout.row_list_history_message, parent, false);

      // The holder is kept as the view's tag so bindView, which runs for every recycled row, does
      // not repeat findViewById.
      ViewHolder viewHolder = new ViewHolder();
      viewHolder.messageView = (TextView) view.findViewById(R.id.txt_message);
      viewHolder.timestampView = (TextView) view.findViewById(R.id.txt_received_date);
      viewHolder.moreInfoView = view.findViewById(R.id.more_info);

      view.setTag(viewHolder);
      return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
      final String url = cursor.getString(PushesQuery.URL);
      final String text = cursor.getString(PushesQuery.TEXT);
      // The column must hold epoch milliseconds as decimal digits, e.g. "1500000000000", or
      // Long.parseLong below throws NumberFormatException.
      final String timestamp = cursor.getString(PushesQuery.TIMESTAMP);

      final ViewHolder viewHolder = (ViewHolder) view.getTag();
      viewHolder.messageView.setText(text);

      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(Long.parseLong(timestamp));
      // Medium-length date with short time, in the default locale.
      DateFormat dateFormat =
          SimpleDateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
      viewHolder.timestampView.setText(dateFormat.format(calendar.getTime()));

      // Both visibility and listener are set in each branch because rows are recycled; otherwise a
      // row without a URL could keep a previous row's click handler.
      if (StringUtils.isEmpty(url)) {
        viewHolder.moreInfoView.setVisibility(View.GONE);
        viewHolder.moreInfoView.setOnClickListener(null);
      } else {
        viewHolder.moreInfoView.setVisibility(View.VISIBLE);
        // The lambda captures this row's URL at bind time, so a click opens the URL of the row
        // being shown.
        viewHolder.moreInfoView.setOnClickListener(v -> startWebViewActivity(context, url));
      }
    }

    /**
     * Opens WebViewActivity with the message URL and the "message" string as its title.
     */
    private void startWebViewActivity(Context context, String url) {
      Intent intent = new Intent(context, WebViewActivity.class);
      intent.putExtra("br.com.mitario.extra.WEBVIEW_URL", url);
      intent.putExtra("br.com.mitario.extra.WEBVIEW_TITLE", context.getString(R.string.message));
      context.startActivity(intent);
    }

    @Override
    public PushMessage getItem(int position) {
      // Returns null while there is no cursor, e.g. before the first load or after onLoaderReset;
      // otherwise it moves the adapter's shared cursor to position before reading.
      Cursor cursor = getCursor();

      if (cursor != null) {
        cursor.moveToPosition(position);
        String text = cursor.getString(PushesQuery.TEXT);
        String url = cursor.getString(PushesQuery.URL);
        String timestamp = cursor.getString(PushesQuery.TIMESTAMP);
        String campaignId = cursor.getString(PushesQuery.CAMPAIGN_ID);

        return new PushMessage(text, url, timestamp, campaignId);
      }

      return null;
    }

    private static class ViewHolder {
      public TextView messageView;
      public View moreInfoView;
      public TextView timestampView;
    }
  }
}
