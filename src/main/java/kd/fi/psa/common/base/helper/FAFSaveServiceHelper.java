/*
 * Creates a complete analysis system from a fixed template: it saves the given system entity, then
 * its dimensions, measures, one analysis model and two data-sync schemas, all inside one required
 * transaction named after the system's primary key. Each step reuses ids from earlier ones.
 * Dimension primary keys are looked up by number, measure ids are generated in advance, and the
 * model id is generated up front so that the sync schemas can point at it. The entity must already
 * carry a primary key, and its number and name must be unused in its own entity type, which
 * validNumberAndName checks before the first save. Any failure inside the transaction marks it for
 * rollback and is rethrown as a KDBizException with an error code.
 */
package kd.fi.psa.common.base.helper;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DataEntityBase;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.psa.common.base.common.FAFUtils;
import kd.fi.psa.common.base.designer.enums.DataBaseType;
import kd.fi.psa.common.base.template.FAFDynamicObjectTemplate;
import kd.fi.psa.common.base.template.FAFFrameworkTemplate;

/**
 * 分析主体SAVE通用helper
 */
public class FAFSaveServiceHelper {
    private static final Log logger = LogFactory.getLog(FAFSaveServiceHelper.class);

    public static Map<String, Object> newFrameworkByTemplate(DynamicObject dataEntity, String frameworkTemplate) {
        Object systemPkvalue = dataEntity.getPkValue();
        // Checked before the transaction opens, because the pk names the transaction and is stored
        // as the system reference on every child record; this exception is thrown without the
        // error-code wrapping below.
        if (FAFUtils.idIsNull(systemPkvalue)) {
            throw new KDBizException("pkvalue is null.");
        }
        // Generated before anything is saved so that the model row and both sync schema rows can
        // share the same id.
        long modelId = DB.genGlobalLongId();
        String modelName = FAFFrameworkTemplate.getModelName();
        String name = FAFFrameworkTemplate.getName();
        String tablenumber = "dyn" + dataEntity.getString("number");
        // May be null; both sync schemas then store a null bizapp instead of the app's id string.
        DynamicObject bizApp = (DynamicObject) dataEntity.get("modulerange");

        // Used by position. Indices 0 to 4 go into the five measure rows, 5 and 8 into the two
        // sync schema rows, and 6, 7 and 9 into the sync measure mappings. The array must hold at
        // least ten entries, or the resulting ArrayIndexOutOfBoundsException is reported as error
        // _03.
        String[] strings = FAFFrameworkTemplate.newFrameworkByTemplateLocaleString();

        // try-with-resources releases the handle whichever way the block ends, after commit or
        // after markRollback.
        try (TXHandle tx = TX.required("system_" + dataEntity.getPkValue())) {
            try {
                // save system
                validNumberAndName(dataEntity);
                // Saved inside the transaction so that a later failure in any child save marks it
                // for rollback together with the child records.
                SaveServiceHelper.save(new DynamicObject[]{dataEntity});
                // save dimension
                DynamicObject[] dimensions = FAFDynamicObjectTemplate.create("psa_dimension").propsCommon()
                        .put("system", systemPkvalue).put("systemsource", "0")
                        .template()
                        .setFields(FAFFrameworkTemplate.getDimensionFields())
                        .addValuesList(FAFFrameworkTemplate.getDimensionValuesList())
                        .finish().getDynamicObjects();
                SaveServiceHelper.save(dimensions);
                // Keys are dimension numbers. A duplicate number in the template makes toMap throw
                // IllegalStateException, which is reported as error _03. A number the template
                // lacks yields null in the rows that look it up below.
                Map<Object, Object> dimensionPkMap = Arrays.stream(dimensions).collect(
                        Collectors.toMap(dynamicObject -> dynamicObject.get("number"), DataEntityBase::getPkValue)
                );
                // The period dimension's pk, carried by the quarter_to_date and year_to_date rows
                // below.
                Object periodPkValue = dimensionPkMap.get("period");

                // save measure
                long[] measureIds = DB.genGlobalLongIds(5);
                // Five ids for the five rows, in this order. Rows 3 and 4 also carry measureIds[0]
                // and the period pk, so that id must exist in the same batch.
                DynamicObject[] measures = FAFDynamicObjectTemplate.create("psa_measure").propsCommon()
                        .put("system", systemPkvalue).put("systemsource", "0").put("precision", 2)
                        .template().setFields(FAFFrameworkTemplate.getMeasureFields())
                        .addValues(new Object[]{measureIds[0], "current_period", strings[0], '1', ' ', 0, 0, ' ', ' ', '0', '1'})
                        .addValues(new Object[]{measureIds[1], "beginning_balance", strings[1], '1', ' ', 0, 0, ' ', ' ', '0', '1'})
                        .addValues(new Object[]{measureIds[2], "ending_balance", strings[2], '1', ' ', 0, 0, ' ', ' ', '0', '1'})
                        .addValues(new Object[]{measureIds[3], "quarter_to_date", strings[3], '2', '1', measureIds[0], periodPkValue, ResManager.loadKDString("会计年度,会计季度", "FAFSaveServiceHelper_0", "fi-psa-common", new Object[0]), "periodyear,periodquarter", '0', '1'})
                        .addValues(new Object[]{measureIds[4], "year_to_date", strings[4], '2', '1', measureIds[0], periodPkValue, ResManager.loadKDString("会计年度", "FAFSaveServiceHelper_1", "fi-psa-common", new Object[0]), "periodyear", '0', '1'})
                        .finish().getDynamicObjects();
                SaveServiceHelper.save(measures);

                // save model
                DynamicObject[] model = FAFDynamicObjectTemplate.create("psa_analysismodel").propsCommon()
                        .put("analysis_system", systemPkvalue)
                        .template().setFields(new Object[]{"id", "number", "name", "description", "databasetype", "version", "periodtype",
                                new Object[]{"dimension", "field_name", "field_number_tag", "necessity_dim", "dimension_entry"},
                                new Object[]{"measure", "measure_fieldname", "measure_fieldnumber", "measure_entry"}
                        })
                        .addValues(new Object[]{modelId, "analysis_model", modelName, "", DataBaseType.DEFAULT.getCode(), "1",
                                        FAFFrameworkTemplate.getFirstEntityPkId("bd_period_type"),
                                new Object[]{
                                        new Object[]{dimensionPkMap.get("org"), name, "name", '0'}, new Object[]{dimensionPkMap.get("period"), name, "name", '1'},
                                        new Object[]{dimensionPkMap.get("account"), name, "name", '2'}, new Object[]{dimensionPkMap.get("report_item"), name, "name", ' '},
                                        new Object[]{dimensionPkMap.get("department"), name, "name", ' '}, new Object[]{dimensionPkMap.get("cost_center"), name, "name", ' '},
                                        new Object[]{dimensionPkMap.get("product"), name, "name", ' '}, new Object[]{dimensionPkMap.get("region"), name, "name", ' '},
                                        new Object[]{dimensionPkMap.get("channel"), name, "name", ' '}, new Object[]{dimensionPkMap.get("project"), name, "name", ' '},
                                        new Object[]{dimensionPkMap.get("customer"), name, "name", ' '}, new Object[]{dimensionPkMap.get("supplier"), name, "name", ' '},
                                        new Object[]{dimensionPkMap.get("contract"), name, "name", ' '}, new Object[]{dimensionPkMap.get("person"), name, "name", ' '}
                                },
                                new Object[]{new Object[]{measureIds[0], name, "name" },
                                        new Object[]{measureIds[4], name, "name"}
                                }
                        })
                        .finish().getDynamicObjects();
                // The model links all fourteen dimensions by pk, with necessity_dim set to '0',
                // '1' and '2' for org, period and account and blank for the rest. It links only
                // measures 0 and 4, current_period and year_to_date.
                SaveServiceHelper.save(model);

                // save syncdataschema
                DynamicObject[] syncdata = FAFDynamicObjectTemplate.create("psa_syncdataschema").propsCommon()
                        .put("model", systemPkvalue)
                        .template().setFields(new Object[]{"number", "name", "analysismodel", "bizapp", "datasource", "description",
                                new Object[]{"dimension", "dimensionfield", "dimensionmapentry"},
                                new Object[]{"measure", "selecttype", "conditiondesc", "condition_tag", "measuremapentry"}
                        })
                        .addValues(new Object[]{"data_acquisition_voucher", strings[5], modelId,
                                        bizApp != null ? bizApp.getString("id") : null, 1423052060147907584L, " ",
                                new Object[]{new Object[]{dimensionPkMap.get("org"), "org"}, new Object[]{dimensionPkMap.get("period"), "period"},
                                        new Object[]{dimensionPkMap.get("account"), "entries.account"}, new Object[]{dimensionPkMap.get("report_item"), ' '},
                                        new Object[]{dimensionPkMap.get("department"), ' '}, new Object[]{dimensionPkMap.get("cost_center"), ' '},
                                        new Object[]{dimensionPkMap.get("product"), ' '}
                                },
                                new Object[]{new Object[]{measureIds[0], '1', strings[6], strings[7] },
                                        new Object[]{measureIds[4], ' ', ' ', ' '}
                                }
                        })
                        .addValues(new Object[]{"data_acquisition_bizvoucher", strings[8], modelId,
                                        bizApp != null ? bizApp.getString("id") : null, 1423050123931351040L, " ",
                                new Object[]{new Object[]{dimensionPkMap.get("org"), "org"}, new Object[]{dimensionPkMap.get("period"), "period"},
                                        new Object[]{dimensionPkMap.get("account"), "entryentity.account"}, new Object[]{dimensionPkMap.get("report_item"), " "},
                                        new Object[]{dimensionPkMap.get("department"), " "}, new Object[]{dimensionPkMap.get("cost_center"), "dim_b000025"},
                                        new Object[]{dimensionPkMap.get("product"), " "}, new Object[]{dimensionPkMap.get("region"), " "},
                                        new Object[]{dimensionPkMap.get("channel"), " "}, new Object[]{dimensionPkMap.get("project"), "dim_b000008"},
                                        new Object[]{dimensionPkMap.get("customer"), "dim_b000013"}, new Object[]{dimensionPkMap.get("supplier"), "dim_b000012"},
                                        new Object[]{dimensionPkMap.get("contract"), " "}, new Object[]{dimensionPkMap.get("person"), "entryentity.assgrp_f000010"}
                                },
                                new Object[]{new Object[]{measureIds[0], '1', strings[6], strings[9] },
                                        new Object[]{measureIds[4], ' ', ' ', ' '}
                                }
                        })
                        .finish().getDynamicObjects();
                // Both schemas reference modelId. The voucher schema maps seven dimensions and the
                // bizvoucher schema maps all fourteen, and each maps only measure ids 0 and 4.
                SaveServiceHelper.save(syncdata);
                // Reached only after the last save succeeds; any exception above skips the commit.
                tx.commit();
            } catch (KDBizException bizEx) {
                // Business errors, including a duplicate number or name from validNumberAndName,
                // keep their original message under code newFrameworkByTemplate_02.
                tx.markRollback();
                throw new KDBizException(new ErrorCode("newFrameworkByTemplate_02", bizEx.getMessage()));
            } catch (Exception ex) {
                // Any other failure is wrapped under code newFrameworkByTemplate_03, with a
                // localized prefix placed around the cause's message.
                tx.markRollback();
                throw new KDBizException(new ErrorCode("newFrameworkByTemplate_03", String.format(ResManager.loadKDString("按模板创建分析体系失败：%s", "FAFSaveServiceHelper_2", "fi-psa-common", new Object[0]), ex.getMessage())));
            }
        }
        // Reached only after a commit; the result is always null, so success is signalled by
        // returning without an exception.
        return null;
    }

    /**
     * Rejects an entity whose number, then name, already exists in the same entity type. The
     * number is checked first, so when both collide only the number message appears. Matching is
     * exact equality on the stored value.
     */
    public static void validNumberAndName(DynamicObject dataEntity) {
        String number = dataEntity.getString("number");
        boolean existsNumber = QueryServiceHelper.exists(dataEntity.getDataEntityType().getName(), new QFilter("number", "=", number).toArray());
        if (existsNumber) {
            throw new KDBizException(String.format(ResManager.loadKDString("“编号” （%s） 已存在，请输入其他值。", "FAFSaveServiceHelper_3", "fi-psa-common", new Object[0]), number));
        }
        String name = dataEntity.getString("name");
        boolean existsName = QueryServiceHelper.exists(dataEntity.getDataEntityType().getName(), new QFilter("name", "=", name).toArray());
        if (existsName) {
            throw new KDBizException(String.format(ResManager.loadKDString("“名称”（%s ） 已存在，请输入其他值。", "FAFSaveServiceHelper_4", "fi-psa-common", new Object[0]), name));
        }
    }

}
