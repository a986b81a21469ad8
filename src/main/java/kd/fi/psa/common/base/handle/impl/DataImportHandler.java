/*
 * Imports dimensions and measures from an OLAP source into an analysis system, together with
 * mapping rows that record which source dimension or member combination each record came from.
 * getInfoByOlapServiceEnum picks the BCM or the EPM set of mapping entities and field names, and
 * both save methods run on that set. Both save methods drop anything already mapped, number new
 * records from one counter shared with existing dimensions and measures, save through the platform
 * "save" operation, and then hand the results to setResultAndSaveMapping. Mapping rows are saved
 * only for records whose save did not report an error.
 */
package kd.fi.psa.common.base.handle.impl;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.operate.result.IOperateInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.psa.common.base.dto.DimensionDTO;
import kd.fi.psa.common.base.dto.MemberDTO;
import kd.fi.psa.common.base.dto.ResultDTO;
import kd.fi.psa.common.base.enums.DimensionTypeEnum;
import kd.fi.psa.common.base.enums.EnableStatusEnum;
import kd.fi.psa.common.base.enums.FAFSituationTypeEnum;
import kd.fi.psa.common.base.enums.ImportSystemSourceTypeEnum;
import kd.fi.psa.common.base.enums.MeasureTypeEnum;
import kd.fi.psa.common.base.enums.OlapFromServiceEnum;
import kd.fi.psa.common.base.handle.IDataImport;
import kd.fi.psa.common.base.olap.OlapServerDimemsionMetaInfo;
import kd.fi.psa.common.base.util.CartesianUtil;

public class DataImportHandler implements IDataImport {

    public static final  Log log = LogFactory.getLog(CmDataImportHandler.class);

