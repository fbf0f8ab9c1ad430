/*
 * Stand-in for androidx.databinding.DataBindingComponent, the interface the data-binding compiler
 * generates in each app (databinding-runtime names it but does not ship it). This app declares no
 * binding adapters that need instances, so the generated interface would have no members either.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
