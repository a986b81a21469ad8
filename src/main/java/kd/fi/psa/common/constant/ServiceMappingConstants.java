/*
 * Keys for mapping data service indicators onto page display. They cover the source and scheme
 * entities, the date range, display and value field names, the indicator and its enable flag, and,
 * per entry row, a caption and icon, an expression, a filter indicator, text colours and icons for
 * equal, greater and less results, an absolute-value flag, a filter and the pre-, in- or
 * post-event type.
 */
package kd.fi.psa.common.constant;

/**
 * ABSFLAG alone holds a mixed-case value, absFlag, and COMNON_TYPE holds comnontype, so copy these
 * values exactly rather than retyping them from the constant names.
 */
public class ServiceMappingConstants
{
    //页面指标数据
    public static final String GBS_DATASERVICE = "gbs_dataservice";

    //创建数据服务方案
    public static final String PSA_DATASERVICE = "psa_dataservice";

    //日期范围
    public static final String DATERANGE = "daterange";

    //显示字段名称
    public static final String FIELDNAME = "fieldname";

    //显示值字段名称 value
    public static final String FIELDVALUENAME = "fieldvaluename";

    //指标字段名称 index
    public static final String INDEX = "index";

    //是否启用
    public static final String ENABLE = "enable";

    //分录
    public static final String ENTRYENTITY = "entryentity";

    //对照名称
    public static final String TEXTNAME = "textname";

    //对照图标
    public static final String IMGNAME = "imgname";

    //表达式
    public static final String CHANGETYPE = "changetype";

    //筛选指标
    public static final String FILTERINDEX = "filterindex";

    //文字颜色==
    public static final String TEXTZCOLOR = "textzcolor";

    //文字颜色 大于
    public static final String TEXTGTZCOLOR = "textgtzcolor";

    //文字颜色 小于
    public static final String TEXTLTZCOLOR = "textltzcolor";

    //绝对值标识
    public static final String ABSFLAG = "absFlag";

    //图标 等于
    public static final String ZURL = "zurl";

    //图标 上升
    public static final String UPURL = "upurl";

    //图标 下降
    public static final String DOWNURL = "downurl";

    //筛选
    public static final String FILTER = "filter";

    //事前事中事后类型
    public static final String COMNON_TYPE = "comnontype";
}
