/*
 * Builds the parameter subtype that matches an OLAP source, either blank or filled from a JSON
 * string. Both sources read the "system" key into moduleId. EPM also reads "model" and "dataset",
 * while BCM reads "orgview" and "cube".
 */
package kd.fi.psa.common.base.olap.driver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.fi.psa.common.base.enums.OlapFromServiceEnum;
import kd.fi.psa.common.base.olap.driver.bcm.BcmOlapRequestParam;
import kd.fi.psa.common.base.olap.driver.epm.EpmOlapRequestParam;

public class ParamBuilder {
    public static OlapRequestParam getParam(OlapFromServiceEnum olapFromServiceEnum,String paramsrc) {
         // The string is parsed before the source type is checked, so a malformed string fails
         // here even when the source is unsupported.
         JSONObject paramObj = JSON.parseObject(paramsrc);
        if(olapFromServiceEnum == OlapFromServiceEnum.EPM){
            EpmOlapRequestParam olapRequestParam = new EpmOlapRequestParam();
            // A missing key leaves the field null, because the JSONObject getters return null for
            // absent entries.
            olapRequestParam.setModuleId(paramObj.getLong("system"));
            olapRequestParam.setModelId(paramObj.getLong("model"));
            olapRequestParam.setDatasetId(paramObj.getLong("dataset"));
            return olapRequestParam;
        }else if(olapFromServiceEnum == OlapFromServiceEnum.BCM){
            // The cube key is read as a string, not a number, because it fills cubeCatelog, which
            // BcmOlapRequest needs for connection lookup.
            BcmOlapRequestParam olapRequestParam = new BcmOlapRequestParam();
            olapRequestParam.setModuleId(paramObj.getLong("system"));
            olapRequestParam.setOrgViewId(paramObj.getLong("orgview"));
            olapRequestParam.setCubeCatelog(paramObj.getString("cube"));
            return olapRequestParam;
        }else {
            throw new KDBizException(ResManager.loadKDString("获取参数失败", "ParamBuilder_0", "fi-psa-common",
                    new Object[0]));
        }
    }

    /**
     * Returns an empty instance for callers who set fields through the setters. Unsupported
     * sources fail the same way as in the parsing overload.
     */
    public static OlapRequestParam getParam(OlapFromServiceEnum olapFromServiceEnum) {
        if(olapFromServiceEnum == OlapFromServiceEnum.EPM){
            return   new EpmOlapRequestParam();
        }else if(olapFromServiceEnum == OlapFromServiceEnum.BCM){
            return  new BcmOlapRequestParam();
        }else {
            throw new KDBizException(ResManager.loadKDString("获取参数失败", "ParamBuilder_0", "fi-psa-common",
                    new Object[0]));
        }
    }
}
