/*
 * Supplies the localized captions and preset configuration rows for a multi-dimensional profit and
 * loss analysis model template. Every caption is resolved through ResManager under keys
 * FAFFrameworkTemplate_0 to _33 in the fi-psa-common resource module. Column-name arrays for
 * dimensions and measures are built alongside value rows whose positions must line up with them.
 * getDimensionValuesList combines the captions with literal codes, and for two rows it runs a
 * primary-key query. No state is kept: each call builds fresh arrays, and each call to
 * getDimensionValuesList runs two database queries.
 */
package kd.fi.psa.common.base.template;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * @Description 多维损益分析模型模板
 */
public class FAFFrameworkTemplate {

    /**
     * Resolved at call time, so the caption follows the current language. getDimensionValuesList
     * uses it as the default caption of each row's number entry.
     */
    public static String getNumber(){
       return ResManager.loadKDString("编号", "FAFFrameworkTemplate_0", "fi-psa-common");
    }

    /**
     * Default caption for each row's name entry in getDimensionValuesList. Rows that need a more
     * specific label take it from elseLocaleString instead.
     */
    public static String getName(){
        return ResManager.loadKDString("名称", "FAFFrameworkTemplate_1", "fi-psa-common");
    }

    public static String getModelName(){
       return ResManager.loadKDString("多维损益分析模型", "FAFFrameworkTemplate_2", "fi-psa-common");
    }

    /**
     * 预置维度
     */
    public static String[] getPresetDimensions(){
        // The order is a positional contract: getDimensionValuesList reads dimensions[0] to
        // dimensions[17] by index. Inserting or reordering an entry here shifts the caption of
        // every later preset row.
        return new String[]{ResManager.loadKDString("产品", "FAFFrameworkTemplate_3", "fi-psa-common"), ResManager.loadKDString("人员", "FAFFrameworkTemplate_4", "fi-psa-common"),
                ResManager.loadKDString("项目", "FAFFrameworkTemplate_5", "fi-psa-common"), ResManager.loadKDString("渠道", "FAFFrameworkTemplate_6", "fi-psa-common"),
                ResManager.loadKDString("区域", "FAFFrameworkTemplate_7", "fi-psa-common"), ResManager.loadKDString("部门", "FAFFrameworkTemplate_8", "fi-psa-common"),
                ResManager.loadKDString("组织", "FAFFrameworkTemplate_9", "fi-psa-common"), ResManager.loadKDString("会计期间", "FAFFrameworkTemplate_10", "fi-psa-common"),
                ResManager.loadKDString("成本中心", "FAFFrameworkTemplate_11", "fi-psa-common"), ResManager.loadKDString("合同号", "FAFFrameworkTemplate_12", "fi-psa-common"),
                ResManager.loadKDString("银行账户", "FAFFrameworkTemplate_13", "fi-psa-common"), ResManager.loadKDString("客户", "FAFFrameworkTemplate_14", "fi-psa-common"),
                ResManager.loadKDString("报表项目", "FAFFrameworkTemplate_15", "fi-psa-common"), ResManager.loadKDString("会计科目", "FAFFrameworkTemplate_16", "fi-psa-common"),
                ResManager.loadKDString("供应商", "FAFFrameworkTemplate_17", "fi-psa-common"), ResManager.loadKDString("物料", "FAFFrameworkTemplate_18", "fi-psa-common"),
                ResManager.loadKDString("费用项目", "FAFFrameworkTemplate_19", "fi-psa-common"), ResManager.loadKDString("合同类型", "FAFFrameworkTemplate_20", "fi-psa-common")};
    }



    /**
     * 其他维度字段文案
     */
    public static String[] elseLocaleString(){
        // Consumed by index in getDimensionValuesList: 0 and 1 label the person row's number and
        // name, 2 and 3 the project row's, and 4 the bank account row's name.
        return new String[]{ResManager.loadKDString("工号", "FAFFrameworkTemplate_21", "fi-psa-common"),
                ResManager.loadKDString("姓名", "FAFFrameworkTemplate_22", "fi-psa-common"),
                ResManager.loadKDString("项目编号", "FAFFrameworkTemplate_23", "fi-psa-common"),
                ResManager.loadKDString("项目名称", "FAFFrameworkTemplate_24", "fi-psa-common"),
                ResManager.loadKDString("银行账户名称", "FAFFrameworkTemplate_25", "fi-psa-common")};
    }

