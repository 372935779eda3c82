/*
 * Declares a source that supplies configuration as a Task, accepts a listener and reports a label.
 */
package app.sources;

import com.google.android.gms.tasks.Task;

public interface ConfigSource {

  Task getConfig();

  void setListener(Listener listener);

  String getLabel();

  interface Listener {
  }
}
