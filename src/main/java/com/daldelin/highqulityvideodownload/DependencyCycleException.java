package com.daldelin.highqulityvideodownload;

import java.util.Arrays;
import java.util.List;

/**
 * An exception that signals that a dependency cycle was detected between components.
 */
public class DependencyCycleException extends ComponentException {
  public final List<ComponentDefinition<?>> dependencies;

  public DependencyCycleException(List<ComponentDefinition<?>> dependencies) {
    // The message lists every component in the cycle, e.g. "Dependency cycle detected: [A, B]".
    super(StringBuilders.newBuilder("Dependency cycle detected: ").append(Arrays.toString(dependencies.toArray())).toString(), 2);
    // The list passed in is stored by reference.
    this.dependencies = dependencies;
  }
}
