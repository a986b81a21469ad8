/*
 * Defines the system fields added to a model's metadata. Each constant names a field class, a
 * length and a localized caption, and optionally a base entity. createField builds the matching
 * metadata Field from those values, keyed by the constant name with column name "f" plus that
 * name. For the combo case, it copies the options from the valuetype field of psa_indexmodel.
 * Field classes outside the switch are rejected.
 */
package kd.fi.psa.common.base.designer.enums;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;
import kd.bos.entity.BasedataEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.ValueMapItem;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.RefProp;
import kd.bos.exception.KDBizException;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.businessfield.BasedataField;
import kd.bos.metadata.entity.businessfield.CreateDateField;
import kd.bos.metadata.entity.commonfield.BigIntField;
import kd.bos.metadata.entity.commonfield.ComboField;
import kd.bos.metadata.entity.commonfield.ComboItem;
import kd.bos.metadata.entity.commonfield.DecimalField;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.entity.commonfield.LargeTextField;
import kd.bos.metadata.entity.commonfield.TextField;

public enum FieldLang {
    //字段标识
    createtime("CreateDateField", 0,new MultiLangEnumBridge("创建时间","FieldLang_0","fi-psa-common")),
    del("BigIntField", 0,new MultiLangEnumBridge("标记删除","FieldLang_1","fi-psa-common")),
    collectstatus("BigIntField", 0,new MultiLangEnumBridge("汇总状态","FieldLang_2","fi-psa-common")),
    operationstatus("BigIntField", 0,new MultiLangEnumBridge("操作状态","FieldLang_3","fi-psa-common")),
    offstatus("BigIntField", 0,new MultiLangEnumBridge("冲销状态","FieldLang_4","fi-psa-common")),
    datastatus("BigIntField", 0,new MultiLangEnumBridge("数据状态","FieldLang_5","fi-psa-common")),
    situationtype("BigIntField", 0,new MultiLangEnumBridge("预算类型","FieldLang_6","fi-psa-common")),
    importbatch("TextField", 50,new MultiLangEnumBridge("引入批次号","FieldLang_7","fi-psa-common")),
    dimhash("TextField", 16,new MultiLangEnumBridge("多维度哈希值","FieldLang_8","fi-psa-common")),
    createstamp("BigIntField", 0,new MultiLangEnumBridge("创建时间戳","FieldLang_9","fi-psa-common")),
    summaryid("BigIntField", 0,new MultiLangEnumBridge("汇总ID","FieldLang_10","fi-psa-common")),
    sourcebillid("BigIntField", 0,new MultiLangEnumBridge("数据来源PKID","FieldLang_11","fi-psa-common")),
    execlogid("BigIntField", 0,new MultiLangEnumBridge("一级执行日志ID","FieldLang_12","fi-psa-common")),
    subexeclogid("BigIntField", 0,new MultiLangEnumBridge("二级执行日志ID","FieldLang_13","fi-psa-common")),
    execparentbillid("BigIntField", 0,new MultiLangEnumBridge("操作执行父单据ID","FieldLang_14","fi-psa-common")),
    sourceformid("TextField", 50,new MultiLangEnumBridge("数据来源formID","FieldLang_15","fi-psa-common")),
    _markpass("LargeTextField", 0,new MultiLangEnumBridge("标记通过","FieldLang_16","fi-psa-common")),
    /**
     * Only this constant uses the four-argument constructor, so only it carries a base entity,
     * psa_fasindex.
     */
    index_pk("BasedataField", 50,"psa_fasindex",new MultiLangEnumBridge("指标","FieldLang_17","fi-psa-common")),
    index_valuetype("ComboField", 2,new MultiLangEnumBridge("指标值类型","FieldLang_18","fi-psa-common")),
    index_value("DecimalField", 0,new MultiLangEnumBridge("指标值","FieldLang_19","fi-psa-common")),


    ;
    /**
     * Field class name matched by the switch in createField; any value outside its cases makes
     * createField throw.
     */
    private final String fclass;
    /**
     * Length applied to text fields only when positive, while combo fields always receive it as
     * their max length.
     */
    private final int length;
    private final MultiLangEnumBridge bridge;

