/*
 * Reads entity metadata to list an entity's fields in one of two ways. The first gives flat rows
 * of display name, dotted field number and data type code, used to fill the form's entryentity
 * grid. The second walks header, entry and optional sub-entry properties and hands each one to a
 * callback. initEntryEntity relies on parseEntryeEtityFields, which recurses into entries and
 * basedata fields and joins nested names with dots. The flex-field queries and isUsed build on
 * getPropertyInHeadAndEntry, and getBaseEntityId finds the basedata entity behind a header field.
 */
package kd.fi.psa.common.base.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.entity.datamodel.TableValueSetter;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.FlexProp;
import kd.bos.entity.property.IBasedataField;
import kd.bos.entity.property.SubEntryProp;
import kd.bos.form.IFormView;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.fi.psa.common.base.enums.DataValueTypeEnum;
import kd.fi.psa.common.base.util.IDataValueUtil;

/**
 * 实体辅助类
 */
public class EntityMetaHelper {


    private static final Log logger = LogFactory.getLog(EntityMetaHelper.class);

    /**
     * Suffixes that parseEntryeEtityFields skips. They are checked against the full dotted number,
     * so a nested number such as 'entry.x_id' is skipped as well.
     */
    private static final String ENDSWITH_LK = "_lk";

    private static final String ENDSWITH_ID = "_id";

    private static final String LanguageGLang = "GLang";

    /**
     * 初始化分录
     *
     * @param dataEntityType 数据实体元数据类型
     * @param model          实体数据模型
     * @param view           界面
     * @param excludes       过滤已选字段
     */
    public static void initEntryEntity(MainEntityType dataEntityType, AbstractFormDataModel model, IFormView view, List<String> excludes) {
        // Any null argument makes the call a no-op, so no init cycle is started on the model.
        if (dataEntityType == null) {
            return;
        }
        if (model == null) {
            return;
        }
        if (view == null) {
            return;
        }

        // Passing null prefixes gives top-level numbers without a leading dot; nested entry fields
        // and basedata sub-fields come back as 'parent.child'.
        List<Map<String, String>> returnDataList = parseEntryeEtityFields(dataEntityType, null, null);
        StringBuilder logs = new StringBuilder();
        // Rows are added between beginInit and endInit. After endInit, updateView refreshes the
        // grid even when no row was added.
        model.beginInit();
        // The fields are registered in the same order as the values in addRow below: name, number,
        // type code.
        TableValueSetter vs = new TableValueSetter();
        vs.addField("showname");
        vs.addField("shownumber");
        vs.addField("showdatatype");
        for (Map<String, String> map : returnDataList) {
            String showName = map.get("showname");
            String showNumber = map.get("shownumber");
            String showdatatype = map.get("showdatatype");
            // A row missing any of the three values is skipped, and its number is collected for a
            // single info log line.
            if (StringUtils.isBlank(showName)
                    || StringUtils.isBlank(showNumber)
                    || StringUtils.isBlank(showdatatype)) {
                logs.append(" ").append(showNumber);
                continue;
            }
            // excludes holds dotted field numbers that were already chosen; null means nothing is
            // excluded.
            if (excludes != null && excludes.contains(showNumber)) {
                logs.append(" ").append(showNumber);
                continue;
            }
            vs.addRow(showName, showNumber, showdatatype);
        }
        if (logs.length() > 0) {
            logs.insert(0, ResManager.loadKDString("过滤已选字段或信息不全字段。", "EntityMetaHelper_0", "fi-psa-common"));
            logger.info(logs.toString());
        }
        int count = vs.getCount();
        // batchCreateNewEntryRow is only called when at least one row passed both filters.
        if (count > 0) {
            model.batchCreateNewEntryRow("entryentity", vs);
        }
        model.endInit();
        view.updateView("entryentity");
    }


