/*
 * Business exception for an analysis model with no data table; its message is localized through
 * ResManager when the exception is created.
 */
package kd.fi.psa.common.base.model.anamodel;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;

/**
 * 分析模型表没创建时抛出的自定义异常
 */
public class TableNotCreatedException extends KDBizException {

    public TableNotCreatedException() {
        // The message is resolved once, in the language that is current when the exception is
        // thrown.
        super(ResManager.loadKDString("分析模型未创建数据表。", "TableNotCreatedException_0", "fi-psa-common"));
    }

    private static final long serialVersionUID = -2287648983341218901L;
}
