/*
 * Callback contract for a party that takes notify events, identified by getId, with separate
 * handling for normal and failed events.
 */
package kd.fi.psa.common.base.event;

import java.io.Serializable;

public interface IDataNotifyEventConsumer {
	
	Serializable getId();
	/**
	 * 当前业务调用端正常处理事件的具体逻辑
	 * @param event
	 */
	void acceptNotifyEvent(NotifyEvent event);
	/**
	 * 处理错误事件的策略,由业务调用端进行实现
	 * @param event
	 * @param t
	 */
	void acceptErrorEvent(NotifyEvent event,Throwable t);

}
