/*
 * Gives implementers a string-keyed property map with index operators; reads cast without
 * checking, so a missing key yields null and a wrong type fails only where the value is used.
 */
package utils.dynamic

interface DynamicPropertiesOwner {
    val dynamicProperties: HashMap<String, Any?>

    operator fun <T> get(key: String): T {
        return getDynamicPropertyValue(key)
    }

    fun <T> getDynamicPropertyValue(key: String): T {
        return dynamicProperties[key] as T
    }

    operator fun <T : Any> set(key: String, value: T) {
        setDynamicPropertyValue(key, value)
    }

    fun <T> setDynamicPropertyValue(key: String, value: T) {
        dynamicProperties[key] = value as Any?
    }
}
