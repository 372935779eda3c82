/*
 * A single-method callback that takes a string and an untyped list.
 */
package app.core2;

import java.util.List;

public interface StringListListener {

	void onInvalidated(String str, List list);

}
