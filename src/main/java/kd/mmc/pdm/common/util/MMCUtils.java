/*
 * Offers typed getters over DynamicObject fields. Each getter goes through one private lookup,
 * getValue, which first checks the field against the properties the object's type declares, and
 * then converts the raw value for its type. The getters differ in how strictly they convert.
 * Boolean accepts the strings 1 and true, BigDecimal parses any non-blank text and can throw, and
 * Date and DynamicObject pass only values of a matching type. multiply and divide are thin
 * BigDecimal wrappers that turn a null operand into zero.
 */
package kd.mmc.pdm.common.util;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.ILocaleString;
import kd.mmc.pdm.common.bom.ecoplatform.PlatformUtils;

/**
 * Null-tolerant reads of DynamicObject fields and exact BigDecimal arithmetic.
 *
 * A null object, a field the object's type does not declare, or an unset value gives the default
 * of the read: false, "", null, ZERO, null. A dotted path is checked by its first segment.
 */
public class MMCUtils {

    private MMCUtils() {
    }

    public static boolean getDynamicObjectBooleanData(DynamicObject obj, String field) {
        Object value = getValue(obj, field);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Any other value gives false: "1" and "TRUE" give true, while "0", "yes" or the number 2
        // give false.
        return value != null && ("1".equals(value.toString()) || "true".equalsIgnoreCase(value.toString()));
    }

    public static String getDynamicObjectStringData(DynamicObject obj, String field) {
        Object value = getValue(obj, field);
        // A multi-language value is resolved to the text of the current locale before toString.
        if (value instanceof ILocaleString) {
            value = ((ILocaleString) value).getLocaleValue();
        }
        return value == null ? "" : value.toString();
    }

    public static DynamicObject getDynamicObjectDynamicObjectData(DynamicObject obj, String field) {
        Object value = getValue(obj, field);
        return value instanceof DynamicObject ? (DynamicObject) value : null;
    }

    public static BigDecimal getDynamicObjectBigDecimalData(DynamicObject obj, String field) {
        Object value = getValue(obj, field);
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        // Whitespace-only text counts as empty. Text such as " 1.5 " is trimmed and parsed to 1.5,
        // while text that is not a number throws NumberFormatException.
        if (value == null || value.toString().trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(value.toString().trim());
    }

    public static Date getDynamicObjectDateData(DynamicObject obj, String field) {
        Object value = getValue(obj, field);
        return value instanceof Date ? (Date) value : null;
    }

    /**
     * 主键转Long，对象为空时返回0
     */
    public static Long getDynamicObjectPK(DynamicObject obj) {
        return PlatformUtils.getDynamicObjectId(obj);
    }

    /**
     * 精确乘法，null按0计算
     */
    public static BigDecimal multiply(BigDecimal a, BigDecimal b) {
        return nvl(a).multiply(nvl(b));
    }

    /**
     * 精确除法，null按0计算；除不尽或除数为0时抛出ArithmeticException
     */
    public static BigDecimal divide(BigDecimal a, BigDecimal b) {
        // For example, 1 divided by 4 gives 0.25, but 1 divided by 3 throws, because its decimal
        // expansion never ends.
        return nvl(a).divide(nvl(b));
    }

    private static BigDecimal nvl(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    private static Object getValue(DynamicObject obj, String field) {
        if (obj == null || field == null) {
            return null;
        }
        // Only the part before the first dot is checked, so for "createorg.number" the check is
        // made on createorg and obj.get then receives the whole path.
        int dot = field.indexOf('.');
        String first = dot < 0 ? field : field.substring(0, dot);
        // Returning null here gives every getter its default value for a name that the type does
        // not declare.
        if (!obj.getDataEntityType().getProperties().containsKey(first)) {
            return null;
        }
        return obj.get(field);
    }
}
