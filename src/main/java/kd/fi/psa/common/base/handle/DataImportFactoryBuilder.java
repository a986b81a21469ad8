/*
 * Static entry point that routes dimension and measure synchronisation to the handler for a given
 * source service. Each public call resolves a factory from the enum, asks it for an IDataImport,
 * and forwards its arguments unchanged, returning the handler's ResultDTO where there is one. No
 * state is kept between calls, so the factory and handler are looked up again every time.
 */
package kd.fi.psa.common.base.handle;

import java.util.List;
import java.util.Set;

import kd.bos.exception.KDBizException;
import kd.fi.psa.common.base.dto.DimensionDTO;
import kd.fi.psa.common.base.dto.ResultDTO;
import kd.fi.psa.common.base.enums.OlapFromServiceEnum;
import kd.fi.psa.common.base.olap.OlapServerDimemsionMetaInfo;

/**
 * @description: 集成合并、数据维度、数据度量同步构造者
 */
public class DataImportFactoryBuilder {

    /**
     * Only EPM and BCM are mapped; any other value, including null, falls through to the
     * KDBizException.
     */
    private static IDataImportFactory<?> createFactory(OlapFromServiceEnum serviceEnum) {
        if (OlapFromServiceEnum.EPM == serviceEnum) {
            return EpmDataImportFactory.getInstance();
        } else if (OlapFromServiceEnum.BCM == serviceEnum) {
            return CmDataImportFactory.getInstance();
        }else{
            //抛出异常，暂不支持该服务
            throw new KDBizException("no support factory");
        }
    }

    private static IDataImport getDataImport(OlapFromServiceEnum serviceEnum) {
        IDataImportFactory<?> dataImportFactory = createFactory(serviceEnum);
        return dataImportFactory.createDataImport();
    }

    public static ResultDTO saveDimension(OlapFromServiceEnum serviceEnum, List<OlapServerDimemsionMetaInfo> resultList, Long analysisSystemId, Long importSystemId, String importSystemNumber) {
        // The enum is passed on again so the handler also knows which service the dimension list
        // came from.
        return getDataImport(serviceEnum).saveDimension(serviceEnum, resultList, analysisSystemId, importSystemId, importSystemNumber);
    }

    public static ResultDTO saveMeasure(OlapFromServiceEnum serviceEnum, List<DimensionDTO> dimensionList, Long analysisSystemId, Long importSystemId, String importSystemNumber){
        return getDataImport(serviceEnum).saveMeasure(serviceEnum, dimensionList, analysisSystemId, importSystemId, importSystemNumber);
    }

    public static void deleteDimensionMapping(OlapFromServiceEnum serviceEnum, Set<Long> idSet) {
        getDataImport(serviceEnum).deleteDimensionMapping(idSet);
    }

    public static void deleteMeasureMapping(OlapFromServiceEnum serviceEnum, Set<Long> idSet){
        getDataImport(serviceEnum).deleteMeasureMapping(idSet);
    }
}
