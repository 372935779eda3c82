/*
 * invoke ignores kind and always casts activity to MainActivity2, inflating the binding with its
 * layout inflater. Any other object passed in throws ClassCastException on first use.
 */
package ui;

import databinding.ActivityMainBinding;
import in.sytatra.htmlreader.MainActivity2;
import kotlin.jvm.functions.Function0;

/** Inflates an activity's view binding on first use; kind 0 is MainActivity2's. */
public final class BindingFactory implements Function0<Object> {
    public final Object activity;
    public final int kind;

    public BindingFactory(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return ActivityMainBinding.inflate(((MainActivity2) activity).getLayoutInflater());
    }
}
