/*
 * Status record of a work task that serializes as a JSON array. The task id, merge flag, execution
 * time and end flag are kept out of fastjson and Jackson output by the annotations on their
 * accessors. State changes arrive through the update methods, and mergeTaskStatus folds another
 * status event into this one.
 */
package kd.fi.psa.common.base.event;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

import kd.fi.psa.common.base.model.IDataJsonArraySerialization;

public interface IWorkTaskStatusEvent extends IDataJsonArraySerialization {

	@JSONField(serialize = false)
    @JsonIgnore
	Serializable getTaskId();
	
	@JSONField(serialize = false)
    @JsonIgnore
    boolean needMergeStatus();
	
	@JSONField(serialize = false)
    @JsonIgnore
    void setNeedMergeStatus(boolean needMergeStatus);

	void mergeTaskStatus(IWorkTaskStatusEvent otherStatusEvent);

	@JSONField(serialize = false)
    @JsonIgnore
	long getTaskExecutionTime();

	@JSONField(serialize = false)
    @JsonIgnore
	boolean isTaskEnd();

	void updateTaskEndStatus(boolean b);

	void updateStatusMessage(String message);

	void errorUpdateStatus(String message);

	void interruptUpdateStatus(String message);


}