    public static String[] newFrameworkByTemplateLocaleString(){
        // Mixes localized labels with two raw JSON rule strings. The JSON at index 7 follows the
        // debit/credit label at index 6, and the JSON at index 9 follows the label at index 8.
        // Each rule has two conditional items. Where account.dc equals 1 the formula is
        // debitlocal; where it equals -1 the formula is creditlocal. The JSON text itself is not
        // passed through ResManager, and its locale maps carry only zh_CN.
        return new String[]{ResManager.loadKDString("本期", "FAFFrameworkTemplate_26", "fi-psa-common")
                , ResManager.loadKDString("期初", "FAFFrameworkTemplate_27", "fi-psa-common")
                , ResManager.loadKDString("期末", "FAFFrameworkTemplate_28", "fi-psa-common")
                , ResManager.loadKDString("本季累计", "FAFFrameworkTemplate_29", "fi-psa-common")
                , ResManager.loadKDString("本年累计", "FAFFrameworkTemplate_30", "fi-psa-common")
                , ResManager.loadKDString("总账凭证", "FAFFrameworkTemplate_31", "fi-psa-common")
                , ResManager.loadKDString("借方\\贷方", "FAFFrameworkTemplate_32", "fi-psa-common")
                , "{\"items\":[{\"id\":\"2FT9UI4RHUIG\",\"seq\":1,\"ifconstant\":0,\"selectType\":\"ByCondition\",\"condition\":{\"expression\":\"\",\"exprTran\":\"分录体.科目.余额方向 等于 借\",\"description\":{\"zh_CN\":\"\"},\"filterCondition\":{\"filterRow\":[{\"id\":\"2FT9N2R7RZTN\",\"leftBracket\":\"\",\"compareType\":\"105\",\"fieldName\":\"account.dc\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"2FT9N2RHN6PY\",\"value\":\"1\"}],\"baseDataIds\":[]}],\"forList\":false},\"filterString\":\"{\\\"filterRow\\\":[{\\\"id\\\":\\\"2FT9N2R7RZTN\\\",\\\"leftBracket\\\":\\\"\\\",\\\"compareType\\\":\\\"105\\\",\\\"fieldName\\\":\\\"account.dc\\\",\\\"rightBracket\\\":\\\"\\\",\\\"logic\\\":\\\"0\\\",\\\"value\\\":[{\\\"id\\\":\\\"2FT9N2RHN6PY\\\",\\\"value\\\":\\\"1\\\"}],\\\"baseDataIds\\\":[]}],\\\"forList\\\":false}\",\"initialized\":false,\"localeExprTran\":{\"zh_CN\":\"分录体.科目.余额方向 等于 借\"},\"exprDesc\":\"分录体.科目.余额方向 等于 借\"},\"formula\":{\"expression\":\"debitlocal\",\"exprTran\":\"借方\",\"description\":{\"zh_CN\":\"\"},\"localeExprTran\":{\"zh_CN\":\"借方\"},\"exprDesc\":\"借方\"},\"select\":\"ByCondition\"},{\"id\":\"2FT9UI4RHTV7\",\"seq\":2,\"ifconstant\":0,\"selectType\":\"ByCondition\",\"condition\":{\"expression\":\"\",\"exprTran\":\"分录体.科目.余额方向 等于 贷\",\"description\":{\"zh_CN\":\"\"},\"filterCondition\":{\"filterRow\":[{\"id\":\"2FT9PZ6TPCK/\",\"leftBracket\":\"\",\"compareType\":\"105\",\"fieldName\":\"account.dc\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"2FT9PZ6TPBWR\",\"value\":\"-1\"}],\"baseDataIds\":[]}],\"forList\":false},\"filterString\":\"{\\\"filterRow\\\":[{\\\"id\\\":\\\"2FT9PZ6TPCK/\\\",\\\"leftBracket\\\":\\\"\\\",\\\"compareType\\\":\\\"105\\\",\\\"fieldName\\\":\\\"account.dc\\\",\\\"rightBracket\\\":\\\"\\\",\\\"logic\\\":\\\"0\\\",\\\"value\\\":[{\\\"id\\\":\\\"2FT9PZ6TPBWR\\\",\\\"value\\\":\\\"-1\\\"}],\\\"baseDataIds\\\":[]}],\\\"forList\\\":false}\",\"initialized\":false,\"localeExprTran\":{\"zh_CN\":\"分录体.科目.余额方向 等于 贷\"},\"exprDesc\":\"分录体.科目.余额方向 等于 贷\"},\"formula\":{\"expression\":\"creditlocal\",\"exprTran\":\"贷方\",\"description\":{\"zh_CN\":\"\"},\"localeExprTran\":{\"zh_CN\":\"贷方\"},\"exprDesc\":\"贷方\"},\"select\":\"ByCondition\"}],\"description\":\"借方\\\\贷方\"}"
                , ResManager.loadKDString("事件库", "FAFFrameworkTemplate_33", "fi-psa-common")
                , "{\"items\":[{\"id\":\"2FT6JGYIFM2F\",\"seq\":1,\"ifconstant\":0,\"selectType\":\"ByCondition\",\"condition\":{\"expression\":\"\",\"exprTran\":\"单据体.科目.余额方向 等于 借\",\"description\":{\"zh_CN\":\"\"},\"filterCondition\":{\"filterRow\":[{\"id\":\"2FT6DUMLAYOY\",\"leftBracket\":\"\",\"compareType\":\"105\",\"fieldName\":\"account.dc\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"2FT6DUMOZCJP\",\"value\":\"1\"}],\"baseDataIds\":[]}],\"forList\":false},\"filterString\":\"{\\\"filterRow\\\":[{\\\"id\\\":\\\"2FT6DUMLAYOY\\\",\\\"leftBracket\\\":\\\"\\\",\\\"compareType\\\":\\\"105\\\",\\\"fieldName\\\":\\\"account.dc\\\",\\\"rightBracket\\\":\\\"\\\",\\\"logic\\\":\\\"0\\\",\\\"value\\\":[{\\\"id\\\":\\\"2FT6DUMOZCJP\\\",\\\"value\\\":\\\"1\\\"}],\\\"baseDataIds\\\":[]}],\\\"forList\\\":false}\",\"initialized\":false,\"localeExprTran\":{\"zh_CN\":\"单据体.科目.余额方向 等于 借\"},\"exprDesc\":\"单据体.科目.余额方向 等于 借\"},\"formula\":{\"expression\":\"debitlocal\",\"exprTran\":\"借方\",\"description\":{\"zh_CN\":\"\"},\"localeExprTran\":{\"zh_CN\":\"借方\"},\"exprDesc\":\"借方\"},\"select\":\"ByCondition\"},{\"id\":\"2FT6JGYIFLE6\",\"seq\":2,\"ifconstant\":0,\"selectType\":\"ByCondition\",\"condition\":{\"expression\":\"\",\"exprTran\":\"单据体.科目.余额方向 等于 贷\",\"description\":{\"zh_CN\":\"\"},\"filterCondition\":{\"filterRow\":[{\"id\":\"2FT6HOTGHT=T\",\"leftBracket\":\"\",\"compareType\":\"105\",\"fieldName\":\"account.dc\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"2FT6HOTGHSMJ\",\"value\":\"-1\"}],\"baseDataIds\":[]}],\"forList\":false},\"filterString\":\"{\\\"filterRow\\\":[{\\\"id\\\":\\\"2FT6HOTGHT=T\\\",\\\"leftBracket\\\":\\\"\\\",\\\"compareType\\\":\\\"105\\\",\\\"fieldName\\\":\\\"account.dc\\\",\\\"rightBracket\\\":\\\"\\\",\\\"logic\\\":\\\"0\\\",\\\"value\\\":[{\\\"id\\\":\\\"2FT6HOTGHSMJ\\\",\\\"value\\\":\\\"-1\\\"}],\\\"baseDataIds\\\":[]}],\\\"forList\\\":false}\",\"initialized\":false,\"localeExprTran\":{\"zh_CN\":\"单据体.科目.余额方向 等于 贷\"},\"exprDesc\":\"单据体.科目.余额方向 等于 贷\"},\"formula\":{\"expression\":\"creditlocal\",\"exprTran\":\"贷方\",\"description\":{\"zh_CN\":\"\"},\"localeExprTran\":{\"zh_CN\":\"贷方\"},\"exprDesc\":\"贷方\"},\"select\":\"ByCondition\"}],\"description\":\"借方\\\\贷方\"}"};
    }

