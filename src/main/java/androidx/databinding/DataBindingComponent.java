package androidx.databinding;

/**
 * What the data-binding plugin would generate: the component passed to the bindings. The app's
 * binding adapters are static, so it has no members.
 */
public interface DataBindingComponent {
}
