/*
 * A single method sets the mCalled flag to true and does no other teardown; the abstract class
 * keeps no state of its own.
 */
package in.sytatra.htmlreader.fragments;

/**
 * Fragment.onDestroyView's body, which the decompiler inlined at the end of
 * HtmlCodeFragment.onDestroyView, moved aside out of the build: onDestroyView calls
 * super.onDestroyView() in its place.
 */
abstract class HtmlCodeFragmentInlinedLibraryCode {

    void fragmentOnDestroyView() {
        // Stands in for super.onDestroyView(); without mCalled set, the fragment manager throws.
        mCalled = true;
    }
}
