// Stands in for the class that the data binding compiler writes into the app (package of R +
// .generated.callback) for layouts whose onCheckedChanged handlers are lambdas: one instance per
// handler, telling the binding which handler (sourceId) fired.
package com.norvatra.cardioanalyzer.generated.callback;

public final class OnCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final Listener mListener;
    final int mSourceId;

    public OnCheckedChangeListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        mListener._internalCallbackOnCheckedChanged(mSourceId, callbackArg_0, callbackArg_1);
    }

    public interface Listener {
        void _internalCallbackOnCheckedChanged(int sourceId, android.widget.CompoundButton callbackArg_0,
                                               boolean callbackArg_1);
    }
}