    /**
     * Runs in a required transaction, so any exception marks the whole import, mapping rows
     * included, for rollback and sets the exception-interrupt flag instead of throwing. The
     * caller's resultList is changed in place: dimensions whose source id is already mapped for
     * this analysis system and import model are removed from it.
     */
    @Override
    public ResultDTO saveDimension(OlapFromServiceEnum serviceEnum, List<OlapServerDimemsionMetaInfo> resultList, Long analysisSystemId,
                                   Long importSystemId, String importSystemNumber) {
        ResultDTO resultDTO = new ResultDTO();
        Map<String, String> info = getInfoByOlapServiceEnum(serviceEnum);
        String dimMappingEntity   = info.get("dimMappingEntity");
        String modelField         = info.get("modelField");
        String dimensionField     = info.get("dimensionField");
        String dimNumberField     = info.get("dimNumberField");
        String dimNameField       = info.get("dimNameField");
        String importSystemSourceType = info.get("importSystemSourceType");
        String codePrefix             = info.get("codePrefix");
        try (TXHandle tx = TX.required("kd.fi.psa.handle.impl.DataImportHandler.saveDimension")) {
            try {
                QFilter filter = new QFilter("analysis_system", QCP.equals, analysisSystemId)
                        .and(new QFilter(modelField, QCP.equals, importSystemId));
                DynamicObjectCollection dimMappingCol = QueryServiceHelper.query(dimMappingEntity, dimensionField, filter.toArray());
                // Matching is on the source dimension id stored in dimensionField. A source
                // dimension mapped earlier is skipped silently and is not counted as a failure.
                if (dimMappingCol != null && !dimMappingCol.isEmpty()) {
                    Set<Long> dimensionIdSet = dimMappingCol.stream().map(p -> p.getLong(dimensionField)).collect(Collectors.toSet());
                    Iterator<OlapServerDimemsionMetaInfo> iterator = resultList.iterator();
                    while (iterator.hasNext()) {
                        Long dimensionId = iterator.next().getId();
                        if (dimensionIdSet.contains(dimensionId)) {
                            iterator.remove();
                        }
                    }
                }
                int size = resultList.size();
                if (size <= 0) {
                    // An empty list returns the blank result without opening any further query,
                    // and the return still closes the transaction handle.
                    return resultDTO;
                }

                DynamicObject analysisSystem = BusinessDataServiceHelper.loadSingleFromCache(analysisSystemId,
                        "psa_anasystemsetting", "id,number,name");
                Set<String> dimEntitySet = resultList.stream()
                        .map(OlapServerDimemsionMetaInfo::getDimEntityName)
                        .collect(Collectors.toSet());
                QFilter entityFilter = new QFilter("id", QCP.in, dimEntitySet);
                // Entity objects are keyed by id, so a dimension's dimEntityName must be an entity
                // id for dimensionsource to be filled. An id with no match leaves that field null.
                Map<Object,DynamicObject> entityMap = BusinessDataServiceHelper.loadFromCache(
                        "bos_entityobject", "id,number,name", entityFilter.toArray());
                List<DynamicObject> saveDimension = new ArrayList<>(size);
                List<DynamicObject> saveDimensionMapping = new ArrayList<>(size);

                // Ids are generated before saving so that each mapping row can point at its
                // dimension's id before the dimension exists.
                long[] ids = DB.genLongIds("psa_dimension", size);
                long currUserId = RequestContext.get().getCurrUserId();
                int dataCount = getDataMaxSeq(analysisSystemId);
                for (int i = 0; i < size; i++) {
                    DynamicObject dyObj = BusinessDataServiceHelper.newDynamicObject("psa_dimension");
                    OlapServerDimemsionMetaInfo result = resultList.get(i);
                    // The counter is raised before use, so with a stored maximum of 41 the first
                    // new dimension gets sequence 42.
                    dataCount++;
                    setDynamicNumber(dataCount, codePrefix, importSystemNumber, dyObj);
                    dyObj.set("id", ids[i]);
                    String name = result.getName();
                    // Names are cut to 50 characters. A 60-character source name keeps only its
                    // first 50.
                    dyObj.set("name", name != null && name.length() > 50 ? name.substring(0 , 50) : name);
                    dyObj.set("system", analysisSystem);
                    dyObj.set("dimensiontype", DimensionTypeEnum.DATABASE.getCodeString());
                    dyObj.set("typefield", "dimension");
                    dyObj.set("group_id", result.getId());
                    setCommonProp(dyObj, currUserId);
                    dyObj.set("systemsource", importSystemSourceType);
                    dyObj.set("dimensionsource", entityMap.get(result.getDimEntityName()));
                    addDimensionEntryProp(dyObj);
                    saveDimension.add(dyObj);


                    DynamicObject dimensionMapping = BusinessDataServiceHelper.newDynamicObject(dimMappingEntity);
                    dimensionMapping.set("dimension", ids[i]);
                    dimensionMapping.set(modelField, importSystemId);
                    dimensionMapping.set("analysis_system", analysisSystemId);
                    dimensionMapping.set(dimensionField, result.getId());
                    dimensionMapping.set(dimNumberField, result.getNumber());
                    dimensionMapping.set(dimNameField, result.getName());
                    dimensionMapping.set("membermodel", result.getDimEntityName());
                    saveDimensionMapping.add(dimensionMapping);
                }

                OperationResult operateResult = OperationServiceHelper.executeOperate("save", "psa_dimension",
                        saveDimension.toArray(new DynamicObject[0]), OperateOption.create());

                setResultAndSaveMapping(resultDTO, operateResult, saveDimension, saveDimensionMapping, "dimension");

            } catch (Exception ex) {
                tx.markRollback();
                resultDTO.setExceptionInterrupt(true);
                log.error("DataImportHandler saveDimension error", ex);
            }
        }
        return resultDTO;
    }

