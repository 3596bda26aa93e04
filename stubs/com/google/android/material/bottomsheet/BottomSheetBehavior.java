// Stand-in for Material's BottomSheetBehavior, served only as an AAR: the inset fields the holder sets
// (w top inset, v bottom inset, m gesture inset; o, p, q pad bottom, left, right; s, t, u set left,
// right, top margins) and S(), Material's peek-height update, which does nothing here.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    public int w;
    public int v;
    public int m;
    public boolean o;
    public boolean p;
    public boolean q;
    public boolean s;
    public boolean t;
    public boolean u;

    public void S() {
    }
}
