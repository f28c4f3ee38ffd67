/*
 * Generic event payload that pairs an integer message code with arbitrary data and is built
 * through a static factory.
 */
package vip.sinmore.donglichuxing.event;

public class EventBusObject<T> {
    public T data;
    public int what;

    public static <T> EventBusObject getInstance(int what,T data){
        EventBusObject object=new EventBusObject();
        object.what=what;
        object.data =data;
        return object;
    }
}
