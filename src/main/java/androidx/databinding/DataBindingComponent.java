package androidx.databinding;

/**
 * What the data binding compiler generates when no binding adapter needs an instance: an empty component.
 */
public interface DataBindingComponent {
}
