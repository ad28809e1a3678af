package androidx.databinding;

/**
 * The component the data-binding build tools write for an app. Every binding adapter of this app
 * is static, so it declares no getters.
 */
public interface DataBindingComponent {
}
