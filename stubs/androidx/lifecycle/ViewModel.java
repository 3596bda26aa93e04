// Stand-in for androidx.lifecycle.ViewModel: lifecycle-viewmodel is served only as an AAR, which Maven
// puts on no class path. The base of what a ViewModelStore holds.
package androidx.lifecycle;

public abstract class ViewModel {
}