    /**
     * Unlike saveDimension, this method opens no transaction of its own. Each combination of one
     * member per dimension becomes one measure, and exceptions only set the exception-interrupt
     * flag and are logged.
     */
    @Override
    public ResultDTO saveMeasure(OlapFromServiceEnum serviceEnum, List<DimensionDTO> dimensionList, Long analysisSystemId,
                                 Long importSystemId, String importSystemNumber) {
        ResultDTO result = new ResultDTO();
        Map<String, String> info = getInfoByOlapServiceEnum(serviceEnum);
        String measureMappingEntity   = info.get("measureMappingEntity");
        String modelField             = info.get("modelField");
        String dimensionField         = info.get("dimensionField");
        String dimNumberField         = info.get("dimNumberField");
        String dimNameField           = info.get("dimNameField");
        String importSystemSourceType = info.get("importSystemSourceType");
        String codePrefix             = info.get("codePrefix");
        try {
            long currUserId = RequestContext.get().getCurrUserId();
            List<List<MemberDTO>> totalMemberList = dimensionList.stream()
                    .map(DimensionDTO::getMemberList)
                    .collect(Collectors.toList());
            List<List<MemberDTO>> resultMemberList = new ArrayList<>(8);
            // Builds the Cartesian product of the member lists. With dimension A holding a1, a2
            // and dimension B holding b1, the combinations are [a1, b1] and [a2, b1].
            CartesianUtil.descartes(totalMemberList, resultMemberList, 0, new ArrayList<>(1));
            QFilter filter = new QFilter("analysis_system", QCP.equals, analysisSystemId)
                    .and(new QFilter(modelField, QCP.equals, importSystemId));
            Map<Object, DynamicObject> measureMappings = BusinessDataServiceHelper.loadFromCache(measureMappingEntity, filter.toArray());


            // Each existing mapping becomes the set of member ids in its entry rows. A combination
            // counts as a duplicate only when it has the same size as such a set and every member
            // id is in it, so the order of the members does not matter.
            if (measureMappings != null && !measureMappings.isEmpty()) {
                List<Set<Long>> memberIdList = new ArrayList<>(measureMappings.size());
                for (Map.Entry<Object, DynamicObject> mapping : measureMappings.entrySet()) {
                    DynamicObjectCollection measureMappingEntry = mapping.getValue().getDynamicObjectCollection("entryentity");
                    Set<Long> memberIdSet = measureMappingEntry.stream().map(entry -> entry.getLong("memberid")).collect(Collectors.toSet());
                    memberIdList.add(memberIdSet);
                }

                Iterator<List<MemberDTO>> iterator = resultMemberList.iterator();
                int failure = 0;
                StringBuilder resultMessage = new StringBuilder();
                while (iterator.hasNext()) {

                    List<MemberDTO> memberList = iterator.next();
                    for (Set<Long> memberIdSet : memberIdList) {
                        if (memberList.size() != memberIdSet.size()) {
                            continue;
                        }
                        boolean needRemove = true;
                        for (MemberDTO member : memberList) {
                            if (!memberIdSet.contains(member.getId())) {
                                needRemove = false;
                                break;
                            }
                        }
                        if (needRemove) {
                            // Duplicates are listed as member names joined by '_', separated by ",
                            // ", e.g. "a1_b1, a2_b1". They are counted in failure before the save
                            // adds its own failures.
                            if (resultMessage.length() > 0) {
                                resultMessage.append(", ");
                            }
                            for (int i = 0; i < memberList.size(); i++) {
                                if (i > 0) {
                                    resultMessage.append('_');
                                }
                                resultMessage.append(memberList.get(i).getName());
                            }
                            failure++;
                            iterator.remove();
                            break;
                        }
                    }
                }
                if (resultMessage.length() > 0) {
                    result.setMessage(String.format(ResManager.loadKDString(
                            "所选维度成员“%s”已在当前分析体系存在，不能重复生成。",
                            "DataImportHandler_0", "fi-psa-common", new Object[0]), resultMessage.toString()));
                    result.setFailure(failure);
                }
            }

            int size = resultMemberList.size();
            if (size <= 0) {
                return result;
            }

            DynamicObject analysisSystem = BusinessDataServiceHelper.loadSingleFromCache(analysisSystemId,
                    "psa_anasystemsetting", "id,number,name");
            Map<Long, DimensionDTO> memberDimMapping = new HashMap<>(size);
            // Maps each member id back to the dimension it came from, so that each mapping entry
            // can record its dimension. If one member id appears under two dimensions, the later
            // dimension wins.
            for (DimensionDTO dimensionDTO : dimensionList) {
                List<MemberDTO> memberList = dimensionDTO.getMemberList();
                memberList.forEach(member -> {
                    memberDimMapping.put(member.getId(), dimensionDTO);
                });
            }

            long[] ids = DB.genLongIds("psa_measure", size);
            List<DynamicObject> measureList = new ArrayList<>(size);
            List<DynamicObject> measureMappingList = new ArrayList<>(dimensionList.size());

            int dataCount = getDataMaxSeq(analysisSystemId);
            for (int i = 0; i < size; i++) {
                DynamicObject measure = BusinessDataServiceHelper.newDynamicObject("psa_measure");
                List<MemberDTO> memberList = resultMemberList.get(i);
                DynamicObject measureMapping = BusinessDataServiceHelper.newDynamicObject(measureMappingEntity);
                measureMapping.set(modelField, importSystemId);
                measureMapping.set("analysis_system", analysisSystemId);
                measureMapping.set("measure", ids[i]);
                DynamicObjectCollection measureMappingCol = measureMapping.getDynamicObjectCollection("entryentity");
                StringBuilder measureNameBuilder = new StringBuilder();
                // The entry seq follows the member's position in the combination, starting at 0,
                // and the name gets a leading '_' before every member.
                for (int seqIndex = 0; seqIndex < memberList.size(); seqIndex++) {
                    MemberDTO member = memberList.get(seqIndex);
                    measureNameBuilder.append('_')
                            .append(member.getName());
                    DynamicObject measureMappingEntry = new DynamicObject(measureMappingCol.getDynamicObjectType());
                    DimensionDTO dimensionFromMap = memberDimMapping.get(member.getId());
                    measureMappingEntry.set("seq", seqIndex);
                    measureMappingEntry.set(dimensionField, dimensionFromMap.getId());
                    measureMappingEntry.set(dimNumberField, dimensionFromMap.getNumber());
                    measureMappingEntry.set(dimNameField, dimensionFromMap.getName());
                    measureMappingEntry.set("membermodel", dimensionFromMap.getDimEntityName());
                    measureMappingEntry.set("memberid", member.getId());
                    measureMappingEntry.set("membernumber", member.getNumber());
                    measureMappingEntry.set("membername", member.getName());
                    measureMappingCol.add(measureMappingEntry);
                }
                measureMappingList.add(measureMapping);
                measure.set("id", ids[i]);

                dataCount++;
                setDynamicNumber(dataCount, codePrefix, importSystemNumber, measure);
                // substring(1) drops the leading '_', so members a1 and b1 give the name "a1_b1",
                // cut to 50 characters. A combination with no members leaves the name unset.
                if (measureNameBuilder.length() > 0) {
                    String nameSub = measureNameBuilder.substring(1);
                    if (nameSub.length() > 50) {
                        nameSub = nameSub.substring(0, 50);
                    }
                    measure.set("name", nameSub);
                }
                measure.set("system", analysisSystem);
                measure.set("measuretype", String.valueOf(MeasureTypeEnum.ORDINARY.getCode()));
                setCommonProp(measure, currUserId);
                measure.set("systemsource", importSystemSourceType);
                measure.set("situationtype", FAFSituationTypeEnum.ACTUAL.getCodeString());
                measure.set("precision", 2);
                measureList.add(measure);
            }

            OperationResult operateResult = OperationServiceHelper.executeOperate("save", "psa_measure",
                    measureList.toArray(new DynamicObject[0]), OperateOption.create());

            // Passes "measure" so that failed measure ids are matched against the mapping's
            // measure field.
            setResultAndSaveMapping(result, operateResult, measureList, measureMappingList, "measure");
        } catch (Exception ex) {
            result.setExceptionInterrupt(true);
            log.error("DataImportHandler saveMeasure error", ex);
        }
        return result;
    }

