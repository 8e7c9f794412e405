/*
 * Static helpers that write lead and annotation data into views. setLeadName prefixes the lead's
 * value with the localized lead string. bindAnnotationValue sets a text view to the other
 * annotation type's value, then passes the given type to a GraphView found by walking down through
 * first children of a container.
 */
package app.leads;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvatra.trimobviewer.ecg.component.GraphView;

import ecg.Lead;

import com.norvatra.cardioanalyzer.R;

/**
 * Helpers that show lead and annotation values in views.
 */
public final class LeadViewBinder {

    public static final LeadViewBinder INSTANCE = new LeadViewBinder();
    private LeadViewBinder() {
    }

    /**
     * Sets view text for Lead name e.g: Lead I.
     *
     * @param leadNameView TextView for displaying Lead Name eg: Lead I.
     * @param lead         Lead Name.
     */
    public static void setLeadName(@NonNull TextView leadNameView, @Nullable Lead lead) {
        Intrinsics.checkNotNullParameter(leadNameView, "leadNameView");
        // The text becomes the lead string, a space, then the lead value. With a null lead, string
        // concatenation writes the text null after the space.
        final String leadString = leadNameView.getContext().getResources().getString(R.string.lead);
        leadNameView.setText(leadString + " " + (lead == null? null: lead.getValue()));
    }
    public static void bindAnnotationValue(@NonNull TextView view, @NonNull AnnotationValueType annotationValueType, @NonNull View medianViewContainer) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(annotationValueType, "annotationValueType");
        Intrinsics.checkNotNullParameter(medianViewContainer, "medianViewContainer");
        // The text shows the opposite type's value: NAME shows VOLT's value and VOLT shows NAME's.
        // The graph below still receives the type that was passed in.
        final AnnotationValueType type = annotationValueType == AnnotationValueType.NAME ? AnnotationValueType.VOLT : AnnotationValueType.NAME;
        view.setText(type.getValue());
        // The graph sits five levels down, always as the first child.
        ViewGroup child = medianViewContainer instanceof ViewGroup ? ((ViewGroup) medianViewContainer) : null;
        View child1;
        if (child != null) {
            child1 = child.getChildAt(0);
        } else child1 = null;

        // Each step keeps the child only if it is a ViewGroup. Once any level is missing or is not
        // a ViewGroup, child becomes null and every later step stays null without throwing.
        if (child1 instanceof ViewGroup) {
            child = (ViewGroup) child1;
        }else{
            child = null;
        }
        if(child != null){
            child1 = child.getChildAt(0);
        } else child1 = null;

        if (child1 instanceof ViewGroup) {
            child = (ViewGroup) child1;
        }else{
            child = null;
        }
        if(child != null){
            child1 = child.getChildAt(0);
        } else child1 = null;

        if (child1 instanceof ViewGroup) {
            child = (ViewGroup) child1;
        }else{
            child = null;
        }
        if(child != null){
            child1 = child.getChildAt(0);
        } else child1 = null;

        if (child1 instanceof ViewGroup) {
            child = (ViewGroup) child1;
        }else{
            child = null;
        }
        if(child != null){
            child1 = child.getChildAt(0);
        } else child1 = null;

        GraphView graphView;
        // Only a GraphView at the end of the chain gets the label type. Any other layout leaves
        // the graph unchanged and raises no error.
        if (child1 instanceof GraphView) {
            graphView = (GraphView) child1;
        }else{
            graphView = null;
        }
        if(graphView != null) graphView.setLabelType(annotationValueType);
    }
}
