/*
 * Event that names an action and carries an optional typed parameter alongside the standard
 * EventObject source. The action name and parameter can be replaced after construction, so a
 * single event object can be reused for another action.
 */
package kd.fi.psa.common.base.event;

import java.util.EventObject;

public class NotifyEvent<T> extends EventObject {

    
	private static final long serialVersionUID = -9201489410134590095L;
	protected String actionName;
	protected T eventParam;
	/**
	 * Defaults to false; no constructor sets it, so callers must call setReverseAction to mark a
	 * reversed action.
	 */
	protected boolean reverseAction;
	

    public NotifyEvent(String actionName, T paramValue,Object sourceObject){
    	super(sourceObject);
    	this.actionName=actionName;
    	this.eventParam = paramValue;
    }
	public NotifyEvent(String actionName, T paramValue){
		this(actionName,paramValue,NotifyEvent.class);
    }
	public NotifyEvent(String actionName){
		this(actionName,null);
    }
	
	
	public String getActionName() {
		return actionName;
	}
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
	public T getEventParam() {
		return eventParam;
	}
	public void setEventParam(T eventParam) {
		this.eventParam = eventParam;
	}
	public boolean isReverseAction() {
		return reverseAction;
	}
	public void setReverseAction(boolean reverseAction) {
		this.reverseAction = reverseAction;
	}
	
}
