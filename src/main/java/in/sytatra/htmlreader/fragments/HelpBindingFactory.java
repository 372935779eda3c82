/*
 * Builds the help screen's view binding from its inflated root, as a one-argument function for a
 * binding delegate. It requires a recycler view child, throws a NullPointerException naming that
 * id when the child is absent, and casts the root to ConstraintLayout.
 */
package in.sytatra.htmlreader.fragments;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import databinding.FragmentHelpBinding;

import kotlin.jvm.functions.Function1;

import in.vineetsirohi.htmlreader.R;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class HelpBindingFactory extends FunctionReferenceImpl implements Function1 {
    public static final HelpBindingFactory INSTANCE;
    
    static {
        INSTANCE = new HelpBindingFactory();
    }
    
    public HelpBindingFactory() {
        // Records arity 1 and FragmentHelpBinding.bind as the method this reference names.
        super(1, FragmentHelpBinding.class, "bind", "bind(Landroid/view/View;)Lin/sytatra/htmlreader/databinding/FragmentHelpBinding;", 0);
    }
    
    @Override
    public Object invoke(Object o) {
        final View view = (View) o;
        // findChildViewById searches only the root's descendants, not the root itself, and returns
        // null when none of them has the id.
        final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recyclerView)));
        }
        return new FragmentHelpBinding((ConstraintLayout) view, recyclerView);
    }
}
