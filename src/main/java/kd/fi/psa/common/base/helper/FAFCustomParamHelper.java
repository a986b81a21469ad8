/*
 * Reads custom parameters of the psa application from the platform's cached parameter store. The
 * string accessor falls back to a default when the value is empty, and the int accessor also
 * enforces an allowed range. getVectorBatchLimit applies the int accessor to the
 * vector_batch_limit key.
 */
package kd.fi.psa.common.base.helper;

import java.util.Collections;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.param.AppCustomParam;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

public final class FAFCustomParamHelper {

    private static final Log logger = LogFactory.getLog(FAFCustomParamHelper.class);

    private static final String APP_ID = "psa";

    private FAFCustomParamHelper() {
    }

    private static String getAppId(){
        // Resolves the application id from the psa app number on every call.
        return AppMetadataCache.getAppInfo(APP_ID).getId();
    }

    public static String getCustomParam(String key){
        return getCustomParam(key,"");
    }

    public static  String getCustomParam(String key,String defaultValue){
        // Requests only the one key; a missing or empty value is replaced by defaultValue, and the
        // one-argument overload passes an empty default.
        AppCustomParam appCustomParam=new AppCustomParam(getAppId(),Collections.singleton(key));
        String value=SystemParamServiceHelper.loadAppCustomParameterFromCache(appCustomParam).get(key);
        if(StringUtils.isEmpty(value)){
            value=defaultValue;
        }
        return value;
    }

    public static  int getCustomParam(String key,int defaultValue,int minValue,int maxValue){
        // The default is passed as text, so an absent parameter parses back to defaultValue.
        String value=getCustomParam(key,String.valueOf(defaultValue));
        try{
            final int intValue=Integer.parseInt(value);
            // Out-of-range values fall back to the default, not the nearest bound: with range 100
            // to 10000 and default 1000, a stored 50 gives 1000, not 100.
            if(intValue<minValue||intValue>maxValue){
                return defaultValue;
            }
            return intValue;
        }catch(Exception e){
            // Non-numeric text is logged with its key and replaced by the default.
            logger.error("parse "+key+" error",e);
            return defaultValue;
        }
    }

    private static final String KEY_VECTOR_BATCH_LIMIT = "vector_batch_limit";

    public static int getVectorBatchLimit(){
        // Default 1000, accepted range 100 to 10000; for example "5000" gives 5000, while "20000"
        // or "abc" gives 1000.
        return getCustomParam(KEY_VECTOR_BATCH_LIMIT,1000,100,10000);
    }
}
