/*
 * Lets a ViewModelProvider build the BillingViewModel, which needs constructor arguments the
 * provider can't supply itself. The four values are stored at construction and passed on unchanged
 * at each create.
 */
package billing;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.billing.repo.BillingViewModel;

/**
 * Creates the BillingViewModel with the remove-ads SKU, the store's public key and the purchase
 * token to consume.
 */
public final class BillingViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;
    public final String removeAdsSku;
    public final String base64PublicKey;
    public final String purchaseToken;

    public BillingViewModelFactory(Application application, String removeAdsSku, String base64PublicKey, String purchaseToken) {
        this.application = application;
        this.removeAdsSku = removeAdsSku;
        this.base64PublicKey = base64PublicKey;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The requested class is not checked first: cast throws ClassCastException when modelClass
        // is neither BillingViewModel nor one of its supertypes.
        return modelClass.cast(new BillingViewModel(application, removeAdsSku, base64PublicKey, purchaseToken));
    }
}
