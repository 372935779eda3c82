/*
 * Builds accessibility info for a clock-face label. It first applies the default node setup, then
 * orders traversal after the preceding label, then marks the label as a collection item whose
 * column is its index.
 */
package app.timepicker.view;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.timepicker.ClockFaceView;

import in.vineetsirohi.htmlreader.R;

import nodeinfo.NodeInfoWrapper;

import viewcompat.AccessibilityDelegateBase;

/** Accessibility delegate for {@link ClockFaceView}. */
public class ClockFaceAccessibilityDelegate extends AccessibilityDelegateBase {

    public final ClockFaceView clockFace;

    public ClockFaceAccessibilityDelegate(ClockFaceView clockFace) {
        this.clockFace = clockFace;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(
            @NonNull View host, @NonNull NodeInfoWrapper info) {
        originalDelegate.onInitializeAccessibilityNodeInfo(host, info.node);
        // The host must carry an Integer tag under material_value_index; a missing tag fails when
        // unboxed.
        int labelIndex = (int) host.getTag(R.id.material_value_index);
        // Index 0 has no predecessor. For label 3, traversal is set to follow the entry at index
        // 2.
        if (labelIndex > 0) {
            View labelToPredecessor = (View) clockFace.U.get(labelIndex - 1);
            // setTraversalAfter exists only from API 22, so older devices keep the default reading
            // order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                info.node.setTraversalAfter(labelToPredecessor);
            }
        }
        // Every label goes in row 0, with its column set to its index, so the labels read as a
        // single row; selected mirrors the host's own selected state.
        info.setCollectionItemInfo(
                NodeInfoWrapper.CollectionItem.create(
                        /* rowIndex= */ 0,
                        /* rowSpan= */ 1,
                        labelIndex,
                        /* colSpan= */ 1,
                        /* heading= */ false,
                        /* selected= */ host.isSelected()));
    }
}
