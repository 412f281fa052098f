package br.com.mitario.ui;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Entry point for requests that return GlideRequests. Glide builds its request managers through
 * the generated factory, so the managers it hands out are GlideRequests.
 */
public final class GlideApp {
  private GlideApp() {
  }

  /**
   * The request follows the fragment's lifecycle: it pauses and is cleared with the fragment.
   */
  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }
}
