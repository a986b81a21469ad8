/*
 * Contract for parsing JSON text into a given class, with fastjson parser features.
 */
package kd.fi.psa.common.base.builder;

import com.alibaba.fastjson.parser.Feature;

public interface IJsonObjectBuilder {

	<T> T parseJsonString(String text, Class<T> clazz, Feature... features);

}
