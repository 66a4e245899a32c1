package org.valmebex.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

abstract class CompatFragmentBase extends BaseFragment {

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attributes)
    {
        // Let the fragments create the view first; the superclass is only
        // asked from API level 11 on.
        final View result = dispatchFragmentsOnCreateView(parent, name, context, attributes);
        // Below HONEYCOMB even a null result is returned unchanged. From HONEYCOMB on, a null
        // result falls through to the superclass.
        if (result != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return result;
        }
        else {
            return super.onCreateView(parent, name, context, attributes);
        }
    }

}
