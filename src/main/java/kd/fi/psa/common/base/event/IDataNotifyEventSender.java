/*
 * Dispatch side of the notify-event pair: consumers register per action name for normal or error
 * events, and send methods hand events over.
 */
package kd.fi.psa.common.base.event;

public interface IDataNotifyEventSender {
	
	void sendNotifyEvent(NotifyEvent event);
	void sendErrorEvent(NotifyEvent event,Throwable t);
	boolean registerNotifyEventConsumer(String actionName, IDataNotifyEventConsumer consumer);
	boolean registerErrorEventConsumer(String actionName, IDataNotifyEventConsumer consumer);

}
