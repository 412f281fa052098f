/*
 * Typed request builder. Each override calls the RequestBuilder method and casts the result back
 * to GlideRequest, so chained calls keep this type. The cast relies on RequestBuilder returning
 * its own instance, which is a GlideRequest here.
 */
package br.com.mitario.ui;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;

/**
 * Narrows RequestBuilder's return types to GlideRequest, so calls can be chained without casting.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> listener(
      @Nullable RequestListener<TranscodeType> requestListener) {
    // The result is the same builder cast back, so a call chained after listener still sees
    // GlideRequest's return types.
    return (GlideRequest<TranscodeType>) super.listener(requestListener);
  }
}
