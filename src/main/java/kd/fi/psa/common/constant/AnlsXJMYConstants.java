/*
 * Field keys for bank-account transaction records, covering account, trading time and amount,
 * result, own party, type name and counterparty, extending AnlsConstants so the shared base keys
 * also resolve here.
 */
package kd.fi.psa.common.constant;

public class AnlsXJMYConstants extends AnlsConstants
{
    // 银行帐号
    public static final String ACCOUNT = "account";

    // 交易时间
    public static final String TRADING_TIME = "tradingtime";

    // 交易结果
    public static final String RESULT = "result";

    // 本方主体
    public static final String MAIN_OBJECT = "mainobject";

    // 交易类型
    public static final String TYPENAME = "typename";

    // 对手方
    public static final String COUNTER_PARTY = "counterparty";

    // 交易金额
    public static final String TRADING_AMOUNT = "tradingamount";
}
