package com.daldelin.highqulityvideodownload;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/** Resolves which target classes the registered converters can produce. */
public class ConverterRegistry {

  public final List<Entry<?, ?>> entries = new ArrayList<>();

  public synchronized <Z, R> List<Class<R>> resolveTargets(
          Class<Z> sourceClass, Class<R> targetClass) {
    List<Class<R>> targets = new ArrayList<>();
    // When the source is already assignable to the target, only the target is returned and the
    // entries are skipped.
    if (targetClass.isAssignableFrom(sourceClass)) {
      targets.add(targetClass);
      return targets;
    }
    // Each matching entry adds targetClass again, so the list can hold duplicates. An empty list means
    // no conversion applies.
    for (Entry<?, ?> entry : entries) {
      if (entry.matches(sourceClass, targetClass)) {
        targets.add(targetClass);
      }
    }
    return targets;
  }

  public static final class Entry<Z, R> {
    public final Class<Z> sourceType;
    public final Class<R> targetType;
    public final ResourceTranscoder<Z, R> converter;

    public Entry(
            Class<Z> sourceType,
            Class<R> targetType,
            ResourceTranscoder<Z, R> converter) {
      this.sourceType = sourceType;
      this.targetType = targetType;
      this.converter = converter;
    }

    /**
     * The source must accept dataClass, and the entry's target must be a subtype of the requested
     * class.
     */
    public boolean matches(Class<?> dataClass, Class<?> objectClass) {
      return sourceType.isAssignableFrom(dataClass) && objectClass.isAssignableFrom(targetType);
    }
  }
}
