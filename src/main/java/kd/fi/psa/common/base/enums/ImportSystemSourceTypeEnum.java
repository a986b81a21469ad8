/*
 * Identifies the outside system an import comes from, and for each source supplies the mapping
 * entity to query and the field list to select from it. BCM and EPM read their own dimension and
 * measure mapping entities and alias their source columns to shared names such as immodel and
 * imdimension, so either result can be read the same way. ASSTACT and GL read the dimension entity
 * instead and have no measure mapping. NEW has no mapping, so every per-source getter throws for
 * it.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.exception.KDBizException;

/**
 * @Description 外系统类型
 */
public enum ImportSystemSourceTypeEnum {
    /** 新增*/
    NEW("0"),
    /** 辅助资料*/
    ASSTACT("1"),
    /** BCM*/
    BCM("2"),
    /** EPM*/
    EPM("3"),
    /** 总账*/
    GL("4");
    //---------------------------------------------
    /** 值 */
    private final String code;

    /**
     * 构建函数
     * @param code
     */
    ImportSystemSourceTypeEnum(String code) {
        this.code = code;
    }

    /**
     * 根据ImportSystemSourceTypeEnum code获取ImportSystemSourceTypeEnum
     * @param code
     * @return
     */
    public static ImportSystemSourceTypeEnum getEnumByCode(String code){
        for (ImportSystemSourceTypeEnum enums : ImportSystemSourceTypeEnum.values()) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        throw new KDBizException("not exit " + "ImportDimensionSystemSourceTypeEnum"  + " by " + code);
    }

    /**
     * 导入类型转olap服务类型
     * @param importSystemSourceTypeEnum
     * @return
     */
    public static OlapFromServiceEnum transImportEnumToOlapEnum(ImportSystemSourceTypeEnum importSystemSourceTypeEnum){
        // Only BCM and EPM have an OLAP service counterpart, and every other source returns null;
        // a null argument makes the switch throw NullPointerException.
        switch (importSystemSourceTypeEnum){
            case BCM:
                return OlapFromServiceEnum.BCM;
            case EPM:
                return OlapFromServiceEnum.EPM;
        }
        return null;
    }

    //---------------getter setter--------------------
    public String getCode() {
        return code;
    }

    /**
     * 根据枚举获取映射表
     * @return
     */
    public String getDimmappingTable(){
        // ASSTACT and GL use the same table, but their select fields below differ.
        switch (this){
            case BCM:
                return "psa_cmdimmapping";
            case EPM:
                return "psa_epmdimmapping";
            case ASSTACT:
                return "psa_dimension";
            case GL:
                return "psa_dimension";
            default:
                throw new KDBizException("not support " +
                        "ImportSystemSourceTypeEnum type");
        }
    }

    /**
     * 查询映射表时需要查询的字段
     * @return
     */
    public String getSelectFields(){
        switch (this){
            case BCM:
                // BCM and EPM share every alias (dimension, immodel, imdimension, imdimnumber,
                // imdimname, membermodel) and differ only in their cm- or epm-prefixed source
                // columns.
                return  "dimension,cmmodel immodel,cmdimension imdimension,cmdimnumber imdimnumber,cmdimname imdimname,membermodel";
            case EPM:
                return  "dimension,epmmodel immodel,epmdimension imdimension,epmdimnumber imdimnumber,epmdimname imdimname,membermodel";
            case ASSTACT:
                // ASSTACT and GL alias id as dimension to line up with the BCM and EPM results,
                // but they reach the type's fields through different reference paths.
                return  "id dimension,asstacttype.flexfield,asstacttype.name";
            case GL:
                return  "id dimension,bd_asstacttype.flexfield,bd_asstacttype.name";
            default:
                throw new KDBizException("not support " +
                        "ImportSystemSourceTypeEnum type");
        }
    }

    /**
     * 根据枚举获取度量映射表
     * @return
     */
    public String getMeasureMappingTable(){
        // Only BCM and EPM have measure mappings. ASSTACT, GL and NEW throw here, even though
        // ASSTACT and GL do have a dimension mapping table.
        switch (this){
            case BCM:
                return "psa_cmmeasuremapping";
            case EPM:
                return "psa_epmmeasuremapping";
            default:
                throw new KDBizException("not support " +
                        "ImportSystemSourceTypeEnum type");
        }
    }

    /**
     * 查询映射表时需要查询的字段
     * @return
     */
    public String getMeasureMappingSelectFields(){
        switch (this){
            case BCM:
                // Header fields keep plain aliases and entry-row fields take an entry prefix in
                // their alias; BCM and EPM share all aliases, so results from either source read
                // alike.
                return  "measure,cmmodel immodel,entryentity.cmdimension entryimdimension,entryentity.cmdimnumber entryimdimnumber," +
                        "entryentity.cmdimname entryimdimname,entryentity.membermodel entrymembermodel,entryentity.memberid entrymemberid," +
                        "entryentity.membernumber entrymembernumber,entryentity.membername entrymembername";
            case EPM:
                return  "measure,epmmodel immodel,entryentity.epmdimension entryimdimension,entryentity.epmdimnumber entryimdimnumber," +
                        "entryentity.epmdimname entryimdimname,entryentity.membermodel entrymembermodel,entryentity.memberid entrymemberid," +
                        "entryentity.membernumber entrymembernumber,entryentity.membername entrymembername";
            default:
                throw new KDBizException("not support " +
                        "ImportSystemSourceTypeEnum type");
        }
    }
}
