/*
 * Plain string keys naming the fields of an AI report log record: its id, creator, creation time,
 * agent, chat session, and the query and content sample tags.
 */
package kd.fi.psa.common.constant;

public class AIReportLogConstants
{
    public static final String ID = "id";
    public static final String CREATOR = "creator";
    public static final String CREATETIME = "createtime";
    public static final String AGENT = "agent";
    public static final String CHATSESSIONID = "chatsessionid";

    //问样本
    public static final String QUERY_TAG = "query_tag";
    public static final String CONTENT_TAG = "content_tag";
}
