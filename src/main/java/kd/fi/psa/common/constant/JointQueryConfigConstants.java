/*
 * Field keys of the joint query configuration: model, account, template and data source, the
 * account and template type keys, and the account id path.
 */
package kd.fi.psa.common.constant;

public class JointQueryConfigConstants
{

    public static final String MODEL = "model";
    public static final String ACCOUNT = "account";
    public static final String TEMPLATE = "template";
    public static final String DATASOURCE = "datasource";
    public static final String ACCOUNT_TYPE = "accounttype";
    public static final String TEMPLATE_TYPE = "templatetype";
    /**
     * A dotted path that reads the id of the account reference.
     */
    public static final String ACCOUNT_ID = "account.id";
}
