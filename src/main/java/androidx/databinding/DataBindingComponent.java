package androidx.databinding;

/**
 * What the data binding processor generates from the app's binding adapters; the app's layouts
 * use no instance adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
