/*
 * Fields are public as well as readable through getters; data is untyped, so receivers cast it
 * according to code.
 */
package app.news.core.event;

/**
 * EventBus消息：code区分事件，data为附带的数据
 */
public class EventMessage {
    public int code;
    public Object data;

    public EventMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
