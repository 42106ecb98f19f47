// Stand-in for commonlibrary's NewFeatureEvent (library not served): the EventBus event "a new feature was seen".
package com.commonlibrary.event;

public class NewFeatureEvent {
}
