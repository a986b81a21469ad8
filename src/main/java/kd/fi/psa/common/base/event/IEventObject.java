/*
 * Serializable event whose only contract is exposing a typed identifier.
 */
package kd.fi.psa.common.base.event;

import java.io.Serializable;

public interface IEventObject<T> extends Serializable{
	
    public T getEventId();

}
