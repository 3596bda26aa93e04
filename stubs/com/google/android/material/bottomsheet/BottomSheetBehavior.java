// Stand-in for Material's BottomSheetBehavior, served only as an AAR: the inset fields the holder sets
// and updatePeekHeight(), Material's peek-height update, which does nothing here.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    public int insetTop;
    public int insetBottom;
    public int gestureInsetBottom;
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets;
    public boolean marginRightSystemWindowInsets;
    public boolean marginTopSystemWindowInsets;

    public void updatePeekHeight() {
    }
}