    /**
     * 维度字段
     */
    public static Object[] getDimensionFields(){
        // Ten elements, where the tenth is a nested array naming the sub-entry columns. Each value
        // row in getDimensionValuesList ends with a nested array of triples that fill fieldnumber,
        // fieldname and datatype in that order.
        return  new Object[]{"number", "name", "dimensiontype", "dimensionsource", "assistantsource", "isdefault",
                "typefield", "grouptype", "group_id", new Object[]{"fieldnumber", "fieldname", "datatype", "dimensionentryentity"}};
    }

    /**
     * 预置维度数据，各列顺序与 getDimensionFields 一致
     */
    public static List<Object[]> getDimensionValuesList(){
        // Captions are loaded once per call and shared by every row built below.
        String name = getName(), number = getNumber();
        String[] dimensions = getPresetDimensions(), elseStr = elseLocaleString();
        // The initial capacity of 18 equals the number of preset dimensions added below.
        List<Object[]> list = new ArrayList<>(18);
        // Traced against getDimensionFields: number "product", name dimensions[0], dimensiontype
        // '2', a blank dimensionsource, and the Long as assistantsource. Then isdefault '0', blank
        // typefield and grouptype, and group_id 0. Rows with type '2' carry a Long in
        // assistantsource and a blank source. Rows with type '1' carry an entity name in
        // dimensionsource and an Integer 0 in assistantsource.
        list.add(new Object[]{"product", dimensions[0], '2', ' ', 1408845298624650240L, '0', ' ', ' ',0, new Object[]{new Object[]{"number", number, '5'},new Object[]{"name", name, '5'}}});
        // The person and project rows label their entries with elseLocaleString captions rather
        // than the shared number and name captions.
        list.add(new Object[]{"person", dimensions[1], '1', "bos_user", 0, '0', ' ', ' ', 0, new Object[]{new Object[]{"number", elseStr[0], '5'},new Object[]{"name", elseStr[1], '5'}}});
        list.add(new Object[]{"project", dimensions[2], '1', "bd_project", 0, '0', ' ', ' ',0, new Object[]{new Object[]{"number", elseStr[2], '5'},new Object[]{"name", elseStr[3], '5'}}});
        list.add(new Object[]{"channel", dimensions[3], '2', ' ', 1408859926419266560L, '0', ' ', ' ',0, new Object[]{new Object[]{"number", number, '5'},new Object[]{"name", name, '5'}}});
        list.add(new Object[]{"region", dimensions[4], '1', "bd_admindivision", 0, '0', ' ', ' ',0, new Object[]{new Object[]{"number", number, '5'},new Object[]{"name", name, '5'}}});
        list.add(new Object[]{"department", dimensions[5], '1', "bos_adminorg", 0, '0', ' ', ' ',0, new Object[]{new Object[]{"number", number, '5'},new Object[]{"name", name, '5'}}});
        // Only the org, period and account rows set isdefault to '1'; every other row uses '0'.
        list.add(new Object[]{"org", dimensions[6], '1', "bos_org", 0, '1', ' ', ' ',0, new Object[]{new Object[]{"number", number, '5'},new Object[]{"name", name, '5'}}});
        // The period row fills typefield and grouptype, and takes group_id from a live query on
        // bd_period_type. Building the list therefore hits the database, and the value depends on
        // existing data.
        list.add(new Object[]{"period", dimensions[7], '1', "bd_period", 0, '1', "periodtype", "bd_period_type", getFirstEntityPkId("bd_period_type"), new Object[]{new Object[]{"number", number, '5'},new Object[]{"name", name, '5'}}});
        list.add(new Object[]{"cost_center", dimensions[8], '1', "bos_costcenter", 0, '0', ' ', ' ',0, new Object[]{new Object[]{"number", number, '5'},new Object[]{"name", name, '5'}}});
        // The contract and contract_type rows use type '3' and leave both dimensionsource and
        // assistantsource empty, as a blank char and 0.
        list.add(new Object[]{"contract", dimensions[9], '3', ' ', 0, '0', ' ', ' ',0, new Object[]{new Object[]{"number", number, '5'},new Object[]{"name", name, '5'}}});
        // The name entry uses elseStr[4] in place of the generic name caption.
        list.add(new Object[]{"bank_account", dimensions[10], '1', "bd_accountbanks", 0, '0', ' ', ' ',0, new Object[]{new Object[]{"number", number, '5'},new Object[]{"name", elseStr[4], '5'}}});
        list.add(new Object[]{"customer", dimensions[11], '1', "bd_customer", 0, '0', ' ', ' ',0, new Object[]{new Object[]{"number", number, '5'},new Object[]{"name", name, '5'}}});
        list.add(new Object[]{"report_item", dimensions[12], '2', ' ', 1423054862865740800L, '0', ' ', ' ',0, new Object[]{new Object[]{"number", number, '5'},new Object[]{"name", name, '5'}}});
        // Follows the period row's pattern: the typefield accounttable and grouptype
        // bd_accounttable, with group_id queried from bd_accounttable.
        list.add(new Object[]{"account", dimensions[13], '1', "bd_accountview", 0, '1', "accounttable", "bd_accounttable", getFirstEntityPkId("bd_accounttable"), new Object[]{new Object[]{"number", number, '5'},new Object[]{"name", name, '5'}}});
        list.add(new Object[]{"supplier", dimensions[14], '1', "bd_supplier", 0, '0',' ', ' ',0, new Object[]{new Object[]{"number", number, '5'},new Object[]{"name", name, '5'}}});
        list.add(new Object[]{"material", dimensions[15], '1', "bd_material", 0, '0', ' ', ' ',0, new Object[]{new Object[]{"number", number, '5'},new Object[]{"name", name, '5'}}});
        list.add(new Object[]{"expense_item", dimensions[16], '1', "er_expenseitemedit", 0, '0', ' ', ' ',0, new Object[]{new Object[]{"number", number, '5'},new Object[]{"name", name, '5'}}});
        // The entry array is empty, so this row carries no number or name sub-entries, unlike
        // every other row.
        list.add(new Object[]{"contract_type", dimensions[17], '3', ' ', 0, '0', ' ', ' ',0, new Object[]{}});
        return list;
    }

    /**
     * Returns one primary key of the given entity for use as a default group_id.
     */
    public static Object getFirstEntityPkId(String entity){
        // The empty QFilter array applies no condition, and the limit of 1 fetches a single id. It
        // is the first row in whatever order the query returns.
        List<Object> pk = QueryServiceHelper.queryPrimaryKeys(entity,  new QFilter[0],"id", 1);
        // On an empty result the fallback is the Character '0', not a number. In that case the
        // group_id column holds a Character, while other rows hold an Integer 0 or the queried id.
        return pk.stream().findFirst().orElse('0');
    }

    /**
     * 度量字段
     */
    public static Object[] getMeasureFields(){
        // Eleven flat names. Unlike getDimensionFields, the list starts with id and has no nested
        // sub-entry group. dimension, dimensionattr and dimensionattrnb sit in it as plain
        // strings.
        return new Object[]{"id", "number", "name", "measuretype", "aggregationtype", "measure","dimension", "dimensionattr","dimensionattrnb",
                "situationtype","isdefault"};
    }

}
