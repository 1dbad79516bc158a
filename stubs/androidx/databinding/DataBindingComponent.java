// Stands in for the androidx.databinding runtime (not served here): the component generated code passes
// around. The app declares no binding adapters that need instances, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
