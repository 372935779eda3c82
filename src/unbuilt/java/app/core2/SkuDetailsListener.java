package app.core2;

import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import in.sytatra.htmlreader.MainActivity2;
import in.vineetsirohi.htmlreader.R;

/**
 * One observer serving several targets, chosen by kind. Kind 0: MainActivity2 shows the page whose
 * destination id HtmlViewModel.pageIndex carries.
 */
public final class SkuDetailsListener implements Observer<Object> {
    public final int kind;
    public final Object target;

    public SkuDetailsListener(MainActivity2 activity) {
        this.kind = 0;
        this.target = activity;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                MainActivity2 activity = (MainActivity2) target;
                Navigation.findNavController(activity, R.id.nav_host_fragment).navigate((Integer) value);
                return;
            }
            default:
        }
    }
}
