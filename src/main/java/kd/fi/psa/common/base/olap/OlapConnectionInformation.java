/*
 * Holds OLAP connection settings (address, user name, password, connection serial) built from a
 * string map whose decoding depends on the source service. For BCM every field is read as given
 * except a password carrying the OlapPwd_ prefix, which is AES-decrypted after the prefix is
 * removed. For EPM the user name, password and serial are all AES-decrypted and address is left
 * unset. Any other enum value leaves all fields null.
 */
package kd.fi.psa.common.base.olap;

import java.io.Serializable;
import java.util.Map;

import kd.bos.encrypt.EncrypterFactory;
import kd.fi.psa.common.base.enums.OlapFromServiceEnum;

public class OlapConnectionInformation implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 16201323292368509L;

	/** 服务器地址 */
	private String address;

	/** OLAP用户名 */
	private String username;

	/** 密码 */
	private String password;

	/** 连接序号 */
	private String connectSerial;

	public OlapConnectionInformation() {
	}

	public OlapConnectionInformation(Map<String, String> srcMap, OlapFromServiceEnum dataSourceTypeEnum) {
		if (OlapFromServiceEnum.BCM == dataSourceTypeEnum) {
			initFromMap(srcMap);
		} else if (OlapFromServiceEnum.EPM == dataSourceTypeEnum) {
			initFromEpmMap(srcMap);
		}
	}

	/**
	 * 初始化
	 * 
	 * @param srcMap
	 *            初始化参数
	 */
	public final void initFromMap(Map<String, String> srcMap) {
		address = srcMap.get("address");
		username = srcMap.get("username");
		password = srcMap.get("password");
		// 1.密码类解析
		if (password != null && password.startsWith("OlapPwd_")) {
			// AES 解密
			String subPwd = password.substring(8);
			password = EncrypterFactory.getAesEncrypter().decrypt(subPwd);
		}
		connectSerial = srcMap.get("connectSerial");
	}

	/**
	 * 统一解密处理缓存数据
	 * 
	 * @param srcMap
	 */
	public final void initFromEpmMap(Map<String, String> srcMap) {
		username = EncrypterFactory.getAesEncrypter().decrypt(srcMap.get("username"));
		password = EncrypterFactory.getAesEncrypter().decrypt(srcMap.get("password"));
		connectSerial = EncrypterFactory.getAesEncrypter().decrypt(srcMap.get("connectSerial"));
	}

	@Override
	public String toString() {
		// The password is masked so logging this object shows only whether one is set.
		return "OlapConnectionInformation [address=" + address + ", username=" + username + ", password="
				+ (password != null ? "******" : null) + ", connectSerial=" + connectSerial + "]";
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getConnectSerial() {
		return connectSerial;
	}

	public void setConnectSerial(String connectSerial) {
		this.connectSerial = connectSerial;
	}

}
