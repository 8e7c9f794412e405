/*
 * Abstract data binding that carries a map from each Lead to a Float score; subclasses implement
 * setScoreMap to store and apply it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.HashMap;

import ecg.Lead;

public abstract class ScoreBinding extends ViewDataBinding {
    protected HashMap<Lead, Float> mScoreMap;

    protected ScoreBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public abstract void setScoreMap(HashMap<Lead, Float> hashMap);
}
