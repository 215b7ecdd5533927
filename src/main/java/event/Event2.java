/*
 * Event value holding an optional code, a required payload and a priority, compared and hashed by
 * value. This constructor always leaves code null.
 */
package event;

public final class Event2<T> extends EventBase<T> {
    public final Integer code;
    public final T payload;
    public final Priority priority;

    public Event2(T payload, Priority priority) {
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.code = null;
        this.payload = payload;
        this.priority = priority;
    }

    @Override
    public Integer getCode() {
        return this.code;
    }

    @Override
    public T getPayload() {
        return this.payload;
    }

    @Override
    public Priority getPriority() {
        return this.priority;

    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            boolean result;
            // Any EventBase counts, compared through its getters, so another subclass with the
            // same code, payload and priority is equal.
            if (o instanceof EventBase) {
                EventBase<?> that = (EventBase<?>) o;
                result = (this.code == null ? that.getCode() == null : this.code.equals(that.getCode()))
                        && this.payload.equals(that.getPayload())
                        && this.priority.equals((that).getPriority());
            } else {
                result = false;
            }
            return result;
        }
    }

    public int hashCode() {
        int priorityHash = 1000003;
        // Each part is XORed in and multiplied by 1000003, with int overflow wrapping; a null code
        // adds 0, so the first step gives 0 ^ 1000003 = 1000003.
        return ((((this.code == null) ? 0 : this.code.hashCode()) ^ priorityHash) * priorityHash ^
                this.payload.hashCode()) * priorityHash ^ this.priority.hashCode();
    }

    public String toString() {
        return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
