/*
 * Lazily builds and caches a view binding for a fragment's view. getValue returns the cached
 * binding or, while the view lifecycle is not destroyed, runs the factory on the fragment's view
 * and stores the result. The constructor adds an observer to the fragment's lifecycle. When the
 * fragment is created, that observer starts watching the fragment's view-lifecycle-owner LiveData
 * with a CallbackHandler built from this delegate. The binding field is state shared with
 * ViewBindingReleaser, which sets it back to null.
 */
package in.sytatra.core_module.viewbinding_utils;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import app.transport.CallbackHandler;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class FragmentViewBindingDelegate {

    /**
     * Cached binding, null before the first getValue and again after it is cleared; getValue fills
     * it on the next call.
     */
    public ViewBinding binding;
    public final Fragment fragment;
    /**
     * Turns the fragment's root view into a binding, and getValue calls it only when no binding is
     * cached.
     */
    public final Function1<View, ? extends ViewBinding> viewBindingFactory;

    public FragmentViewBindingDelegate(Fragment fragment, Function1<View, ? extends ViewBinding> viewBindingFactory) {
        this.fragment = fragment;
        this.viewBindingFactory = viewBindingFactory;

        // Added to the fragment's own lifecycle rather than its view lifecycle, so this observer
        // stays registered as long as the fragment does.
        fragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {

            @Override
            public void onCreate(LifecycleOwner owner) {
                Intrinsics.checkNotNullParameter(owner,"owner");

                FragmentViewBindingDelegate fragmentViewBindingDelegate = FragmentViewBindingDelegate.this;

                // Registration waits until this observer's onCreate() fires, then attaches a
                // CallbackHandler for this delegate against the fragment.
                fragmentViewBindingDelegate.fragment.getViewLifecycleOwnerLiveData().observe(fragmentViewBindingDelegate.fragment, new CallbackHandler(fragmentViewBindingDelegate));

            }

            // The remaining callbacks only forward to DefaultLifecycleObserver's empty default
            // methods.
            @Override
            public void onDestroy(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onDestroy(owner);
            }

            @Override
            public void onStart(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStart(owner);
            }

            @Override
            public void onStop(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStop(owner);
            }
        });

    }

    public ViewBinding getValue(Fragment thisRef, KProperty<?> property) {
        // Only property is null-checked; the binding is built from thisRef's view rather than from
        // the stored fragment.
        Intrinsics.checkNotNullParameter(property,"property");

        // A cached binding is returned without checking the view state.
        if (binding != null) {
            return binding;
        }

        // Fragment.getViewLifecycleOwner throws IllegalStateException when the fragment has no
        // view, so calls before onCreateView or after onDestroyView fail here.
        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
        // initialize the view lifecycle owner before reading its lifecycle
        Lifecycle viewLife = viewLifecycleOwner.getLifecycle();
        Intrinsics.checkNotNullExpressionValue(viewLife,"fragment.viewLifecycleOwner.lifecycle");

        // Lifecycle states are ordered DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED, so this
        // check passes for every state except DESTROYED; for example, CREATED compares above
        // INITIALIZED, so a binding is built.
        if (viewLife.getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0) {
            return binding = viewBindingFactory.invoke(thisRef.requireView());
        }
        throw new IllegalStateException("Should not attempt to get bindings when Fragment views are destroyed.");
    }

}