    /**
     * Deletes mapping rows of both sources, BCM and EPM, for the given dimension ids, whichever
     * source the dimensions came from.
     */
    @Override
    public void deleteDimensionMapping(Set<Long> idSet) {
        QFilter filter = new QFilter("dimension", QCP.in, idSet);
        DeleteServiceHelper.delete("psa_epmdimmapping", filter.toArray());
        DeleteServiceHelper.delete("psa_cmdimmapping", filter.toArray());
    }

    /**
     * Deletes the measure mapping rows of both sources for the given measure ids.
     */
    @Override
    public void deleteMeasureMapping(Set<Long> idSet) {
        QFilter filter = new QFilter("measure", QCP.in, idSet);
        DeleteServiceHelper.delete("psa_epmmeasuremapping", filter.toArray());
        DeleteServiceHelper.delete("psa_cmmeasuremapping", filter.toArray());
    }

    /**
     * Left-pads the sequence with zeros to five digits, e.g. 42 becomes "00042". Values with five
     * or more digits are returned unchanged, e.g. 123456 stays "123456". The loop bound uses the
     * unpadded length, so it inserts exactly the missing zeros.
     */
    private String getNumberSeq(int seqCount) {
        int seqNumberLength = 5;
        String seq = String.valueOf(seqCount);
        if (seq.length() < seqNumberLength) {
            StringBuilder originSeqBuilder = new StringBuilder(seq);
            for (int i = 0; i < seqNumberLength - seq.length(); i++) {
                originSeqBuilder.insert(0, "0");
            }
            seq = originSeqBuilder.toString();
        }
        return seq;
    }


