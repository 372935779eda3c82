/*
 * Turns a root view into a FragmentHistoryBinding by looking up the house-ad group and the
 * RecyclerView, and throws a NullPointerException that names the first absent view.
 */
package in.sytatra.htmlreader.fragments.history;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import databinding.FragmentHistoryBinding;

import housead.HouseAdViewGroupBinding;

import in.vineetsirohi.htmlreader.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

// Binds the fragment_history layout for the fragment's view binding delegate.
public final class HistoryFragmentBinder extends FunctionReferenceImpl implements Function1 {
   /**
    * A single shared instance, passed to the fragment's binding delegate.
    */
   public static final HistoryFragmentBinder INSTANCE = new HistoryFragmentBinder();

   public HistoryFragmentBinder() {
      // Describes the wrapped function as FragmentHistoryBinding.bind, taking one View.
      super(1, FragmentHistoryBinding.class, "bind", "bind(Landroid/view/View;)Lin/sytatra/htmlreader/databinding/FragmentHistoryBinding;", 0);
   }

   /**
    * The house-ad group is checked first and bound through HouseAdViewGroupBinding.bind before the
    * RecyclerView is looked up. If the group is absent, the error names houseAdViewGroup. If only
    * the RecyclerView is absent, missingId is switched to recyclerview before the throw.
    */
   public Object invoke(Object o) {
      View view = (View)o;
      Intrinsics.checkNotNullParameter(view, "p0");
      int missingId = R.id.houseAdViewGroup;
      View houseAdViewGroupView = view.findViewById(R.id.houseAdViewGroup);
      if (houseAdViewGroupView != null) {
         HouseAdViewGroupBinding houseAdViewGroup = HouseAdViewGroupBinding.bind(houseAdViewGroupView);
         RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recyclerview);
         if (recyclerView != null) {
            return new FragmentHistoryBinding((ConstraintLayout)view, houseAdViewGroup, recyclerView);
         }

         missingId = R.id.recyclerview;
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
