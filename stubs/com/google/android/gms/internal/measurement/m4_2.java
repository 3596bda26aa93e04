// Stand-in for a shrunk Play services helper: rethrows the errors no caller may swallow.
package com.google.android.gms.internal.measurement;

public final class m4_2 {
    public static void r(Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }
}