    /**
     * Builds "prefix_seq" in lower case, within 25 characters. With a five-digit sequence the
     * prefix may keep at most 19 characters; longer sequences leave it less room. For example,
     * codePrefix "cm", import number "M01" and count 7 give "cmm01_00007".
     */
    private void setDynamicNumber(int dataCount, String codePrefix, String importSystemNumber, DynamicObject dyObj) {
        String numberSeq = getNumberSeq(dataCount);
        int remainingLength = Math.min(25 - numberSeq.length(), 19);
        String numberPrefix = codePrefix + importSystemNumber;
        if (numberPrefix.length() > remainingLength) {
            numberPrefix = numberPrefix.substring(0, remainingLength);
        }
        dyObj.set("number", (numberPrefix + "_" + numberSeq).toLowerCase());
    }

    /**
     * Only BCM selects the "cm" names; every other service value falls back to the EPM entities,
     * fields and the "bgm" prefix.
     */
    private Map<String, String> getInfoByOlapServiceEnum(OlapFromServiceEnum serviceEnum) {
        Map<String, String> result = new HashMap<>(5);
        boolean isBcm = OlapFromServiceEnum.BCM == serviceEnum;
        result.put("dimMappingEntity", isBcm ? "psa_cmdimmapping" : "psa_epmdimmapping");
        result.put("measureMappingEntity", isBcm ? "psa_cmmeasuremapping" : "psa_epmmeasuremapping");
        result.put("modelField", isBcm ? "cmmodel" : "epmmodel");
        result.put("dimensionField", isBcm ? "cmdimension" : "epmdimension");
        result.put("dimNumberField", isBcm ? "cmdimnumber" : "epmdimnumber");
        result.put("dimNameField", isBcm ? "cmdimname" : "epmdimname");
        result.put("importSystemSourceType", isBcm ? ImportSystemSourceTypeEnum.BCM.getCode() : ImportSystemSourceTypeEnum.EPM.getCode());
        result.put("codePrefix", isBcm ? "cm" : "bgm");
        return result;
    }


    /**
     * Gives every new dimension and measure the same enable flag, status "C" and creator.
     */
    private void setCommonProp(DynamicObject dynamicObject, long currUserId) {
        dynamicObject.set("enable", EnableStatusEnum.enable.getCodeString());
        dynamicObject.set("status", "C");
        dynamicObject.set("creator_id", currUserId);
    }

    /**
     * Adds two fixed entry rows to a new dimension, naming its name and number fields, with
     * localized captions.
     */
    private void addDimensionEntryProp(DynamicObject dynamicObject) {
        DynamicObjectCollection dyCol = dynamicObject.getDynamicObjectCollection("dimensionentryentity");
        DynamicObject entryNameObj = new DynamicObject(dyCol.getDynamicObjectType());
        entryNameObj.set("fieldnumber", "name");
        entryNameObj.set("fieldname", new LocaleString(ResManager.loadKDString("名称", "DataImportHandler_1",
                "fi-psa-common", new Object[0])));

        DynamicObject entryNumberObj = new DynamicObject(dyCol.getDynamicObjectType());
        entryNumberObj.set("fieldnumber", "number");
        entryNumberObj.set("fieldname", new LocaleString(ResManager.loadKDString("编号", "DataImportHandler_2",
                "fi-psa-common", new Object[0])));
        dyCol.add(entryNameObj);
        dyCol.add(entryNumberObj);
    }