    /**
     * 解析分录字段
     * <p>
     * 其中 _lk，_id字段 忽略显示
     */
    @Deprecated
    public static List<Map<String, String>> parseEntryeEtityFields(IDataEntityType sourceDataType, String fullEntryPrefixNum, String fullEntryPrefixName) {
        List<Map<String, String>> resultList = new ArrayList<>();
        // Returns an empty list for a null type or a type with a blank alias. This check also
        // applies to nested entry and basedata types reached by recursion.
        if (sourceDataType == null) {
            return resultList;
        }

        if (StringUtils.isBlank(sourceDataType.getAlias())) {
            return resultList;
        }
        StringBuilder endsWithLogs = new StringBuilder();
        StringBuilder displayNameLogs = new StringBuilder();
        StringBuilder aliasNameLogs = new StringBuilder();
        for (IDataEntityProperty prop : sourceDataType.getProperties()) {
            String fieldNumber = prop.getName() == null ? "" : prop.getName();
            // The prefix is applied before the suffix checks, so the checks see the full dotted
            // number. For example, prefix 'entry' with name 'org_id' gives 'entry.org_id', which
            // is skipped.
            fieldNumber = addPre(fullEntryPrefixNum, fieldNumber);

            LocaleString displayName = prop.getDisplayName();
            String fieldName = displayName == null ? "" : displayName.toString();
            fieldName = addPre(fullEntryPrefixName, fieldName);

            if (fieldNumber.endsWith(ENDSWITH_LK)) {
                endsWithLogs.append(" ").append(fieldNumber);
                continue;
            }

            if (fieldNumber.endsWith(ENDSWITH_ID)) {
                endsWithLogs.append(" ").append(fieldNumber);
                continue;
            }

            // A property without a display name is skipped even if it is an entry, so that entry's
            // children are never listed.
            if (displayName == null) {
                displayNameLogs.append(" ").append(fieldNumber);
                continue;
            }

            // An entry contributes only its children, prefixed with the entry's number and name;
            // no row is added for the entry itself.
            if (prop instanceof EntryProp) {
                resultList.addAll(parseEntryeEtityFields(((EntryProp) prop).getItemType(), fieldNumber, fieldName));
                continue;
            }

            // Properties with a blank alias are skipped and logged under the message about fields
            // absent from the database.
            if (StringUtils.isBlank(prop.getAlias())) {
                aliasNameLogs.append(" ").append(fieldNumber);
                continue;
            }

            Map<String, String> map = new HashMap<>(16);
            DataValueTypeEnum propertyDataType = IDataValueUtil.getDataType(prop);
            map.put("showname", fieldName);
            map.put("shownumber", fieldNumber);
            // The data type is stored as the string form of the enum's code, which initEntryEntity
            // later writes to showdatatype.
            map.put("showdatatype", String.valueOf(propertyDataType.getCode()));
            // For a basedata field, its child fields are added first and the field's own row after
            // them. For example, field 'org' with child 'name' yields 'org.name' before 'org'.
            if (DataValueTypeEnum.BaseProp == propertyDataType) {
                // 基础资料字段同时展开其下属字段
                IBasedataField refBaseProp = (IBasedataField) prop;
                List<Map<String, String>> childObjectFields = parseEntryeEtityFields(refBaseProp.getComplexType(), fieldNumber, fieldName);
                if (!childObjectFields.isEmpty()) {
                    resultList.addAll(childObjectFields);
                    childObjectFields.clear();
                }
            }

            resultList.add(map);
        }

        // Each skip reason is logged once per type level; every recursive call writes its own log
        // lines.
        if (endsWithLogs.length() > 0) {
            logger.info(endsWithLogs.insert(0, "忽略显示 _lk或_id结尾的属性字段").toString());
        }
        if (displayNameLogs.length() > 0) {
            logger.info(displayNameLogs.insert(0, "忽略显示名称为空的字段").toString());
        }
        if (aliasNameLogs.length() > 0) {
            logger.info(aliasNameLogs.insert(0, "忽略数据库没有的字段").toString());
        }

        return resultList;
    }

    /**
     * Joins with a dot only when the prefix is non-empty, so null or "" leaves the field
     * unchanged. For example, ('entry', 'qty') gives 'entry.qty'. The same join is applied to
     * display names.
     */
    private static String addPre(String pre, String field) {
        if (pre != null && pre.length() > 0) {
            field = pre + "." + field;
        }
        return field;
    }

    /**
     * True for an empty alias or one starting with '##'; the flex-field queries skip any property
     * for which this returns true.
     */
    public static boolean isUsed(String propertyName) {
        return StringUtils.isEmpty(propertyName) || propertyName.startsWith("##");
    }