    private final String entityid;

    FieldLang(String fclass, int length,MultiLangEnumBridge name){
        this.fclass = fclass;
        this.length = length;
        this.bridge = name;
        this.entityid = null ;
    }

    /**
     * The entity number is turned into a metadata ID through MetadataDao when the enum constants
     * are initialized. The lookup therefore runs once, on first use of the enum class, and
     * entityid holds the ID rather than the number.
     */
    FieldLang(String fclass, int length,String entityNumber,MultiLangEnumBridge bridge){
        this.fclass = fclass;
        this.length = length;
        this.entityid = MetadataDao.getIdByNumber(entityNumber, MetaCategory.Entity);
        this.bridge = bridge;
    }

    /**
     * Falls back to the constant name as the caption when no bridge is set.
     */
    public LocaleString getName(){
        if(this.bridge != null){
            return ResManager.getLocaleString(this.bridge.getDescription(), this.bridge.getResourceID(), this.bridge.getSystemType());
        }
        return new LocaleString(this.name());
    }

    public Field<?> createField(){
        Field<?> field;
        switch (this.fclass){
            case "TextField":{
                // Text fields default to a single space. A positive length caps input, for example
                // 50 for importbatch and 16 for dimhash.
                field = new TextField();
                ((TextField)field).setDefValue(" ");
                if(this.length > 0){
                    ((TextField) field).setMaxLength(this.length);
                }
            }break;
            case "ComboField":{
                // Combo items are rebuilt on every call, and index_valuetype's length of 2 becomes
                // the max length.
                field = new ComboField();
                ((ComboField)field).setMaxLength(this.length);
                ((ComboField)field).setItems(this.getComboItemList());
            }break;
            case "BasedataField":{
                // Shows the referenced entity's name property. When that entity is a basedata
                // type, its name property is also added to the field's reference properties.
                field = new BasedataField();
                ((BasedataField)field).setDisplayProp("name");
                ((BasedataField)field).setBaseEntityId(this.entityid);
                // 补充名称引用属性
                MainEntityType dataEntityType = EntityMetadataCache.getDataEntityTypeById(this.entityid);
                if (dataEntityType instanceof BasedataEntityType) {
                    ((BasedataField) field).getRefProps().add(new RefProp(((BasedataEntityType) dataEntityType).getNameProperty()));
                }
            }break;
            case "BigIntField":{
                // Integer fields such as del or datastatus default to zero.
                field = new BigIntField();
                ((BigIntField)field).setDefValue(BigDecimal.ZERO);
            }break;
            case "DecimalField":{
                // Index values allow null, use precision 38 with scale 10 (so 28 integer digits),
                // and default to zero.
                field = new DecimalField();
                field.setEnableNull(true);
                ((DecimalField)field).setPrecision(38);
                ((DecimalField)field).setScale(10);
                ((DecimalField)field).setDefValue(BigDecimal.ZERO);
            }break;
            case "CreateDateField":{
                // The creation time field is marked as required input.
                field = new CreateDateField();
                field.setMustInput(true);
            }break;
            case "LargeTextField":{
                field = new LargeTextField();
            }break;
            default:throw new KDBizException("not support this Field Type");
        }
        // Key, column and caption come from the constant; for example, del gets key del and column
        // fdel.
        field.setKey(this.name());
        field.setFieldName("f"+ this.name());
        field.setName(this.getName());
        return field;
    }

    /**
     * Each item's position becomes its combo sequence, so the order follows the valuetype items of
     * psa_indexmodel. The cast requires that field to be a combo property.
     */
    private List<ComboItem> getComboItemList(){
        ComboProp property = (ComboProp) EntityMetadataCache.getDataEntityType("psa_indexmodel").getAllFields().get("valuetype");
        List<ValueMapItem> valueMapItems = property.getComboItems();
        List<ComboItem> comboItems = new ArrayList<>(valueMapItems.size());
        for (int i = 0; i < valueMapItems.size(); i++) {
            ValueMapItem valueMapItem = valueMapItems.get(i);
            comboItems.add(new ComboItem(i, valueMapItem.getName(), valueMapItem.getValue()));
        }
        return comboItems;
    }
}