    /**
     * Success is the number of primary keys the save returned. For every error or validation
     * entry, its message is collected and mapping rows whose mappingIdField equals that entry's
     * key are dropped, so no mapping points at an unsaved record. Failure adds the unsaved records
     * to any duplicates already counted: 10 records, 8 saved, 2 duplicates gives 4. An earlier
     * message goes after the errors, separated by ';'. The remaining mappings are then saved
     * directly.
     */
    private void setResultAndSaveMapping(ResultDTO result, OperationResult operateResult,
                                         List<DynamicObject> saveObjList, List<DynamicObject> mappingList,
                                         String mappingIdField) {
        result.setSuccess(operateResult.getSuccessPkIds().size());
        List<IOperateInfo> allErrorOrValidateInfo = operateResult.getAllErrorOrValidateInfo();
        if (allErrorOrValidateInfo != null && !allErrorOrValidateInfo.isEmpty()) {
            StringBuilder errorMsg = new StringBuilder();
            for (IOperateInfo iOperateInfo : allErrorOrValidateInfo) {
                errorMsg.append(iOperateInfo.getMessage()).append(' ');
                long failureId = Long.parseLong(String.valueOf(iOperateInfo.getPkValue()));
                Iterator<DynamicObject> mappingIterator = mappingList.iterator();
                while (mappingIterator.hasNext()) {
                    DynamicObject next = mappingIterator.next();
                    if (failureId == next.getLong(mappingIdField)) {
                        mappingIterator.remove();
                    }
                }
            }
            result.setFailure(result.getFailure() + saveObjList.size() - result.getSuccess());
            if (result.getMessage() != null) {
                errorMsg.append(';').append(result.getMessage());
            }
            result.setMessage(errorMsg.toString());
        }
        if (!mappingList.isEmpty()) {
            SaveServiceHelper.save(mappingList.toArray(new DynamicObject[0]));
        }
    }

    /**
     * 维度、度量最大的编号序号
     */
    private int getDataMaxSeq(Long analysisSystemId) {
        int dimensionSeq = 0;

        QFilter[] filter = {
                new QFilter("system", QCP.equals, analysisSystemId)
                        .and(new QFilter("systemsource", QCP.in, Arrays.asList(ImportSystemSourceTypeEnum.BCM.getCode(), ImportSystemSourceTypeEnum.EPM.getCode())))
        };

        DynamicObjectCollection dimensionMaxSeqCol = QueryServiceHelper.query(
                "psa.DataImportHandler.getDimensionMaxSeq", "psa_dimension",
                "number", filter, "id desc", 1);
        if (dimensionMaxSeqCol != null && !dimensionMaxSeqCol.isEmpty()) {
            String number = dimensionMaxSeqCol.get(0).getString("number");
            dimensionSeq = getSeqFromNumber(number);
        }

        int measureSeq = 0;

        DynamicObjectCollection measureMaxSeqCol = QueryServiceHelper.query(
                "pas.DataImportHandler.getMeasureMaxSeq", "psa_measure",
                "number", filter, "id desc", 1);
        if (measureMaxSeqCol != null && !measureMaxSeqCol.isEmpty()) {
            String number = measureMaxSeqCol.get(0).getString("number");
            measureSeq = getSeqFromNumber(number);
        }

        return Math.max(dimensionSeq, measureSeq);
    }

    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    /**
     * Reads the last five characters as the sequence, e.g. "cmm01_00042" gives 42. Null or numbers
     * of five characters or fewer give 0. A sequence longer than five digits is read only from its
     * last five.
     */
    private int getSeqFromNumber(String number) {
        try {
            if (number == null || number.length() <= 5) {
                return 0;
            }
            String seqStr = number.substring(number.length() - 5);
            return Integer.parseInt(seqStr);
        } catch (Exception e) {
            log.info("[getSeqFromNumber]error! set zero![number]=" + number + "[ex]=" + e);
        }

        //异常情况下返回3000-9999之间的随机数
        return 3000 + SECURE_RANDOM.nextInt(7000);
    }

}
