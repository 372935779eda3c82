package app.sources;

import tasks.TaskResult;

public interface ConfigSource {

  TaskResult getConfig();

  void setListener(Listener listener);

  String getLabel();

  /**
   * Passed to setListener; it declares no callbacks.
   */
  interface Listener {
  }
}
