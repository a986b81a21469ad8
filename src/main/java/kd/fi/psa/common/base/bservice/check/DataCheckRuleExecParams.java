/*
 * Serializable parameter holder for one run of the data-check rules. Each new instance gets its
 * own batch number, fixed at construction: the time of day to the millisecond plus a random
 * suffix, 32 characters, which fits the 50-character import-batch column of the model tables.
 */
package kd.fi.psa.common.base.bservice.check;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 数据检查规则执行参数
 */
public class DataCheckRuleExecParams implements Serializable {

    private static final long serialVersionUID = 4420713893402916315L;

    /** 批次号。 */
    private final String batchNo;

    public DataCheckRuleExecParams() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        this.batchNo = time + UUID.randomUUID().toString().replace("-", "").substring(0, 15);
    }

    public String getBatchNo() {
        return batchNo;
    }
}
