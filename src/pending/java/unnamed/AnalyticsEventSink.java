/*
 * Receives analytics callbacks for session start, region entry, region, custom, location,
 * attribute and screen events, associated identifiers and push messages. Every method except
 * onSessionStart also takes a ViewRef; custom, attribute and screen data arrive as JsonValue.
 */
package unnamed;

import com.urbanairship.json.JsonValue;

public interface AnalyticsEventSink {

    public void onSessionStart(long timeStamp);

    public void onRegionEnter(Region region, ViewRef interactedViewRef, long timeOfEnter);

    public void onCustomEvent(String eventValue, JsonValue eventID, ViewRef interactedViewRef);

    public void onLocationEvent(String nextActionValue, String nextActionType, boolean enabled, long updated, ViewRef interactedViewRef) ;

    public void onAttributeEvent(String attributeValue, JsonValue attributeType, ViewRef interactedViewRef);

    public void onRegionEvent(Region region, int fromIndex, String nextActionValue, int toIndex, String latitude, ViewRef interactedViewRef);

    public void onAssociatedIdentifiers(IdentifierSet.Builder builder, ViewRef interactedViewRef);

    public void onScreenEvent( String nextActionValue, JsonValue attributeValue, ViewRef interactedViewRef);

    public void onPushEvent(InboundMessage message, ViewRef interactedViewRef);



}
