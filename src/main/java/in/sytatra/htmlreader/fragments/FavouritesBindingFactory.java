/*
 * Builds the view binding for the favourites screen from its inflated root view, as a one-argument
 * function object that a binding delegate can call. It finds the house-ad group and the recycler
 * view, and wraps the group in its own binding. When either lookup returns null it throws a
 * NullPointerException that names the missing resource.
 */
package in.sytatra.htmlreader.fragments;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import databinding.FragmentFavouritesBinding;

import kotlin.jvm.functions.Function1;

import housead.HouseAdViewGroupBinding;

import in.vineetsirohi.htmlreader.R;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FavouritesBindingFactory extends FunctionReferenceImpl implements Function1 {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final FavouritesBindingFactory INSTANCE;
    
    static {
        INSTANCE = new FavouritesBindingFactory();
    }
    
    public FavouritesBindingFactory() {
        // Records arity 1 and FragmentFavouritesBinding.bind as the method this reference stands
        // for, with no extra flags.
        super(1, FragmentFavouritesBinding.class, "bind", "bind(Landroid/view/View;)Lin/sytatra/htmlreader/databinding/FragmentFavouritesBinding;", 0);
    }
    
    @Override
    public Object invoke(Object o) {
        final View view = (View) o;
        final View houseAdViewGroup = view.findViewById(R.id.houseAdViewGroup);
        if (houseAdViewGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.houseAdViewGroup)));
        }
        final HouseAdViewGroupBinding bind = HouseAdViewGroupBinding.bind(houseAdViewGroup);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recyclerview)));
        }
        // The root itself is cast to ConstraintLayout, so a layout whose root has another type
        // fails here with a ClassCastException.
        return new FragmentFavouritesBinding((ConstraintLayout) view, bind, recyclerView);
    }
}