    /**
     * 获取对象下面的属性
     *
     * @param entityNumber      实体编码
     * @param entryNumber       是否需特定分录
     * @param hasSubEntry       是否包含二级分录
     * @param subEntryNumber    特定二级分录
     * @param propertyConsumer 找到属性后执行
     */
    public static void getPropertyInHeadAndEntry(String entityNumber, String entryNumber, boolean hasSubEntry, String subEntryNumber, Consumer<IDataEntityProperty> propertyConsumer) {
        // The loop passes header properties directly and, for each entry, the properties of the
        // entry's item type.
        MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType(entityNumber);
        DataEntityPropertyCollection properties = dataEntityType.getProperties();
        if (properties == null || properties.isEmpty()) {
            return;
        }
        for (IDataEntityProperty property : properties) {
            String name = property.getName();
            // Only the header 'id' property is filtered out; properties named id inside entries
            // still reach the consumer.
            if ("id".equals(name)) {
                continue;
            }
            if (property instanceof EntryProp) {
                // A non-blank entryNumber limits the walk to that one entry, while header
                // properties are passed in every case.
                if (StringUtils.isNotBlank(entryNumber) && !property.getName().equals(entryNumber)) {
                    continue;
                }
                // 如果是分录
                DataEntityPropertyCollection entryProperties = ((EntryProp) property)._collectionItemPropertyType.getProperties();
                for (IDataEntityProperty subProp : entryProperties) {
                    // Sub-entries are dropped when hasSubEntry is false. Otherwise they are
                    // optionally limited to subEntryNumber, and only their children are passed,
                    // never the sub-entry property itself.
                    if (subProp instanceof SubEntryProp) {
                        if (!hasSubEntry) {
                            continue;
                        }
                        if (StringUtils.isNotBlank(subEntryNumber) && !subProp.getName().equals(subEntryNumber)) {
                            continue;
                        }
                        //是子分录
                        DataEntityPropertyCollection subEntryProperties = ((SubEntryProp) subProp)._collectionItemPropertyType.getProperties();
                        for (IDataEntityProperty subEntryProperty : subEntryProperties) {
                            propertyConsumer.accept(subEntryProperty);
                        }
                    } else {
                        propertyConsumer.accept(subProp);
                    }
                }
            } else {
                propertyConsumer.accept(property);
            }
        }
    }

    /**
     * Collects flex fields from the header and entries, without sub-entries. Entry fields are
     * given as 'entryName.fieldName' and header fields by bare name.
     */
    public static  List<String> matchFlexProperty(String entityNumber) {
        List<String> flexProperty = new ArrayList<>(2);
        EntityMetaHelper.getPropertyInHeadAndEntry(entityNumber, null, false, null, property -> {
            String name = property.getName();
            if (EntityMetaHelper.isUsed(property.getAlias())) {
                return;
            }
            if (property instanceof FlexProp) {
                // An EntryType parent marks a field reached through an entry in the walk, so it
                // gets the entry name as prefix.
                if (property.getParent() instanceof EntryType) {
                    EntryType entryType = (EntryType) property.getParent();
                    String parentName = entryType.getName();
                    String subPropertyName = parentName + '.' + name;
                    flexProperty.add(subPropertyName);
                }else{
                    flexProperty.add(name);
                }
            }

        });
        return flexProperty;
    }

    /**
     * Uses the same walk as matchFlexProperty but keeps bare names in a set, so a name used in
     * both the header and an entry appears only once.
     */
    public static  Set<String> matchFlexPropertyWithoutParent(String entityNumber) {
        Set<String> flexProperty = new HashSet<>(2);
        EntityMetaHelper.getPropertyInHeadAndEntry(entityNumber, null, false, null, property -> {
            String name = property.getName();
            if (EntityMetaHelper.isUsed(property.getAlias())) {
                return;
            }
            if (property instanceof FlexProp) {
                flexProperty.add(name);
            }

        });
        return flexProperty;
    }

    public static Optional<String> getBaseEntityId(String entityName, String fieldName) {
        // A blank entity name gives empty. Only the entity's top-level properties are searched, so
        // a basedata field that sits inside an entry also gives empty.
        if (StringUtils.isBlank(entityName)) {
            return Optional.empty();
        }
        MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType(entityName);
        return dataEntityType.getProperties().stream()
                .filter(property -> property.getName().equals(fieldName) && property instanceof BasedataProp)
                .findFirst()
                .map(property -> ((BasedataProp) property).getBaseEntityId());
    }
}
