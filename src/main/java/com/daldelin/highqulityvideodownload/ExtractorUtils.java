package com.daldelin.highqulityvideodownload;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.List;
import java.util.Map;

/**
 * Utility methods for extractors.
 */
public final class ExtractorUtils {

  private static final ExtractorsFactory EMPTY_FACTORY = ExtractorsFactory.EMPTY;

  /**
   * Creates extractors using a {@link ExtractorsFactory}.
   *
   * @param extractorsFactory Factory to instantiate extractors.
   * @return The created extractors.
   */
  public static Extractor[] createExtractorsFrom(
      ExtractorsFactory extractorsFactory, Uri uri, Map<String, List<String>> responseHeaders) {
    Extractor[] extractors;

    extractors = extractorsFactory.createExtractors();

    return extractors;
  }

  /** Returns the default extractor array. */
  public static Extractor[] getDefaultExtractors() {
    return createEmptyExtractors();
  }

  public static Extractor[] createEmptyExtractors() {
    return new Extractor[0];
  }
}
