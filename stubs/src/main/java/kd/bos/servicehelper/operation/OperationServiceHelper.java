/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.BasedataEntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.operate.result.OperateInfo;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.impl.MemStore;
import kd.bos.orm.query.QFilter;

/**
 * Runs "save" (with the platform's checks: a base-data record needs a number, and the entity's unique fields,
 * number for base data, may not repeat a saved record or an earlier one of the batch). Records that pass are
 * written; each failing record gets one error with its pk.
 */
public class OperationServiceHelper {
    public static OperationResult executeOperate(String operationKey, String entityNumber, DynamicObject[] dataEntities, OperateOption option) {
        if (!"save".equals(operationKey)) {
            throw new UnsupportedOperationException("Operation " + operationKey + " is not served by the stand-in");
        }
        OperationResult result = new OperationResult();
        List<DynamicObject> valid = new ArrayList<>();
        Map<String, Object> batchKeys = new HashMap<>();
        for (DynamicObject obj : dataEntities) {
            MemStore.assignIds(obj);
            String error = check((MainEntityType) obj.getDataEntityType(), obj, batchKeys);
            if (error != null) {
                result.getAllErrorOrValidateInfo().add(new OperateInfo(obj.getPkValue(), error));
            } else {
                valid.add(obj);
                result.getSuccessPkIds().add(obj.getPkValue());
            }
        }
        MemStore.save(valid.toArray(new DynamicObject[0]));
        return result;
    }

    private static String check(MainEntityType type, DynamicObject obj, Map<String, Object> batchKeys) {
        String[] unique = type.getUniqueFields();
        if (type instanceof BasedataEntityType) {
            String number = obj.getString("number");
            if (number == null || number.trim().isEmpty()) {
                return "编码不能为空。";
            }
            if (unique.length == 0) {
                unique = new String[]{"number"};
            }
        }
        if (unique.length == 0) {
            return null;
        }
        QFilter same = new QFilter("id", "!=", obj.getPkValue());
        StringBuilder key = new StringBuilder();
        for (String field : unique) {
            Object v = obj.get(type.getProperty(field) instanceof BasedataProp ? field + "_id" : field);
            same.and(new QFilter(field, "=", v == null ? null : v.toString()));
            key.append(v).append('|');
        }
        Object other = batchKeys.putIfAbsent(key.toString(), obj.getPkValue());
        if ((other != null && !other.equals(obj.getPkValue())) || !MemStore.pks(type.getName(), same.toArray()).isEmpty()) {
            return String.format("%s 值 “%s” 已存在，不能重复。", String.join("+", unique), obj.getString(unique[0]));
        }
        return null;
    }
}
