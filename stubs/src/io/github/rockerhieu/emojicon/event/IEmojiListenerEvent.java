// Stand-in for the emojicon fork's IEmojiListenerEvent (served emojicon 1.4.1 lacks it): an EventBus event of a custom
// emoji operation (type), its outcome, and the object or error message it carries.
package io.github.rockerhieu.emojicon.event;

public class IEmojiListenerEvent {
    private final int type;
    private final boolean success;
    private Object obj;
    private String errorMsg;

    public IEmojiListenerEvent(int type) {
        this(type, true, (Object) null);
    }

    public IEmojiListenerEvent(int type, boolean success, Object obj) {
        this.type = type;
        this.success = success;
        this.obj = obj;
    }

    public IEmojiListenerEvent(int type, boolean success, String errorMsg) {
        this.type = type;
        this.success = success;
        this.errorMsg = errorMsg;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getObj() {
        return obj;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
