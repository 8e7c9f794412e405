/*
 * Turns calliper draw and cancel actions into analytics events, sending at most one drawn event
 * and one cancel event per calliper activation. Three static flags record which calliper is
 * active, so onCalliperDrawn must run before onCalliperCancelled for a cancel event to go out, and
 * repeated calls in the same state are ignored. The lead stored by the last draw, or by
 * setCurrentData, is shared by all callipers and attached to every event. sendEvent hands each
 * built bundle to the session's tracker.
 */
package ui.viewer;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import app.leads.ChannelCount;

import ecg.Lead;
import ecg.LeadViewType;
import ecg.ViewerEvent;

import mobviewer.AnalyticsTracker;
import ecg.session.EcgSession;

public final class CalliperTracker
{
    /**
     * Single shared instance; all state is static, so every caller sees and changes the same
     * flags.
     */
    public static final CalliperTracker INSTANCE = new CalliperTracker();
    /**
     * True between a sent drawn event and the matching cancel; the setters change it without
     * sending anything.
     */
    private static boolean calliper1Active;
    private static boolean calliper2Active;
    private static boolean calliper3Active;
    /**
     * Replaced on every draw, even when that calliper is already active, so a later cancel reports
     * the most recent lead.
     */
    private static Lead currentData;

    private CalliperTracker()
    {
    }

    public final void onCalliperCancelled(ChannelCount channelCount, LeadViewType viewType)
    {
        Intrinsics.checkNotNullParameter(channelCount, "calliper");
        Intrinsics.checkNotNullParameter(viewType, "viewType");
        Bundle data = null;
        // Each case sends only if its calliper is active and then clears the flag, so a second
        // cancel in a row does nothing.
        switch (channelCount) {
            case ONE:
                if (calliper1Active) {
                    // Only SINGLE_LEAD and MEDIAN build a bundle; for any other view type data
                    // stays null and sendEvent skips it, yet the flag is still cleared.
                    switch (viewType) {
                        case SINGLE_LEAD:
                            data = ViewerEvent.SINGLE_LEAD_CALLIPER_1_CANCEL.getEventData(currentData);
                            break;
                        case MEDIAN:
                            data =  ViewerEvent.MEDIAN_CALLIPER_1_CANCEL.getEventData(currentData);
                    }
                    sendEvent(data);
                    calliper1Active = false;
                }
                break;
            case TWO:
                if (calliper2Active) {
                    switch (viewType) {
                        case SINGLE_LEAD:
                            data = ViewerEvent.SINGLE_LEAD_CALLIPER_2_CANCEL.getEventData(currentData);
                            break;
                        case MEDIAN:
                            data =  ViewerEvent.MEDIAN_CALLIPER_2_CANCEL.getEventData(currentData);

                    }

                    sendEvent(data);
                    calliper2Active = false;
                }
                break;
            case THREE:
                if (calliper3Active) {
                    switch (viewType) {
                        case SINGLE_LEAD:
                            data = ViewerEvent.SINGLE_LEAD_CALLIPER_3_CANCEL.getEventData(currentData);
                            break;
                        case MEDIAN:
                            data =  ViewerEvent.MEDIAN_CALLIPER_3_CANCEL.getEventData(currentData);

                    }

                    sendEvent(data);
                    calliper3Active = false;
                }
                break;
        }

    }

    public final void onCalliperDrawn(ChannelCount calliper, LeadViewType viewType, Lead data)
    {
        Intrinsics.checkNotNullParameter(calliper, "calliper");
        Intrinsics.checkNotNullParameter(viewType, "viewType");
        currentData = data;
        Bundle eventData = null;
        switch(calliper) {
            case ONE:
                // Repeated draws of an active calliper stay silent; only the first sends the drawn
                // event and sets the flag.
                if (!calliper1Active) {
                    switch (viewType) {
                        case SINGLE_LEAD:
                            eventData = ViewerEvent.SINGLE_LEAD_CALLIPER_1_DRAWN.getEventData(currentData);
                            break;
                        case MEDIAN:
                            eventData = ViewerEvent.MEDIAN_CALLIPER_1_DRAWN.getEventData(currentData);
                    }
                    sendEvent(eventData);
                    calliper1Active = true;
                }
                break;
            case TWO:
                if (!calliper2Active) {
                    switch (viewType) {
                        case SINGLE_LEAD:
                            eventData = ViewerEvent.SINGLE_LEAD_CALLIPER_2_DRAWN.getEventData(currentData);
                            break;
                        case MEDIAN:
                            eventData = ViewerEvent.MEDIAN_CALLIPER_2_DRAWN.getEventData(currentData);
                    }
                    sendEvent(eventData);
                    calliper2Active = true;
                }
                break;
            case THREE:
                if (!calliper3Active) {
                    switch (viewType) {
                        case SINGLE_LEAD:
                            eventData = ViewerEvent.SINGLE_LEAD_CALLIPER_3_DRAWN.getEventData(currentData);
                            break;
                        case MEDIAN:
                            eventData = ViewerEvent.MEDIAN_CALLIPER_3_DRAWN.getEventData(currentData);
                    }
                    sendEvent(eventData);
                    calliper3Active = true;
                }
                break;
        }
    }

    public final void sendEvent(Bundle eventData)
    {
        // A null bundle, from a view type without an event, or a missing session tracker ends the
        // call without sending.
        if (eventData != null) {
            AnalyticsTracker tracker = EcgSession.INSTANCE.getTracker();
            if (tracker != null) {
                tracker.onAnalyticsEvent(eventData);
            }

        }
    }

    /**
     * Setting a flag to false here lets the next draw of that calliper send a drawn event again.
     */
    public final void setCalliper1Active(boolean enabled) {
        calliper1Active = enabled;
    }

    public final void setCalliper3Active(boolean enabled) {
        calliper3Active = enabled;
    }

    public final void setCalliper2Active(boolean enabled) {
        calliper2Active = enabled;
    }

    public final void setCurrentData(Lead lead) {
        currentData = lead;
    }
}
