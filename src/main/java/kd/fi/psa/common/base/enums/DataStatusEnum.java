/*
 * Marks how a data row came about, using a signed numeric code. Non-negative codes cover the
 * operations, and negative codes cover their reversals. The predicates fold each operation and its
 * reversal together, so callers can test the kind without caring about direction.
 * getSubExecEntityname picks which execution log entity records the operation.
 */
package kd.fi.psa.common.base.enums;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;

/**
 * 数据状态枚举
 */
public enum DataStatusEnum implements FAFCodeEnum {
    /**
     * Codes are strings holding integers. Each reversal's code is the negated code of its
     * operation; for example, OFF_ADJUST "-3" pairs with ADJUST "3". UNDO_AMORTIZE "-6" has no
     * positive partner.
     */
    SOURCE("0"), ALLOCATE("1"), DERIVE("2"), ADJUST("3"), WRITE_OFF("4"), AMORTIZE("5"), GENERATE("8"), COMPUTE("7"),
    // 凭证冲销
    OFF_ALLOCATE("-1"), OFF_DERIVE("-2"), OFF_ADJUST("-3"), OFF_AMORTIZE("-5"),UNDO_AMORTIZE("-6");

    /**
     * Name of the field that stores this code.
     */
    public static final String fieldname = "datastatus";

    private final String code;

    DataStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public long getLongCode() {
        // Parses the string code to a long; for example, OFF_AMORTIZE "-5" becomes -5L, which is
        // the form offstatusSet holds.
        return Long.parseLong(getCode());
    }

    /**
     * Exact string match. An unknown or null code throws a localized KDBizException.
     */
    public static DataStatusEnum getEnum(String code){
        for (DataStatusEnum value : DataStatusEnum.values()) {
            if(value.getCode().equals(code)){
                return value;
            }
        }

        throw new KDBizException(ResManager.loadKDString("数据状态类型未定义。", "DataStatusEnum_0", "fi-psa-common"));
    }

    public String getSubExecEntityname() {
        // ADJUST and its reversal log to psa_adexeclog, and WRITE_OFF logs to psa_executionlog.
        // Every other status, other reversals included, logs to psa_ruleexeclog.
        switch (this){
            case ADJUST:
            case OFF_ADJUST:
                return "psa_adexeclog";
            case WRITE_OFF:
                return "psa_executionlog";
            default:
                return "psa_ruleexeclog";
        }
    }

    public static Set<Long> offstatusSet() {
        // Holds -1, -2, -3 and -5, the same four statuses isOffDataStatus accepts. UNDO_AMORTIZE
        // (-6) is in neither. A new mutable set is built on each call.
        return new HashSet<Long> (Arrays.asList(OFF_ALLOCATE.getLongCode(),OFF_DERIVE.getLongCode(),OFF_ADJUST.getLongCode(),OFF_AMORTIZE.getLongCode()));
    }

    public boolean isAllocate(){
        return ALLOCATE == this || OFF_ALLOCATE == this;
    }

    public boolean isDerive(){
        return DERIVE == this || OFF_DERIVE == this;
    }

    public boolean isGenerate(){
        return GENERATE == this;
    }

    public boolean isCompute(){
        return COMPUTE == this;
    }

    public boolean isAdjust(){
        return ADJUST == this || OFF_ADJUST == this;
    }

    public boolean isAmortize(){
        // Unlike the other paired predicates, this one also counts UNDO_AMORTIZE.
        return AMORTIZE == this || OFF_AMORTIZE == this || UNDO_AMORTIZE == this;
    }

    public boolean isOffDataStatus(){
        return OFF_ALLOCATE == this || OFF_DERIVE == this || OFF_ADJUST == this || OFF_AMORTIZE == this ;
    }

}
