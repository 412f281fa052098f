// Stand-in for android.viewbinding.ViewBinding (com.android.databinding:viewbinding, not served):
// the interface that databinding's ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
