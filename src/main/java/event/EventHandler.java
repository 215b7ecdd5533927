/*
 * Contract with a single method that builds an EventChannel from an id, an EventFormat and an
 * EventTransformer.
 */
package event;

import delivery.EventChannel;

public interface EventHandler {

    public EventChannel create(String id, EventFormat format, EventTransformer transformer);
}
